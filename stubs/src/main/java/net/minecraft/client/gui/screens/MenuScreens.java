// Stand-in for the host: which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> EKRANLAR = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void m_96206_(
            MenuType<? extends M> tur, ScreenConstructor<M, U> yapici) { // register
        EKRANLAR.put(tur, yapici);
    }

    /** Opens the screen registered for the menu the player has open (the game does this on the server's open packet). */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> boolean ac(M menu, Minecraft mc, Component baslik) {
        ScreenConstructor<M, ?> y = (ScreenConstructor<M, ?>) EKRANLAR.get(menu.m_6772_());
        if (y == null) return false;
        mc.m_91152_(y.m_96214_(menu, mc.f_91074_.m_150109_(), baslik));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> {
        U m_96214_(M menu, Inventory envanter, Component baslik); // create
    }
}

/*
 * Keeps the neck slot on the survival inventory screen in step with the GUI. Screen open and close
 * events set the shared static flag KolyeSlotu.gizli, the background event draws a frame around
 * the slot, and the post-render event draws the slot's name as a tooltip. The frame and the hover
 * test both use the slot origin 152, 62 from the GUI corner, so they must change together if the
 * slot moves.
 */
package com.evsaria.client;

import com.evsaria.kolye.KolyeSlotu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Envanter ekranındaki kolye yuvasını çizer ve ipucunu gösterir.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class KolyeEkrani {
    private KolyeEkrani() {
    }

    /**
     * Yaratıcı envanter açıkken kolye yuvası gizlenir.
     */
    @SubscribeEvent
    public static void acildi(ScreenEvent.Opening event) {
        // Every screen opening rewrites the flag, so opening any screen other than the creative
        // inventory clears it again.
        KolyeSlotu.gizli = event.getNewScreen() instanceof CreativeModeInventoryScreen;
    }

    @SubscribeEvent
    public static void kapandi(ScreenEvent.Closing event) {
        // Closing a different screen leaves the flag as it is.
        if (event.getScreen() instanceof CreativeModeInventoryScreen) {
            KolyeSlotu.gizli = false;
        }
    }

    /** Yuvanın arka planını çizer. */
    @SubscribeEvent
    public static void arkaPlan(ContainerScreenEvent.Render.Background event) {
        AbstractContainerScreen<?> ekran = event.getContainerScreen();
        if (!(ekran instanceof InventoryScreen envanter)) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        // Çerçeve, 16 piksellik slotun bir piksel dışından başlar.
        int x = envanter.getGuiLeft() + 152 - 1;
        // Example: with the GUI corner at 100,50 the frame starts at 251,111, and the slot itself
        // covers x 252 to 267 and y 112 to 127.
        int y = envanter.getGuiTop() + 62 - 1;
        McArayuz.yuva(g, x, y);
    }

    /**
     * İmleç boş yuvanın üstündeyken ve elde parça yokken yuvanın adını gösterir.
     */
    @SubscribeEvent
    public static void ipucu(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen envanter)) {
            return;
        }
        InventoryMenu menu = envanter.m_6262_();
        if (!menu.m_142621_().m_41619_()) {
            return;
        }

        int x = envanter.getGuiLeft() + 152;
        int y = envanter.getGuiTop() + 62;
        int mx = event.getMouseX();
        int my = event.getMouseY();
        // The bounds are half-open. For a slot at x 252, mouse x 252 through 267 is accepted and
        // 268 is rejected.
        if (mx < x || my < y || mx >= x + 16 || my >= y + 16) {
            return;
        }

        // Kolye yuvası menüdeki son slottur.
        int say = menu.f_38839_.size();
        Slot slot = menu.f_38839_.get(say - 1);
        if (!(slot instanceof KolyeSlotu) || slot.m_6657_()) {
            return;
        }

        event.getGuiGraphics().m_280557_(Minecraft.m_91087_().f_91062_,
                Component.m_237115_("gui.evsaria.kolye_yuvasi"), mx, my);
    }
}

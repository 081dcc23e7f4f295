// Stand-in for the host: the creative inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(Player p) {
        super(p.f_36095_, p.m_150109_(), Component.m_237119_());
    }

    @Override protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {}
}

// Stand-in for the host: the survival inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player p) {
        super(p.f_36095_, p.m_150109_(), Component.m_237115_("container.crafting"));
    }

    /**
     * Draws nothing, where the game draws the inventory texture and the player.
     */
    @Override protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {}

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }
}

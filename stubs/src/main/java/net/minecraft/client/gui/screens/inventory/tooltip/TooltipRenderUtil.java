// Stand-in for the host: tooltip background; draws nothing.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphics;

public class TooltipRenderUtil {
    public static void m_280205_(GuiGraphics g, int x, int y, int gen, int yuk, int z) {} // renderTooltipBackground
}

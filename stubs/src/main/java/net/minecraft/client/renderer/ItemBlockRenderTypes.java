// Stand-in for the host: every block draws as solid.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    public static RenderType m_109284_(BlockState durum, boolean sade) { return RenderType.m_110451_(); } // getRenderType
}

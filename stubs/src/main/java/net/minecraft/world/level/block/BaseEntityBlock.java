// Stand-in for the host: the base of blocks with a block entity (drawn by their renderer unless overridden).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties ozellik) { super(ozellik); }

    @Override public RenderShape m_7514_(BlockState durum) { return RenderShape.INVISIBLE; }
}

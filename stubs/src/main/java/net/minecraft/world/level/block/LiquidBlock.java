// Stand-in for the host: a block of source fluid.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * This stub has no level property, so every state gives the source fluid, while Minecraft picks
 * the fluid state by level.
 */
public class LiquidBlock extends Block {
    private final Fluid sivi;

    public LiquidBlock(Fluid sivi, Properties ozellik) { super(ozellik); this.sivi = sivi; }

    @Override public VoxelShape m_5940_(BlockState d, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
    @Override public FluidState m_5888_(BlockState durum) { return sivi.m_76145_(); }
}

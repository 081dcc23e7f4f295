/*
 * A plain block whose shape, for every state and position, is one box spanning 3 to 13 on both
 * horizontal axes and 0 to 13 in height.
 */
package com.evsaria.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TaretBlock extends Block {
    private static final VoxelShape SEKIL = Block.m_49796_(3, 0, 3, 13, 13, 13);
    public TaretBlock(BlockBehaviour.Properties p) { super(p); }
    @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return SEKIL; }
}

// Stand-in for the host: a thin snow layer (1 to 8 layers).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty f_56581_ = IntegerProperty.m_61631_("layers", 1, 8); // LAYERS

    public SnowLayerBlock(Properties ozellik) { super(ozellik); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_56581_); }
    /**
     * The collision shape is not overridden, so it keeps this full height; Minecraft's snow
     * collides one layer lower.
     */
    @Override public VoxelShape m_5940_(BlockState d, BlockGetter l, BlockPos p, CollisionContext c) {
        return m_49796_(0, 0, 0, 16, 2 * d.m_61143_(f_56581_), 16);
    }
}

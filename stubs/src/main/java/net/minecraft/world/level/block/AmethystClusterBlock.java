// Stand-in for the host: an amethyst cluster or bud, facing the way it grows.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class AmethystClusterBlock extends Block {
    public static final DirectionProperty f_152006_ = DirectionProperty.m_156949_("facing", Direction.UP, Direction.DOWN, // FACING
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public AmethystClusterBlock(Properties ozellik) { super(ozellik); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_152006_); }
}

// Stand-in for the host: a bed (one block; the stand-in has no bed halves).
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

public class BedBlock extends Block {
    public static final DirectionProperty f_54117_ = DirectionProperty.m_156949_("facing", Direction.NORTH, Direction.SOUTH, // FACING
            Direction.WEST, Direction.EAST);

    public BedBlock(Properties ozellik) { super(ozellik); }

    /** Lying down (the stand-in lets one sleep at any hour). */
    @Override public net.minecraft.world.InteractionResult m_6227_(BlockState s, Level l, BlockPos p, net.minecraft.world.entity.player.Player o,
            net.minecraft.world.InteractionHand el, net.minecraft.world.phys.BlockHitResult v) { // use
        if (!l.f_46443_) o.m_21250_(p);
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_54117_); }

    /** The first free two-high spot with solid ground beside the bed. */
    public static Optional<Vec3> m_260958_(EntityType<?> tur, Level l, BlockPos yatak, Direction yon, float aci) { // findStandUpPosition
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = yatak.m_7918_(dx, 0, dz);
                if ((dx != 0 || dz != 0) && l.m_8055_(p).m_60812_(l, p).m_83281_()
                        && l.m_8055_(p.m_7494_()).m_60812_(l, p.m_7494_()).m_83281_()
                        && l.m_8055_(p.m_7495_()).m_60783_(l, p.m_7495_(), Direction.UP)) return Optional.of(Vec3.m_82539_(p));
            }
        return Optional.empty();
    }
}

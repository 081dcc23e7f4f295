/*
 * Places a temporary block and turns it back into air after a delay. koy checks the target spot
 * and the player, sets the block and schedules a tick on it. When that tick arrives, m_213897_
 * replaces the block with air, spawns a small burst of particles and sometimes plays a sound. On
 * the client, m_214162_ occasionally spawns a particle inside the block. Adjacent blocks of this
 * type hide the faces between them.
 */
package com.evsaria.block;

import com.evsaria.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

import org.joml.Vector3f;

/**
 * Işık Bloğu — belirli bir süre sonra kendiliğinden havaya dönen geçici blok.
 */
public class IsikBlogu extends Block {

    /** Mor tonlu toz parçacığı. */
    public static final DustParticleOptions ISIK =
            new DustParticleOptions(new Vector3f(0.75f, 0.42f, 1.0f), 1.0f);

    public IsikBlogu(BlockBehaviour.Properties props) {
        super(props);
    }

    /** Güvenli koy: yalnızca hava ya da sıvısız değiştirilebilir bir bloğun yerine konur.
     *  Süre dolunca {@link #m_213897_} bloğu kaldırır. */
    public static boolean koy(ServerLevel level, BlockPos pos, int sure, Player oyuncu) {
        BlockState eski = level.m_8055_(pos);
        // The spot qualifies if it is air, or if it is replaceable and holds no fluid; any other
        // block makes koy return false without changing the world.
        boolean uygun = eski.m_60795_()
                || (eski.m_247087_() && eski.m_60819_().m_76178_());
        if (!uygun) return false;
        // A null player skips the per-player check, so callers without a player are limited only
        // by the other two checks.
        if (oyuncu != null && !level.m_7966_(oyuncu, pos)) return false;
        // Any position for which m_151570_ returns true is refused before the block is set.
        if (level.m_151570_(pos)) return false;
        level.m_7731_(pos, ModBlocks.ISIK_BLOGU.get().m_49966_(), 3);
        // The delay is clamped to at least 1, so a sure of 0 or -5 still schedules the removal one
        // tick later.
        level.m_186460_(pos, ModBlocks.ISIK_BLOGU.get(), Math.max(1, sure));
        return true;
    }

    @Override
    public void m_213897_(BlockState durum, ServerLevel level, BlockPos pos, RandomSource rnd) {
        // Süre doldu: blok havaya döner.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

        // Kaybolurken küçük bir parçacık bulutu.
        level.m_8767_(ISIK, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                4, 0.3, 0.3, 0.3, 0.0);

        // Roughly one removal in three plays the sound. Its pitch starts at 1.6 and rises by up to
        // 0.3 times the random float.
        if (rnd.m_188503_(3) == 0) {
            level.m_5594_(null, pos, SoundEvents.f_144049_, SoundSource.BLOCKS,
                    0.4f, 1.6f + rnd.m_188501_() * 0.3f);
        }
    }

    /** Yan yana duran Işık Blokları arasındaki yüzler çizilmez. */
    @Override
    public boolean m_6104_(BlockState self, BlockState yan, Direction yon) {
        // A face is culled when the neighbour is this same block; any other neighbour falls back
        // to the default rule.
        return yan.m_60713_(this) || super.m_6104_(self, yan, yon);
    }

    @Override
    public float m_7749_(BlockState durum, BlockGetter level, BlockPos pos) {
        return 1.0f;
    }

    @Override
    public boolean m_7420_(BlockState durum, BlockGetter level, BlockPos pos) {
        return true;
    }

    /** Pistonlar bu bloğu itemez. */
    public PushReaction getPistonPushReaction(BlockState durum) {
        return PushReaction.BLOCK;
    }

    // ── istemci tarafı ara sıra parçacık ──
    @Override
    public void m_214162_(BlockState durum, Level level, BlockPos pos, RandomSource rnd) {
        // Only about one call in six spawns a particle, which keeps the client-side effect sparse.
        if (rnd.m_188503_(6) != 0) return;
        // Each random value offsets the particle from the block's corner, so it appears somewhere
        // inside the block cube and has zero velocity.
        level.m_7106_(ISIK,
                pos.m_123341_() + rnd.m_188500_(),
                pos.m_123342_() + rnd.m_188500_(),
                pos.m_123343_() + rnd.m_188500_(),
                0.0, 0.0, 0.0);
    }
}

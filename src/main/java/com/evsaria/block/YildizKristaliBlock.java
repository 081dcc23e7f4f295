package com.evsaria.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Yıldız Kristali - üst yüzeyinden ara sıra parçacık yükselen blok.
 */
public class YildizKristaliBlock extends Block {

    public YildizKristaliBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_214162_(BlockState durum, Level level, BlockPos pos, RandomSource rnd) {
        // Üçte bir olasılıkla üst yüzeyin rastgele bir noktasından yavaşça yükselen parçacık.
        if (rnd.m_188503_(3) != 0) return;
        double x = pos.m_123341_() + rnd.m_188500_();
        // The particle starts 0.05 above the top face, so it is not hidden inside the block.
        double y = pos.m_123342_() + 1.05;
        double z = pos.m_123343_() + rnd.m_188500_();
        // Upward speed ranges from 0.02 to 0.04, with no sideways drift.
        level.m_7106_(ParticleTypes.f_123810_, x, y, z, 0.0, 0.02 + rnd.m_188500_() * 0.02, 0.0);
    }
}

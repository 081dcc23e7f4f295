// Stand-in for the host: net.minecraft.world.item.enchantment.FrostWalkerEnchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class FrostWalkerEnchantment extends Enchantment {
    public FrostWalkerEnchantment() { super(2, false); }

    // onEntityMoved: water with air above, in a disc under a grounded walker, turns to frosted ice.
    public static void m_45018_(LivingEntity e, Level level, BlockPos pos, int seviye) {
        if (!e.m_20096_()) return;
        int r = Math.min(16, 2 + seviye);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                BlockPos p = pos.m_7918_(dx, -1, dz);
                if (dx * dx + dz * dz <= r * r && level.m_8055_(p).m_60713_(Blocks.f_49990_) && level.m_8055_(p.m_6630_(1)).m_60795_()) {
                    level.m_46597_(p, Blocks.f_50568_.m_49966_());
                }
            }
        }
    }
}

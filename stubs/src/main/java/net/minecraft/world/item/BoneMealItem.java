// Stand-in for the host: net.minecraft.world.item.BoneMealItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties p) { super(p); }

    // growCrop: plant growth is not part of the stand-in world, so nothing grows.
    public static boolean m_40627_(ItemStack s, Level level, BlockPos pos) { return false; }
}

// Stand-in for the host: net.minecraft.world.item.ArrowItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties p) { super(p); }

    /**
     * The stack is ignored, while the game applies its potion effects to the arrow.
     */
    public AbstractArrow m_6394_(Level level, ItemStack s, LivingEntity atan) { return new Arrow(level, atan); } // createArrow
}

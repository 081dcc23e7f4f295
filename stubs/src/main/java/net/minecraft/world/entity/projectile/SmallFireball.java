// Stand-in for the host: a small fireball; it sets what it hits on fire.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Nothing here sets the struck block on fire, unlike Minecraft, where a small fireball hitting a
 * block can place fire.
 */
public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(EntityType<? extends SmallFireball> tip, Level seviye) { super(tip, seviye); }

    public SmallFireball(Level seviye, LivingEntity atan, double dx, double dy, double dz) {
        super(EntityType.f_20527_, atan, dx, dy, dz, seviye);
    }

    @Override
    protected void m_5790_(EntityHitResult h) {
        if (m_9236_().f_46443_) return;
        Entity hedef = h.m_82443_(), sahip = m_19749_();
        hedef.m_20254_(5);
        hedef.m_6469_(m_269291_().m_269390_(this, sahip != null ? sahip : this), 5.0F);
    }
}

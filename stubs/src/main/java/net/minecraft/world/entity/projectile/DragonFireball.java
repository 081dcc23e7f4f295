// Stand-in for the host: a dragon fireball; it leaves a cloud of harming where it lands.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class DragonFireball extends AbstractHurtingProjectile {
    public DragonFireball(EntityType<? extends DragonFireball> tip, Level seviye) { super(tip, seviye); }

    public DragonFireball(Level seviye, LivingEntity atan, double dx, double dy, double dz) {
        super(EntityType.f_20561_, atan, dx, dy, dz, seviye);
    }

    @Override
    protected void m_6532_(HitResult h) {
        // The cloud is made on any hit, even on the owner, which the public class skips.
        if (!m_9236_().f_46443_) {
            AreaEffectCloud bulut = new AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_());
            if (m_19749_() instanceof LivingEntity le) bulut.m_19718_(le);
            bulut.m_19712_(3.0F);
            bulut.m_19734_(600);
            bulut.m_19738_(4.0F / 600);
            bulut.m_19716_(new MobEffectInstance(MobEffects.f_19602_, 1, 1));
            m_9236_().m_7967_(bulut);
        }
        super.m_6532_(h);
    }
}

// Stand-in for the host: a wither skull; it withers what it hits and explodes.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class WitherSkull extends AbstractHurtingProjectile {
    private boolean tehlikeli;

    public WitherSkull(EntityType<? extends WitherSkull> tip, Level seviye) { super(tip, seviye); }

    public WitherSkull(Level seviye, LivingEntity atan, double dx, double dy, double dz) {
        super(EntityType.f_20498_, atan, dx, dy, dz, seviye);
    }

    public void m_37629_(boolean b) { tehlikeli = b; } // setDangerous (the blue skull)

    @Override
    protected void m_5790_(EntityHitResult h) {
        if (m_9236_().f_46443_) return;
        Entity hedef = h.m_82443_(), sahip = m_19749_();
        // The damage is always 8 with 10 s of wither; Minecraft deals 5 without a living owner and
        // sets the wither time by difficulty.
        if (hedef.m_6469_(m_269291_().m_269390_(this, sahip != null ? sahip : this), 8.0F) && hedef instanceof LivingEntity le) {
            le.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 1));
        }
    }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (!m_9236_().f_46443_) patla(1.0F);
    }
}

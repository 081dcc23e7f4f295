// Stand-in for the host: a ghast fireball; it explodes where it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class LargeFireball extends AbstractHurtingProjectile {
    private int guc = 1;

    public LargeFireball(EntityType<? extends LargeFireball> tip, Level seviye) { super(tip, seviye); }

    public LargeFireball(Level seviye, LivingEntity atan, double dx, double dy, double dz, int guc) {
        super(EntityType.f_20463_, atan, dx, dy, dz, seviye);
        this.guc = guc;
    }

    @Override
    protected void m_5790_(EntityHitResult h) {
        if (m_9236_().f_46443_) return;
        Entity sahip = m_19749_();
        h.m_82443_().m_6469_(m_269291_().m_269390_(this, sahip != null ? sahip : this), 6.0F);
    }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        // Uses patla instead of a world explosion, so no blocks break and mobGriefing plays no
        // part.
        if (!m_9236_().f_46443_) patla(guc);
    }
}

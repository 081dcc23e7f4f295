// Stand-in for the host: a projectile pushed by its own power each tick (fireballs, skulls), with no gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_, f_36814_, f_36815_; // xPower, yPower, zPower

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> tip, Level seviye) {
        super(tip, seviye);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> tip, double x, double y, double z,
            double dx, double dy, double dz, Level seviye) {
        this(tip, seviye);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double boy = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (boy != 0.0) {
            f_36813_ = dx / boy * 0.1;
            f_36814_ = dy / boy * 0.1;
            f_36815_ = dz / boy * 0.1;
        }
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> tip, LivingEntity atan,
            double dx, double dy, double dz, Level seviye) {
        this(tip, atan.m_20185_(), atan.m_20186_(), atan.m_20189_(), dx, dy, dz, seviye);
        m_5602_(atan);
        m_146922_(atan.m_146908_());
        m_146926_(atan.m_146909_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected Vec3 surtunme(Vec3 v) {
        return v.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(m_20069_() ? 0.8 : 0.95);
    }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (!m_9236_().f_46443_) m_146870_();
    }

    /** A plain explosion: living entities within twice the power are hurt, more the closer they are. */
    protected void patla(float guc) {
        // Hurts only living entities and breaks no blocks; unlike the game's explosions it ignores
        // cover and pushes nothing.
        double r = guc * 2.0;
        Entity sahip = m_19749_();
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(r))) {
            double d = Math.sqrt(e.m_20280_(this)) / r;
            if (d <= 1.0) e.m_6469_(m_269291_().m_269036_(this, sahip), (float) ((1.0 - d) * (1.0 - d) * 7.0 * r + 1.0));
        }
    }

    @Override
    protected void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128347_("PowerX", f_36813_);
        t.m_128347_("PowerY", f_36814_);
        t.m_128347_("PowerZ", f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        f_36813_ = t.m_128459_("PowerX");
        f_36814_ = t.m_128459_("PowerY");
        f_36815_ = t.m_128459_("PowerZ");
    }
}

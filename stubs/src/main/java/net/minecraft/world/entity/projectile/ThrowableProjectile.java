// Stand-in for the host: a thrown projectile (gravity, air drag).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> tip, Level seviye) {
        super(tip, seviye);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> tip, double x, double y, double z, Level seviye) {
        this(tip, seviye);
        m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> tip, LivingEntity atan, Level seviye) {
        this(tip, atan.m_20185_(), atan.m_20188_() - 0.1, atan.m_20189_(), seviye);
        m_5602_(atan);
    }

    protected float m_7139_() { return 0.03F; } // getGravity

    @Override
    protected Vec3 surtunme(Vec3 v) {
        v = v.m_82490_(m_20069_() ? 0.8 : 0.99);
        return m_20068_() ? v : v.m_82520_(0.0, -m_7139_(), 0.0);
    }
}

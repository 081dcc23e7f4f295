// Stand-in for the host: a shulker bullet; it homes in on its target and makes it levitate.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {
    private Entity hedef;
    private UUID hedefId;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> tip, Level seviye) {
        super(tip, seviye);
        m_20242_(true);
    }

    /**
     * The axis argument is ignored, and the bullet flies straight at its target at 0.3 a tick,
     * unlike Minecraft, where the axis picks its first step on a stepped path.
     */
    public ShulkerBullet(Level seviye, LivingEntity sahip, Entity hedef, Direction.Axis eksen) {
        this(EntityType.f_20522_, seviye);
        m_5602_(sahip);
        m_7678_(sahip.m_20185_(), sahip.m_20186_() + sahip.m_20206_() / 2.0, sahip.m_20189_(), sahip.m_146908_(), sahip.m_146909_());
        this.hedef = hedef;
        this.hedefId = hedef.m_20148_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected Vec3 surtunme(Vec3 v) {
        if (hedef == null && hedefId != null && m_9236_() instanceof ServerLevel sl) hedef = sl.m_8791_(hedefId);
        if (hedef == null || !hedef.m_6084_()) return m_20068_() ? v : v.m_82520_(0.0, -0.04, 0.0);
        Vec3 yon = new Vec3(hedef.m_20185_(), hedef.m_20186_() + hedef.m_20206_() / 2.0, hedef.m_20189_()).m_82546_(m_20182_());
        return yon.m_82556_() < 1.0E-7 ? v : yon.m_82541_().m_82490_(0.3);
    }

    @Override
    protected void m_5790_(EntityHitResult h) {
        Entity vurulan = h.m_82443_(), sahip = m_19749_();
        LivingEntity atan = sahip instanceof LivingEntity le ? le : null;
        if (vurulan.m_6469_(m_269291_().m_269299_(this, atan), 4.0F) && vurulan instanceof LivingEntity le) {
            le.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 200));
        }
    }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (!m_9236_().f_46443_) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        if (hedefId != null) t.m_128362_("Target", hedefId);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        if (t.m_128403_("Target")) hedefId = t.m_128342_("Target");
    }
}

// Stand-in for the host: a projectile; it keeps its owner, flies by its motion and hits what is on its way.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private UUID sahipId;
    private Entity sahip;
    private boolean ayrildi; // has left the owner's box, so it may hit the owner

    protected Projectile(EntityType<? extends Projectile> tip, Level seviye) {
        super(tip, seviye);
    }

    public void m_5602_(Entity e) { // setOwner
        sahip = e;
        sahipId = e == null ? null : e.m_20148_();
    }

    public Entity m_19749_() { // getOwner
        if ((sahip == null || sahip.m_213877_()) && sahipId != null && m_9236_() instanceof ServerLevel sl) {
            Entity bulunan = sl.m_8791_(sahipId);
            // When the lookup finds nothing, a removed owner stays cached and is returned; the
            // public class returns null instead.
            if (bulunan != null) sahip = bulunan;
        }
        return sahip;
    }

    public void m_6686_(double x, double y, double z, float hiz, float sapma) { // shoot
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_188583_() * 0.0075 * sapma,
                f_19796_.m_188583_() * 0.0075 * sapma, f_19796_.m_188583_() * 0.0075 * sapma).m_82490_(hiz);
        m_20256_(v);
        yonuGuncelle(v);
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    public void m_37251_(Entity atan, float dikey, float yatay, float yuvarlanma, float hiz, float sapma) { // shootFromRotation
        double r = Math.PI / 180.0;
        m_6686_(-Math.sin(yatay * r) * Math.cos(dikey * r), -Math.sin((dikey + yuvarlanma) * r),
                Math.cos(yatay * r) * Math.cos(dikey * r), hiz, sapma);
        Vec3 a = atan.m_20184_();
        m_20256_(m_20184_().m_82520_(a.f_82479_, atan.m_20096_() ? 0.0 : a.f_82480_, a.f_82481_));
    }

    protected void yonuGuncelle(Vec3 v) {
        double yatay = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, yatay)));
    }

    // Flight, called by the entity's tick: hit what lies along the motion, then move and slow down.
    @Override
    protected void hareketEt() {
        if (!ayrildi) ayrildi = sahip == null || !sahip.m_20191_().m_82400_(1.0).m_82381_(m_20191_());
        HitResult h = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (h.m_6662_() != HitResult.Type.MISS) carp(h);
        if (m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        if (v.m_82556_() > 1.0E-7) yonuGuncelle(v);
        m_20256_(surtunme(v));
    }

    /** The motion for the next tick (drag, gravity). */
    protected Vec3 surtunme(Vec3 v) { return v; }

    /** Impact through ProjectileImpactEvent; a cancelled event lets the projectile fly on. */
    protected void carp(HitResult h) {
        if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, h))) m_6532_(h);
    }

    protected void m_6532_(HitResult h) { // onHit
        if (h.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) h);
        else if (h.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) h);
    }

    protected void m_5790_(EntityHitResult h) {} // onHitEntity

    protected void m_8060_(BlockHitResult h) {} // onHitBlock

    protected boolean m_5603_(Entity e) { // canHitEntity
        if (e.m_5833_() || !e.m_6084_() || !e.m_6087_()) return false;
        return ayrildi || e != m_19749_();
    }

    @Override
    protected void m_7380_(CompoundTag t) {
        if (sahipId != null) t.m_128362_("Owner", sahipId);
        if (ayrildi) t.m_128379_("LeftOwner", true);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        if (t.m_128403_("Owner")) sahipId = t.m_128342_("Owner");
        ayrildi = t.m_128471_("LeftOwner");
    }
}

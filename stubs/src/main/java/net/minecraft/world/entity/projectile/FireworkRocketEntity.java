// Stand-in for the host: a firework rocket; it flies a short while, then bursts.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Projectile {
    private ItemStack esya = ItemStack.f_41583_;
    private int yas, omur;
    private boolean acili;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> tip, Level seviye) {
        super(tip, seviye);
    }

    public FireworkRocketEntity(Level seviye, ItemStack esya, Entity atan, double x, double y, double z, boolean acili) {
        this(EntityType.f_20451_, seviye);
        m_5602_(atan);
        m_6034_(x, y, z);
        this.esya = esya.m_41777_();
        this.acili = acili;
        int ucus = esya.m_41782_() ? esya.m_41783_().m_128469_("Fireworks").m_128445_("Flight") : 1;
        // A Flight of 1 gives a base of 10 ticks here; the public rocket adds Flight to 1, giving
        // 20.
        omur = 10 * Math.max(1, ucus) + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
        m_20334_(f_19796_.m_188583_() * 0.001, 0.05, f_19796_.m_188583_() * 0.001);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected Vec3 surtunme(Vec3 v) {
        return acili ? v : new Vec3(v.f_82479_ * 1.15, v.f_82480_ + 0.04, v.f_82481_ * 1.15);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The rocket is only removed at the end of its life; no burst, damage or particles follow,
        // unlike the public class.
        if (!m_9236_().f_46443_ && !m_213877_() && ++yas > omur) m_146870_();
    }

    @Override
    protected void m_6532_(HitResult h) {
        super.m_6532_(h);
        if (!m_9236_().f_46443_) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128405_("Life", yas);
        t.m_128405_("LifeTime", omur);
        t.m_128379_("ShotAtAngle", acili);
        if (!esya.m_41619_()) t.m_128365_("FireworksItem", esya.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        yas = t.m_128451_("Life");
        omur = t.m_128451_("LifeTime");
        acili = t.m_128471_("ShotAtAngle");
        if (t.m_128441_("FireworksItem")) esya = ItemStack.m_41712_(t.m_128469_("FireworksItem"));
    }
}

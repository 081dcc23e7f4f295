// Stand-in for the host: an arrow-like projectile; it hurts by speed times its base damage and sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    protected boolean f_36703_; // inGround
    private double hasar = 2.0;
    private boolean kritik;
    private int yerdeSure;

    protected AbstractArrow(EntityType<? extends AbstractArrow> tip, Level seviye) {
        super(tip, seviye);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> tip, double x, double y, double z, Level seviye) {
        this(tip, seviye);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> tip, LivingEntity atan, Level seviye) {
        this(tip, atan.m_20185_(), atan.m_20188_() - 0.1, atan.m_20189_(), seviye);
        m_5602_(atan);
        if (atan instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    protected abstract ItemStack m_7941_(); // getPickupItem

    public void m_36781_(double d) { hasar = d; } // setBaseDamage

    public double m_36789_() { return hasar; } // getBaseDamage

    public void m_36762_(boolean b) { kritik = b; } // setCritArrow

    public boolean m_36792_() { return kritik; } // isCritArrow

    @Override
    protected void m_8097_() {}

    @Override
    protected void hareketEt() {
        if (!f_36703_) { super.hareketEt(); return; }
        // Once in the ground the arrow stays there and only counts toward removal at 1200 ticks;
        // the public class lets it fall again when the block it is stuck in is gone.
        if (++yerdeSure >= 1200) m_146870_();
    }

    @Override
    protected Vec3 surtunme(Vec3 v) {
        if (f_36703_) return Vec3.f_82478_;
        v = v.m_82490_(m_20069_() ? 0.6 : 0.99);
        return m_20068_() ? v : v.m_82520_(0.0, -0.05, 0.0);
    }

    @Override
    protected void m_5790_(EntityHitResult h) {
        Entity hedef = h.m_82443_();
        Entity sahip = m_19749_();
        int miktar = (int) Math.ceil(Math.min(m_20184_().m_82553_() * hasar, Integer.MAX_VALUE));
        if (kritik) miktar += f_19796_.m_188503_(miktar / 2 + 2);
        if (m_6060_()) hedef.m_20254_(5);
        if (hedef.m_6469_(m_269291_().m_269390_(this, sahip != null ? sahip : this), miktar)) {
            if (hedef instanceof LivingEntity le) m_7761_(le);
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    protected void m_7761_(LivingEntity hedef) {} // doPostHurtEffects

    @Override
    protected void m_8060_(BlockHitResult h) {
        Vec3 v = m_20184_();
        Vec3 yer = h.m_82450_().m_82546_(v.m_82556_() > 1.0E-7 ? v.m_82541_().m_82490_(0.05) : Vec3.f_82478_);
        m_6034_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
        kritik = false;
    }

    @Override
    protected void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128347_("damage", hasar);
        t.m_128379_("crit", kritik);
        t.m_128379_("inGround", f_36703_);
        t.m_128344_("pickup", (byte) f_36705_.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        if (t.m_128441_("damage")) hasar = t.m_128459_("damage");
        kritik = t.m_128471_("crit");
        f_36703_ = t.m_128471_("inGround");
        f_36705_ = Pickup.values()[Math.min(2, Math.max(0, t.m_128445_("pickup")))];
    }
}

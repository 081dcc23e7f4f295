// Stand-in for the host: evoker fangs; after their delay they bite living entities standing on them.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    private int bekleme;
    private int omur = 22;
    private LivingEntity sahip;
    private UUID sahipId;

    public EvokerFangs(EntityType<? extends EvokerFangs> tip, Level seviye) {
        super(tip, seviye);
    }

    public EvokerFangs(Level seviye, double x, double y, double z, float yaw, int bekleme, LivingEntity sahip) {
        this(EntityType.f_20569_, seviye);
        this.bekleme = bekleme;
        this.sahip = sahip;
        this.sahipId = sahip == null ? null : sahip.m_20148_();
        m_146922_(yaw * (180F / (float) Math.PI));
        m_6034_(x, y, z);
    }

    public LivingEntity m_19749_() { // getOwner
        if (sahip == null && sahipId != null && m_9236_() instanceof ServerLevel sl && sl.m_8791_(sahipId) instanceof LivingEntity le) sahip = le;
        return sahip;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (--bekleme == -8) {
            LivingEntity s = m_19749_();
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(0.2, 0.0, 0.2))) {
                // No invulnerability check here, which the public class makes before biting.
                if (e.m_6084_() && e != s && !(s != null && s.m_7307_(e))) {
                    e.m_6469_(m_269291_().m_269104_(this, s), 6.0F);
                }
            }
        }
        if (bekleme < 0 && --omur < 0) m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag t) {
        t.m_128405_("Warmup", bekleme);
        if (sahipId != null) t.m_128362_("Owner", sahipId);
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        bekleme = t.m_128451_("Warmup");
        if (t.m_128403_("Owner")) sahipId = t.m_128342_("Owner");
    }
}

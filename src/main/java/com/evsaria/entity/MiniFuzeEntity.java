/*
 * Flies a gravity-free projectile that steers toward a tracked entity, set with hedefAyarla, or a
 * fixed point, set with noktaAyarla, and explodes. On the server, each tick after the launch phase
 * turns the velocity toward the target and picks the nearest valid living entity when the tracked
 * one is gone. It explodes on reaching a point target, after its lifetime, or on impact. patla
 * hurts and pushes living entities in range other than the owner, carves a crater and spawns
 * effects, while clients only draw trail particles.
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.MucitYetenekleri;
import com.evsaria.MucitZirhi;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Bir hedefe ya da noktaya yönelen, çarpınca patlayan mini füze.
 */
public class MiniFuzeEntity extends ThrowableItemProjectile {

    /**
     * Speed in blocks per tick after the launch phase; each steered velocity is normalized and
     * then scaled to it.
     */
    private static final double HIZ = 1.5;
    /**
     * Interpolation weight toward the wanted direction when the target is 5 blocks away or more;
     * closer than that 0.8 is used.
     */
    private static final double DONUS_KESKINLIGI = 0.32;
    private static final double PATLAMA_YARICAPI = 2.5;
    /**
     * Past 100 ticks the missile explodes wherever it is.
     */
    private static final int OMUR = 100;

    /**
     * -1 means no tracked entity; retargeting happens only while this is not -1.
     */
    private int hedefId = -1;
    private Vec3 hedefNokta = null;

    public MiniFuzeEntity(EntityType<? extends MiniFuzeEntity> tip, Level dunya) {
        super(tip, dunya);
        // Gravity is off, so only the velocity set in m_8119_ moves the missile.
        m_20242_(true);
    }

    public MiniFuzeEntity(Level dunya, LivingEntity sahip) {
        super(ModEntities.MINI_FUZE.get(), sahip, dunya);
        m_20242_(true);
    }

    public void hedefAyarla(Entity hedef) {
        this.hedefId = hedef.m_19879_();
    }

    public void noktaAyarla(Vec3 nokta) {
        this.hedefNokta = nokta;
    }

    @Override
    protected Item m_7881_() {
        return ModItems.MINI_FUZE.get();
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    // ================= yolculuk =================

    @Override
    public void m_8119_() {
        Vec3 hiz = m_20184_();
        if (!m_9236_().f_46443_) {
            if (this.f_19797_ > OMUR) {
                patla();
                return;
            }
            // While the tick count is at most 3, the speed is multiplied by 1.15 each tick instead
            // of steering, so 1.0 becomes 1.15 and then 1.3225.
            if (this.f_19797_ > 3) {
                // Hedef ölmüş ya da kaybolmuşsa yeni hedef arar; hedef yoksa noktaya yönelir
                Vec3 hedefYer = null;
                Entity hedef = this.hedefId != -1 ? m_9236_().m_6815_(this.hedefId) : null;
                // When the tracked entity is missing or dead a new one is chosen; if none is found
                // hedefId becomes -1 and the stored point, if any, is used.
                if (this.hedefId != -1 && (hedef == null || !hedef.m_6084_())) {
                    hedef = yeniHedef();
                    this.hedefId = hedef != null ? hedef.m_19879_() : -1;
                }
                if (hedef != null) {
                    // Aims at the centre of the target's bounding box.
                    hedefYer = hedef.m_20191_().m_82399_();
                } else if (this.hedefNokta != null) {
                    hedefYer = this.hedefNokta;
                }
                if (hedefYer != null) {
                    Vec3 fark = hedefYer.m_82546_(m_20182_());
                    // Only point targets explode on arrival; entity targets explode on impact.
                    if (hedef == null && fark.m_82553_() < 1.0) {
                        // Hedef noktaya varınca patlar
                        patla();
                        return;
                    }
                    Vec3 istenen = fark.m_82541_();
                    // Yakınlaşınca daha keskin döner
                    double keskinlik = fark.m_82553_() < 5.0 ? 0.8 : DONUS_KESKINLIGI;
                    // Example: heading (1,0,0) toward a target along (0,0,1) with weight 0.32
                    // gives (0.68,0,0.32), which is normalized and then scaled to 1.5.
                    Vec3 yeni = hiz.m_82541_().m_165921_(istenen, keskinlik).m_82541_().m_82490_(HIZ);
                    m_20256_(yeni);
                } else {
                    // With no target it keeps its current heading at constant speed.
                    m_20256_(hiz.m_82541_().m_82490_(HIZ));
                }
                this.f_19812_ = true;
            } else {
                m_20256_(hiz.m_82490_(1.15));
            }
        } else {
            m_9236_().m_7106_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            m_9236_().m_7106_(ParticleTypes.f_123762_, m_20185_() - hiz.f_82479_ * 0.5, m_20186_() - hiz.f_82480_ * 0.5, m_20189_() - hiz.f_82481_ * 0.5, 0, 0.02, 0);
        }
        // The parent tick runs the movement and collision, which may call m_6532_.
        super.m_8119_();
    }

    /** Hedef bitmişse çevredeki en yakın uygun hedefi arar. */
    private LivingEntity yeniHedef() {
        // Searches within 24 blocks for entities that pass MucitYetenekleri.hedefOlabilir with the
        // owner; the smallest squared distance wins, and the result is null when none qualify.
        Entity sahip = m_19749_();
        return m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(24.0),
                        varlik -> MucitYetenekleri.hedefOlabilir(varlik, sahip))
                .stream()
                .min(Comparator.comparingDouble(varlik -> varlik.m_20280_(this)))
                .orElse(null);
    }

    // ================= sonuç =================

    @Override
    protected boolean m_5603_(Entity entity) {
        // The owner and other missiles are never hit.
        return entity != m_19749_() && !(entity instanceof MiniFuzeEntity) && super.m_5603_(entity);
    }

    @Override
    protected void m_6532_(HitResult sonuc) {
        super.m_6532_(sonuc);
        // Explodes only on the server; clients run just the parent handling.
        if (!m_9236_().f_46443_) {
            patla();
        }
    }

    private void patla() {
        Entity sahip = m_19749_();
        for (LivingEntity hedef : m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(PATLAMA_YARICAPI))) {
            // Squared distance is compared with 2.5 squared (6.25), which trims the box query to a
            // sphere.
            double uzaklik = hedef.m_20280_(this);
            if (hedef == sahip || uzaklik > PATLAMA_YARICAPI * PATLAMA_YARICAPI) {
                continue;
            }
            if (!Gucler.etkilenir(hedef, sahip)) {
                continue;
            }
            // The hit cooldown is reset so each target takes the blast even if it was damaged just
            // before.
            hedef.f_19802_ = 0;
            hedef.m_6469_(m_269291_().m_269036_(this, sahip), Ayarlar.hasar(MucitZirhi.FUZE_HASARI));
            Vec3 yon = hedef.m_20182_().m_82546_(m_20182_()).m_82541_();
            // Pushes the target 0.6 times the horizontal unit direction away from the blast and
            // 0.3 upward.
            hedef.m_5997_(yon.f_82479_ * 0.6, 0.3, yon.f_82481_ * 0.6);
        }
        if (m_9236_() instanceof ServerLevel sunucu) {
            // The crater is credited to the owner only when the owner is a server player;
            // otherwise null is passed.
            Yikim.krater(sunucu, m_20182_(), 1.6, sahip instanceof ServerPlayer sunucuOyuncu ? sunucuOyuncu : null, 3, 0.15F, 6.0F);
            sunucu.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 1, 0, 0, 0, 0);
            sunucu.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_(), m_20189_(), 15, 0.3, 0.3, 0.3, 0.4);
            sunucu.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 10, 0.2, 0.2, 0.2, 0.08);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.4F);
        // Removal follows the damage, effects and sound, which all use the missile's position.
        m_146870_();
    }
}

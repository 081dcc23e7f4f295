/*
 * A spell projectile that flies without gravity, bends its velocity toward a chosen target each
 * tick, and disperses with particles and a sound once it is older than OMUR ticks or hits
 * anything. The server side does the lifetime check and steering before the parent tick runs,
 * while the client side only draws a turquoise trail. hedefAyarla stores only the target's entity
 * id, which is looked up again every tick, so a target that is gone or dead simply stops the
 * homing. Living entities that MucitYetenekleri accepts take configured damage and a small
 * knockback.
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.BuyuAsasi;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.MucitYetenekleri;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Hedefine doğru yavaşça dönen güdümlü büyü oku. Ömrü dolunca ya da bir şeye
 * çarpınca parçacık ve sesle dağılır.
 */
public class BuyuOkuEntity extends ThrowableItemProjectile {

    /** Güdümlü uçuş hızı. */
    private static final double HIZ = 1.6;
    /** Her tikte hedef yönüne ne kadar dönüleceği. */
    private static final double DONUS_KESKINLIGI = 0.22;
    /** Tik cinsinden ömür (3 saniye). */
    private static final int OMUR = 60;

    /** Turkuaz toz parçacığı. */
    public static final DustParticleOptions TURKUAZ =
            new DustParticleOptions(new Vector3f(0.25f, 0.95f, 0.85f), 1.0f);

    /**
     * -1 means no target. Keeping the id rather than the entity means each tick resolves the
     * target afresh through the level.
     */
    private int hedefId = -1;

    public BuyuOkuEntity(EntityType<? extends BuyuOkuEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public BuyuOkuEntity(Level level, LivingEntity sahip) {
        super(ModEntities.BUYU_OKU.get(), sahip, level);
        this.m_20242_(true);
    }

    /** Okun güdüleceği hedefi belirler. */
    public void hedefAyarla(Entity hedef) {
        this.hedefId = hedef.m_19879_();
    }

    @Override
    protected Item m_7881_() {
        return ModItems.RUN_KRISTALI.get();
    }

    @Override
    protected float m_7139_() {
        return 0.0f; // yerçekimiyle düşmesin
    }

    @Override
    public void m_8119_() {
        Vec3 hiz = this.m_20184_();

        if (!this.m_9236_().f_46443_) {
            // With OMUR at 60, dispersal happens on the first server tick where the counter is 61.
            // The return also skips the parent tick for that final tick.
            if (this.f_19797_ > OMUR) {
                dagil();
                return;
            }

            // Güdüm: hedef yaşıyorsa hızı hedefin kutu merkezine doğru çevir.
            Entity hedef = hedefId != -1 ? this.m_9236_().m_6815_(hedefId) : null;
            // Steering waits until the counter passes 2, so the launch direction holds for the
            // first ticks.
            if (hedef != null && hedef.m_6084_() && this.f_19797_ > 2) {
                Vec3 istenen = hedef.m_20191_().m_82399_().m_82546_(this.m_20182_()).m_82541_();
                // Mixes the current unit direction with the target direction, weighted by
                // DONUS_KESKINLIGI, then renormalises. Scaling by HIZ sets the speed to 1.6
                // whatever the launch speed was.
                Vec3 yeniYon = hiz.m_82541_().m_165921_(istenen, DONUS_KESKINLIGI).m_82541_();
                this.m_20256_(yeniYon.m_82490_(HIZ));
                // Hız değişikliği istemcilere iletilsin.
                this.f_19812_ = true;
            }
        } else {
            // The client draws one dust particle per tick. On even ticks it adds a particle whose
            // velocity on each axis is (value - 0.5) * 0.6, which for values from 0 to 1 spans
            // -0.3 to 0.3.
            m_9236_().m_7106_(TURKUAZ, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            if (this.f_19797_ % 2 == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123809_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5) * 0.6,
                        (this.f_19796_.m_188500_() - 0.5) * 0.6,
                        (this.f_19796_.m_188500_() - 0.5) * 0.6);
            }
        }
        // The parent tick runs on both sides after the custom logic, except when the lifetime
        // branch returned early.
        super.m_8119_();
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Sahibine ve diğer büyü oklarına çarpmaz.
        return entity != this.m_19749_()
                && !(entity instanceof BuyuOkuEntity)
                && super.m_5603_(entity);
    }

    @Override
    protected void m_5790_(EntityHitResult sonuc) {
        super.m_5790_(sonuc);
        Entity e = sonuc.m_82443_();
        Entity sahip = this.m_19749_();

        // Damage and knockback apply only to living entities that hedefOlabilir accepts for this
        // owner. Any other entity hit deals nothing here.
        if (e instanceof LivingEntity canli && MucitYetenekleri.hedefOlabilir(canli, sahip)) {
            // Dolaylı büyü hasarı.
            canli.m_6469_(this.m_269291_().m_269104_(this, sahip), Ayarlar.hasar(BuyuAsasi.OK_HASARI));
            // Uçuş yönünde hafif geri itme.
            Vec3 yon = this.m_20184_().m_82541_();
            // Knockback uses only the horizontal parts of the flight direction scaled by 0.4, plus
            // a fixed 0.15 upward. Flying straight along x gives (0.4, 0.15, 0).
            canli.m_5997_(yon.f_82479_ * 0.4, 0.15, yon.f_82481_ * 0.4);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Only the server disperses, so the bursts and sound are issued once from there.
        if (!this.m_9236_().f_46443_) dagil();
    }

    private void dagil() {
        // Particle bursts need a ServerLevel. The sound plays on whatever level the arrow is in,
        // and removal comes last.
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(TURKUAZ, m_20185_(), m_20186_(), m_20189_(), 14, 0.25, 0.25, 0.25, 0.0);
            sl.m_8767_(ParticleTypes.f_123809_, m_20185_(), m_20186_(), m_20189_(),
                    20, 0.1, 0.1, 0.1, 1.0);
            sl.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 5, 0.1, 0.1, 0.1, 0.08);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_144242_, SoundSource.PLAYERS, 1.0f, 1.3f);
        this.m_146870_();
    }
}

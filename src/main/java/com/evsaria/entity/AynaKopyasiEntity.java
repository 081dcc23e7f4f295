/*
 * Implements a temporary decoy mob that pulls hostility away from its owner and bursts when its
 * lifetime ends or in its m_6667_ override. The owner UUID lives in synched entity data, read
 * through sahip(), while the remaining lifetime omur is a counter saved to and restored from NBT.
 * Each server tick decrements omur. Every 10th tick, mobs near the copy that target the owner are
 * retargeted onto it. kiril() applies the burst effects only once, guarded by kirildi.
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

/**
 * AYNA KOPYASI
 *
 * <p>Davranış:
 * - Sınırlı ömür; bitince ya da öldürülünce kırılır, çevresine hasar ve
 *   körlük/yavaşlık verir.
 * - Yakınında (20 blok) sahibini hedefleyen Mob'ları kendi üstüne çeker.
 * - Sahibinden hasar almaz.
 */
public class AynaKopyasiEntity extends PathfinderMob {

    /** Ayna Kopyasının ömür sabiti (tick). 200 = 10 sn. */
    public static final int OMUR = 200;

    /** Sahip UUID — kime aittir. */
    private static final EntityDataAccessor<Optional<UUID>> SAHIP =
            SynchedEntityData.m_135353_(AynaKopyasiEntity.class,
                    EntityDataSerializers.f_135041_);

    /** Kalan ömür (tick). Bitince kırılır. */
    private int omur = Ayarlar.kopyaSuresiTick();

    public AynaKopyasiEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_21364_ = 0; // deneyim bırakmaz
    }

    public static AttributeSupplier.Builder ozellikler() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the owner entry as an empty Optional, so sahip() returns null until
        // sahipAyarla or NBT loading fills it.
        this.f_19804_.m_135372_(SAHIP, Optional.empty());
    }

    /**
     * Replaces the initial lifetime. The counter is decremented before it is compared, so 1 or
     * less makes the copy burst on its next server tick.
     */
    public void omurAyarla(int tick) { this.omur = tick; }

    public void sahipAyarla(Player p) {
        this.f_19804_.m_135381_(SAHIP, Optional.of(p.m_20148_()));
    }

    public @Nullable UUID sahip() {
        return this.f_19804_.m_135370_(SAHIP).orElse(null);
    }

    @Override
    protected void m_8099_() {
        // None of the three registered goals attacks or chases, so the copy acts only as something
        // to be targeted.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Mob.class, 10.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // İstemci: ara sıra süs parçacığı.
            if (this.f_19796_.m_188503_(4) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                        this.m_20208_(0.5), this.m_20187_(), this.m_20262_(0.5),
                        0.0, 0.01, 0.0);
            }
            return;
        }
        // Counts down only on the server, because the client path returned above. A starting omur
        // of 200 bursts on the 200th server tick.
        if (--omur <= 0) {
            kiril();
            return;
        }
        // Her 10 tikte: 20 blok içinde sahibini hedefleyen mobları bu kopyaya yönelt.
        if (this.f_19797_ % 10 != 0 || this.sahip() == null) return;
        // The owner is looked up by UUID each time. If that player is not in this level, the pull
        // is skipped.
        Player p = this.m_9236_().m_46003_(this.sahip());
        if (p == null) return;
        // The search area is a box inflated by 20 in every direction, not a sphere. A mob at a
        // corner can be about 34.6 blocks away (the square root of 3 × 400) and still be pulled.
        for (Mob m : this.m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(20.0D),
                m -> m.m_5448_() == p)) {
            m.m_6710_(this);
        }
    }

    /**
     * Set before any effect is applied, so any later call to kiril() returns at once.
     */
    private boolean kirildi = false;

    /** Kırılma anında etkilenen yarıçap (blok). */
    public static final double PATLAMA_YARICAP = 5.0;

    /**
     * Kopyayı kırar: çevredeki hedeflere körlük, yavaşlık ve hasar verir,
     * görsel ve ses çıkarıp yok olur. Bayrak sayesinde yalnızca bir kez çalışır.
     */
    public void kiril() {
        if (kirildi) return;
        kirildi = true;
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Çevredeki hedeflere etki ve hasar
            Player sahip = this.sahip() != null ? this.m_9236_().m_46003_(this.sahip()) : null;
            // The box has a half-size of 5, and the squared-distance test trims it to a sphere of
            // radius 5 (5 × 5 = 25). The owner is always spared. When the owner is online,
            // entities that MucitYetenekleri.hedefOlabilir rejects are spared too. With no owner
            // found, every living entity in range is hit.
            for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(PATLAMA_YARICAP),
                    e -> e != this && e != sahip && e.m_6084_()
                            && e.m_20280_(this) <= PATLAMA_YARICAP * PATLAMA_YARICAP
                            && (sahip == null || MucitYetenekleri.hedefOlabilir(e, sahip)))) {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19610_,
                        40, 0, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                        40, 2, false, false));
                // A hit mob also loses its current target, on top of the blindness and slowness.
                if (e instanceof Mob mob) mob.m_6710_(null);
                // With the owner online, the damage source is built from both the copy and the
                // owner. Otherwise a source built from neither is used.
                e.m_6469_(sahip != null ? this.m_269291_().m_269104_(this, sahip)
                        : this.m_269291_().m_269425_(), Ayarlar.hasar(4.0f));
            }
            // Görsel
            sl.m_8767_(ParticleTypes.f_123810_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    50, 0.6, 0.8, 0.6, 0.25);
            sl.m_8767_(ParticleTypes.f_123747_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
            sl.m_8767_(new BlockParticleOption(
                            ParticleTypes.f_123794_,
                            Blocks.f_50058_.m_49966_()),
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    40, 0.5, 0.8, 0.5, 0.3);
            // Halka görseli
            Gorsel.halka(sl, this.m_20182_().m_82520_(0.0, 0.2, 0.0),
                    (float) PATLAMA_YARICAP, 14, 0xB8E6FF);
        }
        this.m_5496_(SoundEvents.f_11983_, 1.6F, 0.8F);
        this.m_5496_(ModSounds.AYNA_KOPYA.get(), 1.2F, 1.5F);
        this.m_146870_();
    }

    /**
     * Ignores damage whose m_7639_ entity has the owner's UUID. When there is no owner,
     * equals(null) is false and nothing is blocked.
     */
    @Override
    public boolean m_6469_(DamageSource kaynak, float miktar) {
        // Sahibin kendisinden hasar almasın
        if (kaynak.m_7639_() != null
                && kaynak.m_7639_().m_20148_().equals(this.sahip())) {
            return false;
        }
        return super.m_6469_(kaynak, miktar);
    }

    @Override
    public void m_6667_(DamageSource kaynak) {
        super.m_6667_(kaynak);
        // Bursts only on the server, after the superclass handling. The kirildi flag inside
        // kiril() stops a second burst.
        if (!this.m_9236_().f_46443_) kiril();
    }

    @Override
    public boolean m_6785_(double mesafe) { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saving omur lets a reloaded copy continue its countdown instead of restarting it.
        tag.m_128405_("Omur", omur);
        if (this.sahip() != null) tag.m_128362_("Sahip", this.sahip());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Omur tag falls back to a fresh Ayarlar.kopyaSuresiTick() value. A missing
        // Sahip tag leaves the owner entry as it was.
        this.omur = tag.m_128441_("Omur") ? tag.m_128451_("Omur") : Ayarlar.kopyaSuresiTick();
        if (tag.m_128403_("Sahip")) {
            this.f_19804_.m_135381_(SAHIP, Optional.of(tag.m_128342_("Sahip")));
        }
    }
}

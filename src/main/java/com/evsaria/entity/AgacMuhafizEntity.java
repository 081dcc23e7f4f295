package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.guc.Gucler;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * AĞAÇ MUHAFIZ
 *
 * <p>Sahibine bağlı özel Demir Golem varyantı:
 * • GEÇİCİDİR — ömrü bitince dağılır.
 * • Sahibinin İKİ hedefini paylaşır (saldıran + saldırılan, son 5 sn).
 * • Hedefi yokken sahibi 12 bloktan uzaktaysa ona koşar.
 * • Ömrü bitince hasarsız, yalnızca parçacık ve sesle yok olur.
 * • Sahibinden hasar almaz; oyunculardan yalnızca hedef aldığı oyuncuya saldırır.
 */
public class AgacMuhafizEntity extends IronGolem {

    /** Ömür sabiti (600 tick = 30 sn). */
    public static final int OMUR = 600;
    /** Yakın takip mesafesinin karesi (~12 blok). Bunun ötesinde yakına koşar. */
    private static final double TAKIP_KARE = 144.0;

    /** Kalan ömür (tick). Azalır; bitince dağılır. */
    private int omur = Ayarlar.muhafizSuresiTick();

    /**
     * With no owner, the owner-damage guard and target sharing are off, and m_6779_ refuses every
     * other AgacMuhafizEntity.
     */
    @Nullable
    private UUID sahip;
    /** Hedef alınan oyuncu. Oyunculardan sadece bu oyuncuya saldırır. */
    @Nullable
    private UUID dusmanOyuncu;

    public AgacMuhafizEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        this.m_28887_(true); // oyuncu yapımı sayılır
        this.f_21364_ = 0;   // deneyim bırakmaz
    }

    @Nullable public UUID sahipId() { return sahip; }

    public void sahipAyarla(Player p) { this.sahip = p.m_20148_(); }

    @Nullable
    private Player sahibi() {
        return sahip != null ? this.m_9236_().m_46003_(sahip) : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Lifetime and targeting run only on the server; the client side only spawns particles.
        if (this.m_9236_().f_46443_) {
            // İstemci: ara sıra süs parçacığı.
            if (this.f_19796_.m_188503_(8) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123749_,
                        this.m_20208_(0.6), this.m_20187_(), this.m_20262_(0.6),
                        0.0, 0.0, 0.0);
            }
            return;
        }
        // Ömür bitince dağıl.
        if (--omur <= 0) {
            // omur is decremented before the check, so a value of N lasts N server ticks. A loaded
            // value of 0 or less disperses on the first server tick.
            dagil();
            return;
        }
        // Targeting runs every 5th tick, so a change in the owner's fights is picked up within 5
        // ticks.
        if (this.f_19797_ % 5 != 0) return;
        Player p = sahibi();
        if (p != null) {
            // Sahibin iki hedefini paylaş: sahibine son saldıran + sahibinin son vurduğu.
            LivingEntity saldiran = p.m_21188_();
            LivingEntity vurulan = p.m_21214_();
            // The owner's attacker takes priority over the owner's victim. Only one of them is
            // taken per pass.
            if (gecerli(saldiran, p.m_21213_(), p)) {
                hedefAl(saldiran);
            } else if (gecerli(vurulan, p.m_21215_(), p)) {
                hedefAl(vurulan);
            }
            // Hedef yokken sahip 12 bloktan uzaksa yanına koş.
            if (this.m_5448_() == null && this.m_20280_(p) > TAKIP_KARE) {
                this.m_21573_().m_5624_(p, 1.0);
            }
        }
        LivingEntity h = this.m_5448_();
        // Clearing the target also clears dusmanOyuncu, so m_6779_ stops allowing that player.
        if (h != null && (!h.m_6084_() || (h instanceof Player hp && (hp.m_7500_() || hp.m_5833_())))) {
            this.m_6710_(null);
            this.dusmanOyuncu = null;
        }
    }

    /** Düşman geçerli mi: canlı mı, taze mi, güç-hedefi mi. */
    private boolean gecerli(@Nullable LivingEntity e, int zaman, Player p) {
        if (e == null || !e.m_6084_() || e == this || e == p) return false;
        // Only fights from the last 100 ticks count. At owner tick 1000, an entry from tick 890
        // (110 ago) is ignored.
        if (p.f_19797_ - zaman > 100) return false; // 5 sn taze
        // Guardians of the same owner never share each other as targets.
        if (e instanceof AgacMuhafizEntity m && sahip != null && sahip.equals(m.sahip)) {
            return false;
        }
        return Gucler.etkilenir(e, sahip);
    }

    /** Yeni hedef al. {@code dusmanOyuncu} buna göre güncellenir. */
    private void hedefAl(LivingEntity e) {
        // Re-taking the same target returns early, so the sound does not repeat every 5 ticks.
        if (this.m_5448_() == e) return;
        // Only a player target sets dusmanOyuncu. Switching to a mob clears it, ending permission
        // to attack that player.
        this.dusmanOyuncu = (e instanceof Player) ? e.m_20148_() : null;
        this.m_6710_(e);
        this.m_5496_(SoundEvents.f_12008_, 0.6F, 0.6F);
    }

    @Override
    public boolean m_7327_(Entity hedef) {
        // Players take a separate hit of Ayarlar.hasar(6.0F). The 0.35 upward push is added only
        // when the hit landed.
        if (hedef instanceof Player pl) {
            this.m_9236_().m_7605_(this, (byte) 4);
            boolean oldu = pl.m_6469_(this.m_269291_().m_269333_(this), Ayarlar.hasar(6.0F));
            if (oldu) {
                pl.m_20256_(pl.m_20184_().m_82520_(0.0, 0.35, 0.0));
                pl.f_19864_ = true;
                this.m_19970_(this, pl);
            }
            this.m_5496_(SoundEvents.f_12057_, 1.0F, 0.8F);
            return oldu;
        }
        return super.m_7327_(hedef);
    }

    /**
     * Kendi süresi doldu — dağılarak yok ol (hasarsız, sadece görsel/ses).
     * Ölüm değil, 'çalışma süresinin sonu'.
     */
    private void dagil() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123749_,
                    this.m_20185_(), this.m_20186_() + 1.3, this.m_20189_(),
                    40, 0.7, 1.2, 0.7, 0.1);
            sl.m_8767_(ParticleTypes.f_123759_,
                    this.m_20185_(), this.m_20186_() + 1.3, this.m_20189_(),
                    20, 0.6, 1.0, 0.6, 0.02);
        }
        this.m_5496_(SoundEvents.f_12630_, 1.2F, 0.7F);
        this.m_146870_(); // ölüm değil; sadece sahneden kaldır.
    }

    /** Sahibinin verdiği hasarla yaralanmaz. */
    @Override
    public boolean m_6469_(DamageSource kaynak, float miktar) {
        // The damage is blocked by comparing the causing entity's UUID with the owner's.
        if (sahip != null && kaynak.m_7639_() != null
                && sahip.equals(kaynak.m_7639_().m_20148_())) {
            return false;
        }
        return super.m_6469_(kaynak, miktar);
    }

    @Override
    public boolean m_6779_(LivingEntity hedef) {
        if (hedef instanceof AgacMuhafizEntity m) {
            // Another owner's guardian falls through to the checks below; a same-owner one is
            // never targeted.
            if (sahip == null || sahip.equals(m.sahip)) return false;
        }
        if (sahip != null && sahip.equals(hedef.m_20148_())) return false;
        // A player is a valid target only when all four checks pass, starting with being the
        // recorded dusmanOyuncu.
        if (hedef instanceof Player) {
            // Oyunculardan sadece hedef alınmış olana.
            return hedef.m_20148_().equals(dusmanOyuncu)
                    && Gucler.etkilenir(hedef, sahip)
                    && this.m_9236_().m_46791_() != Difficulty.PEACEFUL
                    && hedef.m_142066_();
        }
        return super.m_6779_(hedef);
    }

    // ---- Sesler ----
    @Override protected SoundEvent m_7975_(DamageSource kaynak) { return SoundEvents.f_12634_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12630_; }
    @Override
    protected void m_7355_(BlockPos pos, BlockState blok) {
        this.m_5496_(SoundEvents.f_12638_, 1.0F, 0.6F);
    }

    // ---- NBT (sahip + kalan ömür) ----

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("Omur", omur);
        if (sahip != null) nbt.m_128362_("Sahip", sahip);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // With no saved "Omur", the lifetime starts fresh from Ayarlar. dusmanOyuncu is not saved,
        // so after a reload no player can be targeted until one is shared again.
        omur = nbt.m_128441_("Omur") ? nbt.m_128451_("Omur") : Ayarlar.muhafizSuresiTick();
        if (nbt.m_128403_("Sahip")) sahip = nbt.m_128342_("Sahip");
    }
}

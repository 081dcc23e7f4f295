/*
 * Drives a thrown spear through three states held in two synced flags: flying, stuck in a block,
 * and returning to its thrower. Flying, it falls slowly and hits entities or blocks. An entity hit
 * deals damage and a splash burst, then starts the return; a block hit pins the spear in place
 * until it is recalled, picked up or loses its block. Returning, it flies through blocks toward
 * the owner, speeds up, damages each living entity on its path once, and gives the stack back on
 * arrival. It falls back to dropping the stack if the owner is gone or the return runs too long.
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.guc.Gucler;
import com.evsaria.item.ElYardimci;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fırlatılan Gelgit Mızrağı: uçar, bloğa saplanır ya da hedefi vurup
 * sahibine geri döner.
 */
public class GelgitMizragiEntity extends ThrowableItemProjectile {

    /** Sahibine geri dönüyor mu (istemciyle eşlenir). */
    private static final EntityDataAccessor<Boolean> DONUYOR =
            SynchedEntityData.m_135353_(GelgitMizragiEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Bloğa saplı mı — NBT'de {@code Sapli}.
     * İstemciyle de eşlenir ki saplıyken efektler ona göre akabilsin.
     */
    private static final EntityDataAccessor<Boolean> SAPLI =
            SynchedEntityData.m_135353_(GelgitMizragiEntity.class, EntityDataSerializers.f_135035_);

    /** Temel isabet hasarı; fırlatma gücüyle ölçeklenir. */
    public static final float HASAR = 9.0F;
    /** Kostümlüyken isabet hasarına eklenen miktar. */
    public static final float KOSTUM_EK = 4.0F;
    /**
     * Compared against the entity's tick count with a strict greater-than, so the server starts
     * the return on tick 121 unless the spear is already returning.
     */
    private static final int MAX_UCUS = 120; // bu kadar tick uçtuktan sonra geri döner
    public static final float DONUS_HASAR = 5.0F;

    /**
     * Scales flight hit damage as HASAR * (0.6 + 0.4 * guc): guc 1 gives 9, guc 0.5 gives 7.2.
     */
    private float guc = 1.0F;
    /** Fırlatan kostümlü mü (ek hasar ve dalga etkisi). */
    private boolean kostum;
    /**
     * Ids of entities hit on the return path; a failed add skips the entity, so each one is
     * damaged once for this spear's life.
     */
    private final Set<Integer> donusteVurulan = new HashSet<>();
    /**
     * Client-side tick count at which the spear became stuck, or -1 while it is not stuck.
     */
    public int sapliBas = -1;
    /**
     * Ticks spent returning with a valid owner; drives both the speed ramp and the 400-tick drop
     * limit.
     */
    private int donusSayac;
    /**
     * Block the spear is stuck in, set on the server at block impact and cleared when that block
     * is gone.
     */
    private BlockPos sapliBlok;
    /**
     * Countdown set when a stuck spear is recalled; the server pulls it out of the block when this
     * reaches zero.
     */
    private int sokulme;

    public GelgitMizragiEntity(EntityType<? extends GelgitMizragiEntity> tip, Level dunya) {
        super(tip, dunya);
    }

    /**
     * Throwing constructor: the stack, power and costume flag given here decide what is returned,
     * how hard it hits and whether splashes hurt nearby entities.
     */
    public GelgitMizragiEntity(Level dunya, LivingEntity sahip, ItemStack mizrak,
            float guc, boolean kostum) {
        super(ModEntities.GELGIT_MIZRAGI.get(), sahip, dunya);
        this.m_37446_(mizrak);
        this.guc = guc;
        this.kostum = kostum;
    }

    @Override
    protected Item m_7881_() {
        return ModItems.GELGIT_MIZRAGI.get();
    }

    /**
     * Both flags start false, so a new spear is in the flying state.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DONUYOR, false);
        this.f_19804_.m_135372_(SAPLI, false);
    }

    public boolean donuyorMu() {
        return this.f_19804_.m_135370_(DONUYOR);
    }

    public boolean sapliMi() {
        return this.f_19804_.m_135370_(SAPLI);
    }

    /**
     * Gravity of 0.02 only while flying; zero keeps a stuck spear in place and lets a returning
     * one fly straight at its owner.
     */
    @Override
    protected float m_7139_() {
        // Dönen mızrağa yerçekimi etki etmez.
        return donuyorMu() || sapliMi() ? 0.0F : 0.02F;
    }

    /** Oyuncunun henüz dönmeyen bütün mızraklarını geri çağırır. */
    public static void geriCagir(ServerPlayer oyuncu) {
        // Only spears in the player's own level whose owner is this player are found.
        for (GelgitMizragiEntity m : oyuncu.m_284548_()
                .m_143280_(ModEntities.GELGIT_MIZRAGI.get(),
                        e -> e.m_19749_() == oyuncu)) {
            // Spears already returning are skipped, so a second recall does not restart the
            // pull-out countdown.
            if (!m.donuyorMu()) {
                m.geriDon();
                m.m_9236_().m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                        SoundEvents.f_12516_, SoundSource.PLAYERS, 1.0F, 1.1F);
                if (m.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123769_, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                            20, 0.3, 0.3, 0.3, 0.2);
                }
            }
        }
    }

    /** Mızrağı dönüş durumuna geçirir; saplıysa önce bloktan sökülür. */
    private void geriDon() {
        // A stuck spear keeps SAPLI true here; the tick logic releases it after the countdown, so
        // it stays put for a few ticks first.
        if (sapliMi()) {
            // Saplı mızrak birkaç tick sonra bloktan sökülür (m_8119_).
            this.sokulme = 6;
        } else {
            this.f_19804_.m_135381_(SAPLI, false);
        }
        this.f_19804_.m_135381_(DONUYOR, true);
        // Any spear that gets here is marked returning, whether stuck or flying.
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        // Client trail: one particle every 12 ticks while stuck, every 2 ticks otherwise.
        if (this.m_9236_().f_46443_ && this.f_19797_ % (sapliMi() ? 12 : 2) == 0) {
            // İz parçacığı: suda kabarcık, dışarıda başka bir parçacık
            this.m_9236_().m_7106_(
                    this.m_20069_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123804_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }

        // Each path in the stuck branch returns before the parent update, so the base projectile
        // movement never moves a stuck spear.
        if (sapliMi()) {
            // Saplıyken yerinde sabit kalır; önceki konum ve dönüş şimdikine eşitlenir.
            this.f_19854_ = this.m_20185_();
            this.f_19855_ = this.m_20186_();
            this.f_19856_ = this.m_20189_();
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
            // Keeps a tiny velocity along the old flight direction, so the pull-out step can still
            // reverse that direction later.
            this.m_20256_(this.m_20184_().m_82541_().m_82490_(0.001));
            if (this.m_9236_().f_46443_) {
                // İstemci saplanmanın başladığı tick'i kaydeder.
                if (this.sapliBas < 0) {
                    this.sapliBas = this.f_19797_;
                }
                return;
            }
            // Geri çağrıldıysa sökülme sayacı işler, bitince bloktan çıkar.
            if (this.donuyorMu()) {
                if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123769_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            4, 0.15, 0.15, 0.15, 0.1);
                }
                // Pre-decrement: from 6 the release happens on the sixth server tick after the
                // recall. After a reload the counter is not restored, so it starts at 0 and the
                // release happens on the next tick.
                if (--this.sokulme <= 0) {
                    this.f_19804_.m_135381_(SAPLI, false);
                    // Backs out 0.4 against the impact direction and leaves at speed 0.5 with a
                    // 0.25 upward kick. DONUYOR is already set, so the next tick takes the return
                    // branch.
                    Vec3 geriyon = this.m_20184_().m_82541_().m_82548_();
                    this.m_146884_(this.m_20182_().m_82549_(geriyon.m_82490_(0.4)));
                    this.m_20256_(geriyon.m_82490_(0.5).m_82520_(0, 0.25, 0));
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(),
                            this.m_20189_(), SoundEvents.f_12516_, SoundSource.PLAYERS, 0.6F, 1.4F);
                }
                return;
            }

            // Sahip yakına gelince mızrağı alır.
            Entity sahipYakin = this.m_19749_();
            // Pickup by walking close only works while the spear has not been recalled, since
            // recalled spears return earlier in the branch.
            if (sahipYakin != null && sahipYakin.m_6084_()
                    && sahipYakin.m_20280_(this) < 2.6) {
                sahibineVer(sahipYakin);
                return;
            }

            // Saplandığı blok gittiyse mızrak serbest kalıp düşer (periyodik kontrol).
            if (this.f_19797_ % 5 == 0
                    && FirlatmaYardim.blokGitti(this.m_9236_(), this.sapliBlok)) {
                this.f_19804_.m_135381_(SAPLI, false);
                this.sapliBlok = null;
                this.m_20334_(0, -0.05, 0); // hafifçe aşağı doğru başlasın
            }
            return;
        }

        // Resetting on the client lets the next sticking record a fresh start tick.
        if (this.m_9236_().f_46443_) {
            this.sapliBas = -1;
        }
        // Menzil dolunca geri döner.
        if (!this.m_9236_().f_46443_ && !donuyorMu() && this.f_19797_ > MAX_UCUS) {
            geriDon();
        }

        if (donuyorMu()) {
            Entity sahip = this.m_19749_();
            // Sahip yoksa, öldüyse, başka boyuttaysa ya da dönüş çok uzadıysa eşya olarak düşer.
            if (sahip == null || !sahip.m_6084_()
                    || sahip.m_9236_() != this.m_9236_() || ++this.donusSayac > 400) {
                if (!this.m_9236_().f_46443_) {
                    this.m_19983_(this.m_7846_());
                    this.m_146870_();
                }
                return;
            }
            // Dönerken bloklardan geçer.
            this.f_19794_ = true;
            // The spear aims at a point 0.5 below the owner's m_146892_ position.
            Vec3 yon = sahip.m_146892_().m_82492_(0, 0.5, 0).m_82546_(this.m_20182_());
            // Within 1.5 of that point the server hands the stack over instead of moving the spear
            // further.
            if (!this.m_9236_().f_46443_ && yon.m_82553_() < 1.5) {
                sahibineVer(sahip);
                return;
            }
            // Dönüş sürdükçe hızlanarak sahibine yönelir
            double hiz = Math.min(2.4, 0.6 + 0.08 * this.donusSayac);
            // Keeps 60% of the old velocity and adds hiz * 0.4 + 0.6 along the aim: 0.872 at tick
            // 1, 1.56 once capped. The damping lets the spear bend toward an owner who moves.
            this.m_20256_(this.m_20184_().m_82490_(0.6)
                    .m_82549_(yon.m_82541_().m_82490_(hiz * 0.4 + 0.6)));
            if (!this.m_9236_().f_46443_) {
                donusVurusu(sahip);
            }
        }

        // Reached only while flying or returning.
        super.m_8119_();
    }

    /** Mızrağı sahibine verir; oyuncu alamazsa eşya olarak bırakır. */
    private void sahibineVer(Entity sahip) {
        ItemStack mizrak = this.m_7846_();
        if (sahip instanceof Player oyuncu) {
            // A boolean tag on the stack picks which hand swings when the spear comes back.
            boolean sol = mizrak.m_41782_() && mizrak.m_41783_().m_128471_("evsaria_sol_el");
            // If ElYardimci.geriVer reports failure, the stack drops at the spear instead.
            if (!ElYardimci.geriVer(oyuncu, mizrak)) {
                this.m_19983_(mizrak);
            } else if (donuyorMu()) {
                oyuncu.m_21011_(sol ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, true);
            }
        } else {
            this.m_19983_(mizrak);
        }
        // The sound plays at the owner in every case, then the spear is removed.
        this.m_9236_().m_6263_(null, sahip.m_20185_(), sahip.m_20186_(), sahip.m_20189_(),
                ModSounds.MIZRAK_DONUS.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        this.m_146870_();
    }

    /** Dönüş yolunda çarptığı her canlıya bir kez hasar verir. */
    private void donusVurusu(Entity sahip) {
        // The box is widened by 0.6 and stretched along this tick's velocity, so fast returns
        // still catch entities between positions.
        for (LivingEntity hedef : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(0.6).m_82369_(this.m_20184_()),
                e -> Gucler.etkilenir(e, sahip))) {
            if (!this.donusteVurulan.add(hedef.m_19879_())) {
                continue; // kişi başına tek sefer
            }
            // 5 damage, or 7 in costume, before Ayarlar.hasar adjusts it.
            hedef.m_6469_(this.m_269291_().m_269390_(this, sahip),
                    Ayarlar.hasar(DONUS_HASAR + (kostum ? 2.0F : 0.0F)));
            if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123769_, hedef.m_20185_(), hedef.m_20227_(0.6),
                        hedef.m_20189_(), 15, 0.3, 0.3, 0.3, 0.2);
            }
        }
    }

    @Override
    protected boolean m_5603_(Entity hedef) {
        // A stuck or returning spear never collides with entities through this check, and the
        // owner is never a target.
        return !sapliMi() && !donuyorMu() && hedef != this.m_19749_()
                && super.m_5603_(hedef);
    }

    /** Uçarken bir varlığa isabet: hasar, geri itme, patlama ve ardından geri dönüş. */
    @Override
    protected void m_5790_(EntityHitResult sonuc) {
        // Damage is applied on the server only, and only from the flying state.
        if (this.m_9236_().f_46443_ || donuyorMu() || sapliMi()) {
            return;
        }
        Entity hedef = sonuc.m_82443_();
        Entity sahip = this.m_19749_();
        // Targets that Gucler.etkilenir rejects for this owner are passed through with no effect.
        if (!Gucler.etkilenir(hedef, sahip)) {
            return;
        }
        // Hasar fırlatma gücüyle ölçeklenir, kostüm ek hasar verir
        float hasar = HASAR * (0.6F + 0.4F * guc) + (kostum ? KOSTUM_EK : 0.0F);
        hedef.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(hasar));
        if (hedef instanceof LivingEntity canli) {
            Vec3 h = this.m_20184_();
            // Knockback of 0.9 uses the spear's negated horizontal velocity as the direction
            // arguments.
            canli.m_147240_(0.9, -h.f_82479_, -h.f_82481_);
        }
        // The burst is at the target's mid-height, and the struck target is exempt from the
        // costume splash.
        patla(hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0), hedef);
        // Hedeften hafifçe geri ve yukarı seker.
        this.m_20256_(this.m_20184_().m_82490_(-0.15).m_82520_(0, 0.25, 0));
        geriDon();
    }

    @Override
    protected void m_8060_(BlockHitResult sonuc) {
        // A returning spear passes through blocks, and a stuck one must not re-stick.
        if (donuyorMu() || sapliMi()) {
            return;
        }
        super.m_8060_(sonuc);
        // Mızrağı saplanma yönünde bloğun içine doğru yerleştirip o yöne çevirir.
        Vec3 d = FirlatmaYardim.saplanmaYonu(this.m_20184_(), sonuc.m_82434_(), 0.42);
        Vec3 yer = sonuc.m_82450_().m_82546_(d.m_82490_(0.62));
        this.m_6034_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        this.m_20256_(d.m_82490_(0.001));
        // Yaw is atan2(x, z) and pitch atan2(y, horizontal length), in degrees; for d = (1, 0, 0)
        // yaw is 90 and pitch 0. The previous rotation is set to match so the pose does not blend
        // from the flight angle.
        float yr = (float) Math.toDegrees(Math.atan2(d.f_82479_, d.f_82481_));
        float xr = (float) Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_()));
        this.m_146922_(yr);
        this.m_146926_(xr);
        this.f_19859_ = yr;
        this.f_19860_ = xr;
        // Both sides position and orient the spear, but only the server records the block and sets
        // the synced flag.
        if (!this.m_9236_().f_46443_) {
            this.sapliBlok = sonuc.m_82425_();
            this.f_19804_.m_135381_(SAPLI, true);
            patla(sonuc.m_82450_(), null);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12515_, SoundSource.PLAYERS, 1.0F, 0.9F);
        }
    }

    /**
     * Çarpma noktasında su efekti ve ses (sunucu). Kostümlüyse 3 blok içindeki
     * canlılara hasar verip onları dışa iter. {@code vurulan} bu itmeden muaftır
     * (blok isabetinde null).
     */
    private void patla(Vec3 yer, Entity vurulan) {
        // Particles, sound and splash damage all run only on a server level.
        if (!(this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl)) {
            return;
        }
        sl.m_8767_(ParticleTypes.f_123769_, yer.f_82479_, yer.f_82480_,
                yer.f_82481_, 40, 0.5, 0.4, 0.5, 0.3);
        sl.m_8767_(ParticleTypes.f_123772_, yer.f_82479_, yer.f_82480_,
                yer.f_82481_, 16, 0.4, 0.4, 0.4, 0.05);
        sl.m_6263_(null, yer.f_82479_, yer.f_82480_, yer.f_82481_,
                ModSounds.MIZRAK_VURUS.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
        if (!kostum) {
            return;
        }
        // Kostümlüyse dalga halkası + saçılma
        for (int i = 0; i < 24; i++) {
            double ac = i * Math.PI * 2 / 24;
            sl.m_8767_(ParticleTypes.f_123769_,
                    yer.f_82479_ + Math.cos(ac) * 2.2, yer.f_82480_ - 0.3,
                    yer.f_82481_ + Math.sin(ac) * 2.2, 3, 0.1, 0.05, 0.1, 0.1);
        }
        sl.m_8767_(ParticleTypes.f_123804_, yer.f_82479_, yer.f_82480_ + 0.8,
                yer.f_82481_, 20, 1.0, 0.4, 1.0, 0.0);
        Entity sahip = this.m_19749_();
        // The search area is a cube reaching 3 in each direction from the impact, not a sphere.
        for (LivingEntity h : sl.m_6443_(LivingEntity.class,
                new AABB(yer, yer).m_82400_(3.0),
                e -> e != vurulan && Gucler.etkilenir(e, sahip))) {
            // Only the horizontal offset is used; an entity right at the center gets a fixed +x
            // push, since a near-zero vector cannot be normalized.
            Vec3 it = h.m_20182_().m_82546_(yer).m_82542_(1, 0, 1);
            if (it.m_82556_() < 1.0E-4) {
                it = new Vec3(0.1, 0, 0);
            }
            h.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(3.0F));
            // Adds 0.8 horizontal push and 0.3 lift on top of the entity's current velocity.
            h.m_20256_(h.m_20184_().m_82549_(it.m_82541_().m_82490_(0.8)
                    .m_82520_(0, 0.3, 0)));
            h.f_19864_ = true; // hız değişikliği istemciye gitsin
        }
    }

    /**
     * Only the flags, power, costume and block are saved; the return counters and the hit set
     * start fresh after loading.
     */
    @Override
    public void m_7380_(CompoundTag etiket) {
        super.m_7380_(etiket);
        etiket.m_128379_("Donuyor", donuyorMu());
        etiket.m_128350_("Guc", guc);
        etiket.m_128379_("Kostum", kostum);
        etiket.m_128379_("Sapli", sapliMi());
        if (this.sapliBlok != null) {
            etiket.m_128356_("SapliBlok", this.sapliBlok.m_121878_());
        }
    }

    @Override
    public void m_7378_(CompoundTag etiket) {
        super.m_7378_(etiket);
        this.f_19804_.m_135381_(DONUYOR, etiket.m_128471_("Donuyor"));
        // A tag without "Guc" reads as 0, which gives the minimum 0.6 damage factor.
        this.guc = etiket.m_128457_("Guc");
        this.kostum = etiket.m_128471_("Kostum");
        this.f_19804_.m_135381_(SAPLI, etiket.m_128471_("Sapli"));
        // Without the key, sapliBlok keeps whatever value it had before.
        if (etiket.m_128441_("SapliBlok")) {
            this.sapliBlok = net.minecraft.core.BlockPos.m_122022_(etiket.m_128454_("SapliBlok"));
        }
    }
}

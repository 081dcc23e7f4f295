/*
 * Runs a thrown hammer projectile that flies with gravity off, strikes entities or blocks, embeds
 * in walls and floors, and flies back to its thrower when recalled. A hit calls carpma, which
 * calls lightning through FirtinaYetenekleri and wears the stored stack by one unit. geriCagir
 * sets the synced DONUYOR flag, and m_8119_ then steers the hammer toward its owner, hitting
 * creatures on the way through donusVuruslari. The flight ends in sahibineVer or in a dropped
 * item. The synced flags let the client draw the embedded tilt and particles, and m_7380_/m_7378_
 * persist the same state.
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.FirtinaYetenekleri;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;
import com.evsaria.item.ElYardimci;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Fırlatılan fırtına çekici: çarptığı yere yıldırım düşürür, bloklara saplanır, çağrılınca sahibine döner. */
public class FirtinaCekiciEntity extends ThrowableItemProjectile {

    /**
     * Synced so both sides agree: DONUYOR marks the return flight, SAPLI marks an embedded hammer,
     * and the yaw/pitch pair keeps the embed tilt used for drawing and for the pull-out direction.
     */
    private static final EntityDataAccessor<Boolean> DONUYOR = SynchedEntityData.m_135353_(FirtinaCekiciEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SAPLI = SynchedEntityData.m_135353_(FirtinaCekiciEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> SAPLI_YAW = SynchedEntityData.m_135353_(FirtinaCekiciEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SAPLI_PITCH = SynchedEntityData.m_135353_(FirtinaCekiciEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Return-hit damage, passed through Ayarlar.hasar for each creature struck.
     */
    private static final float DONUS_HASARI = 5.0f;
    /**
     * Ticks of f_19797_ that the outgoing flight may last with gravity off before dus() is called.
     */
    private static final int MAX_UCUS = 25;
    /**
     * Upper bound on the return speed that the ramp in m_8119_ reaches.
     */
    private static final double DONUS_HIZI = 2.0;

    /**
     * Entity ids already struck during the current return, so each creature is hit at most once
     * per return; geriDon clears it.
     */
    private final Set<Integer> donusteVurulanlar = new HashSet<>();
    /**
     * Scales impact damage and lightning power; it stays 1.0 unless the throwing constructor or
     * m_7378_ sets it.
     */
    private float guc = 1.0f;
    /** Çekicin saplandığı blok; bu blok giderse çekiç düşer. */
    private BlockPos sapliBlok;
    /** Saplı çekiç geri çağrılınca bloktan sökülmesine kalan tik sayısı. */
    private int sokulme;
    /**
     * Start value copied into sokulme by geriDon; m_8119_ counts it down one per server tick.
     */
    public static final int SOKULME = 6;

    /** İstemcide çekicin saplandığı tik; saplı değilken {@code -1}. */
    public int sapliBas = -1;

    public FirtinaCekiciEntity(EntityType<? extends FirtinaCekiciEntity> type, Level level) {
        super(type, level);
        // Gravity flag on from the start, so m_7139_ returns 0 until dus() clears it.
        this.m_20242_(true);
    }

    public FirtinaCekiciEntity(Level level, LivingEntity sahip, ItemStack cekic, float guc) {
        super(ModEntities.FIRTINA_CEKICI.get(), sahip, level);
        // Stores the thrown stack so that m_7846_ later returns it for handing back, dropping or
        // wear.
        this.m_37446_(cekic);
        this.guc = guc;
        this.m_20242_(true);
    }

    @Override
    protected Item m_7881_() { return ModItems.FIRTINA_CEKICI.get(); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DONUYOR, false);
        this.f_19804_.m_135372_(SAPLI, false);
        this.f_19804_.m_135372_(SAPLI_YAW, 0f);
        // Default pitch of -90 with yaw 0 is used until saplan writes the real tilt.
        this.f_19804_.m_135372_(SAPLI_PITCH, -90f);
    }

    public boolean donuyorMu() { return this.f_19804_.m_135370_(DONUYOR); }
    public boolean sapliMi() { return this.f_19804_.m_135370_(SAPLI); }
    public float sapliYaw() { return this.f_19804_.m_135370_(SAPLI_YAW); }
    public float sapliPitch() { return this.f_19804_.m_135370_(SAPLI_PITCH); }

    /**
     * Çekici sahibine döndürmeye başlar.
     *
     * Saplıysa önce birkaç tik boyunca bloktan sökülür, sonra döner.
     */
    private void geriDon() {
        // An embedded hammer keeps SAPLI true so m_8119_ takes the pull-out branch, which clears
        // SAPLI once sokulme runs out.
        if (sapliMi()) {
            this.sokulme = SOKULME;
        } else {
            this.f_19804_.m_135381_(SAPLI, false);
        }
        this.f_19804_.m_135381_(DONUYOR, true);
        this.donusteVurulanlar.clear();
        // Resetting f_19797_ restarts the return speed and blend ramps and the 600-tick return
        // timeout.
        this.f_19797_ = 0;
        this.m_20242_(true);
    }

    private void dus() { this.m_20242_(false); }

    /** Oyuncunun henüz dönmeyen bütün çekiçlerini geri çağırır. */
    public static void geriCagir(ServerPlayer oyuncu) {
        for (FirtinaCekiciEntity c : oyuncu.m_284548_()
                .m_143280_(ModEntities.FIRTINA_CEKICI.get(), ent -> ent.m_19749_() == oyuncu)) {
            // Already returning hammers are skipped, so repeated recalls do not reset their ramp
            // or clear their hit set.
            if (c.donuyorMu()) continue;
            c.geriDon();
            c.m_9236_().m_6263_(null, c.m_20185_(), c.m_20186_(), c.m_20189_(), SoundEvents.f_12516_, SoundSource.PLAYERS, 1.2f, 0.8f);
            if (c.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_175830_, c.m_20185_(), c.m_20186_() + 0.3, c.m_20189_(), 15, 0.2, 0.2, 0.2, 0.3);
            }
        }
    }

    @Override
    protected float m_7139_() {
        // Gravity is 0 while the flag from m_20242_ is set and 0.08 after dus() clears it.
        return this.m_20068_() ? 0.0f : 0.08f;
    }

    /** Çekici çarptığı bloğa, uçuş yönü ve çarptığı yüze göre eğik saplar. */
    private void saplan(BlockHitResult sonuc) {
        // FirlatmaYardim blends the flight velocity with the struck face using 0.82; the resulting
        // yaw/pitch are stored so the client draws the tilt and the pull-out can reverse it.
        Vec3 yon = FirlatmaYardim.saplanmaYonu(this.m_20184_(), sonuc.m_82434_(), 0.82);
        this.f_19804_.m_135381_(SAPLI_YAW, FirlatmaYardim.yaw(yon));
        this.f_19804_.m_135381_(SAPLI_PITCH, FirlatmaYardim.pitch(yon));
        this.f_19804_.m_135381_(SAPLI, true);
        this.sapliBlok = sonuc.m_82425_();
        // Pushes the hammer 0.1 along the embed direction into the hit point, then zeroes its
        // velocity and keeps gravity off so it stays put.
        this.m_146884_(sonuc.m_82450_().m_82549_(yon.m_82490_(0.1)));
        this.m_20256_(Vec3.f_82478_);
        this.m_20242_(true);
        if (this.m_9236_() instanceof ServerLevel sl) Yikim.sars(sl, this.m_20182_(), 8.0, 0.12f);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6f, 0.7f);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12515_, SoundSource.PLAYERS, 1.0f, 0.6f);
        if (this.m_9236_() instanceof ServerLevel sl) {
            BlockState bs = this.m_9236_().m_8055_(sonuc.m_82425_());
            if (!bs.m_60795_()) {
                sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.2, 0.2, 0.2, 0.15);
            }
        }
    }

    @Override
    public void m_8119_() {
        // The embedded branch always returns before super.m_8119_, so an embedded hammer never
        // moves on its own.
        if (this.sapliMi()) {
            this.m_20256_(Vec3.f_82478_);
            if (!this.m_9236_().f_46443_) {
                Entity sahip = this.m_19749_();
                if (this.donuyorMu()) {
                    // Bloktan sökülürken her iki tikte bir blok ve kıvılcım parçacıkları.
                    if (this.sokulme % 2 == 0 && this.m_9236_() instanceof ServerLevel sl) {
                        BlockState bs = this.sapliBlok != null ? this.m_9236_().m_8055_(this.sapliBlok) : null;
                        if (bs != null && !bs.m_60795_()) {
                            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                                this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.15, 0.1, 0.15, 0.1);
                        }
                        sl.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 4, 0.2, 0.2, 0.2, 0.2);
                    }
                    // The sixth tick takes sokulme to 0; SAPLI is cleared and DONUYOR stays set,
                    // so from the next tick the normal return branch steers the hammer.
                    if (--this.sokulme <= 0) { // söküldü: saplandığı yönün tersine fırlayıp dönüşe geçer
                        this.f_19804_.m_135381_(SAPLI, false);
                        Vec3 cik = FirlatmaYardim.yon(this.sapliYaw(), this.sapliPitch()).m_82548_();
                        this.m_146884_(this.m_20182_().m_82549_(cik.m_82490_(0.35)));
                        // Launch velocity is the reversed embed direction times 0.6 plus 0.3
                        // upward, and f_19797_ resets so the return ramp starts fresh.
                        this.m_20256_(cik.m_82490_(0.6).m_82520_(0, 0.3, 0));
                        this.f_19797_ = 0;
                        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_11668_, SoundSource.PLAYERS, 0.45f, 1.5f);
                    }
                    return;
                }
                // Sahibi saplı çekice yaklaşırsa çekiç eline geçer.
                if (sahip != null && sahip.m_6084_() && sahip.m_20280_(this) < 2.6) {
                    sahibineVer(sahip);
                    return;
                }
                // Saplandığı blok gittiyse çekiç düşer.
                if (this.f_19797_ % 5 == 0 && FirlatmaYardim.blokGitti(this.m_9236_(), this.sapliBlok)) {
                    this.f_19804_.m_135381_(SAPLI, false);
                    this.sapliBlok = null;
                    this.m_20334_(0, -0.05, 0);
                    this.dus();
                }
            } else {
                // İstemci: saplandığı tiki kaydet, arada bir kıvılcım çıkar.
                if (this.sapliBas < 0) this.sapliBas = this.f_19797_;
                if (this.f_19797_ % 6 == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_175830_,
                        this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 0, 0.05, 0);
                }
            }
            return;
        }

        if (this.m_9236_().f_46443_) {
            this.sapliBas = -1;
            this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 0, 0, 0);
        } else if (!this.donuyorMu() && this.f_19797_ > MAX_UCUS && this.m_20068_()) {
            this.dus();
        }

        // Dünyanın altına düşen çekiç kendiliğinden geri döner.
        if (!this.m_9236_().f_46443_ && !this.donuyorMu()
            && this.m_20186_() < this.m_9236_().m_141937_()) {
            this.geriDon();
        }

        if (this.donuyorMu()) {
            Entity sahip = this.m_19749_();
            // Sahip yoksa, öldüyse ya da dönüş çok uzadıysa çekiç olduğu yere eşya olarak düşer.
            if (sahip == null || !sahip.m_6084_() || this.f_19797_ > 600) {
                if (!this.m_9236_().f_46443_) {
                    this.m_19983_(this.m_7846_());
                    this.m_146870_();
                }
                return;
            }
            // Dönüşte bloklardan geçer.
            this.f_19794_ = true;
            // Aims at a point 0.4 below the owner's m_146892_ position; within 1.6 of it the
            // server hands the hammer over.
            Vec3 yon = sahip.m_146892_().m_82492_(0, 0.4, 0).m_82546_(this.m_20182_());
            if (!this.m_9236_().f_46443_ && yon.m_82553_() < 1.6) {
                sahibineVer(sahip);
                return;
            }
            if (!this.m_9236_().f_46443_) {
                this.donusVuruslari(sahip);
            }
            // Hız tavana kadar giderek artar.
            double hiz = Math.min(DONUS_HIZI, 0.7 + this.f_19797_ * 0.16);
            Vec3 istenen = yon.m_82541_().m_82490_(hiz);
            // Mevcut hızdan sahibine doğru yöne yumuşak geçiş.
            float don = Math.min(1.0f, 0.25f + this.f_19797_ * 0.08f);
            this.m_20256_(this.m_20184_().m_82490_(1.0f - don).m_82549_(istenen.m_82490_(don)));
        }

        // Also reached by outgoing and falling hammers; the parent tick moves the hammer and
        // reports hits to m_5790_ and m_8060_.
        super.m_8119_();
    }

    /** Dönen çekiç yolundaki canlılara birer kez vurur. */
    private void donusVuruslari(Entity sahip) {
        // Searches the bounding box grown by 0.5 and excludes the owner, dead creatures, ids
        // already struck, and anyone Gucler.etkilenir rejects for this owner.
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(0.5),
                t -> t != sahip && t.m_6084_() && !this.donusteVurulanlar.contains(t.m_19879_())
                    && Gucler.etkilenir(t, sahip))) {
            this.donusteVurulanlar.add(e.m_19879_());
            e.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(DONUS_HASARI));
            Vec3 h = this.m_20184_();
            // Knockback strength 0.8, aimed from the negated horizontal velocity components.
            e.m_147240_(0.8, -h.f_82479_, -h.f_82481_);
            this.m_9236_().m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4f, 1.6f);
        }
    }

    /** Çekici sahibine geri verir; veremezse yere bırakır. */
    private void sahibineVer(Entity sahip) {
        ItemStack cekic = this.m_7846_();
        if (sahip instanceof Player oyuncu) {
            // The hand to swing comes from the stack's "evsaria_sol_el" flag, read only when the
            // stack has a tag.
            boolean sol = cekic.m_41782_() && cekic.m_41783_().m_128471_("evsaria_sol_el");
            // When ElYardimci.geriVer fails the stack is dropped and there is no swing; the sound
            // and removal below happen in every case.
            if (!ElYardimci.geriVer(oyuncu, cekic)) this.m_19983_(cekic);
            // Yalnızca dönerek gelen çekiç yakalanınca el sallanır.
            else if (this.donuyorMu()) {
                oyuncu.m_21011_(sol ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, true);
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 12, 0.2, 0.2, 0.2, 0.25);
                }
            }
        } else {
            this.m_19983_(cekic);
        }
        this.m_9236_().m_6263_(null, sahip.m_20185_(), sahip.m_20186_(), sahip.m_20189_(),
            ModSounds.CEKIC_DONUS.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Yalnızca gidişte, uçarken vurur; dönüşteki vuruşları donusVuruslari yapar.
        if (this.sapliMi() || this.donuyorMu() || !this.m_20068_()) return false;
        return entity != this.m_19749_() && super.m_5603_(entity);
    }

    @Override
    protected void m_5790_(EntityHitResult sonuc) {
        if (this.m_9236_().f_46443_ || this.donuyorMu() || this.sapliMi() || !this.m_20068_()) return;
        // Hedefe hasar ve geri itme, çarptığı yere yıldırım.
        var e = sonuc.m_82443_();
        Entity sahip = this.m_19749_();
        // Impact damage is 12 × (0.6 + 0.4 × guc) before Ayarlar.hasar, e.g. guc 1 gives 12 and
        // guc 0.5 gives 9.6.
        e.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(12f * (0.6f + 0.4f * this.guc)));
        if (e instanceof LivingEntity le) { Vec3 h = this.m_20184_(); le.m_147240_(1.2, -h.f_82479_, -h.f_82481_); }
        this.carpma(e.m_20182_());
        // Çarpınca çekiç geri seker ve düşmeye başlar.
        Vec3 h = this.m_20184_();
        // Velocity becomes -0.15 of itself plus 0.25 upward, e.g. (2, 0, 0) turns into (-0.3,
        // 0.25, 0).
        this.m_20256_(h.m_82490_(-0.15).m_82520_(0, 0.25, 0));
        this.dus();
    }

    @Override
    protected void m_8060_(BlockHitResult sonuc) {
        // Returning hammers pass through blocks and embedded ones ignore them, so neither embeds
        // again.
        if (this.donuyorMu() || this.sapliMi()) return;
        super.m_8060_(sonuc);
        if (this.m_9236_().f_46443_) {
            // İstemcide saplanacak çekici hemen durdur.
            if (sonuc.m_82434_() != Direction.DOWN) FirlatmaYardim.istemciDurdur(this, sonuc);
            return;
        }
        // Yıldırım yalnızca uçarken çarpınca düşer, düşen çekiçte değil.
        if (this.m_20068_()) this.carpma(sonuc.m_82450_());
        if (sonuc.m_82434_() == Direction.DOWN) {
            // Alttan tavana çarptı: saplanmaz, aşağı düşer.
            Vec3 h = this.m_20184_();
            this.m_146884_(sonuc.m_82450_().m_82520_(0, -0.15, 0));
            this.m_20334_(h.f_82479_ * 0.25, -0.1, h.f_82481_ * 0.25);
            // Hız değişikliği istemciye gönderilsin.
            this.f_19812_ = true;
            this.dus();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4f, 1.2f);
            return;
        }
        // Yana ya da üstten çarptı: saplan.
        saplan(sonuc);
    }

    private void carpma(Vec3 yer) {
        // Only on the server and only with a living owner; power is 4 + 4 × guc, e.g. 8 at guc 1,
        // with 2.5 as the other argument.
        if (this.m_9236_() instanceof ServerLevel sl && this.m_19749_() instanceof LivingEntity sahip) {
            FirtinaYetenekleri.yildirimDusur(sl, yer, sahip, 4f + 4f * this.guc, 2.5);
        }
        // Her çarpmada çekiç bir birim aşınır ama bu yolla kırılmaz.
        ItemStack cekic = this.m_7846_();
        if (cekic.m_41763_()) {
            // The damage value is capped one below m_41776_(), e.g. with a maximum of 100 it stays
            // at 99, and the stack is stored again so later reads see the wear.
            cekic.m_41721_(Math.min(cekic.m_41773_() + 1, cekic.m_41776_() - 1));
            this.m_37446_(cekic);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Donuyor", this.donuyorMu());
        tag.m_128379_("Sapli", this.sapliMi());
        tag.m_128350_("SapliYaw", this.sapliYaw());
        tag.m_128350_("SapliPitch", this.sapliPitch());
        // Stored as the inverse of the gravity flag, which m_7378_ restores with
        // m_20242_(!Dusuyor).
        tag.m_128379_("Dusuyor", !this.m_20068_());
        tag.m_128350_("Guc", this.guc);
        // The block position is packed into a long and is restored only when the key is present.
        if (this.sapliBlok != null) tag.m_128356_("SapliBlok", this.sapliBlok.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DONUYOR, tag.m_128471_("Donuyor"));
        this.f_19804_.m_135381_(SAPLI, tag.m_128471_("Sapli"));
        this.f_19804_.m_135381_(SAPLI_YAW, tag.m_128457_("SapliYaw"));
        this.f_19804_.m_135381_(SAPLI_PITCH, tag.m_128457_("SapliPitch"));
        this.m_20242_(!tag.m_128471_("Dusuyor"));
        this.guc = tag.m_128457_("Guc");
        if (tag.m_128441_("SapliBlok")) this.sapliBlok = BlockPos.m_122022_(tag.m_128454_("SapliBlok"));
    }
}

package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.Basarimlar;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.guc.Gucler;
import com.evsaria.item.ElYardimci;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fırlatılan kalkan: düşmanlar arasında seker, duvardan yansır, hiç vurmadıysa
 * bloğa saplanır. Vurduktan sonra ya da L ile çağrılınca sahibine geri döner.
 */
public class DonenKalkanEntity extends ThrowableItemProjectile {

    private static final EntityDataAccessor<Boolean> DONUYOR =
            SynchedEntityData.m_135353_(DonenKalkanEntity.class, EntityDataSerializers.f_135035_);
    /** Kalkan bir bloğa saplandı -- geri alınmayı bekliyor. */
    private static final EntityDataAccessor<Boolean> SAPLI =
            SynchedEntityData.m_135353_(DonenKalkanEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> SAPLI_YAW =
            SynchedEntityData.m_135353_(DonenKalkanEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SAPLI_PITCH =
            SynchedEntityData.m_135353_(DonenKalkanEntity.class, EntityDataSerializers.f_135029_);

    private static final float HASAR = 8.0F;
    /** Hayalet kalkan: item vermez/düşürmez, yıpranmaz ve saplanmaz; hep geri döner. */
    private boolean hayalet = false;

    /** Kalkanı hayalet yapar; zincirleme kullanım için kendini döner. */
    public DonenKalkanEntity hayalet() {
        this.hayalet = true;
        return this;
    }

    private static final int MAX_HEDEF = 4;
    private static final double SEKME_MENZILI = 12.0;
    /** Hedeften hedefe sekme hızı. */
    private static final double SEKME_HIZI = 1.8;
    private static final int DONUS_SURESI = 15;
    private static final double DONUS_HIZI = 1.6;

    private final List<Integer> vurulanlar = new ArrayList<>();
    private int hedefId = -1;
    /** Son atıştan ya da son sekmeden beri geçen tick. */
    private int ucusZamani = 0;
    /** Toplam uçuş süresi; aşılırsa kalkan ne olursa olsun geri döner. */
    private int toplamUcus = 0;
    /** Duvardan yansıma sayacı; en fazla MAX_DUVAR_SEKME kez yansır. */
    private int duvarSekme = 0;
    private static final int MAX_DUVAR_SEKME = 2;

    // --- Geri dönüş ---
    private int donusZamani = 0;

    // --- Saplanma ---
    private BlockPos sapliBlok;
    private int sokulme;

    /** İstemcide saplanmanın başladığı tick (-1: beklemede). */
    public int sapliBas = -1;
    private final List<Integer> donusteVurulanlar = new ArrayList<>();

    public DonenKalkanEntity(EntityType<? extends DonenKalkanEntity> type, Level level) {
        super(type, level);
        // Shields start in the same flag state that geriDon and saplan set, and dus() is the only
        // place that clears it.
        this.m_20242_(true);
    }

    public DonenKalkanEntity(Level level, LivingEntity owner) {
        super(ModEntities.DONEN_KALKAN.get(), owner, level);
        this.m_20242_(true);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.DONEN_KALKAN.get();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DONUYOR, false);
        this.f_19804_.m_135372_(SAPLI, false);
        this.f_19804_.m_135372_(SAPLI_YAW, 0.0F);
        this.f_19804_.m_135372_(SAPLI_PITCH, 0.0F);
    }

    public boolean donuyorMu() {
        return this.f_19804_.m_135370_(DONUYOR);
    }

    public boolean sapliMi() {
        return this.f_19804_.m_135370_(SAPLI);
    }

    public float sapliYaw() {
        return this.f_19804_.m_135370_(SAPLI_YAW);
    }

    public float sapliPitch() {
        return this.f_19804_.m_135370_(SAPLI_PITCH);
    }

    /** Geri dönüş moduna geç (saplıysa önce birkaç tick içinde sökülür). */
    private void geriDon() {
        // A stuck, non-ghost shield keeps SAPLI set and waits out sokulme in the stuck branch of
        // the tick. A ghost, or a shield that is not stuck, clears SAPLI and flies at once.
        if (this.sapliMi() && !this.hayalet) {
            this.sokulme = 5;
        } else {
            this.f_19804_.m_135381_(SAPLI, false);
        }
        this.f_19804_.m_135381_(DONUYOR, true);
        this.hedefId = -1;
        this.donusZamani = 0;
        // Clearing this list lets each return pass hit every enemy once more, even ones hit on an
        // earlier return.
        this.donusteVurulanlar.clear();
        this.m_20242_(true);
    }

    /** Hedef bulamayınca yer çekimine bırak; hayalet kalkan bunun yerine geri döner. */
    private void dus() {
        if (this.hayalet) {
            this.geriDon();
            return;
        }
        this.hedefId = -1;
        if (this.m_20068_()) this.m_20242_(false);
    }

    /** L ile geri çağırma: oyuncunun henüz dönmeyen tüm kalkanları geri döner. */
    public static void geriCagir(ServerPlayer p) {
        for (DonenKalkanEntity k : p.m_284548_().m_143280_(
                ModEntities.DONEN_KALKAN.get(),
                e -> e.m_19749_() == p)) {
            // Zaten dönmekte olanlar atlanır.
            if (k.donuyorMu()) continue;
            k.geriDon();
            k.m_9236_().m_6263_(null, k.m_20185_(), k.m_20186_(), k.m_20189_(),
                    SoundEvents.f_12516_, SoundSource.PLAYERS, 1.0F, 1.3F);
        }
    }

    @Override
    protected float m_7139_() {
        return 0.045F;
    }

    @Override
    public void m_8119_() {
        if (this.sapliMi()) {
            this.m_20256_(Vec3.f_82478_);
            if (!this.m_9236_().f_46443_) {
                Entity sahip = this.m_19749_();
                if (this.donuyorMu()) {
                    // sokulme counts down from the 5 set in geriDon, so a stuck shield pops out on
                    // the fifth server tick after recall. Neither sokulme nor the other counters
                    // are written to the tag, so a shield saved mid-countdown loads with 0, and
                    // --0 gives -1 and frees it on its first tick.
                    if (--this.sokulme <= 0) {
                        this.f_19804_.m_135381_(SAPLI, false);
                        // Pop-out moves 0.3 along cik, which is derived from the synced stuck
                        // angles, and launches at speed 0.5 plus 0.2 upward. After that, the
                        // return branch below steers it home.
                        Vec3 cik = FirlatmaYardim.yon(this.sapliYaw(), this.sapliPitch()).m_82548_();
                        this.m_146884_(this.m_20182_().m_82549_(cik.m_82490_(0.3)));
                        this.m_20256_(cik.m_82490_(0.5).m_82520_(0.0, 0.2, 0.0));
                        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                ModSounds.KALKAN_SEKME.get(), SoundSource.PLAYERS, 0.6F, 1.5F);
                    } else if (this.m_9236_() instanceof ServerLevel sl
                            && this.sapliBlok != null
                            && !this.m_9236_().m_8055_(this.sapliBlok).m_60795_()) {
                        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                                        this.m_9236_().m_8055_(this.sapliBlok)),
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                4, 0.15, 0.1, 0.15, 0.1);
                    }
                    // A stuck shield returns before super.m_8119_, so no movement is applied while
                    // it is embedded or counting down.
                    return;
                }
                // Sahibi yakına gelince saplı kalkanı alır.
                if (sahip != null && sahip.m_6084_() && sahip.m_20280_(this) < 2.6) {
                    this.sahibineVer(sahip);
                    return;
                }
                // Saplandığı blok yok olduysa havada asılı kalmasın -- düşür.
                if (this.f_19797_ % 5 == 0
                        && FirlatmaYardim.blokGitti(this.m_9236_(), this.sapliBlok)) {
                    this.f_19804_.m_135381_(SAPLI, false);
                    this.sapliBlok = null;
                    this.m_20334_(0.0, -0.05, 0.0);
                    this.m_20242_(false);
                }
            } else if (this.sapliBas < 0) {
                // Records the first client tick of each stuck period. The airborne path below
                // resets it to -1, so every new sticking gets a fresh start tick.
                this.sapliBas = this.f_19797_;
            }
            return;
        }
        if (this.m_9236_().f_46443_) this.sapliBas = -1;

        // Havada: seçili hedefe düz sek, hedef yoksa/bittiyse düş ya da geri dön.
        if (!this.m_9236_().f_46443_ && !this.donuyorMu()) {
            // Dünyanın altına düştüyse ya da toplam uçuş 200 tick'i aştıysa geri dön.
            this.toplamUcus++;
            // Whether it fell below the world or passed 200 ticks (10 seconds) in total, the same
            // geriDon path is used.
            if (this.m_20186_() < this.m_9236_().m_141937_() || this.toplamUcus > 200) {
                this.geriDon();
            }

            this.ucusZamani++;
            if (this.hedefId != -1) {
                // Hedef varsa her tick ona doğru yön alır.
                Entity hedef = this.m_9236_().m_6815_(this.hedefId);
                if (hedef != null && hedef.m_6084_()) {
                    Vec3 yon = hedef.m_20191_().m_82399_().m_82546_(this.m_20182_());
                    this.m_20256_(yon.m_82541_().m_82490_(SEKME_HIZI));
                    this.f_19812_ = true;
                } else {
                    // Hedef yok oldu.
                    this.hedefId = -1;
                    this.geriDon();
                }
            }

            // Hedefsiz uçuş 15 tick'i (0.75 saniye) aştı.
            if (this.hedefId == -1 && this.ucusZamani > 15) {
                // An empty list means no entity was hit, so the shield drops instead of returning.
                // A ghost shield returns anyway, through dus().
                if (this.vurulanlar.isEmpty()) {
                    // Kimseyi vurmadı: düş.
                    this.dus();
                } else {
                    // En az bir hedef vuruldu: geri dön.
                    this.geriDon();
                }
            }
            // Hedefe uçuş 60 tick'i (3 saniye) aştıysa geri dön.
            if (this.hedefId != -1 && this.ucusZamani > 60) {
                this.geriDon();
            }
        }

        if (this.donuyorMu()) {
            Entity sahip = this.m_19749_();
            this.donusZamani++;
            // If the owner is missing, dead, or 400 ticks (20 seconds) have passed on the return,
            // the shield gives up. A non-ghost drops its item where it is. The client returns too,
            // skipping the movement tick.
            if (sahip == null || !sahip.m_6084_() || this.donusZamani > 400) {
                if (!this.m_9236_().f_46443_) {
                    if (!this.hayalet) this.m_19983_(this.m_7846_());
                    this.m_146870_();
                }
                return;
            }
            this.f_19794_ = true;
            Vec3 hedef = sahip.m_146892_().m_82492_(0.0, 0.4, 0.0);
            Vec3 yon = hedef.m_82546_(this.m_20182_());
            // Arrival is at a distance under 1.5 from a point 0.4 below the owner's eye position.
            // This check is server-only, and the client keeps flying until removal reaches it.
            if (!this.m_9236_().f_46443_ && yon.m_82553_() < 1.5) {
                this.sahibineVer(sahip);
                return;
            }
            if (!this.m_9236_().f_46443_) this.donusVuruslari(sahip);
            // Hızlanarak dön: 0.80'den her tick +0.12, en çok DONUS_HIZI; yön de
            // her tick biraz daha sahibine döner.
            double hiz = Math.min(DONUS_HIZI, 0.8 + this.donusZamani * 0.12);
            // The steering weight is 0.37 on tick 1 and reaches 1.0 on tick 10. From then on the
            // old motion is dropped entirely and the shield flies straight at the owner.
            float don = Math.min(1.0F, 0.3F + this.donusZamani * 0.07F);
            this.m_20256_(this.m_20184_().m_82490_(1.0F - don)
                    .m_82549_(yon.m_82541_().m_82490_(hiz * don)));
        }

        super.m_8119_();
    }

    private void sahibineVer(Entity sahip) {
        if (this.hayalet) {
            // Hayalet kalkan item vermez; parçacıkla yok olur.
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        8, 0.2, 0.2, 0.2, 0.02);
            }
            this.m_146870_();
            return;
        }
        ItemStack kalkan = this.m_7846_();
        if (sahip instanceof Player oyuncu) {
            // The tag flag picks the off hand for the catch swing. A stack without a tag swings
            // the main hand.
            boolean sol = kalkan.m_41782_()
                    && kalkan.m_41783_().m_128471_("evsaria_sol_el");
            // Ele verilemezse yere bırak.
            if (!ElYardimci.geriVer(oyuncu, kalkan)) {
                this.m_19983_(kalkan);
            } else if (this.donuyorMu()) {
                oyuncu.m_21011_(sol ? InteractionHand.OFF_HAND
                        : InteractionHand.MAIN_HAND, true);
            }
        } else {
            this.m_19983_(kalkan);
        }
        this.m_9236_().m_6263_(null, sahip.m_20185_(), sahip.m_20186_(), sahip.m_20189_(),
                SoundEvents.f_11677_, SoundSource.PLAYERS, 1.0F, 1.2F);
        this.m_146870_();
    }

    private void donusVuruslari(Entity sahip) {
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(0.4),
                e1 -> e1 != sahip && e1.m_6084_()
                        && !this.donusteVurulanlar.contains(e1.m_19879_())
                        && dusmanMi(e1, sahip)
                        && Gucler.etkilenir(e1, sahip))) {
            this.donusteVurulanlar.add(e.m_19879_());
            // Return hits deal 60% of HASAR, which is 4.8 before Ayarlar.hasar scales it.
            e.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(HASAR * 0.6F));
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.KALKAN_SEKME.get(), SoundSource.PLAYERS, 0.8F, 1.4F);
        }
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        if (this.sapliMi()) return false;
        // Already-hit ids and the owner are excluded here, so the shield passes through them
        // rather than colliding again.
        return entity != this.m_19749_()
                && !this.vurulanlar.contains(entity.m_19879_())
                && super.m_5603_(entity);
    }

    /** Havadaki kalkan bir varlığa çarptı: hasar ver, yıprat, sıradaki hedefe sek. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) return;
        // Geri dönerken çarpma burada işlenmez (dönüş vuruşları tick içinde).
        if (this.donuyorMu()) return;
        Entity vurulan = result.m_82443_();
        // Aynı hedefi ikinci kez vurma.
        if (this.vurulanlar.contains(vurulan.m_19879_())) return;
        this.vurulanlar.add(vurulan.m_19879_());
        // The achievement fires on the fourth distinct target. Further hits cannot push the count
        // past MAX_HEDEF, because retargeting stops there.
        if (this.vurulanlar.size() >= MAX_HEDEF
                && this.m_19749_() instanceof ServerPlayer sp) {
            Basarimlar.ver(sp, "kalkan_sekme");
        }
        vurulan.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), Ayarlar.hasar(HASAR));
        // Vurulan hedef hafifçe geri itilsin.
        if (vurulan instanceof LivingEntity canli) {
            Vec3 hareket = this.m_20184_();
            // Knockback strength is 0.8, with the direction taken from the negated horizontal
            // motion of the shield at impact.
            canli.m_147240_(0.8, -hareket.f_82479_, -hareket.f_82481_);
        }
        // Dayanıklılık her vuruşta düşer.
        this.dayanikliligiAzalt();
        // Her sekmede ses perdesi yükselir.
        float perde = 0.9F + this.vurulanlar.size() * 0.15F;
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.KALKAN_SEKME.get(), SoundSource.PLAYERS, 1.0F, perde);

        // Menzildeki en yakın düşmana sek; hedef kalmadıysa (veya limit dolduysa) geri dön.
        LivingEntity sonraki = this.vurulanlar.size() < MAX_HEDEF
                ? this.sonrakiHedefiBul() : null;
        if (sonraki != null) {
            this.hedefId = sonraki.m_19879_();
            this.ucusZamani = 0;
            this.m_20242_(true);
            Vec3 yon = sonraki.m_20191_().m_82399_().m_82546_(this.m_20182_());
            this.m_20256_(yon.m_82541_().m_82490_(SEKME_HIZI));
            this.f_19812_ = true;
        } else {
            this.geriDon();
        }
    }

    /** Menzilde görünen, henüz vurulmamış en yakın düşman. */
    private LivingEntity sonrakiHedefiBul() {
        Entity sahip = this.m_19749_();
        AABB alan = this.m_20191_().m_82400_(SEKME_MENZILI);
        return this.m_9236_().m_6443_(LivingEntity.class, alan,
                aday -> aday.m_6084_() && aday != sahip
                        && !this.vurulanlar.contains(aday.m_19879_())
                        && dusmanMi(aday, sahip)
                        && aday.m_142582_(this))
                .stream()
                .min(Comparator.comparingDouble(aday -> aday.m_20280_(this)))
                .orElse(null);
    }

    /** Düşman mı? Canavarlar her zaman; diğer moblar yalnız sahibini hedefliyorsa. */
    private static boolean dusmanMi(LivingEntity aday, Entity sahip) {
        // With a null owner only Enemy instances qualify, because the Mob branch requires sahip to
        // be non-null.
        if (aday instanceof Enemy) return true;
        return aday instanceof Mob mob
                && sahip != null && mob.m_5448_() == sahip;
    }

    private void dayanikliligiAzalt() {
        if (this.hayalet) return; // hayalet kalkan yıpranmaz
        ItemStack kalkan = this.m_7846_();
        if (kalkan.m_41763_()) {
            // Dayanıklılık son puanda durur; kalkan kırılmaz.
            kalkan.m_41721_(Math.min(kalkan.m_41773_() + 1, kalkan.m_41776_() - 1));
            // The damaged copy is written back, so the stack later given to the owner or dropped
            // carries the wear.
            this.m_37446_(kalkan);
        }
    }

    // --- Bloğa sekme + saplanma ---

    @Override
    protected void m_8060_(BlockHitResult result) {
        // A returning or stuck shield ignores block hits, which keeps the reflection and sticking
        // logic from acting on it again.
        if (this.donuyorMu() || this.sapliMi()) return;
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) {
            // İstemcide uçuşu hemen durdur; saplanma durumu sunucudan gelir.
            FirlatmaYardim.istemciDurdur(this, result);
            return;
        }

        // 1. Sıradaki bir hedef varsa duvara saplanmadan ona sek.
        LivingEntity sonraki = this.vurulanlar.size() < MAX_HEDEF
                ? this.sonrakiHedefiBul() : null;
        if (sonraki != null) {
            this.hedefId = sonraki.m_19879_();
            this.ucusZamani = 0; // Yeni hedefe uçuş süresi baştan sayılır.
            this.m_20242_(true);
            Vec3 yon = sonraki.m_20191_().m_82399_().m_82546_(this.m_20182_());
            this.m_20256_(yon.m_82541_().m_82490_(SEKME_HIZI));
            this.f_19812_ = true;
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.KALKAN_SEKME.get(), SoundSource.PLAYERS, 0.9F, 1.2F);
            return;
        }

        // 2. Hedef yoksa ve hâlâ yer çekimsiz uçuyorsa duvardan yansı (en fazla
        // MAX_DUVAR_SEKME kez, hız %90'a düşer).
        if (this.m_20068_() && this.duvarSekme < MAX_DUVAR_SEKME) {
            Vec3 h = this.m_20184_();
            Vec3 n = Vec3.m_82528_(result.m_82434_().m_122436_());
            // Mirror reflection v - 2(v·n)n, scaled by 0.9. For example, v = (1,0,0) against a
            // face with n = (-1,0,0) gives dot -1, then (1,0,0) - (2,0,0) = (-1,0,0), and ×0.9 =
            // (-0.9,0,0).
            Vec3 yansima = h.m_82546_(n.m_82490_(2.0 * h.m_82526_(n))).m_82490_(0.9);
            // A squared length above 0.25 means a speed above 0.5. A slower rebound falls through
            // to step 3 and returns or sticks instead.
            if (yansima.m_82556_() > 0.25) {
                this.duvarSekme++;
                this.ucusZamani = 0; // Yansımadan sonra uçuş süresi baştan sayılır.
                // Placing the shield 0.2 off the hit face along the normal makes the next tick
                // start outside the block it just hit.
                this.m_146884_(result.m_82450_().m_82549_(n.m_82490_(0.2)));
                this.m_20256_(yansima);
                this.f_19812_ = true;
                // Rikoşe parçacıkları ve sesi
                if (this.m_9236_() instanceof ServerLevel sl) {
                    BlockState bs = this.m_9236_().m_8055_(result.m_82425_());
                    sl.m_8767_(ParticleTypes.f_123797_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            8, 0.1, 0.1, 0.1, 0.25);
                    if (!bs.m_60795_()) {
                        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                10, 0.1, 0.1, 0.1, 0.1);
                    }
                }
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.KALKAN_SEKME.get(), SoundSource.PLAYERS, 1.0F, 1.0F + duvarSekme * 0.15F);
                return;
            }
        }

        // 3. Yansıyamadı: bir şey vurduysa ya da hayaletse geri dön, yoksa saplan.
        if (!this.vurulanlar.isEmpty()) {
            this.geriDon();
        } else if (this.hayalet) {
            // Hayalet kalkan saplanmaz.
            this.geriDon();
        } else {
            // Hiç vuramadan bloğa çarptı: saplan.
            this.saplan(result);
        }
    }

    /**
     * Bloğa saplanır. Yön {@link FirlatmaYardim#saplanmaYonu} ile hesaplanır ve
     * açı senkron verilerle istemciye iletilir. Hareket sıfırlanır, yer çekimi kapanır.
     */
    private void saplan(BlockHitResult result) {
        Vec3 yon = FirlatmaYardim.saplanmaYonu(this.m_20184_(), result.m_82434_(), 0.42);
        this.f_19804_.m_135381_(SAPLI_YAW, FirlatmaYardim.yaw(yon));
        this.f_19804_.m_135381_(SAPLI_PITCH, FirlatmaYardim.pitch(yon));
        // SAPLI is set after the yaw and pitch it depends on, and sapliBlok is stored for the
        // pickup-distance and block-gone checks.
        this.f_19804_.m_135381_(SAPLI, true);
        this.sapliBlok = result.m_82425_();
        // Çarpma noktasından biraz içeri oturt.
        this.m_146884_(result.m_82450_().m_82546_(yon.m_82490_(0.28)));
        this.m_20256_(Vec3.f_82478_);
        this.m_20242_(true);
        this.hedefId = -1;
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12515_, SoundSource.PLAYERS, 1.0F, 0.8F);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.35F, 1.7F);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                            this.m_9236_().m_8055_(result.m_82425_())),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    14, 0.15, 0.15, 0.15, 0.1);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Donuyor", this.donuyorMu());
        tag.m_128379_("Sapli", this.sapliMi());
        tag.m_128379_("Hayalet", this.hayalet);
        tag.m_128350_("SapliYaw", this.sapliYaw());
        tag.m_128350_("SapliPitch", this.sapliPitch());
        if (this.sapliBlok != null) tag.m_128356_("SapliBlok", this.sapliBlok.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DONUYOR, tag.m_128471_("Donuyor"));
        this.f_19804_.m_135381_(SAPLI, tag.m_128471_("Sapli"));
        this.hayalet = tag.m_128471_("Hayalet");
        this.f_19804_.m_135381_(SAPLI_YAW, tag.m_128457_("SapliYaw"));
        this.f_19804_.m_135381_(SAPLI_PITCH, tag.m_128457_("SapliPitch"));
        // Saplı ya da geri dönüyorsa yüklendikten sonra da yer çekimi kapalı kalsın.
        if (this.sapliMi() || this.donuyorMu()) this.m_20242_(true);
        if (tag.m_128441_("SapliBlok")) {
            this.sapliBlok = BlockPos.m_122022_(tag.m_128454_("SapliBlok"));
        }
    }
}

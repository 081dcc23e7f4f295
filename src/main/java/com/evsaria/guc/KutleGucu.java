/*
 * Implements a power with three modes, all server-side. r fires a small well at the point the
 * player looks at: it pulls nearby entities in and bursts when it expires. g lifts one locked
 * target, holds it in the air and slams it down, using delayed tasks from Zamanlayici. v lifts
 * every valid living entity within 8 blocks of the player, plus blocks torn loose when Yikim is
 * on, holds them and then drops them all at once. The active wells live in kuyular and the
 * reverse-gravity instances in tersler; sunucuTick advances both each tick and drops finished
 * entries, and sifirla empties both.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.item.ElYardimci;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Kütle gücü. Üç mod: KÜÇÜK KUYU (r32, çek–patlat), AĞIRLIK (kaldır–yere çak),
 *  TERS KÜTLE ÇEKİMİ (r8: herkes yukarı çekilir, asılı kalır, çökünce yere çakılır). */
public class KutleGucu extends Guc {

    KutleGucu() { super("kutle", 0xFF8A5CFF, 300, 160, 400); }

    // Yarıçap/hasar değerleri
    public static final double KUYU_MENZILI = 32;
    /**
     * Radius of the well's pull. It is also the distance at which the pull force reaches its
     * weakest value.
     */
    public static final double KUYU_YARICAPI = 9;
    public static final int KUYU_SURESI = 100;     // 5 sn
    public static final float KUYU_HASARI = 2f;
    public static final float AGIRLIK_HASARI = 6f;
    public static final double TERS_YARICAP = 8;
    public static final float TERS_HASARI = 7f;

    private final List<Kuyu> kuyular = new ArrayList<>();
    /**
     * One active well: its dimension key, centre, owner UUID, and the game ticks when it started
     * and when it bursts. sunucuTick removes the entry once the level time reaches son.
     */
    private record Kuyu(ResourceKey<Level> boyut, Vec3 merkez, UUID sahip, long baslangic, long son) {}

    @Override protected ItemStack kendiKaynak(Player p) { return ElYardimci.eldeki(p, ModItems.CEKIM_ELDIVENI.get()); }

    /**
     * The effect lasts 30 ticks but is renewed every 10 ticks, so it never lapses while pasif
     * keeps being called.
     */
    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Her 10 tikte kısa süreli efekt yenilenir
        if (p.f_19797_ % 10 == 0) p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, 1, false, false, true));
    }
    /**
     * Fall protection is unconditional for this power, whatever the player or mode.
     */
    @Override public boolean dusmeKorumasi(Player p) { return true; }

    /**
     * Both lists are cleared, so every pending well and reverse-gravity instance disappears
     * without bursting or crashing.
     */
    @Override public void sifirla() { kuyular.clear(); tersler.clear(); }

    /** 1. mod — küçük kuyu fırlatır. */
    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        // Ray from the player's eyes, at most KUYU_MENZILI (32) blocks long. Any result type
        // supplies the centre; only a block hit is adjusted below.
        HitResult vurus = p.m_19907_(KUYU_MENZILI, 1f, false);
        Vec3 merkez = vurus.m_82450_();
        if (vurus.m_6662_() == HitResult.Type.BLOCK)
            // Bloğa çarptıysa YÜZEYİN içi olmasın diye biraz geri çekip yükselt.
            merkez = merkez.m_82549_(p.m_20154_().m_82490_(-1.5)).m_82520_(0, 1, 0);
        long t = p.m_9236_().m_46467_();
        int sure = Ayarlar.kuyuSuresiTick();
        // The end tick is start plus the configured duration. With a duration of 100 and a current
        // time of 5000, the well bursts at tick 5000+100=5100.
        kuyular.add(new Kuyu(p.m_9236_().m_46472_(), merkez, p.m_20148_(), t, t + sure));
        // The visual gets the same duration as the entry, so the effect lasts exactly as long as
        // the well.
        Gorsel.kuyu(p.m_284548_(), merkez, (float) KUYU_YARICAPI, sure);
        Gorsel.poz(p, 15, Gorsel.POZ_ILERI);
        p.m_9236_().m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                ModSounds.KUTLE_KUYU.get(), SoundSource.PLAYERS, 2f, 1f);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        // Reverse-gravity instances advance before the wells on every server tick.
        tersTick(server);
        Iterator<Kuyu> it = kuyular.iterator();
        while (it.hasNext()) {
            Kuyu k = it.next();
            ServerLevel l = server.m_129880_(k.boyut());
            // An entry whose dimension can't be resolved is dropped without bursting.
            if (l == null) { it.remove(); continue; }
            long t = l.m_46467_();
            Vec3 m = k.merkez();

            // Burst. Living entities that Gucler.etkilenir allows, inside a cube of half-size 3
            // around the centre, are pushed away horizontally by 1.2 times their unit direction
            // and lifted by 0.6.
            if (t >= k.son()) {
                // Patlat: hafif itme + sarsıntı
                for (Entity e : l.m_6249_(null, new AABB(m, m).m_82400_(3),
                        e -> e instanceof LivingEntity && Gucler.etkilenir(e, k.sahip()))) {
                    Vec3 yon = e.m_20182_().m_82546_(m).m_82541_();
                    e.m_20334_(yon.f_82479_ * 1.2, 0.6, yon.f_82481_ * 1.2);
                    e.f_19864_ = true;
                }
                // The owner lookup gives null when the owner is not on this server. The burst
                // still runs, and that value is passed on to Yikim.kure.
                ServerPlayer sahipO = server.m_6846_().m_11259_(k.sahip());
                Yikim.kure(l, m, 2.4, sahipO, 6f, 80, 0.35f);
                Yikim.sars(l, m, 20, 0.45f);
                l.m_8767_(ParticleTypes.f_123789_, m.f_82479_, m.f_82480_, m.f_82481_, 80, 0.5, 0.5, 0.5, 0.6);
                Gorsel.halka(l, m.m_82520_(0, -0.8, 0), 5f, 14, 0x8A5CFF);
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.YER_SARSINTISI.get(),
                        SoundSource.PLAYERS, 1.2f, 1.4f);
                it.remove();
                continue;
            }

            // yas counts ticks since the well was made. The pull, damage, particles and sound
            // below are all timed from it.
            long yas = t - k.baslangic();
            // Her 8 tikte merkezin altında çevreyi savur
            if (yas % 8 == 4) {
                ServerPlayer sahipO = server.m_6846_().m_11259_(k.sahip());
                Yikim.savur(l, m.m_82520_(0, -2, 0), 7.2, sahipO, 2,
                        new Vec3(0, 0.45, 0), 0.15, 6f);
            }
            // Searches a cube of half-size 9, so corners reach about 15.6 blocks away. The
            // distance check below trims this to a sphere.
            for (Entity e : l.m_6249_(null, new AABB(m, m).m_82400_(KUYU_YARICAPI), KutleGucu::cekilebilir)) {
                if (e.m_20148_().equals(k.sahip())) continue;
                // Items, falling blocks and experience orbs are always pulled. Living entities are
                // pulled only if Gucler.etkilenir allows it. The owner is never pulled.
                if (!(e instanceof LivingEntity) || Gucler.etkilenir(e, k.sahip())) {
                    // The distance is measured from the entity's mid-height, not its feet, so tall
                    // mobs are aimed by their body.
                    Vec3 fark = m.m_82546_(e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0));
                    double d = fark.m_82553_();
                    // A distance under 0.001 is skipped because normalising that difference would
                    // have no usable direction.
                    if (d > KUYU_YARICAPI || d < 0.001) continue;
                    // Force grows linearly from 0.05 at the edge to 0.18 at the centre. For
                    // example, d=4.5 gives 0.05+0.13×0.5=0.115 per tick.
                    double kuvvet = 0.05 + 0.13 * (1 - d / KUYU_YARICAPI);
                    Vec3 yeni = e.m_20184_().m_82549_(fark.m_82541_().m_82490_(kuvvet));
                    // The accumulated velocity is capped at a length of 1.1, so repeated pulls
                    // can't build speed without limit.
                    if (yeni.m_82553_() > 1.1) yeni = yeni.m_82541_().m_82490_(1.1);
                    // Merkeze çok yakınsa yavaşlat
                    if (d < 1.2) yeni = yeni.m_82490_(0.3);
                    e.m_20256_(yeni);
                    e.f_19864_ = true;
                    e.m_183634_();

                    // Merkeze yaklaşanlara her 10 tikte hasar
                    if (e instanceof LivingEntity le && d < 2 && yas % 10 == 0) {
                        le.f_19802_ = 0;
                        le.m_6469_(Gucler.hasarKaynagi(l, k.sahip()), Ayarlar.hasar(2f));
                    }
                }
            }

            // Mor/siyah sarmal çekim efekti
            if (yas % 2 == 0) {
                for (int i = 0; i < 3; i++) {
                    // Three arms 120° apart turn 0.35 rad per tick. This runs only on even ages,
                    // so t-baslangic equals yas here.
                    double aci = (t - k.baslangic()) * 0.35 + i * Math.PI * 2 / 3;
                    // The radius shrinks in a 20-tick cycle, from 3.5 at age 0 to 3.5-18×0.15=0.8
                    // at age 18, and returns to 3.5 at age 20.
                    double r = 3.5 - (yas % 20) * 0.15;
                    l.m_8767_(MOR, m.f_82479_ + Math.cos(aci) * r, m.f_82480_ + Mth.m_14031_((float) aci) * 0.4,
                            m.f_82481_ + Math.sin(aci) * r, 1, 0, 0, 0, 0);
                }
                l.m_8767_(SIYAH, m.f_82479_, m.f_82480_, m.f_82481_, 3, 0.25, 0.25, 0.25, 0);
                l.m_8767_(ParticleTypes.f_123760_, m.f_82479_, m.f_82480_, m.f_82481_,
                        6, 2, 2, 2, 0.6);
            }
            // The sound plays at ages 30, 90, 150 and so on.
            if (yas % 60 == 30)
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.KUTLE_KUYU.get(),
                        SoundSource.PLAYERS, 1f, 0.8f);
        }
    }

    /** Kuyunun çekebileceği varlıklar (yaratıcı moddaki oyuncular hariç). */
    private static boolean cekilebilir(Entity e) {
        // Entities failing either check are never pulled.
        if (!e.m_6084_() || e.m_5833_()) return false;
        if (e instanceof Player p && p.m_7500_()) return false;
        // Only four kinds of entity qualify; all others are ignored by the well.
        return e instanceof LivingEntity || e instanceof ItemEntity || e instanceof FallingBlockEntity
                || e instanceof ExperienceOrb;
    }

    private static final DustParticleOptions MOR = new DustParticleOptions(new Vector3f(0.45f, 0.2f, 0.85f), 1.4f);
    private static final DustParticleOptions SIYAH = new DustParticleOptions(new Vector3f(0.05f, 0f, 0.1f), 2f);

    /** 2. mod — hedefi havaya kaldırır, kısa süre asılı tutar, sonra yere çakar.
     *  Hedef zaten havadaysa hemen çakar. */
    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        // Kilitli hedef
        java.util.List<LivingEntity> h = MucitYetenekleri.kilitliHedefler(p, p.m_9236_(), 1);
        // Without a locked target nothing happens, and returning false reports that the mode did
        // not run.
        if (h.isEmpty()) { mesaj(p, "buyu_hedef_yok"); return false; }
        LivingEntity e = h.get(0);
        ServerLevel l = p.m_284548_();
        // Etkileri kaldır; uçan (yaratıcı olmayan) oyuncunun uçuşunu kapat.
        e.m_21195_(MobEffects.f_19620_);
        e.m_21195_(MobEffects.f_19591_);
        // Flight is turned off and the ability change is sent to the client, but only for
        // non-creative players who are flying.
        if (e instanceof ServerPlayer hedef && hedef.m_150110_().f_35935_ && !hedef.m_7500_()) {
            hedef.m_150110_().f_35935_ = false; hedef.m_6885_();
        }

        // Being in water counts as not airborne, so a swimming target goes through the lift
        // sequence.
        boolean havada = !e.m_20096_() && !e.m_20069_();
        p.m_21011_(InteractionHand.MAIN_HAND, true);

        if (havada) {
            // An airborne target is slammed at once, with AGIRLIK_HASARI+2 = 8 damage instead of
            // 6.
            agirlikCak(l, p, e, AGIRLIK_HASARI + 2f);
            Gorsel.poz(p, 12, Gorsel.POZ_ILERI);
            return true;
        }

        // Önce havaya kaldırılıp asılı bekletilir.
        Gorsel.poz(p, 26, Gorsel.POZ_ILERI);
        // Grounded target: thrown upward, then steered by 14 scheduled tasks and a final slam at
        // tick 15.
        e.m_20334_(0, 1.15, 0);          // yukarı fırlat
        e.f_19864_ = true;
        Gorsel.halka(l, e.m_20182_().m_82520_(0, 0.05, 0), 1.8f, 14, 0x8A5CFF);
        l.m_8767_(ParticleTypes.f_123789_, e.m_20185_(), e.m_20186_() + 0.2, e.m_20189_(), 40, 0.5, 0.1, 0.5, 0.15);
        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.TERS_CEKIM.get(),
                SoundSource.PLAYERS, 1f, 1.6f);
        // 8. tikten sonra asılı tutulur; 15. tikte yere çakılır
        for (int t = 1; t <= 14; t++) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                // Each task captures e and checks it is still alive, so a target that dies
                // mid-sequence is left alone.
                if (!e.m_6084_()) return;
                // Ticks 1–7 let the launch play out freely. Ticks 8–14 overwrite the velocity with
                // a slow 0.02 rise, so the target hovers.
                if (tt >= 8) {                // dur ve asılı kal: hafif süzülme
                    e.m_20334_(0, 0.02, 0); e.f_19864_ = true;
                }
                e.m_183634_();
                l.m_8767_(MOR, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 3, 0.4, 0.4, 0.4, 0);
            });
        }
        // Asılı kalma bitince yere çak
        Zamanlayici.sonra(15, () -> { if (e.m_6084_()) agirlikCak(l, p, e, AGIRLIK_HASARI); });
        return true;
    }

    /** Ağırlık çakışı — hedefi yere gömer. */
    private static void agirlikCak(ServerLevel l, ServerPlayer p, LivingEntity e, float hasar) {
        // Applies the effect for 100 ticks at amplifier 3 before dealing damage through
        // Gucler.carp.
        e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3)); // 5 sn yavaşlat
        Gucler.carp(e, p, hasar, 0);
        // Yukarıdan hedefe mor ışın
        Gorsel.isin(l, e.m_20182_().m_82520_(0, 14, 0), e.m_20182_(), 12, 0x8A5CFF);
        // Eight particle puffs are stacked from 6 blocks above the target down to 6-7×0.8=0.4.
        for (int y = 0; y < 8; y++)      // yukarıdan siyah huzme
            l.m_8767_(SIYAH, e.m_20185_(), e.m_20186_() + 6 - y * 0.8, e.m_20189_(), 3, 0.3, 0.1, 0.3, 0);
        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.KUTLE_CARPMA.get(),
                SoundSource.PLAYERS, 1.8f, 1f);
    }

    /** 3. mod — TERS KÜTLE ÇEKİMİ: r8.
     *  Çevredeki canlılar ve (yıkım açıksa) kopan bloklar yükselir, asılı kalır,
     *  sonra yere çakılır. */
    // AKIŞ: önce yükselir (+3.5..5.5), sonra asılı kalır, 60 tikte düşer ve çevreyi sarsar.
    public static final int TERS_YUKSELIS = 16;
    /**
     * Together with TERS_YUKSELIS this gives the 60-tick lifetime (16 rising, 44 hanging) after
     * which tersTick crashes everything.
     */
    public static final int TERS_ASILI = 44;
    /**
     * yukseklik maps entity ids to target heights. The LinkedHashMap keeps insertion order, so
     * living entities are handled before torn blocks.
     */
    private record TersCekim(ResourceKey<Level> boyut, Vec3 merkez, UUID sahip, long baslangic,
                             java.util.Map<Integer, Double> yukseklik) {}
    private final List<TersCekim> tersler = new ArrayList<>();

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        java.util.Map<Integer, Double> hedefler = new java.util.LinkedHashMap<>();
        // The box is inflated by 8, and the squared-distance test (≤64) reduces it to a sphere of
        // radius 8.
        for (LivingEntity e : l.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(TERS_YARICAP),
                e -> MucitYetenekleri.hedefOlabilir(e, p)
                        && e.m_20280_(p) <= TERS_YARICAP * TERS_YARICAP)) {
            if (e instanceof Player o && o.m_7500_()) continue;   // yaratıcı moddakiler hariç
            // Uçuşu kapat
            if (e instanceof ServerPlayer o && o.m_150110_().f_35935_) {
                o.m_150110_().f_35935_ = false; o.m_6885_();
            }
            // Hedef yükseklik: +3.5..5.5
            hedefler.put(e.m_19879_(), e.m_20186_() + 3.5 + l.f_46441_.m_188500_() * 2);
        }
        // Yıkım açıksa çevreden en fazla 26 blok koparılır
        if (Yikim.acik()) {
            int kopan = 0;
            // Up to 120 random tries, stopping after 26 blocks have been torn loose.
            for (int deneme = 0; deneme < 120 && kopan < 26; deneme++) {
                double a = l.f_46441_.m_188500_() * 2 * Math.PI;
                // The horizontal distance ranges from 1.5 to 8. Taking the square root of the
                // random value pushes samples outward, spreading them roughly evenly over the
                // ring's area.
                double d = 1.5 + Math.sqrt(l.f_46441_.m_188500_()) * 6.5;
                net.minecraft.core.BlockPos bp = net.minecraft.core.BlockPos.m_274561_(
                        p.m_20185_() + Math.cos(a) * d, p.m_20186_() + 2, p.m_20189_() + Math.sin(a) * d);
                int i = 0;
                // Starts 2 blocks above the player's feet and steps down through air at most 6
                // times. If air continues the whole way, bs is still air.
                while (i < 6 && l.m_8055_(bp).m_60795_()) { bp = bp.m_7495_(); i++; }
                var bs = l.m_8055_(bp);
                // Yalnız üstü boş ve kırılabilir bloklar
                if (!l.m_8055_(bp.m_7494_()).m_60795_()) continue;
                if (!Yikim.kirilir(l, bp, bs, p, 6f)) continue;
                var fb = FallingBlockEntity.m_201971_(l, bp, bs);
                fb.f_31943_ = false; fb.m_20242_(true);          // yerçekimsiz
                fb.m_20334_(0, 0.25, 0); fb.f_19864_ = true;     // zayıf itki
                // A block's target height is 2.5 to 6 above its original position.
                hedefler.put(fb.m_19879_(), bp.m_123342_() + 2.5 + l.f_46441_.m_188500_() * 3.5);
                kopan++;
            }
        }
        // This returns false only when no entity was in range and no block was torn, so an
        // instance is never stored empty.
        if (hedefler.isEmpty()) { mesaj(p, "buyu_hedef_yok"); return false; }
        // The centre is the player's position at cast time. The instance does not follow the
        // player afterward.
        tersler.add(new TersCekim(l.m_46472_(), p.m_20182_(), p.m_20148_(), l.m_46467_(),
                hedefler));
        // Yerde büyük mor çember
        for (int i = 0; i < 40; i++) {
            double a = i * 2 * Math.PI / 40;
            l.m_8767_(MOR, p.m_20185_() + Math.cos(a) * TERS_YARICAP * 0.8, p.m_20186_() + 0.2,
                    p.m_20189_() + Math.sin(a) * TERS_YARICAP * 0.8, 2, 0, 0.5, 0, 0);
        }
        l.m_8767_(ParticleTypes.f_123789_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 60, 3,
                0.5, 3, 0.1);
        Gorsel.halka(l, p.m_20182_(), (float) TERS_YARICAP, 60, 0x8A5CFF);
        // The visual lasts TERS_ASILI+TERS_YUKSELIS = 60 ticks, matching the crash time.
        Gorsel.kuyu(l, p.m_20182_().m_82520_(0, 4.5, 0), 3f, TERS_ASILI + TERS_YUKSELIS);
        Gorsel.poz(p, 60, Gorsel.POZ_YUKARI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.TERS_CEKIM.get(),
                SoundSource.PLAYERS, 1.8f, 1f);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    private void tersTick(MinecraftServer server) {
        java.util.Iterator<TersCekim> it = tersler.iterator();
        while (it.hasNext()) {
            TersCekim tc = it.next();
            ServerLevel l = server.m_129880_(tc.boyut());
            if (l == null) { it.remove(); continue; }
            long yas = l.m_46467_() - tc.baslangic();
            ServerPlayer sahip = server.m_6846_().m_11259_(tc.sahip());
            Vec3 m = tc.merkez();
            // A crash happens at age 60, or at once if the owner is offline or dead.
            boolean cak = yas >= TERS_YUKSELIS + TERS_ASILI || sahip == null || !sahip.m_6084_();

            for (java.util.Map.Entry<Integer, Double> g : tc.yukseklik().entrySet()) {
                // Entities are looked up by id in the instance's level each tick. Missing or dead
                // ones are skipped and stay in the map.
                Entity e = l.m_6815_(g.getKey());
                if (e == null || !e.m_6084_()) continue;
                if (cak) {
                    // ÇÖK: hepsi birden ağır iner
                    if (e instanceof FallingBlockEntity fb) {
                        fb.m_20242_(false);
                        fb.m_20334_(0, -1.6, 0); fb.f_19864_ = true;
                    } else if (e instanceof LivingEntity le && sahip != null) {
                        Gucler.carp(le, sahip, TERS_HASARI, 0);
                        le.m_20334_(0, -2.0, 0); le.f_19864_ = true;
                    }
                    continue;
                }
                // YÜKSELİŞ + ASILI KALMA: hedef yüksekliğe yaylı çekim + hafif
                // dalgalanma (asılı kalınca canlı dursun).
                double hedefY = g.getValue() + (yas > TERS_YUKSELIS
                        ? Math.sin((yas + g.getKey()) * 0.15) * 0.25 : 0);
                // Spring pull toward the target height, limited to -0.25..0.45 per tick. A gap of
                // 4 blocks gives 0.72, clamped to 0.45; a gap of 0.5 gives 0.09.
                double dy = Mth.m_14008_((hedefY - e.m_20186_()) * 0.18, -0.25, 0.45);
                // Merkez etrafında hafif teğet dönüş
                Vec3 yan = e.m_20182_().m_82546_(m);
                // (-z, 0, x) is horizontal and perpendicular to the offset from the centre, which
                // turns entities around the centre.
                Vec3 teget = new Vec3(-yan.f_82481_, 0, yan.f_82479_);
                // An entity right above the centre gets no sideways push, since there is no
                // direction to normalise.
                teget = teget.m_82556_() < 1e-4 ? Vec3.f_82478_ : teget.m_82541_().m_82490_(0.05);
                // Keeping 60% of the horizontal velocity each tick damps drift, leaving only the
                // 0.05 swirl.
                e.m_20334_(e.m_20184_().f_82479_ * 0.6 + teget.f_82479_, dy,
                        e.m_20184_().f_82481_ * 0.6 + teget.f_82481_);
                e.f_19864_ = true;
                e.m_183634_();
                if (e instanceof LivingEntity le) {
                    // The effect is stripped every tick while the entity is held.
                    le.m_21195_(MobEffects.f_19620_);
                    if (yas % 4 == 0) l.m_8767_(MOR, le.m_20185_(), le.m_20186_() - 0.1,
                            le.m_20189_(), 2, 0.3, 0.1, 0.3, 0);
                }
            }
            if (cak) {
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.KUTLE_CARPMA.get(),
                        SoundSource.PLAYERS, 2.2f, 0.8f);
                Yikim.sars(l, m, 26, 0.6f);
                Gorsel.halka(l, m.m_82520_(0, 0.1, 0), (float) TERS_YARICAP, 12, 0x8A5CFF);
                it.remove();
            } else if (yas % 10 == 0) {
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                        net.minecraft.sounds.SoundEvents.f_11737_, SoundSource.PLAYERS, 1.2f, 0.6f);
            }
        }
    }
}

/*
 * Implements the Gelgit power for a full Gelgit armour set: R and V each queue a moving wave, G
 * queues a whirlpool at the looked-at point, and sunucuTick advances every queued effect once per
 * server tick until it expires or its level is gone. Waves and whirlpools live in two instance
 * lists that store dimension key, owner UUID and game times rather than live objects, so the owner
 * is looked up each tick and may be null. pasif adds underwater effects, healing and
 * extinguishing, and sifirla empties both lists.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.GelgitZirhi;
import com.evsaria.Gorsel;
import com.evsaria.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gelgit gücü — tam Gelgit Zırhı ile: dalga, girdap ve tsunami. Pasif:
 * sualtı efektleri, suyla temastayken can yenilenmesi ve yanmanın sönmesi.
 */
public class GelgitGucu extends Guc {

    public static final int RENK = 0x4FD8FF;
    /**
     * Ranges are in blocks and durations in ticks; a wave covers menzil in sure ticks, so the R
     * wave moves 18/16 = 1.125 blocks per tick and the tsunami 24/32 = 0.75.
     */
    public static final double DALGA_MENZIL = 18;
    public static final int DALGA_SURE = 16;
    public static final double DALGA_GENISLIK = 2.0;
    public static final float DALGA_HASAR = 7f;
    public static final double GIRDAP_MENZIL = 22;
    public static final float GIRDAP_YARICAP = 5.0f;
    public static final int GIRDAP_SURE = 100;
    public static final float GIRDAP_HASAR = 2f;
    public static final double TSUNAMI_MENZIL = 24;
    public static final int TSUNAMI_SURE = 32;
    public static final double TSUNAMI_GENISLIK = 7.0;
    public static final float TSUNAMI_HASAR = 12f;

    /**
     * bas is the launch point, yon the unit horizontal direction and baslangic the launch game
     * time; vurulan collects entity ids already hit so each entity is damaged at most once per
     * wave.
     */
    private record Dalga(ResourceKey<Level> boyut, UUID sahip, Vec3 bas, Vec3 yon,
                         double menzil, int sure, double genislik, double yukseklik,
                         float hasar, double itme, long baslangic, Set<Integer> vurulan) {}

    /**
     * son is the absolute game time after which the whirlpool is removed.
     */
    private record Girdap(ResourceKey<Level> boyut, UUID sahip, Vec3 merkez, long son) {}

    private final List<Dalga> dalgalar = new ArrayList<>();
    private final List<Girdap> girdaplar = new ArrayList<>();

    /**
     * The colour argument is RENK with a full alpha byte added on top.
     */
    GelgitGucu() { super("gelgit", 0xFF4FD8FF, 30, 260, 700); }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        return GelgitZirhi.tamMi(p) ? s : ItemStack.f_41583_;
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Work happens once every 20 ticks of the player's counter; the 60-tick effects span three
        // such intervals, so they do not lapse while the player stays underwater.
        if (p.f_19797_ % 20 != 0) return;
        if (p.m_20072_()) {
            // Sualtında 3 sn'lik efektler, her saniye tazelenir
            p.m_7292_(new MobEffectInstance(MobEffects.f_19592_, 60, 0, true, false, true));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 60, 0, true, false, false));
        }
        // Nested inside the 20-tick gate, this heals 1 every 40 ticks, and only when the player is
        // below maximum health.
        if (p.f_19797_ % 40 == 0 && p.m_20071_() && p.m_21223_() < p.m_21233_()) {
            p.m_5634_(1f);
            p.m_284548_().m_8767_(ParticleTypes.f_123769_, p.m_20185_(), p.m_20186_() + 1,
                    p.m_20189_(), 6, 0.3, 0.4, 0.3, 0.05);
        }
        if (p.m_6060_() && p.m_20071_()) {
            p.m_20095_(); // suyla temastayken yanma söner
        }
    }

    @Override
    public void sifirla() {
        dalgalar.clear();
        girdaplar.clear();
    }

    /**
     * Flattens the look vector and normalises it; looking straight up or down leaves a near-zero
     * vector (squared length under 0.0001), so a direction is built from the yaw instead.
     */
    private static Vec3 yatayBakis(Player p) {
        Vec3 b = p.m_20154_();
        Vec3 y = new Vec3(b.f_82479_, 0, b.f_82481_);
        return y.m_82556_() < 0.0001 ? Vec3.m_82498_(0, p.m_146908_()) : y.m_82541_();
    }

    /** R — Dalga: bakış yönünde ilerleyen dar dalga cephesi. */
    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        Vec3 yon = yatayBakis(p);
        // The front starts 0.8 blocks ahead of the player along the flat direction.
        Vec3 bas = p.m_20182_().m_82549_(yon.m_82490_(0.8));
        // Height 2.0 keeps this below the tsunami threshold in dalgaTick, push is 1.1, and a fresh
        // hit set is made per wave.
        dalgalar.add(new Dalga(l.m_46472_(), p.m_20148_(), bas, yon, DALGA_MENZIL,
                DALGA_SURE, DALGA_GENISLIK, 2.0, DALGA_HASAR, 1.1, l.m_46467_(), new HashSet<>()));
        Gorsel.dalga(l, bas, yon.m_82490_(DALGA_MENZIL), (float) DALGA_GENISLIK,
                DALGA_SURE, 0);
        Gorsel.poz(p, 12, Gorsel.POZ_ILERI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.GELGIT_DALGA.get(),
                SoundSource.PLAYERS, 1.4f, 1f);
        l.m_8767_(ParticleTypes.f_123769_, bas.f_82479_, bas.f_82480_ + 0.8, bas.f_82481_,
                25, 0.6, 0.4, 0.6, 0.3);
        return true;
    }

    /** G — Girdap: bakılan noktada canlıları merkeze çekip döndüren girdap. */
    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        Vec3 goz = p.m_146892_();
        Vec3 son = goz.m_82549_(p.m_20154_().m_82490_(GIRDAP_MENZIL));
        // Casts from the eyes 22 blocks along the full look vector, stopping at block colliders
        // and ignoring fluids.
        HitResult h = l.m_45547_(new ClipContext(goz, son, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, p));
        Vec3 merkez;
        if (h.m_6662_() == HitResult.Type.MISS) {
            // Bakış bir şeye değmezse 8 blok ilerideki zemine yerleşir
            Vec3 ileri = p.m_20182_().m_82549_(yatayBakis(p).m_82490_(8));
            HitResult alt = l.m_45547_(new ClipContext(ileri.m_82520_(0, 3, 0), ileri.m_82520_(0, -12, 0),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            // The downward cast runs from 3 above to 12 below the point; if it also misses, the
            // mid-air point itself is used.
            merkez = alt.m_6662_() == HitResult.Type.MISS ? ileri : alt.m_82450_();
        } else merkez = h.m_82450_();
        merkez = merkez.m_82520_(0, 0.05, 0);
        // The end time is launch time plus 100 ticks.
        girdaplar.add(new Girdap(l.m_46472_(), p.m_20148_(), merkez, l.m_46467_() + GIRDAP_SURE));
        Gorsel.girdap(l, merkez, GIRDAP_YARICAP, GIRDAP_SURE);
        Gorsel.poz(p, 15, Gorsel.POZ_ILERI);
        l.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, ModSounds.GELGIT_GIRDAP.get(),
                SoundSource.PLAYERS, 1.6f, 1f);
        return true;
    }

    /** V — Tsunami: geniş ve yüksek, blok savuran dev dalga. */
    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        Vec3 yon = yatayBakis(p);
        // Cephe oyuncunun biraz arkasından başlar
        Vec3 bas = p.m_20182_().m_82546_(yon.m_82490_(2));
        // Height 5.0 is what dalgaTick treats as a tsunami (above 3), and the push is 2.0.
        dalgalar.add(new Dalga(l.m_46472_(), p.m_20148_(), bas, yon, TSUNAMI_MENZIL,
                TSUNAMI_SURE, TSUNAMI_GENISLIK, 5.0, TSUNAMI_HASAR, 2.0,
                l.m_46467_(), new HashSet<>()));
        Gorsel.dalga(l, bas, yon.m_82490_(TSUNAMI_MENZIL), (float) TSUNAMI_GENISLIK,
                TSUNAMI_SURE, 1);
        Gorsel.poz(p, 25, Gorsel.POZ_YUKARI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.GELGIT_TSUNAMI.get(),
                SoundSource.PLAYERS, 2.2f, 1f);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        Iterator<Dalga> di = dalgalar.iterator();
        while (di.hasNext()) {
            Dalga d = di.next();
            ServerLevel l = server.m_129880_(d.boyut());
            if (l == null) { di.remove(); continue; }
            long gecen = l.m_46467_() - d.baslangic();
            // Only elapsed time strictly above sure removes a wave, so a wave still gets a tick
            // with gecen equal to sure, its front then at full range.
            if (gecen > d.sure()) { di.remove(); continue; }
            dalgaTick(l, d, gecen);
        }
        Iterator<Girdap> gi = girdaplar.iterator();
        while (gi.hasNext()) {
            Girdap g = gi.next();
            ServerLevel l = server.m_129880_(g.boyut());
            // A whirlpool is dropped once game time passes son, giving it roughly GIRDAP_SURE
            // ticks of pulling.
            if (l == null || l.m_46467_() > g.son()) { gi.remove(); continue; }
            girdapTick(l, g);
        }
    }

    private void dalgaTick(ServerLevel l, Dalga d, long gecen) {
        // The front advances linearly: at gecen 8 of 16 the R wave front is 9 blocks from bas.
        double on = d.menzil() * gecen / d.sure();
        Vec3 cephe = d.bas().m_82549_(d.yon().m_82490_(on));
        // yan is yon turned 90° in the horizontal plane, the sideways axis of the front.
        Vec3 yan = new Vec3(-d.yon().f_82481_, 0, d.yon().f_82479_);
        // R width 2.0 gives max(4, 5) = 5, so 6 foam points; the tsunami's 7.0 gives 17, so 18
        // points.
        int n = (int) Math.max(4, d.genislik() * 2.5);
        // Cephenin silüeti: kenarları geride kalan kavisli köpük çizgisi
        for (int i = 0; i <= n; i++) {
            // s runs from -1 to 1 across the width; the s² term pulls the ends back by
            // 0.3·genislik, so a tsunami's ends trail 2.1 blocks behind its centre.
            double s = -1 + 2.0 * i / n;
            Vec3 c = cephe.m_82549_(yan.m_82490_(s * d.genislik()))
                    .m_82546_(d.yon().m_82490_(s * s * d.genislik() * 0.3));
            l.m_8767_(ParticleTypes.f_123769_, c.f_82479_, c.f_82480_ + d.yukseklik() * 0.8,
                    c.f_82481_, 2, 0.2, 0.2, 0.2, 0.15);
            if (i % 2 == 0) l.m_8767_(ParticleTypes.f_123804_, c.f_82479_, c.f_82480_ + d.yukseklik(),
                    c.f_82481_, 1, 0.2, 0.1, 0.2, 0);
        }
        // Çarpışma bandı: son adımın gerisinden ön kenarın biraz ötesine kadar
        double adim = d.menzil() / d.sure();
        // The box reaches from one step plus 0.5 behind the front to 0.8 ahead (1.625 back for R),
        // widened sideways by width plus 0.6 along each axis in proportion to yan, and from 0.8
        // below to the wave height above.
        AABB alan = new AABB(cephe.m_82546_(d.yon().m_82490_(adim + 0.5)),
                cephe.m_82549_(d.yon().m_82490_(0.8)))
                .m_82377_(Math.abs(yan.f_82479_) * d.genislik() + 0.6, 0,
                        Math.abs(yan.f_82481_) * d.genislik() + 0.6)
                .m_82363_(0, d.yukseklik(), 0).m_82363_(0, -0.8, 0);
        // The owner may be offline and so null; damage then falls back to the other damage source
        // below.
        ServerPlayer sahip = l.m_7654_().m_6846_().m_11259_(d.sahip());
        // Tsunami (yükseklik > 3) daha geniş süpürür ve ayrıca blok savurur
        boolean buyuk = d.yukseklik() > 3.0;
        // Sweeps at three points along the front, offset by -0.6, 0 and +0.6 times the width.
        for (int i = 0; i <= 2; i++) {
            Vec3 c = cephe.m_82549_(yan.m_82490_((i - 1) * d.genislik() * 0.6));
            Yikim.supur(l, c, buyuk ? 2.2 : 1.4, sahip, buyuk ? 1.0f : 0.3f);
        }
        // Block throwing happens for tsunamis only, on every other elapsed tick.
        if (buyuk && gecen % 2 == 0) {
            Yikim.savur(l, cephe, d.genislik() * 0.8, sahip, 3,
                    d.yon().m_82490_(0.7).m_82520_(0, 0.55, 0), 0.15, 0.9f);
        }
        for (LivingEntity e : l.m_6443_(LivingEntity.class, alan,
                e1 -> Gucler.etkilenir(e1, d.sahip()))) {
            Vec3 f = e.m_20182_().m_82546_(cephe);
            double yanal = f.m_82526_(yan);
            // The box is axis-aligned and covers extra area on diagonal directions, so the
            // projection on yan rejects entities beyond width plus 0.6.
            if (Math.abs(yanal) > d.genislik() + 0.6) continue;
            // Set.add returns false for an id already present, so overlapping bands on later ticks
            // do not hit the same entity again.
            if (!d.vurulan().add(e.m_19879_())) continue;
            e.f_19802_ = 0;
            e.m_6469_(sahip != null ? l.m_269111_().m_269104_(sahip, sahip)
                            : l.m_269111_().m_269425_(), Ayarlar.hasar(d.hasar()));
            // Keeps 30% of the current velocity and adds yon·itme plus an upward 0.25 + 0.18·itme:
            // R gives 1.1 forward and 0.448 up, a tsunami 2.0 forward and 0.61 up.
            e.m_20256_(e.m_20184_().m_82490_(0.3).m_82549_(d.yon().m_82490_(d.itme()))
                    .m_82520_(0, 0.25 + d.itme() * 0.18, 0));
            e.f_19864_ = true;
            e.m_20095_();
            // Only tsunamis add this 60-tick effect at amplifier 2.
            if (d.yukseklik() > 3) e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            l.m_8767_(ParticleTypes.f_123769_, e.m_20185_(), e.m_20227_(0.6), e.m_20189_(),
                    20, 0.4, 0.5, 0.4, 0.3);
        }
    }

    private void girdapTick(ServerLevel l, Girdap girdap) {
        long t = l.m_46467_();
        Vec3 m = girdap.merkez();
        float r = GIRDAP_YARICAP;
        // Dönen kol parçacıkları — sarmal kollar
        for (int i = 0; i < 4; i++) {
            // Four arms 90° apart turn 0.35 rad per tick; each arm's radius cycles from 0.35r to
            // 0.95r as the fractional part grows, arms a quarter cycle apart.
            double a = t * 0.35 + i * Math.PI / 2;
            double rr = r * (0.35 + 0.6 * ((t * 0.07 + i * 0.25) % 1.0));
            l.m_8767_(ParticleTypes.f_123769_, m.f_82479_ + Math.cos(a) * rr,
                    m.f_82480_ + 0.2, m.f_82481_ + Math.sin(a) * rr,
                    2, 0.1, 0.05, 0.1, 0.05);
        }
        if (t % 4 == 0) l.m_8767_(ParticleTypes.f_123804_, m.f_82479_, m.f_82480_ + 1.2,
                m.f_82481_, 6, 0.6, 0.6, 0.6, 0);
        ServerPlayer sahip = l.m_7654_().m_6846_().m_11259_(girdap.sahip());
        // The box spans r sideways and from 1.5 below to 3.5 above the centre; with the owner
        // online, only entities baglanabilir to the owner or players pass the filter.
        for (LivingEntity e : l.m_6443_(LivingEntity.class,
                new AABB(m, m).m_82377_(r, 2.5, r).m_82386_(0, 1, 0),
                e1 -> Gucler.etkilenir(e1, girdap.sahip())
                        && (sahip == null || Gucler.baglanabilir(e1, sahip) || e1 instanceof Player))) {
            Vec3 f = e.m_20182_().m_82546_(m);
            Vec3 yatay = new Vec3(f.f_82479_, 0, f.f_82481_);
            double uz = yatay.m_82553_();
            // The box is square, so this restores a circular radius.
            if (uz > r) continue;
            // Within 0.3 of the axis both directions are zero, avoiding division by a tiny length;
            // such an entity only gets the damped velocity and the downward nudge.
            Vec3 ice = uz < 0.3 ? Vec3.f_82478_ : yatay.m_82490_(-1 / uz);
            Vec3 teget = uz < 0.3 ? Vec3.f_82478_ : new Vec3(-yatay.f_82481_ / uz, 0, yatay.f_82479_ / uz);
            // Merkeze çekim + yan hız = dönme
            double cekim = 0.10 + 0.12 * (uz / r);
            // Velocity is damped to 55% every tick, then the inward pull, a fixed 0.22 sideways
            // push and a 0.04 drop are added.
            e.m_20256_(e.m_20184_().m_82490_(0.55).m_82549_(ice.m_82490_(cekim))
                    .m_82549_(teget.m_82490_(0.22)).m_82520_(0, -0.04, 0));
            e.f_19864_ = true;
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2, false, false));
            // Damage lands only on game times divisible by 10, so about ten hits over the
            // whirlpool's 100 ticks.
            if (t % 10 == 0) {
                e.f_19802_ = 0;
                e.m_6469_(sahip != null ? l.m_269111_().m_269104_(sahip, sahip)
                                : l.m_269111_().m_269425_(), Ayarlar.hasar(GIRDAP_HASAR));
            }
        }
    }
}

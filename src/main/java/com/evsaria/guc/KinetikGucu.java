/*
 * Implements the Kinetik armor power, which keeps 0 to 100 energy in the chest item's tag and
 * spends it on attacks. emis takes an incoming damage amount, returns a reduced amount, adds
 * energy and stamps the absorption time. pasif uses that time to let energy decay after a quiet
 * period. The r action spends energy on a delayed cone punch or, when sneaking, launches a star
 * that sunucuTick advances one step per call until it hits something or expires. g writes a stance
 * deadline that boosts absorption, v spends all energy on a lift-then-explode burst, and timed
 * effects are queued through Zamanlayici while the star list is shared state that sifirla clears.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * KİNETİK GÜCÜ — "Yörünge Zırhı". Zırh aldığı hasarın bir kısmını emerek enerjiye dönüştürür.
 *   Pasif  : enerji zamanla soğur; %50+'de amber toz, %90+'da parlama
 *   Yumruk : enerji büyüdükçe vuruşlar güçlenir
 *   r      : önündeki koniye KİNETİK YUMRUK (enerji harcar)
 *   r+SHIFT: YILDIZ — enerji topu FIRLATIR; çarpınca patlar
 *   g      : DURUŞ — 3sn boyunca daha çok emme + daha çok enerji
 *   v      : SUPERNOVA — tüm enerjiyle havalanıp patlama
 */
public class KinetikGucu extends Guc {

    public static final String AD = "kinetik";
    public static final int MAX = 100;
    public static final int AMBER = 0xFF9B3D;
    public static final int MOR = 0xB06BFF;
    static final DustParticleOptions AMBER_TOZ = new DustParticleOptions(new Vector3f(1f, 0.82f, 0.48f), 1.1f);
    static final DustParticleOptions MOR_TOZ = new DustParticleOptions(new Vector3f(0.69f, 0.42f, 1f), 1.2f);
    static final DustParticleOptions BEYAZ_TOZ = new DustParticleOptions(new Vector3f(1f, 0.92f, 0.8f), 0.8f);
    public static final int V_ESIK = 30;

    KinetikGucu() {
        super(AD, 0xFFB06BFF, 70, 280, 400);
    }

    @Override
    protected ItemStack kendiKaynak(Player pl) {
        ItemStack s = pl.m_6844_(EquipmentSlot.CHEST);
        // Anything other than the Kinetik armor in the chest slot yields the empty stack.
        return s.m_150930_(ModItems.KINETIK_ZIRH.get()) ? s : ItemStack.f_41583_;
    }

    public static int enerji(ItemStack s) {
        // A stack without a tag counts as zero energy, and reading never creates a tag.
        return s.m_41782_() ? s.m_41783_().m_128451_("Enerji") : 0;
    }

    static void enerjiAyarla(ItemStack s, int v) {
        // Creates the tag if needed and clamps to 0..MAX, so callers may pass raw sums or
        // differences: 95 plus 12 stores 100, and 10 minus 25 stores 0.
        s.m_41784_().m_128405_("Enerji", Mth.m_14045_(v, 0, MAX));
    }

    public static boolean durusta(Player p, ItemStack s) {
        // The stance is active while the stored Durus tick lies after the current game time; a
        // missing key reads as 0, so it is inactive.
        return s.m_41782_() && s.m_41783_().m_128454_("Durus") > p.m_9236_().m_46467_();
    }

    // ---------------- HOOK'LAR ----------------

    /** Oyuncunun aldığı bir hasarı emer + enerjiye çevirir. Azaltılmış hasarı döndürür. */
    public static float emis(ServerPlayer p, ItemStack s, float hasar) {
        boolean durus = durusta(p, s);
        // Worked example with 4 damage: outside the stance 1 is absorbed, 20 energy is gained and
        // 3 is returned; in the stance 2.4 is absorbed, 40 is gained and 1.6 is returned. Even a
        // tiny hit still gives at least 1 energy.
        float emilen = hasar * (durus ? 0.6f : 0.25f);
        int once = enerji(s);
        int kazanc = Math.max(1, Math.round(hasar * (durus ? 10f : 5f)));
        enerjiAyarla(s, once + kazanc);
        CompoundTag t = s.m_41784_();
        // Records the absorption tick so that pasif waits 160 ticks before decay starts.
        t.m_128356_("EnerjiSon", p.m_9236_().m_46467_());
        ServerLevel l = p.m_284548_();
        // Integer division scales particle counts with the gain, e.g. 20 energy gives 6 + 6 = 12
        // dust.
        l.m_8767_(MOR_TOZ, p.m_20185_(), p.m_20186_() + 1.1, p.m_20189_(), 6 + kazanc / 3, 0.35, 0.5, 0.35, 0);
        l.m_8767_(ParticleTypes.f_123810_, p.m_20185_(), p.m_20186_() + 1.1, p.m_20189_(), 2 + kazanc / 6, 0.35, 0.5, 0.35, 0.03);
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1.1, p.m_20189_(), 4, 0.30, 0.40, 0.30, 0.10);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KINETIK_EMIS.get(),
                SoundSource.PLAYERS, 0.8f, 0.8f + (enerji(s) / 100f) * 0.7f);
        // The full message fires only on the hit that crosses into MAX, not on later hits while
        // already full.
        if (once < MAX && enerji(s) >= MAX)
            p.m_5661_(Component.m_237115_("message.evsaria.kinetik_dolu")
                    .m_130940_(ChatFormatting.GOLD), true);
        return hasar - emilen;
    }

    /** Yumruk hasar eki: enerji büyüdükçe artar. */
    public static float yumrukEki(ItemStack s) {
        // One extra damage per 20 energy, up to 5 at full.
        return enerji(s) / 20f;
    }

    // ---------------- PASİF: KOZMİK İKLİM ----------------

    @Override
    public void pasif(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        long t = l.m_46467_();
        int e = enerji(s);
        if (e <= 0) return;
        long son = s.m_41784_().m_128454_("EnerjiSon");
        // Decay starts once 160 ticks pass without absorption, then removes 1 energy every 8th
        // tick, so a full armor drains in about 800 ticks after the wait.
        if (t - son > 160 && t % 8 == 0) enerjiAyarla(s, e - 1); // zırh soğur

        if (p.m_20145_()) return; // görünmezken parçacık yok

        // These checks use the energy read before this tick's decay. Amber dust appears every 7
        // ticks from 50 energy, and every 3 ticks with extra sparks from 90.
        if (e >= 50) {
            int siklik = e >= 90 ? 3 : 7;
            if (t % siklik == 0) {
                Vec3 g = p.m_20182_().m_82520_(0, 1.2, 0);
                l.m_8767_(AMBER_TOZ, g.f_82479_, g.f_82480_, g.f_82481_, 2, 0.3, 0.35, 0.3, 0);
                if (e >= 90)
                    l.m_8767_(ParticleTypes.f_175830_, g.f_82479_, g.f_82480_, g.f_82481_, 1, 0.30, 0.40, 0.30, 0.05);
            }
        }
    }

    @Override
    public String hudDeger(Player p, ItemStack s) {
        return "⚡ " + enerji(s);
    }

    @Override
    public float hudOran(Player p, ItemStack s, float pt) {
        return enerji(s) / (float) MAX;
    }

    @Override
    public int hudRenk(Player p, ItemStack s, float pt) {
        int e = enerji(s);
        // At full energy the colour flips between white and purple every 4 ticks; below V_ESIK a
        // dimmer purple is used.
        if (e >= MAX) return p.f_19797_ / 4 % 2 == 0 ? 0xFFFFFF : MOR;
        return e >= V_ESIK ? MOR : 0x7A5AA0;
    }

    // ---------------- SAĞ TIK: KİNETİK YUMRUK ----------------

    @Override
    protected boolean r(ServerPlayer p, ItemStack s) {
        // Sneaking turns this action into the star throw instead of the punch.
        if (p.m_6144_()) return yildiz(p, s);
        ServerLevel l = p.m_284548_();
        // Spends up to 25 energy. With less, all of it is spent and the punch still fires: 0 spent
        // gives 3 damage and 1.1 push, while 25 spent gives 8 damage and 2.35 push.
        int harca = Math.min(25, enerji(s));
        enerjiAyarla(s, enerji(s) - harca);
        Gorsel.poz(p, 16, Gorsel.POZ_GERI_YUMRUK);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KINETIK_EMIS.get(),
                SoundSource.PLAYERS, 1f, 0.6f);
        // 6 tik boyunca geri çekilen elde enerji toplanır
        for (int i = 0; i < 6; i++) {
            final int ii = i;
            // Charge particles run at delays 0 to 5, each wave one particle denser, and are
            // skipped if the player has died.
            Zamanlayici.sonra(i, () -> {
                if (!p.m_6084_()) return;
                Vec3 el = p.m_20182_().m_82520_(0, 1.2, 0).m_82549_(p.m_20154_().m_82490_(-0.3));
                l.m_8767_(MOR_TOZ, el.f_82479_, el.f_82480_, el.f_82481_, 3 + ii, 0.25, 0.25, 0.25, 0);
                l.m_8767_(ParticleTypes.f_123810_, el.f_82479_, el.f_82480_, el.f_82481_, 1, 0.2, 0.2, 0.2, 0.01);
            });
        }
        // Ardından yumruk: bakılan yöndeki 7 blokluk koniye vurur ve iter
        Zamanlayici.sonra(6, () -> {
            // The punch is skipped if the player died or changed level during the wind-up, because
            // l is the level captured when the action was used.
            if (!p.m_6084_() || p.m_9236_() != l) return;
            float hasar = 3f + harca * 0.2f;
            double itme = 1.1 + harca * 0.05;
            Vec3 bak = p.m_20154_();
            Vec3 ileri = new Vec3(bak.f_82479_, 0, bak.f_82481_).m_82541_();
            // Lunges the player horizontally along the look direction while keeping an upward
            // speed of at least 0.05.
            p.m_20334_(ileri.f_82479_ * 1.2, Math.max(0.05, p.m_20184_().f_82480_), ileri.f_82481_ * 1.2);
            p.f_19864_ = true;
            Vec3 goz = p.m_146892_();
            for (LivingEntity e : l.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(7.0))) {
                if (e == p || !Gucler.etkilenir(e, p)) continue;
                Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(goz);
                double d = f.m_82553_();
                // Cone test: the target's centre must be within 7 blocks of the eye and have a dot
                // product of at least 0.7 with the look vector, roughly 46 degrees off-axis. The
                // 0.001 floor avoids normalising a zero vector.
                if (d > 7.0 || d < 0.001 || f.m_82541_().m_82526_(bak) < 0.7) continue;
                // Falloff is linear from 1 at the eye to 0.6 at 7 blocks, e.g. 3.5 blocks gives
                // 0.8, scaling both damage and push.
                float k = (float) (1.0 - d / 7.0 * 0.4); // uzaklaştıkça zayıflar
                Zamanlayici.vur(e, p, hasar * k);
                e.m_20256_(e.m_20184_().m_82520_(bak.f_82479_ * itme * k, 0.35 + 0.1 * k, bak.f_82481_ * itme * k));
                e.f_19864_ = true;
            }
            Vec3 uc = goz.m_82549_(bak.m_82490_(1.4));
            Gorsel.kinetik(l, uc, 1.6f + harca * 0.06f, 12, 1);
            Gorsel.koni(l, goz.m_82492_(0, 0.3, 0), bak, 7f, 10, MOR);
            l.m_8767_(ParticleTypes.f_235902_, uc.f_82479_, uc.f_82480_ - 0.2, uc.f_82481_, 1, 0, 0, 0, 0);
            l.m_8767_(ParticleTypes.f_123810_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 16 + harca, 0.3, 0.3, 0.3, 0.15);
            l.m_8767_(MOR_TOZ, uc.f_82479_, uc.f_82480_, uc.f_82481_, 12 + harca, 0.4, 0.4, 0.4, 0);
            // Önündeki yalnızca belirli ses türündeki bloklar kırılır
            Yikim.secerek(l, goz.m_82549_(bak.m_82490_(3.0)), 2.0, p, bs -> bs.m_60827_() == SoundType.f_56744_, 10);
            Yikim.sars(l, uc, 10.0, 0.2f + harca * 0.01f);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KINETIK_YUMRUK.get(),
                    SoundSource.PLAYERS, 1.4f, 1.2f - harca * 0.012f);
        });
        return true;
    }

    // ======================= YILDIZ — TUTULAMAYAN ZIRH TOPU =======================

    /** Fırlatılan yıldızın durumu. Server tick'inde sürüklenir. */
    private static final class Yildiz {
        /**
         * The level key and owner UUID are looked up again on each tick, so a star whose owner is
         * no longer found or whose level is missing is dropped.
         */
        final ResourceKey<Level> boyut;
        final UUID sahip;
        Vec3 konum;
        /**
         * A fixed step added once per tick; yas counts the steps taken.
         */
        final Vec3 hiz;
        int yas;
        Yildiz(ResourceKey<Level> boyut, UUID sahip, Vec3 konum, Vec3 hiz) {
            this.boyut = boyut; this.sahip = sahip; this.konum = konum; this.hiz = hiz;
        }
    }
    /**
     * Stars in flight: yildiz adds them, sunucuTick advances and removes them, and sifirla empties
     * the list.
     */
    private final List<Yildiz> yildizlar = new ArrayList<>();

    private boolean yildiz(ServerPlayer p, ItemStack s) {
        // Needs 15 energy and a passing Yildiz cooldown check before any energy is spent.
        if (enerji(s) < 15) { mesaj(p, "kinetik_az_yildiz"); return false; }
        if (!ekBekleme(p, s, "Yildiz", 30)) return false;
        // The star spawns 0.9 blocks ahead of the eye and 0.25 lower, then moves 1.8 blocks per
        // tick along the look direction.
        enerjiAyarla(s, enerji(s) - 15);
        ServerLevel l = p.m_284548_();
        Vec3 bak = p.m_20154_();
        // Fırlatan KİMLİĞİ kaydedilir: kendi yıldızı kendine çarpmaz
        yildizlar.add(new Yildiz(l.m_46472_(), p.m_20148_(),
                p.m_146892_().m_82549_(bak.m_82490_(0.9)).m_82520_(0, -0.25, 0), bak.m_82490_(1.8)));
        Gorsel.poz(p, 8, Gorsel.POZ_ILERI);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KINETIK_YILDIZ.get(),
                SoundSource.PLAYERS, 1.3f, 1f);
        return false;
    }

    /** Yıldızları tick'ler: adım adım ilerlet, engel/düşmanda patlat. (Server tick'inden çağrılır.) */
    @Override
    public void sunucuTick(MinecraftServer server) {
        Iterator<Yildiz> it = yildizlar.iterator();
        while (it.hasNext()) {
            Yildiz y = it.next();
            ServerLevel l = server.m_129880_(y.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(y.sahip);
            // The age is raised before the test, so a star moves at most 25 times, about 45
            // blocks, and then vanishes without exploding.
            if (l == null || p == null || ++y.yas > 25) { it.remove(); continue; }
            Vec3 yeni = y.konum.m_82549_(y.hiz);
            boolean patla = false;
            // Ray-traces the step against block collision shapes, ignoring fluids; a hit shortens
            // the step to the impact point and triggers the blast.
            HitResult h = l.m_45547_(new ClipContext(y.konum, yeni, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, p));
            if (h.m_6662_() != HitResult.Type.MISS) { yeni = h.m_82450_(); patla = true; }
            for (LivingEntity e : l.m_45976_(LivingEntity.class,
                    new AABB(y.konum, yeni).m_82400_(0.6))) {
                // Fırlatan oyuncu ve etkilenmeyen varlıklar atlanır
                if (e == p || !Gucler.etkilenir(e, p)) continue;
                // Any affected entity within 0.6 of the swept segment stops the star at that
                // entity's mid-height; the first one found wins.
                patla = true; yeni = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0); break;
            }
            // The trail is drawn at the new position on every tick, whether or not the star
            // explodes.
            y.konum = yeni;
            l.m_8767_(ParticleTypes.f_123810_, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 2, 0.05, 0.05, 0.05, 0.01);
            l.m_8767_(MOR_TOZ, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 3, 0.12, 0.12, 0.12, 0);
            if (!patla) continue;
            // The blast hits every affected entity in a 4.4-block box around the point for 6
            // damage. It throws each one away horizontally and upward.
            float hasar = 6f;
            for (LivingEntity e : l.m_45976_(LivingEntity.class,
                    new AABB(yeni, yeni).m_82400_(2.2))) {
                if (e == p || !Gucler.etkilenir(e, p)) continue;
                Zamanlayici.vur(e, p, hasar);
                Vec3 d = e.m_20182_().m_82546_(yeni);
                // An entity exactly at the centre has no direction, so it is pushed straight up
                // instead.
                d = d.m_82556_() < 1e-3 ? new Vec3(0, 1, 0) : d.m_82541_();
                e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.6, 0.35, d.f_82481_ * 0.6));
                e.f_19864_ = true;
            }
            Gorsel.kinetik(l, yeni, 2.4f, 12, 1);
            l.m_8767_(ParticleTypes.f_123810_, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 24, 0.3, 0.3, 0.3, 0.2);
            l.m_8767_(ParticleTypes.f_123747_, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 1, 0, 0, 0, 0);
            l.m_6263_(null, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, ModSounds.KINETIK_PATLAMA.get(), SoundSource.PLAYERS, 0.9f, 1.6f);
            // Exploded stars are removed; the rest keep flying on the next tick.
            it.remove();
        }
    }

    @Override
    public void sifirla() {
        yildizlar.clear();
    }

    // ---------------- DURUŞ KALKANI ----------------

    @Override
    protected boolean g(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        // The stance lasts 60 ticks from now. While durusta sees this deadline, emis raises
        // absorption from 25% to 60% and doubles the energy gain.
        s.m_41784_().m_128356_("Durus", l.m_46467_() + 60);
        Gorsel.kabuk(p, 60, MOR); // 3sn kabuk
        Gorsel.poz(p, 60, Gorsel.POZ_KALKAN);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KINETIK_DURUS.get(),
                SoundSource.PLAYERS, 1.3f, 1f);
        return true;
    }

    // ---------------- SUPERNOVA ----------------

    @Override
    protected boolean v(ServerPlayer p, ItemStack s) {
        int e = enerji(s);
        // Needs at least 30 energy, and then all of it is consumed.
        if (e < 30) { mesaj(p, "kinetik_az"); return false; }
        ServerLevel l = p.m_284548_();
        enerjiAyarla(s, 0);

        // Radius and damage grow with energy and are capped: 30 energy gives a radius of about
        // 4.67 and 7.3 damage, while 100 gives 8.5 (capped from about 8.56) and 15.
        float r = Math.min(8.5f, 3f + e / 18f);
        float hasar = Math.min(15f, 4f + e * 0.11f);

        Gorsel.kinetik(l, p.m_20182_().m_82520_(0, 1.2, 0), r, 20, 2);
        Gorsel.poz(p, 20, Gorsel.POZ_KALKAN);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 2, false, false, false));
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KINETIK_SUPERNOVA.get(),
                SoundSource.PLAYERS, 2f, 1f);

        // 1sn boyunca havalanır; enerji küre yüzeyinden merkeze akar, sonunda patlama.
        for (int i = 0; i < 20; i++) {
            final int ii = i;
            // For 20 ticks horizontal speed is halved each tick. Vertical speed is 0.22 for the
            // first 8 ticks and then set to 0, which holds the player aloft.
            Zamanlayici.sonra(i, () -> {
                if (!p.m_6084_()) return;
                p.m_20334_(p.m_20184_().f_82479_ * 0.5, ii < 8 ? 0.22 : 0, p.m_20184_().f_82481_ * 0.5);
                p.f_19864_ = true;
                p.m_183634_();
                Vec3 m = p.m_20182_().m_82520_(0, 1.2, 0);
                // Küre yüzeyinde 6 nokta, merkeze doğru akan tanecikler
                for (int k = 0; k < 6; k++) {
                    // Picks a random point on a sphere of radius 0.8r, where a is the longitude
                    // and b the latitude between -90 and 90 degrees.
                    double a = l.f_46441_.m_188500_() * Math.PI * 2, b = (l.f_46441_.m_188500_() - 0.5) * Math.PI;
                    double d = r * 0.8;
                    Vec3 v = m.m_82520_(Math.cos(a) * Math.cos(b) * d, Math.sin(b) * d, Math.sin(a) * Math.cos(b) * d);
                    Vec3 ic = m.m_82546_(v).m_82490_(0.12); // merkeze doğru akış
                    // With a count of 0 the server sends one particle and treats the offset as its
                    // motion, so each particle flows toward the centre.
                    l.m_8767_(ParticleTypes.f_123810_, v.f_82479_, v.f_82480_, v.f_82481_, 0, ic.f_82479_, ic.f_82480_, ic.f_82481_, 1.0);
                }
                l.m_8767_(MOR_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 4, 0.3, 0.3, 0.3, 0);
            });
        }
        Zamanlayici.sonra(20, () -> {
            // Uses the same guards as the punch: no blast if the player died or left the level.
            if (!p.m_6084_() || p.m_9236_() != l) return;
            Vec3 m = p.m_20182_().m_82520_(0, 0.8, 0);
            Gorsel.kinetik(l, m, r, 24, 0);
            Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), r * 1.3f, 18, MOR);
            Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.2, 0), r * 0.8f, 14, 0xFFD27A);
            Gorsel.poz(p, 12, Gorsel.POZ_YUKARI);
            Yikim.patlama(l, m, r, hasar, p, false, 6f);
            // Ekran sarsıntısı enerjiyle büyür
            Yikim.sars(l, m, 34, Math.min(1f, 0.35f + e / 140f));
            l.m_8767_(ParticleTypes.f_123810_, m.f_82479_, m.f_82480_, m.f_82481_, 80 + e, r * 0.3, r * 0.3, r * 0.3, 0.4);
            l.m_8767_(MOR_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 60 + e, r * 0.4, r * 0.3, r * 0.4, 0);
            l.m_8767_(ParticleTypes.f_123747_, m.f_82479_, m.f_82480_, m.f_82481_, 2, 0, 0, 0, 0);
            // Louder for a larger radius and lower in pitch with more energy, e.g. 100 energy
            // gives a pitch of 0.75.
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.KINETIK_PATLAMA.get(), SoundSource.PLAYERS, 2.4f + r * 0.2f, 1f - e / 400f);
            p.m_183634_();
        });
        return true;
    }
}

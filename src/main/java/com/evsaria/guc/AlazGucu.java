/*
 * Implements a power whose 0–100 energy is kept in the "Gunes" tag of the crown stack that
 * kendiKaynak accepts from the head slot. Every ability either spends that energy or scales with
 * it. Energy rises when emis absorbs damage and when pasif runs under open daytime sky. Out of the
 * sun it drains once 160 ticks have passed since the last absorption. The r key opens an eye beam
 * and the v key a charge-then-fire ultimate; both are tracked in per-UUID maps that sunucuTick
 * advances each tick and that birak, cikis and sifirla clear. When alt(p) holds, r, g and v
 * instead run the punch, eclipse and supernova, which schedule delayed steps through Zamanlayici.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.network.AlazPaketi;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.SarsintiPaketi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Alaz gücü: başa takılan güneş tacının 0-100 arası enerjisiyle çalışır.
 * Enerji güneş altında ve hasar emerek dolar; göz ışını, parıltı, ulti ışını,
 * yumruk, tutulma ve süpernova bu enerjiden beslenir.
 */
public class AlazGucu extends Guc {

    /**
     * RENK is the 24-bit colour passed to the cone, ring and shell effects and used by hudRenk;
     * MAX is the ceiling that enerjiAyarla clamps every write to.
     */
    public static final int RENK = 0xFFC94A;
    public static final int MAX = 100;

    /** Süpernova için gereken en az enerji. */
    public static final int NOVA_ESIK = 30;
    /** Bu enerjiden itibaren göz ışını beyazlaşır ve hedefleri deler. */
    public static final int BEYAZ_ESIK = 75;

    /** Tuş 3-5 bekleme süreleri (tick), ayar çarpanıyla ölçeklenir. */
    private static final int[] IKINCI_BEKLEME = {70, 280, 400};

    /** Güneş sarısı toz parçacığı. */
    static final DustParticleOptions GUNES_TOZ = new DustParticleOptions(new Vector3f(1.0F, 0.72F, 0.2F), 1.2F);
    /**
     * Paler dust drawn at each target the white eye beam pierces.
     */
    static final DustParticleOptions BEYAZ_TOZ = new DustParticleOptions(new Vector3f(1.0F, 0.95F, 0.8F), 0.9F);

    // === Durum kodları ve göz ışını ===
    public static final byte YOK = 0, GOZ = 1, SARJ = 2, ULTI = 3;
    /**
     * The eye beam reaches up to 40 blocks before block clipping and ends once more than ISIN_MAX
     * ticks have passed since its start. It deals ISIN_HASAR times guc on every fourth elapsed
     * tick.
     */
    public static final double ISIN_MENZIL = 40;
    public static final int ISIN_MAX = 140;
    public static final float ISIN_HASAR = 2.5F;

    // === Parıltı ===
    public static final double PARILTI_MENZIL = 14;

    // === Ulti ışını: şarj, ardından ışın ===
    public static final int ULTI_SARJ = 30, ULTI_SURE = 70;
    /**
     * A target is hit when its mid-height point lies within ULTI_YARICAP plus half its width plus
     * 0.4 of the beam axis, out to 48 blocks. ULTI_BLOK_TICK caps the blocks broken in one tick.
     */
    public static final double ULTI_MENZIL = 48, ULTI_YARICAP = 1.6;
    public static final float ULTI_HASAR = 7.0F;
    public static final int ULTI_BLOK_TICK = 140;

    /** uuid → ışın/ulti başlangıç tick'i. */
    private final Map<UUID, Long> isinlar = new HashMap<>();
    /**
     * A key present in isinlar or ultiler is what marks an active beam; r, v, yumruk and supernova
     * read these maps to refuse overlapping abilities.
     */
    private final Map<UUID, Long> ultiler = new HashMap<>();
    /** Ulti başlarken enerjiden hesaplanan hasar çarpanı. */
    private final Map<UUID, Float> ultiCarpan = new HashMap<>();

    /**
     * Offsets run from -2 to 2 on each axis, but only those with squared length up to 3.16 are
     * kept. Because the sums are integers the real limit is 3, which rules out any coordinate of
     * ±2. That leaves exactly the 27 offsets of the 3×3×3 cube around the centre.
     */
    private static final List<BlockPos> KURE = new ArrayList<>();
    static {
        var r = 2;
        for (var x = -r; x <= r; x++)
            for (var y = -r; y <= r; y++)
                for (var z = -r; z <= r; z++)
                    if (x * x + y * y + z * z <= 3.16) KURE.add(new BlockPos(x, y, z));
    }

    AlazGucu() {
        super("alaz", 0xFFFFC94A, 20, 240, 20 * 60);
    }

    /** Kaynak: başa takılı güneş tacı. */
    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Returns the head-slot stack only when it is a GUNES_TACI; otherwise it returns the
        // constant ItemStack.f_41583_.
        var s = p.m_6844_(EquipmentSlot.HEAD);
        return s.m_150930_(ModItems.GUNES_TACI.get()) ? s : ItemStack.f_41583_;
    }

    // === Bekleme süreleri ===
    @Override
    public int bekleme(int tus) {
        // Keys below 3 use the superclass timing. Keys 3, 4 and 5 map to 70, 280 and 400 ticks
        // times Ayarlar.beklemeCarpani(), rounded, so a multiplier of 0.5 gives key 4 a 140-tick
        // wait.
        return tus < 3 ? super.bekleme(tus)
                : (int) Math.round(IKINCI_BEKLEME[tus - 3] * Ayarlar.beklemeCarpani());
    }

    // === Enerji ===
    /** Taç enerjisini oku (0-100). */
    public static int enerji(ItemStack s) {
        // A stack without a tag reads as zero energy.
        return s.m_41782_() ? s.m_41783_().m_128451_("Gunes") : 0;
    }

    static void enerjiAyarla(ItemStack s, int e) {
        // Every write is clamped to 0..MAX, so callers can add or subtract freely: 95 + 20 stores
        // 100, and 10 - 25 stores 0.
        s.m_41784_().m_128405_("Gunes", Mth.m_14045_(e, 0, MAX));
    }

    /** Tutulma penceresi hâlâ açık mı? */
    public static boolean tutulmada(Player p, ItemStack s) {
        // Tutulma holds the tick at which the eclipse window closes. tutulma sets it to now + 60,
        // so this is true for the 60 ticks after casting.
        return s.m_41782_() && s.m_41783_().m_128454_("Tutulma") > p.m_9236_().m_46467_();
    }

    /** Gündüz, yağmursuz ve gökyüzü görünüyor mu? */
    private static boolean gunesAltinda(Player p) {
        // All three world checks must pass. pasif uses the result both for healing and to choose
        // between energy gain and drain.
        return p.m_9236_().m_46461_() && !p.m_9236_().m_46471_()
                && p.m_9236_().m_45527_(p.m_20183_().m_7494_());
    }

    /**
     * Gelen hasarın bir kısmını emip taca enerji olarak yükler; kalan hasarı
     * döndürür. Tutulmada daha çok emer ve yakındaki saldıranı tutuşturur.
     */
    public static float emis(ServerPlayer p, ItemStack s, float hasar, Entity vuran) {
        var tut = tutulmada(p, s);
        // Absorbs 25% of the incoming damage normally and 60% inside the eclipse window; only the
        // remainder is returned to the caller.
        var emilen = hasar * (tut ? 0.6F : 0.25F);
        var once = enerji(s);
        // Tutulmada hasar başına iki kat enerji.
        var kazanc = Math.max(1, Math.round(hasar * (tut ? 10F : 5F)));
        enerjiAyarla(s, once + kazanc);
        // Stamps the absorption tick; pasif waits 160 ticks after this stamp before it drains
        // energy out of the sun.
        s.m_41784_().m_128356_("GunesSon", p.m_9236_().m_46467_());
        // Inside the eclipse, the energy gained (not the damage absorbed) is added to
        // TutulmaEmilen, which later sizes the eclipse burst.
        if (tut) s.m_41784_().m_128405_("TutulmaEmilen", s.m_41784_().m_128451_("TutulmaEmilen") + kazanc);
        var l = p.m_284548_();
        // Particle counts grow with the gain: a 30-point gain adds 10 dust and 5 particles of the
        // second kind to the base counts.
        l.m_8767_(GUNES_TOZ, p.m_20185_(), p.m_20186_() + 1.1, p.m_20189_(), 6 + kazanc / 3, 0.35, 0.5, 0.35, 0);
        l.m_8767_(ParticleTypes.f_123744_, p.m_20185_(), p.m_20186_() + 1.1, p.m_20189_(), 2 + kazanc / 6, 0.35, 0.5, 0.35, 0.02);
        l.m_8767_(ParticleTypes.f_123810_, p.m_20185_(), p.m_20186_() + 1.1, p.m_20189_(), 2, 0.3, 0.4, 0.3, 0.05);
        // Pitch rises with the stored energy, from 0.8 when empty to 1.5 when full.
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KINETIK_EMIS.get(), SoundSource.PLAYERS,
                0.8F, 0.8F + enerji(s) / 100F * 0.7F);
        // Only inside the eclipse does this set the attacker on fire. The attacker must be a
        // living entity other than the player, under the 25 distance threshold, and must pass
        // Gucler.etkilenir.
        if (tut && vuran instanceof LivingEntity le && le != p && le.m_20280_(p) < 25
                && Gucler.etkilenir(le, p))
            le.m_20254_(3);
        // The full message fires only on the hit that crosses into 100, not on later hits while
        // already full.
        if (once < MAX && enerji(s) >= MAX)
            p.m_5661_(Component.m_237115_("message.evsaria.alaz_dolu")
                    .m_130940_(ChatFormatting.GOLD), true);
        return hasar - emilen;
    }

    // === Yumruk eki ≤ +4 ===
    public static float yumrukEki(ItemStack s) {
        // Adds up to +4 punch damage: 100 energy gives 4, and 50 gives 2.
        return enerji(s) / 25F;
    }

    /**
     * Shared damage multiplier, running from 1.0 when empty to 1.6 when full; 50 energy gives 1.3.
     */
    static float guc(ItemStack s) {
        return 1F + enerji(s) / 100F * 0.6F;
    }

    // === Pasif ===
    @Override
    public void pasif(ServerPlayer p, ItemStack s) {
        // Healing is timed by the player's own tick count. It fires every 60 of those ticks, and
        // only while sunlit and below maximum health.
        var gunes = gunesAltinda(p);
        // Güneş altında üç saniyede bir yarım kalp iyileşme.
        if (p.f_19797_ % 60 == 0 && gunes && p.m_21223_() < p.m_21233_()) p.m_5634_(1);

        var l = p.m_284548_();
        var t = l.m_46467_();
        // Under the sun, energy rises by 1 every 40 world ticks, so 0 to 100 takes 4000 ticks. Out
        // of the sun, once more than 160 ticks have passed since GunesSon, it drops by 1 every 8
        // ticks, so a full crown empties in 800 ticks.
        var e = enerji(s);
        // Güneşsizken son emişten 8 sn sonra yavaşça söner.
        if (gunes && t % 40 == 0 && e < MAX) enerjiAyarla(s, e + 1);
        else if (!gunes && e > 0 && t - s.m_41784_().m_128454_("GunesSon") > 160 && t % 8 == 0)
            enerjiAyarla(s, e - 1);

        // The trail uses the energy read before this tick's change. It is skipped while m_20145_
        // holds or when energy is below 50.
        if (p.m_20145_() || e < 50) return; // görünmez ya da enerji az — iz yok
        // At 90 energy or more the trail appears every 3 ticks with an extra particle type; from
        // 50 to 89 it appears every 7 ticks.
        if (t % (e >= 90 ? 3 : 7) == 0) {
            var g = p.m_20182_().m_82520_(0, 1.2, 0);
            l.m_8767_(GUNES_TOZ, g.f_82479_, g.f_82480_, g.f_82481_, 2, 0.3, 0.35, 0.3, 0);
            if (e >= 90)
                l.m_8767_(ParticleTypes.f_175834_, g.f_82479_, g.f_82480_, g.f_82481_, 1, 0.3, 0.4, 0.3, 0.02);
        }
    }

    @Override
    public String hudDeger(Player p, ItemStack s) {
        // Shows the raw energy after a sun glyph, for example "☀ 42".
        return "☀ " + enerji(s);
    }

    @Override
    public float hudOran(Player p, ItemStack s, float pt) {
        // Bar fill fraction from 0.0 to 1.0.
        return enerji(s) / 100F;
    }

    @Override
    public int hudRenk(Player p, ItemStack s, float pt) {
        var e = enerji(s);
        // Full energy blinks between white and RENK, switching every 4 player ticks. At 75 or more
        // the bar is pale gold, at 30 or more it is RENK, and below the supernova threshold it is
        // dark brown.
        return e >= MAX ? (p.f_19797_ / 4 % 2 == 0 ? 0xFFFFFF : RENK)
                : e >= BEYAZ_ESIK ? 0xFFE7A0
                : e >= NOVA_ESIK ? RENK : 0xB07A2A;
    }

    // === Yaşam döngüsü ===
    @Override
    public void cikis(ServerPlayer p) {
        // Drops all three per-player entries so sunucuTick no longer drives a beam for this
        // player.
        isinlar.remove(p.m_20148_());
        ultiler.remove(p.m_20148_());
        ultiCarpan.remove(p.m_20148_());
    }

    @Override
    public void sifirla() {
        // Clears every tracked beam without sending a YOK state to any client.
        isinlar.clear();
        ultiler.clear();
        ultiCarpan.clear();
    }

    // === Tuş yetenekleri ===
    /** byte durum: 0 yok, 1 göz ışını, 2 şarj, 3 ulti ışını. */
    private static void durumGonder(ServerPlayer p, byte mod) {
        // Sends to the player and to everyone tracking them, carrying the entity id and the mode
        // byte.
        ModNetwork.KANAL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new AlazPaketi(p.m_19879_(), mod));
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        // With alt(p) this key runs the punch instead.
        if (alt(p)) return yumruk(p, kaynak);
        // A second press while an eye beam or ultimate is running returns false, so each player
        // has at most one eye beam.
        if (ultiler.containsKey(p.m_20148_()) || isinlar.containsKey(p.m_20148_())) return false;
        // sunucuTick subtracts this stored start tick from the current tick to get the elapsed
        // time, and ends the beam after ISIN_MAX.
        isinlar.put(p.m_20148_(), p.m_9236_().m_46467_());
        durumGonder(p, GOZ);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20188_(), p.m_20189_(),
                ModSounds.ALAZ_ISIN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        return true;
    }

    @Override
    public void birak(ServerPlayer p) {
        // Releasing the key ends the beam early; YOK is sent only if a beam was actually active.
        if (isinlar.remove(p.m_20148_()) != null) durumGonder(p, YOK);
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        // With alt(p) this key starts the eclipse instead.
        if (alt(p)) return tutulma(p, kaynak);
        var gc = guc(kaynak);
        var l = p.m_284548_();
        var goz = p.m_146892_();
        var bak = p.m_20154_();
        var sayi = 0;
        // The box query is coarse. The loop then keeps only targets within the true 14-block
        // range, in front of the player within a cone whose cosine to the look vector is at least
        // 0.75 (about 41°), and in view per m_142582_.
        for (var e : l.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(PARILTI_MENZIL),
                e -> Gucler.etkilenir(e, p))) {
            var f = e.m_146892_().m_82546_(goz);
            var uz = f.m_82553_();
            if (uz > PARILTI_MENZIL || uz < 0.01 || f.m_82541_().m_82526_(bak) < 0.75 || !p.m_142582_(e))
                continue;
            // f_19802_ is zeroed before the hit, as in every other damage path in this file.
            e.f_19802_ = 0;
            // Damage is 4 × guc before Ayarlar.hasar scaling: 4.0 when empty and 6.4 when full.
            e.m_6469_(l.m_269111_().m_269104_(p, p), Ayarlar.hasar(4F * gc));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80)); // körlük
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1)); // zayıflık
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 160)); // parlama
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));  // yavaşlık
            l.m_8767_(ParticleTypes.f_123747_, e.m_20185_(), e.m_20188_(), e.m_20189_(), 1, 0, 0, 0, 0);
            sayi++;
        }
        // Bakış yönünde parıltı konisi.
        Gorsel.koni(l, goz, bak, (float) PARILTI_MENZIL, 14, RENK);
        l.m_8767_(ParticleTypes.f_123747_, goz.f_82479_ + bak.f_82479_ * 0.6, goz.f_82480_ + bak.f_82480_ * 0.6,
                goz.f_82481_ + bak.f_82481_ * 0.6, 1, 0, 0, 0, 0);
        l.m_6263_(null, p.m_20185_(), p.m_20188_(), p.m_20189_(),
                ModSounds.ALAZ_PARILTI.get(), SoundSource.PLAYERS, 1.4F, 1.0F);
        return true;
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        // With alt(p) the supernova runs instead; otherwise an ultimate that is already running
        // blocks a new one.
        if (alt(p)) return supernova(p, kaynak);
        if (ultiler.containsKey(p.m_20148_())) return false;
        // Enerji hasar çarpanına dönüşür; taçtaki enerji yarıya iner.
        var e = enerji(kaynak);
        // The multiplier is 1 + e/200, from 1.0 to 1.5. It is fixed for the whole beam, and
        // sunucuTick removes it when the ultimate ends.
        ultiCarpan.put(p.m_20148_(), 1F + e / 100F * 0.5F);
        // Keeps e - e/2 using integer division, so odd values keep the larger half: 7 keeps 4, and
        // 100 keeps 50.
        enerjiAyarla(kaynak, e - e / 2);
        // Cancels a running eye beam, so the two beams never run at the same time.
        if (isinlar.remove(p.m_20148_()) != null) durumGonder(p, YOK);
        // Charge and firing share one start tick, and sunucuTick splits them into phases by
        // elapsed time. The slowness that follows lasts the full 100 ticks at amplifier 3.
        ultiler.put(p.m_20148_(), p.m_9236_().m_46467_());
        durumGonder(p, SARJ);
        // Şarj ve ışın boyunca ağır yavaşlık.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ULTI_SARJ + ULTI_SURE, 3, false, false));
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20188_(), p.m_20189_(),
                ModSounds.ALAZ_SARJ.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        // Göz ışını
        var it = isinlar.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            var p = server.m_6846_().m_11259_(e.getKey());
            // For a missing player, gecen is set to 0 only so the expression stays defined; the
            // entry is removed either way.
            var gecen = p == null ? 0 : p.m_9236_().m_46467_() - e.getValue();
            // An entry is dropped when its player is not found, fails m_6084_, has an empty
            // source, or is past 140 ticks. YOK is sent only if the player still exists.
            if (p == null || !p.m_6084_() || kaynak(p).m_41619_() || gecen > ISIN_MAX) {
                it.remove();
                if (p != null) durumGonder(p, YOK);
            } else gozIsini(p, gecen);
        }
        // Ulti ışını
        var ut = ultiler.entrySet().iterator();
        while (ut.hasNext()) {
            var e = ut.next();
            var p = server.m_6846_().m_11259_(e.getKey());
            var gecen = p == null ? 0 : p.m_9236_().m_46467_() - e.getValue();
            // The ultimate lasts ULTI_SARJ + ULTI_SURE = 100 ticks; removing it also drops its
            // damage multiplier.
            if (p == null || !p.m_6084_() || kaynak(p).m_41619_() || gecen > ULTI_SARJ + ULTI_SURE) {
                ut.remove();
                ultiCarpan.remove(e.getKey());
                if (p != null) durumGonder(p, YOK);
                continue;
            }
            // Elapsed ticks 0 to 29 are the charge. At exactly 30, clients switch to ULTI and the
            // blast sound plays once. ultiTick then receives 0 to 70, counted from the start of
            // firing.
            if (gecen < ULTI_SARJ) sarjTick(p, gecen);
            else {
                if (gecen == ULTI_SARJ) {
                    durumGonder(p, ULTI);
                    p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20188_(), p.m_20189_(),
                            ModSounds.ALAZ_PATLAMA.get(), SoundSource.PLAYERS, 2.5F, 1.0F);
                }
                ultiTick(p, gecen - ULTI_SARJ);
            }
        }
    }

    /** Göz ışını: düşük enerjide ilk hedefe, beyaz ışında şeritteki hedeflere hasar. */
    private void gozIsini(ServerPlayer p, long gecen) {
        var l = p.m_284548_();
        var goz = p.m_146892_();
        var bak = p.m_20154_();
        var son = goz.m_82549_(bak.m_82490_(ISIN_MENZIL));
        var tikaniklik = l.m_45547_(new ClipContext(goz, son, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, p));
        // The beam end is pulled back to the first colliding block (fluids are ignored), so
        // nothing behind a wall is in reach.
        son = tikaniklik.m_82450_();
        var s = kaynak(p);
        var en = enerji(s);
        // For example, 80 energy gives 2.5 × 1.48 = 3.7 before Ayarlar.hasar.
        var hasar = Ayarlar.hasar(ISIN_HASAR * guc(s));
        // At 75 energy or more the beam pierces; this branch always returns, so the single-target
        // path below it never runs.
        if (en >= BEYAZ_ESIK) {
            if (gecen % 3 == 0)
                l.m_8767_(ParticleTypes.f_123810_, son.f_82479_, son.f_82480_, son.f_82481_, 2, 0.08, 0.08, 0.08, 0.02);
            // Damage lands only on elapsed ticks divisible by 4, while the end particles appear
            // every 3 ticks.
            if (gecen % 4 != 0) return;
            // Beyaz ışın: şerit boyunca hedefleri deler.
            var bak2 = son.m_82546_(goz);
            var boy = bak2.m_82553_();
            // A segment of near-zero length, where a block touches the eyes, is skipped to avoid
            // dividing by zero.
            if (boy < 0.01) return;
            var yon = bak2.m_82490_(1 / boy);
            var vurulan = 0;
            for (var hedef : l.m_6443_(LivingEntity.class,
                    new AABB(goz, son).m_82400_(1.0),
                    en2 -> !en2.m_5833_() && Gucler.etkilenir(en2, p))) {
                // Each candidate's mid-height point is projected onto the beam, and t is its
                // distance along it. The candidate is hit only if 0 ≤ t ≤ length and it lies
                // within half its width plus 0.5 of the axis, so a 0.6-wide mob qualifies within
                // 0.8.
                var m = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0);
                var t = m.m_82546_(goz).m_82526_(yon);
                if (t < 0 || t > boy || m.m_82554_(goz.m_82549_(yon.m_82490_(t))) > hedef.m_20205_() * 0.5 + 0.5)
                    continue;
                hedef.f_19802_ = 0;
                hedef.m_6469_(l.m_269111_().m_269104_(p, p), hasar);
                hedef.m_20254_(4);
                l.m_8767_(ParticleTypes.f_123744_, m.f_82479_, m.f_82480_, m.f_82481_, 6, 0.15, 0.15, 0.15, 0.03);
                l.m_8767_(BEYAZ_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 4, 0.15, 0.15, 0.15, 0);
                // Stops after 4 hits, taken in the order the query returns them.
                if (++vurulan >= 4) break; // nüfuz sınırı: bir sıraya en fazla 4
            }
            return;
        }
        // Below 75 energy, only the first living entity along the clipped segment that passes the
        // filter counts.
        var eh = ProjectileUtil.m_37287_(p, goz, son,
                new AABB(goz, son).m_82400_(1.0),
                e -> e instanceof LivingEntity && !e.m_5833_() && Gucler.etkilenir(e, p),
                goz.m_82557_(son));
        // Particles sit at the entity hit point if there is one, and otherwise at the block end.
        var vurus = eh != null ? eh.m_82450_() : son;
        if (gecen % 3 == 0)
            l.m_8767_(ParticleTypes.f_175834_, vurus.f_82479_, vurus.f_82480_, vurus.f_82481_, 3, 0.08, 0.08, 0.08, 0.02);
        // Düşük enerjide yalnızca ilk hedef vurulur.
        if (eh != null && eh.m_82443_() instanceof LivingEntity hedef && gecen % 4 == 0) {
            // Uses the same 4-tick cadence as the white beam, but hits one target and passes 3 to
            // m_20254_ instead of 4.
            hedef.f_19802_ = 0;
            hedef.m_6469_(l.m_269111_().m_269104_(p, p), hasar);
            hedef.m_20254_(3);
            l.m_8767_(ParticleTypes.f_123744_, vurus.f_82479_, vurus.f_82480_, vurus.f_82481_, 6, 0.15, 0.15, 0.15, 0.03);
        }
    }

    /** Şarj: göz çevresinden içeri çekilen parçacıklar. */
    private void sarjTick(ServerPlayer p, long gecen) {
        var l = p.m_284548_();
        var goz = p.m_146892_();
        // Each tick places three particles on a 2.2-block sphere around the eyes, each in a random
        // normalised direction. With a count of 0, the negated offset sends each one back toward
        // the eyes.
        for (var i = 0; i < 3; i++) {
            var r = new Vec3(l.f_46441_.m_188583_(), l.f_46441_.m_188583_(), l.f_46441_.m_188583_())
                    .m_82541_().m_82490_(2.2);
            var c = goz.m_82549_(r);
            l.m_8767_(ParticleTypes.f_123810_, c.f_82479_, c.f_82480_, c.f_82481_, 0, -r.f_82479_, -r.f_82480_, -r.f_82481_, 0.09);
        }
    }

    /** Ulti ışını: hat boyunca hasar, blok kırma ve geri tepme. */
    private void ultiTick(ServerPlayer p, long gecen) {
        var l = p.m_284548_();
        var goz = p.m_146892_();
        var bak = p.m_20154_();
        // The beam starts 0.8 blocks ahead of the eyes and runs a fixed 48 blocks along the look
        // vector. Damage ignores blocks; only the tip particles use a block clip.
        var bas = goz.m_82549_(bak.m_82490_(0.8));
        var son = goz.m_82549_(bak.m_82490_(ULTI_MENZIL));
        // Damage lands every 5 ticks, giving 15 pulses over the 71 firing ticks 0 to 70.
        if (gecen % 5 == 0) {
            var alan = new AABB(bas, son).m_82400_(ULTI_YARICAP + 0.5);
            for (var e : l.m_6443_(LivingEntity.class, alan, e -> Gucler.etkilenir(e, p))) {
                var m = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                // t is clamped to 0..48, so entities behind the player or past the end are
                // measured from the nearest endpoint of the axis.
                var t = Math.max(0, Math.min(ULTI_MENZIL, m.m_82546_(goz).m_82526_(bak)));
                var uz = m.m_82554_(goz.m_82549_(bak.m_82490_(t)));
                // A 0.6-wide entity is hit within 2.3 blocks of the axis.
                if (uz > ULTI_YARICAP + e.m_20205_() * 0.5 + 0.4) continue;
                e.f_19802_ = 0;
                // Damage is at most 7 × 1.5 = 10.5 before scaling; the default of 1 covers a
                // missing multiplier.
                e.m_6469_(l.m_269111_().m_269104_(p, p),
                        Ayarlar.hasar(ULTI_HASAR * ultiCarpan.getOrDefault(p.m_20148_(), 1f)));
                e.m_20254_(6);
                // Adds 0.5 along the look vector to each target, then sets f_19864_ as every
                // velocity change in this file does.
                e.m_20256_(e.m_20184_().m_82549_(bak.m_82490_(0.5)));
                e.f_19864_ = true;
            }
        }
        // Çevre zararı açıksa ışın hattındaki blokları kırar (en fazla 140).
        if (Ayarlar.cevreyeZarar()) {
            // Blocks are recomputed every firing tick from the current look direction, so sweeping
            // the view breaks new blocks. bakilan only deduplicates within this one tick.
            var kirilan = 0;
            Set<BlockPos> bakilan = new HashSet<>();
            // Samples at 1.0, 1.8 and onward up to 47.4, giving 59 centres, each widened by the 27
            // KURE offsets; at most 140 blocks are taken per tick.
            for (var d = 1.0; d <= ULTI_MENZIL; d += 0.8) {
                var c = goz.m_82549_(bak.m_82490_(d));
                var merkez = BlockPos.m_274446_(c);
                for (var o : KURE) {
                    var bp = merkez.m_121955_(o);
                    if (!bakilan.add(bp)) continue;
                    var st = l.m_8055_(bp);
                    // Skips blocks for which m_60795_ holds and blocks whose m_60800_ value is
                    // negative.
                    if (st.m_60795_() || st.m_60800_(l, bp) < 0) continue;
                    // Her beşinci blok kırılma efektiyle, kalanlar sessizce kaldırılır.
                    if (kirilan % 5 == 0) l.m_46953_(bp, false, p);
                    else l.m_7471_(bp, false);
                    if (++kirilan >= ULTI_BLOK_TICK) break;
                }
                // This outer break is needed because the inner break only leaves the offset loop.
                if (kirilan >= ULTI_BLOK_TICK) break;
            }
        }
        // Işının ucunda duman ve lav parçacıkları.
        var uc = l.m_45547_(new ClipContext(bas, son, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, p)).m_82450_();
        // uc is the first block the axis from bas hits within range, or the far end if none is
        // hit.
        l.m_8767_(ParticleTypes.f_123756_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 2, 0.4, 0.4, 0.4, 0);
        l.m_8767_(ParticleTypes.f_123755_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 4, 0.6, 0.6, 0.6, 0.02);
        if (gecen % 8 == 0) {
            // Her 8 tickte uçta tutuşturma ve patlama sesi.
            Yikim.tutustur(l, uc, 2.5, 0.35F);
            l.m_8767_(ParticleTypes.f_123813_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 1, 0, 0, 0, 0);
            l.m_6263_(null, uc.f_82479_, uc.f_82480_, uc.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.3F);
        }
        // Yarım saniyede bir ekran sarsıntısı.
        if (gecen % 10 == 0) ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> p),
                new SarsintiPaketi(0.35F));
        // Geri tepme.
        if (gecen % 2 == 0) {
            // Every other tick adds 0.025 of backward velocity; that is 36 pushes over ticks 0 to
            // 70, or 0.9 added in total.
            p.m_20256_(p.m_20184_().m_82549_(bak.m_82490_(-0.025)));
            p.f_19864_ = true;
        }
    }

    /** Güneş yumruğu: en fazla 25 enerji harcayıp önündeki koniye vurur. */
    private boolean yumruk(ServerPlayer p, ItemStack s) {
        // Refused while the ultimate runs.
        if (ultiler.containsKey(p.m_20148_())) return false;
        var l = p.m_284548_();
        // Spends up to 25 energy, or all of it if less: 10 energy spends 10 and leaves 0. The
        // spend happens now, before the delayed strike checks the player.
        var harca = Math.min(25, enerji(s));
        enerjiAyarla(s, enerji(s) - harca);
        // Altı tick hazırlanma, ardından vuruş.
        Gorsel.poz(p, 16, Gorsel.POZ_GERI_YUMRUK);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KINETIK_EMIS.get(), SoundSource.PLAYERS, 1.0F, 0.6F);
        // Delays 0 to 5 draw a growing wind-up glow of 3 to 8 dust; each step is skipped if
        // m_6084_ fails.
        for (var i = 0; i < 6; i++) {
            var ii = i;
            Zamanlayici.sonra(i, () -> {
                if (!p.m_6084_()) return;
                var el = p.m_20182_().m_82520_(0, 1.2, 0).m_82549_(p.m_20154_().m_82490_(-0.3));
                l.m_8767_(GUNES_TOZ, el.f_82479_, el.f_82480_, el.f_82481_, 3 + ii, 0.25, 0.25, 0.25, 0);
                l.m_8767_(ParticleTypes.f_175834_, el.f_82479_, el.f_82480_, el.f_82481_, 1, 0.2, 0.2, 0.2, 0.01);
            });
        }
        Zamanlayici.sonra(6, () -> {
            // The strike at delay 6 is skipped if m_6084_ fails or if the player's level differs
            // from l, which was captured at cast time.
            if (!p.m_6084_() || p.m_9236_() != l) return;
            // Scales with harca: 25 gives damage 8 and push 2.35, while 0 gives 3 and 1.1.
            var hasar = 3F + harca * 0.2F; // tam: 8
            var itme = 1.1 + harca * 0.05;
            var bak = p.m_20154_();
            // The dash follows the horizontal look, normalised, at speed 1.2. Vertical speed is
            // kept but raised to at least 0.05.
            var ileri = new Vec3(bak.f_82479_, 0, bak.f_82481_).m_82541_();
            p.m_20334_(ileri.f_82479_ * 1.2, Math.max(0.05, p.m_20184_().f_82480_), ileri.f_82481_ * 1.2);
            p.f_19864_ = true;
            var goz = p.m_146892_();
            for (var e : l.m_45976_(LivingEntity.class,
                    p.m_20191_().m_82400_(7.0))) {
                if (e == p || !Gucler.etkilenir(e, p)) continue;
                var f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(goz);
                var d = f.m_82553_();
                // A target's mid-height point must be within 7 blocks of the eyes and inside a
                // cone of cosine 0.7.
                if (d > 7.0 || d < 0.001 || f.m_82541_().m_82526_(bak) < 0.7) continue;
                // k falls linearly from 1 at the eyes to 0.6 at 7 blocks; 3.5 blocks gives 0.8,
                // which is 6.4 damage at full spend.
                var k = (float) (1.0 - d / 7.0 * 0.4);
                Zamanlayici.vur(e, p, hasar * k);
                // The fire value is 3 + harca/8 with integer division: 25 gives 6, and 7 gives 3.
                e.m_20254_(3 + harca / 8);
                e.m_20256_(e.m_20184_().m_82520_(
                        bak.f_82479_ * itme * k, 0.35 + 0.1 * k, bak.f_82481_ * itme * k));
                e.f_19864_ = true;
            }
            var uc = goz.m_82549_(bak.m_82490_(1.4));
            Gorsel.kinetik(l, uc, 1.6F + harca * 0.06F, 12, 1);
            Gorsel.koni(l, goz.m_82492_(0, 0.3, 0), bak, 7, 10, RENK);
            l.m_8767_(ParticleTypes.f_123744_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 16 + harca, 0.3, 0.3, 0.3, 0.15);
            l.m_8767_(GUNES_TOZ, uc.f_82479_, uc.f_82480_, uc.f_82481_, 12 + harca, 0.4, 0.4, 0.4, 0);
            l.m_8767_(ParticleTypes.f_123747_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 1, 0, 0, 0, 0);
            // Önündeki bloklardan ses türü eşleşenleri kırar.
            Yikim.secerek(l, goz.m_82549_(bak.m_82490_(3.0)), 2.0, p,
                    bs -> bs.m_60827_() == SoundType.f_56744_, 10);
            // Yakındakilere sarsıntı.
            Yikim.sars(l, uc, 10, 0.2F + harca * 0.01F);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    ModSounds.KINETIK_YUMRUK.get(), SoundSource.PLAYERS, 1.4F, 1.2F - harca * 0.012F);
        });
        return true;
    }

    /** Güneş tutulması: 3 sn boyunca emilen hasarı biriktirip çevreye patlatır. */
    private boolean tutulma(ServerPlayer p, ItemStack s) {
        var l = p.m_284548_();
        // Opens the 60-tick window that tutulmada reads, and resets the tally that emis adds to.
        s.m_41784_().m_128356_("Tutulma", l.m_46467_() + 60);
        s.m_41784_().m_128405_("TutulmaEmilen", 0);
        Gorsel.kabuk(p, 60, RENK);
        Gorsel.poz(p, 60, Gorsel.POZ_KALKAN);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KINETIK_DURUS.get(), SoundSource.PLAYERS, 1.3F, 1.0F);
        // After 60 ticks the tally sizes the burst; s is the stack captured at cast time.
        Zamanlayici.sonra(60, () -> {
            if (!p.m_6084_() || p.m_9236_() != l) return;
            var emilen = s.m_41782_() ? s.m_41783_().m_128451_("TutulmaEmilen") : 0;
            // Radius is 3.5 + min(3, tally/15) and damage is min(9, 3 + tally × 0.12). A tally of
            // 20 gives radius ≈ 4.83 and 5.4 damage. A tally of 45 reaches the 6.5 radius cap, and
            // 50 reaches the 9 damage cap.
            var r = 3.5F + Math.min(3F, emilen / 15F);
            var hasar = Math.min(9F, 3F + emilen * 0.12F);
            var m = p.m_20182_().m_82520_(0, 0.6, 0);
            for (var e : l.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(r))) {
                // A box query is followed by a true-distance check against r², excluding the
                // player.
                if (e == p || !Gucler.etkilenir(e, p) || e.m_20280_(p) > r * r) continue;
                Zamanlayici.vur(e, p, hasar);
                e.m_20254_(4);
                var d = e.m_20182_().m_82546_(p.m_20182_());
                // Pushes each target outward from the player by 0.7 horizontally plus 0.3 upward.
                // A target at the exact same position gets an upward direction, so only the 0.3
                // lift applies.
                d = d.m_82556_() < 0.001 ? new Vec3(0, 1, 0) : d.m_82541_();
                e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.7, 0.3, d.f_82481_ * 0.7));
                e.f_19864_ = true;
            }
            Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), r, 14, RENK);
            Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.3, 0), r * 0.6F, 10, 0xFFE0A0);
            l.m_8767_(ParticleTypes.f_123744_, m.f_82479_, m.f_82480_, m.f_82481_, 40 + emilen, r * 0.35, 0.3, r * 0.35, 0.08);
            l.m_8767_(GUNES_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 30, r * 0.3, 0.4, r * 0.3, 0);
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.ALAZ_PARILTI.get(), SoundSource.PLAYERS, 1.4F, 0.8F);
        });
        return true;
    }

    /** Süpernova: tüm enerjiyi harcayıp yükselir ve çevrede patlama yaratır. */
    private boolean supernova(ServerPlayer p, ItemStack s) {
        var e = enerji(s);
        // Below 30 energy it refuses with a message and spends nothing.
        if (e < NOVA_ESIK) {
            mesaj(p, "alaz_az");
            return false;
        }
        if (ultiler.containsKey(p.m_20148_())) return false;
        // An active ultimate has already blocked this by now; a running eye beam is cancelled.
        if (isinlar.remove(p.m_20148_()) != null) durumGonder(p, YOK);
        var l = p.m_284548_();
        // All energy is spent up front, while e keeps the pre-spend value for sizing.
        enerjiAyarla(s, 0);
        // Radius is 3 + e/18, capped at 8.5: 30 gives ≈ 4.67, and 100 would give ≈ 8.56 before the
        // cap. Damage is 4 + 0.11e, capped at 15: 30 gives 7.3, and 100 gives 15.
        var r = Math.min(8.5F, 3F + e / 18F); // tam: ~8.5, eşikte ~4.7
        var hasar = Math.min(15F, 4F + e * 0.11F); // tam: 15
        Gorsel.kinetik(l, p.m_20182_().m_82520_(0, 1.2, 0), r, 20, 2);
        Gorsel.poz(p, 20, Gorsel.POZ_KALKAN);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 2, false, false, false)); // direnç
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KINETIK_SUPERNOVA.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        // For delays 0 to 19, each step halves horizontal speed and sets vertical speed to 0.22
        // for the first 8 steps and 0 afterwards, so the player rises and then hangs. m_183634_ is
        // called at every step.
        for (var i = 0; i < 20; i++) {
            var ii = i;
            Zamanlayici.sonra(i, () -> {
                if (!p.m_6084_()) return;
                p.m_20334_(p.m_20184_().f_82479_ * 0.5, ii < 8 ? 0.22 : 0, p.m_20184_().f_82481_ * 0.5);
                p.f_19864_ = true;
                p.m_183634_();
                var m = p.m_20182_().m_82520_(0, 1.2, 0);
                // Six particles per step spawn on a sphere of radius 0.8r at random angles and
                // move inward at 0.12 of their offset.
                for (int k = 0; k < 6; k++) { // içe çekilen küre kabuğu
                    var a = l.f_46441_.m_188500_() * Math.PI * 2;
                    var b = (l.f_46441_.m_188500_() - 0.5) * Math.PI;
                    var d = r * 0.8;
                    var v = m.m_82520_(Math.cos(a) * Math.cos(b) * d, Math.sin(b) * d, Math.sin(a) * Math.cos(b) * d);
                    var ic = m.m_82546_(v).m_82490_(0.12);
                    l.m_8767_(ParticleTypes.f_123810_, v.f_82479_, v.f_82480_, v.f_82481_, 0, ic.f_82479_, ic.f_82480_, ic.f_82481_, 1.0);
                }
                l.m_8767_(GUNES_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 4, 0.3, 0.3, 0.3, 0);
            });
        }
        // At delay 20 the blast runs only if m_6084_ passes and the player is still in the cast
        // level. Shake strength is min(1, 0.35 + e/140): 30 gives 0.56, and 100 caps at 1.0.
        Zamanlayici.sonra(20, () -> {
            if (!p.m_6084_() || p.m_9236_() != l) return;
            var m = p.m_20182_().m_82520_(0, 0.8, 0);
            Gorsel.kinetik(l, m, r, 24, 0);
            Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), r * 1.3F, 18, RENK);
            Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.2, 0), r * 0.8F, 14, 0xFFF0C0);
            Gorsel.poz(p, 12, Gorsel.POZ_YUKARI);
            Yikim.patlama(l, m, r, hasar, p, false, 6F);
            Yikim.tutustur(l, m, r * 0.7, 0.3F);
            // Sarsıntı şiddeti harcanan enerjiyle artar.
            Yikim.sars(l, m, 34, Math.min(1F, 0.35F + e / 140F));
            l.m_8767_(ParticleTypes.f_123744_, m.f_82479_, m.f_82480_, m.f_82481_, 80 + e, r * 0.3, r * 0.3, r * 0.3, 0.3);
            l.m_8767_(GUNES_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 60 + e, r * 0.4, r * 0.3, r * 0.4, 0);
            l.m_8767_(ParticleTypes.f_123747_, m.f_82479_, m.f_82480_, m.f_82481_, 2, 0, 0, 0, 0);
            // Volume is 2.4 + 0.2r; pitch is 0.925 at 30 energy and 0.75 at 100.
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.KINETIK_PATLAMA.get(), SoundSource.PLAYERS,
                    2.4F + r * 0.2F, 1.0F - e / 400F); // enerji arttıkça ton düşer
            p.m_183634_();
        });
        return true;
    }
}

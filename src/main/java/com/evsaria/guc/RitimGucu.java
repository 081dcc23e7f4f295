/*
 * Implements a head-worn rhythm power with three keyed abilities and a passive note counter stored
 * in the headset stack's tag. Casting only queues state: rings go into halkalar, speakers into
 * hoparlorler and discos into diskolar. sunucuTick advances all three lists every server tick and
 * drops entries whose dimension, owner or lifetime has ended. Ring hits call notaKazan to raise
 * the Melodi count, and carpan turns that count into a damage multiplier for Akor rings, speaker
 * pulses and disco hits. pasif slowly forgets notes after silence and crescendo spends them all;
 * the lists hold entries for every caster keyed by owner UUID, so cikis and sifirla prune them.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * RİTİM GÜCÜ — kaynak, başa takılan ritim kulaklığıdır.
 *
 * R     — AKOR: üç halka art arda ileri gider, değdiği hedefleri vurup iter.
 *         Alt ile CRESCENDO: biriken melodiyi harcayıp önündeki koniyi vurur.
 * G     — HOPARLÖR: hedef noktaya bir hoparlör kurar; önce bir darbe, sonra
 *         her 20 tikte düşmanlara vuruş, dostlara hız ve zıplama.
 *         Alt ile DANS ADIMI: yana doğru kısa bir atılma.
 * V     — DİSKO: çevredeki düşmanları döndürür, zıplatır ve zayıflatır;
 *         dostlar hız, zıplama ve yenilenme alır.
 * Pasif — MELODİ: halka vuruşları nota kazandırır (en çok 8, nota başına +%4 güç).
 */
public class RitimGucu extends Guc {

    public static final String AD = "ritim";

    /**
     * Cap on stored notes; notaKazan stops at it, so carpan tops out at 1 + 8 × 0.04 = 1.32.
     */
    public static final int MELODI_MAX      = 8;
    /**
     * Base damage per Akor ring before the melody multiplier; crescendo also starts from it but
     * adds 1.1 per spent note instead of using carpan.
     */
    public static final float AKOR_HASAR   = 3.0f;
    /**
     * Per-pulse speaker damage; the one-time echo burst at age 10 uses 1.6 times this, 4.0 before
     * the multiplier.
     */
    public static final float HOPARLOR_HASAR = 2.5f;
    /**
     * Disco damage on ticks that are multiples of 20 but not of 40; multiples of 40 use a flat 3
     * instead.
     */
    public static final float DISKO_HASAR  = 1.5f;
    public static final float DROP_HASAR   = 3.0f;

    /**
     * Radii in blocks; each is applied as a box query followed by an exact squared-distance check,
     * so effects reach a sphere rather than the box corners.
     */
    public static final double HOPARLOR_YARICAP = 6.0;
    public static final double DISKO_YARICAP    = 9.0;
    /**
     * Lifetimes in ticks; a speaker is kept 10 ticks beyond HOPARLOR_SURE because its pulses start
     * after the age-10 burst, while a disco ends right at DISKO_SURE.
     */
    public static final int HOPARLOR_SURE = 200;
    public static final int DISKO_SURE    = 200;

    RitimGucu() {
        super(AD, -41759, 50, 300, 900);
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Only the headset in the head slot counts as the source; any other stack there yields the
        // empty stack.
        ItemStack s = p.m_6844_(EquipmentSlot.HEAD);
        return s.m_150930_(ModItems.RITIM_KULAKLIGI.get()) ? s : ItemStack.f_41583_;
    }

    /** Ortak palet — tonu t ile dönen doygun bir renk. */
    public static int renk(float t) {
        // The double modulo folds any t, negatives included, into [0,1) before it is used as hue:
        // t = -0.25 gives -0.25 % 1 = -0.25, then +1 = 0.75, then % 1 = 0.75; saturation 0.75 and
        // full brightness stay fixed.
        return Mth.m_14169_(((t % 1f) + 1f) % 1f, 0.75f, 1f);
    }

    static DustParticleOptions toz(int rgb, float boy) {
        // Splits a packed 0xRRGGBB int into three 0–1 channels, e.g. 0xFF8000 becomes (1.0, 0.502,
        // 0.0); boy is passed on as the dust size.
        return new DustParticleOptions(new Vector3f(
                ((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f), boy);
    }

    // ====================== Melodi ======================

    public static int melodi(ItemStack s) {
        // Reads the count only when the stack already has a tag, so a query never adds one; a
        // missing key also reads as 0.
        return s.m_41782_() ? s.m_41783_().m_128451_("Melodi") : 0;
    }

    /** Bir nota kazan. */
    public static void notaKazan(ServerPlayer p, ItemStack s) {
        // Unlike melodi, this fetches or creates the tag, since the first note must be writable.
        CompoundTag tag = s.m_41784_();
        int m = tag.m_128451_("Melodi");
        // At the cap the call returns early, so the timestamp is not refreshed: a full melody
        // starts decaying 200 ticks after its eighth note, however many hits follow.
        if (m >= MELODI_MAX) return;
        tag.m_128405_("Melodi", m + 1);
        // The time of the latest gain is what pasif measures silence against.
        tag.m_128356_("MelodiSon", p.m_9236_().m_46467_());
        ServerLevel l = p.m_284548_();
        // Nota her kazanıldığında kulaklığın üstünde yükselir — melodinin ölçeri.
        l.m_8767_(ParticleTypes.f_123758_, p.m_20185_(), p.m_20186_() + 2.3, p.m_20189_(),
                0, (m + 1) / (double) MELODI_MAX, 0, 0, 1);
        // Compares the new count, so the full-melody sound plays once on the 7 → 8 step and never
        // on later hits.
        if (m + 1 == MELODI_MAX) // melodi TAM oldu
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_NOTA.get(),
                    SoundSource.PLAYERS, 0.8f, 2f);
    }

    /** +%4/nota; 8 notada ×1.32. */
    public static float carpan(ItemStack s) {
        // Linear in notes: 0 gives 1.0, 3 gives 1.12, 8 gives 1.32; it is read at the moment of
        // use, so damage reflects the count at that instant.
        return 1f + melodi(s) * 0.04f;
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        long t = l.m_46467_();

        // 200 tik sessizlikten sonra her 40 tikte bir nota UNUTULUR.
        CompoundTag tag = s.m_41783_();
        // Silence means more than 200 ticks since MelodiSon; after that one note drops only on
        // game ticks divisible by 40, so a full 8 empties in roughly 320 more ticks, and any note
        // gained below the cap resets the clock.
        if (tag != null && tag.m_128451_("Melodi") > 0
                && t - tag.m_128454_("MelodiSon") > 8 * 25 && t % 40 == 0)
            tag.m_128405_("Melodi", tag.m_128451_("Melodi") - 1);

        // Nota göstergesi: kulaklığın etrafında dönen bir iz.
        if (t % 12 == 0 && !p.m_20145_()) {
            // The angle advances 0.25 rad per tick but is sampled every 12 ticks, so the mark
            // jumps 3 rad per step around a 0.55-block circle.
            double a = t * 0.25;
            // t / 12 is long division, so the color argument steps by 0.09 per sample and wraps: t
            // = 120 gives 10 × 0.09 = 0.9.
            l.m_8767_(ParticleTypes.f_123758_,
                    p.m_20185_() + Math.cos(a) * 0.55, p.m_20186_() + 2.15, p.m_20189_() + Math.sin(a) * 0.55,
                    0, (t / 12 * 0.09) % 1, 0, 0, 1);
        }
    }

    @Override
    public String hudDeger(Player p, ItemStack s) {
        // Renders as a note symbol followed by count and cap, e.g. ♪ 3/8.
        return "\u266a " + melodi(s) + "/" + MELODI_MAX;
    }

    @Override
    public float hudOran(Player p, ItemStack s, float pt) {
        // Fill fraction from 0 to 1; 3 notes give 0.375.
        return melodi(s) / (float) MELODI_MAX;
    }

    @Override
    public int hudRenk(Player p, ItemStack s, float pt) {
        // Hue moves 0.01 per tick, completing a cycle every 100 ticks; pt adds the partial tick so
        // the color glides between frames.
        return renk((p.f_19797_ + pt) * 0.01f);
    }

    // ====================== R — Akor ======================

    /** Bakış yönünde ilerleyip genişleyen ses halkası. */
    private static final class Halka {
        /**
         * Dimension the ring was cast in; halkaTick looks the level up by this key each tick and
         * drops the ring if it is missing.
         */
        final ResourceKey<Level> boyut;
        /**
         * Owner kept as a UUID rather than a player reference, so the player is looked up afresh
         * each tick and the ring is dropped once that lookup fails.
         */
        final UUID sahip;
        /**
         * Start point and look direction, both fixed at launch; the ring does not follow later
         * turning.
         */
        final Vec3 bas, yon;
        /**
         * Radius grows linearly from r0 to r1 over the lifetime; a hasar of 0 marks a visual-only
         * ring that halkaTick never tests for hits.
         */
        final float r0, r1, hasar;
        /**
         * Holds the ring's order index, not an RGB value; halkaTick turns it into a hue as index ×
         * 0.33 + 0.02.
         */
        final int renk;
        /**
         * Lifetime in ticks; because yas is incremented before the check, the ring is drawn at
         * ages 1 through omur.
         */
        final int omur;
        int yas;
        /**
         * Entity ids already hit, so one ring damages each target once; its size also limits note
         * gains to the first two hits.
         */
        final Set<Integer> vurulan = new HashSet<>();
        /**
         * Blocks travelled per tick; the position at age n is bas + yon × hiz × n.
         */
        final double hiz;

        Halka(ResourceKey<Level> boyut, UUID sahip, Vec3 bas, Vec3 yon,
              double hiz, int omur, float r0, float r1, float hasar, int renk) {
            this.boyut = boyut; this.sahip = sahip; this.bas = bas; this.yon = yon;
            this.hiz = hiz; this.omur = omur; this.r0 = r0; this.r1 = r1;
            this.hasar = hasar; this.renk = renk;
        }
    }

    /**
     * Active rings of all players; only halkaAt adds to this list, and halkaTick, cikis and
     * sifirla remove from it.
     */
    private final List<Halka> halkalar = new ArrayList<>();

    private void halkaAt(ServerPlayer p, float r0, float r1, double hiz, int omur, float hasar, int sira) {
        ServerLevel l = p.m_284548_();
        Vec3 bak = p.m_20154_();
        // Gözün biraz önünden ve altından çıkar.
        Vec3 bas = p.m_146892_().m_82549_(bak.m_82490_(0.8)).m_82520_(0, -0.2, 0);
        // The ring is only queued here; halkaTick moves it and tests hits.
        halkalar.add(new Halka(l.m_46472_(), p.m_20148_(), bas, bak, hiz, omur, r0, r1, hasar, sira));
        // The visual spans the whole path, hiz × omur blocks: 1.5 × 13 = 19.5 for an Akor ring.
        Gorsel.akor(l, bas, bas.m_82549_(bak.m_82490_(hiz * omur)), r1, sira, omur);
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        // The Alt variant replaces the normal cast entirely.
        if (alt(p)) return crescendo(p, s);

        // 3 akor, 3'er tick arayla — her biri bir nota, bir halka.
        float h = AKOR_HASAR * carpan(s);
        Gorsel.poz(p, 12, Gorsel.POZ_IKI_ILERI);
        for (int i = 0; i < 3; i++) {
            final int sira = i;
            // Rings fire at delays of 0, 3 and 6 ticks, each taking its pitch from the array by
            // index.
            Zamanlayici.sonra(3 * i, () -> {
                // Each delayed ring re-checks the player, because the captured level may no longer
                // be the one they stand in.
                if (!p.m_6084_() || p.m_9236_() != l) return; // ölüm/boyut değişimi erken BİTİRİR
                halkaAt(p, 0.7f, 2.0f, 1.5, 13, h, sira);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_NOTA.get(),
                        SoundSource.PLAYERS, 1.2f, new float[]{0.84f, 1.0f, 1.26f}[sira]);
            });
        }
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_DAVUL.get(),
                SoundSource.PLAYERS, 1f, 1.2f);
        return true;
    }

    // ====================== Crescendo (Alt varyant) ======================

    private boolean crescendo(ServerPlayer p, ItemStack s) {
        // The count is read before it is zeroed below, so damage still scales with the notes being
        // spent.
        int m = melodi(s);
        // Fewer than three notes aborts with a message before ekBekleme is consulted and before
        // any note is spent.
        if (m < 3) { mesaj(p, "ritim_melodi_az"); return false; }
        if (!ekBekleme(p, s, "Crescendo", 160)) return false;
        ServerLevel l = p.m_284548_();
        s.m_41784_().m_128405_("Melodi", 0); // notalar harcanır

        // Dört halka, art arda — önden bir yumruk gibi.
        float h = AKOR_HASAR + m * 1.1f;
        // Eye and look are captured once; the cone test and the beam visuals use this pose, while
        // the delayed rings launch from the live pose.
        Vec3 goz = p.m_146892_();
        Vec3 bak = p.m_20154_();
        for (int i = 0; i < 4; i++) {
            // Indexes 3 to 6 keep these rings' hues apart from Akor's 0 to 2.
            final int sira = i;
            Zamanlayici.sonra(2 * i, () -> {
                if (p.m_6084_())
                    halkaAt(p, 1.4f, 3.6f, 1.9, 9, 0, sira + 3); // hasarsız; yalnız görsel
            });
        }
        // Ve bir HÜZME — melodinin genişleyen yüzü.
        Gorsel.koni(l, goz.m_82492_(0, 0.3, 0), bak, 12f, 18, renk(l.m_46467_() * 0.03f));
        Gorsel.nota(l, p.m_20182_().m_82520_(0, 0.1, 0), 5f, 16); // gövdende yükselen nota

        Gorsel.poz(p, 16, Gorsel.POZ_IKI_ILERI);
        // O SIRADA önde olan herkese tek darbe + savuruş.
        for (LivingEntity e : l.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(12))) {
            // The 12-block box is centered on the player while distances below are taken from the
            // eye, so the box only pre-filters.
            if (e == p || !Gucler.etkilenir(e, p)) continue;
            Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(goz);
            double d = f.m_82553_();
            // Keeps targets within 12 blocks whose direction has a dot product of at least 0.7
            // with the look, a cone of about 45.6 degrees half-angle; a distance near zero is
            // skipped because it cannot be normalized.
            if (d > 12 || d < 0.001 || f.m_82541_().m_82526_(bak) < 0.7) continue;
            // Falloff runs from 1.0 at the eye to 0.6 at 12 blocks: at d = 6, k = 0.8, so 8 spent
            // notes deal 11.8 × 0.8 = 9.44.
            float k = (float) (1 - d / 12 * 0.4);
            Zamanlayici.vur(e, p, h * k);
            Vec3 it = f.m_82541_();
            // Horizontal push along the target direction scaled by k, plus a flat 0.55 lift
            // regardless of distance.
            e.m_20256_(e.m_20184_().m_82520_(it.f_82479_ * 1.8 * k, 0.55, it.f_82481_ * 1.8 * k));
            e.f_19864_ = true;
            for (int i = 0; i < 4; i++)
                l.m_8767_(ParticleTypes.f_123758_, e.m_20185_(), e.m_20186_() + e.m_20206_() + 0.2, e.m_20189_(),
                        0, i * 0.25, 0, 0, 1);
        }
        // Bakış hattı boyunca genişleyen renkli toz.
        for (int i = 1; i <= 12; i++) {
            // One dust burst per block out to 12, with hue and spread both growing with distance.
            Vec3 v = goz.m_82549_(bak.m_82490_(i));
            l.m_8767_(toz(renk(i / 12f), 2f), v.f_82479_, v.f_82480_, v.f_82481_, 6, i * 0.08, i * 0.08, i * 0.08, 0);
        }
        // Önündeki belirli ses türündeki blokları kırar.
        Yikim.secerek(l, goz.m_82549_(bak.m_82490_(6)), 4.5, p, bs -> bs.m_60827_() == SoundType.f_56744_, 40);
        Yikim.sars(l, p.m_20182_(), 20, 0.5f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_BAS.get(), SoundSource.PLAYERS, 2.2f, 0.9f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_FINAL.get(), SoundSource.PLAYERS, 1f, 1.4f);
        return false;
    }

    // ====================== Hoparlör (G) ======================

    private record Hoparlor(ResourceKey<Level> boyut, UUID sahip, Vec3 yer, long baslangic) {}

    /**
     * At most one speaker per owner, because g removes the old one before adding.
     */
    private final List<Hoparlor> hoparlorler = new ArrayList<>();

    @Override
    protected boolean g(ServerPlayer p, ItemStack s) {
        if (alt(p)) return dansAdimi(p, s);
        ServerLevel l = p.m_284548_();
        Vec3 yer = Zamanlayici.hedefNokta(p, 24);
        // çift hoparlör çalışmaz — yeni atarsan eskisi susar
        hoparlorler.removeIf(h -> h.sahip().equals(p.m_20148_()));
        // The start is level game time, so hoparlorTick derives age from the level clock rather
        // than from a counter.
        hoparlorler.add(new Hoparlor(l.m_46472_(), p.m_20148_(), yer, l.m_46467_()));
        Gorsel.hoparlor(l, yer, (float) HOPARLOR_YARICAP, 212);
        Gorsel.poz(p, 10, Gorsel.POZ_ILERI);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        l.m_6263_(null, yer.f_82479_, yer.f_82480_, yer.f_82481_, SoundEvents.f_11932_,
                SoundSource.PLAYERS, 1.2f, 0.6f);
        return true;
    }

    private boolean dansAdimi(ServerPlayer p, ItemStack s) {
        // The dash has its own ekBekleme gate keyed "Dans"; a refusal returns before any motion.
        if (!ekBekleme(p, s, "Dans", 60)) return false;
        ServerLevel l = p.m_284548_();
        Vec3 h = p.m_20184_();
        Vec3 yon = new Vec3(h.f_82479_, 0, h.f_82481_);
        // When nearly still (squared speed below 0.003, about 0.055 blocks per tick), the look is
        // turned 90 degrees in the horizontal plane as (-z, 0, x): looking along (0, 0, 1) dashes
        // toward (-1, 0, 0).
        if (yon.m_82556_() < 0.003) { Vec3 b = p.m_20154_(); yon = new Vec3(-b.f_82481_, 0, b.f_82479_); }
        yon = yon.m_82541_();
        // Velocity is replaced, not added: 1.6 horizontally along the chosen direction plus 0.25
        // up.
        p.m_20334_(yon.f_82479_ * 1.6, 0.25, yon.f_82481_ * 1.6);
        p.f_19864_ = true;
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 12, 4, false, false, false));
        Gorsel.poz(p, 12, Gorsel.POZ_DANS);
        // Her adımda yükselen renkli toz.
        for (int i = 0; i < 8; i++) {
            final int ii = i;
            // Eight particle steps, one per tick, each 0.15 higher with the hue stepping by 1/8;
            // the note particle appears on even steps only.
            Zamanlayici.sonra(i, () -> {
                if (!p.m_6084_()) return;
                int c = renk(ii / 8f);
                l.m_8767_(toz(c, 1.5f), p.m_20185_(), p.m_20186_() + 0.3 + ii * 0.15, p.m_20189_(),
                        4, 0.25, 0.1, 0.25, 0);
                if (ii % 2 == 0) l.m_8767_(ParticleTypes.f_123758_,
                        p.m_20185_(), p.m_20186_() + 1.8, p.m_20189_(), 0, ii / 8.0, 0, 0, 1);
            });
        }
        // The final note shape fires on tick 8, after the eight particle steps.
        Zamanlayici.sonra(8, () -> { if (p.m_6084_()) Gorsel.nota(l, p.m_20182_().m_82520_(0, 0.1, 0), 1.8f, 10); });
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_NOTA.get(),
                SoundSource.PLAYERS, 1f, 1.5f);
        return false;
    }

    /**
     * Drives every speaker from its age in level ticks: a burst at age 10, then a pulse every 20
     * ticks at ages 30, 50, … 210, ten pulses in all; ages are matched exactly, so a tick that is
     * not run loses its event.
     */
    private void hoparlorTick(MinecraftServer server) {
        Iterator<Hoparlor> it = hoparlorler.iterator();
        while (it.hasNext()) {
            var h = it.next();
            ServerLevel l = server.m_129880_(h.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(h.sahip());
            // An unloaded level gets age 9999, so the single removal test below catches it.
            long yas = l == null ? 9999 : l.m_46467_() - h.baslangic();
            // A speaker is also removed when its owner is offline, and in any case once past age
            // 210.
            if (l == null || p == null || yas > HOPARLOR_SURE + 10) { it.remove(); continue; }
            Vec3 m = h.yer();
            if (yas == 10) { // YANKI DALGASI — kurulduktan 0.5 sn sonra
                for (LivingEntity e : l.m_45976_(LivingEntity.class, new AABB(m, m).m_82400_(3))) {
                    if (e == p || !Gucler.etkilenir(e, p)) continue;
                    // The burst reaches only a 3-block box around the point, not the 6-block
                    // radius, and deals 2.5 × 1.6 = 4.0 times the multiplier.
                    Zamanlayici.vur(e, p, HOPARLOR_HASAR * 1.6f * carpan(kaynak(p)));
                    e.m_20256_(e.m_20184_().m_82520_(0, 0.6, 0));
                    e.f_19864_ = true;
                }
                l.m_8767_(ParticleTypes.f_123813_, m.f_82479_, m.f_82480_ + 0.5, m.f_82481_, 2, 0.5, 0.2, 0.5, 0);
                Yikim.sars(l, m, 16, 0.4f);
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.AHTAPOT_DARBE.get(), SoundSource.PLAYERS, 1.4f, 0.7f);
                // The burst tick moves straight on to the next speaker, so it never doubles as a
                // pulse.
                continue;
            }
            // Before age 10 nothing happens; after it, only ages where (age − 10) is a multiple of
            // 20 produce a pulse.
            if (yas < 10 || (yas - 10) % 20 != 0) continue;
            // Her 20 tikte bir vuruş; perde dört vuruşluk döngüde yükselir.
            int c = renk((yas / 20) * 0.17f);
            Gorsel.nota(l, m.m_82520_(0, 0.1, 0), 6f, 12);
            // Pitch rises 0.06 per pulse in a four-step cycle: ages 30, 50 and 70 give 1.06, 1.12
            // and 1.18, and age 90 wraps back to 1.0.
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.RITIM_BAS.get(),
                    SoundSource.PLAYERS, 1.6f, 1f + ((int)(yas / 20) % 4) * 0.06f);
            for (int i = 0; i < 6; i++)
                l.m_8767_(ParticleTypes.f_123758_,
                        m.f_82479_ + (l.f_46441_.m_188500_() - 0.5) * 2, m.f_82480_ + 2.5,
                        m.f_82481_ + (l.f_46441_.m_188500_() - 0.5) * 2, 0, l.f_46441_.m_188500_(), 0, 0, 1);

            for (LivingEntity e : l.m_45976_(LivingEntity.class, new AABB(m, m).m_82400_(HOPARLOR_YARICAP))) {
                // Exact spherical check after the box query, compared squared to avoid a square
                // root.
                if (e.m_20238_(m) > HOPARLOR_YARICAP * HOPARLOR_YARICAP) continue;
                // Allies get two 30-tick effects instead of damage; 30 ticks outlasts the 20-tick
                // pulse gap, so the effects persist while they stay in range.
                if (Zamanlayici.dost(p, e)) {
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 1, false, false, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, 1, false, false, true));
                    continue;
                }
                if (!Gucler.etkilenir(e, p)) continue;
                // The multiplier is read fresh each pulse from the owner's current source stack.
                Zamanlayici.vur(e, p, HOPARLOR_HASAR * carpan(kaynak(p)));
                Vec3 d = e.m_20182_().m_82546_(m);
                // Pushes horizontally away from the speaker; a target almost exactly at the point
                // falls back to +x.
                d = d.m_82556_() < 1e-3 ? new Vec3(1, 0, 0) : new Vec3(d.f_82479_, 0, d.f_82481_).m_82541_();
                e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.9, 0.3, d.f_82481_ * 0.9));
                e.f_19864_ = true;
                l.m_8767_(toz(c, 1.5f), e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 6, 0.3, 0.4, 0.3, 0);
            }
        }
    }

    // ====================== Disko (V) ======================

    private record Disko(ResourceKey<Level> boyut, UUID sahip, long baslangic) {}

    /**
     * At most one disco per owner, centered on the owner each tick rather than on the cast point.
     */
    private final List<Disko> diskolar = new ArrayList<>();

    @Override
    protected boolean v(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        diskolar.removeIf(d -> d.sahip().equals(p.m_20148_()));
        diskolar.add(new Disko(l.m_46472_(), p.m_20148_(), l.m_46467_()));
        Gorsel.disko(p, (float) DISKO_YARICAP, DISKO_SURE);
        Gorsel.poz(p, 20, Gorsel.POZ_YUKARI);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, DISKO_SURE, 0, false, false, true));
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.RITIM_FINAL.get(),
                SoundSource.PLAYERS, 2f, 1f);
        return true;
    }

    /**
     * Runs each disco from age 0 to 200 around the owner's live position; it is removed early when
     * the owner dies, goes offline or leaves the cast dimension.
     */
    private void diskoTick(MinecraftServer server) {
        Iterator<Disko> it = diskolar.iterator();
        while (it.hasNext()) {
            var d = it.next();
            ServerLevel l = server.m_129880_(d.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(d.sahip());
            long yas = l == null ? 9999 : l.m_46467_() - d.baslangic();
            if (l == null || p == null || !p.m_6084_() || p.m_9236_() != l || yas > DISKO_SURE) { it.remove(); continue; }
            Vec3 m = p.m_20182_();
            // The box extends 9 blocks horizontally but only 4 vertically beyond the owner's box,
            // and a 9-block sphere test then trims it.
            for (LivingEntity e : l.m_45976_(LivingEntity.class, p.m_20191_().m_82377_(DISKO_YARICAP, 4, DISKO_YARICAP))) {
                if (e == p || e.m_20238_(m) > DISKO_YARICAP * DISKO_YARICAP) continue;
                if (Zamanlayici.dost(p, e)) {
                    // Allies are refreshed every 20 ticks with 30-tick effects, so coverage
                    // overlaps.
                    if (yas % 20 == 0) {
                        e.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 1, false, false, true));
                        e.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, 0, false, false, true));
                        e.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 30, 1, false, false, true));
                    }
                    continue;
                }
                if (!Gucler.etkilenir(e, p)) continue;
                // DANS: dön, zıpla
                if (!(e instanceof Player)) { // oyuncu başını kendi döndürür
                    // Turns the body 24 degrees per tick, a full turn every 15 ticks; mobs also
                    // have their navigation reset and their target set to null on every tick.
                    float y = e.m_146908_() + 24f;
                    e.m_146922_(y); e.f_20883_ = y; e.f_20885_ = y;
                    if (e instanceof Mob mo) { mo.m_21573_().m_26573_(); mo.m_6710_(null); }
                }
                // Every 10 ticks a target on the ground hops 0.32 up, keeping 30% of its
                // horizontal speed.
                if (yas % 10 == 0 && e.m_20096_()) {
                    e.m_20334_(e.m_20184_().f_82479_ * 0.3, 0.32, e.m_20184_().f_82481_ * 0.3);
                    e.f_19864_ = true;
                }
                if (yas % 20 == 0) {
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 1, false, false, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 1, false, false, true));
                    // Multiples of 40 hit for a flat 3 and other multiples of 20 for 1.5, both
                    // scaled: at 8 notes that is 3.96 and 1.98.
                    Zamanlayici.vur(e, p, (yas % 40 == 0 ? 3f : DISKO_HASAR) * carpan(kaynak(p)));
                    l.m_8767_(ParticleTypes.f_123758_,
                            e.m_20185_(), e.m_20186_() + e.m_20206_() + 0.3, e.m_20189_(), 0, l.f_46441_.m_188500_(), 0, 0, 1);
                }
            }
            // Bass on multiples of 40 and drum otherwise; the pitch alternates between 1.0 and 1.2
            // every 10 ticks.
            if (yas % 10 == 0) // disko vuruşu — ritim burada DUYULUR
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, yas % 40 == 0 ? ModSounds.RITIM_BAS.get()
                        : ModSounds.RITIM_DAVUL.get(), SoundSource.PLAYERS, yas % 40 == 0 ? 1.4f : 1f,
                        (yas / 10) % 2 == 0 ? 1f : 1.2f);
            // Her 40 tikte çemberden yükselen notalar.
            if (yas % 40 == 0 && yas > 0)
                Gorsel.nota(l, m.m_82520_(0, 0.1, 0), 9f, 14);
        }
    }

    // ====================== Tick + temizlik ======================

    @Override
    public void sunucuTick(MinecraftServer server) {
        // Rings tick first, then speakers, then discos; each list is pruned in its own pass.
        halkaTick(server);
        hoparlorTick(server);
        diskoTick(server);
    }

    /** Tüm etkin halkaları, hoparlörleri ve diskoları temizler. */
    @Override
    public void sifirla() {
        halkalar.clear();
        hoparlorler.clear();
        diskolar.clear();
    }

    @Override
    public void cikis(ServerPlayer p) {
        // Drops every ring, speaker and disco the leaving player owns, so no entry stays keyed to
        // their UUID.
        halkalar.removeIf(h -> h.sahip.equals(p.m_20148_()));
        hoparlorler.removeIf(h -> h.sahip().equals(p.m_20148_()));
        diskolar.removeIf(d -> d.sahip().equals(p.m_20148_()));
    }

    private void halkaTick(MinecraftServer server) {
        Iterator<Halka> it = halkalar.iterator();
        while (it.hasNext()) {
            Halka h = it.next();
            ServerLevel l = server.m_129880_(h.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(h.sahip);
            // Age is incremented before the test, so a ring lives ages 1 to omur and is dropped on
            // the following tick; with omur 13 its last position is 19.5 blocks out, matching
            // halkaAt's visual.
            if (l == null || p == null || ++h.yas > h.omur) { it.remove(); continue; }
            float t = (float) h.yas / h.omur;
            Vec3 m = h.bas.m_82549_(h.yon.m_82490_(h.hiz * h.yas));
            // Akor rings grow from 0.7 + 1.3/13 ≈ 0.80 at age 1 to 2.0 at age 13.
            float r = h.r0 + (h.r1 - h.r0) * t; // yayıl

            // Renk halkanın sırasına göre.
            int c = renk(h.renk * 0.33f + 0.02f);
            if (h.yas % 2 == 0)
                l.m_8767_(ParticleTypes.f_123758_, m.f_82479_, m.f_82480_, m.f_82481_, 0, h.renk * 0.33 % 1, 0, 0, 1);
            l.m_8767_(toz(c, 1.3f), m.f_82479_, m.f_82480_, m.f_82481_, 3, r * 0.4, r * 0.4, r * 0.4, 0);

            // Visual-only rings stop here and never test entities.
            if (h.hasar <= 0) continue;
            for (LivingEntity e : l.m_45976_(LivingEntity.class, new AABB(m, m).m_82400_(r + 0.8))) {
                if (e == p || h.vurulan.contains(e.m_19879_()) || !Gucler.etkilenir(e, p)) continue;
                // Halka düzleminde mi — ilerleme yönünde ince bir kesit
                Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(m);
                double eksen = f.m_82526_(h.yon);
                // The hit zone is a slab: the target's mid-height must lie within 1.3 blocks of
                // the ring plane along the travel axis.
                if (Math.abs(eksen) > 1.3) continue;
                // The radial distance from the axis may be up to r + 0.6, so the filled disc
                // counts, not only the rim.
                if (f.m_82546_(h.yon.m_82490_(eksen)).m_82553_() > r + 0.6) continue;

                // Recorded before the damage, so later ticks of this ring skip the target.
                h.vurulan.add(e.m_19879_());
                Zamanlayici.vur(e, p, h.hasar);
                e.m_20256_(e.m_20184_().m_82520_(h.yon.f_82479_ * 0.7, 0.25, h.yon.f_82481_ * 0.7));
                e.f_19864_ = true;

                // The source is re-read at hit time, and an empty stack earns nothing; the size
                // check runs after the add, so only a ring's first two targets give notes, up to
                // six for one Akor cast.
                ItemStack s = kaynak(p);
                if (!s.m_41619_() && h.vurulan.size() <= 2) notaKazan(p, s); // halka başına en çok iki nota

                l.m_8767_(toz(c, 1.8f), e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.6, e.m_20189_(), 10, 0.3, 0.4, 0.3, 0);
            }
        }
    }
}

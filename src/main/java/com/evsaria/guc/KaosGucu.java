/*
 * Runs the chaos power's server-side abilities: a passive, a held beam, a fan of homing-free
 * drifting spheres, a lift-and-throw grab, a pushing shield and a delayed area blast. Each
 * activation stores a small entry (dimension key, owner UUID, start tick and ability data) in its
 * own list. sunucuTick then advances every list once per server tick, looking up the level and
 * owner again and dropping entries whose owner or level can no longer be found. lanet and mermiSek
 * are shared helpers for cursing targets and reversing projectiles. sifirla and cikis empty the
 * lists; before that, held entities get gravity back, and sifirla also puts converted blocks back.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.kolye.Kolye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;

public class KaosGucu extends Guc {

    /**
     * Identifier handed to the Guc constructor.
     */
    public static final String AD = "kaos";

    /**
     * RGB colour used for rings, trails and shells; 0xE0/255 ≈ 0.88, 0x20/255 ≈ 0.12 and 0x4A/255
     * ≈ 0.29, which are the channel values of KIZIL_TOZ.
     */
    public static final int KIZIL = 0xE0204A;

    /**
     * Damage amounts passed to Zamanlayici.vur or Gucler.carp: beam pulse, sphere burst,
     * thrown-entity impact and the final blast.
     */
    public static final float ISIN_HASAR = 1.2f;
    public static final float KURE_HASAR = 4.5f;
    public static final float FIRLATMA_HASAR = 7f;
    public static final float KIYAMET_HASAR = 11f;

    /**
     * Durations in ticks, each compared against an entry's age (current game time minus its
     * start): beam lifetime, hold time before an automatic throw, shield length and the blast's
     * lift phase.
     */
    public static final int ISIN_SURE = 100;
    public static final int TUT_SURE = 160;
    public static final int KALKAN_SURE = 80;
    public static final int KIYAMET_SURE = 44;
    /**
     * Radius in blocks for choosing blast targets; it is also scaled for the pillars (0.8×), the
     * inner ring (0.6×) and the shake (2.5×).
     */
    public static final double KIYAMET_YARICAP = 16;

    /**
     * Dust particles take an RGB triple in the 0–1 range and a size; KOYU_TOZ is a darker, larger
     * dust and PEMBE_TOZ a lighter, smaller one.
     */
    public static final DustParticleOptions KIZIL_TOZ = new DustParticleOptions(new Vector3f(0.880f, 0.120f, 0.290f), 1.3f);
    public static final DustParticleOptions KOYU_TOZ = new DustParticleOptions(new Vector3f(0.350f, 0.000f, 0.080f), 1.8f);
    public static final DustParticleOptions PEMBE_TOZ = new DustParticleOptions(new Vector3f(1.000f, 0.450f, 0.600f), 0.9f);

    /**
     * Package-private, so instances can only be created inside this package.
     */
    KaosGucu() {
        // 0xFFE0204A is KIZIL with a full alpha byte added; the remaining numbers are interpreted
        // by Guc.
        super(AD, 0xFFE0204A, 160, 200, 1200);
    }

    /**
     * The power is sourced only from the worn necklace, and only when that necklace is the chaos
     * necklace item; any other necklace yields the empty stack.
     */
    @Override protected ItemStack kendiKaynak(Player p) {
        ItemStack s = Kolye.kolye(p);
        // m_150930_ compares the stack's item, so stack count and data do not matter.
        return s.m_150930_(ModItems.KAOS_KOLYESI.get()) ? s : ItemStack.f_41583_;
    }

    /**
     * Always true, so this power gives fall protection unconditionally, independent of the
     * slow-fall check in pasif.
     */
    @Override public boolean dusmeKorumasi(Player p) { return true; }

    /**
     * Runs for the wearer on each call: first a fall-slowing effect, then a chance-based
     * projectile deflection, then cosmetic particles.
     */
    @Override
    public void pasif(ServerPlayer p, ItemStack kolye) {
        ServerLevel level = p.m_284548_();

        // The fall check needs the player off the ground and out of water, moving down faster than
        // 0.35 blocks per tick, not in the m_6144_ state and not flying.
        if (!p.m_20096_() && !p.m_20069_() && p.m_20184_().f_82480_ < -0.35
                && !p.m_6144_() && !p.m_150110_().f_35935_) {
            // The effect lasts only 10 ticks and is reapplied on every call while the fall
            // condition holds, so it ends shortly after the player lands or starts flying.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 10, 0, false, false, true));
        }

        // Nearby projectiles are found in the player's hitbox grown by 3 blocks on each side.
        for (Projectile m : level.m_45976_(Projectile.class, p.m_20191_().m_82400_(3.0))) {
            // Projectiles the player owns are skipped; this includes any projectile already turned
            // back, because mermiSek makes the player its owner.
            if (m.m_19749_() == p || m.getPersistentData().m_128471_("evsaria_kaos_bakildi")) continue;
            // Vector from the projectile to a point 1 block above the player's feet, roughly the
            // chest.
            Vec3 ona = p.m_20182_().m_82520_(0, 1, 0).m_82546_(m.m_20182_());
            // A dot product of velocity and that vector at or below zero means the projectile is
            // not closing in, so it is ignored.
            if (m.m_20184_().m_82526_(ona) <= 0) continue;
            if (ona.m_82553_() > 2.8) continue;
            // The persistent tag is set before the roll, so each projectile gets exactly one 33%
            // chance here; without the tag it would be rolled again every tick while it stayed in
            // range.
            m.getPersistentData().m_128379_("evsaria_kaos_bakildi", true);
            mermiSek(p, m);
        }

        // Only the particle effects below are skipped when m_20145_ is true; the fall effect and
        // the deflection above have already run.
        if (p.m_20145_()) return;

        // Uçarken iki elinde çekirdekler
        if (p.m_150110_().f_35935_ && p.f_19797_ % 2 == 0) {
            // The angle advances 0.4 rad per tick and particles spawn on even ticks, so the
            // crimson dust circles at radius 0.45 (for example tick 10 gives a = 4 rad).
            double a = p.f_19797_ * 0.4;
            level.m_8767_(KIZIL_TOZ, p.m_20185_() + Math.cos(a) * 0.45, p.m_20186_() - 0.05,
                    p.m_20189_() + Math.sin(a) * 0.45, 1, 0, 0, 0, 0);
            level.m_8767_(KOYU_TOZ, p.m_20185_(), p.m_20186_() - 0.15, p.m_20189_(), 1, 0.2, 0.05, 0.2, 0);
        }
    }

    /** Baktığı tarafta "diğer eli": oyuncunun gövde yönüne göre sağ ön taraf. */
    public static Vec3 elKonumu(Player p) {
        // Uses body rotation rather than head rotation, converted from degrees to radians.
        float yaw = p.f_20883_ * 0.017453292f;
        // At yaw 0 this gives sag = (-1,0,0) and ileri = (0,0,1), the direction the body faces.
        // The hand point is therefore 0.38 to the side, 0.30 ahead and 0.85 above the feet.
        Vec3 sag = new Vec3(-Mth.m_14089_(yaw), 0,
                -Mth.m_14031_(yaw));
        Vec3 ileri = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        return p.m_20182_().m_82549_(sag.m_82490_(0.38)).m_82549_(ileri.m_82490_(0.30))
                .m_82520_(0, 0.85, 0);
    }

    /** Hedefe rastgele bir kötü etki verir; yavaşlık iki kademeli. */
    static void lanet(LivingEntity e, ServerLevel level) {
        // havuz and suresi are parallel arrays; any change in one must keep the same index in the
        // other.
        MobEffect[] havuz = { MobEffects.f_19620_, MobEffects.f_19597_, MobEffects.f_19613_,
                MobEffects.f_19604_, MobEffects.f_19610_, MobEffects.f_19619_,
                MobEffects.f_19599_, MobEffects.f_19615_ };
        // Durations in ticks, matched by index (for example index 1 → f_19597_ for 80 ticks).
        int[] suresi = { 30, 80, 100, 100, 40, 160, 100, 60 };
        // Uniform pick among the 8 entries using the level's random source.
        int r = level.f_46441_.m_188503_(havuz.length);
        // Only f_19597_ gets amplifier 1; all others get 0.
        e.m_7292_(new MobEffectInstance(havuz[r], suresi[r], havuz[r] == MobEffects.f_19597_ ? 1 : 0));
        level.m_8767_(ParticleTypes.f_123771_, e.m_20185_(), e.m_20186_() + e.m_20206_(), e.m_20189_(),
                6, 0.25, 0.2, 0.25, 0.02);
    }

    // ==========================================================================
    //  TEPKİLERİN ORTAK KISMI
    // ==========================================================================

    /** Mermiyi kaosla sek; kalkandaysa ya da şans tutarsa true döndürür. */
    public boolean mermiSek(ServerPlayer p, Projectile m) {
        // When the shield is active the chance roll is skipped, so every call from kalkanTick
        // turns the projectile back.
        boolean kalkanli = kalkanda(p);
        // m_188501_ returns a value in [0,1), so outside the shield the deflection happens with
        // about 33% probability.
        if (!kalkanli && p.m_217043_().m_188501_() > 0.33f) return false;

        Vec3 h = m.m_20184_();
        // Reversed and scaled by 0.9: a projectile moving (0,0,2) continues at (0,0,-1.8).
        m.m_20256_(h.m_82490_(-0.9));
        // Marks the velocity as changed so the new motion is sent to clients.
        m.f_19864_ = true;
        // Making the player the owner means the pasif and kalkanTick owner checks skip this
        // projectile afterwards, so it is not reversed back again.
        m.m_5602_(p);

        ServerLevel level = p.m_284548_();
        level.m_8767_(KIZIL_TOZ, m.m_20185_(), m.m_20186_(), m.m_20189_(), 12, 0.2, 0.2, 0.2, 0);
        level.m_8767_(ParticleTypes.f_123808_, m.m_20185_(), m.m_20186_(), m.m_20189_(), 6, 0.1, 0.1, 0.1, 0.2);
        level.m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                ModSounds.KAOS_KALKAN.get(), SoundSource.PLAYERS, 0.7f, 1.4f);
        return true;
    }

    // ==========================================================================
    //  R — IŞIN
    // ==========================================================================

    private record Isin(ResourceKey<Level> boyut, UUID sahip, long baslangic) {}
    /**
     * At most one beam per owner, enforced in r; entries leave through birak, cikis, sifirla or
     * the end checks in isinTick.
     */
    private final List<Isin> isinlar = new ArrayList<>();

    /**
     * With alt(p) held this starts the sphere volley instead; otherwise it starts a channelled
     * beam that lasts while the key stays held.
     */
    @Override
    protected boolean r(ServerPlayer p, ItemStack kolye) {
        // Both the beam and sphere paths end up returning false.
        if (alt(p)) return yagmur(p, kolye);

        ServerLevel level = p.m_284548_();
        // A second press while a beam is running is ignored.
        for (Isin i : isinlar) {
            if (i.sahip().equals(p.m_20148_())) return false;
        }
        // Records the start tick; the beam's age and pulse timing in isinTick are counted from it.
        isinlar.add(new Isin(level.m_46472_(), p.m_20148_(), level.m_46467_()));
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KAOS_ISIN.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
        return false;
    }

    /**
     * Key release. beklet(p, 0) runs only if a beam was actually removed, so releasing without a
     * beam has no effect.
     */
    @Override public void birak(ServerPlayer p) {
        if (isinlar.removeIf(i -> i.sahip().equals(p.m_20148_()))) beklet(p, 0);
    }

    /**
     * Advances every beam by one tick: it ends beams that are no longer valid, ray-casts the
     * beam's end and applies damage every third tick.
     */
    private void isinTick(MinecraftServer server) {
        Iterator<Isin> it = isinlar.iterator();
        while (it.hasNext()) {
            Isin i = it.next();
            ServerLevel level = server.m_129880_(i.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(i.sahip());
            // A missing level gets the sentinel age 9999, which exceeds ISIN_SURE so that entry is
            // removed by the check below.
            long yas = level == null ? 9999 : level.m_46467_() - i.baslangic();
            // The beam ends if the owner is gone, dead, in another dimension, no longer has the
            // power active, or past 100 ticks.
            if (level == null || p == null || !p.m_6084_() || p.m_9236_() != level
                    || !aktifMi(p) || yas > ISIN_SURE) {
                it.remove();
                if (p != null && aktifMi(p)) beklet(p, 0);
                continue;
            }

            // The block ray starts at the eyes and reaches 32 blocks along the look vector,
            // stopping at the first collider block; fluids are ignored.
            Vec3 goz = p.m_146892_(), bak = p.m_20154_();
            Vec3 son = goz.m_82549_(bak.m_82490_(32));
            HitResult isabet = level.m_45547_(new ClipContext(goz, son,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, p));
            if (isabet.m_6662_() != HitResult.Type.MISS) son = isabet.m_82450_();

            // Pulses happen at ages 0, 3, …, 99, at most 34 pulses, so about 40.8 damage at 1.2
            // each if the key is held for the full duration.
            if (yas % 3 == 0) {
                Gorsel.kaos(p, son, 5);
                Gorsel.poz(p, 6, Gorsel.POZ_IKI_ILERI);
                // Hits are measured from the hand point to the beam end, while the visible end
                // comes from the eye ray.
                Vec3 bas = elKonumu(p);
                for (LivingEntity e : level.m_45976_(LivingEntity.class,
                        new AABB(bas, son).m_82400_(1.0))) {
                    // Broad phase: every living entity in the box spanning hand to end, grown by
                    // 1. Entities that Gucler.etkilenir rejects are skipped.
                    if (e == p || Gucler.etkilenir(e, p) == false) continue;
                    // Narrow phase: the entity counts only if the segment passes through its
                    // hitbox grown by 0.4; m_82371_ returns an empty Optional on a miss.
                    if (e.m_20191_().m_82400_(0.4).m_82371_(bas, son).isEmpty()) continue;
                    // Each hit also adds 0.12 of the look vector to the entity's velocity, slowly
                    // pushing it along the beam.
                    Zamanlayici.vur(e, p, ISIN_HASAR);
                    e.m_20256_(e.m_20184_().m_82549_(bak.m_82490_(0.12)));
                    e.f_19864_ = true;
                    level.m_8767_(KIZIL_TOZ, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5,
                            e.m_20189_(), 4, 0.25, 0.3, 0.25, 0);
                }
                // End-point dust is drawn on pulse ticks even when nothing was hit.
                level.m_8767_(KIZIL_TOZ, son.f_82479_, son.f_82480_, son.f_82481_, 6, 0.25, 0.25, 0.25, 0);
                level.m_8767_(KOYU_TOZ, son.f_82479_, son.f_82480_, son.f_82481_, 2, 0.2, 0.2, 0.2, 0);
            }
            // A repeating sound every 10 ticks; age 0 is skipped because r already played one at
            // the start.
            if (yas % 10 == 0 && yas > 0) {
                level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        ModSounds.KAOS_ISIN.get(), SoundSource.PLAYERS, 0.9f, 1.1f);
            }
        }
    }

    // ==========================================================================
    //  ALT + R — KIZIL YAĞMUR
    // ==========================================================================

    private static final class Kure {
        /**
         * Dimension and owner are fixed; position, velocity and age change each tick in kureTick.
         */
        final ResourceKey<Level> boyut;
        final UUID sahip;
        Vec3 konum, hiz;
        int yas;

        Kure(ResourceKey<Level> boyut, UUID sahip, Vec3 konum, Vec3 hiz) {
            this.boyut = boyut; this.sahip = sahip; this.konum = konum; this.hiz = hiz;
        }
    }
    /**
     * Live spheres. Entries are added from delayed tasks, so a sphere can appear a few ticks after
     * the cast.
     */
    private final List<Kure> kureler = new ArrayList<>();

    /**
     * Alternative to the beam. It needs its own extra cooldown "Yagmur" of 120 ticks and fails
     * quietly when that is still running.
     */
    private boolean yagmur(ServerPlayer p, ItemStack kolye) {
        if (!ekBekleme(p, kolye, "Yagmur", 120)) return false;
        ServerLevel level = p.m_284548_();
        Vec3 bak = p.m_20154_();
        // The horizontal vector perpendicular to the look, (-z, 0, x), normalised, sets the fan's
        // spread and the spawn offsets.
        Vec3 yan = new Vec3(-bak.f_82481_, 0, bak.f_82479_).m_82541_();
        // Spawn point 0.9 blocks ahead of the eyes and 0.25 lower.
        Vec3 bas = p.m_146892_().m_82549_(bak.m_82490_(0.9)).m_82520_(0, -0.25, 0);
        // Beş küre yelpaze şeklinde, kenardakiler biraz gecikmeli çıkar
        for (int i = -2; i <= 2; i++) {
            // For i = -2…2 the direction tilts sideways by 0.16·i before normalising, so the outer
            // spheres spread by about ±0.32 of the look vector.
            Vec3 yon = bak.m_82549_(yan.m_82490_(i * 0.16)).m_82541_();
            // A copy of i is needed because the lambda may capture only effectively-final locals.
            int ii = i;
            // Delays of 0, 2 and 4 ticks for |i| = 0, 1, 2. Spawn point and direction are captured
            // at cast time, so later turning does not change them.
            Zamanlayici.sonra(Math.abs(i) * 2, () -> {
                // A delayed sphere is not added if the caster has died by then.
                if (!p.m_6084_()) return;
                kureler.add(new Kure(level.m_46472_(), p.m_20148_(),
                        bas.m_82549_(yan.m_82490_(ii * 0.3)), yon.m_82490_(1.4)));
            });
        }
        Gorsel.poz(p, 10, Gorsel.POZ_IKI_ILERI);
        Gorsel.kaos(p, bas.m_82549_(bak.m_82490_(2.5)), 8);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KAOS_ATIS.get(), SoundSource.PLAYERS, 1.5f, 0.85f);
        return false;
    }

    private void kureTick(MinecraftServer server) {
        Iterator<Kure> it = kureler.iterator();
        while (it.hasNext()) {
            Kure k = it.next();
            ServerLevel level = server.m_129880_(k.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(k.sahip);
            // The age is incremented before the check, so a sphere lives 40 steps, up to 56 blocks
            // at 1.4 per tick. Expiring by age removes it without a burst.
            if (level == null || p == null || ++k.yas > 40) { it.remove(); continue; }

            // Hafifçe dalgalanan rota
            k.hiz = k.hiz.m_82520_((level.f_46441_.m_188500_() - 0.5) * 0.08,
                    (level.f_46441_.m_188500_() - 0.5) * 0.08,
                    (level.f_46441_.m_188500_() - 0.5) * 0.08).m_82541_().m_82490_(1.4);
            // Before this, each velocity component gets a random nudge of ±0.04 and is
            // renormalised to 1.4, so the direction wanders while the speed stays constant.
            Vec3 yeni = k.konum.m_82549_(k.hiz);

            // The block check sweeps from the old to the new position; a block hit shortens the
            // step to the hit point and triggers a burst.
            HitResult isabet = level.m_45547_(new ClipContext(k.konum, yeni,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, p));
            boolean patla = isabet.m_6662_() != HitResult.Type.MISS;
            if (patla) yeni = isabet.m_82450_();
            // The entity check uses the swept box grown by 0.7. The first valid entity found
            // triggers a burst at its mid-height; the owner and entities rejected by
            // Gucler.etkilenir are skipped.
            for (LivingEntity e : level.m_45976_(LivingEntity.class,
                    new AABB(k.konum, yeni).m_82400_(0.7))) {
                if (e == p || !Gucler.etkilenir(e, p)) continue;
                patla = true; yeni = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                break;
            }

            // The stored position advances to the hit point on an impact, so the particles and the
            // burst are placed there.
            k.konum = yeni;
            level.m_8767_(KIZIL_TOZ, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 5, 0.18, 0.18, 0.18, 0);
            level.m_8767_(KOYU_TOZ, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 2, 0.1, 0.1, 0.1, 0);
            if (k.yas % 3 == 0) {
                level.m_8767_(PEMBE_TOZ, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 2, 0.3, 0.3, 0.3, 0);
            }
            // A sphere that hit nothing carries on next tick.
            if (!patla) continue;

            // The burst must run before removal, which uses the iterator to stay safe during the
            // loop.
            kurePatla(level, p, yeni);
            it.remove();
        }
    }

    /**
     * Area burst around v, used by kureTick. It damages, curses and knocks back every eligible
     * entity in range, then spawns effects and a sound.
     */
    private static void kurePatla(ServerLevel level, ServerPlayer p, Vec3 v) {
        for (LivingEntity e : level.m_45976_(LivingEntity.class,
                new AABB(v, v).m_82400_(2.5))) {
            if (e == p || !Gucler.etkilenir(e, p)) continue;
            // The cube of half-side 2.5 is narrowed by squared distance to the entity's position:
            // 7.25 equals a radius of about 2.69 blocks.
            if (e.m_20238_(v) > 7.25) continue;
            Zamanlayici.vur(e, p, KURE_HASAR);
            lanet(e, level);
            // Knockback adds 0.5 times the horizontal direction away from the burst, plus 0.3
            // upward.
            Vec3 d = e.m_20182_().m_82546_(v);
            // An entity exactly at the centre cannot be given a direction; it gets (0,1,0), whose
            // horizontal parts are zero, so it only receives the 0.3 lift.
            d = d.m_82556_() < 1e-3 ? new Vec3(0, 1, 0) : d.m_82541_();
            e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.5, 0.3, d.f_82481_ * 0.5));
            e.f_19864_ = true;
        }

        level.m_8767_(KIZIL_TOZ, v.f_82479_, v.f_82480_, v.f_82481_, 40, 0.8, 0.8, 0.8, 0);
        level.m_8767_(KOYU_TOZ, v.f_82479_, v.f_82480_, v.f_82481_, 16, 0.5, 0.5, 0.5, 0);
        level.m_8767_(ParticleTypes.f_123771_, v.f_82479_, v.f_82480_, v.f_82481_, 14, 0.6, 0.6, 0.6, 0.1);
        Gorsel.halka(level, v.m_82520_(0, -0.4, 0), 2.6f, 12, KIZIL);
        for (int i = 0; i < 4; i++) {
            Vec3 uc = v.m_82520_((level.f_46441_.m_188500_() - 0.5) * 4,
                    (level.f_46441_.m_188500_() - 0.3) * 3,
                    (level.f_46441_.m_188500_() - 0.5) * 4);
            Gorsel.iz(level, v, uc, 6, KIZIL);
        }
        level.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_,
                ModSounds.KAOS_PATLAMA.get(), SoundSource.PLAYERS, 1.2f,
                0.9f + level.f_46441_.m_188501_() * 0.2f);
    }

    // ==========================================================================
    //  G — TUTMA
    // ==========================================================================

    private static final class Tutma {
        /**
         * Dimension, owner, target entity id and start tick for one hold; the target is looked up
         * again by id each tick.
         */
        final ResourceKey<Level> boyut;
        final UUID sahip;
        final int hedef;
        final long baslangic;
        /** Kaldırma anındaki mesafe. */
        final double mesafe;
        Tutma(ResourceKey<Level> boyut, UUID sahip, int hedef, long baslangic, double mesafe) {
            this.boyut = boyut; this.sahip = sahip; this.hedef = hedef; this.baslangic = baslangic; this.mesafe = mesafe;
        }
    }
    /**
     * A throw in flight, followed by tutmaTick for up to 50 ticks after launch.
     */
    private record Firlatma(ResourceKey<Level> boyut, UUID sahip, int hedef, long baslangic) {}

    /**
     * tutmalar holds at most one entry per owner through g's checks; firlatmalar can hold several.
     */
    private final List<Tutma> tutmalar = new ArrayList<>();
    private final List<Firlatma> firlatmalar = new ArrayList<>();

    /**
     * Linear search; returns null when the player holds nothing.
     */
    private Tutma tutulan(ServerPlayer p) {
        for (Tutma t : tutmalar) if (t.sahip.equals(p.m_20148_())) return t;
        return null;
    }

    /**
     * With alt held and nothing grabbed this raises the shield. With something grabbed it throws
     * it, and that is the only path here that returns true. Otherwise it grabs an entity or a
     * block.
     */
    @Override
    protected boolean g(ServerPlayer p, ItemStack kolye) {
        if (alt(p) && tutulan(p) == null) return kalkan(p, kolye);

        ServerLevel level = p.m_284548_();
        // Pressing again throws the held target right away instead of waiting for TUT_SURE.
        Tutma t = tutulan(p);
        if (t != null) { firlat(level, p, t); return true; }

        // An entity in view within 24 blocks has priority; a block is used only when no such
        // entity is found.
        LivingEntity e = Zamanlayici.bakilan(p, 24.0, x -> Gucler.etkilenir(x, p));
        Entity tutulacak;
        if (e != null) {
            // A flying player who is not in m_7500_ mode loses the flying flag, and m_6885_ sends
            // the changed abilities so the pull can take hold.
            if (e instanceof ServerPlayer o && o.m_150110_().f_35935_ && !o.m_7500_()) {
                o.m_150110_().f_35935_ = false; o.m_6885_();
            }
            // A mob's navigation is stopped once at grab time.
            if (e instanceof Mob m) m.m_21573_().m_26573_();
            tutulacak = e;
        } else {
            // Block grab: ray of 16 blocks from the eyes; anything other than a block hit sends
            // the "buyu_hedef_yok" message and fails.
            Vec3 goz = p.m_146892_();
            BlockHitResult isabet = level.m_45547_(new ClipContext(goz, goz.m_82549_(p.m_20154_().m_82490_(16.0)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            if (isabet.m_6662_() != HitResult.Type.BLOCK) {
                mesaj(p, "buyu_hedef_yok");
                return false;
            }
            BlockPos bp = isabet.m_82425_();
            BlockState bs = level.m_8055_(bp);
            // Blocks that have a block entity, or that Yikim.kirilir rejects at strength 6, are
            // refused with the "kaos_sokulemez" message.
            if (level.m_7702_(bp) != null || !Yikim.kirilir(level, bp, bs, p, 6.0f)) {
                mesaj(p, "kaos_sokulemez");
                return false;
            }
            // The block is turned into a falling-block entity. Gravity is switched off so only
            // tutmaTick's velocity moves it, and dropping is turned off.
            FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, bp, bs);
            fb.f_31943_ = false;
            fb.m_20242_(true);
            fb.f_31942_ = -10000;
            tutulacak = fb;
        }

        // Mesafe kaldırma anında 3.5 ile 10 blok arasına sabitlenir
        double mesafe = Mth.m_14008_(tutulacak.m_20270_(p), 3.5, 10);
        // The distance is clamped to 3.5–10 blocks and kept for the whole hold: a target 2 blocks
        // away is held at 3.5, one 15 blocks away at 10.
        tutmalar.add(new Tutma(level.m_46472_(), p.m_20148_(),
                tutulacak.m_19879_(), level.m_46467_(), mesafe));

        Gorsel.kaosBag(p, tutulacak, 20);
        Gorsel.halka(level, tutulacak.m_20182_().m_82520_(0, 0.1, 0), 1.6f, 14, KIZIL);
        level.m_6263_(null, tutulacak.m_20185_(), tutulacak.m_20186_(), tutulacak.m_20189_(),
                ModSounds.KAOS_BAG.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
        return false;
    }

    /**
     * Removes the hold first, then launches whatever the id resolves to; if the entity is gone,
     * nothing is thrown and no flight is recorded.
     */
    private void firlat(ServerLevel level, ServerPlayer p, Tutma t) {
        tutmalar.remove(t);
        Entity e = level.m_6815_(t.hedef);
        if (e == null) return;

        Vec3 bak = p.m_20154_();
        // The velocity is set, not added: 2.4 times the horizontal look parts and 2.0 times the
        // vertical plus 0.2. Looking level gives about 2.4 blocks per tick forward and 0.2 up.
        e.m_20334_(bak.f_82479_ * 2.4, bak.f_82480_ * 2.0 + 0.2, bak.f_82481_ * 2.4);
        e.f_19864_ = true;
        // A held block gets gravity back so it arcs and can land; this is what lets tutmaTick
        // detect ground contact.
        if (e instanceof FallingBlockEntity fb) fb.m_20242_(false);
        firlatmalar.add(new Firlatma(level.m_46472_(), p.m_20148_(), e.m_19879_(), level.m_46467_()));

        Gorsel.kaos(p, e.m_20182_(), 6);
        Gorsel.poz(p, 8, Gorsel.POZ_ILERI); // fırlatma duruşu
        level.m_8767_(KIZIL_TOZ, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 24, 0.4, 0.5, 0.4, 0);
        level.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(),
                ModSounds.KAOS_ATIS.get(), SoundSource.PLAYERS, 1.3f, 0.7f);
    }

    /**
     * Advances holds, then throws any that expired, then advances flights.
     */
    private void tutmaTick(MinecraftServer server) {
        // Expired holds are gathered and thrown after the loop, because firlat removes from
        // tutmalar, which would break the running iterator.
        List<Tutma> dolan = new ArrayList<>();
        Iterator<Tutma> it = tutmalar.iterator();
        while (it.hasNext()) {
            Tutma t = it.next();
            ServerLevel level = server.m_129880_(t.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(t.sahip);
            // A missing level leaves the entity null, which ends the hold.
            Entity e = level == null ? null : level.m_6815_(t.hedef);
            if (e == null || !e.m_6084_() || p == null || !p.m_6084_()
                    || p.m_9236_() != level || !aktifMi(p)) {
                // A cancelled block hold gets gravity back instead of hanging in the air.
                if (e instanceof FallingBlockEntity fb) fb.m_20242_(false);
                it.remove(); continue;
            }
            // Beyond 160 ticks the hold is thrown automatically, and beklet(p, 1) runs below.
            long yas = level.m_46467_() - t.baslangic;
            if (yas > TUT_SURE) { dolan.add(t); continue; }

            // Oyuncunun bakış hizasında, bakış yönünde bir hedefe çek
            Vec3 hedef = p.m_146892_().m_82549_(p.m_20154_().m_82490_(t.mesafe))
                    .m_82492_(0, e.m_20206_() * 0.5, 0);
            // The pull is 35% of the gap to a point in front of the eyes, lowered by half the
            // target's height so the target's centre lines up with the aim. A 2-block gap gives
            // 0.7 per tick.
            Vec3 h = hedef.m_82546_(e.m_20182_()).m_82490_(0.35);
            // Capped at 1.5 per tick, so a 10-block gap (3.5) still moves at 1.5.
            if (h.m_82553_() > 1.5) h = h.m_82541_().m_82490_(1.5);
            // A small sine/cosine wobble of 0.02 makes the held target sway.
            e.m_20256_(h.m_82520_(Math.sin(yas * 0.5) * 0.02, 0,
                    Math.cos(yas * 0.4) * 0.02));
            e.f_19864_ = true;
            // Fall distance is reset every tick so the hold itself does not add fall damage.
            e.m_183634_();

            if (e instanceof LivingEntity le) {
                // Any f_19620_ effect, which lanet can also apply, is removed each tick.
                le.m_21195_(MobEffects.f_19620_);
                // 1 damage at ages 19, 39, …, 159: at most 8 hits over a full hold.
                if (yas % 20 == 19) Zamanlayici.vur(le, p, 1f);
            }
            if (yas % 15 == 0) Gorsel.kaosBag(p, e, 20);

            // Dönen çekirdekler
            if (yas % 2 == 0) {
                double a = yas * 0.5;
                level.m_8767_(KIZIL_TOZ, e.m_20185_() + Math.cos(a) * 0.7,
                        e.m_20186_() + e.m_20206_() * 0.5 + Math.sin(yas * 0.3) * 0.4,
                        e.m_20189_() + Math.sin(a) * 0.7, 1, 0, 0, 0, 0);
            }
            // The pose is re-sent every 5 ticks for 6 ticks, so it stays on without gaps.
            if (yas % 5 == 0) Gorsel.poz(p, 6, Gorsel.POZ_ILERI); // tutma duruşu, tazeliyor
        }

        // Süresi dolanları fırlat
        for (Tutma t : dolan) {
            ServerLevel level = server.m_129880_(t.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(t.sahip);
            // If owner or level vanished, the expired hold is dropped without a throw.
            if (level == null || p == null) { tutmalar.remove(t); continue; }
            firlat(level, p, t);
            beklet(p, 1);
        }

        // Uçuşlar
        Iterator<Firlatma> fi = firlatmalar.iterator();
        // Flights end after 50 ticks, or when the entity or owner disappears, without an impact
        // effect.
        while (fi.hasNext()) {
            Firlatma f = fi.next();
            ServerLevel level = server.m_129880_(f.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(f.sahip());
            Entity e = level == null ? null : level.m_6815_(f.hedef());
            long yas = level == null ? 999 : level.m_46467_() - f.baslangic();
            // A missing level gets the sentinel age 999, which also exceeds the 50-tick limit.
            if (e == null || !e.m_6084_() || p == null || yas > 50) { fi.remove(); continue; }

            level.m_8767_(KIZIL_TOZ, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 2, 0.2, 0.2, 0.2, 0);

            // Yere ya da duvara değince veya yoldaki birine çarpınca patlar
            boolean carpti = yas > 2 && (e.m_20096_() || e.f_19862_ || e.f_19863_);
            // Ground or collision contact counts only after age 2, so contact right at launch does
            // not end the throw. Entities touching the thrown one's box grown by 0.6 also end it.
            for (LivingEntity o : level.m_45976_(LivingEntity.class,
                    e.m_20191_().m_82400_(0.6))) {
                // The thrown entity itself, the owner and entities rejected by Gucler.etkilenir
                // are skipped.
                if (o == e || o == p || !Gucler.etkilenir(o, p)) continue;
                // Each bystander takes 4.9 and gets 0.6 of the thrown entity's velocity added.
                Zamanlayici.vur(o, p, 4.9f);
                o.m_20256_(o.m_20184_().m_82549_(e.m_20184_().m_82490_(0.6)));
                o.f_19864_ = true;
                carpti = true;
            }
            if (!carpti) continue;

            Vec3 v = e.m_20182_();
            // On impact a living thrown entity takes FIRLATMA_HASAR and a curse. A thrown block
            // makes particles of its own block state.
            if (e instanceof LivingEntity le) {
                Zamanlayici.vur(le, p, FIRLATMA_HASAR);
                lanet(le, level);
            } else if (e instanceof FallingBlockEntity fb) {
                BlockState kirik = fb.m_31980_();
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, kirik),
                        v.f_82479_, v.f_82480_ + 0.5, v.f_82481_, 40, 0.5, 0.5, 0.5, 0.2);
                // The block entity is removed, so a thrown block never lands as a placed block.
                fb.m_146870_(); // uçan bloğu yok eder
            }
            level.m_8767_(ParticleTypes.f_123813_, v.f_82479_, v.f_82480_ + 0.5, v.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(KIZIL_TOZ, v.f_82479_, v.f_82480_ + 0.5, v.f_82481_, 30, 0.6, 0.6, 0.6, 0);
            Gorsel.halka(level, v.m_82520_(0, 0.1, 0), 2.4f, 10, KIZIL);
            level.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_,
                    ModSounds.KAOS_PATLAMA.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
            // Removed through the iterator after the impact effects, so each flight ends in one
            // impact.
            fi.remove();
        }
    }

    // ==========================================================================
    //  ALT + G — KALKAN
    // ==========================================================================

    private record Kalkan(ResourceKey<Level> boyut, UUID sahip, long son) {}
    /**
     * At most one entry per owner: kalkan removes the old entry before adding a new one.
     */
    private final List<Kalkan> kalkanlar = new ArrayList<>();

    /**
     * Compares the owner's current level time with the stored end tick, so it reports false from
     * the tick the shield ends.
     */
    public boolean kalkanda(Player p) {
        for (Kalkan k : kalkanlar) {
            if (k.sahip().equals(p.m_20148_()) && p.m_9236_().m_46467_() < k.son()) return true;
        }
        return false;
    }

    /**
     * Needs the extra cooldown "Kalkan" of 300 ticks; the shield then runs for KALKAN_SURE (80)
     * ticks from now.
     */
    private boolean kalkan(ServerPlayer p, ItemStack kolye) {
        if (!ekBekleme(p, kolye, "Kalkan", 300)) return false;

        ServerLevel level = p.m_284548_();
        kalkanlar.removeIf(k -> k.sahip().equals(p.m_20148_()));
        kalkanlar.add(new Kalkan(level.m_46472_(), p.m_20148_(), level.m_46467_() + KALKAN_SURE));
        Gorsel.kabuk(p, KALKAN_SURE, KIZIL);
        Gorsel.poz(p, 12, Gorsel.POZ_IKI_ILERI);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.KAOS_KALKAN.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
        return false;
    }

    /**
     * Each shield tick reverses incoming projectiles near the owner and pushes eligible living
     * entities away.
     */
    private void kalkanTick(MinecraftServer server) {
        Iterator<Kalkan> it = kalkanlar.iterator();
        while (it.hasNext()) {
            Kalkan k = it.next();
            ServerLevel level = server.m_129880_(k.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(k.sahip());
            // The entry is removed once the level time reaches its end tick, the same limit
            // kalkanda uses.
            if (level == null || p == null || level.m_46467_() >= k.son()) { it.remove(); continue; }

            // The centre point is 1 block above the owner's feet; the projectile test and the
            // particle ring use it.
            Vec3 m = p.m_20182_().m_82520_(0, 1, 0);
            // m_6249_ excludes the owner itself and keeps only entities passing m_6084_, inside
            // the owner's box grown by 3.5.
            for (Entity e : level.m_6249_(p, p.m_20191_().m_82400_(3.5), Entity::m_6084_)) {
                if (e instanceof Projectile ok && ok.m_19749_() != p) {
                    // Only foreign projectiles moving toward the centre are reversed; inside the
                    // shield mermiSek always succeeds.
                    if (ok.m_20184_().m_82526_(m.m_82546_(ok.m_20182_())) > 0) {
                        mermiSek(p, ok);
                    }
                    continue;
                }
                if (e instanceof LivingEntity le && Gucler.etkilenir(le, p)) {
                    Vec3 d = le.m_20182_().m_82546_(p.m_20182_());
                    // Push away on the horizontal plane only; an entity at the owner's position is
                    // pushed along +X.
                    d = d.m_82556_() < 1e-3 ? new Vec3(1, 0, 0) : new Vec3(d.f_82479_, 0, d.f_82481_).m_82541_();
                    // The velocity is replaced each tick (0.8 outward, 0.25 up), which keeps
                    // entities from staying next to the owner.
                    le.m_20334_(d.f_82479_ * 0.8, 0.25, d.f_82481_ * 0.8);
                    le.f_19864_ = true;
                    // Damage uses the world clock, not the shield age: 1.5 on times divisible by
                    // 10, so up to 8 hits across 80 ticks.
                    if (level.m_46467_() % 10 == 0) Zamanlayici.vur(le, p, 1.5f);
                }
            }

            // Every 3 ticks one crimson dust circles at radius 2.2 and bobs by ±1.2 in height.
            if (level.m_46467_() % 3 == 0) {
                double a = level.m_46467_() * 0.3;
                level.m_8767_(KIZIL_TOZ, m.f_82479_ + Math.cos(a) * 2.2, m.f_82480_ + Math.sin(a * 0.7) * 1.2,
                        m.f_82481_ + Math.sin(a) * 2.2, 2, 0, 0, 0, 0);
            }
        }
    }

    // ==========================================================================
    //  V — KIYAMET
    // ==========================================================================

    private record Kiyamet(ResourceKey<Level> boyut, UUID sahip, Vec3 merkez, long baslangic, List<Integer> hedefler) {}
    /**
     * Targets are fixed when the ability is cast; entities that enter later are not lifted or hit.
     */
    private final List<Kiyamet> kiyametler = new ArrayList<>();
    /**
     * Original block states per dimension, keyed by position, for every floor block gercekligiBuk
     * turned crimson; sifirla writes them back.
     */
    private final Map<ResourceKey<Level>, Map<BlockPos, BlockState>> donusen = new HashMap<>();

    /**
     * Picks the targets, lifts the caster and starts the 44-tick channel; the floor conversion
     * follows 4 ticks later.
     */
    @Override
    protected boolean v(ServerPlayer p, ItemStack kolye) {
        ServerLevel level = p.m_284548_();
        Vec3 m = p.m_20182_();

        // Targets must pass Gucler.etkilenir and MucitYetenekleri.hedefOlabilir and be within a
        // true sphere of radius 16 (squared 256), not just inside the box.
        List<Integer> ids = new ArrayList<>();
        for (LivingEntity e : level.m_45976_(LivingEntity.class,
                p.m_20191_().m_82400_(KIYAMET_YARICAP))) {
            if (e == p || !Gucler.etkilenir(e, p) || !MucitYetenekleri.hedefOlabilir(e, p)) continue;
            if (e.m_20238_(m) > KIYAMET_YARICAP * KIYAMET_YARICAP) continue;
            // Players in m_7500_ mode are never selected.
            if (e instanceof Player o && o.m_7500_()) continue;
            // Flying players are grounded so the lift in kiyametTick controls their movement.
            if (e instanceof ServerPlayer o && o.m_150110_().f_35935_) {
                o.m_150110_().f_35935_ = false; o.m_6885_();
            }
            ids.add(e.m_19879_());
        }
        // Stores the cast position as the fixed centre; the caster may move afterwards.
        kiyametler.add(new Kiyamet(level.m_46472_(), p.m_20148_(), m,
                level.m_46467_(), ids));

        Gorsel.kaosDaire(level, m.m_82520_(0, 0.08, 0), 12.8f, 64);
        Gorsel.kaosDaire(level, m.m_82520_(0, 9, 0), 8.8f, 54);
        Gorsel.kubbe(level, m, (float) KIYAMET_YARICAP, 50, KIZIL, 0);
        Gorsel.poz(p, KIYAMET_SURE, Gorsel.POZ_YUKARI); // güç toplama duruşu
        // The caster gets a 0.7 upward launch while keeping horizontal motion, plus f_19606_
        // (amplifier 2) for 64 ticks, which outlasts the 44-tick channel.
        p.m_20334_(p.m_20184_().f_82479_, 0.7, p.m_20184_().f_82481_);
        p.f_19864_ = true;
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 64, 2, false, false, true));
        level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                ModSounds.KAOS_BUKUM.get(), SoundSource.PLAYERS, 2.6f, 0.9f);
        // The level, player and centre are captured now; the delayed call runs even if the player
        // has left.
        Zamanlayici.sonra(4, () -> gercekligiBuk(level, p, m));
        return true;
    }

    /** Çevredeki zemin bloklarını geçici olarak kızıl bloklara çevirir; 400 tik sonra geri koyar. */
    private void gercekligiBuk(ServerLevel level, ServerPlayer p, Vec3 m) {
        // Yikim.acik() gates all block changes; when it is false the ability still does damage but
        // leaves the floor alone.
        if (!Yikim.acik()) return;
        // f_50699_ is listed twice, so it is picked with chance 2/6 and each other block with 1/6.
        BlockState[] kizil = {
                Blocks.f_50699_.m_49966_(), Blocks.f_50504_.m_49966_(), Blocks.f_50451_.m_49966_(),
                Blocks.f_50214_.m_49966_(), Blocks.f_50699_.m_49966_(), Blocks.f_50701_.m_49966_()
        };
        // The per-dimension map is created when first needed and shared with sifirla.
        Map<BlockPos, BlockState> harita = donusen.computeIfAbsent(level.m_46472_(), d -> new HashMap<>());
        List<BlockPos> yeni = new ArrayList<>();
        int R = 12;
        BlockPos mp = BlockPos.m_274446_(m);
        // Columns inside the disc dx²+dz² ≤ 144; about 55% of them are kept by the random check
        // below.
        for (int dx = -R; dx <= R; dx++) for (int dz = -R; dz <= R; dz++) {
            if (dx * dx + dz * dz > R * R) continue;
            if (level.f_46441_.m_188501_() > 0.55f) continue;
            // Starts 3 above the centre block and steps down while air, at most 7 times, so the
            // search covers heights +3 down to -4.
            BlockPos bp = mp.m_7918_(dx, 3, dz);
            for (int i = 0; i < 7 && level.m_8055_(bp).m_60795_(); i++) bp = bp.m_7495_();
            BlockState bs = level.m_8055_(bp);
            // Skips positions already converted; otherwise the crimson block would be stored as
            // the "original" and never restored.
            if (bs.m_60795_() || harita.containsKey(bp)) continue;
            // Blocks with a block entity or failing m_60838_ are skipped, as are blocks with a
            // non-air block above. Blocks that Yikim.kirilir rejects at strength 6 are skipped
            // too.
            if (level.m_7702_(bp) != null || !bs.m_60838_(level, bp)) continue;
            if (!level.m_8055_(bp.m_7494_()).m_60795_()) continue;
            if (!Yikim.kirilir(level, bp, bs, p, 6.0f)) continue;
            BlockState k = kizil[level.f_46441_.m_188503_(kizil.length)];
            // Immutable keys are stored so both the map and the restore list hold fixed positions.
            harita.put(bp.m_7949_(), bs);
            // Flag 2 sends the change to clients.
            level.m_7731_(bp, k, 2);
            yeni.add(bp.m_7949_());
        }
        // After 400 ticks only this call's positions are restored; an entry already removed from
        // the map returns null and is skipped.
        Zamanlayici.sonra(400, () -> {
            for (BlockPos bp : yeni) {
                BlockState eski = harita.remove(bp);
                if (eski != null) level.m_7731_(bp, eski, 2);
            }
        });
    }

    /**
     * Runs the lift phase while the age is below 44, then a single blast that removes the entry.
     */
    private void kiyametTick(MinecraftServer server) {
        Iterator<Kiyamet> it = kiyametler.iterator();
        while (it.hasNext()) {
            Kiyamet k = it.next();
            ServerLevel level = server.m_129880_(k.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(k.sahip());
            // Entries whose owner or level is gone are dropped without the blast.
            if (level == null || p == null) { it.remove(); continue; }
            long yas = level.m_46467_() - k.baslangic();
            Vec3 c = k.merkez();

            if (yas < KIYAMET_SURE) {
                for (int id : k.hedefler()) {
                    Entity he = level.m_6815_(id);
                    // Targets that are no longer loaded, not living, or dead are skipped.
                    if (!(he instanceof LivingEntity e) || !e.m_6084_()) continue;
                    // Hedefler merkez etrafında döndürülerek havaya kaldırılır
                    e.m_183634_();
                    e.m_21195_(MobEffects.f_19620_);
                    Vec3 d = e.m_20182_().m_82546_(c);
                    // The tangent (-dz, 0, dx) is perpendicular to the offset from the centre,
                    // giving a constant-speed orbit of 0.16 per tick.
                    Vec3 teget = new Vec3(-d.f_82481_, 0, d.f_82479_);
                    // A target exactly over the centre has no tangent and gets zero horizontal
                    // motion.
                    teget = teget.m_82556_() < 1e-4 ? Vec3.f_82478_ : teget.m_82541_().m_82490_(0.16);
                    // Target height is 3.5 above the centre, bobbing ±0.4; adding the entity id
                    // shifts the phase so targets bob out of step.
                    double hedefY = c.f_82480_ + 3.5 + Math.sin((yas + id) * 0.2) * 0.4;
                    // The climb is 15% of the height gap, clamped to -0.2…0.35: a target 3.5 below
                    // gets 0.525, clamped to 0.35.
                    double dy = Mth.m_14008_((hedefY - e.m_20186_()) * 0.15, -0.2, 0.35);
                    e.m_20334_(teget.f_82479_, dy, teget.f_82481_);
                    e.f_19864_ = true;
                    if (yas % 6 == 0) {
                        level.m_8767_(KIZIL_TOZ, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5,
                                e.m_20189_(), 3, 0.3, 0.4, 0.3, 0);
                    }
                    if (yas % 8 == 0) {
                        Gorsel.iz(level, c.m_82520_(0, 9, 0),
                                e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), 6, KIZIL);
                    }
                }
                // Yükselen kırmızı kuleler
                if (yas % 3 == 0) {
                    double a = yas * 0.25;
                    // Four dust pillars at 90° steps, radius 12.8, rotating 0.25 rad per 3 ticks;
                    // their height (age mod 20)·0.3 cycles from 0.3 to 6.0 above the centre.
                    for (int i = 0; i < 4; i++) {
                        double aa = a + i * Math.PI / 2;
                        level.m_8767_(KIZIL_TOZ, c.f_82479_ + Math.cos(aa) * KIYAMET_YARICAP * 0.8,
                                c.f_82480_ + 0.3 + (yas % 20) * 0.3,
                                c.f_82481_ + Math.sin(aa) * KIYAMET_YARICAP * 0.8, 2, 0.1, 0.1, 0.1, 0);
                    }
                }
                if (yas % 10 == 0) Gorsel.kaos(p, c.m_82520_(0, 9, 0), 10);
                // Sounds once, 8 ticks before the blast.
                if (yas == 36) {
                    level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                            ModSounds.KAOS_BAG.get(), SoundSource.PLAYERS, 2f, 0.5f);
                }
                // Skips the blast code below until the lift phase is over.
                continue;
            }

            // PATLAMA
            for (int id : k.hedefler()) {
                // Only targets from the cast list that are still loaded and alive take
                // KIYAMET_HASAR and a curse.
                Entity he = level.m_6815_(id);
                if (!(he instanceof LivingEntity e) || !e.m_6084_()) continue;
                Gucler.carp(e, p, KIYAMET_HASAR, 0);
                lanet(e, level);
            }
            level.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123747_, c.f_82479_, c.f_82480_ + 2, c.f_82481_, 2, 0, 0, 0, 0);
            level.m_8767_(KIZIL_TOZ, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 120, 6.4, 1.5, 6.4, 0);
            level.m_8767_(KOYU_TOZ, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 40, 3.0, 1.0, 3.0, 0);
            // Fourteen trails, 2π/14 apart, run from 1 block above the centre out to the radius.
            for (int i = 0; i < 14; i++) {
                double a = i * Math.PI * 2 / 14;
                Gorsel.iz(level, c.m_82520_(0, 1, 0),
                        c.m_82520_(Math.cos(a) * KIYAMET_YARICAP, 0.3, Math.sin(a) * KIYAMET_YARICAP),
                        12, KIZIL);
            }
            Gorsel.halka(level, c.m_82520_(0, 0.1, 0), (float) KIYAMET_YARICAP, 18, KIZIL);
            Gorsel.halka(level, c.m_82520_(0, 0.2, 0), (float) (KIYAMET_YARICAP * 0.6), 14, 0xFF8090);
            // Shake radius is 16·2.5 = 40 blocks.
            Yikim.sars(level, c, KIYAMET_YARICAP * 2.5, 1f);
            level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                    ModSounds.KAOS_PATLAMA.get(), SoundSource.PLAYERS, 3f, 0.5f);
            level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 2f, 0.6f);
            // Removed right after the blast, so it happens once per cast.
            it.remove();
        }
    }

    // ==========================================================================
    //  SIFIRLA / ÇIKIŞ
    // ==========================================================================

    @Override public void sunucuTick(MinecraftServer server) {
        // One call per server tick advances each ability list in a fixed order.
        isinTick(server);
        kureTick(server);
        tutmaTick(server);
        kalkanTick(server);
        kiyametTick(server);
    }

    @Override public void sifirla() {
        // Can run when no server is available; then the lists are only cleared and nothing in the
        // world is restored.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            // Held targets get gravity back before the list is emptied.
            for (Tutma t : tutmalar) yercekimiVer(server, t.boyut, t.hedef);
            // Every stored original block is written back in each dimension that is still loaded.
            for (var e : donusen.entrySet()) {
                ServerLevel level = server.m_129880_(e.getKey());
                if (level == null) continue;
                for (var b : e.getValue().entrySet()) level.m_7731_(b.getKey(), b.getValue(), 2);
            }
        }
        // The outer map is cleared after restoring.
        donusen.clear();
        isinlar.clear(); kureler.clear(); tutmalar.clear();
        firlatmalar.clear(); kalkanlar.clear(); kiyametler.clear();
    }

    @Override public void cikis(ServerPlayer p) {
        // Removes this player's beams, spheres, holds and shields. Throws and blasts stay in their
        // lists until their tick handlers fail to find the owner and drop them.
        isinlar.removeIf(i -> i.sahip().equals(p.m_20148_()));
        kureler.removeIf(k -> k.sahip.equals(p.m_20148_()));
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Gravity is restored before the hold entries are removed, since the ids are needed for
        // the lookup.
        for (Tutma t : tutmalar) if (t.sahip.equals(p.m_20148_())) yercekimiVer(server, t.boyut, t.hedef);
        tutmalar.removeIf(t -> t.sahip.equals(p.m_20148_()));
        kalkanlar.removeIf(k -> k.sahip().equals(p.m_20148_()));
    }
}

/*
 * Ayaz (frost) power: a three-shard spear throw on a per-player cooldown, a passive frost aura,
 * and three overridden abilities (a moving ice path, a temporary ice wall and a delayed area
 * freeze). sagTik and the ability methods each read the player's state and place blocks, spawn
 * entities or damage through Yikim, Zamanlayici and Gucler. Delayed work is queued with
 * Zamanlayici.sonra. The only state kept across calls is the static sonMizrak cooldown map, which
 * is cleared per player in cikis.
 */
package com.evsaria.guc;

import com.evsaria.entity.GucMermisiEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Ayaz gücü: buz mızrağı, buz yolu, buz duvarı ve toplu dondurma. */
public class AyazGucu extends Guc {

    AyazGucu() {
        super("ayaz", 0xFFA8E6FF, 300, 200, 700);
    }

    /**
     * Compared against game-time differences: if the last throw was at 1000, a click at 1023
     * (difference 23) is ignored and one at 1024 fires.
     */
    public static final int MIZRAK_BEKLEME = 24; // 1.2 sn
    public static final int YOL_SURE = 100;

    // Oyuncu başına son mızrak atışının oyun zamanı.
    private static final java.util.Map<java.util.UUID, Long> sonMizrak =
            new java.util.HashMap<>();

    /** Elin (sağ kol) yaklaşık dünya konumu. */
    private static Vec3 avuc(Player p) {
        // Builds the hand point from the look vector and its sideways partner taken with the world
        // up axis.
        Vec3 bak = p.m_20154_();
        Vec3 sag = bak.m_82537_(new Vec3(0, 1, 0));
        // Looking straight up or down makes the sideways vector near zero, so the x axis is used
        // instead of normalizing a zero-length vector.
        sag = (sag.m_82556_() < 1.0E-4) ? new Vec3(1, 0, 0) : sag.m_82541_();
        // Eye position moved 0.60 along the look, 0.38 to the side and 0.35 down.
        return p.m_146892_().m_82549_(bak.m_82490_(0.60))
                .m_82549_(sag.m_82490_(0.38))
                .m_82520_(0, -0.35, 0);
    }

    /**
     * Buz Mızrağı — üç mermi yelpaze gibi atılır. Bekleme süresi dolmadıysa
     * hiçbir şey yapılmaz.
     */
    public static void sagTik(ServerPlayer p) {
        // Both checks must pass: the power must be usable and it must also be the player's
        // currently active power.
        if (!Gucler.AYAZ.aktifMi(p) || Gucler.aktif(p) != Gucler.AYAZ) return;
        long simdi = p.m_9236_().m_46467_();
        Long son = sonMizrak.get(p.m_20148_());
        // A missing entry means the player has never thrown, so the first throw is always allowed.
        if (son != null && simdi - son < MIZRAK_BEKLEME) return;
        // The timestamp is stored before spawning, so even this throw starts the cooldown.
        sonMizrak.put(p.m_20148_(), simdi);

        Vec3 ucNokta = avuc(p);
        // i runs -1, 0, 1, and the yaw offset i * 6 gives a fan of -6, 0 and +6 degrees around the
        // player's facing.
        for (int i = -1; i <= 1; i++) {
            GucMermisiEntity mermi = new GucMermisiEntity(p.m_9236_(), p,
                    com.evsaria.ModItems.BUZ_PARCASI.get(), 5f);
            mermi.m_6034_(ucNokta.f_82479_, ucNokta.f_82480_, ucNokta.f_82481_);
            // Aims each shard from the player's pitch and offset yaw, with speed 2.3 and spread
            // 0.3.
            mermi.m_37251_(p, p.m_146909_(), p.m_146908_() + i * 6f, 0f, 2.3f, 0.3f);
            // The position is applied again after aiming, so each shard starts at the hand point.
            mermi.m_6034_(ucNokta.f_82479_, ucNokta.f_82480_, ucNokta.f_82481_);
            p.m_9236_().m_7967_(mermi);
        }

        // Frost and block-break particles plus the throw sound all play at the hand point, not at
        // the player's feet.
        p.m_284548_().m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                ucNokta.f_82479_, ucNokta.f_82480_, ucNokta.f_82481_, 10, 0.1, 0.1, 0.1, 0.05);
        p.m_284548_().m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                net.minecraft.core.particles.ParticleTypes.f_123794_,
                net.minecraft.world.level.block.Blocks.f_50354_.m_49966_()),
                ucNokta.f_82479_, ucNokta.f_82480_, ucNokta.f_82481_, 6, 0.05, 0.05, 0.05, 0.05);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                com.evsaria.ModSounds.BUZ_ATIS.get(), net.minecraft.sounds.SoundSource.PLAYERS, 1.2f, 1f);

        // Kol savurma ve atış pozu.
        p.m_21011_(net.minecraft.world.InteractionHand.MAIN_HAND, true);
        // The throw pose is held for 8 ticks.
        com.evsaria.Gorsel.poz(p,
                8, com.evsaria.Gorsel.POZ_ILERI);
    }

    /**
     * Only a necklace holding BUZ_KALBI counts as this power's source; any other necklace yields
     * the empty stack.
     */
    @Override
    protected net.minecraft.world.item.ItemStack kendiKaynak(Player p) {
        net.minecraft.world.item.ItemStack s = com.evsaria.kolye.Kolye.kolye(p);
        return s.m_150930_(com.evsaria.ModItems.BUZ_KALBI.get()) ? s : net.minecraft.world.item.ItemStack.f_41583_;
    }

    /**
     * Runs per call: clears freezing, lays frost-walker ice only while on the ground, and emits
     * particles on tick-count multiples.
     */
    @Override
    public void pasif(ServerPlayer p, net.minecraft.world.item.ItemStack kaynak) {
        p.m_146917_(0); // donma yok
        if (p.m_20096_()) {
            net.minecraft.world.item.enchantment.FrostWalkerEnchantment.m_45018_(
                    p, p.m_9236_(), p.m_20183_(), 1);       // ayağının altında buz
        }
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        // Every 50 ticks, a breath puff 0.4 ahead horizontally and just below eye height.
        if (p.f_19797_ % 50 == 0) {
            // Hava gördüğü yöne üfler.
            net.minecraft.world.phys.Vec3 bakis = p.m_20154_();
            l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                    p.m_20185_() + bakis.f_82479_ * 0.4, p.m_20188_() - 0.15,
                    p.m_20189_() + bakis.f_82481_ * 0.4, 3, 0.03, 0.02, 0.03, 0.01);
        }
        // Every 6 ticks; the yaw comes from body rotation and is converted to radians to build a
        // sideways vector.
        if (p.f_19797_ % 6 == 0) {
            // İki elin çevresinde buz parçacıkları.
            float yaw = p.f_20883_ * (float) (Math.PI / 180);
            net.minecraft.world.phys.Vec3 sag = new net.minecraft.world.phys.Vec3(
                    -net.minecraft.util.Mth.m_14089_(yaw), 0,
                    -net.minecraft.util.Mth.m_14031_(yaw));
            // i takes only -1 and +1, giving one particle 0.38 to each side at 0.75 above the
            // feet.
            for (int i = -1; i <= 1; i += 2) {
                net.minecraft.world.phys.Vec3 eli = p.m_20182_().m_82520_(0, 0.75, 0)
                        .m_82549_(sag.m_82490_(i * 0.38));
                l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                        eli.f_82479_, eli.f_82480_, eli.f_82481_, 1, 0.05, 0.05, 0.05, 0);
            }
        }
    }

    /**
     * Drops the player's cooldown entry so sonMizrak does not keep one timestamp per player who
     * ever threw.
     */
    @Override
    public void cikis(ServerPlayer p) {
        sonMizrak.remove(p.m_20148_());
    }

    // --- Buz yolu ---

    @Override
    protected boolean r(ServerPlayer p, net.minecraft.world.item.ItemStack kaynak) {
        // Applies the effect for YOL_SURE ticks at amplifier 2, then queues one task for each
        // offset t from 0 to YOL_SURE - 1.
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        p.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19596_, YOL_SURE, 2, false, false));
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                com.evsaria.ModSounds.BUZ_DUVAR.get(), net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1.4f);

        // Shared by all queued tasks and keyed by entity id, so each creature is hit at most once
        // per cast.
        java.util.Set<Integer> donan = new java.util.HashSet<>();
        for (int t = 0; t < YOL_SURE; t++) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                // Each task stops once the player is dead or no longer has a power source.
                if (!p.m_6084_() || kaynak(p).m_41619_()) return;

                net.minecraft.world.phys.Vec3 bak = p.m_20154_();
                net.minecraft.world.phys.Vec3 ileri = new net.minecraft.world.phys.Vec3(bak.f_82479_, 0, bak.f_82481_);
                // With no horizontal look, forward is zero and all three d steps collapse onto the
                // block under the feet.
                ileri = (ileri.m_82556_() < 1.0E-4) ? net.minecraft.world.phys.Vec3.f_82478_ : ileri.m_82541_();
                // Pitch below -25 means looking upward; each step is then raised d * 0.6, so d = 2
                // sits 1.2 higher to form a ramp.
                boolean yokus = p.m_146909_() < -25f;
                net.minecraft.core.BlockPos ayak = net.minecraft.core.BlockPos.m_274561_(
                        p.m_20185_(), p.m_20186_() - 0.5, p.m_20189_());

                for (int d = 0; d <= 2; d++) {
                    net.minecraft.core.BlockPos bp = net.minecraft.core.BlockPos
                            .m_274561_(p.m_20185_() + ileri.f_82479_ * d,
                                    p.m_20186_() - 0.5 + (yokus ? d * 0.6 : 0),
                                    p.m_20189_() + ileri.f_82481_ * d);
                    Yikim.geciciBlok(l, bp, net.minecraft.world.level.block.Blocks.f_50568_.m_49966_(), 80, p);
                    // Yol iki yana genişler.
                    if (d == 0 || tt % 3 == 0) {
                        Yikim.geciciBlok(l, bp.m_7918_((int) Math.round(-ileri.f_82481_), 0,
                                (int) Math.round(ileri.f_82479_)),
                                net.minecraft.world.level.block.Blocks.f_50568_.m_49966_(), 80, p);
                        Yikim.geciciBlok(l, bp.m_7918_((int) Math.round(ileri.f_82481_), 0,
                                (int) Math.round(-ileri.f_82479_)),
                                net.minecraft.world.level.block.Blocks.f_50568_.m_49966_(), 80, p);
                    }
                }
                if (yokus) {
                    // While climbing, upward speed is kept at no less than 0.32, and the flag
                    // marks the motion change so it is sent out.
                    p.m_20334_(p.m_20184_().f_82479_, Math.max(p.m_20184_().f_82480_, 0.32), p.m_20184_().f_82481_);
                    p.f_19864_ = true;
                }
                p.m_183634_();

                // Particles play on even tasks and the sound on every eighth, so they do not fire
                // on every tick.
                if (tt % 2 == 0) {
                    l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                            p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 4, 0.4, 0.05, 0.4, 0.02);
                }
                if (tt % 8 == 0) {
                    l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_144204_,
                            net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1.4f);
                }

                for (net.minecraft.world.entity.LivingEntity e : l.m_6443_(net.minecraft.world.entity.LivingEntity.class,
                        p.m_20191_().m_82400_(1.6), e -> Gucler.etkilenir(e, p))) {
                    // add returns false for an id already in donan, which skips repeat hits across
                    // later tasks.
                    if (!donan.add(e.m_19879_())) continue;
                    Zamanlayici.vur(e, p, 3f);
                    e.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.f_19597_, 60, 2));
                    // Donma süresini artırır, en fazla azami sürenin 120 tik üstüne kadar.
                    e.m_146917_(Math.min(e.m_146891_() + 60, e.m_146888_() + 120));
                    l.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                            net.minecraft.core.particles.ParticleTypes.f_123794_,
                            net.minecraft.world.level.block.Blocks.f_50354_.m_49966_()),
                            e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 15, 0.3, 0.5, 0.3, 0.1);
                }
            });
        }
        return true;
    }

    // --- Buz duvarı ---

    @Override
    protected boolean g(ServerPlayer p, net.minecraft.world.item.ItemStack kaynak) {
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        // Önde beş blok geniş, üç blok yüksek bir duvar.
        net.minecraft.world.phys.Vec3 bakis = p.m_20154_();
        // If the horizontal look is zero, the facing yaw gives the forward direction instead.
        net.minecraft.world.phys.Vec3 ileri = new net.minecraft.world.phys.Vec3
                (bakis.f_82479_, 0, bakis.f_82481_).m_82541_();
        // Normalizing a zero horizontal look leaves a near-zero vector, which this length check
        // catches.
        if (ileri.m_82556_() < 1.0E-4) {
            float yaw = p.m_146908_() * (float) (Math.PI / 180);
            ileri = new net.minecraft.world.phys.Vec3(-net.minecraft.util.Mth.m_14031_(yaw), 0,
                    net.minecraft.util.Mth.m_14089_(yaw));
        }
        // The perpendicular (-z, 0, x) spreads the wall sideways; facing +z gives yan = (-1, 0,
        // 0), so columns run from x - 2 to x + 2 three blocks ahead.
        net.minecraft.world.phys.Vec3 yan = new net.minecraft.world.phys.Vec3(
                -ileri.f_82481_, 0, ileri.f_82479_);
        net.minecraft.world.phys.Vec3 merkez = p.m_20182_().m_82549_(ileri.m_82490_(3.0));
        java.util.List<net.minecraft.core.BlockPos> konan = new java.util.ArrayList<>();
        for (int kaydirma = -2; kaydirma <= 2; kaydirma++) {
            net.minecraft.world.phys.Vec3 nokta = merkez.m_82549_(yan.m_82490_(kaydirma));
            net.minecraft.core.BlockPos taban = net.minecraft.core.BlockPos.m_274561_(
                    nokta.f_82479_, p.m_20186_(), nokta.f_82481_);
            for (int y = 0; y < 3; y++) {
                net.minecraft.core.BlockPos bp = taban.m_6630_(y);
                // Only replaceable positions are filled, so at most 15 blocks are placed and solid
                // terrain is left as it is.
                if (l.m_8055_(bp).m_247087_()) {
                    l.m_46597_(bp, net.minecraft.world.level.block.Blocks.f_50354_.m_49966_());
                    konan.add(bp);
                }
            }
        }
        // When no block could be placed, the cast fails with a message and no damage is dealt.
        if (konan.isEmpty()) { mesaj(p, "buyu_hedef_yok"); return false; }
        for (net.minecraft.world.entity.LivingEntity e : l.m_6443_(net.minecraft.world.entity.LivingEntity.class,
                new net.minecraft.world.phys.AABB(merkez, merkez).m_82377_(3, 2, 3),
                en -> Gucler.etkilenir(en, p))) {
            Zamanlayici.vur(e, p, 4f);
            // Push is horizontal away from the player, 0.8 outward plus 0.55 up; a target straight
            // above the player has no horizontal offset and only rises.
            net.minecraft.world.phys.Vec3 yon = e.m_20182_().m_82546_(p.m_20182_())
                    .m_82542_(1, 0, 1).m_82541_();
            e.m_20256_(yon.m_82490_(0.8).m_82520_(0, 0.55, 0));
            e.f_19864_ = true;
        }
        l.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                net.minecraft.core.particles.ParticleTypes.f_123794_,
                net.minecraft.world.level.block.Blocks.f_50354_.m_49966_()),
                merkez.f_82479_, p.m_20186_() + 1, merkez.f_82481_, 50, 2, 1, 2, 0.1);
        l.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                com.evsaria.ModSounds.BUZ_DUVAR.get(),
                net.minecraft.sounds.SoundSource.PLAYERS, 1.5f, 1f);
        // 8 sn sonra erir.
        Zamanlayici.sonra(160, () -> {
            for (net.minecraft.core.BlockPos bp : konan) {
                // Only positions that still hold the wall block are removed, so blocks changed in
                // the meantime stay.
                if (l.m_8055_(bp).m_60713_(net.minecraft.world.level.block.Blocks.f_50354_)) {
                    l.m_7471_(bp, false);
                    l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123804_,
                            bp.m_123341_() + 0.5, bp.m_123342_() + 0.5, bp.m_123343_() + 0.5,
                            3, 0.3, 0.3, 0.3, 0);
                }
            }
        });
        return true;
    }

    // --- Toplu dondurma ---

    @Override
    protected boolean v(ServerPlayer p, net.minecraft.world.item.ItemStack kaynak) {
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        // The box finds candidates and the squared-distance test of 49 or less trims them to a
        // sphere of radius 7.
        java.util.List<net.minecraft.world.entity.LivingEntity> donan = l.m_6443_(
                net.minecraft.world.entity.LivingEntity.class, p.m_20191_().m_82400_(7),
                e -> Gucler.etkilenir(e, p) && e.m_20280_(p) <= 49);
        // Hedef yoksa büyü yalnızca yıkım açıksa (zemin dondurmak için) sürer.
        if (donan.isEmpty() && !Yikim.acik()) {
            mesaj(p, "buyu_hedef_yok");
            return false;
        }
        for (net.minecraft.world.entity.LivingEntity e : donan) {
            // Each target gets 60 ticks of stillness, freezing visuals, 60 extra frozen ticks, and
            // a stronger slow effect for 80 ticks.
            com.evsaria.guc.SaatGucu.dondur(e, 60);
            com.evsaria.Gorsel.buz(e, 60);
            e.m_146917_(e.m_146891_() + 60);
            e.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_, 80, 4));
        }
        // Çevredeki zemini dondurur.
        Yikim.dondur(l, p.m_20182_(), 9.0, p);
        // Ring radius 7 matches the target sphere.
        com.evsaria.Gorsel.halka(l, p.m_20182_(), 7f, 16, 0xA8E6FF);
        l.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 120, 3.5, 1.0, 3.5, 0.05);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                com.evsaria.ModSounds.BUZ_PATLAMA.get(),
                net.minecraft.sounds.SoundSource.PLAYERS, 1.5f, 0.8f);

        com.evsaria.Gorsel.poz(p,
                20,
                (byte) 1);

        // Uses the list captured at cast time, so creatures that enter later are not hit; those
        // that died meanwhile are skipped, and the rest take 9 damage.
        Zamanlayici.sonra(60, () -> {
            for (net.minecraft.world.entity.LivingEntity e : donan) {
                if (!e.m_6084_()) continue;
                Zamanlayici.vur(e, p, 9f);
                l.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                        net.minecraft.core.particles.ParticleTypes.f_123794_,
                        net.minecraft.world.level.block.Blocks.f_50354_.m_49966_()),
                        e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 40, 0.5, 0.8, 0.5, 0.15);
                l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_11983_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 1.2f, 0.7f);
            }
        });
        return true;
    }
}

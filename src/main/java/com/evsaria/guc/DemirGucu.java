/*
 * Implements a power with one passive effect and three active abilities, all driven by a player's
 * chest-slot item and by work scheduled tick by tick through Zamanlayici.sonra. The passive pulls
 * nearby dropped items toward the player. r locks one target within 28 blocks and gathers the
 * affected entities around it. It then schedules 17 frames that hold them and drag them along an
 * arc to a point in front of the player, and a final frame that hits all of them at once and
 * flings them outward. The frame lambdas share the captured list and start-position map, and they
 * re-read the player's facing on every frame. g grants a timed buff that reflects incoming
 * projectiles and repeatedly pushes close entities away. v rains projectiles around a point the
 * player aims at.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.network.DurumPaketi;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.SarsintiPaketi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

public class DemirGucu extends Guc {

    /**
     * The lower 24 bits of the colour argument match the 0xB8C0CC ring colour used by r and v.
     */
    DemirGucu() { super("demir", 0xFFB8C0CC, 80, 300, 800); }

    /** Göğüs yuvasında kutup bilezikleri takılıysa kaynak odur. */
    @Override protected ItemStack kendiKaynak(Player p) {
        // A stack of any other item yields the shared empty stack rather than null, so callers can
        // test emptiness instead of checking for null.
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        return s.m_150930_(ModItems.KUTUP_BILEZIKLERI.get()) ? s : ItemStack.f_41583_;
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Works only on even ticks, halving the entity scans.
        if (p.f_19797_ % 2 != 0) return;
        // Yakındaki yerdeki eşyaları oyuncuya doğru çeker.
        for (var it : p.m_284548_().m_45976_(ItemEntity.class,
                p.m_20191_().m_82400_(6))) {
            if (it.m_32063_()) continue;
            // The pull aims 0.8 blocks above the player's feet rather than at them.
            Vec3 f = p.m_20182_().m_82520_(0, 0.8, 0).m_82546_(it.m_20182_());
            // Keeps 60% of the current velocity and adds 0.25 toward the player. Under a steady
            // pull the speed settles at v = 0.6v + 0.25, so v = 0.625 blocks per tick.
            it.m_20256_(it.m_20184_().m_82490_(0.6).m_82549_(f.m_82541_().m_82490_(0.25)));
        }
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        var h = MucitYetenekleri.kilitliHedefler(p, p.m_9236_(), 1);
        // Compares squared distance against 28 * 28 = 784 to avoid a square root. An empty lock or
        // a too-distant target cancels the cast with a message and returns false.
        if (h.isEmpty() || h.get(0).m_20280_(p) > 28 * 28) {
            mesaj(p, "buyu_hedef_yok");
            return false;
        }
        ServerLevel l = p.m_284548_();
        LivingEntity ana = h.get(0);
        // Çekilecek varlıklar: ana hedef + çevresindeki etkilenen varlıklar.
        List<LivingEntity> cekilen = l.m_6443_(LivingEntity.class, ana.m_20191_().m_82400_(4),
                e -> Gucler.etkilenir(e, p));
        // The filter can reject the locked target itself, so it is added back to make sure the
        // chosen target is always pulled.
        if (!cekilen.contains(ana)) cekilen.add(ana);

        // Her hedef için başlangıç konumu + kısa süreli yavaşlık.
        Map<LivingEntity, Vec3> baslangic = new HashMap<>();
        for (LivingEntity e : cekilen) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 3));
            baslangic.put(e, e.m_20182_());
        }

        Gorsel.poz(p, 20, Gorsel.POZ_IKI_ILERI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.DEMIR_CEKIS.get(), SoundSource.PLAYERS, 1.4f, 1.0f);

        // Zaman ekseni: MIKNATIS (hedefler yerinde titreyerek tutulur) -> CEKIS (hedefler oyuncunun önüne
        // çekilir). Yön her karede oyuncunun bakışından alınır (sabit değil).
        final int MIKNATIS = 6, CEKIS = 10;
        // Inclusive bound gives 17 frames, one per tick. Frames 0 to 5 hold the targets and frames
        // 6 to 16 pull them.
        for (int t = 0; t <= MIKNATIS + CEKIS; t++) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                if (!p.m_6084_()) return;
                Vec3 bak = new Vec3(p.m_20154_().f_82479_, 0, p.m_20154_().f_82481_);
                // Looking straight up or down leaves almost no horizontal component, so a fixed +Z
                // direction replaces it before normalising.
                bak = bak.m_82556_() < 1.0e-4 ? new Vec3(0, 0, 1) : bak.m_82541_();
                // Rotates the facing 90 degrees in the horizontal plane. The field lines are
                // offset by ±0.25 along this axis to give two separate hands.
                Vec3 yan = new Vec3(-bak.f_82481_, 0, bak.f_82479_);
                // Eller: önde, oyuncudan ~0,7 blok uzakta, ~1,3 blok yukarıda.
                Vec3 el = p.m_20182_().m_82520_(0, 1.3, 0).m_82549_(bak.m_82490_(0.7));
                Vec3 durak = p.m_20182_().m_82549_(bak.m_82490_(1.7));   // hedeflerin çekileceği nokta

                for (LivingEntity e : cekilen) {
                    if (!e.m_6084_()) continue;
                    Vec3 bas = baslangic.get(e);
                    Vec3 hedefMerkez = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    // Field lines are drawn for every living target on every frame, in both
                    // phases.
                    alanCizgileri(l, el.m_82549_(yan.m_82490_(0.25)), el.m_82546_(yan.m_82490_(0.25)), hedefMerkez, tt);

                    // MANYETİK ALAN: hedef yerinde hafifçe titreyerek asılı kalır.
                    if (tt < MIKNATIS) {
                        double tit = 0.06;
                        // Random horizontal jitter lies within ±0.03, plus a constant 0.06 upward
                        // nudge that keeps the target hovering.
                        Vec3 v = new Vec3((l.f_46441_.m_188500_() - 0.5) * tit, 0.06,
                                (l.f_46441_.m_188500_() - 0.5) * tit);
                        e.m_20256_(v);
                        // Setting this flag after each velocity change makes the server push the
                        // new motion to clients. The pull and hit phases repeat it for the same
                        // reason.
                        e.f_19864_ = true;
                        e.m_183634_();
                        if (tt % 2 == 0) {
                            l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()),
                                    e.m_20185_(), e.m_20186_() + 0.1, e.m_20189_(), 4, 0.3, 0.05, 0.3, 0.02);
                        }
                        continue;
                    }

                    // ÇEKİŞ: yumuşatılmış ilerlemeyle, yay çizerek başlangıçtan durağa.
                    double k = (tt - MIKNATIS) / (double) CEKIS;
                    double ke = k * k * (3.0 - 2.0 * k);
                    // The lift is 0.4 + 1.1·sin(kπ). It peaks at 1.5 blocks mid-pull and ends at
                    // 0.4 above the stop point when k = 1.
                    Vec3 yol = bas.m_82549_(durak.m_82546_(bas).m_82490_(ke))
                            .m_82520_(0, 0.4 + Math.sin(k * Math.PI) * 1.1, 0);
                    // Velocity is set to the full gap to this frame's path point, so the entity
                    // lands on the path in one tick when it is close enough.
                    Vec3 v = yol.m_82546_(e.m_20182_());
                    // Caps the gap at 2.5 blocks per tick so distant targets cannot leap across
                    // the world in a single tick.
                    if (v.m_82553_() > 2.5) v = v.m_82541_().m_82490_(2.5);
                    e.m_20256_(v);
                    e.f_19864_ = true;
                    e.m_183634_();
                    l.m_8767_(ParticleTypes.f_175830_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5,
                            e.m_20189_(), 2, 0.2, 0.3, 0.2, 0.05);
                }
                if (tt % 4 == 0) {
                    // A sound plays every 4th frame, and its pitch climbs from 0.6 at tt = 0 to
                    // 1.56 at tt = 16.
                    l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 0.8f, 0.6f + tt * 0.06f);
                }
            });
        }

        // KEY FRAME — çekilen herkes tek vuruşta hasar alır ve oyuncudan dışarı savrulur.
        // The hit runs one tick after the last pull frame, so targets have already reached the
        // stop point.
        final int KEYFRAME = MIKNATIS + CEKIS + 1;      // = 17 — tek vuruş
        Zamanlayici.sonra(KEYFRAME, () -> {
            Vec3 bak = new Vec3(p.m_20154_().f_82479_, 0, p.m_20154_().f_82481_);
            bak = bak.m_82556_() < 1.0e-4 ? new Vec3(0, 0, 1) : bak.m_82541_();
            // Çarpma noktası: oyuncudan ~1,6 blok önde, ~1 blok yukarıda.
            Vec3 carpma = p.m_20182_().m_82549_(bak.m_82490_(1.6)).m_82520_(0, 1.0, 0);
            for (LivingEntity e : cekilen) {
                if (!e.m_6084_()) continue;
                // Zırhı 10 ve üzeri olana daha yüksek hasar.
                float hasar = e.m_21230_() >= 10 ? 12f : 8f;
                Zamanlayici.vur(e, p, hasar);
                // The outward push uses horizontal distance only. An entity standing exactly on
                // the player falls back to the facing direction.
                Vec3 it = e.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
                it = it.m_82556_() < 1.0e-4 ? bak : it.m_82541_();
                // Horizontal speed is 1.3 plus 0.55 upward, applied after the damage call.
                e.m_20256_(it.m_82490_(1.3).m_82520_(0, 0.55, 0));
                e.f_19864_ = true;
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 4));
                l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()),
                        e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 25, 0.3, 0.4, 0.3, 0.2);
                // Oyunculara ekran sarsıntısı.
                if (e instanceof ServerPlayer o) {
                    ModNetwork.KANAL.send(
                            PacketDistributor.PLAYER.with(() -> o),
                            new SarsintiPaketi(0.7f));
                    // Silah düşürme: %30 ihtimalle ana eldeki eşya yere düşer.
                    if (p.m_217043_().m_188501_() < 0.3f && !o.m_21205_().m_41619_()) {
                        // The weapon is copied before the hand is cleared, so the dropped entity
                        // gets its own stack.
                        ItemStack silah = o.m_21205_().m_41777_();
                        o.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                        var d = o.m_36176_(silah, true);
                        // Drop may produce no entity. When it does, pickup is delayed by 40 ticks
                        // so the target cannot grab the weapon back at once.
                        if (d != null) d.m_32010_(40);
                    }
                }
            }
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2f, 0.7f);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 1.0f, 0.8f);
            l.m_8767_(ParticleTypes.f_123813_, carpma.f_82479_, carpma.f_82480_, carpma.f_82481_, 1, 0, 0, 0, 0);
            l.m_8767_(ParticleTypes.f_175830_, carpma.f_82479_, carpma.f_82480_, carpma.f_82481_, 30, 0.4, 0.4, 0.4, 0.4);
            Gorsel.halka(l, p.m_20182_().m_82549_(bak.m_82490_(1.6)).m_82520_(0, 0.2, 0), 3.5f, 10, 0xB8C0CC);
        });
        return true;
    }

    private static final DustParticleOptions KUZEY = new DustParticleOptions(new Vector3f(0.95f, 0.2f, 0.2f), 0.9f);
    private static final DustParticleOptions GUNEY = new DustParticleOptions(new Vector3f(0.25f, 0.45f, 1.0f), 0.9f);

    /** Her iki elden hedefe, kuzey/güney renkleri sırayla değişen, kıvrımlı ve akan manyetik alan çizgileri. */
    private static void alanCizgileri(ServerLevel l, Vec3 sagEl, Vec3 solEl, Vec3 hedef, int tt) {
        // Index 0 bends one way and index 1 the other, which produces two mirrored curves.
        Vec3[] eller = new Vec3[] { sagEl, solEl };
        for (int k = 0; k < 2; k++) {
            Vec3 a = eller[k];
            Vec3 f = hedef.m_82546_(a);
            double uz = f.m_82553_();
            // A hand closer than half a block to the target gets no line.
            if (uz < 0.5) continue;
            Vec3 yon = f.m_82541_();
            // The cross product with the up axis gives a horizontal bend axis. It degenerates for
            // a vertical line, so the X axis is used then.
            Vec3 dik = yon.m_82537_(new Vec3(0, 1, 0));
            dik = dik.m_82556_() < 1.0e-4 ? new Vec3(1, 0, 0) : dik.m_82541_();
            // İki el zıt yönlere bükülür.
            double bukum = (k == 0 ? 1 : -1) * Math.min(1.2, uz * 0.15);
            // Two particles per block, capped at 18. Particles run from i = 1 to n − 1, so a
            // 3-block line gets 5 and anything under 1 block gets none.
            int n = (int) Math.min(18.0, uz * 2.0);
            for (int i = 1; i < n; i++) {
                // Each tick shifts every particle 0.05 along the line, wrapping at 1, so the dots
                // flow toward the target and complete a cycle every 20 ticks.
                double s = ((double) i / n + tt * 0.05) % 1.0;
                Vec3 c = a.m_82549_(f.m_82490_(s)).m_82549_(dik.m_82490_(Math.sin(s * Math.PI) * bukum))
                        .m_82520_(0, Math.sin(s * Math.PI * 2 + tt * 0.5) * 0.08, 0);
                // Colours alternate along the line, and the alternation flips every tick.
                l.m_8767_((i + tt) % 2 == 0 ? KUZEY : GUNEY, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 1, false, false, true));   // 5 sn hasar↓
        // The client is told the same 100-tick duration as the effect.
        DurumPaketi.gonder(p, DurumPaketi.DEMIR_KALKAN, 100);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.DEMIR_KALKAN.get(), SoundSource.PLAYERS, 1.3f, 1.0f);
        // Schedules 50 checks, one every 2 ticks, covering the 100-tick effect.
        for (int t = 0; t < 100; t += 2) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                if (!p.m_6084_()) return;
                // 3 blok yakına girenleri karşı fırlat.
                for (var pr : l.m_6443_(Projectile.class, p.m_20191_().m_82400_(3),
                        pr -> pr.m_19749_() != p)) {
                    Vec3 v = pr.m_20184_();
                    // A positive dot product with the vector toward the player means the
                    // projectile is approaching. Those moving away are left alone.
                    if (v.m_82526_(p.m_20182_().m_82546_(pr.m_20182_())) > 0) {
                        pr.m_20256_(v.m_82490_(-0.9));
                        // Handing ownership to the player makes the reflected shot count as the
                        // player's.
                        pr.m_5602_(p);
                        pr.f_19864_ = true;
                        l.m_6263_(null, pr.m_20185_(), pr.m_20186_(), pr.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4f, 1.8f);
                    }
                }
                // Fires on tt = 0, 10, …, 90, ten pulses in all, for at most 30 damage to an
                // entity that stays within 1.6 blocks.
                if (tt % 10 == 0) {
                    for (LivingEntity e : l.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(1.6),
                            e -> Gucler.etkilenir(e, p))) {
                        Zamanlayici.vur(e, p, 3f);   // 1,5 kalp / 0,5 sn
                        Vec3 it = e.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1).m_82541_();
                        e.m_20256_(it.m_82490_(0.7).m_82520_(0, 0.2, 0));
                        e.f_19864_ = true;
                        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.5f);
                    }
                }
            });
        }
        return true;
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        // The target point is taken once at cast time, so later aiming does not move the rain.
        Vec3 m = Zamanlayici.hedefNokta(p, 32);
        Gorsel.halka(l, m, 5f, 60, 0xB8C0CC);
        l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.DEMIR_YAGMUR.get(), SoundSource.PLAYERS, 1.8f, 1.0f);
        // 30 waves spaced 2 ticks apart, each with 2 projectiles, give 60 projectiles over 60
        // ticks.
        for (int t = 0; t < 60; t += 2) {
            Zamanlayici.sonra(t, () -> {
                for (int i = 0; i < 2; i++) {
                    // Spawn points are uniform within a 9 × 9 square centred on the target, 14
                    // blocks above it.
                    double x = m.f_82479_ + (l.f_46441_.m_188500_() - 0.5) * 9;
                    double z = m.f_82481_ + (l.f_46441_.m_188500_() - 0.5) * 9;
                    var c = new GucMermisiEntity(l, p,
                            ModItems.DEMIR_CIVI.get(), 5f);
                    c.m_6034_(x, m.f_82480_ + 14, z);
                    // Fired almost straight down with at most ±0.05 horizontal drift, at speed 1.4
                    // with zero spread.
                    c.m_6686_((l.f_46441_.m_188500_() - 0.5) * 0.1, -1, (l.f_46441_.m_188500_() - 0.5) * 0.1, 1.4f, 0);
                    l.m_7967_(c);
                }
                // Particles are placed half a block above the spawn height to mark where the
                // projectiles appear.
                l.m_8767_(ParticleTypes.f_123755_, m.f_82479_, m.f_82480_ + 14.5, m.f_82481_, 4, 3.5, 0.3, 3.5, 0.01);
            });
        }
        Gorsel.poz(p, 20, Gorsel.POZ_YUKARI);
        return true;
    }
}

/*
 * Server-side code for three desert-scarf powers and a passive, wired into the shared Guc hooks.
 * The scarf must be in the head slot, and it counts as the power's source. The whip (r), the
 * quicksand (g) and the storm (v) each act once and then schedule their later ticks through
 * Zamanlayici.sonra. The callbacks capture the player, the level and the targets, and they check
 * whether entities are still alive when they run. A static map from player UUID to storm end tick
 * is the only state kept between casts; sifirla and cikis clear it.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * SERAP — çöl tülbentiyle kullanılan kum güçleri: kum kırbacı (R),
 * kum batağı (G) ve oyuncunun çevresinde dönen kum fırtınası (V).
 */
public class SerapGucu extends Guc {
    /**
     * Storm length in ticks. It is used as the map end-time offset, as the effect durations and as
     * the schedule bound, so the three always stay in step.
     */
    public static final int FIRTINA_SURESI = 160;
    public static final double FIRTINA_YARICAP = 10.0;

    /**
     * Dust colour is RGB in 0..1 and the last argument is particle scale; KUM_KOYU is a darker,
     * larger variant that the storm mixes in for every third particle.
     */
    static final DustParticleOptions KUM = new DustParticleOptions(
            new Vector3f(0.86f, 0.74f, 0.48f), 2.2f);
    static final DustParticleOptions KUM_KOYU = new DustParticleOptions(
            new Vector3f(0.7f, 0.56f, 0.32f), 2.6f);

    /**
     * oyuncu UUID -> fırtınanın bitiş zamanı (oyun tick'i).
     */
    private static final Map<UUID, Long> firtinalar = new HashMap<>();

    /**
     * Package-private, so instances are created only from inside com.evsaria.guc.
     */
    SerapGucu() {
        super("serap", 0xFFE8C27A, 30, 300, 900);
    }

    /**
     * The scarf counts as the source only while worn on the head; otherwise the empty stack is
     * returned.
     */
    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack kafa = oyuncu.m_6844_(EquipmentSlot.HEAD);
        return kafa.m_150930_(ModItems.COL_TULBENTI.get()) ? kafa : ItemStack.f_41583_;
    }

    /**
     * Oyuncunun kum fırtınası hâlâ sürüyor mu.
     */
    public static boolean firtinada(Player oyuncu) {
        // Entries are never removed on expiry, so a stale end tick just makes the comparison
        // false. A missing entry gives null and also false.
        Long son = firtinalar.get(oyuncu.m_20148_());
        return son != null && oyuncu.m_9236_().m_46467_() < son;
    }

    @Override
    public void sifirla() {
        // The map is static, so one clear drops the storms of every player at once.
        firtinalar.clear();
    }

    @Override
    public void cikis(ServerPlayer oyuncu) {
        firtinalar.remove(oyuncu.m_20148_());
    }

    // ------------------------------------------------------------------
    // KUM YAPISI — kum benzeri blokların üstündeyken hız etkisi verir
    // ------------------------------------------------------------------

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        // Runs on every tenth tick, but the effect lasts 30 ticks. The speed bonus therefore
        // overlaps itself and stays unbroken while the player keeps standing on a matching block.
        if (oyuncu.f_19797_ % 10 != 0) return;
        // Reads the block directly below the player's feet position.
        BlockState altBlok = oyuncu.m_9236_().m_8055_(oyuncu.m_20183_().m_7495_());
        if (altBlok.m_204336_(BlockTags.f_13029_)
                || altBlok.m_60713_(Blocks.f_50062_)
                || altBlok.m_60713_(Blocks.f_50394_)
                || altBlok.m_60713_(Blocks.f_50471_)) {
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 1, false, false, true));
        }
    }

    // ------------------------------------------------------------------
    // R — kum kırbacı: hedefi vurup oyuncuya doğru çeker
    // ------------------------------------------------------------------

    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        // Entity targets take priority: the block ray is only cast when no affected living entity
        // is found within 18 blocks.
        ServerLevel seviye = oyuncu.m_284548_();
        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 18.0, x -> Gucler.etkilenir(x, oyuncu));
        Vec3 hedefNokta;
        BlockHitResult blokSonuc;
        if (hedef != null) {
            // Aims at 60% of the target's height, so the whip lands about mid-body rather than at
            // the feet.
            hedefNokta = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.6, 0);
            blokSonuc = null;
        } else {
            // Casts from the eyes along the look vector for 18 blocks, ignoring fluids. A miss
            // sends the no-target message and returns false, which is the only way this method
            // fails.
            blokSonuc = seviye.m_45547_(new ClipContext(oyuncu.m_146892_(),
                    oyuncu.m_146892_().m_82549_(oyuncu.m_20154_().m_82490_(18.0)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, oyuncu));
            if (blokSonuc.m_6662_() == HitResult.Type.MISS) {
                mesaj(oyuncu, "buyu_hedef_yok");
                return false;
            }
            // Exact hit location, not the block centre.
            hedefNokta = blokSonuc.m_82450_();
        }

        // Kırbaç görseli ve oyuncu pozu istemcilere gönderilir.
        Gorsel.kirbac(oyuncu, hedefNokta, hedef != null ? hedef.m_19879_() : -1, hedef != null ? 18 : 12);
        Gorsel.poz(oyuncu, 10, Gorsel.POZ_ILERI);

        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.KUM_KIRBAC.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
        oyuncu.m_21011_(InteractionHand.MAIN_HAND, true);
        // The impact is delayed 4 ticks so it follows the whip visual. hedefNokta is fixed at cast
        // time, while hedefMerkez is re-read at impact because the target may have moved.
        Zamanlayici.sonra(4, () -> {
            seviye.m_6263_(null, hedefNokta.f_82479_, hedefNokta.f_82480_, hedefNokta.f_82481_, SoundEvents.f_11686_, SoundSource.PLAYERS, 1.0f, 0.5f);
            if (hedef != null && hedef.m_6084_()) {
                // Canlı hedef: hasar ve körlük, ardından 6 tick boyunca oyuncuya doğru çekilir.
                Vec3 hedefMerkez = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.6, 0);
                Zamanlayici.vur(hedef, oyuncu, 6.0f);
                hedef.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
                seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_()),
                        hedefMerkez.f_82479_, hedefMerkez.f_82480_, hedefMerkez.f_82481_, 25, 0.3, 0.4, 0.3, 0.15);
                // Each pull tick is scheduled from inside the 4-tick callback, so the pulls run at
                // ticks 4 to 9 after the cast. Every tick re-checks that both sides are alive.
                for (int t = 0; t < 6; t++) {
                    Zamanlayici.sonra(t, () -> {
                        if (!hedef.m_6084_() || !oyuncu.m_6084_()) return;
                        Vec3 fark = oyuncu.m_20182_().m_82546_(hedef.m_20182_());
                        double mesafe = fark.m_82553_();
                        // Inside 2 blocks the target is braked to 30% of its velocity instead of
                        // being pulled, so it does not overshoot the player.
                        if (mesafe < 2.0) {
                            hedef.m_20256_(hedef.m_20184_().m_82490_(0.3));
                            hedef.f_19864_ = true;
                        } else {
                            // Pull speed grows with distance and is capped. At 5 blocks it is
                            // 0.30+0.40=0.70; from 10 blocks on it is 1.1. The constant 0.12
                            // upward component lifts the target slightly off the ground.
                            fark = fark.m_82541_().m_82490_(Math.min(1.1, 0.30 + mesafe * 0.08));
                            hedef.m_20334_(fark.f_82479_, 0.12, fark.f_82481_);
                            hedef.f_19864_ = true;
                            seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_49992_.m_49966_()),
                                    hedef.m_20185_(), hedef.m_20186_() + 1, hedef.m_20189_(), 4, 0.3, 0.4, 0.3, 0.0);
                        }
                    });
                }
            } else if (blokSonuc != null) {
                // Blok: çarpma noktasında küçük bir yıkım.
                Yikim.kure(seviye, hedefNokta, 1.2, oyuncu, 2.0f, 4, 0.5f);
                // The state is read after Yikim.kure may have removed the block. Air would make a
                // useless particle, so sand particles are used instead.
                BlockState blokDurum = seviye.m_8055_(blokSonuc.m_82425_());
                seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                                blokDurum.m_60795_() ? Blocks.f_49992_.m_49966_() : blokDurum),
                        hedefNokta.f_82479_, hedefNokta.f_82480_, hedefNokta.f_82481_, 20, 0.3, 0.3, 0.3, 0.15);
            }
            seviye.m_8767_(KUM, hedefNokta.f_82479_, hedefNokta.f_82480_, hedefNokta.f_82481_, 10, 0.25, 0.25, 0.25, 0.05);
        });
        return true;
    }

    // ------------------------------------------------------------------
    // G — KUM BATAĞI: alandaki varlıklar yavaşlar ve kuma batar
    // ------------------------------------------------------------------

    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        // The patch is centred at the target point up to 26 blocks away, with radius 6.
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 merkez = Zamanlayici.hedefNokta(oyuncu, 26.0);
        double yaricap = 6.0;
        // The point is lowered by 0.5 so the reference block is the one the point rests on.
        BlockPos merkezBlok = BlockPos.m_274561_(merkez.f_82479_, merkez.f_82480_ - 0.5, merkez.f_82481_);

        // Kum çöküyor: yüzeydeki değiştirilebilir bloklar kırılır, alttakiler kuma döner.
        // Etiketteki bloklara dokunulmaz.
        if (Yikim.acik()) {
            // The -7..7 square bounds the disc. The random term widens the squared radius from 36
            // up to 38, so the edge reaches about 6.16 blocks and comes out ragged.
            for (int dx = -7; dx <= 7; dx++) {
                for (int dz = -7; dz <= 7; dz++) {
                    if (dx * dx + dz * dz > yaricap * yaricap + seviye.f_46441_.m_188500_() * 2) continue;
                    // Layers run from one above the reference block down to two below it.
                    // Replaceable blocks are removed only at dy 1 and 0. Blocks that pass
                    // Yikim.kirilir become sand only at dy 0..-2, so a block at dy 1 is left to
                    // whatever kirilir itself does.
                    for (int dy = 1; dy >= -2; dy--) {
                        BlockPos blokPos = merkezBlok.m_7918_(dx, dy, dz);
                        BlockState blokDurum = seviye.m_8055_(blokPos);
                        if (blokDurum.m_60795_()) continue;
                        if (blokDurum.m_204336_(BlockTags.f_13029_)) continue;
                        if (blokDurum.m_247087_() && dy >= 0) {
                            seviye.m_46953_(blokPos, false, oyuncu);
                        } else if (Yikim.kirilir(seviye, blokPos, blokDurum, oyuncu, 3.0f)) {
                            if (dy <= 0) seviye.m_46597_(blokPos, Blocks.f_49992_.m_49966_());
                        }
                    }
                }
            }
        }

        Gorsel.halka(seviye, merkez.m_82520_(0, 0.05, 0), (float) yaricap, 20, 0xD8B070);
        seviye.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, ModSounds.KUM_BATAK.get(), SoundSource.PLAYERS, 1.6f, 1.0f);
        Gorsel.poz(oyuncu, 12, Gorsel.POZ_ILERI);
        // Collects every entity caught at any tick, so all of them get released at the end, even
        // those that walked out early.
        Set<LivingEntity> batanlar = new HashSet<>();

        // 5 sn (100 tick) kum gömmesi
        final int SURE = 100;
        // 50 callbacks, one every 2 ticks over 100 ticks.
        for (int t = 0; t < SURE; t += 2) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                // Kum parçacıkları sarmal çizerek merkeze doğru akıyor
                for (int i = 0; i < 8; i++) {
                    // Eight streams 45° apart rotate 0.3 rad per tick. The fraction gains 0.1 per
                    // callback, so each stream runs from the rim to the centre in 20 ticks and
                    // then wraps. At tt=10, i=0 the radius is 6·(1−0.5)=3.
                    double aci = tt * 0.30 + i * Math.PI / 4.0;
                    double radyal = yaricap * (1.0 - ((tt * 0.05 + i * 0.125) % 1.0));
                    seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_()),
                            merkez.f_82479_ + Math.cos(aci) * radyal, merkez.f_82480_ + 0.1, merkez.f_82481_ + Math.sin(aci) * radyal,
                            2, 0.1, 0.02, 0.1, 0.0);
                }
                if (tt % 4 == 0) seviye.m_8767_(KUM, merkez.f_82479_, merkez.f_82480_ + 0.2, merkez.f_82481_, 12, yaricap * 0.5, 0.05, yaricap * 0.5, 0.0);

                // Etkilenen varlıklar "kumda": yavaşlama + batma + arada bir hasar
                for (LivingEntity varlik : seviye.m_6443_(LivingEntity.class,
                        new AABB(merkez, merkez).m_82377_(yaricap, 2.5, yaricap),
                        v -> Gucler.etkilenir(v, oyuncu))) {
                    // Horizontal distance only: the entity's own Y is used, so the area is a
                    // cylinder 2.5 blocks high each way, cut from the box.
                    if (varlik.m_20182_().m_82531_(merkez.f_82479_, varlik.m_20186_(), merkez.f_82481_) > yaricap * yaricap) continue;
                    batanlar.add(varlik);
                    // Lasts 20 ticks but is refreshed every 2, so it holds only while the entity
                    // stays in the area.
                    varlik.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 5, false, false));
                    // Yatay hız neredeyse tamamen kesilir, dikey hız sıfırlanır.
                    varlik.m_20256_(varlik.m_20184_().m_82542_(0.1, 0, 0.1));
                    varlik.f_19864_ = true;
                    // Gövdenin yaklaşık yarısı gömülene kadar yavaşça aşağı kaydırılır.
                    if (varlik.m_20186_() > merkez.f_82480_ - varlik.m_20206_() * 0.45) {
                        varlik.m_6021_(varlik.m_20185_(), varlik.m_20186_() - 0.035, varlik.m_20189_());
                    }
                    // tt is even, so the hit lands at 0, 20, 40, 60 and 80: five hits of 2.0.
                    if (tt % 20 == 0) Zamanlayici.vur(varlik, oyuncu, 2.0f);
                }
            });
        }
        // Süre bitince batanlar katı bloktan çıkarılır (en fazla 4 blok yukarı) ve hafifçe zıplatılır.
        Zamanlayici.sonra(SURE + 2, () -> {
            for (LivingEntity varlik : batanlar) {
                if (!varlik.m_6084_()) continue;
                BlockPos pozisyon = varlik.m_20183_();
                // Climbs until a block with an empty collision shape is found, at most 4 steps. If
                // none is found it stops 4 blocks up anyway.
                for (int i = 0; i < 4 && !seviye.m_8055_(pozisyon).m_60812_(seviye, pozisyon).m_83281_(); i++) {
                    pozisyon = pozisyon.m_7494_();
                }
                // Snaps Y to the block's base, keeping X and Z.
                varlik.m_6021_(varlik.m_20185_(), pozisyon.m_123342_(), varlik.m_20189_());
                varlik.m_20334_(0, 0.3, 0);
                varlik.f_19864_ = true;
            }
        });
        return true;
    }

    // ------------------------------------------------------------------
    // V — kum fırtınası
    // ------------------------------------------------------------------

    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        // Overwrites any running storm, so casting again restarts the 160-tick window rather than
        // adding to it.
        firtinalar.put(oyuncu.m_20148_(), seviye.m_46467_() + FIRTINA_SURESI);
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19609_, FIRTINA_SURESI, 0, false, false, true));
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, FIRTINA_SURESI, 2, false, false, true));
        Gorsel.kumFirtinasi(oyuncu, (float) FIRTINA_YARICAP, FIRTINA_SURESI);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.KUM_FIRTINA.get(), SoundSource.PLAYERS, 2.2f, 1.0f);
        Gorsel.poz(oyuncu, 20, Gorsel.POZ_YUKARI);
        // Fırtına süresince her 2 tickte bir oyuncunun çevresi işlenir.
        for (int t = 0; t < FIRTINA_SURESI; t += 2) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                if (!oyuncu.m_6084_() || oyuncu.m_9236_() != seviye) return;
                Vec3 merkez = oyuncu.m_20182_();
                // Dönen kum duvarı
                for (int i = 0; i < 10; i++) {
                    double a = seviye.f_46441_.m_188500_() * Math.PI * 2;
                    // Spawn radius runs from 2 to 10, leaving a clear 2-block core around the
                    // player, at a height of 0 to 4 above the feet.
                    double rr = 2 + seviye.f_46441_.m_188500_() * (FIRTINA_YARICAP - 2);
                    seviye.m_8767_(i % 3 == 0 ? KUM_KOYU : KUM,
                            merkez.f_82479_ + Math.cos(a) * rr, merkez.f_82480_ + seviye.f_46441_.m_188500_() * 4, merkez.f_82481_ + Math.sin(a) * rr,
                            1, -Math.sin(a) * 0.5, 0.0, Math.cos(a) * 0.5, 0.3);
                }
                // Rastgele bir noktada yerdeki blokları söküp havaya savur.
                if (tt % 10 == 0) {
                    double a = seviye.f_46441_.m_188500_() * Math.PI * 2;
                    double rr = 3 + seviye.f_46441_.m_188500_() * 6;
                    Vec3 c = merkez.m_82520_(Math.cos(a) * rr, 0, Math.sin(a) * rr);
                    Yikim.supur(seviye, c, 1.5, oyuncu, 0.3f);
                    Yikim.savur(seviye, c, 1.5, oyuncu, 1, new Vec3(0, 0.6, 0), 0.1, 0.6f);
                }
                // Yakındaki düşen bloklar oyuncunun çevresinde döndürülür; alçaktakiler yükselir.
                for (FallingBlockEntity fb : seviye.m_45976_(FallingBlockEntity.class,
                        new AABB(merkez, merkez).m_82377_(10, 6, 10))) {
                    Vec3 fark = fb.m_20182_().m_82546_(merkez);
                    // (-z, 0, x) is perpendicular to the horizontal offset; it is normalised to
                    // speed 0.5. The -0.03 inward term keeps the orbit from drifting away. At an
                    // offset of (4,0,0) the velocity is (-0.12, 0.12, 0.5).
                    Vec3 teg = new Vec3(-fark.f_82481_, 0, fark.f_82479_).m_82541_().m_82490_(0.5);
                    fb.m_20256_(teg.m_82549_(fark.m_82490_(-0.03))
                            .m_82520_(0, fb.m_20186_() < merkez.f_82480_ + 4 ? 0.12 : 0.02, 0));
                    fb.f_19864_ = true;
                    fb.f_31942_ = 1; // düşme süresi sayacı sıfırlanır ki blok havada kaybolmasın
                }
                // Particles and debris update every 2 ticks, but entity effects and damage only
                // every 10.
                if (tt % 10 != 0) return;
                // Fırtınadaki varlıklar: körlük + yavaşlama + hasar; oyuncuyu hedefleyen moblar hedefini kaybeder.
                for (LivingEntity e : seviye.m_6443_(LivingEntity.class,
                        oyuncu.m_20191_().m_82400_(FIRTINA_YARICAP),
                        v -> Gucler.etkilenir(v, oyuncu))) {
                    // The inflated box is only a coarse filter. The squared-distance check trims
                    // it to a 10-block sphere around the player.
                    if (e.m_20280_(oyuncu) > FIRTINA_YARICAP * FIRTINA_YARICAP) continue;
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
                    // 16 hits of 1.5 over the full storm.
                    Zamanlayici.vur(e, oyuncu, 1.5f);
                    if (e instanceof Mob mob && mob.m_5448_() == oyuncu) mob.m_6710_(null);
                }
            });
        }
        return true;
    }

}

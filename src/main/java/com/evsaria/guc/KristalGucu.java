package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.kolye.Kolye;
import com.evsaria.network.DurumPaketi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * KRİSTAL gücü.
 *
 * r: bakış yönünde zeminden yükselen geçici ametist sütunlar; değdiği
 *   canlılara hasar verip onları yukarı fırlatır, yıkım açıksa zemini kırabilir.
 *
 * g — KRİSTAL ZIRH: ZIRH_SURESI (8 sn) boyunca zırhlı sayılır ve direnç alır.
 *   yansit, gelen hasarı %30 azaltır ve bir kısmını saldırgana geri verir.
 *
 * v — KRİSTAL HAPİS: bakılan varlığı ametist kafese kapatır; 3 sn sonra kafes
 *   parçalanır, her yöne kristal mermiler saçılır ve patlama olur.
 */
public class KristalGucu extends Guc {

    /**
     * 160 ticks, or 8 seconds at 20 ticks per second. The same value sets the armor end tick, the
     * effect length and the number sent to the client.
     */
    public static final int ZIRH_SURESI = 160;

    /**
     * Maps a player UUID to the game tick at which the armor ends. It is static and shared by all
     * players. Entries are not removed when they expire, only by sifirla or cikis.
     */
    private static final Map<UUID, Long> zirhli = new HashMap<>();

    KristalGucu() {
        // The ARGB color 0xFFC58BFF has the same RGB as the trail drawn in yansit.
        super("kristal", 0xFFC58BFF, 50, 320, 700);
    }

    /** Kaynak: takılı kolye Kristal Kalp ise o, değilse boş yığın. */
    @Override
    protected ItemStack kendiKaynak(Player p) {
        ItemStack k = Kolye.kolye(p);
        return k.m_150930_(ModItems.KRISTAL_KALP.get()) ? k : ItemStack.f_41583_;
    }

    /**
     * False when the player never cast the armor, once the stored end tick is reached, or as soon
     * as the power is no longer active, even if an entry remains.
     */
    public static boolean zirhta(Player p) {
        Long until = zirhli.get(p.m_20148_());
        return until != null && p.m_9236_().m_46467_() < until && Gucler.KRISTAL.aktifMi(p);
    }

    @Override
    public void sifirla() {
        zirhli.clear();
    }

    @Override
    public void cikis(ServerPlayer sp) {
        zirhli.remove(sp.m_20148_());
    }

    // --- PASİF: 40 tickte bir, yakında ametist varsa kısa yenilenme ---
    @Override
    public void pasif(ServerPlayer sp, ItemStack kol) {
        // Checks every 40 ticks and gives a 50-tick effect, so the effect overlaps the next check
        // by 10 ticks and stays on without a gap near amethyst. The box is 7×5×7, or 245
        // positions, and the scan stops at the first match.
        if (sp.f_19797_ % 40 != 0) return;
        BlockPos c = sp.m_20183_();
        for (BlockPos bp : BlockPos.m_121940_(c.m_7918_(-3, -2, -3), c.m_7918_(3, 2, 3))) {
            BlockState bs = sp.m_9236_().m_8055_(bp);
            if (bs.m_60713_(Blocks.f_152490_) || bs.m_60713_(Blocks.f_152491_) || bs.m_60713_(Blocks.f_152492_)) {
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 50, 1, false, false, true));
                return;
            }
        }
    }

    // --- r: TOPRAKTAN KRİSTAL SÜTUNLAR ---
    // Bakış yönünde 12 adımda yükselen geçici ametist sütunlar; uzaklaştıkça
    // boyları artar, değdikleri canlılara hasar verip onları yukarı fırlatır.
    @Override
    protected boolean r(ServerPlayer sp, ItemStack kol) {
        ServerLevel level = sp.m_284548_();
        Vec3 look = sp.m_20154_();
        Vec3 yon = new Vec3(look.f_82479_, 0, look.f_82481_);
        // When looking straight up or down, the horizontal look part is almost zero. It falls back
        // to a facing-based direction so normalizing never gets a zero vector.
        if (yon.m_82556_() < 1.0E-4) yon = Vec3.m_82498_(0, sp.m_146908_());
        yon = yon.m_82541_();
        // The lambdas need effectively final copies because yon is reassigned.
        final Vec3 y = yon;
        final Vec3 bas = sp.m_20182_();
        // One set for all 12 delayed steps, so an entity is hit at most once per cast even if
        // several columns reach it.
        final Set<Integer> vurulan = new HashSet<>();

        level.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), ModSounds.KRISTAL_MIZRAK.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
        Gorsel.poz(sp, 12, Gorsel.POZ_ILERI);

        // 12 adımda, 2 tick arayla, 1.25 blok aralıklı sütunlar.
        for (int b = 1; b <= 12; b++) {
            final int adim = b;
            // Step b runs at tick 2b (2 to 24) at 1.25b blocks (1.25 to 15). It measures from the
            // position at cast time, not where the player is later.
            Zamanlayici.sonra(b * 2, () -> {
                Vec3 konum = bas.m_82549_(y.m_82490_(adim * 1.25));
                BlockPos zemin = zemin(level, BlockPos.m_274561_(konum.f_82479_, bas.f_82480_ + 1, konum.f_82481_));
                // With no surface from 5 below to 3 above, only this step is skipped. Later steps
                // still run.
                if (zemin == null) return;
                // Steps 1–3 give height 1, steps 4–7 height 2, and steps 8–12 height 3.
                int boy = adim < 4 ? 1 : adim < 8 ? 2 : 3;
                // Yıkım açıksa %50 ihtimalle zemin bloğunu kırıp havaya fırlat.
                if (Yikim.acik() && level.f_46441_.m_188501_() < 0.5F) {
                    BlockState arazi = level.m_8055_(zemin);
                    if (Yikim.kirilir(level, zemin, arazi, sp, 6F)) {
                        Yikim.firlat(level, zemin, arazi, new Vec3((level.f_46441_.m_188500_() - 0.5) * 0.4, 0.45, (level.f_46441_.m_188500_() - 0.5) * 0.4));
                    }
                }
                // Kule gövdesi
                BlockPos tepe = zemin.m_7494_();
                // Lifetime is 50 + 2·step: 52 ticks at step 1 and 74 at step 12. Side buds get 4
                // ticks less.
                for (int h = 0; h < boy; h++) Yikim.geciciBlok(level, tepe.m_6630_(h), Blocks.f_152490_.m_49966_(), 50 + adim * 2, sp);
                // Uç kristal
                Yikim.geciciBlok(level, tepe.m_6630_(boy), Blocks.f_152492_.m_49966_()
                        .m_61124_(AmethystClusterBlock.f_152006_, Direction.UP), 50 + adim * 2, sp);
                // Boy 2 ve üstündeyse iki yanda birer tomurcuk
                if (boy >= 2) {
                    // Horizontal vector at a right angle to y. Since y is normalized, the buds sit
                    // 1.2 blocks to each side.
                    Vec3 yanY = new Vec3(-y.f_82481_, 0, y.f_82479_);
                    for (int iki = -1; iki <= 1; iki += 2) {
                        BlockPos yz = zemin(level, BlockPos.m_274561_(konum.f_82479_ + yanY.f_82479_ * iki * 1.2, bas.f_82480_ + 1, konum.f_82481_ + yanY.f_82481_ * iki * 1.2));
                        if (yz != null) Yikim.geciciBlok(level, yz.m_7494_(), Blocks.f_152493_.m_49966_(), 46 + adim * 2, sp);
                    }
                }
                Vec3 tepeV = Vec3.m_82539_(tepe);
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                                Blocks.f_152490_.m_49966_()), tepeV.f_82479_, tepeV.f_82480_ + 0.5, tepeV.f_82481_,
                        14, 0.4, 0.5, 0.4, 0.15);
                level.m_8767_(ParticleTypes.f_123810_, tepeV.f_82479_, tepeV.f_82480_ + boy, tepeV.f_82481_, 3, 0.3, 0.3, 0.3, 0.05);
                level.m_6263_(null, tepeV.f_82479_, tepeV.f_82480_, tepeV.f_82481_, SoundEvents.f_144053_,
                        SoundSource.PLAYERS, 1.0F, 0.6F + adim * 0.05F);
                // Değen canlılara hasar ver ve yukarı fırlat (her biri bir kez).
                for (LivingEntity t : level.m_6443_(LivingEntity.class,
                        new AABB(tepeV, tepeV).m_82377_(1.4, boy + 1.0, 1.4), e -> Gucler.etkilenir(e, sp))) {
                    // add returns false for an id already hit this cast.
                    if (!vurulan.add(t.m_19879_())) continue;
                    Zamanlayici.vur(t, sp, 7f);
                    // Upward push is 0.75 + 0.15·height: 0.9, 1.05 or 1.2.
                    t.m_20256_(t.m_20184_().m_82520_(y.f_82479_ * 0.3, 0.75 + boy * 0.15, y.f_82481_ * 0.3));
                    t.f_19864_ = true;
                }
            });
        }
        sp.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    /** Sütunda üstü boş, üzerinde durulabilir zemini bulur: önce 0..5 aşağı, sonra 1..3 yukarı tarar. */
    private static BlockPos zemin(ServerLevel level, BlockPos top) {
        // Scans down first, from the start height to 5 below, so the nearest surface at or below
        // wins over one above.
        for (int d = 0; d < 6; d++) {
            BlockPos bp = top.m_6625_(d);
            if (level.m_8055_(bp).m_60783_(level, bp, Direction.UP)
                    && !level.m_8055_(bp.m_7494_()).m_60783_(level, bp.m_7494_(), Direction.UP)) return bp;
        }
        for (int d = 1; d <= 3; d++) {
            BlockPos bp = top.m_6630_(d);
            if (level.m_8055_(bp).m_60783_(level, bp, Direction.UP)
                    && !level.m_8055_(bp.m_7494_()).m_60783_(level, bp.m_7494_(), Direction.UP)) return bp;
        }
        return null;
    }

    // --- g: KRİSTAL ZIRH — ZIRH_SURESI boyunca zırhlı sayılır ve direnç etkisi alır ---
    @Override
    protected boolean g(ServerPlayer sp, ItemStack kol) {
        ServerLevel level = sp.m_284548_();
        // Recasting overwrites the end tick to now + 160. It does not add to the time that is
        // left.
        zirhli.put(sp.m_20148_(), level.m_46467_() + ZIRH_SURESI);
        DurumPaketi.gonder(sp, DurumPaketi.KRISTAL_ZIRH, ZIRH_SURESI);
        // Lasts ZIRH_SURESI so the effect and the armor flag end together.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, ZIRH_SURESI, 0, false, false, true));
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_152490_.m_49966_()), sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 30, 0.6, 0.8, 0.6, 0.2);
        level.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), ModSounds.KRISTAL_ZIRH.get(), SoundSource.PLAYERS, 1.4F, 1.0F);
        Gorsel.poz(sp, 12, Gorsel.POZ_YUKARI);
        return true;
    }

    /**
     * Darbe yansıtma: geçerli bir saldırgana alınan hasarın %45'ini (en çok 10)
     * geri verir ve ona doğru görünür bir kristal iz çizer. Dönen değer,
     * oyuncunun alacağı azaltılmış hasardır.
     */
    public static float yansit(ServerPlayer sp, LivingEntity saldiran, float hasar) {
        ServerLevel level = sp.m_284548_();
        // Reflection needs a living attacker that is not the player and passes etkilenir. The
        // sound and the reduction happen even without one.
        if (saldiran != null && saldiran != sp && saldiran.m_6084_() && Gucler.etkilenir(saldiran, sp)) {
            // 45% capped at 10: 20 damage reflects 9, and 30 damage reflects 10 instead of 13.5.
            Zamanlayici.vur(saldiran, sp, Math.min(10f, hasar * 0.45f));
            // Görünür iz: oyuncudan saldırgana kristal iz + kırıntı parçacığı.
            Vec3 a = sp.m_20182_().m_82520_(0, 1.1, 0);
            Vec3 v = saldiran.m_20182_().m_82520_(0, saldiran.m_20206_() * 0.5, 0);
            Gorsel.iz(level, a, v, 8, 0xC58BFF);
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                    Blocks.f_152490_.m_49966_()), v.f_82479_, v.f_82480_, v.f_82481_, 12, 0.3, 0.3, 0.3, 0.1);
        }
        level.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), SoundEvents.f_144245_,
                SoundSource.PLAYERS, 1.2F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
        // Always 70% of the incoming damage, for example 20 becomes 14, whether or not anything
        // was reflected.
        return hasar * 0.7F; // %30 net sönüm korunur
    }

    // --- v: KRİSTAL HAPİS — bakılan hedefi kökleyip ametist kafese kapatır; 3 sn
    //     sonra kafes parçalanır, kristal mermiler saçılır, hedef hasar alıp yavaşlar. ---
    @Override
    protected boolean v(ServerPlayer sp, ItemStack kol) {
        LivingEntity hedef = Zamanlayici.bakilan(sp, 28.0, e -> Gucler.etkilenir(e, sp));
        if (hedef == null) { mesaj(sp, "buyu_hedef_yok"); return false; }

        ServerLevel level = sp.m_284548_();
        BlockPos taban = hedef.m_20183_();
        int ri = Math.max(0, Mth.m_14167_(hedef.m_20205_() / 2F - 0.5F));
        int boy = Math.max(2, Mth.m_14167_(hedef.m_20206_()));
        // Walls stand at distance d on each axis. With ri = 0, d = 1 gives a 3×3 ring around one
        // inner cell.
        int d = ri + 1;
        List<BlockPos> kafes = new ArrayList<>();
        BlockState amet = Blocks.f_152490_.m_49966_();

        // Hedefi blok merkezine hizala ve yerinde tut.
        hedef.m_6021_(taban.m_123341_() + 0.5, taban.m_123342_(), taban.m_123343_() + 0.5);
        // Rooted for 70 ticks, longer than the 60-tick burst, so the target cannot leave before
        // it.
        Gucler.kokle(hedef, 70, "kristal");

        // Kafes alttan üste katman katman, 2 tick arayla kurulur.
        for (int h = -1; h <= boy; h++) {
            final int yz = h;
            // Layer h is built at tick 2(h+1). With boy = 2, layers -1..2 go up at ticks 0, 2, 4
            // and 6.
            Zamanlayici.sonra((h + 1) * 2, () -> {
                for (int x = -d; x <= d; x++) {
                    for (int z = -d; z <= d; z++) {
                        // Full floor at -1 and full roof at boy. Between them only the outer ring
                        // is placed, which leaves the inside hollow.
                        boolean kabuk = Math.abs(x) == d || Math.abs(z) == d || yz == -1 || yz == boy;
                        if (!kabuk) continue;
                        BlockPos bp = taban.m_7918_(x, yz, z);
                        // Only positions where placement succeeded are recorded, so the burst
                        // clears only those. The 200-tick lifetime keeps them in place past tick
                        // 60.
                        if (Yikim.geciciBlok(level, bp, amet, 200, sp)) kafes.add(bp);
                    }
                }
                level.m_6263_(null, taban.m_123341_() + 0.5, taban.m_123342_() + yz, taban.m_123343_() + 0.5,
                        SoundEvents.f_144053_, SoundSource.PLAYERS, 1.2F, 0.7F + yz * 0.1F);
            });
        }
        level.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(), ModSounds.KRISTAL_HAPIS.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
        Gorsel.poz(sp, 15, Gorsel.POZ_ILERI);
        // Ten particle bursts, at ticks 10 through 55, before the burst at 60.
        for (int t = 10; t < 60; t += 5) {
            Zamanlayici.sonra(t, () -> level.m_8767_(ParticleTypes.f_123810_, taban.m_123341_() + 0.5,
                    taban.m_123342_() + boy * 0.5, taban.m_123343_() + 0.5, 3, d * 0.6, boy * 0.4, d * 0.6, 0.01));
        }

        // PATLAMA — 60 tick sonra kafes parçalanır.
        Zamanlayici.sonra(60, () -> {
            Vec3 merk = Vec3.m_82539_(taban).m_82520_(0, boy * 0.5, 0);
            // 1) Hâlâ ametist olan kafes bloklarını kaldır, her biri kırıntı saçar.
            for (BlockPos bp : kafes) {
                // Skips positions that are no longer amethyst, so a block placed there since is
                // not removed.
                if (!level.m_8055_(bp).m_60713_(Blocks.f_152490_)) continue;
                level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                Vec3 bm = Vec3.m_82512_(bp);
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, amet), bm.f_82479_, bm.f_82480_, bm.f_82481_, 6, 0.3, 0.3, 0.3, 0.2);
            }
            // 2) Kafesten her yöne (yukarı ağırlıklı) 14 kristal mermi.
            for (int i = 0; i < 14; i++) {
                // The vertical part is at least 0.2 before normalizing, so every shard heads
                // upward.
                Vec3 yon = new Vec3(level.f_46441_.m_188583_(), Math.abs(level.f_46441_.m_188583_()) * 0.6 + 0.2,
                        level.f_46441_.m_188583_()).m_82541_();
                GucMermisiEntity kirinti = new GucMermisiEntity(level, sp, ModItems.KRISTAL_PARCASI.get(), 4f);
                // Spawned d + 0.6 blocks out horizontally, past the wall ring at distance d.
                kirinti.m_6034_(merk.f_82479_ + yon.f_82479_ * (d + 0.6), merk.f_82480_ + yon.f_82480_, merk.f_82481_ + yon.f_82481_ * (d + 0.6));
                kirinti.m_6686_(yon.f_82479_, yon.f_82480_, yon.f_82481_, 1.3f, 0f);
                level.m_7967_(kirinti);
            }
            // 3) Hedef hâlâ yaşıyorsa hasar + yavaşlık.
            if (hedef.m_6084_()) {
                Zamanlayici.vur(hedef, sp, 12f);
                hedef.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            }
            // 4) Patlama.
            Yikim.patlama(level, merk, 3.2F, 6f, sp, false, 6f);
            // 5) Sarsıntı.
            Yikim.sars(level, merk, 20.0, 0.5f);
            level.m_6263_(null, merk.f_82479_, merk.f_82480_, merk.f_82481_, ModSounds.KRISTAL_PATLAMA.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        });
        return true;
    }
}

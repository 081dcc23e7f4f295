/*
 * Static helpers that break, launch, freeze, ignite or temporarily place blocks in a ServerLevel,
 * and that damage entities and shake screens. The area methods (krater, kure, tunel, tutustur,
 * savur, supur, secerek, asindir, dondur) return early unless acik() is true. Those that remove
 * blocks ask kirilir whether each position may go, judged against a hardness budget such as NORMAL
 * or ULTI, and then either call kır or launch the block with firlat. patlama hits entities and
 * then calls krater, which may call tutustur. geciciBlok records positions in the per-dimension
 * geciciler map and schedules geciciKaldir through Zamanlayici.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.SarsintiPaketi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Blok yıkımı, patlama, geçici blok ve ekran sarsıntısı yardımcıları.
 */
public final class Yikim {

    /**
     * Holds only static members, so the private constructor stops instances from being created.
     */
    private Yikim() {}

    /* ---------- güç ölçeği ---------- */
    /** Normal kullanımda kırılabilecek en yüksek blok sertliği. */
    public static final float NORMAL = 6.0F;
    /** Ulti kullanımında kırılabilecek en yüksek blok sertliği. */
    public static final float ULTI = 60.0F;

   /**
    * Reads the config switch once per call. When it is off, the area methods change nothing and
    * return 0, but patlama still damages and pushes entities, because only its krater call is
    * gated.
    */
   public static boolean acik() {
        return Ayarlar.cevreyeZarar();
    }

 /**
  * Checks in order: the m_60795_ state or a protected level (Boyutlar.korunan) rejects at once,
  * then hardness against güç, then fluid or block entity, and last the player's permission. The
  * budget works like this: a block of hardness 1.5 passes with NORMAL (6.0), while one of hardness
  * 50 needs ULTI (60.0).
  */
 public static boolean kirilir(ServerLevel lvl, BlockPos pos, BlockState st,
                                   @Nullable ServerPlayer oyuncu, float güç) {
        if (st.m_60795_() || Boyutlar.korunan(lvl)) return false;
        float sert = st.m_60800_(lvl, pos);
        if (sert < 0.0f || sert > güç) return false;       // kırılmaz blok ya da güç yetersiz
        if (!st.m_60819_().m_76178_() || lvl.m_7702_(pos) != null) return false; // sıvılı ve blok varlıklı bloklar korunur
        // With a null oyuncu no permission check runs. && binds tighter than ||, so both player
        // checks apply together.
        return oyuncu == null || lvl.m_7966_(oyuncu, pos) && oyuncu.m_36326_();
    }

    /** Bloğu kırar: efekt açıksa parçacık ve sesle, kapalıysa sessizce kaldırır. */
    private static void kır(ServerLevel lvl, BlockPos pos, @Nullable ServerPlayer oyuncu,
                            RandomSource rnd, boolean parçacık) {
        // Callers pass a modulo test on their running count as parçacık, so only one block in
        // four, five or six gets the effect path. When it is taken, a 12% roll decides the drop
        // flag given to m_46953_.
        if (parçacık) {
            lvl.m_46953_(pos, rnd.m_188501_() < 0.12f, oyuncu); // %12 ihtimalle drop
        } else {
            lvl.m_7471_(pos, false); // düşürmez
        }
    }

    /* ---------- fırlatma ---------- */

    /** Bloğu verilen hızla düşen blok varlığı olarak fırlatır. */
    public static void firlat(ServerLevel lvl, BlockPos poz, BlockState st, Vec3 itme) {
        // The velocity is set on the newly created entity. The two field writes that follow are
        // what make it reach clients and stop it dropping an item.
        FallingBlockEntity ent = FallingBlockEntity.m_201971_(lvl, poz, st);
        ent.m_20256_(itme);
        ent.f_19864_ = true;   // hızı istemcilere bildirir
        ent.f_31943_ = false;  // eşya düşürmez
    }

    /* ---------- patlama noktası kraterlemesi ---------- */

    /**
     * Merkezin altında basık bir krater açar; kenardaki blokların bir kısmını
     * enkaz olarak fırlatır, istenirse çevreyi tutuşturur.
     */
    public static void krater(ServerLevel lvl, Vec3 merkez, double yarıçap,
                          @Nullable ServerPlayer oyuncu, int enkaz, float ateş, float güç) {
        // Radii under 0.8 do nothing. The anchor m is taken half a block below merkez, so the bowl
        // is cut into whatever lies under the impact point.
        if (!acik() || yarıçap < 0.8) return;
        BlockPos m = BlockPos.m_274561_(merkez.f_82479_, merkez.f_82480_ - 0.5, merkez.f_82481_);
        // R bounds a box scan. The dy loop runs from one layer above the anchor down to R layers
        // below it.
        int R = (int) Math.ceil(yarıçap);
        RandomSource rnd = lvl.f_46441_;
        int firlayan = 0;
        int kırılan = 0;

        for (int dy = 1; dy >= -R; dy--) {
            for (int dx = -R; dx <= R; dx++) {
                for (int dz = -R; dz <= R; dz++) {
                    // Vertical offsets count 1.6 times, which flattens the bowl. With yarıçap 3, a
                    // block at dx 3, dy 0 has distance 3 and can break, but one at dy -2 measures
                    // 3.2 and breaks only if the 0 to 0.6 jitter adds at least 0.2. The depth is
                    // therefore roughly 3/1.6, about 1.9.
                    double mesafe = Math.sqrt(dx * dx + dy * 1.6 * (dy * 1.6) + dz * dz);
                    if (mesafe > yarıçap + rnd.m_188500_() * 0.6) continue;
                    BlockPos poz = m.m_7918_(dx, dy, dz);
                    BlockState st = lvl.m_8055_(poz);
                    if (!kirilir(lvl, poz, st, oyuncu, güç)) continue;

                    // Only the outer rim can become debris: distance over 0.6 of the radius (over
                    // 1.8 when yarıçap is 3), no deeper than one layer below the anchor, within
                    // the enkaz cap, and on a 50% roll. Every other breakable block is broken in
                    // place.
                    if (mesafe / yarıçap > 0.6 && dy >= -1 && firlayan < enkaz && rnd.m_188501_() < 0.5f) {
                        Vec3 yön = new Vec3(dx, 0.0, dz);
                        // Above the centre column dx and dz are both 0. With yarıçap 2, the block
                        // at dy 1 has ratio 0.8 and qualifies, so its zero-length direction is
                        // replaced instead of normalized.
                        yön = yön.m_82556_() < 0.01 ? Vec3.f_82478_ : yön.m_82541_();
                        // Horizontal speed lies between 0.25 and 0.6, and the upward speed between
                        // 0.45 and 0.95.
                        double hiz = 0.25 + rnd.m_188500_() * 0.35;
                        firlat(lvl, poz, st, new Vec3(yön.f_82479_ * hiz, 0.45 + rnd.m_188500_() * 0.5, yön.f_82481_ * hiz));
                        firlayan++;
                    } else {
                        // efekt yalnızca her dördüncü blokta
                        kır(lvl, poz, oyuncu, rnd, (kırılan++ % 4) == 0);
                    }
                }
            }
        }
        // Fire covers 80% of the crater radius, with ateş as the chance for each column.
        if (ateş > 0f) tutustur(lvl, merkez, yarıçap * 0.8, ateş);
        // The particle count grows with the radius: yarıçap 3 gives 25.
        lvl.m_8767_(ParticleTypes.f_123755_, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_, (int) (10 + yarıçap * 5), yarıçap * 0.4, 0.4, yarıçap * 0.4, 0.03);
    }

    /* ---------- küre kırma ---------- */

    public static int kure(ServerLevel lvl, Vec3 merkez, double yarıçap, @Nullable ServerPlayer oyuncu, float güç, int limit, float enkazSans) {
        // Returns how many blocks were removed, with launched blocks counted too, and stops as
        // soon as limit is reached. A limit of 0 or less still lets the first breakable block go
        // before returning 1.
        if (!acik()) return 0;
        BlockPos m = BlockPos.m_274446_(merkez);
        int R = (int) Math.ceil(yarıçap);
        int kırılan = 0;
        RandomSource rnd = lvl.f_46441_;
        for (int dx = -R; dx <= R; dx++)
            for (int dy = -R; dy <= R; dy++)
                for (int dz = -R; dz <= R; dz++) {
                    // The boundary is noisy: the squared offset must stay under r² plus a random
                    // part of r. With r 2 the cutoff lies between 4 and 6, so (2,1,0), with a
                    // value of 5, goes about half the time.
                    if (dx * dx + dy * dy + dz * dz > yarıçap * yarıçap + rnd.m_188500_() * yarıçap) continue;
                    BlockPos poz = m.m_7918_(dx, dy, dz);
                    BlockState st = lvl.m_8055_(poz);
                    if (!kirilir(lvl, poz, st, oyuncu, güç)) continue;
                    if (enkazSans > 0f && rnd.m_188501_() < enkazSans) {
                        // The vertical part is |dy|+1, so debris always leaves upward. Gaussian
                        // jitter of 0.3 spreads it sideways, and the speed is 0.5 to 0.9 after
                        // normalizing.
                        Vec3 yön = new Vec3(dx + rnd.m_188583_() * 0.3, Math.abs(dy) + 1,
                                dz + rnd.m_188583_() * 0.3).m_82541_();
                        firlat(lvl, poz, st, yön.m_82490_(0.5 + rnd.m_188500_() * 0.4));
                    } else {
                        kır(lvl, poz, oyuncu, rnd, (kırılan % 5) == 0);
                    }
                    if (++kırılan >= limit) return kırılan;
                }
        return kırılan;
    }

    /** Bir doğrultu boyunca tünel açar; kırılan blok sayısını döner. */
    public static int tunel(ServerLevel lvl, Vec3 baş, Vec3 yön, double menzil, double yarıçap,
                            @Nullable ServerPlayer oyuncu, int limit, float güç) {
        // Samples points along yön from t 0.8 up to menzil in steps of 0.7; menzil 4 gives 0.8,
        // 1.5, 2.2, 2.9 and 3.6. If yön is not unit length, the spacing and reach scale with its
        // length.
        if (!acik()) return 0;
        int kırılan = 0;
        int R = (int) Math.ceil(yarıçap);
        Set<BlockPos> bakılan = new HashSet<>();
        for (double t = 0.8; t <= menzil; t += 0.7) {
            Vec3 nokta = baş.m_82549_(yön.m_82490_(t));
            BlockPos merkez = BlockPos.m_274446_(nokta);
            for (int dx = -R; dx <= R; dx++)
                for (int dy = -R; dy <= R; dy++)
                    for (int dz = -R; dz <= R; dz++) {
                        BlockPos poz = merkez.m_7918_(dx, dy, dz);
                        // Uses squared distance from the position's m_82512_ point to the sample
                        // point, with 0.3 of slack, so the tube is slightly wider than yarıçap.
                        if (Vec3.m_82512_(poz).m_82557_(nokta) > yarıçap * yarıçap + 0.3) continue;
                        // Each position is judged only once across all sample points, at the first
                        // sample whose sphere reaches it.
                        if (!bakılan.add(poz)) continue;
                        BlockState st = lvl.m_8055_(poz);
                        if (!kirilir(lvl, poz, st, oyuncu, güç)) continue;
                        // The effect check uses the count before the increment, so the 1st, 7th,
                        // 13th and so on get particles and sound.
                        kır(lvl, poz, oyuncu, lvl.f_46441_, (kırılan % 6) == 0);
                        if (++kırılan >= limit) return kırılan;
                    }
        }
        return kırılan;
    }

    /* ---------- tutuşturma ---------- */

    public static void tutustur(ServerLevel lvl, Vec3 merkez, double yarıçap, float ihtimal) {
        // Works column by column over a disc. Each column passes with chance ihtimal, so 0.3
        // lights about 30% and values of 1 or more keep them all.
        if (!acik()) return;
        int R = (int) Math.ceil(yarıçap);
        BlockPos m = BlockPos.m_274446_(merkez);
        for (int dx = -R; dx <= R; dx++)
            for (int dz = -R; dz <= R; dz++) {
                if (dx * dx + dz * dz > yarıçap * yarıçap) continue;
                if (lvl.f_46441_.m_188501_() > ihtimal) continue;
                // The search starts R above the centre and steps down at most 2R+2 times while the
                // state passes m_60795_. With R 3 it moves from +3 down to at most -5.
                BlockPos poz = m.m_7918_(dx, R, dz);
                int guv = 0;
                while (guv < R * 2 + 2 && lvl.m_8055_(poz).m_60795_()) { poz = poz.m_7495_(); guv++; }
                BlockPos üst = poz.m_7494_();
                // Fire goes in the cell above the stop point only if that cell passes m_60795_,
                // the stop point does not, and BaseFireBlock accepts the spot facing UP.
                if (lvl.m_8055_(üst).m_60795_() && !lvl.m_8055_(poz).m_60795_()
                        && BaseFireBlock.m_49255_(lvl, üst, Direction.UP)) {
                    lvl.m_46597_(üst, BaseFireBlock.m_49245_(lvl, üst));
                }
            }
    }

    /* ---------- blok savurma ---------- */

    /** Alandaki rastgele zemin bloklarını fırlatır; fırlatılan adet döner. */
    public static int savur(ServerLevel lvl, Vec3 merkez, double yarıçap,
                            @Nullable ServerPlayer oyuncu, int adet, Vec3 itme, double saç, float güç) {
        // Allows up to four attempts per wanted block. Taking the square root of the random radius
        // spreads the picks evenly over the disc instead of bunching them at the centre.
        if (!acik()) return 0;
        int sayac = 0;
        RandomSource rnd = lvl.f_46441_;
        for (int deneme = 0; deneme < adet * 4 && sayac < adet; deneme++) {
            double açı = rnd.m_188500_() * Math.PI * 2;
            double uzaklık = Math.sqrt(rnd.m_188500_()) * yarıçap;
            BlockPos poz = BlockPos.m_274561_(merkez.f_82479_ + Math.cos(açı) * uzaklık,
                    merkez.f_82480_ + 3, merkez.f_82481_ + Math.sin(açı) * uzaklık);
            int guv = 0;
            // Descends at most 8 cells from 3 above merkez. A column that is still empty fails
            // kirilir's first check and only costs an attempt.
            while (guv < 8 && lvl.m_8055_(poz).m_60795_()) { poz = poz.m_7495_(); guv++; }
            BlockState st = lvl.m_8055_(poz);
            if (!kirilir(lvl, poz, st, oyuncu, güç)) continue;
            // Sideways jitter is Gaussian, but the vertical jitter is between 0 and saç, so
            // launched blocks never get extra downward push.
            firlat(lvl, poz, st, itme.m_82520_(rnd.m_188583_() * saç, rnd.m_188500_() * saç, rnd.m_188583_() * saç));
            sayac++;
        }
        return sayac;
    }

    /** Merkezden başlayıp üç blok yüksekliğindeki silindir içindeki blokları kırar. */
    public static int supur(ServerLevel lvl, Vec3 merkez, double yarıçap, @Nullable ServerPlayer oyuncu, float güç) {
        // Covers a disc of radius yarıçap over the anchor layer and the two above it, with no
        // count limit.
        if (!acik()) return 0;
        int R = (int) Math.ceil(yarıçap);
        int sayac = 0;
        BlockPos m = BlockPos.m_274446_(merkez);
        for (int dx = -R; dx <= R; dx++)
            for (int dy = 0; dy <= 2; dy++)
                for (int dz = -R; dz <= R; dz++) {
                    if (dx * dx + dz * dz > yarıçap * yarıçap) continue;
                    BlockPos poz = m.m_7918_(dx, dy, dz);
                    BlockState st = lvl.m_8055_(poz);
                    if (!kirilir(lvl, poz, st, oyuncu, güç)) continue;
                    // eşya düşürmeden kır
                    lvl.m_46953_(poz, false, oyuncu);
                    sayac++;
                }
        return sayac;
    }

    /**
     * Küre içinde koşula uyan blokları eşya düşürmeden kırar.
     */
    public static int secerek(ServerLevel lvl, Vec3 merkez, double yarıçap, @Nullable ServerPlayer oyuncu,
                              java.util.function.Predicate<BlockState> uygun, int limit) {
        // The predicate is tested first, and hardness is then judged against ULTI, so anything up
        // to 60 that the predicate accepts can go.
        if (!acik()) return 0;
        int R = (int) Math.ceil(yarıçap);
        int sayac = 0;
        BlockPos m = BlockPos.m_274446_(merkez);
        for (int dx = -R; dx <= R; dx++)
            for (int dy = -R; dy <= R; dy++)
                for (int dz = -R; dz <= R; dz++) {
                    if (dx * dx + dy * dy + dz * dz > yarıçap * yarıçap) continue;
                    BlockPos poz = m.m_7918_(dx, dy, dz);
                    BlockState st = lvl.m_8055_(poz);
                    if (!uygun.test(st)) continue;
                    if (!kirilir(lvl, poz, st, oyuncu, ULTI)) continue;
                    lvl.m_46953_(poz, false, oyuncu);
                    if (++sayac >= limit) return sayac;
                }
        return sayac;
    }

    /* ---------- aşındırma ---------- */

    /** Alandaki rastgele zemin bloklarını parçacıkla yok eder; yok edilen adet döner. */
    public static int asindir(ServerLevel lvl, Vec3 merkez, double yarıçap,
                              @Nullable ServerPlayer oyuncu, int adet, float güç) {
        // Allows three attempts per wanted block and starts 2 above merkez. Removal goes through
        // m_7471_, and both particle bursts are emitted for each block, unlike the rationed kır
        // path.
        if (!acik()) return 0;
        int sayac = 0;
        RandomSource rnd = lvl.f_46441_;
        for (int deneme = 0; deneme < adet * 3 && sayac < adet; deneme++) {
            double açı = rnd.m_188500_() * Math.PI * 2;
            double uzaklık = Math.sqrt(rnd.m_188500_()) * yarıçap;
            BlockPos poz = BlockPos.m_274561_(merkez.f_82479_ + Math.cos(açı) * uzaklık,
                    merkez.f_82480_ + 2, merkez.f_82481_ + Math.sin(açı) * uzaklık);
            int guv = 0;
            while (guv < 8 && lvl.m_8055_(poz).m_60795_()) { poz = poz.m_7495_(); guv++; }
            BlockState st = lvl.m_8055_(poz);
            if (!kirilir(lvl, poz, st, oyuncu, güç)) continue;
            lvl.m_7471_(poz, false);
            lvl.m_8767_(ParticleTypes.f_123755_, poz.m_123341_() + 0.5, poz.m_123342_() + 0.6, poz.m_123343_() + 0.5,
                    2, 0.25, 0.1, 0.25, 0.01);
            lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                    poz.m_123341_() + 0.5, poz.m_123342_() + 0.5, poz.m_123343_() + 0.5, 6, 0.3, 0.3, 0.3, 0.05);
            sayac++;
        }
        return sayac;
    }

    /** Alandaki suyu ve lavı dondurur, uygun yerleri karla örter. */
    public static void dondur(ServerLevel lvl, Vec3 merkez, double yarıçap, @Nullable ServerPlayer oyuncu) {
        // Scans a disc over six layers, from 3 below the anchor to 2 above it. For each position
        // only the first matching branch applies, so fluid handling wins over snow.
        if (!acik()) return;
        int R = (int) Math.ceil(yarıçap);
        BlockPos m = BlockPos.m_274446_(merkez);
        RandomSource rnd = lvl.f_46441_;
        for (int dx = -R; dx <= R; dx++)
            for (int dy = -3; dy <= 2; dy++)
                for (int dz = -R; dz <= R; dz++) {
                    if (dx * dx + dz * dz > yarıçap * yarıçap) continue;
                    BlockPos poz = m.m_7918_(dx, dy, dz);
                    // The claim check runs only when oyuncu is given. With null every position in
                    // range is changed.
                    if (oyuncu != null && !lvl.m_7966_(oyuncu, poz)) continue;
                    BlockState st = lvl.m_8055_(poz);
                    FluidState akış = st.m_60819_();
                    // Fluids are converted only when the block itself is a LiquidBlock. Which of
                    // the two replacement blocks is used depends on m_76170_.
                    if (akış.m_205070_(FluidTags.f_13131_) && st.m_60734_() instanceof LiquidBlock) {
                        lvl.m_46597_(poz, (akış.m_76170_() ? Blocks.f_50126_ : Blocks.f_50354_).m_49966_());
                    } else if (akış.m_205070_(FluidTags.f_13132_) && st.m_60734_() instanceof LiquidBlock) {
                        lvl.m_46597_(poz, (akış.m_76170_() ? Blocks.f_50080_ : Blocks.f_50652_).m_49966_());
                    } else if ((st.m_204336_(BlockTags.f_13041_) || st.m_204336_(BlockTags.f_278411_))
                            && !st.m_204336_(BlockTags.f_13035_)
                            && st.m_60819_().m_76178_()
                            && lvl.m_8055_(poz.m_7495_()).m_60783_(lvl, poz.m_7495_(), Direction.UP)) {
                        lvl.m_46597_(poz, Blocks.f_50125_.m_49966_());
                    } else if (st.m_60795_() && rnd.m_188501_() < 0.7f) {
                        // sağlam zeminin üstüne ince kar katmanı
                        BlockPos altPoz = poz.m_7495_();
                        BlockState alt = lvl.m_8055_(altPoz);
                        // Layers are skipped on f_50126_, one of the blocks water is turned into
                        // above. m_188503_(2) gives 0 or 1, so the layer count is 1 or 2.
                        if (alt.m_60783_(lvl, altPoz, Direction.UP) && !alt.m_60713_(Blocks.f_50126_)) {
                            lvl.m_46597_(poz, Blocks.f_50125_.m_49966_()
                                    .m_61124_(SnowLayerBlock.f_56581_, 1 + rnd.m_188503_(2)));
                        }
                    } else if (st.m_60713_(Blocks.f_50083_)) {
                        lvl.m_7471_(poz, false);
                    }
                }
    }

    /* ---------- ortak patlama ---------- */

    /**
     * Patlama oluşturur: alan hasarı ve geri itme, krater, parçacıklar ve ses.
     */
    public static void patlama(ServerLevel lvl, Vec3 merkez, float radius, float hasar,
                                @Nullable ServerPlayer oyuncu, boolean vur, float güç) {
        // Queries a box of radius+1 but keeps only entities whose mid-height lies within
        // radius+0.8. The caster and anything Gucler.etkilenir rejects are skipped.
        for (LivingEntity ent : lvl.m_45976_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(merkez, merkez).m_82400_(radius + 1))) {
            if (ent == oyuncu || !Gucler.etkilenir(ent, oyuncu)) continue;
            double merkezMesafesi = ent.m_20182_().m_82520_(0, ent.m_20206_() * 0.5, 0).m_82554_(merkez);
            if (merkezMesafesi > radius + 0.8) continue;
            // Falloff is linear with a floor. With radius 4 the cutoff is 4.8: at distance 2.4
            // oran is 0.5, and at 4.5 the raw 0.0625 is raised to 0.35.
            float oran = (float) Math.max(0.35, 1.0 - merkezMesafesi / (radius + 0.8));
            // f_19802_ is set to 0 right before the hit, and the damage goes through Ayarlar.hasar
            // scaled by oran.
            ent.f_19802_ = 0;
            ent.m_6469_(lvl.m_269111_().m_269036_(oyuncu, oyuncu), Ayarlar.hasar(hasar * oran));
            Vec3 yön = ent.m_20182_().m_82546_(merkez);
            // An entity exactly at the centre is pushed straight up. Otherwise it gets horizontal
            // push of 1.4·oran plus lift of 0.35+0.5·oran, added to its current motion.
            yön = yön.m_82556_() < 0.01 ? new Vec3(0, 1, 0) : yön.m_82541_();
            ent.m_20256_(ent.m_20184_().m_82520_(yön.f_82479_ * oran * 1.4,
                    0.35 + oran * 0.5, yön.f_82481_ * oran * 1.4));
            ent.f_19864_ = true;
            if (vur) ent.m_20254_(4);
        }
        // With radius 4 the crater has radius 3.4 and up to 12 debris blocks. vur also adds a 0.3
        // ignite chance for each column.
        krater(lvl, merkez, radius * 0.85, oyuncu, (int) (radius * 3), vur ? 0.3f : 0f, güç);

        // atmosfer
        lvl.m_8767_(radius >= 3.5 ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_,
                merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                radius >= 3.5 ? 1 : 3, radius * 0.2, radius * 0.2, radius * 0.2, 0);
        lvl.m_8767_(ParticleTypes.f_123747_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                1, 0, 0, 0, 0);
        lvl.m_8767_(ParticleTypes.f_123777_, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_,
                (int) (radius * 6), radius * 0.35, 0.3, radius * 0.35, 0.02);
        // The ground burst uses the state of the block under the centre, so its particles match
        // that block, and it is skipped when that block passes m_60795_.
        BlockState zemin = lvl.m_8055_(BlockPos.m_274446_(merkez).m_7495_());
        if (!zemin.m_60795_()) {
            lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, zemin),
                    merkez.f_82479_, merkez.f_82480_ + 0.2, merkez.f_82481_, (int) (radius * 14), radius * 0.5, 0.3, radius * 0.5, 0.3);
        }
        // Volume rises with radius (1.2 + 0.2·radius), and the pitch varies randomly between 0.75
        // and 0.95.
        lvl.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f + radius * 0.2f, 0.75f + lvl.f_46441_.m_188501_() * 0.2f);
    }

    /* ---------- geçici bloklar ---------- */

    /**
     * Boş ya da değiştirilebilir bir konuma geçici blok koyar; süre dolunca blok kaldırılır.
     */
    public static boolean geciciBlok(ServerLevel lvl, BlockPos poz, BlockState st,
                                     int tickSure, @Nullable ServerPlayer oyuncu) {
        // Does not check acik(). The target must pass m_60795_, or pass m_247087_ with no fluid,
        // and when oyuncu is given it must also pass that player's claim check.
        BlockState eski = lvl.m_8055_(poz);
        if (!eski.m_60795_() && !(eski.m_247087_() && eski.m_60819_().m_76178_())) return false;
        if (oyuncu != null && !lvl.m_7966_(oyuncu, poz)) return false;
        lvl.m_7731_(poz, st, 3);
        // Positions are stored as packed longs under the level's dimension key. Placing twice at
        // one spot leaves a single entry.
        geciciler.computeIfAbsent(lvl.m_46472_(), k -> new HashSet<>()).add(poz.m_121878_());
        // geciciKaldir runs after tickSure ticks, capturing this level, position and placed state.
        Zamanlayici.sonra(tickSure, () -> geciciKaldir(lvl, poz, st));
        return true;
    }

    /**
     * Shared static record of temporary blocks for each dimension: geciciBlok adds entries, and
     * geciciUnut removes them, including through geciciKaldir.
     */
    private static final Map<ResourceKey<Level>, Set<Long>> geciciler = new HashMap<>();

    public static boolean geciciMi(Level lvl, BlockPos poz) {
        // Returns false for a dimension that has never had a temporary block.
        Set<Long> liste = geciciler.get(lvl.m_46472_());
        return liste != null && liste.contains(poz.m_121878_());
    }

    public static void geciciUnut(Level lvl, BlockPos poz) {
        // Only drops the record and leaves the block in the world untouched.
        Set<Long> liste = geciciler.get(lvl.m_46472_());
        if (liste != null) liste.remove(poz.m_121878_());
    }

    public static void geciciKaldir(ServerLevel lvl, BlockPos poz, BlockState st) {
        // The record is removed even when the block stays, so the position no longer reports as
        // temporary.
        geciciUnut(lvl, poz);
        // Compares only the block type, not the full state. If something else has taken the spot,
        // it is left alone.
        if (lvl.m_8055_(poz).m_60713_(st.m_60734_())) {
            // Event 2001 with the state's id plays the break effect before the block is cleared
            // with flag 3.
            lvl.m_46796_(2001, poz, Block.m_49956_(st)); // kırılma efekti
            lvl.m_7731_(poz, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    /* ---------- ekran sarsıntısı ---------- */

    /** Menzil içindeki oyunculara uzaklıkla azalan sarsıntı gönderir. */
    public static void sars(ServerLevel lvl, Vec3 merkez, double menzil, float güç) {
        for (ServerPlayer p : lvl.m_6907_()) {
            double d = p.m_20182_().m_82554_(merkez);
            if (d > menzil) continue;
            // Strength falls linearly to zero at menzil. With menzil 20 and güç 1, a player at 10
            // receives 0.5, and one at 19.5 would get 0.025, which is below the 0.05 floor, so no
            // packet is sent.
            float g = (float) (güç * (1.0 - d / menzil));
            if (g < 0.05f) continue;
            ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> p), new SarsintiPaketi(g));
        }
    }
}

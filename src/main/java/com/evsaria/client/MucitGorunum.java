/*
 * Drives the client-side look of powered flight for every rendered player. A per-tick handler
 * decides whether each player is flying and which style (Tarz) applies. It records takeoff,
 * landing, climb and fast-flight transitions and spawns particles and sounds for them. The render
 * Pre handler reads that state and bends, scales and spins the player model through the pose
 * stack. Per-player state lives in static maps keyed by m_19879_, written by both handlers and
 * pruned by temizle during the local player's tick. Pre pushes the pose stack and Post pops it, so
 * the two handlers work as a pair.
 */
package com.evsaria.client;

import com.evsaria.FirtinaCekici;
import com.evsaria.Guvenli;
import com.evsaria.MucitZirhi;
import com.evsaria.OfkeSistemi;
import com.evsaria.guc.EjderGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.KurtGucu;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Uçuş görünümü: ileri eğim, dönüşte yatış, kalkış/iniş animasyonları ve
 * tarza göre (DINAMO, TUFAN, GOLGE, YEL, GUNES, KAOS, YEMIN) parçacık + ses.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class MucitGorunum {

    private static final ResourceLocation ZIRH_1 =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_layer_1.png");

    // Hedef eğim (ileri yaslanma); fizik değil sadece görsel.
    private static final float MAX_EGIM = 75f;
    private static final double TAM_HIZ = 0.8; // bu yatay hızda tam eğime ulaşır

    /**
     * Smoothed forward tilt in degrees per player. It is written each render frame by
     * oyuncuCizilmedenIc and read by the tick handler for the landing decision and for particle
     * placement.
     */
    private static final Map<Integer, Float> egimler = new HashMap<>();
    /** Hızlı uçuşun yumuşatılmış oranı (0..1). */
    private static final Map<Integer, Float> hizlilar = new HashMap<>();
    /**
     * Fast-flight state from the previous tick, so hizGecisi fires only on the tick fast flight
     * begins.
     */
    private static final Map<Integer, Boolean> sonHizli = new HashMap<>();

    /**
     * True only when ucuyorMu holds and m_20142_ is also true. The tilt target, the smoothed fast
     * ratio and the particle density all switch on this.
     */
    public static boolean hizliUcus(Player oyuncu) {
        return ucuyorMu(oyuncu) && oyuncu.m_20142_();
    }

    /**
     * Reads the 0..1 value smoothed in the render pass; a player with no entry yields 0.
     */
    public static float hizliOran(Player oyuncu) {
        return hizlilar.getOrDefault(oyuncu.m_19879_(), 0f);
    }

    /**
     * Any of eight power sources counts, after which m_21255_ or m_20069_ rules flight out. The
     * last test differs by player: the local player relies on the ability flag, while others are
     * judged from motion. For example, a remote player with a source but a vertical speed of -0.6
     * counts as not flying.
     */
    public static boolean ucuyorMu(Player oyuncu) {
        boolean uc =
                MucitZirhi.tamSetMi(oyuncu)                 // dinamo
                        || cekicUcusu(oyuncu)                     // fırtına çekiç
                        || golgeUcusu(oyuncu)                     // gölge
                        || Gucler.YEL.aktifMi(oyuncu)             // rüzgar
                        || ejderUcusu(oyuncu)                     // ejder formu
                        || Gucler.ALAZ.aktifMi(oyuncu)
                        || Gucler.KAOS.aktifMi(oyuncu)
                        || Gucler.YEMIN.aktifMi(oyuncu);
        if (!uc || oyuncu.m_21255_() || oyuncu.m_20069_()) return false;
        // Yerel oyuncu için uçuş yeteneği bayrağı; diğerleri için havada ve hızla düşmüyor olması.
        return oyuncu == Minecraft.m_91087_().f_91074_
                ? oyuncu.m_150110_().f_35935_
                : !oyuncu.m_20096_() && oyuncu.m_20184_().f_82480_ > -0.5;
    }

    /** Renk TARZI — önceliğe göre. */
    public enum Tarz {
        /**
         * Declaration order is not the selection order; tarz() decides priority.
         */
        DINAMO, TUFAN, GOLGE, YEL, GUNES, KAOS, YEMIN
    }

    /**
     * Takes the first match in the order DINAMO, TUFAN, GUNES, KAOS, YEMIN, then YEL for either
     * the YEL power or dragon form, and falls back to GOLGE. That fallback is also what a player
     * with no flight source gets, so the tick handler only calls this after ucuyorMu holds.
     * Landing uses the style stored in sonTarz instead.
     */
    public static Tarz tarz(Player oyuncu) {
        if (MucitZirhi.tamSetMi(oyuncu)) return Tarz.DINAMO;
        if (cekicUcusu(oyuncu)) return Tarz.TUFAN;
        if (Gucler.ALAZ.aktifMi(oyuncu)) return Tarz.GUNES;
        if (Gucler.KAOS.aktifMi(oyuncu)) return Tarz.KAOS;
        if (Gucler.YEMIN.aktifMi(oyuncu)) return Tarz.YEMIN;
        if (Gucler.YEL.aktifMi(oyuncu) || ejderUcusu(oyuncu)) return Tarz.YEL;
        return Tarz.GOLGE;
    }

    /** EJDER GÜCÜ formunda mı (kanatlı ejder uçuşu). */
    public static boolean ejderUcusu(Player oyuncu) {
        return Gucler.EJDER.aktifMi(oyuncu) && EjderGucu.formda(oyuncu);
    }

    public static boolean golgeUcusu(Player oyuncu) {
        return Gucler.GOLGE.aktifMi(oyuncu);
    }

    // ---- Kalkış / iniş / tırmanış animasyonları ----
    private static final Map<Integer, Float> yatislar = new HashMap<>(); // yuvarlanma (derece)
    private static final Map<Integer, Integer> kalkislar = new HashMap<>();   // başlangıç tick'i
    private static final Map<Integer, Integer> inisler = new HashMap<>();
    /**
     * Flight state from the previous tick; comparing it with the current state gives the takeoff
     * and landing edges.
     */
    private static final Map<Integer, Boolean> oncekiUcus = new HashMap<>();
    private static final Map<Integer, Float> sonDikey = new HashMap<>(); // yumuşatılmış dikey hız (iniş kararı)
    private static final Map<Integer, Float> tirmanislar = new HashMap<>(); // 0..1 dik tırmanış oranı
    /**
     * Style stored on each flying tick, so the landing effect can use the style the player had
     * while airborne.
     */
    private static final Map<Integer, Tarz> sonTarz = new HashMap<>();
    /**
     * Durations in ticks that turn a stored start tick into 0..1 progress.
     */
    public static final int KALKIS_SURESI = 9;
    public static final int INIS_SURESI = 18;
    /**
     * Smoothed wolf-run intensity per player, updated in the render pass and exposed through
     * kurtKosu.
     */
    private static final Map<Integer, Float> kurtKosulari = new HashMap<>();

    /** Kurt koşusu yoğunluğu (0..1, yumuşatılmış). */
    public static float kurtKosu(Player oyuncu) {
        return kurtKosulari.getOrDefault(oyuncu.m_19879_(), 0f);
    }

    /** Kalkış ilerlemesi: 0..1 (bitti/başlamadı → -1). */
    public static float kalkisOrani(Player oyuncu, float pt) {
        Integer k = kalkislar.get(oyuncu.m_19879_());
        if (k == null) return -1f;
        // Elapsed ticks plus the partial tick, divided by the duration. A start at tick 100 read
        // at tick 104 with pt 0.5 gives 4.5 / 9 = 0.5. Entries stay in the map after the animation
        // ends, so this range check is what turns an old start into -1.
        float f = (oyuncu.f_19797_ - k + pt) / KALKIS_SURESI;
        return f >= 1f || f < 0f ? -1f : f;
    }

    /** İniş ilerlemesi: 0..1 (bitti/başlamadı → -1). */
    public static float inisOrani(Player oyuncu, float pt) {
        Integer k = inisler.get(oyuncu.m_19879_());
        if (k == null) return -1f;
        // Same formula over 18 ticks: a start at tick 200 read at tick 209 with pt 0 gives 0.5.
        float f = (oyuncu.f_19797_ - k + pt) / INIS_SURESI;
        return f >= 1f || f < 0f ? -1f : f;
    }

    /**
     * İniş çökme eğrisi: ilk %12'de hızla 1'e çıkar, %60'a kadar orada kalır,
     * sonra yumuşakça 0'a döner.
     */
    public static float cokme(float t) {
        if (t < 0f) return 0f;
        if (t < 0.12f) {
            float f = t / 0.12f;
            return 1f - (1f - f) * (1f - f); // ease-out
        }
        if (t < 0.6f) return 1f;
        float f = (t - 0.6f) / 0.4f;
        return 1f - f * f * (3f - 2f * f);   // smoothstep ile düzelir
    }

    /** 0..1 dik tırmanış oranı. */
    public static float tirmanis(Player oyuncu) {
        return tirmanislar.getOrDefault(oyuncu.m_19879_(), 0f);
    }

    // ---- Akıcı uçuş sesi (çift sesi engeller) ----
    private static final Map<Integer, IticiSesi> iticiSesleri = new HashMap<>();
    /** Önceki gövde açısı — dönüş hızından yatış üretilir. */
    private static final Map<Integer, Float> sonAci = new HashMap<>();

    public static float yatis(Player oyuncu) {
        return yatislar.getOrDefault(oyuncu.m_19879_(), 0f);
    }

    public static boolean cekicUcusu(Player oyuncu) {
        return FirtinaCekici.ucusAcikMi(FirtinaCekici.eldeki(oyuncu));
    }

    public static float egim(Player oyuncu) {
        return egimler.getOrDefault(oyuncu.m_19879_(), 0f);
    }

    /**
     * Converts a body yaw in degrees to radians and returns the horizontal facing vector for it,
     * with y fixed at 0.
     */
    private static Vec3 ileri(float govdeAcisi) {
        float r = govdeAcisi * 0.017453292f;
        return new Vec3(-Mth.m_14031_(r), 0, Mth.m_14089_(r));
    }

    /** Gerçek yatay hareket yönü (varsa), yoksa gövdenin ileri yönü. */
    private static Vec3 egimYonu(Player oyuncu, float govdeAcisi) {
        Vec3 h = oyuncu.m_20184_();
        Vec3 yatay = new Vec3(h.f_82479_, 0, h.f_82481_);
        // The threshold is written as 0.05 squared. Below that much horizontal motion, the body
        // facing supplies the direction instead.
        return yatay.m_82556_() > 0.05 * 0.05 ? yatay.m_82541_() : ileri(govdeAcisi);
    }

    /**
     * The target starts from horizontal speed relative to TAM_HIZ, capped at the style's maximum.
     * Fast flight replaces it with 87, then a vertical term and a dive floor are added, and the
     * result is bounded to 0..88. Example for DINAMO at horizontal speed 0.4: 0.4 / 0.8 = 0.5,
     * times 75 gives 37.5.
     */
    private static float hedefEgim(Player oyuncu) {
        Vec3 h = oyuncu.m_20184_();
        double yatay = Math.sqrt(h.f_82479_ * h.f_82479_ + h.f_82481_ * h.f_82481_);
        // Tarza göre azami eğim açısı.
        float azami = switch (tarz(oyuncu)) {
            case TUFAN -> 82f;
            case GOLGE -> 68f;
            case KAOS -> 48f;
            default -> 75f;
        };
        float hedef = (float) Math.min(1.0, yatay / TAM_HIZ) * azami;
        // Fast flight overrides the speed-based value with a fixed 87 once horizontal speed
        // exceeds 0.2. The vertical term is then scaled by 87 / azami, so before the final bound
        // it can exceed the style cap.
        if (hizliUcus(oyuncu) && yatay > 0.2) hedef = 87f;
        // Dikey hıza göre ek eğim; mevcut eğim oranıyla ölçeklenir.
        hedef += (float) Mth.m_14008_(-h.f_82480_ * 40.0, -25f, 15f)
                * (hedef / azami);
        // Hızlı dalışta en az belirli bir öne eğim.
        if (h.f_82480_ < -0.3) hedef = Math.max(hedef, (float) Math.min(60, (-h.f_82480_ - 0.3) * 120));
        // The dive floor applies below -0.3 vertical speed. At -0.5 it is (0.5 - 0.3) * 120 = 24,
        // so a slow diver still tilts at least 24 degrees, and the min caps the floor at 60.
        return Mth.m_14036_(hedef, 0f, 88f);
    }

    @SubscribeEvent
    public static void oyuncuCizilmeden(RenderPlayerEvent.Pre event) {
        // The push runs before and outside the wrapped body, so it happens even when the body
        // returns early. That keeps one push for each pop in Post, and the pop undoes everything
        // the body applies.
        event.getPoseStack().m_85836_(); // Post'taki pop ile her koşulda eşli
        Guvenli.calistir("Uçuş eğimi", Minecraft.m_91087_().f_91074_,
                () -> oyuncuCizilmedenIc(event));
    }

    /**
     * Transforms are applied in a fixed order: state smoothing, pose spins, speed lean, size
     * scales, wolf posture, landing crouch, takeoff squash, then the flight tilt and roll. Each
     * multiplies onto the same pose stack, so every later rotation pivots in the already scaled
     * and rotated frame, and reordering changes the picture.
     */
    private static void oyuncuCizilmedenIc(RenderPlayerEvent.Pre event) {
        Player oyuncu = event.getEntity();
        boolean ucuyor = ucuyorMu(oyuncu);

        // Hedef eğime yumuşakça yaklaş; uçmuyorken düzel.
        float egim = egimler.getOrDefault(oyuncu.m_19879_(), 0f);
        // Moves toward the target with weight 0.12 on every rendered frame, so convergence follows
        // the frame rate. When not flying the target is 0, so the tilt decays instead of snapping
        // back.
        egim = Mth.m_14179_(0.12f, egim, ucuyor ? hedefEgim(oyuncu) : 0f);
        egimler.put(oyuncu.m_19879_(), egim);
        float hizli = hizlilar.getOrDefault(oyuncu.m_19879_(), 0f);
        hizlilar.put(oyuncu.m_19879_(), Mth.m_14179_(0.15f, hizli,
                hizliUcus(oyuncu) ? 1f : 0f));
        // Gövde açısındaki değişimden dönüşe doğru yatış.
        float aci = oyuncu.f_20883_;
        // Yaw change since the last rendered frame, wrapped by m_14177_. A player's first frame
        // defaults to the current yaw, giving 0.
        float fark = Mth.m_14177_(aci
                - sonAci.getOrDefault(oyuncu.m_19879_(), aci));
        sonAci.put(oyuncu.m_19879_(), aci);
        float yatis = yatislar.getOrDefault(oyuncu.m_19879_(), 0f);
        // The roll target is the yaw change times 4 within -30..30, scaled by min(1, egim / 30),
        // so a barely tilted flyer banks little. At egim 15, a yaw change of 5 gives 20 * 0.5 = 10
        // degrees.
        yatis = Mth.m_14179_(0.10f, yatis, ucuyor
                ? Mth.m_14036_(fark * 4f, -30f, 30f)
                * Math.min(1f, egim / 30f) : 0f);
        yatislar.put(oyuncu.m_19879_(), yatis);
        PoseStack ps = event.getPoseStack();

        // Poz 7: tam tur dönüş (ease-in-out cubic).
        float kuyrukT = GorselCizici.pozIlerleme(oyuncu, (byte) 7);
        if (kuyrukT >= 0f) {
            // Cubic ease-in-out: kuyrukT 0.25 gives 4 * 0.015625 = 0.0625 of the full turn, and
            // 0.75 gives 1 - 0.125 / 2 = 0.9375.
            float e = kuyrukT < 0.5f ? 4f * kuyrukT * kuyrukT * kuyrukT
                    : 1f - (float) Math.pow(-2f * kuyrukT + 2f, 3) / 2f;
            ps.m_252781_(Axis.f_252436_.m_252977_(-360f * e));
        }

        // Poz 11: dans dönüşü (ease-out).
        float dans = GorselCizici.pozIlerleme(oyuncu, (byte) 11);
        if (dans >= 0f) {
            // Quadratic ease-out: dans 0.5 gives 0.75 of the full turn.
            float e = 1f - (1f - dans) * (1f - dans);
            ps.m_252781_(Axis.f_252436_.m_252977_(-360f * e));
        }

        // Hız eğimi: uçmuyorken gövde yönüne doğru eğilir.
        float blur = HizGorunum.egim(oyuncu, event.getPartialTick());
        // Applies only when not flying, so this lean never stacks with the flight tilt applied at
        // the end.
        if (blur > 0.5f && !ucuyor) {
            float govdeB = Mth.m_14189_(event.getPartialTick(), oyuncu.f_20884_, oyuncu.f_20883_);
            Vec3 blurIleri = ileri(govdeB);
            ps.m_85837_(0, 0.9, 0);
            // The axis (z, 0, -x) of the facing vector lies flat and at right angles to it, so the
            // model tips along its facing. The surrounding 0.9 offsets set the height of the
            // pivot.
            ps.m_252781_(new Quaternionf().rotationAxis(
                    blur * 0.017453292f, (float) blurIleri.f_82481_, 0f, (float) -blurIleri.f_82479_));
            ps.m_85837_(0, -0.9, 0);
        }

        // Mark 5 zırh: ilerlemeye göre en fazla 1.45× büyüme.
        ItemStack gogusZirhi = oyuncu.m_6844_(EquipmentSlot.CHEST);
        if (MucitZirhi.mark(gogusZirhi) == 5) {
            float t = MucitZirhi.ilerleme(gogusZirhi, oyuncu.m_9236_().m_46467_(),
                    event.getPartialTick());
            if (t > 0f) {
                // Smoothstep of progress: t 0.5 gives 0.5, so the scale is 1 + 0.45 * 0.5 = 1.225,
                // reaching 1.45 at t 1.
                float e = t * t * (3f - 2f * t);
                float olcek = 1f + (1.45f - 1f) * e;
                ps.m_85841_(olcek, olcek, olcek);
            }
        }

        // Form dönüşümü: büyüme + sönümlenen nabız.
        float donusum = OfkeSistemi.donusumIlerleme(oyuncu);
        if (donusum > 0f) {
            float e = 1f - (1f - donusum) * (1f - donusum);
            // The pulse is multiplied by (1 - donusum), so it fades and is 0 once the change
            // completes. At donusum 1 the scale settles at exactly 1.4.
            float nabiz = donusum < 1f ? 0.040f * Mth.m_14031_(donusum * 30f) * (1f - donusum) : 0f;
            float olcek = 1f + (1.4f - 1f) * e + nabiz;
            ps.m_85841_(olcek, olcek, olcek);
        }

        // Kurt formu tam gövde ölçeğiyle büyür.
        float kurt = KurtGucu.ilerleme(oyuncu, event.getPartialTick());
        if (kurt > 0f) {
            float e = 1f - (1f - kurt) * (1f - kurt);
            // Dönüşüm sürerken hafif titreme.
            float titre = kurt < 1f ? 0.03f * Mth.m_14031_(kurt * 40f) * (1f - kurt) : 0f;
            // At full wolf progress e is 1 and the tremor is 0, giving 1.12. These scales
            // multiply, so the wolf, dragon and form scales stack when several apply.
            float olcek = 1f + 0.12f * e + titre;
            ps.m_85841_(olcek, olcek, olcek);
        }

        float ejder = EjderGucu.ilerleme(oyuncu, event.getPartialTick());
        // Needs both progress and the active power, so leftover progress after the power ends adds
        // nothing. Full progress gives 1.10.
        if (ejder > 0f && Gucler.EJDER.aktifMi(oyuncu)) {
            float e = 1f - (1f - ejder) * (1f - ejder);
            float olcek = 1f + 0.10f * e;
            ps.m_85841_(olcek, olcek, olcek);
        }

        // Kurt koşusu: ileri eğilme + zıplama; yoğunluk yumuşakça değişir.
        float pt0 = event.getPartialTick();
        float kurtIl = KurtGucu.ilerleme(oyuncu, pt0);
        // Running posture is targeted only at full wolf form, while m_20142_ holds, not flying and
        // m_20069_ false. The intensity moves toward that target with weight 0.15 per frame and is
        // stored even when kurtIl is 0.
        float kurtHedef = kurtIl >= 1f && oyuncu.m_20142_() && !ucuyor && !oyuncu.m_20069_()
                ? 1f : 0f;
        float kurtKosuOran = Mth.m_14179_(0.15f,
                kurtKosulari.getOrDefault(oyuncu.m_19879_(), 0f), kurtHedef);
        kurtKosulari.put(oyuncu.m_19879_(), kurtKosuOran);
        if (kurtIl > 0f) {
            float govdeK = Mth.m_14189_(pt0, oyuncu.f_20884_, oyuncu.f_20883_);
            Vec3 kurtIleri = ileri(govdeK);
            float aciK = 0f;
            float zipla = 0f;
            // Dönüşüm sırasında öne bükülme ve yalpa.
            if (kurtIl < 1f) {
                float t = oyuncu.f_19797_ + pt0;
                // bukulme is derived from kurtIl times pi. It scales both the forward bend (28
                // degrees plus a wobble of up to 9) and a small sideways sway about the vertical
                // axis.
                float bukulme = Mth.m_14031_(kurtIl * 3.1415927f);
                aciK += 28f * bukulme + Mth.m_14031_(t * 1.9f) * Mth.m_14031_(t * 0.47f) * 9f * bukulme;
                ps.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14031_(t * 2.3f) * 4f * bukulme));
            }
            if (kurtKosuOran > 0.01f) {
                float faz = oyuncu.f_267362_.m_267590_(pt0) * 0.6662f;
                aciK += (68f + Mth.m_14031_(faz * 2f + 0.6f) * 6f) * kurtKosuOran; // ileri eğil
                zipla = Math.max(0f, Mth.m_14031_(faz - 0.4f)) * 0.16f * kurtKosuOran;
            }
            int poz = GorselCizici.poz(oyuncu);
            // Pose 4 adds 55 degrees of forward bend only while m_20096_ is false.
            if (poz == 4 && !oyuncu.m_20096_()) aciK += 55f;
            // Poz 5: gövde geri eğilir; başta ve sonda %15'lik geçişle.
            if (poz == 5) {
                float poz5t = GorselCizici.pozIlerleme(oyuncu, (byte) 5);
                // The ramp factor is 1 in the middle of the pose, rising over the first 0.15 and
                // falling over the last 0.15. poz5t 0.075 gives min(0.5, 1) = 0.5.
                float gecis = Mth.m_14036_(poz5t / 0.15f, 0f, 1f)
                        * Mth.m_14036_((1f - poz5t) / 0.15f, 0f, 1f);
                aciK -= (20f + Mth.m_14031_((oyuncu.f_19797_ + pt0) * 0.35f) * 3f) * gecis;
            }
            if (Math.abs(aciK) > 0.1f || zipla > 0f) {
                // Running drops the model by up to 0.32 at full intensity, lifted by the hop. The
                // pivot here is 0.75 high rather than the 0.9 used by the other leans.
                ps.m_252880_(0, zipla - 0.32f * kurtKosuOran, 0); // zıplama + çömelme
                ps.m_85837_(0, 0.75, 0);
                ps.m_252781_(new Quaternionf().rotationAxis(
                        aciK * 0.017453292f, (float) kurtIleri.f_82481_, 0f, (float) -kurtIleri.f_82479_));
                ps.m_85837_(0, -0.75, 0);
            }
        }

        // İniş çökmesi: aşağı iner ve öne eğilir.
        float inis = cokme(inisOrani(oyuncu, pt0));
        // Guarded by !ucuyor, so lifting off again stops the crouch at once. At full cokme the
        // model sinks 0.42 and leans 22 degrees along its facing.
        if (inis > 0f && !ucuyor) {
            float govdeInis = Mth.m_14189_(pt0, oyuncu.f_20884_, oyuncu.f_20883_);
            Vec3 inisIleri = ileri(govdeInis);
            ps.m_252880_(0, -0.42f * inis, 0);
            ps.m_85837_(0, 0.9, 0);
            ps.m_252781_(new Quaternionf().rotationAxis(
                    (22f * inis) * 0.017453292f, (float) inisIleri.f_82481_, 0f, (float) -inisIleri.f_82479_));
            ps.m_85837_(0, -0.9, 0);
        }

        // Kalkış: önce basılma, sonra uzama (hacmi koruyacak şekilde yanlar daralır).
        float kalkis = kalkisOrani(oyuncu, pt0);
        if (kalkis >= 0f) {
            // The first 30 percent uses a negative amplitude of 0.070 (squash) and the rest a
            // positive 0.090 (stretch). X and Z use 1 - 0.5 * sikma, so at sikma 0.09 the height
            // is 1.09 and the sides are 0.955, roughly keeping volume.
            float sikma = kalkis < 0.3f
                    ? -0.070f * Mth.m_14031_(kalkis / 0.3f * 3.1415927f)
                    : 0.090f * Mth.m_14031_((kalkis - 0.3f) / 0.7f * 3.1415927f);
            ps.m_85841_(1f - 0.5f * sikma, 1f + sikma, 1f - 0.5f * sikma);
        }

        // Past this point the code runs while flying, and after flight for as long as the decaying
        // tilt is still 0.5 or more. The model therefore eases upright instead of snapping.
        if (!ucuyor && egim < 0.5f) return;

        // Uçarken yürüme salınımı yok; hafif süzülme dalgası eğim arttıkça kaybolur.
        if (ucuyor) {
            oyuncu.f_267362_.m_267771_(0f);
            float zamanN = oyuncu.f_19797_ + pt0;
            // durgun is 1 upright and 0 at MAX_EGIM. The sway uses max(0, durgun), so it is 0 past
            // 75 degrees, and it changes only the local yatis, not the stored roll.
            float durgun = 1f - egim / MAX_EGIM;
            ps.m_252880_(0f, Mth.m_14031_(zamanN * 0.12f) * 0.06f * durgun, 0f);
            yatis += Mth.m_14031_(zamanN * 0.07f) * 2.5f * Math.max(0f, durgun);
        }

        float govde = Mth.m_14189_(event.getPartialTick(), oyuncu.f_20884_, oyuncu.f_20883_);
        // The tilt follows actual horizontal motion, so flying sideways or backwards leans into
        // that motion rather than along the body facing.
        Vec3 egimYon = egimYonu(oyuncu, govde);
        ps.m_85837_(0, 0.9, 0);
        // Asıl eğim: ileri yaslanma (hareket yönüne)
        ps.m_252781_(new Quaternionf().rotationAxis(
                egim * 0.017453292f, (float) egimYon.f_82481_, 0f, (float) -egimYon.f_82479_));
        // Yatış: dönüşe yatma (hareket ekseninde)
        if (Math.abs(yatis) > 0.5f) {
            // Roll uses the motion direction itself (x, 0, z) as its axis, at right angles to the
            // tilt axis. Rolls under 0.5 degrees are skipped.
            ps.m_252781_(new Quaternionf().rotationAxis(
                    yatis * 0.017453292f, (float) egimYon.f_82479_, 0f, (float) egimYon.f_82481_));
        }
        ps.m_85837_(0, -0.9, 0);
    }

    @SubscribeEvent
    public static void oyuncuCizildikten(RenderPlayerEvent.Post event) {
        // Pops the push from oyuncuCizilmeden. The two handlers must stay balanced or the pose
        // stack carries over into later rendering.
        event.getPoseStack().m_85849_(); // Pre'deki push ile eşli
    }

    @SubscribeEvent
    public static void istemciTick(TickEvent.PlayerTickEvent event) {
        Guvenli.calistir("İtici ateşi", Minecraft.m_91087_().f_91074_,
                () -> istemciTickIc(event));
    }

    /**
     * Acts only in the END phase and only when the level's f_46443_ flag is set. Pruning runs only
     * on the local player's tick, so it happens once per tick rather than once per player.
     */
    private static void istemciTickIc(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !event.player.m_9236_().f_46443_) return;
        Player oyuncu = event.player;
        if (oyuncu == Minecraft.m_91087_().f_91074_) temizle(oyuncu.m_9236_());
        if (OfkeSistemi.devMi(oyuncu)) {
            devParcaciklari(oyuncu);
        }

        int id = oyuncu.m_19879_();
        boolean ucuyor = ucuyorMu(oyuncu);
        // Read before the put below, so it holds the previous tick's state.
        boolean once = oncekiUcus.getOrDefault(id, false);

        // Kalkış/iniş geçişleri ve tırmanış durumu.
        oncekiUcus.put(id, ucuyor);
        if (ucuyor) {
            sonTarz.put(id, tarz(oyuncu));
            Vec3 hv2 = oyuncu.m_20184_();
            // Yumuşatılmış dikey hız: tek karelik sıçramalar iniş kararını bozmasın.
            sonDikey.put(id, sonDikey.getOrDefault(id, 0f) * 0.6f + (float) hv2.f_82480_ * 0.4f);
            // Tırmanış: yatay hız düşük ve yukarı çıkılıyorsa.
            float hedefT = hv2.m_165924_() < 0.3 ? Mth.m_14036_(((float) hv2.f_82480_ - 0.12f) / 0.25f, 0f, 1f) : 0f;
            tirmanislar.put(id, Mth.m_14179_(0.2f, tirmanislar.getOrDefault(id, 0f), hedefT)); // yumuşak aç/kapat
            // On the takeoff edge, stores the start tick for kalkisOrani, cancels any landing
            // still playing and spawns the takeoff effect once.
            if (!once) {
                kalkislar.put(id, oyuncu.f_19797_);
                inisler.remove(id);
                kalkisEfekti(oyuncu);
            }
        } else {
            tirmanislar.remove(id);
            // Uçuştan yere inildiyse ve iniş sert ya da eğimliyse iniş animasyonu + efekt.
            if (once && oyuncu.m_20096_()) {
                float dikeyHiz = sonDikey.getOrDefault(id, 0f);
                if (dikeyHiz < -0.15f || egimler.getOrDefault(id, 0f) > 35f) {
                    inisler.put(id, oyuncu.f_19797_);
                    // Strength is min(1, 0.4 - 1.5 * dikeyHiz): a smoothed -0.2 gives 0.7, and
                    // -0.4 or faster gives 1. A landing triggered only by tilt over 35 while
                    // rising at 0.1 gives 0.25.
                    inisEfekti(oyuncu, sonTarz.getOrDefault(id, Tarz.DINAMO),
                            Math.min(1f, -dikeyHiz * 1.5f + 0.4f));
                }
            }
            sonDikey.remove(id);
        }

        if (!ucuyor) return;
        // From here on the work is particles only. The stored egim is read, so tick particles
        // follow the last rendered tilt.
        float egimRad = egimler.getOrDefault(oyuncu.m_19879_(), 0f) * 0.017453292f;
        Vec3 egimYon = egimYonu(oyuncu, oyuncu.f_20883_);
        Vec3 govdeIleri = ileri(oyuncu.f_20883_);

        // Horizontal vector at right angles to the body facing, used to place wingtip and palm
        // particles on either side.
        Vec3 sag = new Vec3(-govdeIleri.f_82481_, 0, govdeIleri.f_82479_);
        Vec3 gogus = oyuncu.m_20182_().m_82520_(0, 0.9, 0);
        // Down axis of the tilted body. It points straight down at egim 0 and tips back against
        // the motion as egim grows; at 30 degrees it is 0.866 down and 0.5 opposite egimYon.
        Vec3 asagi = new Vec3(0, -Math.cos(egimRad), 0).m_82546_(egimYon.m_82490_(Math.sin(egimRad)));
        Vec3 hiz = oyuncu.m_20184_();
        boolean hizli = hizliUcus(oyuncu);

        // Hızlı uçuşa girildiği an tek seferlik geçiş halkası.
        boolean once2 = sonHizli.getOrDefault(oyuncu.m_19879_(), false);
        sonHizli.put(oyuncu.m_19879_(), hizli);
        // Fires on the rising edge of fast flight, and only if the m_82556_ measure of velocity
        // exceeds 0.2 on that same tick; otherwise the ring is skipped for that burst.
        if (hizli && !once2 && hiz.m_82556_() > 0.2) {
            hizGecisi(oyuncu, gogus, hiz);
        }

        Tarz t = tarz(oyuncu);

        if (t == Tarz.TUFAN) {
            simsekIzi(oyuncu, gogus, asagi, egimYon);
            if (hizli) {
                // Offsetting by minus one tick of velocity drops the spark about where the chest
                // was a tick earlier.
                oyuncu.m_9236_().m_7106_(ParticleTypes.f_175830_,
                        gogus.f_82479_ - hiz.f_82479_, gogus.f_82480_ - hiz.f_82480_, gogus.f_82481_ - hiz.f_82481_,
                        0, 0, 0);
            }
        } else if (t == Tarz.GOLGE) {
            golgeIzi(oyuncu, gogus, asagi, hiz);
            if (hizli) golgeIzi(oyuncu, gogus, asagi, hiz); // hızlıyken çift iz
        } else if (t == Tarz.GUNES) {
            Level seviye = oyuncu.m_9236_();
            Vec3 ayak = gogus.m_82549_(asagi.m_82490_(1.2));
            if (oyuncu.f_19797_ % 2 == 0)
                seviye.m_7106_(ParticleTypes.f_175834_,
                        ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, -hiz.f_82479_ * 0.05, -0.02, -hiz.f_82481_ * 0.05);
            if (hizli || hiz.m_82556_() > 0.40) {
                seviye.m_7106_(ParticleTypes.f_123744_,
                        gogus.f_82479_ - hiz.f_82479_, gogus.f_82480_ - hiz.f_82480_, gogus.f_82481_ - hiz.f_82481_,
                        -hiz.f_82479_ * 0.05, -hiz.f_82480_ * 0.05, -hiz.f_82481_ * 0.05);
                seviye.m_7106_(ParticleTypes.f_123810_,
                        gogus.f_82479_ - hiz.f_82479_ * 1.5, gogus.f_82480_ - hiz.f_82480_ * 1.5,
                        gogus.f_82481_ - hiz.f_82481_ * 1.5, 0, 0, 0);
            }
        } else if (t == Tarz.YEL) {
            // Kanat uçlarından iz.
            if (hiz.m_82556_() > 0.25 && (hizli || oyuncu.f_19797_ % 2 == 0)) {
                // Two passes, i = -1 and 1, place one particle 1.6 to each side along sag, raised
                // 0.4 and pulled 0.4 back along egimYon. Slow flight emits only on even ticks.
                for (int i = -1; i <= 1; i += 2) {
                    Vec3 uc = gogus.m_82549_(sag.m_82490_(i * 1.6)).m_82520_(0, 0.4, 0)
                            .m_82546_(egimYon.m_82490_(0.4));
                    oyuncu.m_9236_().m_7106_(ejderUcusu(oyuncu)
                                    ? ParticleTypes.f_123762_
                                    : ParticleTypes.f_123796_,
                            uc.f_82479_, uc.f_82480_, uc.f_82481_,
                            -hiz.f_82479_ * 0.1, -hiz.f_82480_ * 0.1, -hiz.f_82481_ * 0.1);
                }
            }
        } else {
            // İtici sesi: oyuncu başına tek ses, bitmişse yenilenir.
            IticiSesi ses = iticiSesleri.get(oyuncu.m_19879_());
            // This else branch covers DINAMO, KAOS and YEMIN. One IticiSesi is kept per player,
            // and a new one is queued only when none exists or the stored one reports m_7801_, so
            // repeated ticks do not layer copies.
            if (ses == null || ses.m_7801_()) {
                ses = new IticiSesi(oyuncu);
                iticiSesleri.put(oyuncu.m_19879_(), ses);
                Minecraft.m_91087_().m_91106_().m_120367_(ses);
            }

            // Ayak altı ve avuçlardan itici parçacıkları.
            Vec3 ayak = gogus.m_82549_(asagi.m_82490_(1.25));
            Level level = oyuncu.m_9236_();
            // Fast flight emits every tick from the feet and from both palms, 0.42 to each side
            // and 0.75 down the body. Otherwise only flights where m_20142_ holds emit, and only
            // on even ticks.
            if (hizli) {
                level.m_7106_(ParticleTypes.f_123796_,
                        ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, -hiz.f_82479_ * 0.08, -hiz.f_82480_ * 0.08, -hiz.f_82481_ * 0.08);
                for (int i = -1; i <= 1; i += 2) {
                    Vec3 avuc = gogus.m_82549_(sag.m_82490_(i * 0.42)).m_82549_(asagi.m_82490_(0.75));
                    level.m_7106_(ParticleTypes.f_123810_,
                            avuc.f_82479_, avuc.f_82480_, avuc.f_82481_, -hiz.f_82479_ * 0.03, -hiz.f_82480_ * 0.03, -hiz.f_82481_ * 0.03);
                }
            } else if (oyuncu.m_20142_() && oyuncu.f_19797_ % 2 == 0) {
                level.m_7106_(ParticleTypes.f_123810_,
                        ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, -hiz.f_82479_ * 0.05, -hiz.f_82480_ * 0.05, -hiz.f_82481_ * 0.05);
            }
        }
    }

    /** Seviyede artık bulunmayan varlıkların kayıtlarını siler. */
    private static void temizle(Level level) {
        for (Map<Integer, ?> m : List.of(egimler, hizlilar, sonHizli, yatislar, kalkislar, inisler,
                oncekiUcus, sonDikey, tirmanislar, sonTarz, kurtKosulari, iticiSesleri, sonAci)) {
            // Keys whose id no longer resolves through level.m_6815_ are dropped from every
            // per-player map, iticiSesleri included. A new map must be added to this list or it
            // keeps entries for players who are gone.
            m.keySet().removeIf(id -> level.m_6815_(id) == null);
        }
    }

    /** Kalkış anında tarza göre parçacık halkası + ses. */
    private static void kalkisEfekti(Player oyuncu) {
        // Uses the style at the moment of takeoff. GOLGE while m_20145_ holds produces nothing,
        // neither ring nor sound.
        Level level = oyuncu.m_9236_();
        Tarz t = tarz(oyuncu);
        // Görünmez gölge uçuşunda efekt yok.
        if (t == Tarz.GOLGE && oyuncu.m_20145_()) return;
        Vec3 ayak = oyuncu.m_20182_().m_82520_(0, 0.1, 0);
        ParticleOptions parcacik = switch (t) {
            case TUFAN -> ParticleTypes.f_175830_;
            case GOLGE -> ParticleTypes.f_123755_;
            case GUNES -> ParticleTypes.f_123744_;
            default -> ParticleTypes.f_123796_;
        };
        // Twenty particles evenly spaced on a 0.4 radius around the feet, each pushed outward at
        // 0.28 along its own direction.
        for (int i = 0; i < 20; i++) {
            double ac = 6.283185307179586 * i / 20;
            double cx = Math.cos(ac), cz = Math.sin(ac);
            level.m_7106_(parcacik, ayak.f_82479_ + cx * 0.4, ayak.f_82480_, ayak.f_82481_ + cz * 0.4,
                    cx * 0.28, 0.02, cz * 0.28);
        }
        SoundSource src = SoundSource.PLAYERS;
        // Adds extra particles and a sound per style. KAOS and YEMIN fall to the empty default and
        // get only the ring.
        switch (t) {
            case TUFAN -> {
                level.m_7106_(ParticleTypes.f_123747_, ayak.f_82479_, ayak.f_82480_ + 0.3, ayak.f_82481_, 0, 0, 0);
                level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, SoundEvents.f_12521_, src, 0.35f, 1.7f, false); }
            case GOLGE -> { // dumanlı "puf"
                for (int i = 0; i < 10; i++) level.m_7106_(ParticleTypes.f_123765_,
                        ayak.f_82479_, ayak.f_82480_ + 0.2, ayak.f_82481_, (level.f_46441_.m_188500_() - 0.5) * 0.3, 0.05, (level.f_46441_.m_188500_() - 0.5) * 0.3);
                level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, SoundEvents.f_12232_, src, 0.7f, 1.3f, false); }
            case YEL -> level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, SoundEvents.f_11893_, src, 0.6f, 1.5f, false);
            case GUNES -> { level.m_7106_(ParticleTypes.f_123747_, ayak.f_82479_, ayak.f_82480_ + 0.3, ayak.f_82481_, 0, 0, 0);
                level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, SoundEvents.f_11874_, src, 0.7f, 0.8f, false); }
            case DINAMO -> {
                for (int i = 0; i < 8; i++) level.m_7106_(ParticleTypes.f_123744_,
                        ayak.f_82479_, ayak.f_82480_ + 0.1, ayak.f_82481_, (level.f_46441_.m_188500_() - 0.5) * 0.2, -0.05, (level.f_46441_.m_188500_() - 0.5) * 0.2);
                level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, SoundEvents.f_11932_, src, 0.9f, 0.55f, false); }
            default -> {
            }
        }
    }

    /** Yere iniş efekti: zemin blok parçacıkları, toz halkası, ses ve (yerelde) kamera sarsıntısı. */
    private static void inisEfekti(Player oyuncu, Tarz t, float guc) {
        // guc in 0..1 scales particle speeds and sound volumes. The style comes from sonTarz
        // because no style applies on the ground.
        Level level = oyuncu.m_9236_();
        Vec3 ayak = oyuncu.m_20182_().m_82520_(0, 0.05, 0);
        // Reads the block under the player's position. When it passes m_60795_ the block-particle
        // ring is skipped, while the 16-particle dust ring always spawns.
        BlockState zemin = level.m_8055_(oyuncu.m_20183_().m_7495_());
        if (!zemin.m_60795_()) {
            BlockParticleOption blok = new BlockParticleOption(ParticleTypes.f_123794_, zemin);
            for (int i = 0; i < 26; i++) {
                double ac = 6.283185307179586 * i / 26;
                double cx = Math.cos(ac), cz = Math.sin(ac);
                level.m_7106_(blok, ayak.f_82479_ + cx * 0.6, ayak.f_82480_ + 0.05, ayak.f_82481_ + cz * 0.6,
                        cx * 0.35 * guc, 0.25 * guc, cz * 0.35 * guc);
            }
        }
        for (int i = 0; i < 16; i++) {
            double ac = 6.283185307179586 * i / 16;
            double cx = Math.cos(ac), cz = Math.sin(ac);
            level.m_7106_(t == Tarz.GOLGE ? ParticleTypes.f_123755_
                            : ParticleTypes.f_123759_,
                    ayak.f_82479_ + cx * 0.5, ayak.f_82480_ + 0.1, ayak.f_82481_ + cz * 0.5,
                    cx * 0.22 * guc, 0.01, cz * 0.22 * guc);
        }
        if (t == Tarz.TUFAN) {
            level.m_7106_(ParticleTypes.f_123747_,
                    ayak.f_82479_, ayak.f_82480_ + 0.2, ayak.f_82481_, 0, 0, 0);
        }
        SoundSource src = SoundSource.PLAYERS;
        // Volume 0.9 * guc + 0.2 keeps the thud audible even at guc 0.25, giving 0.425.
        level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_,
                SoundEvents.f_12319_, src, 0.9f * guc + 0.2f, 0.7f, false);
        if (t == Tarz.DINAMO)
            level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_,
                    SoundEvents.f_11668_, src, 0.25f * guc, 0.55f, false);
        if (t == Tarz.TUFAN) {
            level.m_7785_(ayak.f_82479_, ayak.f_82480_, ayak.f_82481_,
                    SoundEvents.f_12089_, src, 0.4f * guc, 1.6f, false);
        }
        // Camera shake applies only to the local player, from 0.15 at guc 0 up to 0.4 at guc 1.
        if (oyuncu == Minecraft.m_91087_().f_91074_)
            KameraSarsintisi.ekle(0.15f + 0.25f * guc);
    }

    /** Hızlı uçuşa geçiş halkası: hareket yönüne dik düzlemde parçacık çemberi + ses. */
    private static void hizGecisi(Player oyuncu, Vec3 gogus, Vec3 hiz) {
        // Called only from the tick handler after its speed check, so hiz is not zero here.
        Level level = oyuncu.m_9236_();
        Tarz t = tarz(oyuncu);
        // Görünmez gölge uçuşunda efekt yok.
        if (t == Tarz.GOLGE && oyuncu.m_20145_()) return;
        Vec3 yon = hiz.m_82541_();
        // Builds two axes across the motion: the first from yon and world up, and the second from
        // yon and the first. When yon is within about 26 degrees of vertical (|y| of 0.9 or more),
        // the first axis becomes (1, 0, 0) instead.
        Vec3 dikA = Math.abs(yon.f_82480_) < 0.9 ? yon.m_82537_(new Vec3(0, 1, 0)).m_82541_() : new Vec3(1, 0, 0);
        Vec3 dik2 = yon.m_82537_(dikA).m_82541_();
        ParticleOptions parcacik = switch (t) {
            case TUFAN -> ParticleTypes.f_175830_;
            case GOLGE -> ParticleTypes.f_123755_;
            case GUNES -> ParticleTypes.f_123744_;
            default -> ParticleTypes.f_123796_;
        };
        // Spawns 28 particles on a 0.6 radius ring around the chest, moving outward at 0.35 and
        // slightly back against the motion. GOLGE adds a puff on every even index, 14 in all.
        for (int i = 0; i < 28; i++) {
            double af = 6.283185307179586 * i / 28;
            Vec3 ofs = dikA.m_82490_(Math.cos(af)).m_82549_(dik2.m_82490_(Math.sin(af)));
            Vec3 p = gogus.m_82549_(ofs.m_82490_(0.6));
            level.m_7106_(parcacik, p.f_82479_, p.f_82480_, p.f_82481_,
                    ofs.f_82479_ * 0.35 - yon.f_82479_ * 0.1, ofs.f_82480_ * 0.35 - yon.f_82480_ * 0.1,
                    ofs.f_82481_ * 0.35 - yon.f_82481_ * 0.1);
            if (t == Tarz.GOLGE && i % 2 == 0)
                level.m_7106_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_,
                        ofs.f_82479_ * 0.2, ofs.f_82480_ * 0.2, ofs.f_82481_ * 0.2);
        }
        SoundSource src = SoundSource.PLAYERS;
        switch (t) {
            case TUFAN -> { level.m_7106_(ParticleTypes.f_123747_, gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, 0, 0, 0);
                level.m_7785_(gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, SoundEvents.f_12089_, src, 0.8f, 1.4f, false); }
            case GOLGE -> level.m_7785_(gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, SoundEvents.f_12232_, src, 1.0f, 0.60f, false);
            case YEL -> level.m_7785_(gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, SoundEvents.f_12230_, src, 1.4f, 0.70f, false);
            case GUNES -> { level.m_7106_(ParticleTypes.f_123747_, gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, 0, 0, 0);
                level.m_7785_(gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, SoundEvents.f_11705_, src, 1.0f, 0.60f, false); }
            case DINAMO -> {
                level.m_7106_(ParticleTypes.f_123747_, gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, 0, 0, 0);
                level.m_7785_(gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, SoundEvents.f_11930_, src, 1.2f, 0.60f, false);
                level.m_7785_(gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, SoundEvents.f_11932_, src, 1.0f, 0.70f, false);
            }
            default -> {
            }
        }
    }

    private static final DustParticleOptions GOLGE_TOZU =
            new DustParticleOptions(new Vector3f(0.35f, 0.15f, 0.55f), 1.6f);

    /**
     * Gölge izi — oyuncunun arkasında duman ve mor toz bırakır. Yerel oyuncunun
     * birinci şahıs bakışında iz daha geriden çıkar, yavaşken hiç çıkmaz.
     */
    private static void golgeIzi(Player oyuncu, Vec3 gogus, Vec3 asagi, Vec3 hiz) {
        // Returns while m_20145_ holds, matching the takeoff and fast-flight effects for the same
        // case.
        if (oyuncu.m_20145_()) return; // görünmezken iz yok
        Level level = oyuncu.m_9236_();
        RandomSource rastgele = level.f_46441_;

        Minecraft mc = Minecraft.m_91087_();
        // True for the local player in the camera mode that m_90612_ reports. The trail then
        // starts 1.6 behind instead of 0.8 and stops below horizontal speed 0.15.
        boolean benimBakisim = oyuncu == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();

        double yatayHiz = Math.sqrt(hiz.f_82479_ * hiz.f_82479_ + hiz.f_82481_ * hiz.f_82481_);
        if (benimBakisim && yatayHiz < 0.15) return;

        // With almost no horizontal motion the back vector is zero, so the trail sits under the
        // body instead of behind it.
        Vec3 geri = yatayHiz > 0.01
                ? new Vec3(-hiz.f_82479_, 0, -hiz.f_82481_).m_82541_()
                : Vec3.f_82478_;
        Vec3 uc = gogus
                .m_82549_(asagi.m_82490_(0.9))
                .m_82549_(geri.m_82490_(benimBakisim ? 1.6 : 0.8))
                .m_82520_(0, -0.3, 0);

        level.m_7106_(ParticleTypes.f_123762_,
                uc.f_82479_ + (rastgele.m_188500_() - 0.5) * 0.4,
                uc.f_82480_ + (rastgele.m_188500_() - 0.5) * 0.3,
                uc.f_82481_ + (rastgele.m_188500_() - 0.5) * 0.4,
                geri.f_82479_ * 0.02, -0.01, geri.f_82481_ * 0.02);

        // Purple dust appears every third tick, and the extra puff has a 1 in 6 chance per call.
        // GOLGE calls this twice per tick in fast flight, doubling both.
        if (oyuncu.f_19797_ % 3 == 0) level.m_7106_(GOLGE_TOZU, uc.f_82479_, uc.f_82480_, uc.f_82481_, 0, 0, 0);

        if (rastgele.m_188503_(6) == 0)
            level.m_7106_(ParticleTypes.f_123765_,
                    uc.f_82479_, uc.f_82480_ - 0.2, uc.f_82481_,
                    geri.f_82479_ * 0.05, -0.05, geri.f_82481_ * 0.05);
    }

    /** Dev durumundaki oyuncunun çevresindeki parçacıklar. */
    private static void devParcaciklari(Player oyuncu) {
        Level level = oyuncu.m_9236_();
        RandomSource rastgele = level.f_46441_;
        // boy is a height factor: the smoke rises from 1.4 * 1.4 = 1.96 above m_20186_, and the
        // random sparks spread up to 1.8 * 1.4 = 2.52.
        double boy = 1.4f;
        if (oyuncu.f_19797_ % 2 == 0) {
            level.m_7106_(ParticleTypes.f_123762_,
                    oyuncu.m_20185_() + (rastgele.m_188500_() - 0.5) * 0.8,
                    oyuncu.m_20186_() + 1.4 * boy,
                    oyuncu.m_20189_() + (rastgele.m_188500_() - 0.5) * 0.8, 0, 0.03, 0);
        }
        // Yerde yürürken ayak izi parçacığı.
        if (oyuncu.m_20096_() && oyuncu.m_20184_().m_165925_() > 0.002 && oyuncu.f_19797_ % 4 == 0) {
            // A footprint particle spawns every fourth tick while m_20096_ holds and the m_165925_
            // speed measure exceeds 0.002.
            level.m_7106_(ParticleTypes.f_123756_,
                    oyuncu.m_20185_(), oyuncu.m_20186_() + 0.1, oyuncu.m_20189_(), 0, 0, 0);
        }
        if (rastgele.m_188503_(12) == 0) {
            level.m_7106_(ParticleTypes.f_123800_,
                    oyuncu.m_20185_() + (rastgele.m_188500_() - 0.5) * 0.6,
                    oyuncu.m_20186_() + rastgele.m_188500_() * 1.8 * boy,
                    oyuncu.m_20189_() + (rastgele.m_188500_() - 0.5) * 0.6, 0, 0, 0);
        }
    }

    private static final DustParticleOptions MOR_IZ =
            new DustParticleOptions(new Vector3f(0.65f, 0.45f, 1.0f), 1.2f);

    /**
     * Scatters three purple dust points along the tilted body, 0.3 to 1.0 down asagi with up to
     * 0.2 of jitter per axis, and one spark 1.1 ahead along the motion. m_20142_ adds a chest
     * spark on even ticks.
     */
    private static void simsekIzi(Player oyuncu, Vec3 gogus, Vec3 asagi, Vec3 yon) {
        Level level = oyuncu.m_9236_();
        // Gövde boyunca mor toz.
        for (int i = 0; i < 3; i++) {
            Vec3 nokta = gogus.m_82549_(asagi.m_82490_(0.3 + level.f_46441_.m_188500_() * 0.7))
                    .m_82520_((level.f_46441_.m_188500_() - 0.5) * 0.4,
                            (level.f_46441_.m_188500_() - 0.5) * 0.4,
                            (level.f_46441_.m_188500_() - 0.5) * 0.4);
            level.m_7106_(MOR_IZ, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_, 0, 0, 0);
        }
        // Öndeki uçta kıvılcım.
        Vec3 uc = gogus.m_82549_(yon.m_82490_(1.1)).m_82520_(0, 0.4, 0);
        level.m_7106_(ParticleTypes.f_175830_,
                uc.f_82479_, uc.f_82480_, uc.f_82481_,
                (level.f_46441_.m_188500_() - 0.5) * 0.3, (level.f_46441_.m_188500_() - 0.5) * 0.3,
                (level.f_46441_.m_188500_() - 0.5) * 0.3);
        if (oyuncu.m_20142_() && oyuncu.f_19797_ % 2 == 0) {
            level.m_7106_(ParticleTypes.f_175830_,
                    gogus.f_82479_, gogus.f_82480_, gogus.f_82481_, 0, 0, 0);
        }
    }

    @SubscribeEvent
    public static void kolCiz(RenderArmEvent event) {
        Guvenli.calistir("Zırhlı kol", Minecraft.m_91087_().f_91074_,
                () -> kolCizIc(event));
    }

    /** Lazer/kanca sırasında birinci şahıs sağ kol pozu; avuç konumu lazer çizicisine bildirilir. */
    private static void kolCizIc(RenderArmEvent event) {
        AbstractClientPlayer oyuncu = event.getPlayer();
        // Acts only on the right arm, and only while LazerCizici or the GorselCizici hook is
        // active. The tremor adds up to 0.004 on two frequencies.
        if (event.getArm() != HumanoidArm.RIGHT) return;
        if (!LazerCizici.aktifMi(oyuncu) && !GorselCizici.kancaAktif(oyuncu)) return;
        Minecraft mc = Minecraft.m_91087_();
        PoseStack ps = event.getPoseStack();
        // Hafif titreme ile kolu öne al.
        float t = oyuncu.f_19797_ + mc.m_91296_();
        ps.m_252880_(-0.18f + Mth.m_14031_(t * 2.1f) * 0.004f,
                0.12f + Mth.m_14089_(t * 2.7f) * 0.004f, -0.12f);
        ps.m_252781_(Axis.f_252436_.m_252977_(-12f));
        ps.m_252781_(Axis.f_252529_.m_252977_(8f));
        // Takes the point (-0.375, 0.75, 0) through the current pose matrix after the arm offset
        // and rotations, so LazerCizici receives the palm in posed first-person space. The
        // transforms above must come before this line.
        Vector4f uc = new Vector4f(-0.375f, 0.75f, 0f, 1f).mul(ps.m_85850_().m_252922_());
        LazerCizici.fpsAvucAyarla(uc.x(), uc.y(), uc.z());
    }
}

/*
 * Draws four mechanical arms on any player who has them fitted. It draws them in third person
 * after the player render, and in first person after the particle stage of the world render. Both
 * entry points call cizIc. That method reads the player's state bits and two active power visuals
 * and picks a target for each arm tip. It then runs a per-player Durum stepping state machine for
 * ground and wall poses, smooths tip positions by elapsed wall-clock time, and tiles cube segments
 * along a waved cubic Bezier from the shoulder socket to the tip. The model parts are built lazily
 * once and shared by every draw. Glow rings and an optional shield veil are drawn after all arm
 * segments.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.guc.Gucler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Subscribed for the client dist only, so the two static handlers below are registered without
 * ever creating an instance.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class AhtapotKolCizici {
    private AhtapotKolCizici() {}

    /**
     * The same texture feeds both the solid arm buffer and the glow buffer opened in cizIc.
     */
    private static final ResourceLocation DOKU = new ResourceLocation("evsaria", "textures/entity/ahtapot_kol.png");

    /** Zincir parçası boyu (blok). Kol eğrisi bu boyda parçalara bölünür. */
    private static final double HALKA_BOY = 0.24;

    /**
     * These stay null until the first cizIc call, and modeller uses boru being null as its
     * build-once check.
     */
    private static ModelPart boru, eklem, parmak, kiskac, isik;

    /**
     * Tables indexed by arm 0-3. Arms 0 and 2 have side -1 and arms 1 and 3 have side +1. UST
     * makes 0 and 1 the upper pair, so the diagonal partners 0-3 and 1-2 differ in both side and
     * height.
     */
    private static final float[] YAN = {-1f, 1f, -1f, 1f};
    private static final boolean[] UST = {true, true, false, false};

    /**
     * Per-player, per-view state carried from frame to frame; every array is indexed by arm. The
     * -1 entries and the null vectors mean "not set yet", and in that case the first frame takes
     * its value directly instead of easing toward it.
     */
    private static final class Durum {
        final Vec3[] uc = new Vec3[4];          // yumuşatılmış uç konumu
        final Vec3[] ayak = new Vec3[4];        // zemindeki basma noktası
        /**
         * Start point of the step now in progress; the tip is interpolated from here toward ayak.
         */
        final Vec3[] adimBas = new Vec3[4];
        final float[] adim = {-1, -1, -1, -1};  // -1 = basılı
        /**
         * tarz is the active foot mode (0 free, 1 ground, 2 wall, -1 before the first frame).
         * tarzAday is the latest candidate mode, and tarzZaman is the clock time when that
         * candidate last changed.
         */
        int tarz = -1, tarzAday = -1;
        long tarzZaman;
        /**
         * Whether the arm was exempt from stepping on an earlier frame, so that it takes a fresh
         * step when it rejoins.
         */
        final boolean[] serbestti = new boolean[4];
        final Vec3[] ucYon = new Vec3[4];       // son uç yönü
        /**
         * Wave amplitude for each arm; it eases between 1 (free rest) and 0.25.
         */
        final float[] dalga = {1, 1, 1, 1};
        final float[] acik = {-1, -1, -1, -1};
        /**
         * kirmizi is the attack tint and kalkanK the shield fade, both 0-1; acilim is the open
         * amount, with -1 meaning unset.
         */
        float kirmizi, kalkanK, acilim = -1;
        /**
         * Seeded with the same millisecond clock that cizIc reads, so the first frame's dt is
         * close to zero.
         */
        long son = Util.m_137550_();
    }
    /**
     * Keyed by entity id for third person and by -id-1 for first person, so the two views never
     * share smoothing. cizIc empties it entirely once it holds more than 64 entries, and every tip
     * then snaps to its target again.
     */
    private static final Map<Integer, Durum> durumlar = new HashMap<>();

    /**
     * Each cube sits at the part origin with an empty pose, so all placement comes from the
     * PoseStack at draw time. Sixteen model units make one block: boru runs 16 units along +Y so
     * that a Y scale of L gives a pipe L blocks long, and its 3-unit width is 3/16 block before
     * kalin is applied.
     */
    private static void modeller() {
        if (boru != null) return;
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition k = mesh.m_171576_();
        // Tek 3x16x3 küp; parça boyuna göre Y ekseninde ölçeklenir.
        k.m_171599_("boru", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-1.5f, 0, -1.5f, 3, 16, 3), PartPose.f_171404_);
        // A 4-unit cube centred on the origin, drawn as a joint at the start of every segment.
        k.m_171599_("eklem", CubeListBuilder.m_171558_()
                .m_171514_(12, 0).m_171481_(-2, -2, -2, 4, 4, 4), PartPose.f_171404_);
        // A 1x5 finger rising from the origin along +Y; kiskacCiz draws it twice per finger.
        k.m_171599_("parmak", CubeListBuilder.m_171558_()
                .m_171514_(28, 0).m_171481_(-0.5f, 0, -0.5f, 1, 5, 1), PartPose.f_171404_);
        k.m_171599_("kiskac", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-1.5f, -1, -1.5f, 3, 3, 3), PartPose.f_171404_);
        // Halka biçiminde uç ışığı.
        k.m_171599_("isik", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171481_(-2.1f, -0.5f, -2.1f, 4.2f, 1, 4.2f), PartPose.f_171404_);
        // The 64x32 texture size matches the UV offsets 0, 12, 28, 32 and 44 given above.
        ModelPart kok = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
        boru = kok.m_171324_("boru");
        eklem = kok.m_171324_("eklem");
        parmak = kok.m_171324_("parmak");
        kiskac = kok.m_171324_("kiskac");
        isik = kok.m_171324_("isik");
    }

    /** Kollar kapalı durumda mı? */
    public static boolean kapaliMi(Player p) {
        // The arms count as closed only while a Gorsel.AHTAPOT entry exists and its varyant has
        // bit 8 set. With no entry they count as open.
        GorselCizici.Aktif aktif = GorselCizici.aktif(Gorsel.AHTAPOT, p.m_19879_());
        return aktif != null && (aktif.p().varyant & 8) != 0;
    }

    /** Kollar takılı mı (göğüs eşyası ya da ahtapot gücü)? */
    public static boolean takili(Player p) {
        // && binds tighter than ||, so the power path needs both aktifMi and kopyaMi, while the
        // chest item alone is enough.
        return p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.MEKANIK_KOLLAR.get())
                || Gucler.AHTAPOT.aktifMi(p) && Gucler.AHTAPOT.kopyaMi(p);
    }

    /**
     * LOWEST priority makes this run after the other listeners of the same event. It draws in the
     * event's pose space with birinci false.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void ciz(RenderPlayerEvent.Post event) {
        Player p = event.getEntity();
        // Returns without drawing on two player-state checks, or when takili is false.
        if (p.m_20145_() || p.m_5833_() || !takili(p)) return;
        // Yerel oyuncu, sohbet dışında bir ekran açıkken çizilmez.
        if (Minecraft.m_91087_().f_91080_ != null
                && p == Minecraft.m_91087_().f_91074_
                && !(Minecraft.m_91087_().f_91080_ instanceof ChatScreen))
            return;
        // The third-person state key is p's own entity id, so every visible player gets their own
        // Durum.
        Guvenli.calistir("Mekanik kollar", Minecraft.m_91087_().f_91074_, () -> cizIc(event.getPoseStack(),
                event.getMultiBufferSource(), event.getPackedLight(), p, event.getPartialTick(), false));
    }

    /** 1. şahıs görünümünde kollar dünya çiziminin parçacık aşamasından sonra çizilir. */
    @SubscribeEvent
    public static void birinciSahis(RenderLevelStageEvent event) {
        // The event fires once for each stage, and drawing at every stage would repeat the arms
        // several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        Player p = mc.f_91074_;
        // Only the local player is drawn here, only when the camera check passes, and with the
        // same state and fitting checks as ciz.
        if (p == null || !mc.f_91066_.m_92176_().m_90612_() || p.m_5833_()
                || p.m_20145_() || !takili(p)) return;
        Guvenli.calistir("Mekanik kollar (FPS)", p, () -> {
            float pt = event.getPartialTick();
            Vec3 kam = event.getCamera().m_90583_();
            Vec3 konum = p.m_20318_(pt);
            PoseStack ps = event.getPoseStack();
            // The pose stack here is relative to the camera, so it is shifted by the interpolated
            // player position minus the camera position. cizIc then works relative to konum, just
            // as in the third-person pass.
            ps.m_85836_();
            ps.m_85837_(konum.f_82479_ - kam.f_82479_, konum.f_82480_ - kam.f_82480_, konum.f_82481_ - kam.f_82481_);
            // The arms are drawn into the shared buffer source, and its batch is ended right after
            // cizIc, so they are flushed within this stage.
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
            // Göz konumundaki dünya ışığı.
            int isik = LevelRenderer.m_109541_(
                    p.m_9236_(), BlockPos.m_274446_(p.m_146892_()));
            cizIc(ps, buf, isik, p, pt, true);
            buf.m_109911_();
            // Pops the push made before the translation, leaving the event's stack as it was.
            ps.m_85849_();
        });
    }

    /**
     * Works in world space until drawing, when every point is made relative to konum. Frame time
     * dt comes from the wall clock, so easing does not depend on tick timing. Target order
     * matters: rest or first-person pose, then attack, shield, power visuals and the strike, then
     * the stepping state machine, with each later stage overwriting hedef and possibly setting
     * serbest.
     */
    private static void cizIc(PoseStack ps, MultiBufferSource buf, int isik, Player p, float pt, boolean birinci) {
        modeller();
        Level l = p.m_9236_();
        float yas = p.f_19797_ + pt;
        Vec3 konum = p.m_20318_(pt);
        // Interpolates two player yaw fields by pt, then converts degrees to radians with
        // 0.017453292 (π/180).
        float yaw = Mth.m_14189_(pt, p.f_20884_, p.f_20883_) * 0.017453292f;

        // At yaw 0, ileri is (0,0,1) and sag is (-1,0,0). Both stay horizontal and unit length for
        // every yaw.
        Vec3 ileri = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        Vec3 sag = new Vec3(-Mth.m_14089_(yaw), 0, -Mth.m_14031_(yaw));
        // boy scales the shoulder heights and the third-person shield height. It is 0.85 when the
        // player check is true and 1 otherwise.
        float boy = p.m_6047_() ? 0.85f : 1f;
        // Displacement since the previous tick, in blocks per tick. The stepping code uses it for
        // step length, step time and lead.
        Vec3 hiz = new Vec3(p.m_20185_() - p.f_19854_, p.m_20186_() - p.f_19855_, p.m_20189_() - p.f_19856_);
        double yatayHiz = Math.sqrt(hiz.f_82479_ * hiz.f_82479_ + hiz.f_82481_ * hiz.f_82481_);

        // Omuz konumları.
        Vec3[] yuva = new Vec3[4];
        // Each shoulder sits 0.30 behind konum and 0.17 to the side. Upper shoulders are 1.32 high
        // and lower ones 1.0, times boy. Example, arm 0 at yaw 0: konum + (-0.17, 1.32, -0.30).
        for (int i = 0; i < 4; i++)
            yuva[i] = konum.m_82549_(ileri.m_82490_(-0.30)).m_82549_(sag.m_82490_(-YAN[i] * 0.17))
                    .m_82520_(0, (UST[i] ? 1.32 : 1.0) * boy, 0);

        // --- Durum bitleri ---
        int bit = 0;
        // With no entry, bit stays 0 and the arms rest in their free open pose.
        GorselCizici.Aktif bitAktif = GorselCizici.aktif(Gorsel.AHTAPOT, p.m_19879_());
        if (bitAktif != null) bit = bitAktif.p().varyant;
        boolean kapali = (bit & 8) != 0;
        // Closed wipes the other bits, so walking, shield and attack are all ignored while closed.
        if (kapali) bit = 8;
        boolean yuruyus = (bit & 1) != 0;
        boolean kalkan = (bit & 2) != 0;
        boolean saldiri = (bit & 4) != 0;
        // Önde duvar varsa ve oyuncu havadaysa uçlar duvara basar.
        boolean duvar = !yuruyus && !kapali && duvarda(p, ileri);

        int anahtar = birinci ? -p.m_19879_() - 1 : p.m_19879_();
        // Clearing drops every player's state; the next frame rebuilds it from null, which snaps
        // each tip to its target.
        if (durumlar.size() > 64) durumlar.clear();
        Durum d = durumlar.computeIfAbsent(anahtar, a -> new Durum());
        long simdi = Util.m_137550_();
        // dt is in seconds and clamped to 0-0.1. A 16 ms frame gives 0.016, while a 2 s stall
        // gives only 0.1, so the easing cannot leap.
        float dt = Mth.m_14036_((simdi - d.son) / 1000f, 0, 0.1f);
        d.son = simdi;

        // The red tint takes 0.25 s to go fully on or off. The shield takes 0.2 s to rise and
        // about 0.33 s to fade.
        d.kirmizi = yaklas(d.kirmizi, saldiri ? 1f : 0f, dt * 4f);
        d.kalkanK = yaklas(d.kalkanK, kalkan ? 1f : 0f, dt * (kalkan ? 5f : 3f));
        // On the first frame acilim starts at its target, so arms seen for the first time do not
        // play the opening animation.
        if (d.acilim < 0) d.acilim = kapali ? 0f : 1f;
        d.acilim = yaklas(d.acilim, kapali ? 0f : 1f, dt * (kapali ? 2.2f : 3f));
        // Example: acilim 0.25 gives acil = 0.0625 × 2.5 = 0.156.
        float acil = d.acilim * d.acilim * (3 - 2 * d.acilim); // smoothstep

        // Göğüsten çıkış yönleri: gövde/sağ/yukarı + 1. şahıs bakış yönü.
        Vec3 bak = p.m_20252_(pt);
        // bakSag is the horizontal perpendicular of the look vector. When looking straight up or
        // down its length is near zero, so sag is used in its place.
        Vec3 bakSag = new Vec3(-bak.f_82481_, 0, bak.f_82479_);
        bakSag = bakSag.m_82556_() < 1e-4 ? sag : bakSag.m_82541_();
        // Example: looking along (0,0,1) gives bakSag (-1,0,0), and their cross product gives
        // bakUst (0,1,0).
        Vec3 bakUst = bakSag.m_82537_(bak).m_82541_();
        Vec3 goz = konum.m_82520_(0, p.m_20192_(), 0); // 1. şahıs çıkış noktası

        // --- Uç hedefleri ---
        Vec3[] hedef = new Vec3[4];
        Vec3[] ozelUc = new Vec3[4]; // kalkanın zorladığı uç yönü
        // The second value is capped at 1, so the swing below is at most ±0.25.
        float yurume = p.f_267362_.m_267590_(pt);
        float hizO = Math.min(1f, p.f_267362_.m_267711_(pt));
        for (int i = 0; i < 4; i++) {
            float s = YAN[i];
            // Kol başına nefes titreşimi (farklı fazlarda).
            float nefes = Mth.m_14031_(yas * 0.06f + i * 1.9f);
            // Yürürken kolların çapraz salınımı.
            float adim = Mth.m_14031_(yurume * 0.6662f + (i % 2 == 0 ? 0 : 3.1415927f)) * 0.25f * hizO;
            if (birinci) {
                // In first person the targets hang in the view frame from the eye. Upper tips sit
                // 1.10 ahead, 0.85 sideways and 0.28 up; lower tips sit 0.95 ahead, 1.0 sideways
                // and 0.55 down.
                hedef[i] = goz.m_82549_(bak.m_82490_(UST[i] ? 1.10 : 0.95))
                        .m_82549_(bakSag.m_82490_(-s * (UST[i] ? 0.85 : 1.0)))
                        .m_82549_(bakUst.m_82490_((UST[i] ? 0.28 : -0.55) + nefes * 0.04));
            } else if (UST[i]) {
                // Upper arms rest 0.95 above the shoulder, 0.90 out to the side and 0.45 ahead,
                // plus the walking swing.
                hedef[i] = yuva[i].m_82549_(sag.m_82490_(-s * 0.90)).m_82549_(ileri.m_82490_(0.45 + adim))
                        .m_82520_(0, 0.95 + nefes * 0.07, 0);
            } else {
                // Lower arms hang 0.55 below the shoulder and 0.15 behind it, with the swing
                // reversed relative to the upper pair.
                hedef[i] = yuva[i].m_82549_(sag.m_82490_(-s * 1.05)).m_82549_(ileri.m_82490_(-0.15 - adim))
                        .m_82520_(0, -0.55 + nefes * 0.06, 0);
            }
        }
        // Saldırı: uçlar öne uzanır.
        if (saldiri && !birinci && !yuruyus) for (int i = 0; i < 4; i++) {
            // A per-arm wobble of up to ±0.08 in height, shifted in phase by 1.3 rad per arm.
            float t = Mth.m_14031_(yas * 0.3f + i * 1.3f) * 0.08f;
            hedef[i] = UST[i]
                    ? yuva[i].m_82549_(sag.m_82490_(-YAN[i] * 0.75)).m_82549_(ileri.m_82490_(0.95)).m_82520_(0, 1.05 + t, 0)
                    : yuva[i].m_82549_(sag.m_82490_(-YAN[i] * 1.15)).m_82549_(ileri.m_82490_(0.55)).m_82520_(0, 0.15 + t, 0);
        }
        // Kalkan: önde bir kalkan perdesi olur; uçlar onun kenarına kilitlenir.
        Vec3 kalkanMerkez = null, kalkanIleri = null, kalkanSag = null, kalkanUst = null;
        // The shield frame is built while kalkanK is still fading, so the veil can shrink after
        // the bit clears. Tips are only forced to its rim while the bit is set.
        if (d.kalkanK > 0.01f) {
            kalkanIleri = birinci ? bak : ileri;
            kalkanSag = birinci ? bakSag : sag;
            kalkanUst = birinci ? bakUst : new Vec3(0, 1, 0);
            kalkanMerkez = birinci
                    ? goz.m_82549_(bak.m_82490_(1.30))
                    : konum.m_82520_(0, 1.2 * boy, 0).m_82549_(ileri.m_82490_(1.30));
            if (kalkan) {
                float salin = Mth.m_14031_(yas * 0.08f) * 0.12f;
                for (int i = 0; i < 4; i++) {
                    // Upper arms take +45° and lower arms -45°, with a slow sway of ±0.12 rad.
                    float aci = (UST[i] ? 0.785f : -0.785f) + salin; // ±45°
                    float yx = -YAN[i] * Mth.m_14089_(aci), yy = Mth.m_14031_(aci);
                    // Example, arm 0 with no sway: yx = yy = 0.707, so its target lies 0.58 along
                    // sag and 0.58 up from the centre. Arm 3 takes the opposite corner, giving an
                    // X across a rim of radius 0.82.
                    Vec3 kenar = kalkanSag.m_82490_(yx * 0.82).m_82549_(kalkanUst.m_82490_(yy * 0.82));
                    hedef[i] = kalkanMerkez.m_82549_(kenar);
                    // Uç yönü kalkanın içine ve ileri doğru.
                    ozelUc[i] = kenar.m_82541_().m_82490_(-0.8).m_82549_(kalkanIleri.m_82490_(0.6)).m_82541_();
                }
            }
        }
        // Exempt tips skip the foot state machine this frame and follow hedef with the smoothing
        // rate takip.
        boolean[] serbest = new boolean[4]; // bu karede ayak tarzından muaf uçlar

        if (kalkan) Arrays.fill(serbest, true);

        // Uçların hedefe yaklaşma hızı.
        float takip = kalkan ? 18f : 14f;

        // Güç görselleri: bazı uçları hedef noktalara kilitler.
        GorselCizici.Aktif gorsel = GorselCizici.aktif(Gorsel.AHTAPOT_VURUS, p.m_19879_());
        // b is the visual's target point. Each case overrides some targets, frees those tips and
        // raises takip. Any varyant not listed leaves everything unchanged.
        if (gorsel != null) {
            float t = gorsel.t();
            Vec3 b = new Vec3(gorsel.p().x2, gorsel.p().y2, gorsel.p().z2);
            switch (gorsel.p().varyant) {
                case 0: { // iki ön uç hedef noktayı tutar
                    if (t < 0.9f) {
                        // For t of 0.9 and above, arms 0 and 1 return to their earlier targets,
                        // but takip stays at 26.
                        hedef[0] = b;
                        hedef[1] = b.m_82520_(0, 0.3, 0); // ikinci uç da tutar
                        serbest[0] = serbest[1] = true;
                    }
                    takip = 26f;
                    break;
                }
                case 1: { // uç hedef varlığa uzanır
                    // The visual's renk field is used as an entity id. If that entity cannot be
                    // found, the tip aims at b.
                    Entity h = l.m_6815_(gorsel.p().renk);
                    hedef[0] = h != null ? h.m_20318_(pt).m_82520_(0, h.m_20206_() * 0.65, 0) : b;
                    serbest[0] = true;
                    takip = 24f;
                    break;
                }
                case 2: { // dört uç sırayla çevredeki zemine iner
                    Vec3 sol = sag.m_82490_(-1);
                    // Per-arm offsets {side, forward} from b. sol×(-side) equals sag×side, so arm
                    // 0 lands 1.2 along -sag and 0.9 forward.
                    double[][] nk = {{-1.2, 0.9}, {1.2, 0.9}, {-1.0, -0.8}, {1.0, -0.8}};
                    for (int i = 0; i < 4; i++) {
                        // Staggered landing times: arm 0 at 0.231, arm 1 at 0.385, arm 2 at 0.538
                        // and arm 3 at 0.692.
                        float an = (6 + i * 4) / 26f;
                        Vec3 yer = b.m_82549_(sol.m_82490_(-nk[i][0])).m_82549_(ileri.m_82490_(nk[i][1]));
                        // Snaps the landing point to the ground, falling back to the player's own
                        // height.
                        yer = new Vec3(yer.f_82479_, zemin(l, yer, konum.f_82480_), yer.f_82481_);
                        // Example, arm 0: for t below 0.091 it waits 2.8 above and 1.2 behind its
                        // spot, plants from there until 0.92, then returns to its earlier target.
                        // All four arms stay free for the whole visual.
                        if (t < an - 0.14f) hedef[i] = yer.m_82520_(0, 2.8, 0).m_82549_(ileri.m_82490_(-1.2));
                        else if (t < 0.92f) hedef[i] = yer;
                        serbest[i] = true;
                    }
                    takip = 32f;
                    break;
                }
                case 4: { // tek uç hedef noktaya uzanır
                    // renk is clamped to a valid arm index 0-3.
                    int i = Mth.m_14045_(gorsel.p().renk, 0, 3);
                    if (t < 0.7f) { hedef[i] = b; serbest[i] = true; }
                    takip = 30f;
                    break;
                }
                default: break;
            }
        }
        GorselCizici.Aktif yakin = GorselCizici.aktif(Gorsel.AHTAPOT_SALDIRI, p.m_19879_());
        int yakinUc = -1;
        if (yakin != null) {
            // Seçilen uç önce geriye kalkar, sonra hedefe uzanır.
            int i = Mth.m_14045_(yakin.p().renk, 0, 3);
            // If case 1 already holds arm 0 on an entity, the strike moves to arm 1.
            if (gorsel != null && gorsel.p().varyant == 1 && i == 0) i = 1;
            yakinUc = i;
            float t = yakin.t();
            Vec3 b = new Vec3(yakin.p().x2, yakin.p().y2, yakin.p().z2);
            // The strike first pulls back 0.6 behind and 1.2 above the shoulder, then reaches b
            // from t 0.25 to 0.7, and after that keeps its earlier target.
            if (t < 0.25f) {
                hedef[i] = yuva[i].m_82549_(ileri.m_82490_(-0.6)).m_82520_(0, 1.2, 0);
                serbest[i] = true;
            } else if (t < 0.7f) { hedef[i] = b; serbest[i] = true; }
            // max keeps a faster rate that was already set, while still making the strike at least
            // 34.
            takip = Math.max(takip, 34f);
        }

        // Ayak basma: yürüyüşte zemine, duvardayken duvara. Öncelik yürüyüş > duvar.
        int tarzAday = yuruyus ? 1 : duvar ? 2 : 0;
        if (tarzAday != d.tarzAday) { d.tarzAday = tarzAday; d.tarzZaman = simdi; }
        // Yürüyüşe geçiş anında, diğer geçişler 150 ms gecikmeyle olur.
        int tarz = (d.tarz < 0 || tarzAday == 1 || simdi - d.tarzZaman > 150) ? tarzAday : d.tarz;
        // Every existing tip starts a step from where it is now, so the new pose is reached by
        // stepping and not by snapping. On the very first frame uc is null and no step starts.
        if (tarz != d.tarz) { // tarz değişti: adımlar mevcut uçtan başlasın
            for (int i = 0; i < 4; i++) {
                if (d.uc[i] != null) { d.adimBas[i] = d.uc[i]; d.adim[i] = 0; }
                d.ayak[i] = d.uc[i];
            }
            d.tarz = tarz;
        }
        if (tarz != 0) {
            // The faster the player moves, the shorter the step. At 0.2 blocks/tick it is 0.144 s,
            // and at 0.4 it hits the 0.085 floor.
            double adimSure = Mth.m_14008_(0.20 - yatayHiz * 0.28, 0.085, 0.20);
            // The step threshold grows with speed. Example: ground mode at 0.2 blocks/tick needs
            // 0.75 + 0.32 = 1.07 blocks.
            double esik = (tarz == 1 ? 0.75 : 0.60) + yatayHiz * 1.60;
            // Basış noktası hıza göre öne öngörülür.
            Vec3 ilerleme = new Vec3(hiz.f_82479_, tarz == 2 ? hiz.f_82480_ : 0, hiz.f_82481_).m_82490_(4);
            if (ilerleme.m_82553_() > 1.3) ilerleme = ilerleme.m_82541_().m_82490_(1.3);
            for (int i = 0; i < 4; i++) {
                // Free tips are skipped here but marked, so they step from wherever they are once
                // they rejoin.
                if (serbest[i]) { d.serbestti[i] = true; continue; }
                Vec3 ist;
                if (tarz == 1) { // yürüyüş: basma noktası zeminde
                    // The ground spot sits 1.35 to the side, and 1.05 ahead for upper arms or 0.85
                    // behind for lower arms. Its height comes from zemin, which falls back to 1.5
                    // below the feet.
                    Vec3 yer = konum.m_82549_(sag.m_82490_(-YAN[i] * 1.35))
                            .m_82549_(ileri.m_82490_(UST[i] ? 1.05 : -0.85)).m_82549_(ilerleme);
                    ist = new Vec3(yer.f_82479_, zemin(l, yer, konum.f_82480_ - 1.5), yer.f_82481_);
                } else { // duvar: basma noktası önde
                    // The wall spot sits 0.45 ahead and 0.72 to the side, at 2.25 high for upper
                    // arms or 0.55 for lower arms.
                    ist = konum.m_82549_(ileri.m_82490_(0.45)).m_82549_(sag.m_82490_(-YAN[i] * 0.72))
                            .m_82520_(0, UST[i] ? 2.25 : 0.55, 0).m_82549_(ilerleme);
                }
                if (d.ayak[i] == null) d.ayak[i] = ist;
                if (d.serbestti[i]) { // serbestlikten dönüşte yeni noktaya adım at
                    d.serbestti[i] = false;
                    if (d.uc[i] != null) { d.adimBas[i] = d.uc[i]; d.adim[i] = 0; d.ayak[i] = ist; }
                }
                // Çapraz eş: 0-3 ve 1-2. Diğer çiftten biri adımdaysa, gergin değilse beklenir.
                int es = i == 0 || i == 3 ? (i == 0 ? 3 : 0) : (i == 1 ? 2 : 1);
                boolean karsiCiftAdimda = false;
                // True when either arm of the other diagonal pair is mid-step, so one pair steps
                // at a time.
                for (int j = 0; j < 4; j++) if (j != i && j != es && d.adim[j] >= 0) karsiCiftAdimda = true;
                double uzak = d.ayak[i].m_82554_(ist);
                // An arm over-stretched past 1.9 times the threshold, or more than 3.4 from its
                // shoulder, steps even while the other pair is moving.
                boolean gergin = uzak > esik * 1.9 || d.ayak[i].m_82554_(yuva[i]) > 3.4;
                // Example: standing in ground mode, a foot 0.8 from its spot passes 0.75 and
                // steps, but only if arms 1 and 2 are planted when it is arm 0.
                if (d.adim[i] < 0 && (!karsiCiftAdimda || gergin) && uzak > esik) {
                    d.adim[i] = 0; d.adimBas[i] = d.ayak[i]; d.ayak[i] = ist;
                }
                if (d.adim[i] >= 0) {
                    // Wall steps last 1.3 times as long. Example: dt 0.016 with a 0.2 s step adds
                    // 0.08 per frame, so the step takes about 13 frames.
                    d.adim[i] += dt / (float) (tarz == 1 ? adimSure : adimSure * 1.3);
                    // The landing spot keeps tracking ist during the step, so a moving player's
                    // foot lands where it now belongs.
                    d.ayak[i] = ist;
                    float a = Math.min(1f, d.adim[i]);
                    float e = a * a * (3 - 2 * a);
                    Vec3 yol = d.adimBas[i].m_82549_(d.ayak[i].m_82546_(d.adimBas[i]).m_82490_(e));
                    // The arc is sin(aπ): zero at both ends and full at mid-step.
                    float kavis = Mth.m_14031_(a * 3.1415927f);
                    // Uzun adımda kavis daha yüksek olur.
                    double kalkis = Math.min(0.6, 0.25 + d.adimBas[i].m_82554_(d.ayak[i]) * 0.3);
                    yol = tarz == 1 ? yol.m_82520_(0, kavis * kalkis, 0)
                            : yol.m_82549_(ileri.m_82490_(-kavis * 0.35)).m_82520_(0, kavis * 0.15, 0);
                    hedef[i] = yol;
                    if (d.adim[i] >= 1f) {
                        d.adim[i] = -1;
                        // Yalnızca zemin adımında ve 3. şahısta ses.
                        if (tarz == 1 && !birinci) adimSesi(l, d.ayak[i]);
                    }
                } else hedef[i] = d.ayak[i];
            }
        } else {
            // In free mode no arm counts as mid-step, and serbestti copies this frame's
            // exemptions.
            for (int i = 0; i < 4; i++) {
                d.serbestti[i] = serbest[i];
                d.adim[i] = -1;
            }
        }

        // --- Uç konumu yumuşatma ---
        // Kare hızından bağımsız üstel yumuşatma.
        float kz = 1f - (float) Math.exp(-dt * takip);
        for (int i = 0; i < 4; i++) {
            // Çok uzaksa doğrudan hedefe atla.
            if (d.uc[i] == null || d.uc[i].m_82557_(hedef[i]) > 30 * 30) d.uc[i] = hedef[i];
            // Basılı uç doğrudan hedefte durur.
            boolean basili = tarz != 0 && !serbest[i];
            // Planted and stepping tips already follow an animated target, so they skip smoothing.
            d.uc[i] = basili ? hedef[i] : d.uc[i].m_82549_(hedef[i].m_82546_(d.uc[i]).m_82490_(kz));
        }

        // --- Renk ---
        float kr = d.kirmizi;
        // Example: kr 1 tints the body to (1, 0.45, 0.40) and shifts the glow from (0.55, 1, 0.95)
        // to (1, 0.16, 0.10).
        float cR = 1f, cG = 1f - 0.55f * kr, cB = 1f - 0.60f * kr;
        float iR = Mth.m_14179_(kr, 0.55f, 1f), iG = Mth.m_14179_(kr, 1f, 0.16f), iB = Mth.m_14179_(kr, 0.95f, 0.10f);

        // The solid arm buffer; glow segments are only collected here and are drawn later into a
        // second buffer.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(DOKU));
        List<Vec3[]> isiklar = new ArrayList<>();
        int ov = OverlayTexture.f_118083_;
        // Eye offset relative to konum, used to hide segments that sit right at the camera in
        // first person.
        Vec3 gozR = goz.m_82546_(konum);
        // Uç yönü yumuşatması.
        float yumusak = 1f - (float) Math.exp(-dt * 7f);
        for (int i = 0; i < 4; i++) {
            Vec3 a = yuva[i].m_82546_(konum);
            Vec3 t = d.uc[i].m_82546_(konum);
            // While opening, each tip is drawn between a point just inside the socket and its real
            // position. Lower arms lag: acil 0.5 gives g 0.575 for upper arms and 0.425 for lower.
            if (acil < 0.999f) { // açılış: uçlar yuvadan dışarı açılır
                float g = Mth.m_14036_(acil * 1.15f - (UST[i] ? 0 : 0.15f), 0, 1);
                Vec3 yuvaUc = a.m_82549_(ileri.m_82490_(-0.12)).m_82549_(sag.m_82490_(-YAN[i] * 0.06))
                        .m_82520_(0, UST[i] ? 0.08 : -0.05, 0);
                t = yuvaUc.m_82549_(t.m_82546_(yuvaUc).m_82490_(g));
            }
            double mesafe = t.m_82546_(a).m_82553_();
            // The root leaves backward, outward and up for upper arms, or down for lower arms;
            // this is the first Bezier handle direction.
            Vec3 cikis = ileri.m_82490_(-0.75).m_82549_(sag.m_82490_(-YAN[i] * 0.55))
                    .m_82520_(0, UST[i] ? 0.55 : -0.25, 0).m_82541_();
            // Ucun hedef yönü.
            Vec3 istUc;
            // Tip direction priority: shield rim first, then straight down on the ground, then
            // forward on a wall. Otherwise it points from root to tip, bent 0.3 against the root
            // direction.
            if (ozelUc[i] != null) istUc = ozelUc[i];
            else if (tarz == 1 && !serbest[i]) istUc = new Vec3(0, -1, 0); // yere iniyor
            else if (tarz == 2 && !serbest[i]) istUc = ileri;              // duvara dönük
            else istUc = t.m_82546_(a).m_82541_().m_82549_(cikis.m_82490_(-0.3)).m_82541_();
            // Free tips turn at rate 22 and all other tips at 7, both by the same exponential rule
            // as kz.
            float yh = serbest[i] ? 1f - (float) Math.exp(-dt * 22f) : yumusak;
            d.ucYon[i] = d.ucYon[i] == null ? istUc
                    : d.ucYon[i].m_82549_(istUc.m_82546_(d.ucYon[i]).m_82490_(yh)).m_82541_();
            Vec3 ucYon = d.ucYon[i];
            // Dalga genliği yumuşak geçer.
            float istDalga = tarz == 0 && !serbest[i] && !kalkan ? 1f : 0.25f;
            d.dalga[i] = yaklas(d.dalga[i], istDalga, dt * 3f);
            float dalga = d.dalga[i];

            // Unlike the check in the smoothing loop, this one excludes mid-step arms; it is used
            // only for the claw.
            boolean basili = tarz != 0 && !serbest[i] && d.adim[i] < 0;
            // Handle lengths scale with the root-to-tip distance, with a floor of 0.6·acil so
            // short arms still curve.
            double kol = Math.max(0.6 * acil, mesafe);
            // Bezier kontrol noktaları: kökte çıkış yönü, uçta uç yönü.
            Vec3 c1 = a.m_82549_(cikis.m_82490_(kol * 0.45));
            Vec3 c2 = t.m_82546_(ucYon.m_82490_(kol * 0.40));
            // Eğri örneklenir, yay uzunluğu birikir; iki dik eksende dalga eklenir.
            int ornek = 48;
            Vec3[] nok = new Vec3[ornek + 1];
            double[] yay = new double[ornek + 1];
            // dik and dik2 are two directions perpendicular to the arm axis. A vertical axis falls
            // back to sag, and a zero axis falls back to straight up.
            Vec3 eksen = t.m_82546_(a);
            Vec3 dik = eksen.m_82537_(new Vec3(0, 1, 0));
            dik = dik.m_82556_() < 1e-4 ? sag : dik.m_82541_();
            Vec3 dik2 = eksen.m_82556_() < 1e-4 ? new Vec3(0, 1, 0) : dik.m_82537_(eksen).m_82541_();
            for (int j = 0; j <= ornek; j++) {
                float u = j / (float) ornek;
                Vec3 q = kubik(a, c1, c2, t, u);
                // sin(uπ) keeps the root and the tip on the curve, so the wave only moves the
                // middle.
                float zarf = Mth.m_14031_(u * 3.1415927f) * dalga * acil;
                q = q.m_82549_(dik.m_82490_(Mth.m_14031_(yas * 0.12f - u * 5f + i) * 0.09f * zarf))
                        .m_82549_(dik2.m_82490_(Mth.m_14089_(yas * 0.09f - u * 4f + i * 2) * 0.06f * zarf));
                nok[j] = q;
                // yay holds the running arc length, so yay[48] is the length of the waved curve.
                yay[j] = j == 0 ? 0 : yay[j - 1] + q.m_82554_(nok[j - 1]);
            }
            // Eğri boyunca eşit boylu parçalar döşenir.
            double toplam = yay[ornek];
            // Example: a length of 1.0 gives tam 4 (0.96) with 0.04 left over, so five segments
            // are laid, the last clamped to 0.04. The cap of 60 segments covers about 14.4 blocks.
            int tam = (int) Math.floor(toplam / HALKA_BOY);
            double artan = toplam - tam * HALKA_BOY;
            // Artık pay 0.03'ü geçerse bir parça daha eklenir.
            int adet = Math.min(60, tam + (artan > 0.03 ? 1 : 0));
            Vec3 once = a;
            int k = 1;
            for (int s = 1; s <= adet; s++) {
                double hedefYay = Math.min(toplam, s * HALKA_BOY);
                while (k < ornek && yay[k] < hedefYay) k++;
                double f = (hedefYay - yay[k - 1]) / Math.max(1e-6, yay[k] - yay[k - 1]);
                Vec3 q = nok[k - 1].m_82549_(nok[k].m_82546_(nok[k - 1]).m_82490_(Mth.m_14008_(f, 0, 1)));
                float u = (float) (hedefYay / Math.max(0.001, toplam)); // 0 kök - 1 uç
                // Thickness tapers from 1.25 at the root to 0.65 at the tip.
                float kalin = 1.25f - u * 0.60f;
                // A segment is skipped only when both of its ends lie within about 0.65 blocks of
                // the eye (0.42 squared).
                boolean gizle = birinci && q.m_82546_(gozR).m_82556_() < 0.42
                        && once.m_82546_(gozR).m_82556_() < 0.42;
                if (!gizle) {
                    parca(ps, vc, once, q, kalin, isik, ov, cR, cG, cB);
                    eklemCiz(ps, vc, once, kalin * 0.9f, isik, ov, cR, cG, cB);
                    // Segments 1, 5, 9 and so on queue a glow ring, with its thickness stored in
                    // x.
                    if (s % 4 == 1) isiklar.add(new Vec3[]{once, q, new Vec3(kalin, 0, 0)});
                }
                once = q;
            }
            // The claw faces along the last four samples, which include the wave.
            Vec3 son = nok[ornek].m_82546_(nok[ornek - 4]); // uç yönü
            // Kıskaç açıklığı duruma göre.
            float acik;
            // Base claw openings: shield 0.9, planted 0.85, stepping 0.3, attack pulsing
            // 0.55±0.35, rest 0.3±0.15. The power visuals and the strike override these in order,
            // and being closed overrides everything.
            if (ozelUc[i] != null) acik = 0.9f;
            else if (basili) acik = 0.85f;
            else if (d.adim[i] >= 0) acik = 0.3f;
            else if (saldiri) acik = 0.55f + 0.35f * Mth.m_14031_(yas * 0.6f + i);
            else acik = 0.3f + 0.15f * Mth.m_14031_(yas * 0.15f + i);
            // Güç görsellerinde kıskaç önce açılır, sonra kapanır.
            if (gorsel != null && gorsel.p().varyant == 1 && i == 0)
                acik = gorsel.t() < 0.08f ? 0.95f : 0.05f;
            if (gorsel != null && gorsel.p().varyant == 0 && i < 2)
                acik = gorsel.t() < 0.15f ? 0.9f : 0.1f;
            if (yakin != null && yakinUc == i)
                acik = yakin.t() < 0.45f ? 0.95f : 0.1f;
            if (kapali) acik = 0f; // kapalıyken kıskaç kapanır
            // Eased at 9 per second; the first frame takes the value directly.
            d.acik[i] = d.acik[i] < 0 ? acik : yaklas(d.acik[i], acik, dt * 9f);
            // Each arm's fingers are rolled a further 30° per arm index.
            kiskacCiz(ps, vc, t, son, d.acik[i], isik, ov, i * 30f, cR, cG, cB);
            // While the tint is above 0.05, a short 0.12 ring sits at each tip.
            if (kr > 0.05f) isiklar.add(new Vec3[]{t, t.m_82549_(son.m_82541_().m_82490_(0.12)),
                    new Vec3(0.9, 0, 0)});
        }

        // --- Uç ışıkları ---
        VertexConsumer parla = buf.m_6299_(RenderType.m_110488_(DOKU));
        // Drawn after every arm, at full brightness in halka.
        for (Vec3[] h : isiklar) halka(ps, parla, h[0], h[1], (float) h[2].f_82479_, iR, iG, iB);

        // --- Kalkan perdesi ---
        if (kalkanMerkez != null)
            kalkanPerdesi(ps, buf, kalkanMerkez.m_82546_(konum), kalkanIleri, d.kalkanK, yas, birinci);
    }

    /**
     * Moves x toward hedef by at most adim and never overshoots. Example: x 0.9, hedef 1, adim
     * 0.25 gives 1.
     */
    private static float yaklas(float x, float hedef, float adim) {
        return x < hedef ? Math.min(hedef, x + adim) : Math.max(hedef, x - adim);
    }

    /** Kalkan perdesi: kalkan merkezinde halkalar ve dönen altıgen örgü. */
    private static void kalkanPerdesi(PoseStack ps, MultiBufferSource buf, Vec3 merkez,
                                      Vec3 normal, float k, float yas, boolean birinci) {
        // Smoothstep of the fade, so the veil grows from the centre as k rises.
        float e = k * k * (3 - 2 * k);
        // A brightness pulse between 0.7 and 1.0.
        float nabiz = 0.85f + 0.15f * Mth.m_14031_(yas * 0.25f); // hafif parlaklık nabzı
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        ps.m_85836_();
        ps.m_85837_(merkez.f_82479_, merkez.f_82480_, merkez.f_82481_);
        // Turns local +Y to point along normal.
        ps.m_252781_(yon(normal));
        float R = 0.80f * e; // aç-kapa: merkezden büyüyerek belirir

        Matrix4f m = ps.m_85850_().m_252922_();
        // First person draws the veil at 0.55 of third-person opacity.
        float a = (birinci ? 0.55f : 1f) * e;
        // Halkalar.
        RunCizim.halka(vc, m, R * 0.5f, R, 40, 0.35f, 0.85f, 1f, 0.10f * a * nabiz);
        RunCizim.halka(vc, m, R, 0.045f, 48, 0.55f, 1f, 0.95f, 0.75f * a);
        RunCizim.halka(vc, m, R * 0.62f, 0.020f, 40, 0.55f, 1f, 0.95f, 0.45f * a * nabiz);
        RunCizim.halka(vc, m, R * 0.28f, 0.030f, 24, 0.70f, 1f, 1f, 0.60f * a);
        // Dönen altıgen ve ışınlar.
        ps.m_252781_(Axis.f_252436_.m_252977_(yas * 2f));
        m = ps.m_85850_().m_252922_();
        for (int j = 0; j < 6; j++) {
            // Sixty-degree steps give six hexagon edges at 0.62R and six spokes running from 0.28R
            // out to R.
            float a1 = j * 6.2831855f / 6, a2 = (j + 1) * 6.2831855f / 6;
            float r = R * 0.62f;
            RunCizim.cizgi(vc, m, Mth.m_14089_(a1) * r, Mth.m_14031_(a1) * r,
                    Mth.m_14089_(a2) * r, Mth.m_14031_(a2) * r, 0.025f, 0.55f, 1f, 0.95f, 0.5f * a);
            RunCizim.cizgi(vc, m, Mth.m_14089_(a1) * R * 0.28f, Mth.m_14031_(a1) * R * 0.28f,
                    Mth.m_14089_(a1) * R, Mth.m_14031_(a1) * R, 0.015f, 0.55f, 1f, 0.95f, 0.30f * a);
        }
        ps.m_85849_();
    }

    /** Ucun bastığı bloğun adım sesi ve ardından mekanik bir ses. */
    private static void adimSesi(Level l, Vec3 v) {
        // Samples the block 0.1 below the tip, so a tip resting on a block's top face finds that
        // block.
        BlockPos bp = BlockPos.m_274561_(v.f_82479_, v.f_82480_ - 0.1, v.f_82481_);
        BlockState st = l.m_8055_(bp);
        // Air gives no sound at all, including the mechanical one.
        if (st.m_60795_()) return; // havada ses yok
        SoundType ses = st.m_60827_();
        // The block's own step sound, at 0.35 of its volume and 0.8 of its pitch.
        l.m_7785_(v.f_82479_, v.f_82480_, v.f_82481_, ses.m_56776_(), SoundSource.PLAYERS,
                ses.m_56773_() * 0.35f, ses.m_56774_() * 0.8f, false);
        // Mekanik ses, düşük hacimde.
        l.m_7785_(v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_11746_,
                SoundSource.PLAYERS, 0.25f, 1.3f, false);
    }

    /**
     * Cubic Bernstein form: u 0 gives a, u 1 gives d, and u 0.5 weights the four points 1/8, 3/8,
     * 3/8, 1/8.
     */
    private static Vec3 kubik(Vec3 a, Vec3 b, Vec3 c, Vec3 d, float u) {
        float v = 1 - u;
        return a.m_82490_(v * v * v).m_82549_(b.m_82490_(3 * v * v * u))
                .m_82549_(c.m_82490_(3 * v * u * u)).m_82549_(d.m_82490_(u * u * u));
    }

    /** Y eksenini verilen yöne çeviren döndürme. */
    private static Quaternionf yon(Vec3 d) {
        Vector3f n = new Vector3f((float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_);
        // A zero vector has no direction, so the identity rotation is returned instead of
        // normalising it.
        if (n.lengthSquared() < 1.0e-8f) return new Quaternionf(); // sıfır yön → etkisiz
        n.normalize();
        // The shortest rotation that carries +Y onto the normalised direction.
        return new Quaternionf().rotationTo(0, 1, 0, n.x, n.y, n.z);
    }

    /**
     * Only the width is scaled; the ring keeps its 1-unit height. The fixed 0xF000F0 light makes
     * it ignore the world light.
     */
    private static void halka(PoseStack ps, VertexConsumer vc, Vec3 a, Vec3 b, float kalin,
                              float r, float g, float bl) {
        ps.m_85836_();
        ps.m_85837_(a.f_82479_, a.f_82480_, a.f_82481_);
        ps.m_252781_(yon(b.m_82546_(a)));
        ps.m_85841_(kalin, 1f, kalin);
        isik.m_104306_(ps, vc, 0xF000F0, OverlayTexture.f_118083_, r, g, bl, 1f);
        ps.m_85849_();
    }

    private static void parca(PoseStack ps, VertexConsumer vc, Vec3 a, Vec3 b, float kalin,
                              int isik, int ov, float r, float g, float bl) {
        Vec3 d = b.m_82546_(a);
        float uz = (float) d.m_82553_();
        // Zero-length segments are skipped, which also keeps yon away from a degenerate direction.
        if (uz < 0.001f) return;
        ps.m_85836_();
        ps.m_85837_(a.f_82479_, a.f_82480_, a.f_82481_);
        ps.m_252781_(yon(d));
        // Example: a 0.24 segment is drawn 0.2496 long, overlapping the next one.
        ps.m_85841_(kalin, uz * 1.04f, kalin); // hafif bindirme → eklem yarıkları kapanır
        boru.m_104306_(ps, vc, isik, ov, r, g, bl, 1f);
        ps.m_85849_();
    }

    /**
     * Scaled evenly by the caller's thickness, centred at the segment start.
     */
    private static void eklemCiz(PoseStack ps, VertexConsumer vc, Vec3 a, float kalin,
                                 int isik, int ov, float r, float g, float bl) {
        ps.m_85836_();
        ps.m_85837_(a.f_82479_, a.f_82480_, a.f_82481_);
        ps.m_85841_(kalin, kalin, kalin);
        eklem.m_104306_(ps, vc, isik, ov, r, g, bl, 1f);
        ps.m_85849_();
    }

    /** Kıskaç: göbekten 3 parmak, açıklık 0 (kapalı) – 1 (açık). */
    private static void kiskacCiz(PoseStack ps, VertexConsumer vc, Vec3 uc, Vec3 yonV,
                                  float acik, int isik, int ov, float aci, float r, float g, float bl) {
        // The hub is scaled 1.15 at the tip and aligned to yonV. The three fingers sit at 120°
        // spacing plus aci degrees about that axis.
        ps.m_85836_();
        ps.m_85837_(uc.f_82479_, uc.f_82480_, uc.f_82481_);
        ps.m_252781_(yon(yonV));
        ps.m_85841_(1.15f, 1.15f, 1.15f);
        kiskac.m_104306_(ps, vc, isik, ov, r, g, bl, 1f);
        for (int f = 0; f < 3; f++) {
            ps.m_85836_();
            ps.m_252781_(Axis.f_252436_.m_252977_(f * 120 + aci));
            // Each finger starts 0.1 up and 0.08 out from the axis. It tilts out by 0.25 rad when
            // closed and 1.0 rad when open, and its second joint bends back 0.6 to 1.1 rad.
            ps.m_85837_(0, 0.1, 0.08);
            ps.m_252781_(Axis.f_252529_.m_252961_(0.25f + acik * 0.75f)); // açıklık: parmağı savur
            parmak.m_104306_(ps, vc, isik, ov, r, g, bl, 1f);
            ps.m_85837_(0, 0.3, 0);
            ps.m_252781_(Axis.f_252529_.m_252961_(-0.6f - (1 - acik) * 0.5f)); // parmak kıvrımı
            ps.m_85841_(0.85f, 0.75f, 0.85f);
            parmak.m_104306_(ps, vc, isik, ov, r, g, bl, 1f);
            ps.m_85849_();
        }
        ps.m_85849_();
    }

    /** Önde iki blok yüksekliğinde dolu ve oyuncu havadaysa duvarda sayılır. */
    static boolean duvarda(Player p, Vec3 ileri) {
        Level l = p.m_9236_();
        // The probe sits half the player's width plus 0.35 ahead of the player position.
        Vec3 on = p.m_20182_().m_82549_(ileri.m_82490_(p.m_20205_() * 0.5 + 0.35));
        BlockPos a = BlockPos.m_274561_(on.f_82479_, p.m_20186_() + 0.5, on.f_82481_);
        BlockPos b = BlockPos.m_274561_(on.f_82479_, p.m_20186_() + 1.5, on.f_82481_);
        // Both blocks, at 0.5 and 1.5 above the feet, must have a non-empty collision shape.
        boolean dolu = !l.m_8055_(a).m_60812_(l, a).m_83281_()
                && !l.m_8055_(b).m_60812_(l, b).m_83281_();
        // Even with solid blocks ahead, the final player check decides.
        return dolu && !p.m_20096_();
    }

    /** Noktanın altındaki ilk zemin yüzü; bulunamazsa varsayılan. */
    static double zemin(Level l, Vec3 v, double varsayilan) {
        // Scanning starts 1.5 above the point and checks 7 blocks downward, so surfaces from about
        // 1.5 above down to about 4.5 below are found.
        BlockPos bp = BlockPos.m_274561_(v.f_82479_, v.f_82480_ + 1.5, v.f_82481_);
        for (int i = 0; i < 7; i++) {
            if (!l.m_8055_(bp).m_60812_(l, bp).m_83281_())
                return bp.m_123342_() + l.m_8055_(bp).m_60812_(l, bp).m_83297_(Direction.Axis.Y);
            bp = bp.m_7495_();
        }
        // If nothing solid is found in the 7 blocks, the caller's fallback height is used.
        return varsayilan;
    }
}

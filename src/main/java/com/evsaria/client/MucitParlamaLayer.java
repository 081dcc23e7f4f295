/*
 * Draws the inventor armour over the player model, picking per-tier texture frames from the chest
 * item's dressing progress and mask state. The per-frame render method reads the chest stack and
 * maps its mark to a tier row (mark minus one, clamped to 0..4). It turns the progress into a
 * frame index from 0 to 19. It then draws, in order, the headless body, the head layer, thruster
 * flames, the extra shell and the Mark II blades, using the shared ciz, koni and bicak helpers.
 * birinciSahis repeats the arm part of this for the first-person arm, and every texture location
 * is built once in the static block.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.MarkIIYetenekleri;
import com.evsaria.MucitZirhi;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class MucitParlamaLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** Mucit zırhı dokuları. */
    private static final ResourceLocation DIS =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_layer_1.png");
    private static final ResourceLocation IC =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_layer_2.png");
    public static final ResourceLocation PARLAMA_1 =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_layer_1_parlama.png");
    public static final ResourceLocation PARLAMA_2 =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_layer_2_parlama.png");
    private static final ResourceLocation NANO =
            new ResourceLocation("evsaria", "textures/models/armor/mucit_nano.png");
    /** Maksimum parlaklık. */
    public static final int TAM_ISIK = 0xF000F0;

    private final HumanoidModel<AbstractClientPlayer> disModel;
    private final HumanoidModel<AbstractClientPlayer> icModel;

    /** Kostüm kare dizisi boyutu (1..19 kullanılır). */
    private static final int KARE = 20;
    /** Maske kare dizisi boyutu (1..9 kullanılır). */
    private static final int MKARE = 10;

    public MucitParlamaLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
            EntityModelSet modeller) {
        super(parent);
        this.disModel = new HumanoidModel<>(modeller.m_171103_(ModelLayers.f_171165_));
        this.icModel = new HumanoidModel<>(modeller.m_171103_(ModelLayers.f_171164_));
    }

    /** Tier başına kare dokuları: [tier][1..19]. */
    private static final ResourceLocation[][] KOSTUMLAR = new ResourceLocation[5][KARE];
    /**
     * Rows are tiers 0..4 (mark minus one) and columns are frames, all filled by the static block
     * below.
     */
    private static final ResourceLocation[][] PARLAMALAR = new ResourceLocation[5][KARE];
    /** Maske kareleri (yüzü kapat/aç): [tier][1..9]. */
    private static final ResourceLocation[][] MASKELER = new ResourceLocation[5][MKARE];
    /** Maske kareleri için parlama dokuları. */
    private static final ResourceLocation[][] MASKE_PS = new ResourceLocation[5][MKARE];

    // Tier başına doku klasörleri: dinamo/ = 1. tier ... dinamo5/ = 5. tier.
    private static final String[] KLASOR = {"dinamo", "dinamo2", "dinamo3", "dinamo4", "dinamo5"};

    /** Ek kabuk dokuları, Mark 3..5 için. */
    private static final ResourceLocation[] EK = new ResourceLocation[6];
    /**
     * Sized 6 so the mark number itself is the index; only slots 3..5 are filled and slots 0..2
     * stay null.
     */
    private static final ResourceLocation[] EK_P = new ResourceLocation[6];

    static {
        // Ek kabuk dokuları: dinamo3/, dinamo4/, dinamo5/ klasörlerinden.
        for (int m = 3; m <= 5; m++) {
            // These paths use the mark number directly, so dinamo3..dinamo5 are the same folders
            // as KLASOR[2..4].
            EK[m] = new ResourceLocation("evsaria",
                    "textures/models/armor/dinamo" + m + "/ek.png");
            EK_P[m] = new ResourceLocation("evsaria",
                    "textures/models/armor/dinamo" + m + "/ek_parlama.png");
        }
        for (int m = 0; m < 5; m++) {
            String y = "textures/models/armor/" + KLASOR[m] + "/";
            // Maske kareleri ve parlamaları.
            for (int k = 1; k < MKARE; k++) {
                // k starts at 1, matching the unused slot 0 described above.
                MASKELER[m][k] = new ResourceLocation("evsaria", y + "maske_" + k + ".png");
                MASKE_PS[m][k] = new ResourceLocation("evsaria", y + "maske_parlama_" + k + ".png");
            }
            // Kostüm kareleri ve parlamaları; 19 = tam teçhiz.
            for (int k = 1; k < KARE; k++) {
                KOSTUMLAR[m][k] = new ResourceLocation("evsaria", y + "kostum_" + k + ".png");
                PARLAMALAR[m][k] = new ResourceLocation("evsaria", y + "parlama_" + k + ".png");
            }
        }
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                        float limbSwing, float limbSwingAmount, float pt, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        if (oyuncu.m_20145_()) return; // gizlenince hiçbir parça çizme
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        if (!MucitZirhi.cekirdekMi(gogus)) return; // çekirdek yoksa hiçbir şey çizilmesin

        // Mark'a göre doku seti (0..4).
        int mark = MucitZirhi.mark(gogus);
        // Mark 1 gives row 0, and anything above 5 (e.g. 7) falls back to row 4, the dinamo5
        // textures, so the array index never leaves 0..4.
        int mi = Mth.m_14045_(mark - 1, 0, 4);
        ResourceLocation[] KOSTUM = KOSTUMLAR[mi];
        ResourceLocation[] PARLAMA = PARLAMALAR[mi];
        ResourceLocation[] MASKE = MASKELER[mi];
        ResourceLocation[] MASKE_P = MASKE_PS[mi];

        Guvenli.calistir("Dinamo kostümü", Minecraft.m_91087_().f_91074_, () -> {
        // Giyinme ilerlemesi kare numarasına çevrilir (0..19).
        float il = MucitZirhi.ilerleme(gogus, oyuncu.m_9236_().m_46467_(), pt);
        // With il in 0..1 this gives 0..19; e.g. il = 0.5 gives 9.5, which Math.round turns into
        // frame 10, and any il below 1/38 rounds to 0.
        int k = Math.round(il * ((KARE - 1) * 1.0f));

        if (k <= 0) {
            // Henüz kostüm yok: yalnız çekirdek göğüste çizilir.
            cekirdek(ps, buf, isik, oyuncu, gogus, il);
            return;
        }
        // The shared dinamo model gets the parent player model's current pose copied into it, so
        // its limbs follow the player's animation this frame.
        HumanoidModel<AbstractClientPlayer> model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.dinamo();
        m_117386_().m_102872_(model);
        // Önce başsız gövde çizilir; baş ayrıca maske kuralına göre çizilir.
        model.m_8009_(true);
        // Hat and head are hidden for the first pass so that the head can be drawn, or skipped,
        // separately by the mask rules below.
        model.f_102809_.f_104207_ = false;
        model.f_102808_.f_104207_ = false;
        ciz(ps, buf, isik, model, KOSTUM[k], PARLAMA[k]);
        ResourceLocation kd = null;
        ResourceLocation kp = null;
        // Read before the branch but used only once the costume is complete.
        float maskeKapali = MucitZirhi.maske(gogus, oyuncu.m_9236_().m_46467_(), pt);
        if (k < KARE - 1) {
            // Teçhiz tamamlanmadı: yüz açık değilse baş da kostüm karesiyle çizilir.
            if (!MucitZirhi.yuzAcikMi(gogus)) {
                kd = KOSTUM[k];
                kp = PARLAMA[k];
            }
        } else {
            // Tam teçhizde maske kapanma oranına göre kare seçilir.
            int mk = Math.round(maskeKapali * ((MKARE - 1) * 1.0f));
            // mk = round(maskeKapali * 9); e.g. 0.5 gives 4.5 and then mask frame 5, 1.0 gives 9
            // and the costume's own head, and anything below 0.056 gives 0, so no head layer is
            // drawn.
            if (mk >= MKARE - 1) {
                // Maske tamamen kapalı: kostüm karesinin başı kullanılır.
                kd = KOSTUM[k];
                kp = PARLAMA[k];
            } else if (mk > 0) {
                // Kısmen kapalı maske.
                kd = MASKE[mk];
                kp = MASKE_P[mk];
            }
        }
        if (kd != null) {
            // Second pass hides every part and then re-shows only the head, so the body drawn
            // above is not drawn twice; the hat stays hidden.
            model.m_8009_(false);
            model.f_102808_.f_104207_ = true;
            ciz(ps, buf, isik, model, kd, kp);
        }
        // Tam teçhizde uçarken itici alevleri.
        if (k >= (KARE - 1) && MucitGorunum.ucuyorMu(oyuncu)) {
            iticiler(ps, buf, model, oyuncu, ageInTicks, mark);
        }
        // Mark 3 ve üstünde tam teçhizde ek kabuk.
        if (k >= (KARE - 1) && mark >= 3) ekler(ps, buf, isik, oyuncu, mark, ageInTicks);
        // Dinamo II tam teçhizde, kılıç açıkken kollarda bıçaklar.
        if (k >= (KARE - 1) && mi == 1) {
            long tKilic = oyuncu.m_9236_().m_46467_();
            if (MarkIIYetenekleri.kilicAcik(gogus, tKilic)) {
                // Opening ratio is the ticks since the blade started, plus the partial tick,
                // divided by 6, so the blades reach full length after 6 ticks; e.g. 3 ticks gives
                // 0.5.
                float acilis = Mth.m_14036_((((float) (tKilic - MarkIIYetenekleri.kilicBaslangic(gogus))) + pt) / 6.0f, 0.0f, 1.0f);
                kiliclar(ps, buf, model, ageInTicks, acilis);
            }
        }
        });
    }

    /**
     * Mark 3 ve üstü için ek kabuk modeli; Mark 3'te su içindeyken başlıkta
     * iki parlayan koni de çizilir.
     */
    private void ekler(PoseStack ps, MultiBufferSource buf, int isik,
                       AbstractClientPlayer oyuncu, int mark, float yas) {
        // Marks without a shell model yield null, and then nothing is drawn.
        HumanoidModel<LivingEntity> e = ZirhModelleri.markEk(mark);
        if (e == null) return;
        @SuppressWarnings("unchecked")
        HumanoidModel<AbstractClientPlayer> model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) e;
        m_117386_().m_102872_(model);
        model.m_8009_(true);
        model.f_102809_.f_104207_ = false;
        // Head stays visible only when the face is not open, and that visibility is checked again
        // below to decide whether the cones appear.
        if (MucitZirhi.yuzAcikMi(oyuncu.m_6844_(EquipmentSlot.CHEST))) {
            model.f_102808_.f_104207_ = false;
        }
        ciz(ps, buf, isik, model, EK[mark], EK_P[mark]);
        // Mark 3: su içindeyken ve baş görünürken başlığın iki yanından titreyen koniler.
        if (mark == 3 && oyuncu.m_20069_() && model.f_102808_.f_104207_) {
            VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
            // Flicker factor swings between 0.84 and 1.0 as the age advances.
            float titre = 0.92f + 0.08f * Mth.m_14031_(yas * 0.7f);
            for (float x : new float[]{-4.9f, 4.9f}) {
                ps.m_85836_();
                // Moves into the head's pose space first, so the offsets below are in head-local
                // pixels divided by 16.
                model.f_102808_.m_104299_(ps);
                ps.m_252880_(x / 16f, -5 / 16f, -3.6f / 16f);
                // koni extrudes along +Y, and this -90 degree turn reorients that axis for the
                // cones.
                ps.m_252781_(Axis.f_252529_.m_252977_(-90f));
                // Wide, faint outer cone (alpha 0.06) first, then a narrow, brighter inner one
                // (alpha 0.12) inside it.
                koni(vc, ps.m_85850_().m_252922_(), 0.35f, 4.5f * titre, 0.3f, 1.0f, 0.85f, 0.06f);
                koni(vc, ps.m_85850_().m_252922_(), 0.12f, 2.0f * titre, 0.8f, 1.0f, 0.95f, 0.12f);
                ps.m_85849_();
            }
        }
    }

    /** Dinamo II: iki kolda açılış oranına göre uzayan bıçaklar. */
    private static void kiliclar(PoseStack ps, MultiBufferSource buf, HumanoidModel<AbstractClientPlayer> model,
            float yas, float acilis) {
        com.mojang.blaze3d.vertex.VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        // Index 0 is paired with x = -3.3 and index 1 with +3.3; birinciSahis mirrors this same
        // pairing.
        ModelPart[] kollar = {model.f_102811_, model.f_102812_};
        float[] x = {-3.3f, 3.3f};
        for (int i = 0; i < 2; i++) {
            ps.m_85836_();
            kollar[i].m_104299_(ps);
            // Shifts 3.3 pixels sideways and 0.4375 blocks (7 pixels) along the arm before the
            // blade starts.
            ps.m_252880_(x[i] / 16f, 0.4375f, 0f);
            bicak(vc, ps.m_85850_().m_252922_(), yas, acilis);
            ps.m_85849_();
        }
    }

    private static void bicak(com.mojang.blaze3d.vertex.VertexConsumer vc, Matrix4f m, float yas, float acilis) {
        // Flicker between 0.8 and 1.0 scales the blade's half-width g.
        float titre = 0.9f + 0.1f * Mth.m_14031_(yas * 1.7f);
        float g = 0.09f * titre;
        // Length grows faster than linearly with the opening ratio: 0 gives 0, 0.5 gives 0.675 *
        // 0.5 = 0.3375, and 1 gives 0.8.
        float u = (0.55f + 0.25f * acilis) * acilis;
        // Two crossed quads, one in the x = 0 plane and one in the z = 0 plane, narrow to a point
        // 0.12 past u, so the blade reads from any side.
        RunCizim.dortgen(vc, m, 0, 0, -g, 0, 0, g, 0, u, g * 0.25f, 0, u + 0.12f, 0, 1f, 0.32f, 0.18f, 0.55f);
        RunCizim.dortgen(vc, m, -g * 0.5f, 0, 0, g * 0.5f, 0, 0, g * 0.15f, u, 0, 0, u + 0.12f, 0, 1f, 0.32f, 0.18f, 0.45f);
        // Third, narrower and lighter core quad starts slightly above the base, stops 0.04 short
        // of the outer tip, and uses higher alpha (0.85).
        RunCizim.dortgen(vc, m, 0, 0.02f, -g * 0.35f, 0, 0.02f, g * 0.35f, 0, u * 0.95f, g * 0.08f, 0, u + 0.08f, 0, 1f, 0.85f, 0.7f, 0.85f);
    }

    /** Mark II kılıcı açık mı? */
    public static boolean kilicAcik(AbstractClientPlayer oyuncu) {
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        // Requires the core, a mark of exactly 2 and an open blade at the current game time, all
        // read from the chest stack.
        return MucitZirhi.cekirdekMi(gogus) && MucitZirhi.mark(gogus) == 2
                && MarkIIYetenekleri.kilicAcik(gogus, oyuncu.m_9236_().m_46467_());
    }

    /** Mark kademesine göre itici alevleri: bacaklarda ve kollarda koniler. */
    private static void iticiler(PoseStack ps, MultiBufferSource buf, HumanoidModel<AbstractClientPlayer> model,
            AbstractClientPlayer oyuncu, float yas, int mark) {
        // Kademeye göre alev rengi.
        float[] dis = switch (mark) {
            // Outer flame colour per mark as RGB; marks other than 2..5 get the default.
            case 2 -> new float[]{1f, 0.42f, 0.18f};   // sıcak turuncu
            case 3 -> new float[]{0.25f, 1f, 0.82f};   // nane yeşili
            case 4 -> new float[]{0.62f, 0.32f, 1f};   // menekşe
            case 5 -> new float[]{1f, 0.6f, 0.15f};    // ateş turuncusu
            default -> new float[]{0.3f, 0.8f, 1f};    // safir
        };
        float[] ic = switch (mark) {
            // Inner colour shared by marks 2 and 5; every other mark except 4 uses the default.
            case 2, 5 -> new float[]{1f, 0.9f, 0.7f};  // sıcak beyaz
            case 4 -> new float[]{0.9f, 0.8f, 1f};     // soluk lavanta
            default -> new float[]{0.85f, 0.97f, 1f};  // mavibeyaz
        };
        // Mark 5'te alevler 1.5 kat büyük.
        float olcek = mark == 5 ? 1.5f : 1f;
        // Alev uzunluğu eğime ve hızlı uçuş oranına göre artar.
        float hiz = Math.min(1f, MucitGorunum.egim(oyuncu) / 60f)
                * (1f + 0.9f * MucitGorunum.hizliOran(oyuncu));
        com.mojang.blaze3d.vertex.VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        // Sum of two sine waves keeps the flicker within 0.62..1.08.
        float titre = 0.85f + 0.15f * Mth.m_14031_(yas * 2.3f) + 0.08f * Mth.m_14031_(yas * 5.1f);
        // Bacaklar: ayak hizasından uzanan koniler.
        for (ModelPart bacak : new ModelPart[]{model.f_102813_, model.f_102814_}) {
            ps.m_85836_();
            bacak.m_104299_(ps);
            ps.m_252880_(0f, 0.8f, 0f);
            // Leg cones scale both radius and length by olcek; e.g. with hiz = 0.5 and titre = 1
            // the outer length is 0.35 + 0.275 = 0.625 blocks.
            koni(vc, ps.m_85850_().m_252922_(), 2.4f * olcek / 16f, (0.35f + 0.55f * hiz) * titre * olcek,
                    dis[0], dis[1], dis[2], mark == 4 ? 0.18f : 0.35f);
            koni(vc, ps.m_85850_().m_252922_(), 1.2f * olcek / 16f, (0.2f + 0.3f * hiz) * titre * olcek,
                    ic[0], ic[1], ic[2], mark == 4 ? 0.35f : 0.7f);
            ps.m_85849_();
        }
        // Kollar: el hizasından uzanan daha küçük koniler.
        float[] x = {-1f, 1f};
        ModelPart[] kollar = {model.f_102811_, model.f_102812_};
        for (int i = 0; i < 2; i++) {
            ps.m_85836_();
            kollar[i].m_104299_(ps);
            // 0.68125 blocks is 10.9 pixels along the arm, offset 1 pixel sideways per arm.
            ps.m_252880_(x[i] / 16f, 0.68125f, 0f);
            // Arm cones scale only their radius by olcek, not their length.
            koni(vc, ps.m_85850_().m_252922_(), 1.6f * olcek / 16f, (0.18f + 0.25f * hiz) * titre,
                    dis[0], dis[1], dis[2], 0.3f);
            koni(vc, ps.m_85850_().m_252922_(), 0.8f * olcek / 16f, (0.1f + 0.14f * hiz) * titre,
                    ic[0], ic[1], ic[2], 0.65f);
            ps.m_85849_();
        }
    }

    /** Model uzayında +Y'ye uzanan, 10 dilimli renkli koni. */
    private static void koni(com.mojang.blaze3d.vertex.VertexConsumer vc, Matrix4f m,
                             float r, float uzunluk, float cr, float cg, float cb, float a) {
        // Ten slices; each quad has two rim points at y = 0 and two identical tip points, so it
        // draws as a triangle, and no base cap is drawn.
        int n = 10;
        for (int i = 0; i < n; i++) {
            // Slice edge angles step by 2π/n, so the last edge (i + 1 = n) closes back on the
            // first.
            float a1 = 6.2831853f * i / n;
            float a2 = 6.2831853f * (i + 1) / n;
            RunCizim.dortgen(vc, m,
                    Mth.m_14089_(a1) * r, 0f, Mth.m_14031_(a1) * r,
                    Mth.m_14089_(a2) * r, 0f, Mth.m_14031_(a2) * r,
                    0f, uzunluk, 0f, 0f, uzunluk, 0f,
                    cr, cg, cb, a);
        }
    }

    private static void ciz(PoseStack ps, MultiBufferSource buf, int isik, HumanoidModel<AbstractClientPlayer> model,
                             ResourceLocation doku, ResourceLocation parlama) {
        // Base texture takes the world light isik, while the glow texture is drawn as a second
        // pass at TAM_ISIK.
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110431_(doku)), isik, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(parlama)), TAM_ISIK, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
    }

    /**
     * Birinci şahıs görünümünde dinamo kostümünü oyuncunun kolunun üstüne
     * çizer (sağ/sol kol eşleştirilir); tam teçhizde ek kabuk ve Mark II
     * bıçağı da çizilir.
     */
    public static void birinciSahis(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                                    ModelPart deriKolu, PlayerRenderer cizici) {
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        if (!MucitZirhi.cekirdekMi(gogus)) return;
        int mark = MucitZirhi.mark(gogus);
        int mi = Mth.m_14045_(mark - 1, 0, 4);
        ResourceLocation[] KOSTUM = KOSTUMLAR[mi];
        ResourceLocation[] PARLAMA = PARLAMALAR[mi];
        Guvenli.calistir("Dinamo kolu (1. şahıs)", Minecraft.m_91087_().f_91074_, () -> {
        // No partial tick is passed in here, so it is taken from the client.
        float il = MucitZirhi.ilerleme(gogus, oyuncu.m_9236_().m_46467_(), Minecraft.m_91087_().m_91296_());
        int k = Math.round(il * ((KARE - 1) * 1.0f));
        if (k <= 0) return; // kostüm yok; yalnız deri görünür
        HumanoidModel<LivingEntity> m = ZirhModelleri.dinamo();
        // Side is chosen by identity against the renderer's own right arm, and any other part is
        // treated as the left arm.
        boolean sag = deriKolu == cizici.m_7200_().f_102811_;
        ModelPart kol = sag ? m.f_102811_ : m.f_102812_;
        // The pose is copied from the skin arm, so the costume arm lines up with the arm being
        // drawn.
        kol.m_104315_(deriKolu);
        kol.f_104207_ = true;
        kol.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(KOSTUM[k])), isik, OverlayTexture.f_118083_);
        kol.m_104301_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA[k])), TAM_ISIK, OverlayTexture.f_118083_);
        // Mark 3 ve üstünde ek kabuk kolda da çizilir.
        HumanoidModel<LivingEntity> ek = ZirhModelleri.markEk(mark);
        // Extra shell appears only at full equipment, as in third person.
        if (ek != null && k >= KARE - 1) {
            ModelPart ekKol = sag ? ek.f_102811_ : ek.f_102812_;
            ekKol.m_104315_(deriKolu);
            ekKol.f_104207_ = true;
            ekKol.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(EK[mark])), isik, OverlayTexture.f_118083_);
            ekKol.m_104301_(ps, buf.m_6299_(RenderType.m_110488_(EK_P[mark])), TAM_ISIK, OverlayTexture.f_118083_);
        }
        // Dinamo II: birinci şahıs kolunda da bıçak.
        if (mi == 1 && k >= KARE - 1) {
            long tKilic = oyuncu.m_9236_().m_46467_();
            if (MarkIIYetenekleri.kilicAcik(gogus, tKilic)) {
                float pt = Minecraft.m_91087_().m_91296_();
                float acilis = Mth.m_14036_((((float) (tKilic - MarkIIYetenekleri.kilicBaslangic(gogus))) + pt) / 6.0f, 0f, 1f);
                ps.m_85836_();
                kol.m_104299_(ps);
                // Mirrors kiliclar: the right arm gets -3.3 pixels and the left +3.3.
                ps.m_252880_((sag ? -3.3f : 3.3f) / 16f, 0.4375f, 0f);
                // Flicker age is built from the tick count plus the partial tick, because no age
                // value is passed in.
                bicak(buf.m_6299_(RenderType.m_110502_()), ps.m_85850_().m_252922_(), oyuncu.f_19797_ + pt, acilis);
                ps.m_85849_();
            }
        }
        });
    }

    /** Kostüm başlamadan önce çekirdek öğesi küçültülüp göğse tam parlaklıkla çizilir. */
    private void cekirdek(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                          ItemStack gogus, float il) {
        ps.m_85836_();
        // Placed in the parent model's body space so the core follows the torso pose.
        m_117386_().f_102810_.m_104299_(ps);
        // 4 pixels down the body and 2.35 pixels out along the translation's negative Z, then
        // flipped 180 degrees and shrunk to 0.28 scale.
        ps.m_252880_(0, 4f / 16f, -2.35f / 16f);
        ps.m_252781_(Axis.f_252529_.m_252977_(180f));
        float s = 0.28f;
        ps.m_85841_(s, s, s);
        // Item is drawn at full light, with the entity id plus 3 as the last argument.
        Minecraft.m_91087_().m_91291_().m_269491_(oyuncu, gogus, ItemDisplayContext.NONE, false, ps, buf,
                oyuncu.m_9236_(), TAM_ISIK, OverlayTexture.f_118083_, oyuncu.m_19879_() + 3);
        ps.m_85849_();
    }
}

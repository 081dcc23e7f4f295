/*
 * Draws a player's dragon form as an extra render layer. Progress from EjderGucu.ilerleme picks a
 * texture frame. Inside Guvenli.calistir the dragon model copies the player pose, gets its horns,
 * snout, jaw and tail scaled and posed, and EjderKanat draws the wings before the model body is
 * rendered. Wing openness and flap state carry across frames in two static maps keyed by
 * oyuncu.m_19879_(), shared by every instance of the layer. birinciSahis puts the dragon arm in
 * place of the player arm in first person.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.EjderGucu;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Ejder formu katmanı: güç ilerledikçe dönüşüm kareleri, tam güçte ejder_formu.png
 * ve parlama katmanı; boynuz, çene, kuyruk ve kanatlar canlandırılır.
 */
public class EjderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation DOKU = new ResourceLocation("evsaria", "textures/entity/ejder_formu.png");
    private static final ResourceLocation PARLAMA = new ResourceLocation("evsaria", "textures/entity/ejder_parlama.png");
    private static final int KARE = 16;
    /**
     * Frames 1 to 14 are read from this array; index 0 is never filled because rendering returns
     * before it would be used, and the top frame uses DOKU instead.
     */
    private static final ResourceLocation[] KARELER = new ResourceLocation[KARE];
    static {
        for (int i = 1; i < KARE; i++)
            KARELER[i] = new ResourceLocation("evsaria", "textures/entity/ejder/ejder_" + i + ".png");
    }

    // Oyuncu başına (varlık kimliğine göre) kanat açıklığı ve çırpma durumu.
    private static final Map<Integer, Float> aciklik = new java.util.HashMap<>();
    private static final Map<Integer, Durum> durumlar = new java.util.HashMap<>();

    /**
     * son starts at the time the entry is created, so the first frame's dt is the time elapsed
     * since then.
     */
    private static final class Durum { float faz; float genlik; long son = Util.m_137550_(); }

    public EjderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                        float limbSwing, float limbSwingAmount, float partialTick,
                        float zaman, float netHeadYaw, float headPitch) {
        float il = EjderGucu.ilerleme(oyuncu, partialTick);
        if (oyuncu.m_20145_() || il <= 0f) return;
        // Kare, gücün ilerleyişine göre seçilir; son kare tam ejder dokusudur.
        int kare = Math.min(KARE - 1, Math.round(il * (KARE - 1)));
        // Example: il=0.03 gives round(0.45)=0 and returns here; il=0.5 gives round(7.5)=8; il=1
        // gives 15, the full dragon texture.
        if (kare <= 0) return;

        Guvenli.calistir("Ejder formu", Minecraft.m_91087_().f_91074_, () -> {

        HumanoidModel<AbstractClientPlayer> model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.ejder();
        m_117386_().m_102872_(model);     // oyuncu modelinin pozunu kopyala
        model.m_8009_(true);
        model.f_102809_.f_104207_ = false;                // şapka katmanı gizli

        // Boynuzlar ve burun 0.35'ten sonra büyür.
        float gecis = Mth.m_14036_((il - 0.35f) / 0.65f, 0f, 1f);
        // Example: il=0.675 gives gecis=0.5 and yumusak=0.5. At il 0.35 or below it is 0, so the
        // parts drop to olcek's 0.001 floor and EjderKanat skips the wings, since yumusak is
        // passed as their size.
        float yumusak = gecis * gecis * (3f - 2f * gecis);   // smoothstep
        olcek(model.f_102808_.m_171324_("boynuz_sag"), yumusak);
        olcek(model.f_102808_.m_171324_("boynuz_sol"), yumusak);
        olcek(model.f_102808_.m_171324_("burun"), yumusak);

        // Çene: nefes pozu (6) başında açılır, sonunda yeniden kapanır.
        ModelPart cene = model.f_102808_.m_171324_("cene");
        olcek(cene, yumusak);
        float nefes = GorselCizici.pozIlerleme(oyuncu, (byte) 6);
        // While nefes is negative the jaw stays shut. Over the first 10% it opens linearly to 0.35
        // rad (0.05 gives 0.175), then jumps to about 0.75 rad with a small tremble. Past 0.92 it
        // is scaled back toward zero, so 0.96 halves it.
        cene.f_104203_ = nefes < 0f ? 0f
                : nefes < 0.10f ? (nefes / 0.10f) * 0.35f
                : 0.75f + Mth.m_14031_(zaman * 1.3f) * 0.06f;
        if (nefes > 0.92f) cene.f_104203_ *= (1f - nefes) / 0.08f;

        // Kuyruk: savuruş pozu (7) varken savrulur, yoksa yürüyüşle sallanır.
        ModelPart kuyruk = model.f_102810_.m_171324_("kuyruk");
        olcek(kuyruk, yumusak);
        ModelPart orta = kuyruk.m_171324_("orta");
        ModelPart uc = orta.m_171324_("uc");
        float savur = GorselCizici.pozIlerleme(oyuncu, (byte) 7);
        if (savur >= 0f) {
            // gerilme rises and falls as a half sine, peaking near savur 0.36 and back to zero
            // from about 0.71 on. Example: savur=0.5 gives sin(0.7π)≈0.81 and a base x rotation of
            // about 0.95+0.81*0.5≈1.35.
            float gerilme = Mth.m_14031_(Math.min(1f, savur * 1.4f) * 3.1415927f);
            kuyruk.f_104203_ = Mth.m_14179_(gerilme, 0.95f, 1.45f);
            kuyruk.f_104204_ = 0.6f * gerilme;
            orta.f_104204_ = 0.9f * gerilme * Mth.m_14031_(savur * 3.1415927f);
            uc.f_104204_ = 1.1f * gerilme * Mth.m_14031_(savur * 3.1415927f * 1.3f);
            orta.f_104203_ = 0.05f;
            uc.f_104203_ = 0.0f;
        } else {
            // Idle sway uses staggered phases (0, -0.8, -1.6) so the wave runs from base to tip;
            // walking adds a swing scaled by limbSwingAmount and lowers the base pitch by up to
            // 0.25.
            kuyruk.f_104204_ = Mth.m_14031_(zaman * 0.08f) * 0.30f
                    + Mth.m_14089_(limbSwing * 0.6662f) * 0.35f * limbSwingAmount;
            kuyruk.f_104203_ = 0.95f - limbSwingAmount * 0.25f;
            orta.f_104204_ = Mth.m_14031_(zaman * 0.08f - 0.8f) * 0.25f;
            uc.f_104204_ = Mth.m_14031_(zaman * 0.08f - 1.6f) * 0.30f;
            orta.f_104203_ = 0.30f;
            uc.f_104203_ = 0.25f;
        }

        // Uçarken ya da hızla düşerken kanatlar açılır.
        boolean ucuyor = oyuncu.m_150110_().f_35935_
                || (!oyuncu.m_20096_() && oyuncu.m_20184_().f_82480_ < -0.2 && !oyuncu.m_20069_());
        // acik moves 12% of the remaining gap toward 1 or 0 per rendered frame, so its speed
        // depends on frame rate: from 0 it goes to 0.12, then 0.2256. The map keeps the linear
        // value, and smoothstep is applied only to the local copy.
        float onceki = aciklik.getOrDefault(oyuncu.m_19879_(), 0f);
        float acik = Mth.m_14179_(0.12f, onceki, ucuyor ? 1f : 0f);
        aciklik.put(oyuncu.m_19879_(), acik);
        acik = acik * acik * (3f - 2f * acik);      // smoothstep
        // Modelin kendi kanat parçaları gizlenir; kanatlar EjderKanat ile çizilir.
        model.f_102810_.m_171324_("kanat_sag").f_104207_ = false;
        model.f_102810_.m_171324_("kanat_sol").f_104207_ = false;

        // Çırpma hızı ve genliği uçuş durumuna ve süzülme oranına göre.
        boolean ucus = oyuncu.m_150110_().f_35935_;
        float hiz = Math.min(1f, MucitGorunum.egim(oyuncu) / 60f);
        // While flying, suzul is the larger of the two MucitGorunum measures; it is 0.30 when only
        // falling fast and 0 otherwise. Above 0.6 the flap switches to a fixed slow, shallow beat;
        // e.g. suzul=0.4 gives a frequency of 0.30 and an amplitude of 0.59.
        float suzul = ucus
                ? Math.max(hiz, MucitGorunum.hizliOran(oyuncu))
                : (ucuyor ? 0.30f : 0f);
        float frekans = ucus
                ? (suzul > 0.6f ? 0.12f : 0.36f - 0.15f * suzul)
                : (ucuyor ? 0.25f : 0.05f);
        float genlik = ucus
                ? (suzul > 0.6f ? 0.12f : 0.75f - 0.40f * suzul)
                : (ucuyor ? 0.08f : 0.0f);
        // Faz gerçek zamanla birikir (50 ms = 1 tik); genlik hedefe yumuşakça yaklaşır.
        Durum durum = durumlar.computeIfAbsent(oyuncu.m_19879_(), k -> new Durum());
        long simdi = Util.m_137550_();
        // dt is measured in ticks and capped at 2 ticks (100 ms), so a long stall advances the
        // phase by at most 2 * frekans.
        float dt = Math.min(2f, (simdi - durum.son) / 50f);
        durum.son = simdi;
        durum.faz += dt * frekans;
        // The blend factor is at most 0.3, so the amplitude changes slowly.
        durum.genlik = Mth.m_14179_(Math.min(1f, dt * 0.15f), durum.genlik, genlik);
        // When kalkisOrani is non-negative this frame uses a fixed 0.95 amplitude, while
        // durum.genlik keeps its own smoothing. suzul is multiplied by acik so the glide tilt
        // grows as the wings open.
        float kalkis = MucitGorunum.kalkisOrani(oyuncu, partialTick);
        float genlikSon = kalkis >= 0f ? 0.95f : durum.genlik;
        EjderKanat.ciz(ps, buf, isik, model.f_102810_, acik, durum.faz, genlikSon, suzul * acik,
                yumusak, zaman);

        // Only frame 15 selects the full dragon texture and adds the glow pass; lower frames draw
        // just their transition texture.
        RenderType tip = RenderType.m_110458_(kare >= KARE - 1 ? DOKU : KARELER[kare]);
        model.m_7695_(ps, buf.m_6299_(tip), isik, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        if (kare >= KARE - 1)       // tam güçte parlama katmanı tam ışıkla
            model.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA)),
                    15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        });
    }

    /** Birinci şahısta, tam dönüşmüşken oyuncu kolunun yerine ejder kolunu çizer. */
    public static void birinciSahis(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                                    ModelPart deriKolu, PlayerModel<AbstractClientPlayer> model) {
        // Draws only when progress is at least 0.99 and deriKolu is one of the model's two arm
        // parts; any other part is ignored.
        if (oyuncu.m_20145_() || EjderGucu.ilerleme(oyuncu, Minecraft.m_91087_().m_91296_()) < 0.99f) return;
        if (deriKolu != model.f_102811_ && deriKolu != model.f_102812_) return;
        Guvenli.calistir("Ejder kolu (1. \u015fah\u0131s)", Minecraft.m_91087_().f_91074_, () -> {
            HumanoidModel<AbstractClientPlayer> ejder = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.ejder();
            // The matching dragon arm copies the pose of the player arm being drawn and is made
            // visible before it is rendered with DOKU.
            ModelPart kol = deriKolu == model.f_102811_ ? ejder.f_102811_ : ejder.f_102812_;
            kol.m_104315_(deriKolu);
            kol.f_104207_ = true;
            kol.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik, OverlayTexture.f_118083_);
        });
    }

    /** Parçayı üç eksende ölçekler (sıfıra inmez). */
    private static void olcek(ModelPart parca, float s) {
        // The 0.001 floor means s=0 still gives a tiny part rather than a zero scale.
        float v = Math.max(0.001f, s);
        parca.f_233553_ = v;
        parca.f_233554_ = v;
        parca.f_233555_ = v;
    }

    /**
     * Blends each rotation between the value ending in K (acik=0) and the one ending in A
     * (acik=1), then multiplies it by s. cirp widens the open z angles: with cirp=1 the outer
     * part's open z is 0.15+0.35=0.50 rad, against -2.88 rad closed.
     */
    private static void kanat(ModelPart k, float s, float acik, float cirp, float zaman) {
        ModelPart dis = k.m_171324_("dis");
        float ryK = 0.45f;
        float rzK = 1.0f;
        float dRyK = 0.0f;
        float dRzK = -2.88f;
        float ryA = 0.25f;
        float rzA = 0.35f + cirp * 0.55f;
        float dRyA = 0.0f;
        float dRzA = 0.15f + cirp * 0.35f;
        k.f_104203_ = 0.0f;
        k.f_104204_ = Mth.m_14179_(acik, ryK, ryA) * s;
        k.f_104205_ = Mth.m_14179_(acik, rzK, rzA) * s;
        dis.f_104204_ = Mth.m_14179_(acik, dRyK, dRyA) * s;
        dis.f_104205_ = Mth.m_14179_(acik, dRzK, dRzA) * s;
        // Finger j bends toward negative z, from 0.12+0.12j closed to 0.45+0.45j, plus 0.08*cirp,
        // open; j=1 fully open with no cirp gives -0.90*s.
        for (int j = 0; j < 2; j++) {
            dis.m_171324_("parmak" + j).f_104205_ = -s
                    * Mth.m_14179_(acik, 0.12f + j * 0.12f, 0.45f + j * 0.45f + cirp * 0.08f);
        }
        // The sway is added only when acik is 0 or below.
        if (acik <= 0.0f) {
            k.f_104205_ += Mth.m_14031_(zaman * 0.06f) * 0.03f * s;
        }
    }
}

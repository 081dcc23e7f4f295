/*
 * Draws the Yemin costume over a player while that power is active, both as a third-person layer
 * on the player model and, through the static birinciSahis, on the first-person arm. Each draw
 * makes two passes over a costume model shared through ZirhModelleri: first the texture with the
 * caller's light, then a glow texture with a fixed light whose grey tint follows nabiz.
 * birinciSahis also calls yuzukCiz to put the ring on the arm that matches the main hand.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.Gucler;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Yemin gücü aktifken oyuncunun üstüne kostüm dokusunu ve nabız gibi atan
 * parlamasını çizer; birinci şahısta kostümlü kolu ve yüzüğü de çizer.
 */
public class YeminLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation DOKU = new ResourceLocation("evsaria",
            "textures/entity/yemin_kostum.png");
    private static final ResourceLocation PARLAMA = new ResourceLocation("evsaria",
            "textures/entity/yemin_kostum_parlama.png");

    /** Parmaktaki yüzüğün dokusu ve parlaması. */
    public static final ResourceLocation YUZUK = new ResourceLocation("evsaria",
            "textures/entity/yemin_yuzuk.png");
    public static final ResourceLocation YUZUK_P = new ResourceLocation("evsaria",
            "textures/entity/yemin_yuzuk_parlama.png");

    /**
     * Light value given to every glow pass in place of the light passed in by the caller.
     */
    private static final int TAM_ISIK = 0x00F000F0;

    public YeminLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                        float kolAcisi, float kolFari, float degisim, float yas, float basYaw, float basPitch) {
        if (oyuncu.m_20145_() || !Gucler.YEMIN.aktifMi(oyuncu)) return;
        HumanoidModel<LivingEntity> zirh = ZirhModelleri.yemin();
        // Casting through HumanoidModel<?> lets the LivingEntity-typed shared model be used where
        // an AbstractClientPlayer model is needed; the generic cast is unchecked.
        HumanoidModel<AbstractClientPlayer> model = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel<?>) zirh;
        m_117386_().m_102872_(model);
        // The model instance is shared and keeps part visibility between calls, so all parts are
        // first made visible and only then f_102809_ is hidden; swapping these two lines would
        // show that part again.
        model.m_8009_(true);
        model.f_102809_.f_104207_ = false;
        float nabizDegeri = nabiz(yas);
        // Texture pass first with the caller's light, then the glow pass on top with TAM_ISIK and
        // the pulse as equal red, green and blue tint, so the glow brightens and dims without
        // changing hue.
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        model.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA)), TAM_ISIK, OverlayTexture.f_118083_,
                nabizDegeri, nabizDegeri, nabizDegeri, 1f);
    }

    /**
     * Pulse factor 0.8 + 0.2·sin(yas·0.12), swinging between 0.6 and 1.0; at yas = 0 it is 0.8,
     * and one full cycle takes about 52 units of yas (2π / 0.12).
     */
    private static float nabiz(float yas) {
        return 0.8f + 0.2f * Mth.m_14031_(yas * 0.12f);
    }

    /** Verilen kol parçasına bağlı yüzüğü ve nabız gibi atan parlamasını çizer. */
    public static void yuzukCiz(PoseStack ps, MultiBufferSource buf, int isik,
                                ModelPart kol, float yas, boolean sag) {
        // Push before applying the arm's transform and pop at the end, so the ring's placement
        // does not leak into whatever the caller draws next.
        ps.m_85836_();
        kol.m_104299_(ps);
        ModelPart yuzuk = ZirhModelleri.yuzuk(!sag);
        yuzuk.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(YUZUK)), isik, OverlayTexture.f_118083_);
        // The ring uses its own faster, shallower pulse: 0.85 + 0.15·sin(yas·0.15), ranging from
        // 0.7 to 1.0.
        float n = 0.85f + 0.15f * Mth.m_14031_(yas * 0.15f);
        yuzuk.m_104306_(ps, buf.m_6299_(RenderType.m_110488_(YUZUK_P)), TAM_ISIK, OverlayTexture.f_118083_,
                n, n, n, 1f);
        ps.m_85849_();
    }

    /**
     * Birinci şahısta kostüm modelinin kendi kolunu, oyuncunun kolunun pozuyla
     * çizer; kol ana el tarafındaysa yüzüğü de üstüne ekler.
     */
    public static void birinciSahis(PoseStack ps, MultiBufferSource buf, int isik,
                                    AbstractClientPlayer oyuncu,
                                    ModelPart deriKolu,
                                    PlayerRenderer cizici) {
        if (!Gucler.YEMIN.aktifMi(oyuncu)) return;
        Guvenli.calistir("Vow kolu (1. şahıs)", Minecraft.m_91087_().f_91074_, () -> {
            HumanoidModel<LivingEntity> zirh = ZirhModelleri.yemin();
            // Identity comparison with the renderer model's f_102811_ picks the costume arm: a
            // match gives f_102811_, any other arm gives f_102812_.
            boolean sag = deriKolu == cizici.m_7200_().f_102811_;
            ModelPart kol = sag ? zirh.f_102811_ : zirh.f_102812_;
            // Copies the skin arm's pose onto the costume arm and forces it visible, since the
            // model is shared with the third-person layer and keeps earlier visibility state.
            kol.m_104315_(deriKolu);
            kol.f_104207_ = true;
            // Tick count plus the frame's partial tick gives a smooth time value, so the glow
            // pulse moves between ticks.
            float yas = oyuncu.f_19797_ + Minecraft.m_91087_().m_91296_();
            float nabizDegeri = nabiz(yas);
            kol.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik, OverlayTexture.f_118083_);
            kol.m_104306_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA)), TAM_ISIK, OverlayTexture.f_118083_,
                    nabizDegeri, nabizDegeri, nabizDegeri, 1f);
            // The ring is added only when the drawn arm is the main hand: the right arm with main
            // arm RIGHT, or the left arm with any other main arm.
            if (sag == (oyuncu.m_5737_() == HumanoidArm.RIGHT)) {
                yuzukCiz(ps, buf, isik, kol, yas, sag);
            }
        });
    }
}

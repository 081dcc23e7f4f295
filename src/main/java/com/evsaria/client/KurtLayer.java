/*
 * Draws the wolf body over a player once the transformation progress from KurtGucu reaches 0.12.
 * The progress sets the scale, eased with a smoothstep from 0.86 to 1.0, and fades in the glow
 * pass between 0.6 and 1.0. Each frame copies the player's pose onto the model from
 * ZirhModelleri.kurt(), then animates the tail from a walk/run weight and the jaw from two poses
 * or running. The body is then drawn scaled about height 0.75.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.KurtGucu;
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
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Kurt formundaki oyuncunun üstüne kurt bedenini çizer; boy, dönüşüm ilerledikçe büyür.
 */
public class KurtLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation DOKU = new ResourceLocation("evsaria", "textures/entity/kurt_formu.png");
    private static final ResourceLocation PARLAMA = new ResourceLocation("evsaria", "textures/entity/kurt_parlama.png");

    public KurtLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * Dönüşüm kareleri (1..15).
     */
    private static final int KARE = 16;
    private static final ResourceLocation[] KARELER = new ResourceLocation[KARE];

    static {
        // Index 0 is never filled and stays null; the loop sets only 1 through 15.
        for (int i = 1; i < KARE; i++) {
            KARELER[i] = new ResourceLocation("evsaria", "textures/entity/kurt/kurt_" + i + ".png");
        }
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas, float netHeadYaw, float headPitch) {
        float il = KurtGucu.ilerleme(p, pt);
        if (p.m_20145_() || il <= 0.0F || il < 0.12F) {
            return;
        }

        // Progress 0.12 maps to 0 and 1.0 maps to 1. Example: il 0.56 gives e 0.5, the smoothstep
        // keeps 0.5, and the scale is 0.93.
        float e = Mth.m_14036_((il - 0.12F) / 0.88F, 0.0F, 1.0F);
        e = e * e * (3.0F - 2.0F * e); // smoothstep
        float olcek = 0.86F + 0.14F * e; // %100'de tam boy

        Guvenli.calistir("Kurt formu", Minecraft.m_91087_().f_91074_, () -> {
        HumanoidModel<AbstractClientPlayer> m = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.kurt();
        m_117386_().m_102872_(m);
        m.m_8009_(true);

        m.f_102809_.f_104207_ = false; // şapka katmanı gizli

        ModelPart kuyruk = m.f_102810_.m_171324_("kuyruk");
        // The idle yaw sway is multiplied by 1 - kk, so it vanishes at kk 1 and only the stride
        // term remains.
        float kk = MucitGorunum.kurtKosu(p);
        kuyruk.f_104204_ = Mth.m_14031_(yas * 0.15F) * 0.25F * (1.0F - kk)
                + Mth.m_14089_(limbSwing * 0.6662F) * 0.3F * limbSwingAmount;
        // Kuyruk açısı yürüyüş ile koşu arasında geçiş yapar.
        kuyruk.f_104203_ = Mth.m_14179_(kk, 0.8F + limbSwingAmount * 0.35F,
                0.3F + Mth.m_14031_(limbSwing * 1.3F) * 0.12F);
        kuyruk.m_171324_("uc").f_104203_ = Mth.m_14179_(kk,
                0.35F + Mth.m_14031_(yas * 0.2F) * 0.1F,
                0.1F + Mth.m_14031_(limbSwing * 1.3F - 0.8F) * 0.15F);

        // Çene pozlara ve koşuya göre açılır.
        ModelPart cene = m.f_102808_.m_171324_("cene");
        // A negative value is taken to mean that pose is not running. Pose 5 is checked before
        // pose 4, and running is the last case.
        float ul = GorselCizici.pozIlerleme(p, (byte) 5);
        float at = GorselCizici.pozIlerleme(p, (byte) 4);
        if (ul >= 0.0F) {
            // pozun başında açılır, sonunda kapanır
            cene.f_104203_ = Mth.m_14036_(ul / 0.15F, 0.0F, 1.0F) * Mth.m_14036_((1.0F - ul) / 0.12F, 0.0F, 1.0F)
                    * (0.6F + Mth.m_14031_(yas * 0.9F) * 0.06F);
        } else if (at >= 0.0F) {
            cene.f_104203_ = 0.4F;
        } else {
            // The running jaw opens only once kk passes 0.5; below that it is held at 0.
            cene.f_104203_ = kk > 0.5F ? 0.15F + Mth.m_14031_(limbSwing * 1.3F) * 0.05F : 0.0F;
        }

        // Model 0.75 yüksekliği çevresinde ölçeklenir.
        ps.m_85836_();
        // Translating, scaling and translating back keeps points at height 0.75 fixed. A point 0.5
        // below that height ends up 0.43 below it at scale 0.86.
        ps.m_252880_(0.0F, 0.75F, 0.0F);
        ps.m_85841_(olcek, olcek, olcek);
        ps.m_252880_(0.0F, -0.75F, 0.0F);
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik, OverlayTexture.f_118083_, 1, 1, 1, 1);
        if (il > 0.6F) { // parlama %60'tan sonra açılır, %100'de tamdır
            // Example: il 0.8 gives g 0.5. The glow pass uses g as its tint and is drawn at
            // full-bright packed light 0xF000F0.
            float g = Math.min(1.0F, (il - 0.6F) / 0.4F);
            m.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA)), 0xF000F0, OverlayTexture.f_118083_, g, g, g, 1.0F);
        }
        ps.m_85849_();
        });
    }
}

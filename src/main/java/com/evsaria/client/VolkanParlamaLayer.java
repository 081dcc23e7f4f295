/*
 * Draws extra layers over a player while the volcano transformation runs, scaled by the progress
 * value from OfkeSistemi. In the dev state, a pulsing full-bright glow is drawn over the player
 * model. When the progress rounds to a frame above zero, a basalt costume texture and its glow
 * texture are drawn on a separate armor model. The frame texture locations are built once, in the
 * static block.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.OfkeSistemi;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Volkan dönüşümünde dev parlaması ve bazalt kostüm katmanı. */
public class VolkanParlamaLayer
        extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation PARLAMA = new ResourceLocation("evsaria",
            "textures/entity/volkanik_dev_parlama.png");

    /** Kostüm dokusu kare sayısı. */
    private static final int KARE = 20;

    public VolkanParlamaLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    private static final ResourceLocation[] KAYA = new ResourceLocation[KARE];
    private static final ResourceLocation[] KAYA_P = new ResourceLocation[KARE];
    static {
        // Slot 0 is never filled; the draw code returns before using frame 0.
        for (int k = 1; k < KARE; k++) {
            KAYA[k] = new ResourceLocation("evsaria",
                    "textures/models/armor/bazalt/kostum_" + k + ".png");
            KAYA_P[k] = new ResourceLocation("evsaria",
                    "textures/models/armor/bazalt/parlama_" + k + ".png");
        }
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                        float limbSwing, float limbSwingAmount, float pt, float yas,
                        float basYaw, float basPitch) {
        if (oyuncu.m_20145_()) return;
        float ilerleme = OfkeSistemi.donusumIlerleme(oyuncu);
        if (ilerleme <= 0f) return;
        Guvenli.calistir("Volkan kostümü", Minecraft.m_91087_().f_91074_, () -> {
        // Pulse runs between 0.5 and 1.0 as the age value advances, and it tints both glows.
        float nabiz = 0.75f + 0.25f * Mth.m_14031_(yas * 0.15f);
        if (OfkeSistemi.devMi(oyuncu))
            m_117386_().m_7695_(ps,
                    buf.m_6299_(RenderType.m_110488_(PARLAMA)), 15728880,
                    OverlayTexture.f_118083_, nabiz * ilerleme, nabiz * ilerleme, nabiz * ilerleme, 1f);
        // Dönüşüm ilerlemesine göre kostüm karesi seçilir.
        int k = Math.round(ilerleme * (KARE - 1));
        if (k <= 0) return;
        // The model comes from ZirhModelleri and its settings are reapplied on every draw before
        // it is rendered.
        HumanoidModel<AbstractClientPlayer> m = (HumanoidModel<AbstractClientPlayer>) (HumanoidModel) ZirhModelleri.bazalt();
        m_117386_().m_102872_(m);
        m.m_8009_(true);
        m.f_102809_.f_104207_ = false;
        // The costume is drawn with the scene light, then its glow texture is drawn again at the
        // fixed light value with the pulse tint.
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110431_(KAYA[k])), isik,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(KAYA_P[k])), 15728880,
                OverlayTexture.f_118083_, nabiz, nabiz, nabiz, 1f);
        });
    }
}

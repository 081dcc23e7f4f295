/*
 * Draws crystal body and arms over a player whose neck slot holds the crystal heart, in two
 * passes. The first pass uses the base texture under world light; the second uses a glow texture
 * at full-bright packed light 0xF000F0. Each frame copies the player's current pose onto the model
 * from ZirhModelleri.kristal(), so it moves with the player. KolyeLayer also draws a pendant for
 * this same item.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.kolye.Kolye;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class KristalKolyeLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation DOKU = new ResourceLocation("evsaria", "textures/models/armor/kristal_layer_1.png");
    private static final ResourceLocation PARLAMA = new ResourceLocation("evsaria", "textures/models/armor/kristal_layer_1_parlama.png");

    public KristalKolyeLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas, float netHeadYaw, float headPitch) {
        if (p.m_20145_()) return;
        if (!Kolye.kolye(p).m_150930_(ModItems.KRISTAL_KALP.get())) return;
        // The cast through Object only changes the static type. A result that is not a
        // HumanoidModel fails with a cast error right here.
        var m = (HumanoidModel<AbstractClientPlayer>) (Object) ZirhModelleri.kristal();
        // Oyuncu modelinin pozu kristal modele kopyalanır.
        m_117386_().m_102872_(m);
        m.m_8009_(false);
        // Yalnız gövde ve kollar çizilir.
        m.f_102810_.f_104207_ = true;
        m.f_102811_.f_104207_ = true;
        m.f_102812_.f_104207_ = true;
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110431_(DOKU)), isik, OverlayTexture.f_118083_, 1, 1, 1, 1);
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA)), 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }
}

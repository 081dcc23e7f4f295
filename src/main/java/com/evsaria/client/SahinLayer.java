/*
 * While a player holds the Şahin Yayı in either hand, draws a perched falcon model attached to
 * that player's body. The model is looked up by its resource location and rendered as an item with
 * the player's light. The pose follows the body part and adds idle sway, an occasional head turn
 * and a tilt that follows the walking stride.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.network.DurumPaketi;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Şahin Yayı elde tutulurken oyuncunun gövdesine tünekteki şahin modelini çizer.
 */
public class SahinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public static final ResourceLocation TUNEK =
            new ResourceLocation("evsaria", "item/sahin_tunek");

    public SahinLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt,
                        float yas, float netHeadYaw, float headPitch) {
        // Invisible players get no perch.
        if (p.m_20145_()) return;
        if (!p.m_21205_().m_150930_(ModItems.SAHIN_YAYI.get())
                && !p.m_21206_().m_150930_(ModItems.SAHIN_YAYI.get())) return;
        // Bu oyuncuda yörünge gösterimi sürerken tünek çizilmez
        if (YorungeCizici.aktif(p.m_19879_(), DurumPaketi.SAHIN_UCUSTA)) return;
        Minecraft mc = Minecraft.m_91087_();
        BakedModel model = mc.m_91304_().getModel(TUNEK);
        // If the model manager returns its missing model for this location, nothing is drawn.
        if (model == mc.m_91304_().m_119409_()) return;

        ps.m_85836_();
        // Following the body part's transform keeps the perch attached as the torso turns and
        // bends.
        m_117386_().f_102810_.m_104299_(ps); // gövde: vücutla döner
        ps.m_252880_(0.4f, -0.2f, 0.02f);
        // The half turn on this axis flips the model so it stands upright in the body's space.
        ps.m_252781_(Axis.f_252529_.m_252977_(180));
        // Boşta hafifçe sallanır, ara sıra başını çevirir; yürürken adımla birlikte eğilir
        ps.m_252781_(Axis.f_252436_.m_252977_(180 + Mth.m_14031_(yas * 0.03f) * 12f
                + (Mth.m_14031_(yas * 0.011f) > 0.85f ? 35f : 0f)));
        // The tilt is scaled by the swing amount, so it is zero while standing still and follows
        // the leg cycle while walking.
        ps.m_252781_(Axis.f_252403_.m_252977_(limbSwingAmount * Mth.m_14031_(limbSwing * 0.6662f) * 6f));
        ps.m_85841_(0.5f, 0.5f, 0.5f);
        mc.m_91291_().m_115143_(new ItemStack(ModItems.SAHIN.get()), ItemDisplayContext.NONE,
                false, ps, buf, isik, OverlayTexture.f_118083_, model);
        ps.m_85849_();
    }
}

/*
 * Draws a body entity as a player model lying on its back, using its owner's skin when that player
 * is loaded on the client. Otherwise it uses a default skin keyed on the owner's or the entity's
 * UUID. The rotation setup turns the model to the body's yaw, moves it and tips it flat. For type
 * 2 it also adds a slow pulsing scale. Name tags are always hidden.
 */
package com.evsaria.client;

import com.evsaria.entity.BedenEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Bedeni sahibinin görünümüyle yere yatmış halde çizer; tür 2'de boyu hafifçe salınır. */
public class BedenRenderer extends LivingEntityRenderer<BedenEntity, PlayerModel<BedenEntity>> {

    public BedenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.6F);
    }

    @Override
    public ResourceLocation m_5478_(BedenEntity b) {
        UUID sahip = b.sahip();
        if (sahip != null && Minecraft.m_91087_().f_91073_ != null) {
            Player p = Minecraft.m_91087_().f_91073_.m_46003_(sahip);
            if (p instanceof AbstractClientPlayer acp) {
                return acp.m_108560_();
            }
        }
        return DefaultPlayerSkin.m_118627_(sahip != null ? sahip : b.m_20148_());
    }

    @Override
    protected void m_7523_(BedenEntity b, PoseStack ps, float yas,
                           float govdeYaw, float pt) {
        // Order matters: yaw first, then the offset in that rotated frame, then the 90° tip about
        // X that lays the model flat. Reordering would move the body away from its entity
        // position.
        ps.m_252781_(Axis.f_252436_.m_252977_(180F - govdeYaw));
        ps.m_85837_(0.0, 0.26, -0.9);
        ps.m_252781_(Axis.f_252529_.m_252977_(90F));
        if (b.tur() == 2) {
            // The scale factor runs between 0.97 and 1.03. At 0.08 radians per tick, one full
            // cycle takes about 78.5 ticks. It is applied after tipping, on the model's local z
            // axis.
            float sis = 1.0F + 0.03F * (float) Math.sin(yas * 0.08F);
            ps.m_85841_(1.0F, 1.0F, sis);
        }
    }

    @Override
    protected boolean m_6512_(BedenEntity b) {
        return false;
    }
}

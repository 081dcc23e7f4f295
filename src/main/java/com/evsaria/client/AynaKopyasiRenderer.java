/*
 * Renders a mirror copy as a player model wearing its owner's skin. If the owner is a client-side
 * player present in the current level, that player's skin is used. Otherwise it falls back to a
 * default skin chosen from the owner's UUID, or from the copy's own UUID when it has no owner.
 * Name tags are always turned off.
 */
package com.evsaria.client;

import com.evsaria.entity.AynaKopyasiEntity;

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

/** Ayna kopyasını oyuncu modeliyle ve sahibinin görünümüyle çizer; isim gösterilmez. */
public class AynaKopyasiRenderer extends LivingEntityRenderer<AynaKopyasiEntity, PlayerModel<AynaKopyasiEntity>> {

    public AynaKopyasiRenderer(EntityRendererProvider.Context ctx) {
        // Standard player model layer, wide-arm variant, shadow radius 0.5.
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AynaKopyasiEntity kopya) {
        UUID sahip = kopya.sahip();
        if (sahip != null && Minecraft.m_91087_().f_91073_ != null) {
            Player p = Minecraft.m_91087_().f_91073_.m_46003_(sahip);
            if (p instanceof AbstractClientPlayer acp) {
                return acp.m_108560_();
            }
        }
        // Keying the fallback on a UUID means the same owner, or the same copy, always gets the
        // same default skin across frames.
        return DefaultPlayerSkin.m_118627_(sahip != null ? sahip : kopya.m_20148_());
    }

    @Override
    protected boolean m_6512_(AynaKopyasiEntity kopya) {
        return false;
    }
}

/*
 * Hooks the start of CapeLayer.render and cancels it for a player whose chest slot holds
 * GOLGE_PELERINI or YEL_KANATLARI, or whose head slot holds GUNES_TACI. Otherwise rendering
 * continues normally. The check repeats on every render call, so the cape is drawn again as soon
 * as none of these items is worn.
 */
package com.evsaria.mixin;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gölge Pelerini veya Yel Kanatları giyilirken ya da Güneş Tacı takılıyken
 * standart pelerin çizimini engeller.
 */
@Mixin(CapeLayer.class)
public abstract class PelerinCapeMixin {
    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/client/player/AbstractClientPlayer;FFFFFF)V", 
            at = @At("HEAD"), cancellable = true)
    private void evsaria$capeGizle(PoseStack ps, MultiBufferSource buf, int isik,
                                       AbstractClientPlayer oyuncu, float limbSwing,
                                       float limbSwingAmount, float ageInTicks, float netHeadYaw,
                                       float headPitch, float partialTick, CallbackInfo ci) {
        // The chest stack is fetched once and tested against both items.
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        if (gogus.m_150930_(ModItems.GOLGE_PELERINI.get())
                || gogus.m_150930_(ModItems.YEL_KANATLARI.get())
                || oyuncu.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.GUNES_TACI.get())) {
            // Cancelling stops only this render call for this player; other layers still draw.
            ci.cancel();
        }
    }
}

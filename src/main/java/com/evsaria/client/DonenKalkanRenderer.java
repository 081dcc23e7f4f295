/*
 * Draws DonenKalkanEntity as its item model through the item renderer, in one of two poses. When
 * sapliMi is true, the shield is turned to sapliYaw, tilted by at least 12° and shaken. Otherwise
 * it spins about the vertical axis at DONUS_HIZI degrees per tick. Both branches push the pose
 * stack, transform it, render the item, pop the stack and then call the base renderer.
 */
package com.evsaria.client;

import com.evsaria.entity.DonenKalkanEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Donen Kalkan varlığını öğe olarak çizer: uçarken kendi ekseninde döner,
 * saplanınca saplanma yönünde eğik durur ve titrer.
 */
public class DonenKalkanRenderer extends EntityRenderer<DonenKalkanEntity> {
    /**
     * Degrees per tick: 45 × 8 = 360, so one full turn every 8 ticks.
     */
    private static final float DONUS_HIZI = 45f;
    private static final float BOYUT = 0.9f;
    private final ItemRenderer itemRenderer;

    public DonenKalkanRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Kept from the context so both branches can draw the entity's item stack.
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.3F;   // gölge yarıçapı
    }

    /**
     * The early return compares squared distance with 3.5 * 3.5 = 12.25, avoiding a square root,
     * and applies only while f_19797_ is below 2.
     */
    @Override
    public void m_7392_(DonenKalkanEntity kalkan, float yaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // İlk tiklerde kameraya çok yakınken hiç çizme.
        if (kalkan.f_19797_ < 2
                && f_114476_.f_114358_.m_90592_().m_20280_(kalkan) < 3.5 * 3.5) return;
        if (kalkan.sapliMi()) {
            // ── Saplanmış ─────────────────────────
            poseStack.m_85836_();
            // The lodged shield sits at 0.1 instead of 0.2 when flying. Its tilt is max(12,
            // -sapliPitch): a pitch of -30 gives 30°, and a pitch of 10 gives the 12° minimum.
            poseStack.m_85837_(0, 0.1, 0);
            // Saplanma yönü
            poseStack.m_252781_(Axis.f_252436_.m_252977_(kalkan.sapliYaw()));
            // Eğim — en az 12°
            poseStack.m_252781_(Axis.f_252529_.m_252977_(Math.max(12f, -kalkan.sapliPitch())));
            // Titreme: dönerken sürekli, saplandıktan sonra 10 tick içinde söner.
            float t = kalkan.f_19797_ + partialTicks;
            // Shake amplitude: 7 while donuyorMu; otherwise it decays linearly from 8 to 0 over 10
            // ticks after sapliBas. At t - sapliBas = 5 it is 0.5 × 8 = 4, and past 10 ticks
            // Math.max keeps it at 0. A negative sapliBas means no shake.
            float titre = 0f;
            if (kalkan.donuyorMu()) {
                titre = 7f;
            } else if (kalkan.sapliBas >= 0) {
                titre = Math.max(0f, 1f - (t - kalkan.sapliBas) / 10f) * 8f;
            }
            // Skips both extra rotations once the amplitude is negligible.
            if (titre > 0.01f) {
                // The two axes use different frequencies (2.9 and 3.4), and the Y swing is 0.6 of
                // the amplitude, so the motions do not move in lockstep.
                poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14031_(t * 2.9f) * titre));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14089_(t * 3.4f) * titre * 0.6f));
            }
            // Düz yatır (X -90°).
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
            poseStack.m_85841_(BOYUT, BOYUT, BOYUT);
            this.itemRenderer.m_269128_(kalkan.m_7846_(), ItemDisplayContext.NONE,
                    packedLight, OverlayTexture.f_118083_, poseStack, buffer,
                    kalkan.m_9236_(), kalkan.m_19879_());
            // Popped before super so the base renderer gets the stack exactly as it was passed in.
            poseStack.m_85849_();
            super.m_7392_(kalkan, yaw, partialTicks, poseStack, buffer, packedLight);
            // Stops the lodged branch from falling through into the spinning pose.
            return;
        }
        poseStack.m_85836_();
        // Biraz yukarıda döner.
        poseStack.m_85837_(0, 0.2, 0);
        // Uçarken dönme — kendi ekseninde yatay tabla gibi.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((kalkan.f_19797_ + partialTicks) * DONUS_HIZI));
        // Applied after the spin, this lays the item flat so it turns like a turntable.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
        poseStack.m_85841_(BOYUT, BOYUT, BOYUT);
        this.itemRenderer.m_269128_(kalkan.m_7846_(), ItemDisplayContext.NONE,
                packedLight, OverlayTexture.f_118083_, poseStack, buffer,
                kalkan.m_9236_(), kalkan.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(kalkan, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(DonenKalkanEntity kalkan) {
        return InventoryMenu.f_39692_;
    }
}

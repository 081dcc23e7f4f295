/*
 * Draws a TukurukEntity as the item stack it carries, raised a little, spun on two axes and gently
 * pulsing in size. Each render pass skips a very young entity that is close to the camera, and
 * skips an empty stack. It then wraps all transforms in a single push/pop pair and hands over to
 * the base renderer.
 */
package com.evsaria.client;

import com.evsaria.entity.TukurukEntity;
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
import net.minecraft.world.item.ItemStack;

/**
 * Tükürüklerin havada hafifçe döndürülmüş görünümü. Öğe renderlayıcısı
 * kullanılır — böylece küp/bitki gibi bloklu nesneler de düz ve tutarlı biçimde
 * çizilir.
 */
public class TukurukRenderer extends EntityRenderer<TukurukEntity> {

    /**
     * Taken from the provider context once, in the constructor, and reused every frame to draw the
     * entity's stack.
     */
    private final ItemRenderer itemRenderer;

    public TukurukRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.15f;
    }

    /**
     * Nothing is pushed before either early return, so leaving early needs no matching pop.
     */
    @Override
    public void m_7392_(TukurukEntity entity, float entityYaw, float partialTick,
                       PoseStack pose, MultiBufferSource buffer, int packedLight) {
        // Yeni atılmış ve kameraya çok yakın tükürük çizilmez (görüşü kesmesin).
        if (entity.f_19797_ < 2
                && this.f_114476_.f_114358_.m_90592_().m_20280_(entity) < 4.0D) {
            return;
        }

        ItemStack stack = entity.m_7846_();
        if (stack.m_41619_()) {
            return;
        }
        // Age in ticks plus the partial tick gives a time value that moves smoothly between ticks;
        // every spin and pulse rate below multiplies it.
        float zaman = entity.f_19797_ + partialTick;
        pose.m_85836_();
        // Hafif yukarı kaydırılır, iki eksende döner.
        pose.m_252880_(0.0F, 0.18F, 0.0F);
        // The yaw starts from id*47 mod 360, so entities spawned together do not turn in step. For
        // example, id 10 starts at 470 % 360 = 110 degrees, then adds 11 degrees per tick.
        pose.m_252781_(Axis.f_252436_.m_252977_(
                (entity.m_19879_() * 47 % 360) + zaman * 11.0F));
        // A second turn about the X axis at 23 degrees per tick, about twice the yaw rate, makes
        // the item tumble.
        pose.m_252781_(Axis.f_252529_.m_252977_(zaman * 23.0F));
        // The sine keeps the scale between 0.58 and 0.66 around 0.62.
        float boyut = 0.62F + 0.04F * Mth.m_14031_(zaman * 0.9F);
        pose.m_85841_(boyut, boyut, boyut);
        itemRenderer.m_269128_(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, pose, buffer,
                entity.m_9236_(), entity.m_19879_());
        // Popping before super means whatever the base renderer draws is not spun, raised or
        // scaled.
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, pose, buffer, packedLight);
    }

    /**
     * The pass above never reads this location; it draws through the item renderer.
     */
    @Override
    public ResourceLocation m_5478_(TukurukEntity entity) {
        return InventoryMenu.f_39692_;
    }
}

/*
 * Draws the tide spear entity as its item model, turned to the entity's yaw and pitch blended by
 * the partial tick. While the spear is stuck and a stuck time is known, it adds a shake: constant
 * while spinning, and fading to nothing otherwise. After that it tilts the item model by -45
 * degrees, shrinks it to 0.85 and hands it to the item renderer.
 */
package com.evsaria.client;

import com.evsaria.entity.GelgitMizragiEntity;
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

public class GelgitMizragiRenderer extends EntityRenderer<GelgitMizragiEntity> {
    private final ItemRenderer itemRenderer;

    public GelgitMizragiRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        // Gölge yarıçapı.
        this.f_114477_ = 0.15F;
    }

    @Override
    public void m_7392_(GelgitMizragiEntity m, float yaw, float pt, PoseStack ps,
                        MultiBufferSource buf, int isik) {
        // Yeni fırlatılmış, kameraya yakın mızrak ilk iki tick çizilmez.
        if (m.f_19797_ < 2
                && this.f_114476_.f_114358_.m_90592_().m_20280_(m) < 9.0) {
            // Unlike the hammer, this skip also covers stuck or spinning spears, and it uses a
            // threshold of 9.0 instead of 6.0.
            return;
        }
        ps.m_85836_();
        // Mızrağı varlığın bakış yönüne hizala.
        ps.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(pt, m.f_19859_, m.m_146908_()) - 90.0F));
        // Each angle is blended between its previous-tick field (f_19859_ or f_19860_) and the
        // current value by pt, so the spear turns smoothly between ticks.
        ps.m_252781_(Axis.f_252403_.m_252977_(
                Mth.m_14179_(pt, m.f_19860_, m.m_146909_())));

        if (m.sapliMi() && m.sapliBas >= 0) {
            // t counts ticks since the stuck moment, including the partial tick.
            float t = m.f_19797_ - m.sapliBas + pt;
            // While spinning, the shake holds at 1.6, stronger than the fresh-stuck value.
            // Otherwise it is 1 at t = 0, 0.5 at t = 6 and 0 from t = 12 on.
            float sonum = m.donuyorMu() ? 1.6F : Math.max(0.0F, 1.0F - t / 12.0F);
            if (sonum > 0.0F) {
                // Saplıyken titrer: dönerken sürekli, yoksa 12 tickte söner.
                ps.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14031_(t * 2.6F) * 4.0F * sonum));
                ps.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14089_(t * 3.1F) * 3.0F * sonum));
            }
        }

        ps.m_252781_(Axis.f_252403_.m_252977_(-45.0F)); // GUI açısını dik çizgiye al
        float olcek = 0.85F;
        ps.m_85841_(olcek, olcek, olcek);

        itemRenderer.m_269128_(
                m.m_7846_(),
                ItemDisplayContext.NONE,
                isik,
                OverlayTexture.f_118083_,
                ps, buf,
                m.m_9236_(),
                m.m_19879_()
        );

        // The pose is restored before calling the base renderer, so the base renderer works in the
        // untransformed entity pose.
        ps.m_85849_();
        super.m_7392_(m, yaw, pt, ps, buf, isik);
    }

    /** Öğe modeli blok atlasından çizilir. */
    @Override
    public ResourceLocation m_5478_(GelgitMizragiEntity m) {
        return InventoryMenu.f_39692_;
    }
}

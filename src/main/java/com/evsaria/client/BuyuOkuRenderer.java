/*
 * Renders the spell arrow entity as camera-facing quads: a pulsing core of three stacked squares,
 * then a rune circle spinning in the view plane, and finally hands off to the base renderer. All
 * geometry goes into one render type buffer, and kare builds centred squares through
 * RunCizim.dortgen.
 */
package com.evsaria.client;

import com.evsaria.entity.BuyuOkuEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Matrix4f;

/**
 * Büyü oku: bakışa dönük parlak çekirdek ve çevresinde dönen rün dairesi.
 */
public class BuyuOkuRenderer extends EntityRenderer<BuyuOkuEntity> {

    public BuyuOkuRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BuyuOkuEntity ok, float yaw, float pt, PoseStack ps,
                       MultiBufferSource buffer, int isik) {
        float zaman = ok.f_19797_ + pt;
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110502_());
        ps.m_85836_();
        // Raised 0.125 above the entity origin.
        ps.m_85837_(0, 0.125, 0);
        ps.m_252781_(f_114476_.m_253208_()); // disk yüzüyle BAKIŞA dönük

        // Pulse ranges over 0.88–1.12.
        float puls = 1f + 0.12f * Mth.m_14031_(zaman * 1.1f);

        // Çekirdek: 45° döndürülmüş dış parıltı, iç çekirdek ve beyaz merkez
        ps.m_85836_();
        ps.m_252781_(Axis.f_252403_.m_252977_(45f));
        kare(vc, ps.m_85850_().m_252922_(), 0.32f * puls, 0.10f, 0.65f, 0.6f, 0.35f); // dış parıltı
        ps.m_85849_();
        kare(vc, ps.m_85850_().m_252922_(), 0.16f * puls, 0.45f, 1f, 0.9f, 0.75f);    // çekirdek
        kare(vc, ps.m_85850_().m_252922_(), 0.07f, 1f, 1f, 1f, 1f);                   // parlak iç

        // Dönen rün dairesi
        ps.m_252781_(Axis.f_252403_.m_252977_(zaman * 14f));
        ps.m_252781_(Axis.f_252529_.m_252977_(90f));
        RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), 0.42f * puls, zaman, 0.30f, 1f, 0.85f, 0.8f, false);

        // Matches the first push, so super receives the pose stack unchanged.
        ps.m_85849_();
        super.m_7392_(ok, yaw, pt, ps, buffer, isik);
    }

    /** Merkezde, s yarı kenar uzunluklu kare. */
    private static void kare(VertexConsumer vc, Matrix4f m, float s,
                             float r, float g, float bl, float a) {
        RunCizim.dortgen(vc, m,
                -s, -s, 0, s, -s, 0, s, s, 0, -s, s, 0, r, g, bl, a);
    }

    @Override
    public ResourceLocation m_5478_(BuyuOkuEntity ok) {
        // Returns the block atlas location.
        return InventoryMenu.f_39692_;
    }
}

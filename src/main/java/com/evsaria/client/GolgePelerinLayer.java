/*
 * Draws a cape on the player's back when the chest slot holds GOLGE_PELERINI and p.m_20145_() is
 * false. Each frame it works out forward, vertical and sideways tilt from how far an interpolated
 * trailing position lags behind the interpolated player position. It then uses a flight pose when
 * MucitGorunum.ucuyorMu(p) is true and a ground pose otherwise. Both branches set the lower cape
 * part's angle before drawing, and the pose pushed at the start is popped at the end.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;

/** Göğüs yuvasında gölge pelerini takılıyken oyuncunun sırtına hareketle sallanan pelerin çizer. */
public class GolgePelerinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/golge_pelerin.png");

    public GolgePelerinLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                       float limbSwing, float limbSwingAmount, float pt, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (p.m_20145_() || !p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.GOLGE_PELERINI.get())) return;

        ps.m_85836_();
        ps.m_252880_(0.0F, 0.0F, 0.16F); // vücudun biraz arkasına

        // Each delta is the lerped trailing pair minus the player's lerped position, so the cape
        // tilts as the player moves away from where it trails.
        double dx = Mth.m_14139_(pt, p.f_36102_, p.f_36105_) - Mth.m_14139_(pt, p.f_19854_, p.m_20185_());
        double dy = Mth.m_14139_(pt, p.f_36103_, p.f_36106_) - Mth.m_14139_(pt, p.f_19855_, p.m_20186_());
        double dz = Mth.m_14139_(pt, p.f_36104_, p.f_36075_) - Mth.m_14139_(pt, p.f_19856_, p.m_20189_());
        float govde = Mth.m_14189_(pt, p.f_20884_, p.f_20883_);
        // 0.017453292 is pi/180. The cosine is negated so that dx*sin+dz*cos projects the lag onto
        // the body's facing.
        double sin = Mth.m_14031_(govde * 0.017453292F);
        double cos = -Mth.m_14089_(govde * 0.017453292F);
        float dusey = Mth.m_14036_((float) dy * 10.0F, -6.0F, 32.0F);
        // A 0.2 lag straight ahead gives ileri 20, which the ground pose halves to 10 degrees.
        // Forward tilt stays within 0..150 and side tilt within -20..20.
        float ileri = Mth.m_14036_((float) (dx * sin + dz * cos) * 100.0F, 0.0F, 150.0F);
        float yan = Mth.m_14036_((float) (dx * cos - dz * sin) * 100.0F, -20.0F, 20.0F);
        float sallanma = Mth.m_14179_(pt, p.f_36099_, p.f_36100_);
        // The walking bob is scaled by sallanma, so it fades out when sallanma is near zero.
        dusey += Mth.m_14031_(Mth.m_14179_(pt, p.f_19867_, p.f_19787_) * 6.0F) * 32.0F * sallanma;

        if (p.m_6047_()) dusey += 25.0F;

        float altAci;
        if (MucitGorunum.ucuyorMu(p)) {
            // UÇUŞTA: pelerin arkada geriye yatar — kuyruk şeridi gibi hafif titreyerek
            float egim = MucitGorunum.egim(p);
            float dalga = Mth.m_14031_(ageInTicks * 0.45F) * (3.0F + egim * 0.06F);
            float hizF = Math.min(1.0F, egim / 60.0F);
            // With egim 60, hizF is 1 and the tilt is 8+22 plus a wave of ±6.6, about 23..37
            // degrees. With egim 0 it stays near 8±3. The result is always clamped to 4..80.
            ps.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14036_(8.0F + hizF * Math.max(0.0F, 82.0F - egim) + dalga, 4.0F, 80.0F)));
            ps.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            altAci = (6.0F + Mth.m_14031_(ageInTicks * 0.45F - 1.2F) * 8.0F) * 0.017453292F;
        } else {
            ps.m_252781_(Axis.f_252529_.m_252977_(6.0F + ileri / 2.0F + dusey));
            ps.m_252781_(Axis.f_252403_.m_252977_(yan / 2.0F));
            ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - yan / 2.0F));
            // For example, ileri 40 and dusey 10 give 10+3 = 13 degrees (about 0.23 rad) plus a
            // slow ±0.05 rad sway. Negative dusey adds nothing here.
            altAci = (ileri * 0.25F + Math.max(0.0F, dusey) * 0.3F) * 0.017453292F
                    + Mth.m_14031_(ageInTicks * 0.08F) * 0.05F;
        }

        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(DOKU));
        ModelPart pel = ZirhModelleri.pelerin();
        // Alt parça üst parçaya göre ayrıca geriye açılır
        pel.m_171324_("ust").m_171324_("alt").f_104203_ = altAci;
        pel.m_104301_(ps, vc, isik, OverlayTexture.f_118083_);

        ps.m_85849_();
    }
}

package com.evsaria.client;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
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

/** Güneş Tacı takılıyken sırtta çizilen holografik pelerin — harekete göre yatar, durunca hafif salınır. */
public class GunesPelerinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Both textures are drawn every frame, the base one semi-transparent and the scan one as a
     * scrolling overlay.
     */
    private static final ResourceLocation DOKU     = new ResourceLocation("evsaria", "textures/entity/gunes_holo.png");
    private static final ResourceLocation TARAMA   = new ResourceLocation("evsaria", "textures/entity/gunes_holo_tarama.png");

    public GunesPelerinLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float ageInTicks, float netHeadYaw, float headPitch) {
        // Görünmez oyuncuda pelerin çizilmez.
        if (p.m_20145_()) return;
        // All equipment checks return before the pose is pushed, so an early exit never leaves the
        // stack unbalanced.
        if (!p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.GUNES_TACI.get())) return;
        if (p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.GOLGE_PELERINI.get())) return; // gölge pelerin öncelikli
        // Yel kanatları takılıyken de çizilmez.
        if (p.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.YEL_KANATLARI.get())) return;

        // Every translation and rotation below, including the glitch shift, stays inside this
        // push. The pop at the end must run on every path, so no return may be added between them.
        ps.m_85836_();
        // Sırta yakın başlasın, modelin arkasına doğru uzasın.
        ps.m_252880_(0.0F, 0.0F, 0.16F);

        // Pelerin konumunun oyuncu konumuna göre farkından ileri, yan ve düşey salınım açıları üretiliyor.
        double sx = Mth.m_14139_(pt, p.f_36102_, p.f_36105_) - Mth.m_14139_(pt, p.f_19854_, p.m_20185_());
        // Each axis is the cape trail position minus the player position, both interpolated by the
        // partial tick.
        double sy = Mth.m_14139_(pt, p.f_36103_, p.f_36106_) - Mth.m_14139_(pt, p.f_19855_, p.m_20186_());
        double sz = Mth.m_14139_(pt, p.f_36104_, p.f_36075_) - Mth.m_14139_(pt, p.f_19856_, p.m_20189_());
        float govde = Mth.m_14189_(pt, p.f_20884_, p.f_20883_);
        // 0.017453292 converts degrees to radians. The sine and negated cosine of the body yaw
        // project the offset onto the facing direction.
        double bt = Mth.m_14031_(govde * 0.017453292F);
        double bp = -Mth.m_14089_(govde * 0.017453292F);
        float dusey = Mth.m_14036_((float) sy * 10.0F, -6.0F, 32.0F);
        // At yaw 0, bt is 0 and bp is -1, so ileri is -sz*100. An sz of -0.5 gives 50, capped to
        // 0..150.
        float ileri = Mth.m_14036_((float) (sx * bt + sz * bp) * 100.0F, 0.0F, 150.0F);
        float yan   = Mth.m_14036_((float) (sx * bp - sz * bt) * 100.0F, -20.0F, 20.0F);

        // Yürürken adımla birlikte sallanır; eğilince daha çok kalkar.
        float sallanma = Mth.m_14179_(pt, p.f_36099_, p.f_36100_);
        // The step bob adds up to ±32 degrees when the swing amount is 1, and nothing when it is
        // 0.
        dusey += Mth.m_14031_(Mth.m_14179_(pt, p.f_19867_, p.f_19787_) * 6.0F) * 32.0F * sallanma;
        if (p.m_6047_()) dusey += 25.0F;

        float altAci;
        if (MucitGorunum.ucuyorMu(p)) {
            // Uçarken açı eğime bağlı; üstüne zamanla dalgalanma ekleniyor.
            float egim = MucitGorunum.egim(p);
            float dalga = Mth.m_14031_(ageInTicks * 0.45F) * (3.0F + egim * 0.06F);
            // hizF ramps from 0 to 1 as egim goes from 0 to 60. At egim 30 the angle is 8 + 0.5*52
            // = 34, plus a wave of up to ±4.8, clamped to 4..80.
            float hizF = Math.min(1.0F, egim / 60.0F);
            ps.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14036_(8.0F + hizF * Math.max(0.0F, 82.0F - egim) + dalga, 4.0F, 80.0F)));
            ps.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            // The -1.2 phase makes the lower part lag the upper wave. Its angle ranges from -2 to
            // 14 degrees and is stored in radians.
            altAci = (6.0F + Mth.m_14031_(ageInTicks * 0.45F - 1.2F) * 8.0F) * 0.017453292F;
        } else {
            ps.m_252781_(Axis.f_252529_.m_252977_(6.0F + ileri / 2.0F + dusey));
            ps.m_252781_(Axis.f_252403_.m_252977_(yan / 2.0F));
            ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - yan / 2.0F));
            // Alt parçanın açısı: ileri hareket ve düşey sarkmadan, üstüne yavaş bir salınım.
            altAci = (ileri * 0.25F + Math.max(0.0F, dusey) * 0.3F) * 0.017453292F
                   + Mth.m_14031_(ageInTicks * 0.08F) * 0.05F;
        }
        // Pelerin iki parçalı: üst parça sabit, alt parça kendi açısıyla dönüyor.
        ModelPart pelerin = ZirhModelleri.pelerin();
        // The child names must match the model's "ust" and "alt" parts. The angle here is in
        // radians, unlike the degree-based rotations above.
        pelerin.m_171324_("ust").m_171324_("alt").f_104203_ = altAci;
        // Holografik bozulma: iki sinüsün çarpımı nadiren eşiği aşınca hafif yatay kayma ve farklı parlaklık.
        float bozulma = Mth.m_14031_(ageInTicks * 0.37F) * Mth.m_14031_(ageInTicks * 1.13F);
        // The product of the two sines passes 0.95 only when both are near ±1 with the same sign,
        // so glitches are brief and rare.
        boolean glitch = bozulma > 0.95F;
        // The shift is in [-0.03, 0.03): the fractional part of ageInTicks*7.3, minus 0.5, times
        // 0.06.
        if (glitch) ps.m_252880_((ageInTicks * 7.3F % 1.0F - 0.5F) * 0.06F, 0.0F, 0.0F);

        // Yarı saydam taban katman, yavaş nabızla; bozulma anında sönükleşir.
        float nabiz = 0.8F + 0.2F * Mth.m_14031_(ageInTicks * 0.2F);
        // nabiz spans 0.6..1.0, so alpha is 0.51..0.85 normally and 0.27..0.45 during a glitch.
        float alfa = (glitch ? 0.45F : 0.85F) * nabiz;
        pelerin.m_104306_(ps, buf.m_6299_(RenderType.m_234338_(DOKU)), 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, alfa);
        // Kayan tarama çizgileri; bozulma anında parlar.
        float v = (ageInTicks * 0.03F) % 1.0F;
        float t = glitch ? 0.6F : 0.22F;
        // The tint drops green and blue relative to red; alpha stays at 1.
        pelerin.m_104306_(ps, buf.m_6299_(RenderType.m_110436_(TARAMA, 0.0F, v)), 15728880, OverlayTexture.f_118083_, t, t * 0.8F, t * 0.45F, 1.0F);

        ps.m_85849_();
    }
}

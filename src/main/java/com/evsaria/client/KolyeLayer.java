/*
 * Draws the item worn in the neck slot on player models. Two items take their own path and return
 * early: the Dinamo bracelet is drawn as a band on an arm with a pulsing glow pass, and the oath
 * ring is handed to YeminLayer on the main-hand arm. Any other item gets a chain attached to the
 * body, then a pendant that sways with time and walking. The pendant uses a dedicated model per
 * known item, or the item's own drawing when none resolves. Built model parts are kept in static
 * fields and reused for every player.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.kolye.Kolye;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class KolyeLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation ZINCIR = new ResourceLocation("evsaria", "textures/entity/kolye_zincir.png");
    /**
     * Null until zincir() first builds it, then reused on every later call.
     */
    private static ModelPart zincir;

    // Sarkaç item modelleri.
    public static final ResourceLocation SARKAC = new ResourceLocation("evsaria", "item/zaman_kum_saati_sarkac");
    public static final ResourceLocation BUZ_SARKAC = new ResourceLocation("evsaria", "item/buz_kalbi_sarkac");
    public static final ResourceLocation AY_SARKAC = new ResourceLocation("evsaria", "item/ay_disi_sarkac");
    public static final ResourceLocation EJDER_SARKAC = new ResourceLocation("evsaria", "item/ejder_kabugu_sarkac");
    public static final ResourceLocation BOYUT_SARKAC = new ResourceLocation("evsaria", "item/boyut_anahtari_sarkac");
    public static final ResourceLocation KRISTAL_SARKAC = new ResourceLocation("evsaria", "item/kristal_kalp_sarkac");
    public static final ResourceLocation AYNA_SARKAC = new ResourceLocation("evsaria", "item/ayna_parcasi_sarkac");
    public static final ResourceLocation KAOS_SARKAC = new ResourceLocation("evsaria", "item/kaos_kolyesi_sarkac");
    public static final ResourceLocation RUH_SARKAC = new ResourceLocation("evsaria", "item/ruh_madalyonu_sarkac");

    public KolyeLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * Builds the chain once against a 16 by 16 texture and caches it. The back strip spans x from
     * -3 to 3 behind the body, and the two side strips sit just outside it at x ±3.05 and run
     * front to back. The two front strips start at x ±3 and take mirrored angles of ±0.62, so the
     * pair is symmetric.
     */
    private static ModelPart zincir() {
        if (zincir == null) {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition kok = mesh.m_171576_();
            // Inflates each box by 0.010 on every side, which gives the zero-thickness strips a
            // sliver of depth.
            float d = 0.010F;
            // Arka zincir
            kok.m_171599_("arka", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171488_(-3.0F, -0.2F, 2.05F, 6.0F, 1.0F, 0.0F, new CubeDeformation(d)), PartPose.f_171404_);
            // Omuz parçaları
            kok.m_171599_("sol_omuz", CubeListBuilder.m_171558_().m_171514_(0, 2)
                    .m_171488_(0.0F, -0.2F, -2.1F, 0.0F, 1.0F, 4.0F, new CubeDeformation(d)), PartPose.m_171419_(3.05F, 0.0F, 0.0F));
            kok.m_171599_("sag_omuz", CubeListBuilder.m_171558_().m_171514_(0, 2)
                    .m_171488_(0.0F, -0.2F, -2.1F, 0.0F, 1.0F, 4.0F, new CubeDeformation(d)), PartPose.m_171419_(-3.05F, 0.0F, 0.0F));
            // Önde V biçiminde birleşen iki parça
            kok.m_171599_("sol_v", CubeListBuilder.m_171558_().m_171514_(8, 0)
                    .m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(d)), PartPose.m_171423_(3.0F, 0.2F, -2.12F, 0.0F, 0.0F, 0.62F));
            kok.m_171599_("sag_v", CubeListBuilder.m_171558_().m_171514_(8, 0)
                    .m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(d)), PartPose.m_171423_(-3.0F, 0.2F, -2.12F, 0.0F, 0.0F, -0.62F));
            zincir = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
        }
        return zincir;
    }

    // Dinamo bilekliği: sol kola bağlı bant ve üstünde parlama katmanı.
    private static final ResourceLocation BILEKLIK = new ResourceLocation("evsaria",
            "textures/entity/dinamo_bileklik.png");
    private static final ResourceLocation BILEKLIK_P = new ResourceLocation("evsaria",
            "textures/entity/dinamo_bileklik_parlama.png");
    private static ModelPart bant;

    /**
     * Builds the band on the first call from two boxes in one part, a 5 by 2 by 5 ring and a 1 by
     * 1.5 by 2 block on its side, on a 32 by 16 texture. The band is drawn twice under the
     * transform of arm part f_102812_. The first pass uses world light; the second uses the glow
     * texture at packed light 0xF000F0, the full-bright value, tinted by the pulse. The PoseStack
     * entry opened first is closed last, so the arm transform does not reach later drawing.
     */
    private void bileklik(PoseStack ps, MultiBufferSource buf, int isik, float yas) {
        if (bant == null) {
            MeshDefinition m = new MeshDefinition();
            m.m_171576_().m_171599_("bant", CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171481_(-1.5F, 6.5F, -2.5F, 5.0F, 2.0F, 5.0F)
                    .m_171514_(0, 8).m_171481_(3.4F, 6.8F, -1.0F, 1.0F, 1.5F, 2.0F), PartPose.f_171404_);
            bant = LayerDefinition.m_171565_(m, 32, 16).m_171564_().m_171324_("bant");
        }
        ps.m_85836_();
        m_117386_().f_102812_.m_104299_(ps);
        bant.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(BILEKLIK)), isik, OverlayTexture.f_118083_);
        // Parlama zamanla nabız gibi güçlenip zayıflar.
        float n = 0.75F + 0.25F * Mth.m_14031_(yas * 0.2F);
        bant.m_104306_(ps, buf.m_6299_(RenderType.m_110488_(BILEKLIK_P)), 0xF000F0,
                OverlayTexture.f_118083_, n, n, n, 1.0F);
        ps.m_85849_();
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas, float netHeadYaw, float headPitch) {
        if (p.m_20145_()) return;
        ItemStack kolye = Kolye.kolye(p);
        if (kolye.m_41619_()) return;

        // This check comes before the chain is drawn, so the bracelet never gets a chain or
        // pendant. Returning here also leaves no pose entry open.
        if (kolye.m_150930_(ModItems.DINAMO_BILEKLIGI.get())) {
            bileklik(ps, buf, isik, yas);
            return;
        }

        // Yemin yüzüğü ana eldeki kola çizilir.
        if (kolye.m_150930_(ModItems.YEMIN_YUZUGU.get())) {
            // Right-handed players get arm part f_102811_ and all others f_102812_. The same flag
            // is passed on to YeminLayer.
            boolean sag = p.m_5737_() == HumanoidArm.RIGHT;
            YeminLayer.yuzukCiz(ps, buf, isik,
                    sag ? m_117386_().f_102811_ : m_117386_().f_102812_,
                    yas, sag);
            return;
        }

        {
            // This entry stays open through the pendant transforms below and is closed only after
            // the pendant is drawn, so the pendant inherits the body transform.
            ps.m_85836_();
            m_117386_().f_102810_.m_104299_(ps); // zincir gövdeye bağlı
            zincir().m_104301_(ps, buf.m_6299_(RenderType.m_110458_(ZINCIR)),
                    isik, OverlayTexture.f_118083_);
        }

        // The idle term adds up to ±4, and the walking term adds up to ±10 scaled by
        // limbSwingAmount, with limbSwing setting its phase. A standing player with
        // limbSwingAmount 0 swings only within ±4, in the same angle units as the 180 flip.
        float sallanma = Mth.m_14031_(yas * 0.15F) * 4.0F
                + limbSwingAmount * Mth.m_14031_(limbSwing * 0.6662F) * 10.0F;

        // Sarkaç göğsün önüne, zincirin ucuna taşınır.
        ps.m_252880_(0.0F, 0.2125F, -0.1625F);
        ps.m_252781_(Axis.f_252529_.m_252977_(180.0F)); // sarkaç aşağı baksın
        ps.m_252781_(Axis.f_252403_.m_252977_(sallanma));
        // Eğilirken sarkaç da göğüsle birlikte döner.
        if (p.m_6047_()) {
            ps.m_252781_(Axis.f_252529_.m_252977_(-25.0F));
        }
        // This shift comes after the rotations, so it moves along the swung axes. The pendant
        // therefore hangs away from the pivot instead of turning about its own centre.
        ps.m_252880_(0.0F, -0.1F, 0.0F);
        ps.m_85841_(0.26F, 0.26F, 0.26F);

        Minecraft mc = Minecraft.m_91087_();
        // The tests run in order and the first match wins. Items with no entry get null.
        ResourceLocation sk = kolye.m_150930_(ModItems.ZAMAN_KUM_SAATI.get()) ? SARKAC
                : kolye.m_150930_(ModItems.BUZ_KALBI.get()) ? BUZ_SARKAC
                : kolye.m_150930_(ModItems.AY_DISI.get()) ? AY_SARKAC
                : kolye.m_150930_(ModItems.EJDER_KABUGU.get()) ? EJDER_SARKAC
                : kolye.m_150930_(ModItems.AYNA_PARCASI.get()) ? AYNA_SARKAC
                : kolye.m_150930_(ModItems.BOYUT_ANAHTARI.get()) ? BOYUT_SARKAC
                : kolye.m_150930_(ModItems.KRISTAL_KALP.get()) ? KRISTAL_SARKAC
                : kolye.m_150930_(ModItems.KAOS_KOLYESI.get()) ? KAOS_SARKAC
                : kolye.m_150930_(ModItems.RUH_MADALYONU.get()) ? RUH_SARKAC : null;
        // A null location gets the same model that the next comparison treats as absent. Unmatched
        // items and locations without a loaded model therefore end in the same branch.
        BakedModel sarkac = sk == null ? mc.m_91304_().m_119409_() : mc.m_91304_().getModel(sk);
        if (sarkac == mc.m_91304_().m_119409_()) {
            // Sarkaç modeli yoksa eşyanın kendi modeli çizilir.
            mc.m_91291_().m_269491_(p, kolye, ItemDisplayContext.NONE, false, ps, buf,
                    p.m_9236_(), isik, OverlayTexture.f_118083_, p.m_19879_() + 7);
        } else {
            mc.m_91291_().m_115143_(kolye, ItemDisplayContext.NONE, false,
                    ps, buf, isik, OverlayTexture.f_118083_, sarkac);
        }
        // Closes the entry opened before the chain. Both early-return branches above return before
        // that entry is opened.
        ps.m_85849_();
    }
}

/*
 * Draws a holographic armor shell over the player when the head slot holds GUNES_TACI and
 * p.m_20145_() is false. The plate model is built once into a static field and shared by every
 * instance. On each draw it copies the parent model's pose onto it. Opacity comes from
 * p.m_6103_(), the f_20916_ hit counter and time-based flicker. The model is drawn twice: a tinted
 * emissive pass of DOKU, then a scrolling AKIS pass with the same light value as 0xF000F0.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.PartPose;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;

public class GunesKalkanLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/gunes_holo_zirh.png");
    private static final ResourceLocation AKIS =
            new ResourceLocation("evsaria", "textures/entity/gunes_holo_tarama.png");
    /**
     * This is built on the first model() call and reused afterwards; it is never rebuilt.
     */
    private static HumanoidModel<AbstractClientPlayer> model;

    public GunesKalkanLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    private static HumanoidModel<AbstractClientPlayer> model() {
        if (model == null) {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition r = mesh.m_171576_();
            // Head and hat are empty parts so the HumanoidModel constructor finds every child it
            // looks up, while nothing is drawn there.
            r.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            r.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            // Gövde zırhı: vücudun biraz dışında duran plakalar
            r.m_171599_("body", CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171481_(-4.6F, 0.4F, -3.0F, 9.2F, 7.2F, 1.0F) // göğüs plakası
                    .m_171514_(0, 10).m_171481_(-1.6F, 2.2F, -3.5F, 3.2F, 3.2F, 0.6F) // göğüs amblemi kabartması
                    .m_171514_(20, 0).m_171481_(-3.6F, 7.9F, -2.85F, 7.2F, 1.2F, 0.8F) // üst bant
                    .m_171514_(20, 4).m_171481_(-3.3F, 9.3F, -2.85F, 6.6F, 1.0F, 0.8F) // alt bant
                    .m_171514_(0, 16).m_171481_(-4.7F, 10.6F, -2.7F, 9.4F, 1.4F, 5.4F) // bel kemeri
                    .m_171514_(0, 24).m_171481_(-4.4F, 0.6F, 2.15F, 8.8F, 7.6F, 0.8F)  // sırt plakası
                    .m_171514_(32, 10).m_171481_(-4.7F, -0.6F, -3.0F, 9.4F, 1.1F, 6.0F), // omuz üstü bandı
                    PartPose.f_171404_);
            // i=0 builds the right side with s=1. i=1 builds the left side with s=-1, where
            // mirroring is switched on for the cube builders.
            for (int i = 0; i < 2; i++) {
                float s = i == 0 ? 1.0F : -1.0F;
                // Sol taraftaki küpler aynalanır
                float bx = s > 0 ? -3.0F : -1.0F;
                CubeListBuilder kol = CubeListBuilder.m_171558_();
                if (s < 0) kol.m_171480_();
                kol.m_171514_(32, 20).m_171481_(bx - 1.2F, -2.9F, -2.9F, 6.4F, 3.0F, 5.8F) // omuzluk
                   .m_171514_(32, 32).m_171481_(s > 0 ? bx - 1.5F : bx + 4.3F, -0.6F, -2.7F, 1.2F, 2.6F, 5.4F) // yan plaka
                   .m_171514_(0, 34).m_171481_(bx - 0.5F, 5.2F, -2.6F, 5.0F, 4.2F, 5.2F); // ön kol plakası
                // Arms pivot at x=-5 (right) and 5 (left), 2 units down.
                r.m_171599_(i == 0 ? "right_arm" : "left_arm", kol, PartPose.m_171419_(-5.0F * s, 2.0F, 0.0F));
                CubeListBuilder bacak = CubeListBuilder.m_171558_();
                if (s < 0) bacak.m_171480_();
                bacak.m_171514_(0, 44).m_171481_(-2.4F, 0.8F, -2.75F, 4.8F, 4.2F, 0.8F) // uyluk plakası
                     .m_171514_(20, 44).m_171481_(-1.6F, 5.0F, -3.05F, 3.2F, 2.2F, 0.9F)
                     .m_171514_(0, 52).m_171481_(-2.5F, 7.2F, -2.8F, 5.0F, 4.6F, 1.0F)   // alt bacak plakası: önde
                     .m_171514_(20, 52).m_171481_(-2.5F, 7.2F, 1.8F, 5.0F, 4.6F, 1.0F);  // alt bacak plakası: arkada
                // Legs pivot at x=±1.9 and 12 units down.
                r.m_171599_(i == 0 ? "right_leg" : "left_leg", bacak, PartPose.m_171419_(-1.9F * s, 12.0F, 0.0F));
            }
            // Baked against a 64x64 texture; the texOffs values above must fit inside it.
            model = new HumanoidModel<>(LayerDefinition.m_171565_(mesh, 64, 64).m_171564_());
        }
        return model;
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                       float limbSwing, float limbSwingAmount, float pt, float yas,
                       float netHeadYaw, float headPitch) {
        if (p.m_20145_() || !p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.GUNES_TACI.get())) return;

        HumanoidModel<AbstractClientPlayer> m = model();
        // Copies the parent's current pose onto the armor model so the plates follow the animated
        // limbs.
        this.m_117386_().m_102872_(m);

        // For example, p.m_6103_() of 3 gives 0.5, and 6 or more gives 1.
        float kalkan = Math.min(1.0F, p.m_6103_() / 6.0F);
        // Hasar alınca zırh daha parlak ve opak görünür
        float vurus = p.f_20916_ > 0 ? p.f_20916_ / 10.0F : 0.0F;
        // Kalkan bitince zırh titrer; ara sıra bozulup yana kayar
        float bozulma = Mth.m_14031_(yas * 0.37F) * Mth.m_14031_(yas * 1.13F);
        // The product of the two sines passes 0.95 only when both are near their peaks together,
        // so glitches are rare.
        boolean glitch = bozulma > 0.95F;
        // Once kalkan is under 0.05, alpha drops to 40% whenever a second sine product exceeds
        // 0.6.
        float titreme = kalkan < 0.05F ? (Mth.m_14031_(yas * 2.7F) * Mth.m_14031_(yas * 0.9F) > 0.6F ? 0.4F : 1.0F) : 1.0F;
        if (glitch) titreme *= 0.5F;
        // Full shield and no hit give 0.9. An empty shield gives 0.35, which falls to 0.14 during
        // flicker. A hit at full shield gives 1.3, which is clamped to 1.
        float alfa = Mth.m_14036_((0.35F + 0.55F * kalkan + 0.4F * vurus) * titreme, 0.0F, 1.0F);

        ps.m_85836_();
        // While glitching, the shell shifts sideways by up to ±0.025.
        if (glitch) ps.m_252880_((((yas * 7.3F) % 1.0F) - 0.5F) * 0.05F, 0.0F, 0.0F);
        // Hologram zırh: dokuyu emissive olarak basar, sonra akan tarama çizgileriyle üzerine yazar
        m.m_7695_(ps, buf.m_6299_(RenderType.m_234338_(DOKU)),
                15728880, OverlayTexture.f_118083_, 1.0F, Mth.m_14179_(vurus, 0.92F, 1.0F), Mth.m_14179_(vurus, 0.75F, 1.0F), alfa);
        // The scroll advances 0.03 per tick and wraps every 33.3 ticks.
        float v = ((yas * 0.03F) % 1.0F);
        // Scan brightness ranges 0.2..0.35, or 0.5..0.65 while glitching, with green and blue
        // scaled to 0.8 and 0.45 of red.
        float g = (glitch ? 0.5F : 0.2F) + 0.15F * kalkan;
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110436_(AKIS, 0.0F, v)),
                15728880, OverlayTexture.f_118083_, g, g * 0.8F, g * 0.45F, 1.0F);
        ps.m_85849_();
    }
}

package com.evsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/**
 * Ent Muhafız'ı bir ağaç gibi gösterir — iron_golem modeli üstüne ekler.
 *
 * Gövde (iron_golem bedeni) aynı; başına iki katlı bir TAÇ ve gövdeye iki DAL eklenir,
 * dalların ucunda YAPRAK kümeleri.
 */
public class AgacMuhafizRenderer extends IronGolemRenderer {
    /**
     * Every golem this renderer draws gets this base texture. The crown and branches use YAPRAK
     * instead.
     */
    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/agac_muhafiz.png");
    /** Parlama katmanı — tam ışıkla çizilir. */
    private static final ResourceLocation PARLAMA =
            new ResourceLocation("evsaria", "textures/entity/agac_muhafiz_parlama.png");
    private static final ResourceLocation YAPRAK =
            new ResourceLocation("evsaria", "textures/entity/agac_yaprak.png");

    public AgacMuhafizRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Registers the crown and branch layer, so it runs for every golem this renderer draws.
        this.m_115326_(new Ekler(this));
    }

    @Override
    public ResourceLocation m_5478_(IronGolem golem) {
        return DOKU;
    }

    /** Taç ve dallar — iron_golem modelinin baş ve gövde eklemlerine bağlı. */
    private static final class Ekler extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {
        private final ModelPart tac;
        private final ModelPart dallar;

        /**
         * Both meshes are built once here and baked into fixed 64x32 parts. Nothing is rebuilt per
         * frame.
         */
        Ekler(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) {
            super(parent);
            // Taç — 64x32 dokuda iki üst üste küp.
            MeshDefinition taçMesh = new MeshDefinition();
            PartDefinition taçRoot = taçMesh.m_171576_();
                // Both crown cubes use the zero pose, so their placement comes only from the cube
                // coordinates. Negative y puts them above the head origin.
                taçRoot.m_171599_("alt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                                .m_171488_(-5f, -14f, -6.5f, 10f, 3f, 10f, new CubeDeformation(0f)),
                        PartPose.f_171404_);
                taçRoot.m_171599_("ust", CubeListBuilder.m_171558_().m_171514_(0, 13)
                                .m_171488_(-3f, -16f, -4.5f, 6f, 2f, 6f, new CubeDeformation(0f)),
                        PartPose.f_171404_);
            this.tac = LayerDefinition.m_171565_(taçMesh, 64, 32).m_171564_();

            // Dallar — iki yana açılı iki sopa, uçlarında yaprak kümesi.
            MeshDefinition dalMesh = new MeshDefinition();
            PartDefinition dalRoot = dalMesh.m_171576_();
            for (int yon = -1; yon <= 1; yon += 2) {
                // yon takes only -1 and 1, which gives the names "dal0" and "dal2". The x offset
                // (±6.5) and the z roll (±0.45) flip together, so the two branches mirror each
                // other.
                PartDefinition dal = dalRoot.m_171599_("dal" + (yon + 1),
                        CubeListBuilder.m_171558_().m_171514_(24, 24)
                                .m_171481_(-0.5f, -6f, -0.5f, 1f, 6f, 1f),
                        PartPose.m_171423_(6.5f * yon, -2f, 1.5f, -0.2f, 0f, 0.45f * yon));
                // The leaf is a child of its branch, so it inherits the branch pose and sits at
                // the stick's far end past -6 on y.
                dal.m_171599_("yaprak", CubeListBuilder.m_171558_().m_171514_(0, 22)
                                .m_171481_(-1.5f, -8.5f, -1.5f, 3f, 3f, 3f),
                        PartPose.f_171404_);
            }
            this.dallar = LayerDefinition.m_171565_(dalMesh, 64, 32).m_171564_();
        }

        @Override
        public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, IronGolem golem,
                            float limbSwing, float amount, float deltaTick, float age, float yaw, float pitch) {
            if (golem.m_20145_()) return; // görünmezken ekler çizilmez

            // Taç ve dallar modelin kök, baş ve gövde parçalarının dönüşümlerini izler.
            ModelPart kok = this.m_117386_().m_142109_();
            // The crown and the branches share one buffer built on the YAPRAK texture.
            VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(YAPRAK));

            // The outer push holds the root transform. Head and body each get their own push and
            // pop, so the head's rotation never reaches the branches. Every push here has a
            // matching pop.
            ps.m_85836_();
            kok.m_104299_(ps); // kök dönüşümü
            ps.m_85836_();
            kok.m_171324_("head").m_104299_(ps); // kafa hareketi taca geçer
            tac.m_104301_(ps, vc, isik, OverlayTexture.f_118083_);
            ps.m_85849_();
            ps.m_85836_();
            kok.m_171324_("body").m_104299_(ps); // dallar gövdeye bağlı
            dallar.m_104301_(ps, vc, isik, OverlayTexture.f_118083_);
            ps.m_85849_();
            ps.m_85849_();

            // Parlama dokusu tam ışıkla (emissive): karanlıkta da görünür.
            this.m_117386_().m_7695_(ps, buf.m_6299_(RenderType.m_110488_(PARLAMA)),
                    15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }
}

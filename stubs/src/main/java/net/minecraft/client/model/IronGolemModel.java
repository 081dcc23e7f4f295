// Stand-in for the host: the iron golem model.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemModel<T extends IronGolem> extends EntityModel<T> {
    private final ModelPart kok;

    public IronGolemModel(ModelPart kok) { this.kok = kok; }

    public static LayerDefinition m_170697_() { // createBodyLayer
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition k = mesh.m_171576_();
        k.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -12, -5.5f, 8, 10, 8), PartPose.m_171419_(0, -7, -2));
        k.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-9, -2, -6, 18, 12, 11), PartPose.m_171419_(0, -7, 0));
        k.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171481_(-13, -2.5f, -3, 4, 30, 6), PartPose.m_171419_(0, -7, 0));
        k.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171481_(9, -2.5f, -3, 4, 30, 6), PartPose.m_171419_(0, -7, 0));
        k.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171481_(-3.5f, -3, -3, 6, 16, 5), PartPose.m_171419_(-4, 11, 0));
        k.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171481_(-3.5f, -3, -3, 6, 16, 5), PartPose.m_171419_(5, 11, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    public ModelPart m_142109_() { return kok; } // root

    @Override
    public void m_6973_(T golem, float uzuvSalinim, float uzuvMiktar, float yas, float basYaw, float basPitch) {
        ModelPart bas = kok.m_171324_("head");
        bas.f_104204_ = basYaw * ((float) Math.PI / 180f);
        bas.f_104203_ = basPitch * ((float) Math.PI / 180f);
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int isik, int kaplama, float r, float g, float b, float a) {
        kok.m_104306_(ps, vc, isik, kaplama, r, g, b, a);
    }
}

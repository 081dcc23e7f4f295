// Stand-in for the host: the humanoid model (head, hat, body, arms, legs).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    public final ModelPart f_102811_; // rightArm
    public final ModelPart f_102812_; // leftArm
    public final ModelPart f_102813_; // rightLeg
    public final ModelPart f_102814_; // leftLeg
    public boolean f_102817_; // crouching

    public HumanoidModel(ModelPart kok) {
        f_102808_ = kok.m_171324_("head");
        f_102809_ = kok.m_171324_("hat");
        f_102810_ = kok.m_171324_("body");
        f_102811_ = kok.m_171324_("right_arm");
        f_102812_ = kok.m_171324_("left_arm");
        f_102813_ = kok.m_171324_("right_leg");
        f_102814_ = kok.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation c, float y) { // createMesh
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition kok = mesh.m_171576_();
        kok.m_171599_("head", CubeListBuilder.m_171558_().m_171488_(-4, -8, -4, 8, 8, 8, c), PartPose.m_171419_(0, y, 0));
        // The hat cube is not grown by the game's extra 0.5.
        kok.m_171599_("hat", CubeListBuilder.m_171558_().m_171488_(-4, -8, -4, 8, 8, 8, c), PartPose.m_171419_(0, y, 0));
        kok.m_171599_("body", CubeListBuilder.m_171558_().m_171488_(-4, 0, -2, 8, 12, 4, c), PartPose.m_171419_(0, y, 0));
        kok.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171488_(-3, -2, -2, 4, 12, 4, c), PartPose.m_171419_(-5, 2 + y, 0));
        kok.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171488_(-1, -2, -2, 4, 12, 4, c), PartPose.m_171419_(5, 2 + y, 0));
        kok.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, c), PartPose.m_171419_(-1.9f, 12 + y, 0));
        kok.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, c), PartPose.m_171419_(1.9f, 12 + y, 0));
        return mesh;
    }

    protected List<ModelPart> parcalar() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    @Override
    public void m_6973_(T varlik, float uzuvSalinim, float uzuvMiktar, float yas, float basYaw, float basPitch) {
        f_102808_.f_104204_ = basYaw * ((float) Math.PI / 180f);
        f_102808_.f_104203_ = basPitch * ((float) Math.PI / 180f);
        float salinim = (float) Math.cos(uzuvSalinim * 0.6662f) * uzuvMiktar;
        f_102811_.f_104203_ = salinim;
        f_102812_.f_104203_ = -salinim;
        f_102813_.f_104203_ = -1.4f * salinim;
        f_102814_.f_104203_ = 1.4f * salinim;
        f_102810_.f_104203_ = f_102817_ ? 0.5f : 0f;
        f_102809_.m_104315_(f_102808_);
    }

    /**
     * Copies no riding, young or arm-pose values, which the game's version copies.
     */
    public void m_102872_(HumanoidModel<T> hedef) { // copyPropertiesTo
        hedef.f_102608_ = f_102608_;
        hedef.f_102817_ = f_102817_;
        List<ModelPart> bu = parcalar(), o = hedef.parcalar();
        for (int i = 0; i < 7; i++) o.get(i).m_104315_(bu.get(i));
    }

    public void m_8009_(boolean gorunur) { // setAllVisible
        for (ModelPart p : parcalar()) p.f_104207_ = gorunur;
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int isik, int kaplama, float r, float g, float b, float a) {
        for (ModelPart p : parcalar()) p.m_104306_(ps, vc, isik, kaplama, r, g, b, a);
    }

    public enum ArmPose { EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, CROSSBOW_HOLD, SPYGLASS, TOOT_HORN, BRUSH }
}

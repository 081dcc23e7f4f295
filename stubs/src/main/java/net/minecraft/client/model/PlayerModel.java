// Stand-in for the host: the player model (humanoid plus sleeves, pants, jacket).
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final List<ModelPart> katmanlar = new ArrayList<>();

    public PlayerModel(ModelPart kok, boolean ince) {
        super(kok);
        for (String ad : new String[] {"left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"})
            katmanlar.add(kok.m_171324_(ad));
    }

    public static MeshDefinition m_170825_(CubeDeformation c, boolean ince) { // createMesh
        MeshDefinition mesh = HumanoidModel.m_170681_(c, 0);
        PartDefinition kok = mesh.m_171576_();
        // Slim narrows only the sleeves here; the game also narrows and lowers the arms, grows the
        // overlays by 0.25, and adds ear and cloak parts.
        float kol = ince ? 3 : 4;
        kok.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171488_(-1, -2, -2, kol, 12, 4, c), PartPose.m_171419_(5, 2, 0));
        kok.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171488_(1 - kol, -2, -2, kol, 12, 4, c), PartPose.m_171419_(-5, 2, 0));
        kok.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, c), PartPose.m_171419_(1.9f, 12, 0));
        kok.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, c), PartPose.m_171419_(-1.9f, 12, 0));
        kok.m_171599_("jacket", CubeListBuilder.m_171558_().m_171488_(-4, 0, -2, 8, 12, 4, c), PartPose.f_171404_);
        return mesh;
    }

    @Override
    protected List<ModelPart> parcalar() {
        List<ModelPart> l = new ArrayList<>(super.parcalar());
        l.addAll(katmanlar);
        return l;
    }

    @Override
    public void m_6973_(T varlik, float uzuvSalinim, float uzuvMiktar, float yas, float basYaw, float basPitch) {
        super.m_6973_(varlik, uzuvSalinim, uzuvMiktar, yas, basYaw, basPitch);
        katmanlar.get(0).m_104315_(f_102812_);
        katmanlar.get(1).m_104315_(f_102811_);
        katmanlar.get(2).m_104315_(f_102814_);
        katmanlar.get(3).m_104315_(f_102813_);
        katmanlar.get(4).m_104315_(f_102810_);
    }
}

// Stand-in for the host: the layer definitions that model layers are baked from.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> katmanlar = new HashMap<>();

    /**
     * Holds only the player and player armor layers, so any other layer throws, unlike the game.
     */
    public EntityModelSet() {
        katmanlar.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0), false), 64, 64));
        katmanlar.put(ModelLayers.f_171164_, LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5f), 0), 64, 32));
        katmanlar.put(ModelLayers.f_171165_, LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1), 0), 64, 32));
    }

    public ModelPart m_171103_(ModelLayerLocation yer) { // bakeLayer
        LayerDefinition d = katmanlar.get(yer);
        if (d == null) throw new IllegalArgumentException("No model for layer " + yer);
        return d.m_171564_();
    }
}

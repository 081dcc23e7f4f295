// Stand-in for the host: the vanilla model layers the mod names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = yeni("player", "main"); // PLAYER
    public static final ModelLayerLocation f_171164_ = yeni("player", "inner_armor"); // PLAYER_INNER_ARMOR
    public static final ModelLayerLocation f_171165_ = yeni("player", "outer_armor"); // PLAYER_OUTER_ARMOR

    private static ModelLayerLocation yeni(String model, String katman) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), katman);
    }
}

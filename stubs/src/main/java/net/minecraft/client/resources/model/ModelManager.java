// Stand-in for the host: the loaded models; extra models come from ModelEvent.RegisterAdditional.
package net.minecraft.client.resources.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel eksik = new Model("minecraft:builtin/missing");
    private final Map<ResourceLocation, BakedModel> modeller = new ConcurrentHashMap<>();

    /**
     * Here a model exists only once ekle names it; vanilla bakes its models from resources.
     */
    public void ekle(ResourceLocation ad) { modeller.computeIfAbsent(ad, a -> new Model(a.toString())); }

    public BakedModel getModel(ResourceLocation ad) { return modeller.getOrDefault(ad, eksik); }

    public BakedModel m_119409_() { return eksik; } // getMissingModel

    record Model(String ad) implements BakedModel {}
}

// Stand-in for the host: the advancements the server knows, by id.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> basarimlar = new HashMap<>();

    public void ekle(ResourceLocation id, Advancement a) { basarimlar.put(id, a); }
    public int sayi() { return basarimlar.size(); }
    public Advancement m_136041_(ResourceLocation id) { return basarimlar.get(id); } // getAdvancement
}

// Stand-in for the host: item model properties by item and name.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> OZELLIKLER = new HashMap<>();

    public static synchronized ClampedItemPropertyFunction register(Item esya, ResourceLocation ad, ClampedItemPropertyFunction f) {
        OZELLIKLER.computeIfAbsent(esya, e -> new HashMap<>()).put(ad, f);
        return f;
    }

    public static synchronized ClampedItemPropertyFunction m_117829_(Item esya, ResourceLocation ad) { // getProperty
        // There is no shared-property fallback, while the game first checks properties defined for
        // all items.
        return OZELLIKLER.getOrDefault(esya, Map.of()).get(ad);
    }
}

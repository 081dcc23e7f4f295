// Stand-in for the host: net.minecraft.resources.ResourceKey, an interned (registry, id) pair.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> TUMU = new ConcurrentHashMap<>();
    private final ResourceLocation kayit, yer;

    private ResourceKey(ResourceLocation kayit, ResourceLocation yer) {
        this.kayit = kayit;
        this.yer = yer;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> al(ResourceLocation kayit, ResourceLocation yer) {
        return (ResourceKey<T>) TUMU.computeIfAbsent(kayit + " / " + yer, k -> new ResourceKey<>(kayit, yer));
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> kayit, ResourceLocation yer) { return al(kayit.yer, yer); } // create
    public static <T> ResourceKey<T> m_135788_(ResourceLocation yer) { return al(new ResourceLocation("root"), yer); } // createRegistryKey

    public ResourceLocation m_135782_() { return yer; } // location

    @Override public String toString() { return "ResourceKey[" + kayit + " / " + yer + "]"; }
}

// Stand-in for the host: net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getRegistryName();
    void register(String ad, V deger);
    void register(ResourceLocation ad, V deger);
    boolean containsKey(ResourceLocation ad);
    V getValue(ResourceLocation ad);
    ResourceLocation getKey(V deger);
    Collection<V> getValues();
    Set<Map.Entry<ResourceLocation, V>> getEntries();
}

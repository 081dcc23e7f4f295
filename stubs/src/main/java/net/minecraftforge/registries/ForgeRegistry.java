// Stand-in for the host: net.minecraftforge.registries.ForgeRegistry: entries by id both ways, with int ids
// in registration order. Every registry is known by its name (see adla).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> TUMU = new LinkedHashMap<>();

    private final ResourceLocation ad;
    private final Map<ResourceLocation, V> degerler = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> anahtarlar = new IdentityHashMap<>();
    private final List<V> sirali = new ArrayList<>();

    private ForgeRegistry(ResourceLocation ad) { this.ad = ad; }

    /** The registry of this name ("minecraft:item"), made on first ask. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> adla(ResourceLocation ad) {
        // Any name yields a new empty registry here; Forge knows only the registries created at
        // startup.
        return (ForgeRegistry<V>) TUMU.computeIfAbsent(ad, ForgeRegistry::new);
    }

    public static <V> ForgeRegistry<V> adla(String ad) { return adla(new ResourceLocation(ad)); }

    public static synchronized Collection<ForgeRegistry<?>> hepsi() { return List.copyOf(TUMU.values()); }

    @Override public ResourceLocation getRegistryName() { return ad; }

    @Override
    public void register(String ad, V deger) { register(new ResourceLocation(ad), deger); }

    @Override
    public synchronized void register(ResourceLocation ad, V deger) {
        if (deger == null) throw new IllegalArgumentException("Null value for " + ad + " in " + this.ad);
        if (degerler.containsKey(ad)) throw new IllegalStateException("Duplicate id " + ad + " in " + this.ad);
        if (anahtarlar.containsKey(deger))
            throw new IllegalStateException("Value of " + ad + " already registered as " + anahtarlar.get(deger));
        degerler.put(ad, deger);
        anahtarlar.put(deger, ad);
        sirali.add(deger);
    }

    @Override public boolean containsKey(ResourceLocation ad) { return degerler.containsKey(ad); }
    /**
     * An unknown id gives null here; Forge gives the default entry for registries that have one,
     * such as air for items and blocks.
     */
    @Override public V getValue(ResourceLocation ad) { return ad == null ? null : degerler.get(ad); }
    @Override public ResourceLocation getKey(V deger) { return deger == null ? null : anahtarlar.get(deger); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableList(sirali); }
    @Override public Set<Map.Entry<ResourceLocation, V>> getEntries() { return Collections.unmodifiableMap(degerler).entrySet(); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    /** Int id (registration order), -1 when absent. */
    public int getID(V deger) { return deger == null || !anahtarlar.containsKey(deger) ? -1 : sirali.indexOf(deger); }
    /**
     * Ids here are list positions in registration order; Forge assigns them from its own id map,
     * which world saves and server sync can change.
     */
    public V getValue(int id) { return id >= 0 && id < sirali.size() ? sirali.get(id) : null; }
    public int size() { return sirali.size(); }

    /** Entries of one namespace, for the console. */
    public long sayi(String alan) { return degerler.keySet().stream().filter(k -> k.m_135827_().equals(alan)).count(); }

    @Override public String toString() { return "Registry[" + ad + "]"; }
}

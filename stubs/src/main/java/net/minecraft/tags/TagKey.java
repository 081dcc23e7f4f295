// Stand-in for the host: a named tag of a registry; members are added by the stand-in that owns them.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> TUMU = new ConcurrentHashMap<>();
    private final ResourceLocation konum;
    private final Set<Object> uyeler = ConcurrentHashMap.newKeySet();

    private TagKey(ResourceLocation konum) { this.konum = konum; }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<?> kayit, ResourceLocation id) { // create
        return (TagKey<T>) TUMU.computeIfAbsent(kayit.m_135782_() + "#" + id, k -> new TagKey<>(id));
    }

    @SafeVarargs public final TagKey<T> ekle(T... yeni) { uyeler.addAll(java.util.List.of(yeni)); return this; }
    public boolean icerir(Object o) { return uyeler.contains(o); }

    @Override public String toString() { return "TagKey[" + konum + "]"; }
}

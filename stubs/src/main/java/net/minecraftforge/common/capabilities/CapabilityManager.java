// Stand-in for the host: net.minecraftforge.common.capabilities.CapabilityManager (capabilities by type name).
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<String, Capability<?>> YETENEKLER = new ConcurrentHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> jeton) { return bul(jeton.tur()); }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> bul(String ad) {
        return (Capability<T>) YETENEKLER.computeIfAbsent(ad, Capability::new);
    }
}

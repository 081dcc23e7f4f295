// Stand-in for the host: net.minecraftforge.network.NetworkRegistry (channels by name).
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final Map<ResourceLocation, SimpleChannel> KANALLAR = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation ad, Supplier<String> surum,
                                                 Predicate<String> istemciKabul, Predicate<String> sunucuKabul) {
        // Both acceptance predicates go unused here; Forge tests the remote channel's version with
        // them when a connection is made.
        SimpleChannel k = new SimpleChannel(ad, surum.get());
        if (KANALLAR.putIfAbsent(ad, k) != null) throw new IllegalArgumentException("Network channel " + ad + " already registered.");
        return k;
    }
}

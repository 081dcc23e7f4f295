package com.evsaria.network;

import com.evsaria.SirtEsyalari;
import com.evsaria.client.SirtEsyaLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sırta takılmış eşyalar: varlık kimliği + eşya listesi istemcideki sırt
 * katmanına iletilir.
 */
public class SirtPaketi {

    final int id;
    final List<Item> esyalar;

    public SirtPaketi(int id, List<Item> esyalar) {
        this.id = id;
        this.esyalar = esyalar;
    }

    public static void yaz(SirtPaketi paket, FriendlyByteBuf buf) {
        buf.m_130130_(paket.id);
        // The count goes first so oku knows how many registry entries follow.
        buf.m_130130_(paket.esyalar.size());
        for (Item esya : paket.esyalar) {
            // Each item is written against BuiltInRegistries.f_257033_, and oku reads from the
            // same registry.
            buf.m_236818_(BuiltInRegistries.f_257033_, esya);
        }
    }

    public static SirtPaketi oku(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        int sayi = Math.min(SirtEsyalari.asilabilir().size(), buf.m_130242_()); // üst sınır — pakete güvenme
        // The list handed to SirtEsyaLayer never holds more kinds than SirtEsyalari can send. A
        // negative count gives an empty list.
        List<Item> esyalar = new ArrayList<>();
        for (int i = 0; i < sayi; i++) {
            esyalar.add(buf.m_236816_(BuiltInRegistries.f_257033_));
        }
        return new SirtPaketi(id, esyalar);
    }

    public static void isle(SirtPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SirtEsyaLayer.ayarla(paket.id, paket.esyalar));
    }
}

/*
 * Tells clients to switch a state on or off for one player id. The server sends the id and a flag,
 * and isle passes both to LazerCizici.durumAyarla, on the client only.
 */
package com.evsaria.network;

import com.evsaria.client.LazerCizici;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class IsinDurumuPaketi {
    private final int oyuncuId;
    private final boolean aktif;

    public IsinDurumuPaketi(int oyuncuId, boolean aktif) {
        this.oyuncuId = oyuncuId;
        this.aktif = aktif;
    }

    public static void yaz(IsinDurumuPaketi paket, FriendlyByteBuf buf) {
        buf.m_130130_(paket.oyuncuId);
        buf.writeBoolean(paket.aktif);
    }

    public static IsinDurumuPaketi oku(FriendlyByteBuf buf) {
        // The id is read before the flag, mirroring yaz; swapping the order on either side would
        // misalign the bytes that follow.
        return new IsinDurumuPaketi(buf.m_130242_(), buf.readBoolean());
    }

    public static void isle(IsinDurumuPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                LazerCizici.durumAyarla(paket.oyuncuId, paket.aktif));
    }
}

/*
 * Sends a single float from server to client, where KameraSarsintisi.ekle receives it. The packet
 * carries no entity id, so it applies to whichever client receives it.
 */
package com.evsaria.network;

import com.evsaria.client.KameraSarsintisi;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SarsintiPaketi {

    private final float guc;

    public SarsintiPaketi(float guc) {
        this.guc = guc;
    }

    public static void yaz(SarsintiPaketi paket, FriendlyByteBuf buf) {
        buf.writeFloat(paket.guc);
    }

    public static SarsintiPaketi oku(FriendlyByteBuf buf) {
        return new SarsintiPaketi(buf.readFloat());
    }

    public static void isle(SarsintiPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> KameraSarsintisi.ekle(paket.guc));
    }
}

/*
 * Carries an entity id and a mode byte from server to client, where isle hands both to
 * AlazCizici.durum. yaz and oku keep the same wire order, id first and then mod.
 */
package com.evsaria.network;

import com.evsaria.client.AlazCizici;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sunucudan istemciye tek varlık id'si ve bir mod koduyla alaz durumunu iletir.
 */
public class AlazPaketi {

    public final int id;
    public final byte mod;

    public AlazPaketi(int id, byte mod) {
        this.id = id;
        this.mod = mod;
    }

    public static void yaz(AlazPaketi paket, FriendlyByteBuf buf) {
        buf.m_130130_(paket.id);
        buf.writeByte(paket.mod);
    }

    public static AlazPaketi oku(FriendlyByteBuf buf) {
        return new AlazPaketi(buf.m_130242_(), buf.readByte());
    }

    public static void isle(AlazPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier means AlazCizici is only touched on the client, so on a dedicated
        // server nothing runs.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> AlazCizici.durum(paket.id, paket.mod));
    }
}

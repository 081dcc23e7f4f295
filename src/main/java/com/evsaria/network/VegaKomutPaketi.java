/*
 * Carries a command type and a value from client to server, where isle runs Vega.komut for the
 * sending player through Guvenli.calistir.
 */
package com.evsaria.network;

import com.evsaria.Guvenli;
import com.evsaria.vega.Vega;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * İstemcinin VEGA arayüzünden gönderdiği komut; sunucuda gönderen oyuncu için işlenir.
 */
public class VegaKomutPaketi {

    private final int tip;
    private final int deger;

    public VegaKomutPaketi(int tip, int deger) {
        this.tip = tip;
        this.deger = deger;
    }

    public static void yaz(VegaKomutPaketi paket, FriendlyByteBuf buf) {
        // Both values go out as single bytes and come back signed, so only -128 to 127 arrive
        // unchanged.
        buf.writeByte(paket.tip);
        buf.writeByte(paket.deger);
    }

    public static VegaKomutPaketi oku(FriendlyByteBuf buf) {
        return new VegaKomutPaketi(buf.readByte(), buf.readByte());
    }

    public static void isle(VegaKomutPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer oyuncu = ctx.get().getSender();
        // A null sender leaves no player to act for, so the command is dropped.
        if (oyuncu == null) {
            return;
        }
        Guvenli.calistir("VEGA komut", oyuncu, () -> Vega.komut(oyuncu, paket.tip, paket.deger));
    }
}

/*
 * Carries a translation key, a warning flag and component arguments from the server to the client.
 * yaz writes the three fields in order and oku reads them back in the same order. isle acts only
 * on the client side: it builds a translatable component from the key and arguments and passes it,
 * with the flag, to VegaIstemci.soyle.
 */
package com.evsaria.network;

import com.evsaria.client.VegaIstemci;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sunucudan istemciye VEGA mesajı: çeviri anahtarı, uyarı bayrağı ve anahtara
 * verilecek bileşen argümanları.
 */
public class VegaMesajPaketi {

    final String anahtar;
    final boolean uyari;
    /**
     * These arguments fill the key's placeholders; the constructor stores the given array as is,
     * without copying it.
     */
    final Component[] arg;

    public VegaMesajPaketi(String anahtar, boolean uyari, Component... argumanlar) {
        this.anahtar = anahtar;
        this.uyari = uyari;
        this.arg = argumanlar;
    }

    public static void yaz(VegaMesajPaketi p, FriendlyByteBuf buf) {
        // The same limit, 128, is given here and in oku, so both sides must change together.
        buf.m_130072_(p.anahtar, 128);
        buf.writeBoolean(p.uyari);
        // The count goes out before the components so that oku knows how many to read.
        buf.m_130130_(p.arg.length);
        for (Component bilesen : p.arg) {
            buf.m_130083_(bilesen);
        }
    }

    public static VegaMesajPaketi oku(FriendlyByteBuf buf) {
        String anahtar = buf.m_130136_(128);
        boolean uyari = buf.readBoolean();
        // Argüman sayısı paketten gelir; en fazla 8 bileşen okunur.
        int sayi = Math.min(8, buf.m_130242_());
        // With a count of 3, all three components are read; with 12, only the first 8 are read.
        Component[] argumanlar = new Component[sayi];
        for (int i = 0; i < sayi; i++) {
            argumanlar[i] = buf.m_130238_();
        }
        return new VegaMesajPaketi(anahtar, uyari, argumanlar);
    }

    /**
     * The arg array is cast to Object[] so each component fills one placeholder, rather than the
     * whole array counting as a single argument.
     */
    public static void isle(VegaMesajPaketi p, Supplier<NetworkEvent.Context> ctx) {
        // İç içe tedarikçi, istemci sınıfının sunucuda yüklenmesini önler.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VegaIstemci.soyle(
                        Component.m_237110_(p.anahtar, (Object[]) p.arg), p.uyari));
    }
}

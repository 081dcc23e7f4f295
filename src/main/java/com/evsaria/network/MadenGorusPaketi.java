/*
 * Sends an array of block positions as longs, an array of colours as ints and one duration from
 * server to client, where MadenCizici.ayarla takes all three at once.
 */
package com.evsaria.network;

import com.evsaria.client.MadenCizici;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sunucudan istemciye süreli blok konumlarını ve renklerini tek pakette iletir.
 */
public class MadenGorusPaketi {

    private final long[] konum;
    private final int[] renk;
    private final int sure;

    public MadenGorusPaketi(long[] konum, int[] renk, int sure) {
        this.konum = konum;
        this.renk = renk;
        this.sure = sure;
    }

    public static void yaz(MadenGorusPaketi paket, FriendlyByteBuf buf) {
        // oku must read konum, renk and sure in this order. The arrays are passed on as given, so
        // matching konum[i] with renk[i] depends on the sender building both arrays together.
        buf.m_130091_(paket.konum);
        buf.m_130089_(paket.renk);
        buf.m_130130_(paket.sure);
    }

    public static MadenGorusPaketi oku(FriendlyByteBuf buf) {
        return new MadenGorusPaketi(buf.m_178381_(), buf.m_130100_(), buf.m_130242_());
    }

    public static void isle(MadenGorusPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> MadenCizici.ayarla(paket.konum, paket.renk, paket.sure));
    }
}

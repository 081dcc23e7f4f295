package com.evsaria.network;

import com.evsaria.client.GorselCizici;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sunucudan istemciye tek bir görsel efekti (şekil, uçlar, yarıçap, renk, süre) iletir.
 */
public class GorselPaketi {

    /**
     * tur is the sekil code from Gorsel. id is the bound entity, or -1 for an effect fixed in the
     * world. r, renk and sure are read as they are; some shapes put other data in them.
     */
    public final byte tur;
    public final byte varyant;
    public final int id;
    public final double x, y, z;
    public final double x2, y2, z2;
    public final float r;
    public final int renk;
    public final int sure;

    public GorselPaketi(byte sekil, byte varyant, int id, double x, double y, double z,
                        double x2, double y2, double z2, float yaricap, int renk, int sure) {
        this.tur = sekil;
        this.varyant = varyant;
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.x2 = x2;
        this.y2 = y2;
        this.z2 = z2;
        this.r = yaricap;
        this.renk = renk;
        this.sure = sure;
    }

    /**
     * oku reads the fields back in this same order. id and renk go as plain ints, since -1 and
     * 0xRRGGBB colours would take five and four bytes as varints anyway.
     */
    public static void yaz(GorselPaketi paket, FriendlyByteBuf buf) {
        buf.writeByte(paket.tur);
        buf.writeByte(paket.varyant);
        buf.writeInt(paket.id);
        buf.writeDouble(paket.x);
        buf.writeDouble(paket.y);
        buf.writeDouble(paket.z);
        buf.writeDouble(paket.x2);
        buf.writeDouble(paket.y2);
        buf.writeDouble(paket.z2);
        buf.writeFloat(paket.r);
        buf.writeInt(paket.renk);
        buf.m_130130_(paket.sure);
    }

    public static GorselPaketi oku(FriendlyByteBuf buf) {
        return new GorselPaketi(buf.readByte(), buf.readByte(), buf.readInt(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readInt(), buf.m_130242_());
    }

    public static void isle(GorselPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        // This runs only on the client, so GorselCizici is never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> GorselCizici.ekle(paket));
    }
}

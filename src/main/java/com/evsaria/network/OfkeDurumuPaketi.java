/*
 * Sends an entity id with two flags, a float and an int from server to client, where
 * IstemciPaketleri.ofkeDurumu receives them unchanged.
 */
package com.evsaria.network;

import com.evsaria.client.IstemciPaketleri;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OfkeDurumuPaketi {
    private final int id;
    private final boolean guc;
    private final float ofke;
    private final boolean dev;
    private final int blok;

    public OfkeDurumuPaketi(int id, boolean guc, float ofke, boolean dev, int blok) {
        this.id = id;
        this.guc = guc;
        this.ofke = ofke;
        this.dev = dev;
        this.blok = blok;
    }

    /**
     * The wire order is id, guc, ofke, dev, blok. Because guc and dev are both booleans, swapping
     * them in only yaz or only oku would still decode without error, but the two meanings would be
     * exchanged.
     */
    public static void yaz(OfkeDurumuPaketi p, FriendlyByteBuf b) {
        b.m_130130_(p.id);
        b.writeBoolean(p.guc);
        b.writeFloat(p.ofke);
        b.writeBoolean(p.dev);
        b.m_130130_(p.blok);
    }

    public static OfkeDurumuPaketi oku(FriendlyByteBuf b) {
        return new OfkeDurumuPaketi(b.m_130242_(), b.readBoolean(), b.readFloat(), b.readBoolean(), b.m_130242_());
    }

    public static void isle(OfkeDurumuPaketi p, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> IstemciPaketleri.ofkeDurumu(p.id, p.guc, p.ofke, p.dev, p.blok));
    }
}

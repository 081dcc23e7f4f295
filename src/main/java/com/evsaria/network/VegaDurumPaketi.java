/*
 * Sends a snapshot of VEGA values from server to client, where isle passes them in one call to
 * VegaIstemci.durum. yaz writes the fields in a fixed order, and oku reads them back through
 * left-to-right argument evaluation. That order differs from the order of the field declarations
 * and constructor assignments. The constructor's parameter list is therefore the reference when
 * adding a field.
 */
package com.evsaria.network;

import com.evsaria.client.VegaIstemci;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sunucunun yolladığı VEGA durumunu istemci arayüze uygular. */
public class VegaDurumPaketi {

    final int ayar, guc, hud, tarama, tamir, acil, kalkan, kalkanBek;
    final boolean isaret, otopilot;
    final int oldurme, ucus, hasar;
    final double ix, iy, iz;

    public VegaDurumPaketi(int ayar, int guc, int hud, int tarama, int tamir, int acil,
                           int kalkan, int kalkanBek, boolean isaret, double ix, double iy, double iz,
                           boolean otopilot, int oldurme, int ucus, int hasar) {
        this.oldurme = oldurme;
        this.ucus = ucus;
        this.hasar = hasar;
        this.ayar = ayar;
        this.guc = guc;
        this.hud = hud;
        this.tarama = tarama;
        this.tamir = tamir;
        this.acil = acil;
        this.kalkan = kalkan;
        this.kalkanBek = kalkanBek;
        this.isaret = isaret;
        this.ix = ix;
        this.iy = iy;
        this.iz = iz;
        this.otopilot = otopilot;
    }

    public static void yaz(VegaDurumPaketi paket, FriendlyByteBuf buf) {
        // ayar, guc and hud travel as one byte each, and readByte returns a signed value, so only
        // -128 to 127 arrive unchanged; for example, 200 arrives as -56.
        buf.writeByte(paket.ayar);
        buf.writeByte(paket.guc);
        buf.writeByte(paket.hud);
        buf.m_130130_(paket.tarama);
        buf.m_130130_(paket.tamir);
        buf.m_130130_(paket.acil);
        buf.m_130130_(paket.kalkan);
        buf.m_130130_(paket.kalkanBek);
        buf.writeBoolean(paket.isaret);
        // The three coordinates are written even when isaret is false, so the layout never depends
        // on that flag.
        buf.writeDouble(paket.ix);
        buf.writeDouble(paket.iy);
        buf.writeDouble(paket.iz);
        buf.writeBoolean(paket.otopilot);
        buf.m_130130_(paket.oldurme);
        buf.m_130130_(paket.ucus);
        buf.m_130130_(paket.hasar);
    }

    public static VegaDurumPaketi oku(FriendlyByteBuf buf) {
        return new VegaDurumPaketi(buf.readByte(), buf.readByte(), buf.readByte(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(),
                buf.readBoolean(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readBoolean(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void isle(VegaDurumPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        // When isaret is false the client receives null instead of a Vec3, so the coordinates sent
        // alongside it are ignored.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VegaIstemci.durum(paket.ayar, paket.guc, paket.hud, paket.tarama,
                        paket.tamir, paket.acil, paket.kalkan, paket.kalkanBek,
                        paket.isaret ? new Vec3(paket.ix, paket.iy, paket.iz) : null,
                        paket.otopilot, paket.oldurme, paket.ucus, paket.hasar));
    }
}

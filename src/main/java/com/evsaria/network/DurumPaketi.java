/*
 * Sends an entity id, a type code and a duration from server to client, where YorungeCizici.durum
 * receives them. gonder is the server-side entry point that builds the packet from an entity.
 */
package com.evsaria.network;

import com.evsaria.client.YorungeCizici;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Yetenek güç durumlarını (tür + süre) sunucudan istemciye iletir.
 */
public class DurumPaketi {

    /**
     * These are the values for tur. They travel as a single byte, so any new code must stay within
     * byte range.
     */
    public static final byte DEMIR_KALKAN = 1;
    public static final byte SIFA_KORUMA = 2;
    public static final byte KRISTAL_ZIRH = 3;
    public static final byte ZIHIN_KONTROL = 4;
    public static final byte SAHIN_UCUSTA = 5;
    public static final byte SIBER_DRONE = 6;
    public static final byte SIBER_KILIT = 7;

    public final int id;
    public final byte tur;
    public final int sure;

    public DurumPaketi(int id, byte tur, int sure) {
        this.id = id;
        this.tur = tur;
        this.sure = sure;
    }

    /** Bir varlığın güç durumunu kendisine ve izleyicilerine gönderir. */
    public static void gonder(Entity varlik, byte tur, int sure) {
        // TRACKING_ENTITY_AND_SELF reaches the players tracking the entity, plus the entity itself
        // when it is a player, so the owner sees its own state too.
        ModNetwork.KANAL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> varlik),
                new DurumPaketi(varlik.m_19879_(), tur, sure));
    }

    public static void yaz(DurumPaketi paket, FriendlyByteBuf buf) {
        buf.m_130130_(paket.id);
        buf.writeByte(paket.tur);
        buf.m_130130_(paket.sure);
    }

    public static DurumPaketi oku(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so this line reads id, tur and sure in the order
        // yaz wrote them.
        return new DurumPaketi(buf.m_130242_(), buf.readByte(), buf.m_130242_());
    }

    public static void isle(DurumPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> YorungeCizici.durum(paket.id, paket.tur, paket.sure));
    }
}

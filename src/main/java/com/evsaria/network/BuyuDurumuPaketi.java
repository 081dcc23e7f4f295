/*
 * Sends one player's shield time, up to two portals, portal timers and an int array from server to
 * client. On the client, isle either stores them in BuyuYetenekleri.istemci under the owner id or
 * removes that key. yaz writes each field in a fixed order and oku reads them back in the same
 * order. Both portals go through the shared portalYaz/portalOku pair, so adding a field means
 * changing yaz and oku at the same position.
 */
package com.evsaria.network;

import com.evsaria.BuyuYetenekleri;

import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Beyaz Büyü — bir oyuncunun kalkan + portal durumunu istemciye iletir.
 * Portal yoksa portalA null'dır.
 */
public class BuyuDurumuPaketi {

    private final int sahipId;
    private final int kalkanKalan;
    @Nullable
    private final BuyuYetenekleri.Portal portalA;
    @Nullable
    private final BuyuYetenekleri.Portal portalB;
    private final int portalKalan;
    private final int portalToplam;
    private final int[] tutulanlar;

    public BuyuDurumuPaketi(int sahipId, int kalkanKalan, @Nullable BuyuYetenekleri.Portal portalA,
                            @Nullable BuyuYetenekleri.Portal portalB, int portalKalan, int portalToplam,
                            int[] tutulanlar) {
        this.sahipId = sahipId;
        this.kalkanKalan = kalkanKalan;
        this.portalA = portalA;
        this.portalB = portalB;
        this.portalKalan = portalKalan;
        this.portalToplam = portalToplam;
        this.tutulanlar = tutulanlar;
    }

    private static void portalYaz(FriendlyByteBuf buf, @Nullable BuyuYetenekleri.Portal portal) {
        // A presence flag goes first so the reader knows whether the three doubles of merkez() and
        // the yaw float follow; an absent portal costs only that flag on the wire.
        buf.writeBoolean(portal != null);
        if (portal == null) {
            return;
        }
        buf.writeDouble(portal.merkez().f_82479_);
        buf.writeDouble(portal.merkez().f_82480_);
        buf.writeDouble(portal.merkez().f_82481_);
        buf.writeFloat(portal.yaw());
    }

    @Nullable
    private static BuyuYetenekleri.Portal portalOku(FriendlyByteBuf buf) {
        if (!buf.readBoolean()) {
            return null;
        }
        // Java evaluates the three readDouble calls left to right, matching the order in which
        // portalYaz wrote the coordinates.
        Vec3 merkez = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new BuyuYetenekleri.Portal(merkez, buf.readFloat());
    }

    public static void yaz(BuyuDurumuPaketi paket, FriendlyByteBuf buf) {
        buf.m_130130_(paket.sahipId);
        buf.m_130130_(paket.kalkanKalan);
        portalYaz(buf, paket.portalA);
        portalYaz(buf, paket.portalB);
        buf.m_130130_(paket.portalKalan);
        buf.m_130130_(paket.portalToplam);
        buf.m_130089_(paket.tutulanlar);
    }

    public static BuyuDurumuPaketi oku(FriendlyByteBuf buf) {
        int sahip = buf.m_130242_();
        int kalkan = buf.m_130242_();
        BuyuYetenekleri.Portal portalA = portalOku(buf);
        BuyuYetenekleri.Portal portalB = portalOku(buf);
        int portal = buf.m_130242_();
        int toplam = buf.m_130242_();
        int[] tutulanlar = buf.m_130116_(16);
        return new BuyuDurumuPaketi(sahip, kalkan, portalA, portalB, portal, toplam, tutulanlar);
    }

    public static void isle(BuyuDurumuPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // Tüm efektler bittiyse istemci kaydından düşür
            boolean bos = paket.kalkanKalan <= 0 && paket.portalA == null && paket.tutulanlar.length == 0;
            // Example: kalkanKalan 0, portalA null and an empty tutulanlar remove the owner's
            // entry, while kalkanKalan 40 with the same other values stores a fresh IstemciDurum.
            if (bos) {
                BuyuYetenekleri.istemci.remove(paket.sahipId);
            } else {
                // put replaces any earlier state for the same owner, so each packet must carry the
                // full state rather than a change. The value of Util.m_137550_() is recorded with
                // it at the moment of receipt.
                BuyuYetenekleri.istemci.put(paket.sahipId, new BuyuYetenekleri.IstemciDurum(
                        paket.kalkanKalan, paket.portalA, paket.portalB, paket.portalKalan,
                        paket.portalToplam, paket.tutulanlar, Util.m_137550_()));
            }
        });
    }
}

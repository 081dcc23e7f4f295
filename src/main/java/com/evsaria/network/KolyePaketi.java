/*
 * Sends a player id and an ItemStack from server to client, where IstemciPaketleri.kolye receives
 * them. The stack follows the id, written with m_130055_ and read back with m_130267_.
 */
package com.evsaria.network;

import com.evsaria.client.IstemciPaketleri;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class KolyePaketi {
    private final int oyuncu;
    private final ItemStack kolye;

    public KolyePaketi(int oyuncu, ItemStack kolye) {
        this.oyuncu = oyuncu;
        this.kolye = kolye;
    }

    public static void yaz(KolyePaketi paket, FriendlyByteBuf buf) {
        buf.m_130130_(paket.oyuncu);
        buf.m_130055_(paket.kolye);
    }

    public static KolyePaketi oku(FriendlyByteBuf buf) {
        return new KolyePaketi(buf.m_130242_(), buf.m_130267_());
    }

    public static void isle(KolyePaketi paket, Supplier<NetworkEvent.Context> ctx) {
        // The stack is handed over as decoded, on the client's main thread, because ModNetwork
        // registers this handler with consumerMainThread.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> IstemciPaketleri.kolye(paket.oyuncu, paket.kolye));
    }
}

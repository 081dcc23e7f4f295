package com.evsaria.client;

import com.evsaria.OfkeSistemi;
import com.evsaria.kolye.Kolye;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** İstemci tarafı paket işleyicilerini barındırır. */
public final class IstemciPaketleri {
    private IstemciPaketleri() {}

    /** Bir oyuncunun kolye yuvasındaki eşyayı ayarlar. */
    public static void kolye(int id, ItemStack kolye) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The call is ignored when no world is loaded, the id is unknown, or the entity is not a
        // player.
        Entity e = level != null ? level.m_6815_(id) : null;
        if (e instanceof Player p) Kolye.ayarla(p, kolye);
    }

    /** Bir oyuncunun Öfke durumunu saklar; dev fazı değiştiyse dönüşüm zamanını damgalar. */
    public static void ofkeDurumu(int id, boolean guc, float ofke,
                                  boolean dev, int blok) {
        // Faz değişimini tespit etmek için önceki durum gerekir.
        OfkeSistemi.Durum eski = OfkeSistemi.istemciDurum.get(id);
        // The old state must be read before this put, or a phase change could never be detected.
        OfkeSistemi.istemciDurum.put(id, new OfkeSistemi.Durum(guc, ofke, dev, blok));
        if (eski != null && eski.dev() != dev) {
            // Dönüşüm başlangıç zamanı ve yönü (1 = deve, 0 = normale).
            OfkeSistemi.istemciDonusum.put(id,
                    new long[] { Util.m_137550_(), dev ? 1 : 0 });
        }
        // İlk durumda veya faz değişiminde varlığın boyutları yenilenir.
        if (eski == null || eski.dev() != dev) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            Entity e = level != null ? level.m_6815_(id) : null;
            // If the entity is not present yet, its size is not refreshed here later, because the
            // next packet finds an existing state.
            if (e != null) e.m_6210_();
        }
    }
}

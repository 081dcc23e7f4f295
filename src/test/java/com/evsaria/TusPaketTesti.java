/*
 * Checks that keys read on the client reach the server as packets and run the equipped power, and
 * that server packets reach their client handlers. Cases equip a hero with the /hero command and
 * then press keys or use items through the console. They then read entity listings, status text or
 * client-side state. That state includes the necklace on a client-world player copy and the rage
 * state map keyed by entity id.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.kolye.Kolye;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * İşler 10, 15-17: tuş istemci tikinde okunur, YetenekPaketi kanaldan sunucuya gider ve gücü çalıştırır;
 * sunucudan gelen paketler istemcideki işleyicilerine ulaşır.
 */
class TusPaketTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void tuslarPaketleSunucudaGucuCalistirir() {
        yap("/hero equip tempest");
        // The second word of the spawn reply is the entity id, which prefixes that zombie's line
        // in the entity listing.
        String id = yap("spawn minecraft:zombie 0.5 -60 4").split(" ")[1];
        yap("look 0.5 -59 4", "key R", "tick 5");
        // Five ticks give the lightning time to strike. The zombie must no longer be listed
        // unharmed at its spawn point.
        assertFalse(yap("entities").contains(id + " minecraft:zombie at 0.50 -60.00 4.00 health 20.00"), "R: yıldırım düşmeli");
        assertTrue(yap("key G").contains("[bar] Storm flight on"));
        assertTrue(yap("status").contains("flight may fly"));
    }

    @Test
    void gucYokkenGucTuslariSessiz() {
        // With no hero equipped, none of the four power keys prints anything.
        assertEquals("", yap("key R", "key G", "key V", "key F"));
        assertTrue(yap("status").contains("flight no"));
    }

    @Test
    void gucAktifkenElDegistirmeFTusundaYutulur() {
        // Without a power, F moves the held stone into the off hand.
        assertTrue(yap("give minecraft:stone", "key F", "status").contains("offhand: minecraft:stone"));
        String s = yap("/hero equip tempest", "tick", "give minecraft:stone", "key F", "status");
        // With the tempest power, F is consumed: the hammer stays in the main hand and the off
        // hand stays empty.
        assertTrue(s.contains("mainhand: evsaria:firtina_cekici") && !s.contains("offhand:"), s);
    }

    @Test
    void bosElSagTikRimeMizragiAtar() {
        // Two ticks let the thrown spear appear as an entity.
        yap("/hero equip rime", "tick", "use", "tick 2");
        assertTrue(yap("entities").contains("evsaria:guc_mermisi"));
        yap("give minecraft:iron_ingot", "use", "tick 2");
        // With limit −1, split keeps trailing empty parts, so the number of parts minus one equals
        // the number of occurrences. The total is held at 3, so the use with an ingot in hand adds
        // none.
        assertEquals(3, yap("entities").split("evsaria:guc_mermisi", -1).length - 1, "elde eşya varken mızrak atılmaz");
    }

    @Test
    void vegaDugmesiKomutPaketiyleSunucudaAyarDegistirir() {
        // Forty ticks pass before J, then five more for the screen to open.
        yap("/hero equip dynamo", "tick 40", "key J", "tick 5");
        assertTrue(yap("click Night vision").contains("clicked"));
        String durum = yap("tick", "status");
        assertTrue(durum.contains("effect minecraft:night_vision"), durum);
        // The stored setting on the server changed, showing that the command packet was handled.
        assertTrue(durum.contains("KahramanVega:{Ayar:15"), durum);
    }

    @Test
    void sunucuPaketleriIstemciIsleyicilerineUlasir() {
        var k = Konsoldan.konsol();
        yap("/hero equip hourglass", "tick");
        // Kolye.kolye is read on the client player, so the necklace must have arrived through its
        // packet.
        assertTrue(Kolye.kolye(k.istemci()).m_150930_(ModItems.ZAMAN_KUM_SAATI.get()), "KolyePaketi istemcide kolyeyi ayarlamalı");
        yap("/hero equip basalt", "tick");
        // The client rage state is keyed by the player's entity id.
        OfkeSistemi.Durum d = OfkeSistemi.istemciDurum.get(k.oyuncu.m_19879_());
        assertTrue(d != null && d.guc(), "OfkeDurumuPaketi istemci durumunu yazmalı");
    }

    @Test
    void izleyenIstemciBaskasininKolyesiniGorur() {
        var k = Konsoldan.konsol();
        yap("login Alice", "/hero equip hourglass Alice", "tick");
        // The other player's copy is looked up by entity id in the client world.
        var kopya = k.mc.f_91073_.m_6815_(k.oyuncular.get("Alice").m_19879_());
        assertTrue(kopya instanceof net.minecraft.world.entity.player.Player p && Kolye.kolye(p).m_150930_(ModItems.ZAMAN_KUM_SAATI.get()));
        // Dev'in istemcisi açıkken giren Cem, izlemeye başladığında gelen kolyeyi kendi istemcisinde alır
        yap("login Cem", "tick", "as Cem");
        kopya = k.mc.f_91073_.m_6815_(k.oyuncular.get("Alice").m_19879_());
        assertTrue(kopya instanceof net.minecraft.world.entity.player.Player p && Kolye.kolye(p).m_150930_(ModItems.ZAMAN_KUM_SAATI.get()));
    }
}

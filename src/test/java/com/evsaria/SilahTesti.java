/*
 * Covers the mod's firearms: pistol firing and reloading, magazines, shell-by-shell shotgun
 * loading, and the hero revolver. Guns keep their state in item NBT, with Mermi for rounds in the
 * gun and Dolu for a magazine's load. The helper elde() returns the main-hand stack so that cases
 * can set that NBT directly before acting. Results are read from action-bar text, entity health
 * and inventory slots.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 23: ateşli silahlar. */
class SilahTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    private static ItemStack elde() {
        return Konsoldan.konsol().oyuncu.m_21205_();
    }

    @Test
    void tabancaAtarEgilerekDolarSarjorMermidenDolar() {
        String s = yap("give evsaria:infazci_tabancasi", "give evsaria:mermi 20", "spawn minecraft:zombie 0.5 -60 5.5",
                "look 0.82 -58.78 5.5", "use", "entities"); // namlu 0.32 sağda, 0.22 aşağıda: mermi zombinin gövdesinden geçer
        // One shot leaves 11 of 12 rounds, and the 20 loose bullets are untouched.
        assertTrue(s.contains("[bar] ▮▮▮▮▮▮▮▮▮▮▮▯  11/12  |  20 bullets"), s);
        // 20 − 15 = 5 damage, and the zombie is pushed from z 5.5 to 5.90.
        assertTrue(s.contains("minecraft:zombie at 0.50 -60.00 5.90 health 15.00/20.00"), s);
        // eğilip kullan: 50 tikte gevşek mermiyle dolar
        s = yap("tick 5", "sneak on", "use", "sneak off", "tick 50", "status");
        // Only one round was missing, so one loose bullet is spent and 20 becomes 19.
        assertTrue(s.contains("[bar] Reloading...") && s.contains("slot 0*: evsaria:infazci_tabancasi {Mermi:12,")
                && s.contains("slot 1: 19 evsaria:mermi"), s);
        // şarjör kullanılınca envanterdeki mermiden dolar
        s = yap("give evsaria:tabanca_sarjoru", "slot 2", "use", "status");
        // The magazine takes 12 of the 19 loose bullets, leaving 7.
        assertTrue(s.contains("slot 2*: evsaria:tabanca_sarjoru {Dolu:12}") && s.contains("slot 1: 7 evsaria:mermi"), s);
    }

    @Test
    void bosTetikDoluSarjoruTakarYedekYoksaUyarir() {
        yap("give evsaria:infazci_tabancasi", "give evsaria:tabanca_sarjoru", "slot 1", "give evsaria:mermi 12", "use", "slot 0");
        // boş silah: tetik dolumu başlatır, dolu şarjör 22 tikte takılır, boşalan şarjör envantere döner
        elde().m_41784_().m_128405_("Mermi", 0);
        String s = yap("use", "tick 20", "status");
        // Twenty ticks after the trigger pull the swap has not happened yet.
        assertTrue(s.contains("[bar] Reloading...") && s.contains("slot 0*: evsaria:infazci_tabancasi {Mermi:0"), s);
        s = yap("tick 1", "status");
        // One more tick completes the 22-tick swap: the gun holds 12, the spent magazine sits in
        // the inventory at Dolu 0, and no full one is left.
        assertTrue(s.contains("slot 0*: evsaria:infazci_tabancasi {Mermi:12}") && s.contains("evsaria:tabanca_sarjoru {Dolu:0}")
                && !s.contains("{Dolu:12}"), s);
        // hiç yedek kalmayınca boş tetik uyarır, dolum başlamaz
        elde().m_41783_().m_128405_("Mermi", 0);
        s = yap("use", "status");
        // The absence of a DolumBitis key shows that no reload was started.
        assertTrue(s.contains("[bar] No bullets") && !s.contains("DolumBitis"), s);
    }

    @Test
    void pompaliFisekleriTekTekYuklerAtesDolumuKeser() {
        yap("give evsaria:infazci_pompali", "give evsaria:fisek 5");
        // Two of six shells are loaded and five are loose.
        elde().m_41784_().m_128405_("Mermi", 2);
        String s = yap("sneak on", "use", "sneak off", "tick 20", "status");
        // Twenty ticks load two shells one at a time: 2 + 2 = 4 in the gun and 5 − 2 = 3 loose.
        assertTrue(s.contains("evsaria:infazci_pompali {Mermi:4,") && s.contains("slot 1: 3 evsaria:fisek"), s);
        s = yap("use", "tick 20", "status");
        // Firing stops the loading: 4 − 1 = 3 in the gun, and the next 20 ticks load no further
        // shell, so 3 stay loose.
        assertTrue(s.contains("[bar] ■■■□□□  3/6  |  3 shells") && s.contains("{Mermi:3,") && s.contains("slot 1: 3 evsaria:fisek"), s);
    }

    @Test
    void revolverEksiYondeIkiBloguDelipVurur() {
        // V brings out the vigil revolver. The two stone blocks at z −2 and −3 stand between the
        // player and the zombie.
        yap("/hero equip vigil", "key V", "setblock 0 -59 -2 minecraft:stone", "setblock 0 -59 -3 minecraft:stone");
        String s = yap("spawn minecraft:zombie 0.5 -60 -5.5", "look 0.18 -58.78 -5.5", "use", "entities");
        // lastIndexOf limits the check to the zombie entry in this final listing.
        assertFalse(s.substring(s.lastIndexOf("minecraft:zombie at")).contains("health 20.00/"), s); // üç delmeden ikisi yeter
    }

    @Test
    void revolverAltiAtistanSonraEskiSilahaDonerDoldurulamaz() {
        String s = yap("/hero equip vigil", "key V", "status");
        // The revolver stores the pistol it replaced under EskiSilah.
        assertTrue(s.contains("slot 0*: evsaria:infaz_revolveri {Mermi:6,") && s.contains("EskiSilah:{id:\"evsaria:infazci_tabancasi\""), s);
        s = yap("use", "tick 14", "sneak on", "use", "sneak off", "status");
        // Sneak-use does not reload the revolver: it stays at 5 and no reload message appears.
        assertTrue(s.contains("[bar] ▮▮▮▮▮▯  5/6") && !s.contains("Reloading") && s.contains("{Mermi:5,"), s);
        // Fourteen ticks between shots let each of the remaining five fire, using up all six
        // rounds.
        for (int i = 0; i < 5; i++) yap("tick 14", "use");
        s = yap("tick 16", "status");
        // After the sixth shot and 16 more ticks, slot 0 holds the pistol shown with no data, and
        // no revolver remains.
        assertTrue(s.contains("slot 0*: evsaria:infazci_tabancasi\n") && !s.contains("revolver"), s);
    }
}

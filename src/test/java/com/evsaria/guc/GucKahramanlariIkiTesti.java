/*
 * Tests five hero kits (mirror, flare, rime, gale, polar) through console commands. Besides R, G
 * and V, it presses flare's F, H and C and uses rime's empty-hand right click. Each test spawns
 * zombies in front of or beside the player, acts, ticks, then reads health or positions with the
 * Okuma helpers. Some cases also read a block's id with the block command to check the terrain the
 * power changed.
 */
package com.evsaria.guc;

import static com.evsaria.Konsoldan.yap;
import static com.evsaria.guc.Okuma.can;
import static com.evsaria.guc.Okuma.dogur;
import static com.evsaria.guc.Okuma.konum;
import static com.evsaria.guc.Okuma.varlik;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.Konsoldan;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 41-45: mirror, flare, rime, gale, polar; R/G/V, flare'de F/H/C, rime'da boş elle sağ tık. */
class GucKahramanlariIkiTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void mirrorKopyaTakasVeYansitanKalkan() {
        yap("/hero equip mirror", "tick 10", "key R");
        Okuma.Varlik kopya = Okuma.ilk("evsaria:ayna_kopyasi");
        assertNotNull(kopya, "R kopya doğurur");
        yap("key G");
        double[] k = konum();
        // A gap of under 0.1 on x and z means the player now stands where the copy stood.
        assertTrue(Math.abs(k[0] - kopya.x()) < 0.1 && Math.abs(k[2] - kopya.z()) < 0.1, "G kopyayla yer değiştirir");

        int dev = Okuma.oyuncu("Dev");
        // Alice spawns two blocks past Dev on z and attacks him while Dev's V shield is up.
        yap("key V", "login Alice", "as Alice", "tp " + k[0] + " -60 " + (k[2] + 2), "attack " + dev);
        // Alice not at full 20 health shows the blow came back to her.
        assertFalse(yap("status").contains("health 20.00/"), "vuruş saldırana yansır");
        assertTrue(yap("as Dev", "status").contains("health 20.00/"), "kalkan vuruşu tutar");
    }

    @Test
    void flareIsinlarTutulmaYumrukVeSupernovaReddi() {
        yap("/hero equip flare");
        int zombi = dogur("zombie", 0, -60, 3);
        // This zombie stands to the side of the player, not in the look direction, so it checks
        // that R and G hit only in front.
        int yandaki = dogur("zombie", -2.5, -60, 0.5);
        yap("look 0 -59 3", "key R 10");
        float r = can(zombi);
        assertTrue(r < 20, "R göz ışını yakar");
        yap("key G");
        // At least 3 more damage than after R.
        assertTrue(can(zombi) <= r - 3, "G parıltısı vurur");
        assertEquals(20, can(yandaki), "ışın ve parıltı yalnız önüne");

        // The 62 ticks cover the eclipse until the burst at its end.
        yap("key H", "tick 62");
        assertTrue(can(yandaki) < 20, "H tutulması sonunda çevresine patlar");
        int arkadaki = dogur("zombie", 0.5, -60, -3);
        yap("look 0.5 -59 -3", "key F", "tick 8");
        assertTrue(can(arkadaki) < 20, "F güneş yumruğu vurur");
        // C fails here because the sun energy spent on earlier powers is not enough for it.
        assertTrue(yap("key C").contains("Not enough sun energy"), "C az enerjiyle reddedilir");

        float once = can(arkadaki);
        yap("key V", "tick 60");
        Okuma.Varlik son = varlik(arkadaki);
        // A null entry is accepted because Okuma.varlik gives null once the zombie has died.
        // Otherwise at least 7 damage is required.
        assertTrue(son == null || son.can() <= once - 7, "V ulti ışını vurur");
    }

    @Test
    void rimeBuzDuvarDondurmaMizrakVeYol() {
        yap("/hero equip rime", "look 0.5 -58.38 10", "key G");
        // Looking toward z 10 builds the wall, which the block check finds at z 3.
        assertTrue(yap("block 0 -60 3").contains("minecraft:packed_ice"), "G buz duvarı örer");

        int zombi = dogur("zombie", 0, -60, -3);
        yap("look 0 -59 -3", "key V", "tick 62");
        // 20 - 9 leaves at most 11 once the freeze ends.
        assertTrue(can(zombi) <= 11, "V dondurur, sonra 9 vurur");

        yap("use", "tick");
        // One use plus one tick must leave exactly three projectiles in the entity list.
        assertEquals(3, Okuma.sayi("evsaria:guc_mermisi"), "boş elle sağ tık üç buz mızrağı atar");

        yap("look 0.5 -55 4", "key R");
        assertTrue(yap("block 0 -60 2").contains("frosted_ice"), "R bakılan yöne buz yolu döşer");
        assertTrue(yap("status").contains("effect minecraft:speed"));
    }

    @Test
    void rimeTamAsagiBakarkenBuzDuvariOndeOrulur() {
        yap("/hero equip rime", "look 0.5 -70 0.5", "key G");  // yatay bakış yok: yön, oyuncunun döndüğü yandan
        // The player's own block at 0, -60, 0 stays clear of ice, while the wall still appears at
        // z 3 ahead.
        assertFalse(yap("block 0 -60 0").contains("ice"), "duvar oyuncunun kendi yerine örülmez");
        assertTrue(yap("block 0 -60 3").contains("minecraft:packed_ice"));
    }

    @Test
    void galeRuzgarKasirgaVeTuyYagmuru() {
        yap("/hero equip gale");
        int zombi = dogur("zombie", 0, -60, 4);
        yap("look 0 -59 4", "key R", "tick 5");
        assertTrue(can(zombi) < 20, "R rüzgârı vurur");

        int ikinci = dogur("zombie", 0, -60, 8);
        yap("look 0 -60 8", "key G", "tick 20");
        // The zombie spawned on the floor must be lifted above -59.
        assertTrue(varlik(ikinci).y() > -59, "G kasırgası kaldırır");

        yap("key V", "tick 12");
        // Reads the player's own height from status; above -59 means V launched them.
        assertTrue(konum()[1] > -59, "V oyuncuyu sıçratır");
        assertTrue(Okuma.sayi("evsaria:guc_mermisi") > 0, "V tüy atar");
    }

    @Test
    void polarMiknatisKalkanVeCiviYagmuru() {
        yap("/hero equip polar");
        int zombi = dogur("zombie", 0, -60, 6);
        yap("look 0 -59 6", "key R", "tick 20");
        assertTrue(can(zombi) < 20, "R mıknatısla çekip vurur");
        assertTrue(yap("key G", "status").contains("effect minecraft:resistance"), "G demir kalkan");
        yap("key V", "tick 10");
        // Spike projectiles are counted in the entity list 10 ticks after V.
        assertTrue(Okuma.sayi("evsaria:guc_mermisi") > 0, "V çivi yağdırır");
    }
}

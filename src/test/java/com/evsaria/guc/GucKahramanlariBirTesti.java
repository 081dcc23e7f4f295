/*
 * Tests five hero kits (mass, shade, sonar, hourglass, root) by pressing R, G and V through
 * Konsoldan.yap and reading the results with the Okuma helpers. The player starts near x 0.5, z
 * 0.5 on the -60 floor, and zombies are spawned at fixed distances ahead. Height checks compare
 * against -59, one block above the floor. Health checks compare against the zombie's starting 20.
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

/** İş 36-40: mass, shade, sonar, hourglass, root; R/G/V tuşlarıyla. */
class GucKahramanlariBirTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void massKaldirTersCekimVeKuyu() {
        Konsoldan.ayar("cevreyeZarar", "false"); // çekim, rastgele kraterin duvarına takılmasın
        yap("/hero equip mass");
        int zombi = dogur("zombie", 0, -60, 4);
        yap("look 0 -59 4", "key G", "tick 5");
        // A y above -59 means the zombie was lifted more than a block off the -60 floor.
        assertTrue(varlik(zombi).y() > -59, "G hedefi kaldırır");
        // The 40 ticks let the lifted zombie drop, so the slam damage can be read.
        yap("tick 40");
        assertTrue(can(zombi) < 20, "G sonra yere çakar");

        yap("key V", "tick 10");
        assertTrue(varlik(zombi).y() > -59, "V çevredekileri yükseltir");

        int ikinci = dogur("zombie", 0, -60, 5);
        yap("look 0 -61 14", "key R", "tick 20");
        // The zombie spawned at z 5 and the well was cast toward z 14. More than 5.5 means it was
        // drawn toward the centre.
        assertTrue(varlik(ikinci).z() > 5.5, "R kuyusu merkeze çeker");
    }

    @Test
    void shadeIsinlanmaArkadanVurusVePerde() {
        yap("/hero equip shade", "look 0.5 -61 9", "key R");
        // The player started near z 0.5, so z above 4 shows the teleport toward the block looked
        // at, near z 9.
        assertTrue(konum()[2] > 4, "R bakılan bloğa ışınlar");

        int zombi = dogur("zombie", 0, -60, 12);
        String g = yap("look 0 -59 12", "key G", "tick 5");
        assertTrue(can(zombi) < 20, g);
        // A stone block three above the player shades it. The 20 ticks let the passive notice the
        // darkness and add night vision.
        assertTrue(yap("setblock ~ ~3 ~ stone", "tick 20", "status").contains("effect minecraft:night_vision"), "karanlıkta gece görüşü");
        assertTrue(yap("key V", "status").contains("effect minecraft:invisibility"));
    }

    @Test
    void sonarRezonansPatlamaVeIsin() {
        yap("/hero equip sonar");
        int yakin = dogur("zombie", 0, -60, 4);
        int uzak = dogur("zombie", 8, -60, 12);
        assertTrue(yap("look 0 -59 4", "key G").contains("resonates"));
        yap("key R");
        assertTrue(can(yakin) < 20, "R patlaması vurur");
        // The far zombie is about 14 blocks from the start position (7.5 across, 11.5 along), so
        // the 7-block burst leaves it at full health.
        assertEquals(20, can(uzak), "patlama 7 blok ötesine varmaz");
        yap("look 8 -59 12", "key V", "tick 25");
        assertTrue(can(uzak) < 20, "V ışını 40 bloğa gider");
    }

    @Test
    void hourglassYavaslatmaGeriSarmaVeDondurma() {
        yap("/hero equip hourglass");
        int zombi = dogur("zombie", 0, -60, 4);
        yap("key R", "tick 12");
        assertTrue(can(zombi) < 20, "R alanı hasar verir");

        yap("tp 10 -60 10", "tick 2", "key G");
        double[] k = konum();
        // After teleporting to 10, 10, a rewind must put the player within one block of the 0.5,
        // 0.5 start on both axes.
        assertTrue(Math.abs(k[0] - 0.5) < 1 && Math.abs(k[2] - 0.5) < 1, "G geri sarar");

        int uzak = dogur("zombie", 0.5, -60, 12);
        yap("look 0.5 -59 12", "key V", "tick 105");
        // 20 - 8 = 12, with a 0.5 tolerance. The 105 ticks cover the freeze and its ending hit.
        assertEquals(12, can(uzak), 0.5, "V dondurur, donma bitince 8 vurur");
    }

    @Test
    void rootKancaTuzakVeMuhafiz() {
        yap("/hero equip root", "look 0.5 -61 12", "key R", "tick 5");
        assertTrue(konum()[2] > 3, "R kancası çeker");

        // Returning to the start and waiting 30 ticks puts the zombie's spawn 4 blocks ahead of a
        // known position.
        yap("tp 0.5 -60 0.5", "tick 30");
        int zombi = dogur("zombie", 0, -60, 4);
        yap("key G", "tick 25");
        assertTrue(can(zombi) < 20, "G kök tuzağı vurur");
        yap("key V");
        // V must summon exactly one guardian entity.
        assertEquals(1, Okuma.sayi("evsaria:agac_muhafiz"));
    }
}

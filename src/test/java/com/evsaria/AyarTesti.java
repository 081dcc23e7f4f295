/*
 * These tests read and edit serverconfig/evsaria-server.toml through Konsoldan.ayar and check what
 * each setting changes in play. firtinaVurusu measures the health one Tempest hit takes from a
 * fresh zombie. The tests cover the defaults written on first start, the damage multiplier, a hero
 * switched off, and values that are out of range or not numbers.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 6: sunucu ayarı ilk açılışta varsayılanlarıyla yazılır; değiştirilen değer sonraki açılışta modun davranışını değiştirir. */
class AyarTesti {
    private static final Path DOSYA = Konsoldan.dizin().resolve("serverconfig/evsaria-server.toml");

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    /** Fırtına gücüyle bir zombiye vurur; zombinin kaybettiği can. */
    private static double firtinaVurusu() {
        yap("/hero equip tempest");
        String id = yap("spawn minecraft:zombie 0.5 -60 2").split(" ")[1];
        String c = yap("attack " + id);
        // The last bracketed number in the attack output is the zombie's health change, negative
        // for a loss; negating it gives the damage as a positive value.
        return -Double.parseDouble(c.substring(c.lastIndexOf('(') + 1, c.lastIndexOf(')')));
    }

    @Test
    void varsayilanlarIlkAcilistaYazilir() throws Exception {
        String s = Files.readString(DOSYA);
        for (String satir : new String[] {"[genel]", "hasarCarpani = 1.0", "rehberVer = true", "oyunculara_zarar = true",
                "beklemeCarpani = 1.0", "[kahramanlar]", "tufan = true", "yemin = true", "#Range: 0.0 ~ 10.0"})
            assertTrue(s.contains(satir), satir);
        // This takes the text from the [kahramanlar] header to the next "[" and counts its "=
        // true" entries; split returns one more piece than there are matches, hence the -1, and 39
        // heroes are expected.
        assertEquals(39, s.substring(s.indexOf("[kahramanlar]"), s.indexOf("[", s.indexOf("[kahramanlar]") + 1)).split("= true").length - 1);
    }

    @Test
    void hasarCarpaniGucHasariniKatlar() {
        double normal = firtinaVurusu();
        // Clearing between the two measurements means the second hit lands on a new zombie set up
        // the same way, so only the multiplier differs.
        Konsoldan.temizle();
        Konsoldan.ayar("hasarCarpani", "2.0");
        double iki = firtinaVurusu();
        assertTrue(iki > normal + 1.5, normal + " -> " + iki); // fırtına vuruşu +2 (x1) yerine +4 (x2)
    }

    @Test
    void kapatilanKahramaninEsyalariGucVermez() {
        Konsoldan.ayar("tufan", "false");
        String durum = yap("/hero equip tempest", "tick", "status");
        assertTrue(durum.contains("mainhand: evsaria:firtina_cekici"), durum);
        assertFalse(durum.contains("power tufan"), durum);
        String id = yap("spawn minecraft:zombie 0.5 -60 4").split(" ")[1];
        yap("look 0.5 -59 4", "key R", "tick 5");
        // The zombie still at 20.00/20.00 in the entity list shows that R did nothing while the
        // hero was switched off.
        assertTrue(yap("entities").contains(id + " minecraft:zombie at 0.50 -60.00 4.00 health 20.00/20.00"), "yıldırım düşmemeli");
    }

    @Test
    void sinirDisiVeBozukDegerVarsayilanaDonerDosyayaYazilir() throws Exception {
        double normal = firtinaVurusu();
        Konsoldan.temizle();
        // 50.0 is outside the 0.0 to 10.0 range listed in the defaults, and "yarim" is a quoted
        // string, not a number; both must be reset to 1.0 in the file, and the hit must then match
        // the baseline to within 1e-6.
        Konsoldan.ayar("hasarCarpani", "50.0");
        Konsoldan.ayar("beklemeCarpani", "\"yarim\"");
        String s = Files.readString(DOSYA);
        assertTrue(s.contains("hasarCarpani = 1.0") && s.contains("beklemeCarpani = 1.0"), s);
        assertEquals(normal, firtinaVurusu(), 1e-6);
    }
}

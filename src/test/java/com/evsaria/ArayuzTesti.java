/*
 * Each test sends console commands and key presses through yap and searches the text that comes
 * back. kip presses U until the panel reaches a named mode, because the panel assertions depend on
 * that layout. One test checks the order in which the modes cycle, that the current mode is saved
 * to config/evsaria-panel.txt, and how a saved value is read back. The last test equips several
 * heroes and checks the screen overlays their abilities trigger.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.client.GucHud;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İşler 11-12: güç paneli ve öbür ekran katmanları, konsolun `hud` karesiyle. */
class ArayuzTesti {
    /**
     * Only the size of this list is used as a count (six modes) and its names as a loop range; it
     * is not the cycle order, which the second test spells out.
     */
    private static final List<String> KIPLER = List.of("compact, left", "compact, right", "bottom strip",
            "under the crosshair", "full, left", "hidden");

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    /** U'ya kip çubukta görünene dek basar. */
    private static void kip(String ad) {
        // Up to seven presses is more than enough to get from any mode to any other of the six; if
        // the name never appears, the test fails instead of looping forever.
        for (int i = 0; i <= KIPLER.size(); i++) if (yap("key U").contains("Hero panel: " + ad)) return;
        fail("panel kipi gelmedi: " + ad);
    }

    @Test
    void panelGucunTuslariniVeBeklemesiniYazar() {
        kip("full, left");
        String hazir = yap("/hero equip sonar", "tick", "hud");
        assertTrue(hazir.contains("Sonar\nR  Sonic Blast  ✔\nG  Resonance  ✔\nV  Sound Beam  ✔"), hazir);
        // Only the used ability's row changes: the tick mark becomes its remaining wait, 6 here,
        // while the G row stays ready.
        String sonra = yap("key R", "hud");
        assertTrue(sonra.contains("R  Sonic Blast  6\nG  Resonance  ✔"), sonra);
    }

    @Test
    void panelKipiSiraylaDonerVeDosyadanOkunur() throws Exception {
        Path dosya = Konsoldan.dizin().resolve("config/evsaria-panel.txt");
        kip("bottom strip");
        List<String> sira = new ArrayList<>();
        // The (?s) flag lets .* run across lines, so the replace keeps only the text after "Hero
        // panel: " up to the end of that line; six presses from bottom strip come back to it.
        for (String k : KIPLER) sira.add(yap("key U").replaceAll("(?s).*Hero panel: ([^\n]*)\n.*", "$1"));
        // 3 → 4 → 1 → 2 → 0 → 5 → 3
        assertEquals(List.of("under the crosshair", "full, left", "hidden", "compact, left", "compact, right", "bottom strip"), sira);
        // The file stores the current mode's number, 3 for bottom strip, not its name.
        assertEquals("3", Files.readString(dosya));
        // Oyun yeniden açılınca kip dosyadan okunur; sayı 6'ya göre sarılır, okunamayan yazı 0 sayılır.
        String[][] durumlar = {{"3", "under the crosshair"}, {"-1", "bottom strip"}, {"8", "compact, left"}, {"x", "compact, right"}};
        // Each case writes the file, sets GucHud.mod to -1 and presses U once, so the expected
        // name is one step past the stored mode: "-1" wraps to 5 (compact right), then bottom
        // strip; "8" wraps to 2 (hidden), then compact left; "x" reads as 0 (compact left), then
        // compact right.
        for (String[] d : durumlar) {
            Files.writeString(dosya, d[0]);
            GucHud.mod = -1;
            assertTrue(yap("key U").contains("Hero panel: " + d[1]), d[0]);
        }
    }

    @Test
    void katmanlarDurumlarinaGoreCizilir() {
        kip("full, left");
        // Scope dürbünü: yakınlaştırma ve nefes yazısı
        String durbun = yap("/hero equip scope", "tick", "key R", "tick 5", "hud");
        // The zoom is checked through the "fov x0.3" text and the breath hint; both appear only
        // after R and five ticks.
        assertTrue(durbun.contains("Hold your breath...") && durbun.contains("fov x0.3"), durbun);
        // Sonar patlaması kamerayı sarsar; Blur'un gücü ekranı parlatır (çizim yazısız, hatasız)
        assertTrue(yap("/hero equip sonar", "tick", "key R", "hud").contains("camera yaw"));
        String parlama = yap("/hero equip blur", "tick", "key V", "hud");
        assertFalse(parlama.contains("Error") || parlama.contains("\n! "), parlama);
        // Dynamo'nun açık zırhında VEGA vizörü
        assertTrue(yap("/hero equip dynamo", "tick 40", "hud").contains("Virtual Engineering Guide Assistant"));
        // Cipher'ın kilitlediği oyuncuda EMP yazısı
        yap("/hero equip cipher", "login Bob", "as Bob", "tp 0 -60 3", "as Dev", "tp 0 -60 0", "look 0 -58.4 3", "key G");
        // The EMP screen is read as Bob, since Dev targeted Bob with G and Bob is the one whose
        // powers are locked.
        String emp = yap("as Bob", "hud");
        assertTrue(emp.contains("SYSTEM CRASH") && emp.contains("Powers locked by Cipher"), emp);
    }
}

/*
 * Drives the mod through the Konsoldan text console and checks thrown weapons: the shield bounces
 * between targets and returns by itself, the hammer and the spear leave slot 0 when thrown and
 * come back on key Z, and items dropped from a display block bounce after they land. The
 * BeforeEach method resets the console with Konsoldan.temizle before each test. Every assertion
 * passes the full console output as its message, so a failure shows the world state that caused
 * it.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 24: fırlatılan silahlar, Z ile geri çağırma, yere düşen mod eşyalarının sekmesi. */
class FirlatmaTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    @Test
    void kalkanCekicMizrakFirlatilirZIleDoner() {
        // kalkan eğilip kullanınca fırlar, iki zombi arasında seker ve kendiliğinden döner
        String s = yap("/hero equip bulwark", "spawn minecraft:zombie 0.5 -60 6.5", "spawn minecraft:zombie 3.5 -60 8.5",
                "look 0.5 -58.8 6.5", "sneak on", "use", "sneak off", "tick 10", "entities");
        // Splitting with limit -1 gives one more piece than there are matches, so subtracting 1
        // counts the matching zombie lines; a count of 2 at 12.00/20.00 means one throw hit both
        // zombies for the same amount.
        assertEquals(2, s.split("minecraft:zombie at [-0-9. ]+ health 12.00/20.00", -1).length - 1, s);
        assertTrue(s.contains("evsaria:donen_kalkan at"), s);
        s = yap("tick 20", "entities", "status");
        // After 20 more ticks the shield must be missing from the entity list and must be back in
        // slot 0, with no Z press.
        assertTrue(!s.contains("evsaria:donen_kalkan at") && s.contains("slot 0*: evsaria:donen_kalkan"), s);
        // çekiç ve mızrak basılı tutup bırakınca fırlar, Z ile döner
        for (String[] k : new String[][] {{"tempest", "firtina_cekici"}, {"tide", "gelgit_mizragi"}}) {
            // Holding use for 20 ticks charges the throw; after 3 ticks the weapon must exist as
            // an entity and must be absent from slot 0.
            s = yap("/hero equip " + k[0], "use 20", "tick 3", "entities", "status");
            assertTrue(s.contains("evsaria:" + k[1] + " at") && !s.contains("slot 0*: evsaria:" + k[1]), s);
            s = yap("key Z", "tick 40", "entities", "status");
            assertTrue(!s.contains("evsaria:" + k[1] + " at") && s.contains("slot 0*: evsaria:" + k[1]), s);
        }
    }

    @Test
    void kisaGermeAtmazHedefsizKalkanDuserZIleDoner() {
        String s = yap("/hero equip tempest", "use 5", "entities", "status");
        assertTrue(!s.contains("evsaria:firtina_cekici at") && s.contains("slot 0*: evsaria:firtina_cekici"), s);
        s = yap("/hero equip bulwark", "sneak on", "use", "sneak off", "tick 40", "entities");
        // The captured group is the second coordinate of the shield entity; a value below -59.5
        // means it dropped without a target instead of flying back.
        Matcher m = Pattern.compile("evsaria:donen_kalkan at [-0-9.]+ (-?[0-9.]+) ").matcher(s);
        assertTrue(m.find() && Double.parseDouble(m.group(1)) < -59.5, s);
        s = yap("key Z", "tick 60", "entities", "status");
        assertTrue(!s.contains("evsaria:donen_kalkan at") && s.contains("slot 0*: evsaria:donen_kalkan"), s);
    }

    @Test
    void yereDusenModEsyasiSeker() {
        seker("yildizkirigi");
        Konsoldan.temizle();
        seker("donen_kalkan");                                  // kendi varlığını veren eşya (createEntity)
    }

    private static void seker(String esya) {
        // Placing the item on the pedestal and then breaking it makes the item drop as a
        // yerdeki_cekic entity named after the item.
        yap("setblock 6 -55 6 evsaria:sergi_kaidesi", "give evsaria:" + esya, "useon 6 -55 6", "break 6 -55 6"); // Dev yerden alamayacak kadar uzakta
        List<Double> boylar = new ArrayList<>();
        Pattern p = Pattern.compile("evsaria:yerdeki_cekic at [-0-9.]+ (-?[0-9.]+) [-0-9.]+ evsaria:" + esya);
        // Samples the dropped item's height once per tick for 40 ticks, and each sample must find
        // the entity.
        for (int i = 0; i < 40; i++) {
            Matcher m = p.matcher(yap("tick", "entities"));
            assertTrue(m.find());
            boylar.add(Double.parseDouble(m.group(1)));
        }
        // yere ends as the index of the first sample at or below -59.99; the loop has no bound, so
        // a list that never gets that low fails with IndexOutOfBoundsException.
        int yere = 0;
        while (boylar.get(yere) > -59.99) yere++;
        // yere değdikten sonra yeniden yükselir
        assertTrue(boylar.subList(yere, boylar.size()).stream().anyMatch(y -> y > -59.9), boylar.toString());
        // The last sample must be back on the ground, so the bounce has to settle within the 40
        // sampled ticks.
        assertTrue(boylar.get(boylar.size() - 1) < -59.99, boylar.toString());
    }
}

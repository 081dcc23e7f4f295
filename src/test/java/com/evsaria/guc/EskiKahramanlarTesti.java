/*
 * Drives three hero kits (bulwark, tempest, rune) through console commands, in the order a player
 * would press keys. Konsoldan.yap runs a sequence of text commands and returns what the console
 * printed. The Okuma helpers parse that output for entity ids, positions and health, and mana()
 * does the same for the Mana value in the status text. Each test places zombies at fixed
 * coordinates in front of the player and checks health drops against the zombie's 20 health. For
 * example, "at most 11" means a hit of at least 9.
 */
package com.evsaria.guc;

import static com.evsaria.Konsoldan.yap;
import static com.evsaria.guc.Okuma.can;
import static com.evsaria.guc.Okuma.dogur;
import static com.evsaria.guc.Okuma.varlik;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.Konsoldan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 33-35: güç sınıfı olmayan eski kahramanlar (bulwark, tempest, rune), oyuncunun tuşlarıyla. */
class EskiKahramanlarTesti {

    /**
     * Runs before every test, so each case starts from what temizle leaves and not from the
     * spawns, logins and equipment of the previous test.
     */
    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void bulwarkSerumuKalkanlaKorurFirlatirVeGeriCagirir() {
        // Bulwark raises maximum health to 32; a plain player elsewhere reads 20/20.
        String durum = yap("/hero equip bulwark", "tick 3", "status");
        assertTrue(durum.contains("effect evsaria:kahraman_gucu") && durum.contains("health 32.00/32.00"), durum);
        // Vanilla jump motion is 0.42, so the serum's extra 0.3 gives 0.72 on the vertical axis.
        assertTrue(yap("jump").contains("motion 0.00 0.72"), "serum zıplamaya 0.3 ekler");
        yap("tick 20");

        // Önden gelen buz mızrakları kalkanla tutulur: can gitmez, kalkan yıpranır.
        yap("login Alice 4", "as Alice", "/hero equip rime", "tp 0.5 -60 16", "look 0.5 -58.8 0.5", "tick", "use",
                "as Dev", "look 0.5 -59 16", "use 12", "logout Alice");
        // Alice has logged out, so status reads Dev again: full health plus a Damage tag on the
        // shield shows the spears hit the shield and not Dev.
        durum = yap("status");
        assertTrue(durum.contains("health 32.00/32.00") && durum.contains("donen_kalkan {Damage:"), durum);

        // Eğilip kullanınca fırlar, Z onu ele geri çağırır.
        yap("sneak on", "use", "sneak off", "tick 20");
        // Exactly one thrown shield entity must exist after the sneaking use, and it must no
        // longer be in the main hand.
        assertEquals(1, Okuma.sayi("evsaria:donen_kalkan"));
        assertFalse(yap("status").contains("mainhand: evsaria:donen_kalkan"));
        // The 60 ticks give the recalled shield time to fly back before the main hand is checked.
        yap("key Z", "tick 60");
        assertTrue(yap("status").contains("mainhand: evsaria:donen_kalkan"));
    }

    @Test
    void tempestYildirimUcusVeFirtinaCagrisi() {
        yap("/hero equip tempest");
        // The zombie stands 5 blocks ahead; looking at y -59.5 aims at its body, half a block
        // above the -60 floor.
        int zombi = dogur("zombie", 0, -60, 5);
        yap("look 0 -59.5 5", "key R");
        // The zombie starts at 20, so 20 - 9 leaves at most 11.
        assertTrue(can(zombi) <= 11, "yıldırım 9 vurur");
        // ~ ~ ~ spawns the bolt on the player's own position, so it strikes the hammer holder. The
        // status must then show a Firtina charge of 1000.
        String carpma = yap("spawn lightning_bolt ~ ~ ~", "tick 3");
        assertTrue(carpma.contains("Lightning charged the hammer!") && yap("status").contains("{Firtina:1000"), carpma);
        assertTrue(yap("key G").contains("Storm flight on"));
        assertTrue(yap("key V").contains("STORM LORD!"));
        assertTrue(yap("status").contains("effect minecraft:strength"));
    }

    @Test
    void tempestSicramasiYenidenGiristenSonraDaSurer() {
        yap("/hero equip tempest", "tick 200");
        int zombi = dogur("zombie", 0.5, -60, 2), yandaki = dogur("zombie", 2.5, -60, 2);
        yap("attack " + zombi);                                 // vuruş yandakine sıçrar, tik damgalanır
        // Health after the first chained hit is stored, so the second check measures only damage
        // from the attack after re-login.
        float once = can(yandaki);
        assertTrue(once < 20, "vuruş sıçrar");
        // yeniden girişte tik sayacı sıfırdan başlar, kayıtlı damga kalır
        yap("login Alice", "logout Dev", "login Dev 4", "as Dev", "logout Alice", "tick 20", "attack " + zombi);
        // Alice stays logged in while Dev leaves and returns, so the server keeps a player. The
        // check then shows the chain still works after Dev's counters restart.
        assertTrue(can(yandaki) < once, "yeniden girişten sonra da sıçrar");
    }

    @Test
    void runeGecitKalkanTutmaVeOk() {
        yap("/hero equip rune");
        assertTrue(yap("look 0 -61 6", "key R").contains("First portal open"));
        assertTrue(yap("look 0 -61 14", "key R").contains("Portals linked"));
        assertTrue(yap("key F").contains("Portals closed"));

        int zombi = dogur("zombie", 0, -60, 3);
        yap("key G", "tick 5");
        // The zombie spawned at z 3 must end beyond z 4, meaning the shield pushed it at least one
        // block away.
        assertTrue(varlik(zombi).z() > 4, "rün kalkanı düşmanı iter");

        Okuma.Varlik z = varlik(zombi);
        // Aims one block above the zombie's feet, at its body, read fresh from the entity list.
        yap("look " + z.x() + " " + (z.y() + 1) + " " + z.z(), "key V", "tick 10");
        assertTrue(varlik(zombi).y() > -59, "V hedefi havaya kaldırır");
        yap("key V", "tick 10");
        float sonra = can(zombi);
        // At most 12 from 20 means the second V slam did at least 8 damage.
        assertTrue(sonra <= 12, "ikinci V yere çakar: " + sonra);

        z = varlik(zombi);
        yap("look " + z.x() + " " + (z.y() + 1) + " " + z.z(), "use", "tick 15");
        assertTrue(can(zombi) < sonra, "sağ tık güdümlü ok atar");
        // Mana is read right after the arrow is fired, so the later read shows regeneration over
        // 20 ticks.
        int mana = mana();
        yap("tick 20");
        assertTrue(mana() > mana, "mana kendiliğinden dolar");
    }

    /**
     * Takes the first "Mana:<digits>" in the status text. The assert fails the test if none is
     * printed, instead of letting the parse throw.
     */
    private static int mana() {
        Matcher m = Pattern.compile("Mana:(\\d+)").matcher(yap("status"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }
}

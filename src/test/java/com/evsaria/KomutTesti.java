/*
 * Runs /hero give, equip, reset and guide against the default player, against a named player and
 * against unknown names. It then checks each result in the console reply and in status output,
 * often counting items with Konsoldan.adet. Every test starts from Konsoldan.temizle, so item
 * counts begin at zero and a second player exists only after an explicit login. A final test
 * confirms that a non-operator player cannot see the command at all.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İşler 2-5: /hero give|equip|reset|guide, oyunculu ve oyuncusuz; yetki kapısı ve bilinmeyen adlar. */
class KomutTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void heroGiveSetiVerir() {
        assertTrue(yap("/hero give tempest").contains("Gave the Tempest set to Dev"));
        String durum = yap("status");
        assertTrue(durum.contains("evsaria:firtina_kalbi") && durum.contains("evsaria:firtina_cekici"), durum);
    }

    @Test
    void heroGiveMermiVeSarjorDoluGelirEnvanterDoluysaYereAtar() {
        String durum = yap("/hero give vigil", "status");
        // The vigil set must come with 48 bullets, 48 flares and a magazine whose data holds a
        // value of 12, which the regex finds inside the item's braces.
        assertEquals(48, Konsoldan.adet(durum, "evsaria:mermi"), durum);
        assertEquals(48, Konsoldan.adet(durum, "evsaria:fisek"), durum);
        assertTrue(durum.matches("(?s).*evsaria:tabanca_sarjoru \\{[^}]*:12[,}].*"), durum);

        Konsoldan.temizle();
        // 2304 iron ingots fill 36 stacks of 64, so the set has no free slot and must land as
        // entities.
        yap("give minecraft:iron_ingot 2304");
        yap("/hero give tempest");
        assertTrue(yap("entities").contains("evsaria:firtina_cekici"), "dolu envanterde set yere atılmalı");
    }

    @Test
    void heroEquipGucleriTemizlerSetiKusanir() {
        // Equipping basalt first, with ingots in the inventory, makes the tempest equip prove it
        // clears both the earlier power and the items.
        yap("give minecraft:iron_ingot 5", "/hero equip basalt");
        String durum = yap("/hero equip tempest", "status");
        assertTrue(durum.contains("mainhand: evsaria:firtina_cekici"), durum);
        assertTrue(durum.contains("effect evsaria:firtina_gucu"), durum);
        assertTrue(durum.contains("power tufan"), durum);
        assertFalse(durum.contains("iron_ingot"), "envanter temizlenmeli");
        assertFalse(durum.contains("evsaria_ofke_gucu:1"), "önceki öfke gücü kalkmalı");
        // Cleanup leaves saturation at 5, so 20.00 shows that equip refills it.
        assertTrue(durum.contains("food 20 saturation 20.00"), durum);
    }

    @Test
    void heroEquipZirhiTakarKolyeyiKolyeYuvasinaKoyar() {
        String durum = yap("/hero equip hourglass", "status");
        assertTrue(durum.contains("caps {evsaria:kolye:{") && durum.contains("zaman_kum_saati"), durum);
        // The hourglass must go into the necklace capability, not the hotbar.
        assertFalse(durum.contains("slot 0*: evsaria:zaman_kum_saati"), durum);
        durum = yap("/hero equip shade", "status");
        assertTrue(durum.contains("chest: evsaria:golge_pelerini"), durum);
    }

    @Test
    void heroResetGucuKaldirirEsyalarKalir() {
        yap("/hero equip tempest", "key G");
        String durum = yap("/hero reset", "tick", "status");
        assertFalse(durum.contains("firtina_gucu"), durum);
        assertFalse(durum.contains("power "), durum);
        // Reset must also turn flight off, which the tempest G key may have left on.
        assertTrue(durum.contains("flight no"), durum);
        assertTrue(durum.contains("mainhand: evsaria:firtina_cekici"), durum);
    }

    @Test
    void heroGuideHerSeferindeBirKitapDahaVerir() {
        yap("/hero guide");
        String durum = yap("/hero guide", "status");
        // The inventory starts empty, so two guide commands must give exactly two books.
        assertEquals(2, Konsoldan.adet(durum, "evsaria:kahraman_rehberi"), durum);
    }

    @Test
    void oyuncuArgumaniBaskaOyuncuyaUygular() {
        yap("login Alice");
        assertTrue(yap("/hero give tempest Alice").contains("Gave the Tempest set to Alice"));
        assertTrue(yap("/hero equip basalt Alice").contains("Gave the Basalt set to Alice"));
        assertTrue(yap("/hero reset Alice").contains("Reset the powers of Alice"));
        assertTrue(yap("/hero guide Alice").contains("Gave a Hero Guide to Alice"));
        assertFalse(yap("status").contains("firtina"), "Dev'e bir şey verilmemeli");
        assertTrue(yap("as Alice", "status").contains("kahraman_rehberi"));
        // An unknown target name yields the "No player was found" reply.
        assertTrue(yap("as Dev", "/hero give tempest Bob").contains("No player was found"));
    }

    @Test
    void bilinmeyenKahramanHepsiniListelerVeHicbirSeyVermez() {
        for (String alt : new String[] {"give", "equip"}) {
            String cikti = yap("/hero " + alt + " nope");
            assertTrue(cikti.startsWith("Unknown hero. Known heroes: bulwark, dynamo, tempest"), cikti);
            // The text after the first colon is split on commas, so the count is the number of
            // listed heroes, 39.
            assertEquals(39, cikti.substring(cikti.indexOf(':') + 1).split(",").length, cikti);
        }
        // No "slot 1" line means neither failed command placed any item.
        assertFalse(yap("status").contains("slot 1"), "bir şey verilmemeli");
    }

    @Test
    void yetkisizOyuncuKomutuKullanamaz() {
        yap("login Alice", "as Alice");
        for (String satir : new String[] {"/hero give tempest", "/hero equip tempest", "/hero reset", "/hero guide"})
            assertTrue(yap(satir).startsWith("Unknown or incomplete command"), satir);
        String durum = yap("status");
        assertFalse(durum.contains("firtina"), durum);
        assertEquals(1, Konsoldan.adet(durum, "evsaria:kahraman_rehberi"), "yalnızca ilk giriş kitabı: " + durum);
    }
}

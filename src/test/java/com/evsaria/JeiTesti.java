/*
 * Runs the jei console action, which loads the mod's JEI plugin into a JEI that registers it, and
 * matches exact lines of the text it prints: the workbench category with its background and recipe
 * count, catalysts, info texts, the hidden item list, and each recipe's slot positions. The last
 * test clears the client level to check the output when no world is present.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 19: JEI eklentisi; jei eylemi eklentiyi kaydeden bir JEI'ye karşı çalıştırır. */
class JeiTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    @Test
    void jeiTezgahKategorisiniTarifleriKatalizoruBilgileriVeGizlileriVerir() {
        String s = yap("jei");
        assertTrue(s.startsWith("plugin evsaria:jei (com.evsaria.uyum.JeiEklentisi)"), s);
        assertTrue(s.contains("category evsaria:yildiz_tezgahi \"Star Workbench\", background "
                + "minecraft:textures/gui/container/crafting_table.png @29,16 116x54, icon evsaria:yildiz_tezgahi 16x16: 52 recipes"), s);
        assertTrue(s.contains("catalyst evsaria:yildiz_tezgahi: evsaria:yildiz_tezgahi\n"), s);
        assertTrue(s.contains("info evsaria:yemin_yuzugu: Worn in the necklace slot."), s);
        assertTrue(s.contains("info evsaria:yildiz_kristali: A glowing relic"), s);
        assertTrue(s.contains("hidden 22: evsaria:mucit_kask, "), s);
        // Any '!' anywhere in the printed report fails the test.
        assertFalse(s.contains("!"), s);
    }

    @Test
    void tarifIzgaradaOrtalanirBosHucreYuvaAlmaz() {
        String s = yap("jei");
        // 1×2 mermi orta sütunda, 3×3 çapraz mızrağın boş hücreleri yuvasız, 1×3 fişek orta satırda
        assertTrue(s.contains("  evsaria:mermi = 16 evsaria:mermi <- 19,1 evsaria:mucit_alasimi | 19,19 minecraft:gunpowder\n"), s);
        assertTrue(s.contains("  evsaria:gelgit_mizragi = evsaria:gelgit_mizragi <- 37,1 minecraft:diamond | 19,19 evsaria:yildizkirigi | 1,37 minecraft:stick\n"), s);
        assertTrue(s.contains("  evsaria:fisek = 12 evsaria:fisek <- 1,19 minecraft:iron_ingot | 19,19 minecraft:gunpowder | 37,19 minecraft:iron_ingot\n"), s);
    }

    @Test
    void istemciDunyasiYokkenTarifEklenmez() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel dunya = mc.f_91073_;
        // The client level field is cleared so the action runs without a world, and the finally
        // block puts the saved level back so later tests still have one.
        mc.f_91073_ = null;
        try {
            String s = konsol.JeiEylemi.calistir(EvsaRia.class);
            // With no world every category reports 0 recipes, yet the 22 hidden items are still
            // listed.
            assertTrue(s.contains(": 0 recipes\n") && s.contains("hidden 22"), s);
        } finally {
            mc.f_91073_ = dunya;
        }
    }
}

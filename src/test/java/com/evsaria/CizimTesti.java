/*
 * This test spawns every listed entity in front of the camera and checks the client world to
 * confirm that each one appeared. It then equips each hero on both players and triggers their
 * abilities and use. hatasiz fails on any error marker in the output.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * İş 71: bir kare, dünyadaki her varlığın çizicisini, kaidenin çizicisini, oyuncu katmanlarını, kol çizicilerini ve
 * dünya efekti abonelerini hatasız çalıştırır.
 */
class CizimTesti {
    private static final String[] VARLIKLAR = {"donen_kalkan", "mini_fuze", "firtina_cekici", "gelgit_mizragi",
            "guc_mermisi", "tukuruk", "yerdeki_cekic", "firlatilan_blok", "buyu_oku", "agac_muhafiz", "ayna_kopyasi",
            "kahraman_mankeni", "beden"};
    /**
     * Splitting on single spaces gives 39 hero names.
     */
    private static final String[] KAHRAMANLAR = ("bulwark dynamo tempest basalt rune mass shade sonar hourglass root "
            + "mirror flare rime gale polar blight lycan remedy geode dune wyrm psion tracker fuse rift vigil scope cipher "
            + "faceless encore blur hex kraken maw haunt keeper somnus vow tide").split(" ");

    private static void hatasiz(String ne, String cikti) {
        // "! " is checked both after a newline and at the very start, because the first line has
        // no newline before it.
        assertFalse(cikti.contains("\n! ") || cikti.startsWith("! ") || cikti.contains("[Starshard] Error"), ne + ":\n" + cikti);
    }

    @Test
    void birKareHerCiziciyiVeKatmaniHatasizCalistirir() {
        // Console state is cleared here directly, since this class has no @BeforeEach.
        Konsoldan.temizle();
        // Bob stands at z 4 in Dev's view, and the pedestal at 3 -60 2 gets a donen_kalkan, so the
        // pedestal renderer has an item to draw.
        yap("login Bob", "as Bob", "tp 0 -60 4", "as Dev", "look 0 -58.4 4",
                "setblock 3 -60 2 evsaria:sergi_kaidesi", "give evsaria:donen_kalkan", "useon 3 -60 2");
        StringBuilder sb = new StringBuilder();
        for (String v : VARLIKLAR) sb.append(yap("spawn evsaria:" + v + " 2 -59 3"));
        sb.append(yap("hud"));
        hatasiz("varlıklar", sb.toString());
        Set<String> gorulen = new TreeSet<>();
        // Only the registry path is kept, without the namespace, so the names compare directly
        // with VARLIKLAR.
        for (Entity e : Minecraft.m_91087_().f_91073_.m_104735_()) gorulen.add(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).m_135815_());
        assertTrue(gorulen.containsAll(Set.of(VARLIKLAR)), gorulen.toString());
        // Her kahraman: Bob'da katmanları, Dev'in elinde kol çizicileri, güçlerinde dünya efektleri
        for (String h : KAHRAMANLAR)
            hatasiz(h, yap("/hero equip " + h + " Bob", "/hero equip " + h, "tick", "key R", "key G", "key V", "use", "tick 3", "hud"));
    }
}

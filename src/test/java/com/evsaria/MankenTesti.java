/*
 * Places a mannequin one block-center ahead of the player and acts on it through fixed look lines
 * whose height selects a body part. The tests check dressing, posing, rotating, gear swapping and
 * breaking. koy uses the mannequin item on the block below, then takes the new entity's id from
 * the entities listing for later attack lines. Each test starts from Konsoldan.temizle, so the
 * player's slots and position are known.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * İş 22: manken. Oyuncu (0.5, -60, 0.5)'te; manken (0.5, -60, 3.5)'e konur, ön yüzü z = 3.2'de. "look 0.5 Y 3.19"
 * bakışı yüze Y yüksekliğinde değer: kaide -59.95, bacak -59.3, göğüs -58.8, baş -58.2.
 */
class MankenTesti {
    private static final String KAIDE = "look 0.5 -59.95 3.19", BACAK = "look 0.5 -59.3 3.19",
            GOGUS = "look 0.5 -58.8 3.19", BAS = "look 0.5 -58.2 3.19";

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    /** Mankeni koyar, varlık numarasını döndürür. */
    private static String koy() {
        // Using the item on block (0, -61, 3) puts the mannequin on top at the block's center, so
        // its coordinates are exactly 0.50 -60.00 3.50.
        Matcher m = Pattern.compile("(\\d+) evsaria:kahraman_mankeni at 0.50 -60.00 3.50")
                .matcher(yap("give evsaria:kahraman_mankeni", "useon 0 -61 3", "entities"));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    void mankenGiydirilirPozVerilirDonerTakasEdilirIkiVurustaKirilir() {
        String no = koy();
        // At chest height the crown goes onto the head, and the necklace from slot 1 is put on the
        // mannequin as well.
        yap("give evsaria:gunes_taci", "give evsaria:kaos_kolyesi", GOGUS, "use", "slot 1", "use");
        String s = yap("entities");
        assertTrue(s.contains(no + " evsaria:kahraman_mankeni at 0.50 -60.00 3.50 health 20.00/20.00 head:evsaria:gunes_taci yaw -180.00"), s);
        // göğüs hizasına boş elle: göğüs boş, kolye ele gelir
        assertTrue(yap("slot 2", "use", "status").contains("slot 2*: evsaria:kaos_kolyesi"));
        // kaideye boş elle poz, eğilerek 22.5° dönüş
        s = yap("slot 3", KAIDE, "use", "sneak on", "use", "entities");
        // Each sneaking use adds 22.5 degrees: -180 + 22.5 = -157.50.
        assertTrue(s.contains("[bar] Pose: Hero Stance") && s.contains("yaw -157.50"), s);
        // eğilerek gövdeye: zırh takası
        s = yap(GOGUS, "use", "sneak off", "status", "entities");
        // The swap moves the crown to the player's head, and the entities line must no longer show
        // it on the mannequin.
        assertTrue(s.contains("[bar] Swapped gear with the mannequin") && s.contains("head: evsaria:gunes_taci"), s);
        assertFalse(s.contains("head:evsaria:gunes_taci"), s);
        // iki hızlı vuruş: manken eşyası olarak düşer
        yap("tick 20", "attack " + no);
        assertTrue(yap("entities").contains(no + " evsaria:kahraman_mankeni"));
        // The first hit leaves the mannequin standing; the second breaks it into a dropped
        // mannequin item.
        yap("attack " + no);
        s = yap("entities");
        assertTrue(s.contains("evsaria:yerdeki_cekic at 0.50 -60.00 3.50 evsaria:kahraman_mankeni") && !s.contains(no + " evsaria:kahraman_mankeni"), s);
    }

    @Test
    void dokunmaYuksekligiYuvayiSecerEgilmekIkinciEleKoyar() {
        koy();
        // Every armor piece goes to its own slot even though all are used at leg height. The
        // sneaking use puts the sword-like item from slot 5 into the off hand.
        yap("give evsaria:mucit_kask", "give evsaria:mucit_gogus", "give evsaria:mucit_pantolon", "give evsaria:mucit_bot",
                "give evsaria:yildizkirigi", BACAK, "use", "slot 1", "use", "slot 2", "use", "slot 3", "use", "slot 4", "sneak on", "use", "sneak off");
        String s = yap("entities");
        assertTrue(s.contains("offhand:evsaria:yildizkirigi feet:evsaria:mucit_bot legs:evsaria:mucit_pantolon "
                + "chest:evsaria:mucit_gogus head:evsaria:mucit_kask"), s);
        // her yükseklik kendi yuvasını boşaltır
        s = yap("slot 5", BAS, "use", "slot 6", GOGUS, "use", "slot 7", BACAK, "use", "slot 8", KAIDE.replace("-59.95", "-59.7"), "use", "status");
        assertTrue(s.contains("slot 5: evsaria:mucit_kask") && s.contains("slot 6: evsaria:mucit_gogus")
                && s.contains("slot 7: evsaria:mucit_pantolon") && s.contains("slot 8*: evsaria:mucit_bot"), s);
        // yuvası boşsa el eşyası verilir
        assertTrue(yap("slot 0", BAS, "use", "status").contains("slot 0*: evsaria:yildizkirigi"));
    }

    @Test
    void yapiIzniOlmayanKiramazYaraticiTekVurustaKirarMankenEsyasiDusurmez() {
        var p = Konsoldan.konsol().oyuncu;
        String no = koy();
        yap("give evsaria:gunes_taci", GOGUS, "use");
        // In adventure mode two hits leave the mannequin whole.
        p.m_143403_(GameType.ADVENTURE);
        yap("tick 20", "attack " + no, "attack " + no);
        assertTrue(yap("entities").contains(no + " evsaria:kahraman_mankeni"));
        p.m_143403_(GameType.CREATIVE);
        yap("attack " + no);
        String s = yap("entities");
        // In creative one hit removes it, and only the crown drops, with no mannequin item.
        assertTrue(s.contains("evsaria:yerdeki_cekic at 0.50 -60.00 3.50 evsaria:gunes_taci") && !s.contains("kahraman_mankeni"), s);
    }
}

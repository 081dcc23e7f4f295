package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 21: Vow'un ışık blokları ve Cipher'ın taretleri kendiliğinden kalkar, düşürme yapmaz. */
class GeciciBlokTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    @Test
    void isikVeTaretBloklariKendiligindenKalkarKirilincaDusurmez() {
        // Vow F: oyuncunun 2.5 blok önüne 5×4 ışık duvarı, 80 tikte kalkar
        yap("/hero equip vow", "key F", "tick 10");
        assertTrue(yap("block 0 -57 3").contains("evsaria:isik_blogu light 12"));
        yap("tick 80");
        assertTrue(yap("block 0 -60 3").contains("minecraft:air"));
        // Cipher V: üç taret; kırılan düşürmeden havaya döner, kalanlar 400 tikte kalkar
        String s = yap("/hero equip cipher", "key V", "block -3 -60 0", "break 1 -60 2", "block 1 -60 2", "entities");
        assertTrue(s.contains("-3 -60 0: evsaria:siber_taret light 7"), s);
        assertTrue(s.contains("1 -60 2: minecraft:air") && !s.contains("item") && !s.contains("yerdeki"), s);
        yap("tick 400");
        assertTrue(yap("block -3 -60 0").contains("minecraft:air"));
    }

    @Test
    void patlamaGeciciBloguDusurmedenSilerKalicininYerineKonanKalir() {
        yap("/hero equip cipher", "key V", "setblock 1 -60 -2 evsaria:yildiz_tuglasi");
        Konsoldan.konsol().dunya.m_254849_(null, 1.5, -59.5, 1.5, 2f, Level.ExplosionInteraction.TNT);
        String s = yap("block 1 -60 2", "entities");
        assertTrue(s.contains("1 -60 2: minecraft:air") && !s.contains("siber_taret"), s);
        // taretin yerine konan tuğla süre dolunca kalkmaz
        yap("tick 400");
        assertTrue(yap("block 1 -60 -2").contains("evsaria:yildiz_tuglasi"));
    }
}

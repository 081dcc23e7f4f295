/*
 * Exercises the display pedestal that each case places at 2 −60 2. It covers putting an item on
 * it, toggling its spin while sneaking, taking the item back, breaking it, refusing non-mod items,
 * and creative-mode placement. Each step is checked through the block dump and the player's
 * inventory slots. The dump shows the dolu state, the light level and the block entity data with
 * Esya and Donsun.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 20: sergi kaidesi. */
class SergiKaidesiTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
        yap("setblock 2 -60 2 evsaria:sergi_kaidesi");
    }

    @Test
    void kaideEsyayiSergilerGeriVerirDonerKirilincaDusurur() {
        String s = yap("give evsaria:yildizkirigi 2", "useon 2 -60 2", "block 2 -60 2", "status");
        // Two shards were given. One sits on the pedestal with Count 1 and spinning on, and slot 0
        // keeps the other, shown without a count.
        assertTrue(s.contains("evsaria:sergi_kaidesi[dolu=true] light 9 {Esya:{id:\"evsaria:yildizkirigi\",Count:1},Donsun:1}"), s);
        assertTrue(s.contains("slot 0*: evsaria:yildizkirigi\n"), s);
        // eğilip boş elle: dönme durur, eşya kalır
        s = yap("sneak on", "slot 1", "useon 2 -60 2", "block 2 -60 2", "sneak off");
        assertTrue(s.contains("[bar] The pedestal stops") && s.contains("[dolu=true] light 9 {Esya:{id:\"evsaria:yildizkirigi\",Count:1},Donsun:0}"), s);
        // boş elle: eşya ele döner, kaide boş ışığına iner
        s = yap("useon 2 -60 2", "block 2 -60 2", "status");
        // Light drops from 9 to 3 once the pedestal is empty. The Esya key disappears while Donsun
        // stays 0.
        assertTrue(s.contains("[dolu=false] light 3 {Donsun:0}") && s.contains("slot 1*: evsaria:yildizkirigi\n"), s);
        // yeniden koy ve kır: kaide ve eşya düşer
        s = yap("useon 2 -60 2", "break 2 -60 2", "entities");
        // The displayed item comes out as a dropped entity at the block centre, one block up.
        assertTrue(s.contains("evsaria:yerdeki_cekic at 2.50 -59.00 2.50 evsaria:yildizkirigi"), s);
        assertTrue(s.contains("evsaria:sergi_kaidesi\n"), s);
    }

    @Test
    void modDisiEsyaReddedilirYaraticiEsyaHarcamaz() {
        // A vanilla diamond is refused: it stays in slot 0 and the pedestal stays empty.
        String s = yap("give minecraft:diamond", "useon 2 -60 2", "block 2 -60 2", "status");
        assertTrue(s.contains("[bar] Only hero items can go on the pedestal") && s.contains("[dolu=false]"), s);
        assertTrue(s.contains("slot 0*: minecraft:diamond"), s);
        Konsoldan.konsol().oyuncu.m_143403_(GameType.CREATIVE);
        // In creative mode placing does not consume the item: slot 1 still holds the shard
        // afterwards.
        s = yap("give evsaria:yildizkirigi", "slot 1", "useon 2 -60 2", "block 2 -60 2", "status");
        assertTrue(s.contains("[dolu=true]") && s.contains("slot 1*: evsaria:yildizkirigi"), s);
        // dolu kaideye eşyalı elle dokunmak eşyayı envantere verir (yaratıcıda elde kalanın yanına)
        s = yap("slot 0", "useon 2 -60 2", "block 2 -60 2", "status");
        // Taking it back in creative adds it to the shard already in slot 1, making two.
        assertTrue(s.contains("[dolu=false]") && s.contains("slot 1: 2 evsaria:yildizkirigi"), s);
    }
}

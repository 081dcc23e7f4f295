package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 27: Dinamo kostümü. /hero equip dynamo: Mark I göğüste açık, Mark II-V 0-3. yuvalarda. */
class DinamoTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    private static ItemStack gogus() {
        return Konsoldan.konsol().oyuncu.m_6844_(EquipmentSlot.CHEST);
    }

    private static int enerji() {
        return MucitZirhi.enerji(gogus());
    }

    @Test
    void kostumKIleAcilirMaskeDegisirHerMarkinYetenekleriEnerjiHarcar() {
        yap("/hero equip dynamo", "spawn minecraft:zombie 0.5 -60 6.5", "look 0.5 -58.8 6.5", "key K");
        // kapanan kostümde R bir şey yapmaz; K ile açılış 30 tik sürer
        String s = yap("key R 10", "tick 20", "entities", "status");
        assertTrue(s.contains("chest: evsaria:mucit_gogus {KostumAcik:0,") && s.contains("health 20.00/20.00"), s);
        s = yap("key K", "tick 20", "sneak on", "key K", "sneak off", "status");
        assertTrue(s.contains("KostumAcik:1,") && !s.contains("MaskeAcik"), s); // yarı açıkken maske oynamaz
        s = yap("tick 10", "sneak on", "key K", "sneak off", "status");
        assertTrue(s.contains("MaskeAcik:1"), s);
        // Mark I: R lazeri tutuldukça yakar, G dört füze atar (200 enerji)
        s = yap("key R 20", "entities");
        assertFalse(s.contains("zombie at 0.50 -60.00 6.50 health 20.00/20.00"), s);
        int once = enerji();
        yap("key G");
        assertEquals(once - 200, enerji());
        // Mark II-V: çekirdek kullanılınca göğüse geçer, K ile açılır; R, G ve V enerji harcar
        for (int mark = 2; mark <= 5; mark++) {
            yap("tick 100", "slot " + (mark - 2), "use", "key K", "tick 30");
            assertEquals(mark, MucitZirhi.mark(gogus()));
            assertEquals(MucitZirhi.MAX_ENERJI, enerji());
            yap("key R");
            assertTrue(enerji() < MucitZirhi.MAX_ENERJI, "Mark " + mark + " R");
        }
    }

    @Test
    void enerjiUcarkenAzalirYerdeDolarBitinceUcusKapanir() {
        yap("/hero equip dynamo", "tick 30");
        MucitZirhi.enerjiAyarla(gogus(), 5000);
        assertEquals(MucitZirhi.MAX_ENERJI, enerji());
        MucitZirhi.enerjiAyarla(gogus(), 100);
        String s = yap("tick 10", "status");
        assertTrue(s.contains("flight may fly") && enerji() == 140, s);
        yap("fly on", "tick 50");
        assertEquals(120, enerji()); // süzülme: 5 tikte 2
        // biten enerji uçuşu kapatır; yerde yeniden dolar
        MucitZirhi.enerjiAyarla(gogus(), 2);
        s = yap("tick 5", "status");
        assertTrue(s.contains("flight no") && enerji() == 0, s);
        s = yap("tick 5", "status");
        assertTrue(s.contains("flight may fly") && enerji() == 20, s);
        MucitZirhi.enerjiAyarla(gogus(), -50);
        assertEquals(0, enerji());
    }

    @Test
    void kalkanHasarinCogunuEnerjiyleEmerEnerjisizEmmezDusmeyiOnler() {
        var p = Konsoldan.konsol().oyuncu;
        yap("/hero equip dynamo", "tick 30", "tp 0.5 -30 0.5", "tick 40");
        assertEquals(p.m_21233_(), p.m_21223_());
        MucitZirhi.enerjiAyarla(gogus(), 1000);
        float can = p.m_21223_();
        p.m_6469_(p.m_269291_().m_269425_(), 10f);
        float kayip = can - p.m_21223_();
        assertEquals(1000 - Math.round(8.5f * 16), enerji());
        assertEquals(1.5f, kayip, 0.01f);
        MucitZirhi.enerjiAyarla(gogus(), 0);
        p.f_19802_ = 0;
        p.m_6469_(p.m_269291_().m_269425_(), 4f);
        assertEquals(can - kayip - 4f, p.m_21223_(), 0.01f);
    }

    /** Mark I'in V ışını önündeki sırayı baştan sona deler; krater yalnız ışının ucunda açılır. */
    @Test
    void cekirdekIsiniYolundakiBloklariMenzilBoyuncaDeler() {
        yap("/hero equip dynamo", "tick 30");
        for (int z = 3; z <= 12; z++) yap("setblock 0 -59 " + z + " minecraft:stone");
        String s = yap("key V", "tick 25", "block 0 -59 8", "block 0 -59 12");
        assertTrue(s.contains("0 -59 8: minecraft:air") && s.contains("0 -59 12: minecraft:air"), s);
    }

    /** Parçaların dayanıklılığı oyunun çarpanlarıyla: kask 11, göğüs 16, pantolon 15, bot 13; Mucit'te 40 katı. */
    @Test
    void zirhParcalariDayanikliliginiKendiYuvasindanAlir() {
        assertEquals(440, new ItemStack(ModItems.MUCIT_KASK.get()).m_41776_());
        assertEquals(640, new ItemStack(ModItems.MUCIT_GOGUS.get()).m_41776_());
        assertEquals(600, new ItemStack(ModItems.MUCIT_PANTOLON.get()).m_41776_());
        assertEquals(520, new ItemStack(ModItems.MUCIT_BOT.get()).m_41776_());
    }

    /** İş 29: hızlı kalkış. */
    @Test
    void egilirkenUcusaGecinceHizliKalkisBeklemeliVeEgilmedenYok() {
        var p = Konsoldan.konsol().oyuncu;
        yap("/hero equip dynamo", "tick 40", "sneak on", "fly on", "tick 10");
        assertTrue(p.m_20186_() > -52, "y " + p.m_20186_());
        // iki saniye dolmadan ikinci kalkış itmez
        yap("fly off", "tp 0.5 -60 0.5", "tick 25"); // kalan yukarı hız söner, oyuncu yere iner
        assertEquals(-60, p.m_20186_(), 0.01);
        yap("fly on", "tick 10");
        assertTrue(p.m_20186_() < -59, "y " + p.m_20186_());
        // eğilmeden uçuşa geçmek itmez
        yap("fly off", "sneak off", "tick 40", "fly on", "tick 10");
        assertTrue(p.m_20186_() < -59, "y " + p.m_20186_());
    }
}

/*
 * Tests the necklace slot: wearing a necklace by use, storing it in a player capability, keeping
 * it across logout, and what happens on death with the keep-inventory rule on and off. It also
 * covers the vow ring that locks in place and which items the slot accepts. Each test starts from
 * Konsoldan.temizle. The rule is switched off afterward even if an assertion fails, so later tests
 * never inherit it.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.kolye.Kolye;
import com.evsaria.kolye.KolyeSlotu;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 25: kolye yuvası. Ölüm, (0.5, -20)'den düşüşle. */
class KolyeTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    @AfterEach
    void kuralSifirla() {
        envanterKorunsun(false);
    }

    private static void envanterKorunsun(boolean b) {
        Konsoldan.konsol().dunya.m_46469_().ayarla(GameRules.f_46133_, b);
    }

    private static String istemcide() {
        // Gives the necklace as the client-side player sees it, in ItemStack text form such as "1
        // zaman_kum_saati", which checks that the value reached the client.
        return Kolye.kolye(Konsoldan.konsol().istemci()).toString();
    }

    @Test
    void kolyeKullanilincaTakilirSaklanirOlumdeDuserDogumdaKopyalanir() {
        // The first use wears the chaos necklace from slot 0. Using the hourglass from slot 1 then
        // swaps them, so slot 1 ends up holding the chaos necklace and the capability holds the
        // hourglass.
        String s = yap("give evsaria:kaos_kolyesi", "give evsaria:zaman_kum_saati", "use", "slot 1", "use", "status");
        assertTrue(s.contains("[bar] Now wearing: Chaos Necklace") && s.contains("[bar] Now wearing: Hourglass of Time"), s);
        assertTrue(s.contains("slot 1*: evsaria:kaos_kolyesi") && s.contains("caps {evsaria:kolye:{Kolye:{id:\"evsaria:zaman_kum_saati\""), s);
        assertEquals("1 zaman_kum_saati", istemcide());
        // çıkıp girince saklanan kolye geri gelir
        s = yap("logout Dev", "login Dev 4", "tick", "status");
        assertTrue(s.contains("Kolye:{id:\"evsaria:zaman_kum_saati\""), s);
        // envanter korunurken ölüm kolyeyi bırakmaz, yeniden doğuş kopyalar
        envanterKorunsun(true);
        s = yap("tp 0.5 -20 0.5", "tick 40", "entities", "respawn", "tick", "status");
        // Health 0.00 confirms the death, and the missing hourglass entity line shows nothing
        // dropped.
        assertTrue(s.contains("Dev health 0.00/") && !s.contains("evsaria:zaman_kum_saati\n"), s);
        assertTrue(s.contains("Kolye:{id:\"evsaria:zaman_kum_saati\"") && istemcide().equals("1 zaman_kum_saati"), s);
        // korunmazken kolye yere düşer
        envanterKorunsun(false);
        s = yap("tp 0.5 -20 0.5", "tick 40", "entities", "respawn", "status");
        // With the rule off, the hourglass appears as a dropped entity and the capability is left
        // empty.
        assertTrue(s.contains("evsaria:yerdeki_cekic at") && s.contains("evsaria:zaman_kum_saati\n") && s.contains("caps {evsaria:kolye:{}}"), s);
    }

    @Test
    void yeminYuzuguKilitlenirKorunsaDaDuserYaraticidaCikar() {
        String s = yap("give evsaria:yemin_yuzugu", "give evsaria:kaos_kolyesi", "use", "slot 1", "use", "status");
        assertTrue(s.contains("[bar] The vow binds you. The ring will not come off") && s.contains("slot 1*: evsaria:kaos_kolyesi"), s);
        var p = Konsoldan.konsol().oyuncu;
        KolyeSlotu yuva = new KolyeSlotu(p);
        // The slot's m_8010_ check refuses the locked ring in survival and allows it once in
        // creative.
        assertFalse(yuva.m_8010_(p));
        yap("/gamemode creative", "key E");
        assertTrue(yuva.m_8010_(p));
        assertFalse(new KolyeSlotu(Konsoldan.konsol().istemci()).m_6659_(), "yaratıcı envanterde yuva gizli");
        yap("close", "/gamemode survival");
        envanterKorunsun(true);
        // Death comes from 1000 damage of one source rather than a fall, so the ring must drop
        // even with keep-inventory on.
        p.m_6469_(p.m_269291_().m_269425_(), 1000f);
        s = yap("entities", "respawn", "status");
        assertTrue(s.contains("evsaria:yemin_yuzugu {Secilen:\"Dev\"}\n") && s.contains("caps {evsaria:kolye:{}}") && s.contains("evsaria:kaos_kolyesi"), s);
    }

    @Test
    void yuvaYalnizTekKolyeAlir() {
        KolyeSlotu yuva = new KolyeSlotu(Konsoldan.konsol().oyuncu);
        // Only the chaos necklace is accepted: the sun crown and a vanilla item are rejected, and
        // m_6641_ limits the slot to 1.
        assertTrue(yuva.m_5857_(new ItemStack(ModItems.KAOS_KOLYESI.get())));
        assertFalse(yuva.m_5857_(new ItemStack(ModItems.GUNES_TACI.get())));
        assertFalse(yuva.m_5857_(new ItemStack(Items.f_42415_)));
        assertEquals(1, yuva.m_6641_());
        // yuva kolyeyi oyuncunun deposundan okur ve oraya yazar
        yuva.m_5852_(new ItemStack(ModItems.KAOS_KOLYESI.get()));
        assertTrue(yap("tick", "status").contains("Kolye:{id:\"evsaria:kaos_kolyesi\""));
    }
}

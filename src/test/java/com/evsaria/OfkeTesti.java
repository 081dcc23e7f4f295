/*
 * Drives the rage (öfke) and giant-form power through the console helper. Each case clears state
 * and runs 150 ticks, and most grant the power by using a volkan_kalbi item through ic(). Rage is
 * read from the player's persistent data under evsaria_ofke, and cases also write it there to jump
 * straight to a threshold. Damage is applied directly to the player, with f_19802_ zeroed between
 * hits so that each one lands. Screen text, status lines and entity listings are then matched
 * against expected values.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 31: öfke ve dev formu (basalt). Beklemeler oyun zamanıyla ölçüldüğünden önce 150 tik geçer. */
class OfkeTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
        yap("tick 150");
    }

    private static CompoundTag veri() {
        return Konsoldan.konsol().oyuncu.getPersistentData();
    }

    private static float ofke() {
        return veri().m_128457_("evsaria_ofke");
    }

    private static void ic() {
        assertTrue(yap("give evsaria:volkan_kalbi", "use 40").contains("The volcano's rage burns inside you!"));
    }

    @Test
    void volkanKalbiGucVerirRGVIkiFormdaOlumEsigiVeYenidenDogus() {
        ic();
        // Knockback is checked as well: the zombie spawns at z 3.5 and is listed at z 5.00 after
        // the G punch.
        String s = yap("spawn minecraft:zombie 0.5 -60 3.5", "look 0.5 -59 3.5", "key G", "entities");
        assertTrue(s.contains("minecraft:zombie at 0.50 -60.00 5.00 health 13.00/20.00"), s); // magma yumruğu 7
        assertTrue(ofke() > 60f);
        s = yap("key R", "status");
        var p = Konsoldan.konsol().oyuncu;
        // Entering the giant form must raise max health to at least 40 and fill current health up
        // to that new maximum.
        assertTrue(s.contains("evsaria_dev_formu:1") && p.m_21233_() >= 40f && p.m_21223_() == p.m_21233_(), s);
        // Width 0.6 scaled by 1.4 gives 0.84.
        assertEquals(0.6f * 1.4f, Konsoldan.konsol().oyuncu.m_20205_(), 0.001f);
        assertEquals(1.62f * 1.4f, p.m_20192_(), 0.001f);      // göz yüksekliği de büyür
        s = yap("key R", "entities");
        assertTrue(s.contains("health 6.15/20.00"), s); // yer sarsıntısı
        // dev V: bakılan bloğu kavrar, sonra fırlatır
        s = yap("look 0.5 -61 2.5", "key V", "block 0 -61 2");
        // The grabbed block is removed from the world, so the looked-at position 0 -61 2 reads as
        // air.
        assertTrue(s.contains("[bar] Block grabbed. Press V to throw it") && s.contains("0 -61 2: minecraft:air"), s);
        s = yap("look 0.5 -58 10.5", "key V", "entities");
        assertTrue(s.contains("evsaria:firlatilan_blok at"), s);
        // Throwing uses up the grab: the evsaria_tutulan_blok key is no longer present.
        assertFalse(veri().m_128441_("evsaria_tutulan_blok"));
        s = yap("key F", "status");
        assertTrue(s.contains("evsaria_dev_formu:0"), s);
        // ölüm eşiği: insanken ilk öldürücü vuruş deve çevirir, devken öldürücü vuruş insana döndürür
        p.m_6469_(p.m_269291_().m_269425_(), 500f);
        s = yap("status");
        assertTrue(s.contains("[bar] You refuse to die!") && s.contains("evsaria_dev_formu:1") && !s.contains("DEAD"), s);
        // Zeroed so the next 500-point hit is applied rather than ignored right after the previous
        // one.
        p.f_19802_ = 0;
        p.m_6469_(p.m_269291_().m_269425_(), 500f);
        s = yap("status");
        // A lethal hit in giant form leaves the player at 6.00 health and back in human form.
        assertTrue(s.contains("[bar] The giant collapses!") && s.contains("health 6.00/") && s.contains("evsaria_dev_formu:0"), s);
        // artık kurtulma yok: ölür, yeniden doğunca güç kalır, öfke sıfırlanır
        p.f_19802_ = 0;
        // This third lethal hit has no rescue left. After respawn, evsaria_ofke_gucu stays 1 and
        // the bazalt power remains, while rage restarts at 0.0.
        p.m_6469_(p.m_269291_().m_269425_(), 500f);
        s = yap("respawn", "status");
        assertTrue(s.contains("evsaria_ofke_gucu:1") && s.contains("evsaria_ofke:0.0") && s.contains("power bazalt"), s);
    }

    @Test
    void ofkeYirmiBesAltindaDonusturmezYuzdeDurAzalirHasarlaDolar() {
        ic();
        // Set just under the 25 needed, so R refuses.
        veri().m_128350_("evsaria_ofke", 24f);
        assertTrue(yap("key R", "status").contains("[bar] Not enough rage (25 needed)"));
        // alınan hasar 6 katı öfke verir; eşik geçilince haber verir
        var p = Konsoldan.konsol().oyuncu;
        p.m_6469_(p.m_269291_().m_269425_(), 1f);
        // Worked: 24 − 2×0.04 while R is held, +6 for 1 damage, −0.04 for the following tick =
        // 29.88. That is above 25, which triggers this message.
        assertTrue(yap("tick").contains("[bar] Rage is high enough to transform (R)"));
        assertEquals(24f - 0.08f + 6f - 0.04f, ofke(), 0.01f); // R basılı iki tik, hasardan sonra bir tik
        p.f_19802_ = 0;
        p.m_6469_(p.m_269291_().m_269425_(), 15f);
        // 15 damage would add 90 to about 29.88, so rage is capped at 100.
        assertEquals(100f, ofke(), 0.05f);
        // insan 0.04, dev 0.20 azalır; dev öfkesi bitince insana döner
        yap("tick 10");
        // Ten human ticks at 0.04 each remove 0.4.
        assertEquals(100f - 0.4f, ofke(), 0.05f);
        yap("key R");
        // With the giant decay of 0.20 per tick, 0.5 is gone by the third tick. Four ticks are
        // therefore enough to force the change back and leave exactly 0.
        veri().m_128350_("evsaria_ofke", 0.5f);
        String s = yap("tick 4", "status");
        assertTrue(s.contains("[bar] Your rage is spent. You are human again") && s.contains("evsaria_dev_formu:0"), s);
        assertEquals(0f, ofke());
    }

    @Test
    void devSekizKatKirarDusmeVeAtestenEtkilenmezSudaInsanaDoner() {
        ic();
        yap("key R");
        var p = Konsoldan.konsol().oyuncu;
        String s = yap("slot 1", "setblock 2 -60 2 minecraft:stone", "break 2 -60 2");
        // In giant form the stone broken with slot 1 selected reports a mining speed of 8.00.
        assertTrue(s.contains("(speed 8.00)"), s);
        yap("tick 20");
        // Baseline health. Both the drop from y −30 and being set on fire with m_20254_(5) must
        // leave it unchanged.
        float can = p.m_21223_();
        yap("tp 0.5 -30 0.5", "tick 40");
        assertEquals(can, p.m_21223_());
        p.m_20254_(5);
        yap("tick 20");
        assertEquals(can, p.m_21223_());
        // Water placed at 0 −60 0, where the player has landed, turns the giant back after one
        // tick.
        s = yap("setblock 0 -60 0 minecraft:water", "tick", "status");
        assertTrue(s.contains("[bar] The water cools you back to human form") && s.contains("evsaria_dev_formu:0"), s);
    }
}

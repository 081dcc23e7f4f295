/*
 * These tests check the advancements given once a second and the ones given by events. efsaneKalan
 * looks up the progress of evsaria:efsane for the console player and returns the criteria
 * iterable, which the tests treat as the criteria not yet met.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 9: Basarimlar saniyede bir kök ve etkin kahraman başarımını verir; olaylar kendi başarımını verir. */
class BasarimTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    private static Iterable<String> efsaneKalan() {
        var k = Konsoldan.konsol();
        return k.oyuncu.m_8960_().m_135996_(k.sunucu.m_129889_().m_136041_(new ResourceLocation("evsaria", "efsane"))).m_8219_();
    }

    @Test
    void etkinKahramanBasarimVeEfsaneKriteriAlir() {
        String durum = yap("/hero equip mass", "tick 20", "status");
        assertTrue(durum.contains("advancements evsaria:guc_kutle evsaria:kok"), durum);
        assertFalse(efsaneKalan().toString().contains("kutle"), "efsane/kutle işaretlenmeli");
        assertTrue(efsaneKalan().iterator().hasNext(), "efsane tek kahramanla tamamlanmaz");
    }

    @Test
    void yoklamaSaniyedeBirYapilir() {
        // Nineteen ticks give nothing and the twentieth gives the root, so the check runs every 20
        // ticks.
        assertFalse(yap("tick 19", "status").contains("advancements"));
        assertTrue(yap("tick", "status").contains("advancements evsaria:kok"));
    }

    @Test
    void serumIcilinceSerumBasarimiVerilir() {
        String durum = yap("give evsaria:guc_serumu", "use 30", "status");
        assertTrue(durum.contains("effect evsaria:kahraman_gucu"), durum);
        assertTrue(durum.contains("evsaria:serum"), durum);
        // Drinking the serum also meets the asker criterion of efsane.
        assertFalse(efsaneKalan().toString().contains("asker"));
    }
}

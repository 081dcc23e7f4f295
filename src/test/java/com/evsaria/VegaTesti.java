/*
 * Exercises the VEGA assistant of the dynamo hero. It covers the J screen and its buttons,
 * emergency aid at low health, fall recovery, night vision tied to the mask, attack-mode damage
 * and kill counting, the B-held zoom, and autopilot to a waypoint. Each case starts with dynamo
 * equipped and 30 ticks run. The zoom key is a shared static mapping, so it is released after
 * every case. Energy is read from the chest armour stack, and server-side results come from the
 * KahramanVega data shown in status.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.client.ClientSetup;
import com.evsaria.client.VegaIstemci;

import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 30: VEGA. J ekranı açar (açılış 5 tik); düğmeler üstlerindeki yazıyla tıklanır. */
class VegaTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
        yap("/hero equip dynamo", "tick 30");
    }

    @AfterEach
    void zoomBirak() {
        ClientSetup.ZOOM_TUSU.m_7249_(false);
    }

    private static int enerji() {
        // Energy is stored on the chest-slot armour stack, not on the player.
        return MucitZirhi.enerji(Konsoldan.konsol().oyuncu.m_6844_(EquipmentSlot.CHEST));
    }

    @Test
    void jEkraniAcarHerDugmeKomutunuCalistirir() {
        String s = yap("key J", "tick 5", "screen");
        assertTrue(s.contains("screen Virtual Assistant (VegaEkrani)") && s.contains("Balanced: no bonuses, no"), s);
        // The player stands at −2.5 −60 −4.5 when Waypoint is clicked, so the mark is taken from
        // that position.
        yap("tp -2.5 -60 -4.5", "click Night vision", "click Emergency protocol", "click Warnings", "click Sound", "click Distance labels",
                "click Attack", "click Simple", "click Scan 8%", "click Repair 20%", "click Shield 16%", "click Waypoint",
                "click Autopilot", "click Report");
        s = yap("tick 5", "screen", "status");
        assertTrue(s.contains("Attack: you deal more damage") && s.contains("Scan 20 s") && s.contains("Shield 30 s")
                && s.contains("Waypoint: -3 -60 -5 (0 m)"), s); // sunucunun blok koordinatları
        assertTrue(s.contains("KahramanVega:{Ayar:17,") && s.contains("Guc:1,") && s.contains("Hud:1,") && s.contains("IsaretVar:1,")
                && s.contains("effect minecraft:night_vision 1"), s);
        // Scan costs 160 and shield 320, and one 20-point recharge lands in the five ticks that
        // follow.
        assertEquals(MucitZirhi.MAX_ENERJI - 160 - 320 + 20, enerji()); // tarama, kalkan; bir dolum
        s = yap("close", "tick 40", "hud");
        // Forty ticks after closing let the autopilot reach the mark and the report show in the
        // hud.
        assertTrue(s.contains("VEGA ›  Waypoint reached.") && s.contains("VEGA ›  Day 1, daytime."), s); // otopilot ve rapor
    }

    @Test
    void acilYardimDusukCandaKorurBeklemeliDususuKeserGeceGorusuMaskeyleGider() {
        var p = Konsoldan.konsol().oyuncu;
        // Health set to 5 counts as low and triggers the emergency protocol on the next tick.
        p.m_21153_(5f);
        String s = yap("tick", "status");
        assertTrue(s.contains("effect minecraft:regeneration 2") && s.contains("effect minecraft:resistance 1"), s);
        int once = enerji();
        p.m_21195_(net.minecraft.world.effect.MobEffects.f_19605_);
        p.m_21153_(5f);
        // A second drop to 5 right afterwards falls within the cooldown: no new regeneration and
        // no energy spent.
        assertTrue(!yap("tick", "status").contains("regeneration") && enerji() >= once);
        // hızlı düşüşte uçuş açılır
        s = yap("tp 0.5 -20 0.5", "tick 20", "status");
        assertTrue(s.contains("flight flying") && s.contains("pos 0.50 -"), s);
        // gece görüşü yalnız maske kapalıyken
        yap("fly off", "key J", "tick 5", "click Night vision", "close", "tick");
        assertTrue(yap("status").contains("night_vision"));
        // Sneak with K changes the mask, and night vision is removed.
        assertFalse(yap("sneak on", "key K", "sneak off", "tick", "status").contains("night_vision"));
    }

    @Test
    void gucModuVurulanHasariDegistirirOldurmeSayilirBIleZoom() {
        // The regex keeps the digits after "spawned ", which form the new zombie's id.
        String no = yap("spawn minecraft:zombie 0.5 -60 2.5").replaceAll("(?s).*spawned (\\d+) .*", "$1");
        yap("key J", "tick 5", "click Attack", "close", "tick 20", "attack " + no);
        var z = (net.minecraft.world.entity.LivingEntity) Konsoldan.konsol().dunya.m_6815_(Integer.parseInt(no.strip()));
        double vurus = Konsoldan.konsol().oyuncu.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        // Worked: with an attribute value of 5, a 1.2× hit takes the zombie from 20 to 20 − 6 =
        // 14.
        assertEquals(20f - 1.2f * (float) vurus, z.m_21223_(), 0.01f); // saldırı kipi: %20 fazla
        z.f_19802_ = 0;
        // Invulnerability is cleared and health set to 1, so the next attack kills and the Oldurme
        // counter reaches 1.
        z.m_21153_(1f);
        assertTrue(yap("attack " + no, "status").contains("Oldurme:1"));
        // B basılıyken tekerlek büyütmeyi 2-12 arasında ayarlar
        ClientSetup.ZOOM_TUSU.m_7249_(true);
        String s = yap("tick", "scroll 1", "tick 20", "hud");
        // The mod takes the scroll instead of passing it on, and the field of view reports x0.20.
        assertTrue(s.contains("scroll taken by the mod") && s.contains("fov x0.20"), s);
        for (int i = 0; i < 20; i++) yap("scroll 1");
        // Twenty steps up stop at the upper limit of 12.
        assertEquals(12f, VegaIstemci.zoomHedef, 0.001f);
        for (int i = 0; i < 20; i++) yap("scroll -1");
        // Twenty steps down stop at the lower limit of 2.
        assertEquals(2f, VegaIstemci.zoomHedef, 0.001f);
    }

    @Test
    void otopilotUzaktaHedefinOnIkiBlokUstundeUcarOnunuKesenDuvariAsar() {
        var p = Konsoldan.konsol().oyuncu;
        // The waypoint is set at the starting position, then the player teleports 150 blocks along
        // x before starting autopilot.
        yap("key J", "tick 5", "click Waypoint", "close", "tp 150.5 -60 0.5", "key J", "tick 5", "click Autopilot", "close",
                "tick 60");
        // −60 + 12 = −48.
        assertEquals(-48, p.m_20186_(), 0.1); // uzun yolda tırmanış sürmez, işaretin 12 blok üstünde kalır
        // yolu kesen 24 blokluk duvarın üstünden aşılır, sonra işarete inilir
        for (int y = -60; y < -36; y++) yap("setblock 30 " + y + " 0 minecraft:stone");
        yap("tick 160");
        // After 160 ticks the player must be within 3 blocks of x 0.5 and below y −55, meaning the
        // player crossed the wall and came back down.
        assertTrue(Math.abs(p.m_20185_() - 0.5) < 3 && p.m_20186_() < -55, "pos " + p.m_20182_());
    }
}

/*
 * Tests the rules shared by all powers: cooldowns and their multiplier, the held item and hotbar
 * slot, per-power switches, copies taken from other players, fall protection, the PvP switch, the
 * cipher lock and the second key set. Settings are changed through Konsoldan.ayar, as an operator
 * would. Keys, items and ticks go through Konsoldan.yap, and the results are read from the printed
 * status. Cooldowns appear in the status as Son<key> entries, and the tests use their presence or
 * absence to see whether a power actually ran.
 */
package com.evsaria.guc;

import static com.evsaria.Konsoldan.ayar;
import static com.evsaria.Konsoldan.yap;
import static com.evsaria.guc.Okuma.can;
import static com.evsaria.guc.Okuma.dogur;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.Konsoldan;

import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 32: güçlerin ortak kuralları; tuşlar ve ayarlar oyuncunun ve operatörün yaptığı gibi. */
class GucKurallariTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    /**
     * Sets the console player's game type to CREATIVE, then calls esitle before the next command
     * is run.
     */
    private static void yaratici() {
        Konsoldan.konsol().oyuncu.m_143403_(GameType.CREATIVE);
        Konsoldan.konsol().esitle();
    }

    @Test
    void beklemeIkinciBasisiReddederCarpanlaOlcekleniYaraticidaYok() {
        yap("/hero equip mass", "key R");
        // 15 s is 300 ticks at 20 ticks per second.
        assertTrue(yap("key R").contains("[bar] Not ready yet: 15 s"));
        ayar("beklemeCarpani", "0.5");
        // A multiplier of 0.5 turns 300 ticks into 150, which is 7.5 s, shown as 8 s.
        assertTrue(yap("key R").contains("[bar] Not ready yet: 8 s"), "300 tik yarıya iner");

        yaratici();
        yap("/hero equip mass", "key R");
        assertFalse(yap("key R").contains("Not ready"));
        // In creative no SonR entry is written, so no cooldown is stored at all.
        assertFalse(yap("status").contains("SonR"), "yaratıcıda bekleme yazılmaz");
    }

    @Test
    void gucEsyasiniYuvasiniVeAyariniIzlerPasifHerTikCalisir() {
        yap("give minecraft:stone", "give cekim_eldiveni", "tick 10");
        String durum = yap("status");
        // The stone was given first and is held, so the gloves sit in the hotbar unused and give
        // no power.
        assertFalse(durum.contains("power ") || durum.contains("jump_boost"), "elde olmayan eldiven güç vermez");

        yap("slot 1", "tick 10");
        durum = yap("status");
        // Selecting the gloves' slot gives the mass power and its jump boost passive within 10
        // ticks.
        assertTrue(durum.contains("power kutle") && durum.contains("effect minecraft:jump_boost"), durum);
        // Maximum health goes from 20 to 24; current health stays 20.
        assertTrue(durum.contains("health 20.00/24.00"), "güç seviyesi +4 azami can verir");

        ayar("kutle", "false");
        durum = yap("tick 40", "key R", "status");
        // With kutle switched off, the 40 ticks must remove the power, the effect and any R
        // cooldown.
        assertFalse(durum.contains("power ") || durum.contains("jump_boost") || durum.contains("SonR"), durum);
        assertTrue(durum.contains("health 20.00/20.00"), "kapalı güç seviyesini geri alır");
    }

    @Test
    void taklitKopyasiOnceSayilirBeklemesiAyriTutulur() {
        yap("login Alice 4", "as Alice", "/hero equip mass", "tp 0.5 -60 4", "as Dev", "/hero equip faceless",
                "look 0.5 -59 4", "tick 2");
        // R while looking at Alice copies her mass power.
        assertTrue(yap("key R").contains("Copied: Mass"));
        String durum = yap("give run_asasi", "tick", "status");
        // The rune staff in hand would normally set the power, but the copied mass is used first.
        assertTrue(durum.contains("mainhand: evsaria:run_asasi") && durum.contains("power kutle"), "kopya, öncelik sırasından önce gelir");
        // G runs under the copy, so its cooldown is stored as KopyaSonG and not under the mask's
        // own keys.
        assertTrue(yap("key G", "status").contains("KopyaSonG"), "kopyanın beklemesi maskenin kendi anahtarlarından ayrı");
    }

    @Test
    void dusmeKorumasiYalnizAktifGuctenGelir() {
        // A drop from y -45 to the -60 floor is 15 blocks, so a powerless player lands below 20
        // health.
        yap("give minecraft:stone", "give cekim_eldiveni", "tp 0.5 -45 0.5", "tick 40");
        assertFalse(yap("status").contains("health 20.00/"), "güçsüz düşüş can götürür");
        yap("/hero equip mass", "tick", "tp 0.5 -45 0.5", "tick 40");
        assertTrue(yap("status").contains("health 20.00/"), "kütle düşme hasarını iptal eder");
    }

    @Test
    void etkilenirPvpAyariniVeKopyayiGozetir() {
        yaratici();
        yap("/hero equip sonar", "login Alice", "as Alice", "tp 0.5 -60 3", "as Dev");
        ayar("oyunculara_zarar", "false");
        yap("key R", "as Alice");
        // The sonar R hits Alice three blocks ahead only while oyunculara_zarar is true.
        assertTrue(yap("status").contains("health 20.00/"), "PvP kapalıyken oyuncu etkilenmez");
        ayar("oyunculara_zarar", "true");
        yap("as Dev", "key R", "as Alice");
        assertFalse(yap("status").contains("health 20.00/"), "PvP açıkken oyuncu etkilenir");

        // Ayna kopyası sahibinin müttefikidir: takasın kırılma hasarı ona değmez, yanındaki zombiye değer.
        yap("logout Alice", "/hero equip mirror", "key R");
        Okuma.Varlik kopya = Okuma.ilk("evsaria:ayna_kopyasi");
        int zombi = dogur("zombie", 0.5, -60, 2);
        yap("key G");
        assertTrue(can(zombi) < 20);
        // Okuma reads health 20 for the copy, so the swap's damage skipped it while hitting the
        // zombie.
        assertEquals(20, can(kopya.id()), "kopya etkilenmez");
    }

    @Test
    void siberKilidiTuslariReddeder() {
        yap("/hero equip mass", "login Alice 4", "as Alice", "/hero equip cipher", "tp 0.5 -60 6",
                "look 0.5 -59 0.5", "key G", "as Dev");
        // Alice's cipher G, cast toward Dev's start position, locks Dev's keys.
        String r = yap("key R");
        assertTrue(r.contains("[bar] System crash! Your powers are locked"), r);
        assertFalse(yap("status").contains("SonR"), "kilitliyken güç çalışmaz");
        yap("tick 100", "key R");
        // 100 ticks is 5 s, after which R runs again and stores SonR.
        assertTrue(yap("status").contains("SonR"), "kilit 5 sn sonra kalkar");
    }

    @Test
    void ikinciSetKendiBeklemesiyleCalisirOlmayandaYokSayilir() {
        String f = yap("/hero equip mass", "key F");
        // Mass has no F power, so F prints no bar message and stores no SonF.
        assertFalse(f.contains("[bar]") || yap("status").contains("SonF"), "kütlenin ikinci seti yok");

        yap("/hero equip flare", "key R");
        // Empty output means F ran even though R had just started its own cooldown.
        assertTrue(yap("key F").isEmpty(), "F, R'nin beklemesine takılmaz");
        assertTrue(yap("status").contains("SonF"));
        // 70 ticks is 3.5 s, shown as 4 s.
        assertTrue(yap("key F").contains("[bar] Not ready yet: 4 s"), "F'nin kendi beklemesi 70 tik");
    }
}

/*
 * These tests drive the bracelet through inventory clicks at the screen coordinates given in the
 * header, the K key with and without sneaking, and 30-tick waits while a core travels. They cover
 * loading cores and calling them, the warnings for an empty or full bracelet or an open core, and
 * that a core in transit is never duplicated or lost on logout or respawn.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * İş 28: Dinamo bilekliği. Envanter ekranı (125,37)'de; hotbar yuvası i'nin ortası (141 + 18i, 187).
 */
class BileklikTesti {

    @BeforeEach
    void temiz() {
        Konsoldan.temizle();
    }

    @Test
    void cekirdeklerBilekligeSagTiklanirKCagirirEgilerekSecerVeGeriGonderir() {
        // Slot x is 141 + 18i: click 159 (i=1) picks up Mark II, a right-click on 141 (slot 0)
        // puts it into the bracelet, and click 177 (i=2) does the same for Mark III.
        yap("give evsaria:dinamo_bilekligi", "give evsaria:dinamo_mark2", "give evsaria:dinamo_mark3", "key E",
                "click 159 187", "click 141 187 right", "click 177 187", "click 141 187 right");
        String s = yap("screen", "close", "status");
        // Two of five suits are held, and hotbar slots 1 and 2 are now empty.
        assertTrue(s.contains("Suits: 2/5") && s.contains("slot 0*: evsaria:dinamo_bilekligi {Zirhlar:[{id:\"evsaria:dinamo_mark2\""), s);
        assertFalse(s.contains("slot 1:") || s.contains("slot 2:"), s);
        // takılı bileklik: eğilip K seçimi döndürür, K seçili çekirdeği çağırır (30 tik yolda)
        s = yap("use", "sneak on", "key K", "sneak off", "key K", "status");
        // A sneaking K selects the core and a plain K calls it; the chest slot stays empty while
        // the core is in transit.
        assertTrue(s.contains("[bar] Selected: Dynamo Mark II") && s.contains("[bar] Dynamo Mark II is on its way") && !s.contains("chest:"), s);
        s = yap("tick 30", "status");
        // After the 30-tick trip the core is worn on the chest and already opened.
        assertTrue(s.contains("chest: evsaria:dinamo_mark2 {KostumAcik:1,"), s);
        // kapalı çekirdek eğilip K ile bilekliğe döner
        s = yap("key K", "tick 30", "sneak on", "key K", "sneak off", "status");
        assertTrue(s.contains("[bar] Dynamo Mark II stored in the bracelet") && !s.contains("chest:"), s);
    }

    @Test
    void bosBileklikUyarirDoluBileklikAlmazAcikCekirdekGonderilmez() {
        String s = yap("give evsaria:dinamo_bilekligi", "use", "key K", "sneak on", "key K", "sneak off");
        // The -1 limit keeps trailing empty pieces, so the piece count minus one equals the number
        // of warnings; both a plain and a sneaking K must warn.
        assertEquals(2, s.split("\\[bar\\] The bracelet holds no suits", -1).length - 1, s);
        // açık çekirdek gönderilmez
        s = yap("give evsaria:mucit_gogus", "use", "key K", "tick 30", "sneak on", "key K", "sneak off", "status");
        // The Mucit chest is still worn and open, so no "stored" message appears.
        assertTrue(s.contains("chest: evsaria:mucit_gogus {KostumAcik:1,") && !s.contains("stored"), s);
        // beş çekirdekle dolu bileklik altıncıyı almaz
        var b = com.evsaria.DinamoBileklik.bileklik(Konsoldan.konsol().oyuncu);
        for (int i = 0; i < 5; i++)
            assertTrue(DinamoBileklik.ekle(b, new net.minecraft.world.item.ItemStack(ModItems.DINAMO_MARK3.get())));
        s = yap("key K", "tick 30", "sneak on", "key K", "sneak off", "status");
        // With five stored, storing the closed chest core is refused and it stays worn.
        assertTrue(s.contains("[bar] The bracelet is full") && s.contains("chest: evsaria:mucit_gogus"), s);
    }

    @Test
    void yoldakiCekirdekCikipGirinceVeYenidenDoguncaTekKalir() {
        yap("give evsaria:dinamo_bilekligi", "give evsaria:dinamo_mark2", "key E", "click 159 187", "click 141 187 right",
                "close", "use", "key K");
        // gelmeden çıkıp giren oyuncuya çekirdek girişte bir kez döner, varış onu ikinci kez vermez
        String s = yap("logout Dev", "login Dev", "as Dev", "tick 30", "status");
        // Counting mentions across the whole status finds the core wherever it is, so 1 means
        // exactly one copy exists after logging back in.
        assertEquals(1, s.split("evsaria:dinamo_mark2", -1).length - 1, s);
        // yolda yeniden doğan oyuncu çekirdeğini yitirmez
        s = yap("key K", "respawn", "tick 30", "status");
        // The same count after a respawn mid-trip shows the core is neither lost nor duplicated.
        assertEquals(1, s.split("evsaria:dinamo_mark2", -1).length - 1, s);
    }
}

/*
 * Checks that a player's first login grants the guide book exactly once, marked by an
 * evsaria_rehber flag in the persisted player data. It also checks that with the rehberVer setting
 * off neither the book nor the flag is written, so the book still arrives on a later login once
 * the setting is turned back on.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.adet;
import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 7: ilk girişte Kahraman Rehberi bir kez verilir; rehberVer kapalıyken verilmez. */
class IlkGirisTesti {
    private static final String KITAP = "evsaria:kahraman_rehberi";

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void ilkGiristeRehberBirKezVerilir() {
        yap("login Alice");
        String durum = yap("as Alice", "status");
        assertEquals(1, adet(durum, KITAP), durum);
        assertTrue(durum.contains("PlayerPersisted:{evsaria_rehber:1}"), durum);
        // Logging Alice out and back in from Dev must not add a second book, because the flag from
        // the first login is already set.
        durum = yap("as Dev", "logout Alice", "login Alice", "as Alice", "status");
        assertEquals(1, adet(durum, KITAP), "ikinci girişte kitap verilmemeli: " + durum);
    }

    @Test
    void rehberVerKapaliykenVerilmezAcilincaVerilir() {
        Konsoldan.ayar("rehberVer", "false");
        String durum = yap("login Bob", "as Bob", "status");
        assertEquals(0, adet(durum, KITAP), durum);
        // The flag must stay absent while the setting is off; otherwise the later login with the
        // setting on would skip the book.
        assertFalse(durum.contains("evsaria_rehber"), "bayrak yazılmamalı: " + durum);
        Konsoldan.ayar("rehberVer", "true");
        durum = yap("as Dev", "logout Bob", "login Bob", "as Bob", "status");
        // Bob's second login gives exactly one book, because the earlier login left no flag.
        assertEquals(1, adet(durum, KITAP), durum);
    }
}

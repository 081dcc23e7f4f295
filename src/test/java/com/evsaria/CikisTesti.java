/*
 * These tests check that a player's entities are removed and a player inside a body is put back,
 * both on logout and when the server stops. Alice's mirror copy and Dev's possession of a zombie
 * are set up, then the entity list and Dev's status are inspected after logging back in.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** İş 8: çıkışta ve sunucu kapanırken oyuncunun varlıkları silinir, ruh bedenine döner. */
class CikisTesti {

    @BeforeEach
    void temiz() { Konsoldan.temizle(); }

    @Test
    void cikistaKopyaSilinirRuhBedenineDoner() {
        yap("login Alice 2", "/hero equip mirror Alice", "as Alice", "key R");
        assertTrue(yap("entities").contains("evsaria:ayna_kopyasi"));
        yap("as Dev", "spawn minecraft:zombie 0.5 -60 4", "/hero equip haunt", "look 0.5 -59 4", "key R");
        // Status shows evsaria_beden only while Dev is inside the zombie.
        assertTrue(yap("status").contains("evsaria_beden"), "Dev zombinin içinde olmalı");

        yap("logout Alice", "logout Dev", "login Dev", "as Dev");
        String varliklar = yap("entities");
        assertFalse(varliklar.contains("ayna_kopyasi") || varliklar.contains("evsaria:beden"), varliklar);
        String durum = yap("status");
        // 0.50 -60.00 0.50 is where Dev stood before possessing, not the zombie's spot at z 4.
        assertTrue(durum.contains("pos 0.50 -60.00 0.50"), "bedeninin yerine dönmeli: " + durum);
        assertFalse(durum.contains("evsaria_beden") || durum.contains("evsaria_sizma"), durum);
    }

    @Test
    void sunucuKapanirkenRuhBedenineDoner() {
        yap("spawn minecraft:zombie 0.5 -60 4", "/hero equip haunt", "look 0.5 -59 4", "key R");
        // While possessing, Dev's position equals the zombie's, so the later return to z 0.50 is a
        // real move back.
        assertTrue(yap("status").contains("pos 0.50 -60.00 4.00"), "Dev zombinin yerinde olmalı");
        assertTrue(yap("quit").contains("server stopped"));
        String durum = yap("login Dev", "as Dev", "status");
        assertTrue(durum.contains("pos 0.50 -60.00 0.50"), durum);
        assertFalse(durum.contains("evsaria_beden") || durum.contains("evsaria_sizma"), durum);
        // No body entity may be left after the restart either.
        assertFalse(yap("entities").contains("evsaria:beden"));
    }
}

/*
 * Switches the player to creative mode, opens the inventory and walks the mod's three creative
 * tabs in order. For each tab it matches the rendered button labels and the slot listing, where
 * each item's tooltip text is appended to its name.
 */
package com.evsaria;

import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** İş 14: yaratıcı envanterin üç sekmesi sırasıyla ve eşyalarıyla; eşya ipuçları ItemTooltipEvent'ten geçer. */
class SekmeTesti {
    @Test
    void yaraticiEnvanterUcSekmeyiSirasiylaVeIpuclariylaGosterir() {
        Konsoldan.temizle();
        // Creative mode is set first so that E opens the creative inventory with the tabs.
        Konsoldan.konsol().oyuncu.m_143403_(GameType.CREATIVE);
        String parcalar = yap("tick", "key E", "click Materials", "screen");
        assertTrue(parcalar.contains("widget 0: button \"EvsaRia: Materials\"")
                && parcalar.contains("widget 1: button \"EvsaRia: Hero Gear\"")
                && parcalar.contains("widget 2: button \"EvsaRia: Blocks\""), parcalar);
        // Tooltip lines follow the item name after " | "; the second slot has none.
        assertTrue(parcalar.contains("slot 0: Hero Guide | Right-click to read about every hero\nslot 1: Meteor Fragment\n"), parcalar);
        // Materials holds exactly ten items, slots 0 to 9.
        assertTrue(parcalar.contains("slot 9: Rune Crystal\n") && !parcalar.contains("slot 10:"), parcalar);
        String kostumler = yap("click Hero Gear", "screen");
        assertTrue(kostumler.contains("slot 0: Power Serum\nslot 1: Spinning Shield | Use to block"), kostumler);
        // Hero Gear ends at slot 51, so it holds 52 items.
        assertTrue(kostumler.contains("slot 51: Ring of the Vow") && !kostumler.contains("slot 52:"), kostumler);
        // Çevirisi olmayan efsane satırı anahtar olarak yazılmaz
        assertFalse(kostumler.contains("lore.evsaria"), kostumler);
        String bloklar = yap("click Blocks", "screen");
        // Blocks holds six items, slots 0 to 5.
        assertTrue(bloklar.contains("slot 0: Star Workbench") && bloklar.contains("slot 5: ") && !bloklar.contains("slot 6:"), bloklar);
    }
}

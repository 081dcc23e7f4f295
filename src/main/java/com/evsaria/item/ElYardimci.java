package com.evsaria.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Kahraman eşyası yardımcıları: eşyanın hangi elde olduğunu bulur ve
 * fırlatılan eşyayı geri verirken aynı ele koymaya çalışır.
 */
public final class ElYardimci {

    /**
     * The mark lives on the thrown copy only. geriVer strips it before the item is returned.
     */
    private static final String SOL = "evsaria_sol_el";

    private ElYardimci() {}

    /** Eldeki eşyayı bul (ana el öncelikli, sonra yedek el). */
    public static ItemStack eldeki(Player p, Item esya) {
        if (p.m_21205_().m_150930_(esya)) return p.m_21205_();
        if (p.m_21206_().m_150930_(esya)) return p.m_21206_();
        return ItemStack.f_41583_;
    }

    /**
     * Eşyanın tutulduğu el: ana el o eşyayı tutmuyor ve yedek el tutuyorsa
     * yedek el, aksi halde ana el.
     */
    public static InteractionHand el(Player p, Item esya) {
        // When both hands hold the item the main hand wins, the same order eldeki uses.
        if (!p.m_21205_().m_150930_(esya) && p.m_21206_().m_150930_(esya)) {
            return InteractionHand.OFF_HAND;
        }
        return InteractionHand.MAIN_HAND;
    }

    /** Yedek elden fırlatılan kopyayı işaretle. */
    public static ItemStack isaretle(ItemStack kopya, InteractionHand el) {
        if (el == InteractionHand.OFF_HAND) {
            kopya.m_41784_().m_128379_(SOL, true);
        }
        return kopya;
    }

    /**
     * Eşyayı oyuncuya döndür: işaretli el boşsa oraya; yedek el işaretliyse
     * ve o doluysa boş ana ele; değilse envantere. İşaret kaldırılır.
     */
    public static boolean geriVer(Player p, ItemStack s) {
        // The flag is read before it is removed. If the tag is empty afterwards it is dropped, so
        // the returned stack carries no leftover empty tag.
        boolean sol = s.m_41782_() && s.m_41783_().m_128471_(SOL);
        if (s.m_41782_()) {
            s.m_41783_().m_128473_(SOL);
            if (s.m_41783_().m_128456_()) s.m_41751_(null);
        }
        InteractionHand once = sol ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        InteractionHand sonra = sol ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        if (p.m_21120_(once).m_41619_()) {
            p.m_21008_(once, s);
            return true;
        }
        // Only an item marked for the off hand may fall back to the main hand. A main-hand item
        // never goes to the off hand; it goes to the inventory instead.
        if (sol && p.m_21120_(sonra).m_41619_()) {
            p.m_21008_(sonra, s);
            return true;
        }
        // Returns false when the inventory has no room, and the item is not placed.
        return p.m_150109_().m_36054_(s);
    }
}

/*
 * A single-slot Container that stores nothing itself: every read and write goes through
 * Kolye.kolye and Kolye.ayarla, so the capability stays the only copy of the necklace.
 */
package com.evsaria.kolye;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Kolyeyi bir yuva gibi gösteren sanal envanter.
 *
 * <p>Depo capability'de kalır; bu tek slotlu {@link Container} yalnız
 * bir oyuncunun kolyesine erişir.
 */
public class KolyeEnvanteri implements Container {

    private final Player oyuncu;

    public KolyeEnvanteri(Player oyuncu) {
        this.oyuncu = oyuncu;
    }

    @Override public int m_6643_() { return 1; }

    @Override public boolean m_7983_() {
        return Kolye.kolye(oyuncu).m_41619_();
    }

    /**
     * The slot index is ignored; every index maps to the one necklace.
     */
    @Override public ItemStack m_8020_(int i) {
        return Kolye.kolye(oyuncu);
    }

    @Override public ItemStack m_7407_(int i, int adet) {
        ItemStack s = Kolye.kolye(oyuncu);
        if (s.m_41619_() || adet <= 0) return ItemStack.f_41583_;
        // Splits the stored stack in place. If that empties it, the capability is reset to the
        // shared empty stack.
        ItemStack alinan = s.m_41620_(adet);
        if (s.m_41619_()) Kolye.ayarla(oyuncu, ItemStack.f_41583_);
        return alinan;
    }

    @Override public ItemStack m_8016_(int i) {
        ItemStack s = Kolye.kolye(oyuncu);
        // Hands back the worn stack itself and clears the capability.
        Kolye.ayarla(oyuncu, ItemStack.f_41583_);
        return s;
    }

    @Override public void m_6836_(int i, ItemStack s) {
        Kolye.ayarla(oyuncu, s);
    }

    @Override public int m_6893_() { return 1; }

    /**
     * Nothing to mark, because all storage lives in the capability.
     */
    @Override public void m_6596_() { }

    /**
     * Valid only for the player whose necklace it wraps.
     */
    @Override public boolean m_6542_(Player p) { return p == oyuncu; }

    @Override public void m_6211_() {
        Kolye.ayarla(oyuncu, ItemStack.f_41583_);
    }
}

/*
 * Backs the result slot of the crafting menu: it refuses inserted stacks, counts how many result
 * items have been taken, and on each take reports the craft and consumes the grid. The count
 * alinan grows in m_6201_, m_7169_ and m_6405_. m_5845_ spends it on the stack and the Forge
 * crafting event, then resets it to zero. m_142406_ calls m_5845_ first, then reads the recipe's
 * remaining items before reducing each grid slot.
 */
package com.evsaria.menu;

import com.evsaria.ModRecipes;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ForgeEventFactory;

/** Tezgâh sonuç yuvası: içine eşya konmasına izin vermez. */
public class TezgahSonucSlotu extends Slot {

    private final CraftingContainer izgara;
    private final Player oyuncu;
    /**
     * Items taken since the last m_5845_ call.
     */
    private int alinan;

    public TezgahSonucSlotu(Player oyuncu, CraftingContainer izgara, Container sonuc,
                            int index, int x, int y) {
        super(sonuc, index, x, y);
        this.oyuncu = oyuncu;
        this.izgara = izgara;
    }

    @Override public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override public ItemStack m_6201_(int adet) {
        // Counts at most what the slot holds: asking for 64 from a stack of 4 adds 4.
        if (m_6657_()) alinan += Math.min(adet, m_7993_().m_41613_());
        return super.m_6201_(adet);
    }

    @Override protected void m_7169_(ItemStack stack, int adet) {
        alinan += adet;
        m_5845_(stack);
    }

    @Override protected void m_6405_(int adet) {
        alinan += adet;
    }

    @Override protected void m_5845_(ItemStack stack) {
        // Skipped when nothing was counted; the event fires either way.
        if (this.alinan > 0) stack.m_41678_(this.oyuncu.m_9236_(), this.oyuncu, this.alinan);
        ForgeEventFactory.firePlayerCraftingEvent(this.oyuncu, stack, this.izgara);
        this.alinan = 0;
    }

    /** Alınan sonuç için ızgaradaki malzemeleri birer azaltır ve tarifin kalan
     *  eşyalarını ızgaraya ya da sığmazsa oyuncuya verir. */
    @Override public void m_142406_(Player player, ItemStack stack) {
        m_5845_(stack);
        // Remaining items are read while the grid still holds its ingredients, because the loop
        // below changes the grid.
        NonNullList<ItemStack> kalanlar = player.m_9236_().m_7465_()
                .m_44069_(ModRecipes.TEZGAH_TURU.get(), this.izgara, player.m_9236_());
        for (int i = 0; i < kalanlar.size(); i++) {
            ItemStack mevcut = this.izgara.m_8020_(i);
            ItemStack kalan = kalanlar.get(i);
            if (!mevcut.m_41619_()) {
                this.izgara.m_7407_(i, 1);
                mevcut = this.izgara.m_8020_(i);
            }
            if (!kalan.m_41619_()) {
                if (mevcut.m_41619_()) {
                    this.izgara.m_6836_(i, kalan);
                } else if (ItemStack.m_150942_(mevcut, kalan)) {
                    // A leftover of the same kind is merged: 3 in the slot and 1 leftover give a
                    // stack of 4.
                    kalan.m_41769_(mevcut.m_41613_());
                    this.izgara.m_6836_(i, kalan);
                } else if (!player.m_150109_().m_36054_(kalan)) {
                    player.m_36176_(kalan, false);
                }
            }
        }
    }
}

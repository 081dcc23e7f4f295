// Stand-in for the host: net.minecraft.world.inventory.ResultContainer, the one-slot output of crafting.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's class, this one keeps no record of the recipe last used.
 */
public class ResultContainer implements Container {
    private ItemStack esya = ItemStack.f_41583_;

    public int m_6643_() { return 1; }
    public boolean m_7983_() { return esya.m_41619_(); }
    public ItemStack m_8020_(int i) { return esya; }

    public ItemStack m_7407_(int i, int n) { return m_8016_(i); } // the whole result is taken

    public ItemStack m_8016_(int i) {
        ItemStack s = esya;
        esya = ItemStack.f_41583_;
        return s;
    }

    public void m_6836_(int i, ItemStack s) { esya = s; }
    public void m_6596_() {}
    public boolean m_6542_(Player p) { return true; }
    public void m_6211_() { esya = ItemStack.f_41583_; }
}

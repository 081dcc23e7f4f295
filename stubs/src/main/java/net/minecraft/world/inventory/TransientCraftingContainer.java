// Stand-in for the host: net.minecraft.world.inventory.TransientCraftingContainer, a grid that tells its menu of changes.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> esyalar;
    private final int en, boy;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int en, int boy) {
        this.esyalar = NonNullList.m_122780_(en * boy, ItemStack.f_41583_);
        this.menu = menu;
        this.en = en;
        this.boy = boy;
    }

    public int m_6643_() { return esyalar.size(); }
    public boolean m_7983_() { return esyalar.stream().allMatch(ItemStack::m_41619_); }
    /**
     * A negative index gives an empty stack here, where the game's list lookup throws.
     */
    public ItemStack m_8020_(int i) { return i >= 0 && i < esyalar.size() ? esyalar.get(i) : ItemStack.f_41583_; }

    public ItemStack m_7407_(int i, int n) {
        ItemStack s = m_8020_(i).m_41619_() || n <= 0 ? ItemStack.f_41583_ : m_8020_(i).m_41620_(n);
        if (!s.m_41619_()) menu.m_6199_(this);
        return s;
    }

    /**
     * An out-of-range index throws here, while the game returns an empty stack.
     */
    public ItemStack m_8016_(int i) {
        ItemStack s = m_8020_(i);
        esyalar.set(i, ItemStack.f_41583_);
        return s;
    }

    public void m_6836_(int i, ItemStack s) {
        esyalar.set(i, s);
        menu.m_6199_(this);
    }

    public void m_6596_() {}
    public boolean m_6542_(Player p) { return true; }
    public void m_6211_() { esyalar.clear(); }
    public int m_39347_() { return en; }
    public int m_39346_() { return boy; }
}

// Stand-in for the host: a player's inventory (36 main slots, 4 armour, 1 offhand, selected hotbar slot).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);  // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);  // offhand
    public int f_35977_;        // selected
    public final Player f_35978_; // player
    private final List<NonNullList<ItemStack>> bolumler = List.of(f_35974_, f_35975_, f_35976_);

    public Inventory(Player oyuncu) { this.f_35978_ = oyuncu; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); } // getSelected

    public int m_36062_() { // getFreeSlot
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** Merges into matching stacks first, then free slots; the given stack shrinks by what went in. */
    public boolean m_36054_(ItemStack s) { // add
        if (s.m_41619_()) return false;
        if (!s.m_41753_()) {
            int i = m_36062_();
            if (i < 0) return false;
            f_35974_.set(i, s.m_41777_());
            s.m_41764_(0);
            return true;
        }
        // Both passes try the selected hotbar slot before slots 0-35; vanilla tops up matching
        // stacks in the selected slot, then the offhand, then the main slots, and puts the rest in
        // the lowest free main slot.
        for (int tur = 0; tur < 2 && !s.m_41619_(); tur++) {
            for (int i = -1; i < f_35974_.size() && !s.m_41619_(); i++) {
                int yuva = i < 0 ? f_35977_ : i;
                ItemStack v = f_35974_.get(yuva);
                if (tur == 0 && !v.m_41619_() && ItemStack.m_150942_(v, s) && v.m_41613_() < v.m_41741_()) {
                    int n = Math.min(s.m_41613_(), v.m_41741_() - v.m_41613_());
                    v.m_41769_(n);
                    s.m_41774_(n);
                } else if (tur == 1 && v.m_41619_()) {
                    int n = Math.min(s.m_41613_(), s.m_41741_());
                    f_35974_.set(yuva, s.m_255036_(n));
                    s.m_41774_(n);
                }
            }
        }
        return s.m_41619_();
    }

    public void m_36068_() { // tick: each held stack's inventoryTick
        for (NonNullList<ItemStack> b : bolumler)
            for (int i = 0; i < b.size(); i++)
                if (!b.get(i).m_41619_()) b.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, b == f_35974_ && i == f_35977_);
    }

    public void m_36057_(ItemStack s) { // removeItem
        for (NonNullList<ItemStack> b : bolumler)
            for (int i = 0; i < b.size(); i++) if (b.get(i) == s) { b.set(i, ItemStack.f_41583_); return; }
    }

    // ---- Container: slots 0-35 main, 36-39 armour, 40 offhand ----
    private NonNullList<ItemStack> bolum(int i) { return i < 36 ? f_35974_ : i < 40 ? f_35975_ : f_35976_; }
    private static int sira(int i) { return i < 36 ? i : i < 40 ? i - 36 : i - 40; }

    public int m_6643_() { return 41; } // getContainerSize
    public boolean m_7983_() { // isEmpty
        for (NonNullList<ItemStack> b : bolumler) for (ItemStack s : b) if (!s.m_41619_()) return false;
        return true;
    }
    public ItemStack m_8020_(int i) { return i < 0 || i >= 41 ? ItemStack.f_41583_ : bolum(i).get(sira(i)); } // getItem
    public ItemStack m_7407_(int i, int adet) { // removeItem
        ItemStack s = m_8020_(i);
        if (s.m_41619_() || adet <= 0) return ItemStack.f_41583_;
        ItemStack alinan = s.m_41620_(adet);
        if (s.m_41619_()) m_6836_(i, ItemStack.f_41583_);
        return alinan;
    }
    public ItemStack m_8016_(int i) { // removeItemNoUpdate
        ItemStack s = m_8020_(i);
        if (i >= 0 && i < 41) bolum(i).set(sira(i), ItemStack.f_41583_);
        return s;
    }
    public void m_6836_(int i, ItemStack s) { if (i >= 0 && i < 41) bolum(i).set(sira(i), s); } // setItem
    public void m_6596_() { }                                    // setChanged
    /**
     * Only checks that the player is the owner and alive; vanilla accepts any player who is not
     * removed and is within 8 blocks of the owner.
     */
    public boolean m_6542_(Player p) { return p == f_35978_ && p.m_6084_(); } // stillValid
    public void m_6211_() { for (NonNullList<ItemStack> b : bolumler) b.clear(); } // clearContent
}

// Stand-in for the host: net.minecraft.world.inventory.Slot, one container slot shown in a menu.
package net.minecraft.world.inventory;

import com.mojang.datafixers.util.Pair;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int f_40217_; // slot (index in the container)
    public final Container f_40218_; // container
    public int f_40219_; // index (in the menu)
    public final int f_40220_, f_40221_; // x, y

    public Slot(Container kap, int yuva, int x, int y) {
        this.f_40218_ = kap;
        this.f_40217_ = yuva;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public int getSlotIndex() { return f_40217_; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(f_40217_); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_6654_() { f_40218_.m_6596_(); } // setChanged

    public void m_5852_(ItemStack s) { // set
        f_40218_.m_6836_(f_40217_, s);
        m_6654_();
    }

    public ItemStack m_6201_(int n) { return f_40218_.m_7407_(f_40217_, n); } // remove
    public boolean m_5857_(ItemStack s) { return true; } // mayPlace
    public boolean m_8010_(Player p) { return true; } // mayPickup
    public boolean m_6659_() { return true; } // isActive
    public int m_6641_() { return f_40218_.m_6893_(); } // getMaxStackSize
    public int m_5866_(ItemStack s) { return Math.min(m_6641_(), s.m_41741_()); } // getMaxStackSize(stack)
    public Pair<ResourceLocation, ResourceLocation> m_7543_() { return null; } // getNoItemIcon
    protected void m_7169_(ItemStack s, int n) {} // onQuickCraft
    protected void m_6405_(int n) {} // onSwapCraft
    protected void m_5845_(ItemStack s) {} // checkTakeAchievements
    public void m_142406_(Player p, ItemStack s) { m_6654_(); } // onTake
    public boolean m_150651_(Player p) { return m_8010_(p) && m_5857_(m_7993_()); } // allowModification

    public void m_40234_(ItemStack eski, ItemStack yeni) { // onQuickCraft
        int fark = yeni.m_41613_() - eski.m_41613_();
        if (fark > 0) m_7169_(yeni, fark);
    }

    public Optional<ItemStack> m_150641_(int n, int azami, Player p) { // tryRemove
        if (!m_8010_(p) || (!m_150651_(p) && azami < m_7993_().m_41613_())) return Optional.empty();
        ItemStack s = m_6201_(Math.min(n, azami));
        if (s.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return Optional.of(s);
    }

    public ItemStack m_150647_(int n, int azami, Player p) { // safeTake
        Optional<ItemStack> s = m_150641_(n, azami, p);
        s.ifPresent(x -> m_142406_(p, x));
        return s.orElse(ItemStack.f_41583_);
    }

    public ItemStack m_150659_(ItemStack s) { return m_150656_(s, s.m_41613_()); } // safeInsert

    public ItemStack m_150656_(ItemStack s, int n) { // safeInsert(stack, count): returns what is left
        if (s.m_41619_() || !m_5857_(s)) return s;
        ItemStack var = m_7993_();
        int k = Math.min(Math.min(n, s.m_41613_()), m_5866_(s) - var.m_41613_());
        if (k <= 0) return s;
        if (var.m_41619_()) m_5852_(s.m_41620_(k));
        else if (ItemStack.m_150942_(var, s)) {
            s.m_41774_(k);
            var.m_41769_(k);
            m_5852_(var);
        }
        return s;
    }
}

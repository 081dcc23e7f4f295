// Stand-in for the host: net.minecraft.world.inventory.AbstractContainerMenu: slots, the carried stack and clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> tur;
    private ItemStack tasinan = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> tur, int id) {
        this.tur = tur;
        this.f_38840_ = id;
    }

    public MenuType<?> m_6772_() { return tur; } // getType

    protected Slot m_38897_(Slot s) { // addSlot
        s.f_40219_ = f_38839_.size();
        f_38839_.add(s);
        return s;
    }

    public Slot m_38853_(int i) { return f_38839_.get(i); } // getSlot

    public NonNullList<ItemStack> m_38927_() { // getItems
        NonNullList<ItemStack> l = NonNullList.m_122779_();
        for (Slot s : f_38839_) l.add(s.m_7993_());
        return l;
    }

    public ItemStack m_142621_() { return tasinan; } // getCarried
    public void m_142503_(ItemStack s) { tasinan = s; } // setCarried
    public void m_38946_() {} // broadcastChanges: both sides share the objects here
    public void m_6199_(Container c) { m_38946_(); } // slotsChanged
    public boolean m_6366_(Player p, int dugme) { return false; } // clickMenuButton
    public boolean m_5882_(ItemStack s, Slot yuva) { return true; } // canTakeItemForPickAll

    public abstract ItemStack m_7648_(Player p, int i); // quickMoveStack

    public abstract boolean m_6875_(Player p); // stillValid

    public void m_6877_(Player p) { // removed: the carried stack goes back to the player
        if (!tasinan.m_41619_()) {
            if (!p.m_150109_().m_36054_(tasinan)) p.m_36176_(tasinan, false);
            tasinan = ItemStack.f_41583_;
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess erisim, Player p, Block blok) { // stillValid
        return erisim.m_39299_((l, pos) -> l.m_8055_(pos).m_60713_(blok)
                && p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    protected void m_150411_(Player p, Container c) { // clearContainer
        for (int i = 0; i < c.m_6643_(); i++) {
            ItemStack s = c.m_8016_(i);
            if (!s.m_41619_() && !p.m_150109_().m_36054_(s)) p.m_36176_(s, false);
        }
    }

    protected boolean m_38903_(ItemStack s, int bas, int son, boolean tersten) { // moveItemStackTo
        boolean degisti = false;
        if (s.m_41753_()) {
            for (int k = 0; k < son - bas && !s.m_41619_(); k++) {
                Slot y = f_38839_.get(tersten ? son - 1 - k : bas + k);
                ItemStack v = y.m_7993_();
                if (!v.m_41619_() && ItemStack.m_150942_(s, v)) {
                    int n = Math.min(s.m_41613_(), y.m_5866_(v) - v.m_41613_());
                    if (n > 0) {
                        v.m_41769_(n);
                        s.m_41774_(n);
                        y.m_6654_();
                        degisti = true;
                    }
                }
            }
        }
        // The loop keeps filling later empty slots while items remain, whereas Minecraft fills
        // only the first empty slot that accepts the stack and stops.
        for (int k = 0; k < son - bas && !s.m_41619_(); k++) {
            Slot y = f_38839_.get(tersten ? son - 1 - k : bas + k);
            if (y.m_7993_().m_41619_() && y.m_5857_(s)) {
                y.m_5852_(s.m_41620_(Math.min(s.m_41613_(), y.m_5866_(s))));
                degisti = true;
            }
        }
        return degisti;
    }

    // clicked: a left/right click (PICKUP) or a shift-click (QUICK_MOVE) on slot i; -999 is outside.
    public void m_150399_(int i, int dugme, ClickType tur, Player p) {
        if (tur == ClickType.QUICK_MOVE) {
            if (i < 0 || !f_38839_.get(i).m_8010_(p)) return;
            for (ItemStack k = m_7648_(p, i); !k.m_41619_() && ItemStack.m_41656_(f_38839_.get(i).m_7993_(), k); k = m_7648_(p, i)) {
            }
            return;
        }
        // Only PICKUP and QUICK_MOVE do anything here; SWAP, CLONE, THROW, QUICK_CRAFT and
        // PICKUP_ALL are ignored, unlike Minecraft, which handles each of them, drag-splitting
        // included.
        if (tur != ClickType.PICKUP) return;
        ClickAction tik = dugme == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        if (i == -999) {
            if (!tasinan.m_41619_()) p.m_36176_(tik == ClickAction.PRIMARY ? tasinan : tasinan.m_41620_(1), true);
            if (tik == ClickAction.PRIMARY) tasinan = ItemStack.f_41583_;
            return;
        }
        Slot y = f_38839_.get(i);
        ItemStack s = y.m_7993_(), c = tasinan;
        SlotAccess imlec = new SlotAccess() {
            public ItemStack m_142196_() { return tasinan; }
            public boolean m_142104_(ItemStack x) { tasinan = x; return true; }
        };
        if (c.m_41720_().m_142207_(c, y, tik, p) || s.m_41720_().m_142305_(s, c, y, tik, p, imlec)) return;
        if (s.m_41619_()) {
            if (!c.m_41619_()) tasinan = y.m_150656_(c, tik == ClickAction.PRIMARY ? c.m_41613_() : 1);
        } else if (y.m_8010_(p)) {
            if (c.m_41619_()) {
                int n = tik == ClickAction.PRIMARY ? s.m_41613_() : (s.m_41613_() + 1) / 2;
                y.m_150641_(n, Integer.MAX_VALUE, p).ifPresent(a -> {
                    tasinan = a;
                    y.m_142406_(p, a);
                });
            } else if (y.m_5857_(c)) {
                if (ItemStack.m_150942_(s, c)) tasinan = y.m_150656_(c, tik == ClickAction.PRIMARY ? c.m_41613_() : 1);
                else if (c.m_41613_() <= y.m_5866_(c)) {
                    y.m_5852_(c);
                    tasinan = s;
                }
            } else if (ItemStack.m_150942_(s, c)) {
                ItemStack a = y.m_150647_(s.m_41613_(), c.m_41741_() - c.m_41613_(), p);
                c.m_41769_(a.m_41613_());
            }
        }
        y.m_6654_();
    }
}

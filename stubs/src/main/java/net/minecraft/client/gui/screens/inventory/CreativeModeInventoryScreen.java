// Stand-in for the host: the creative inventory screen: a button per creative tab, the picked tab's items as slots.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistry;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static CreativeModeTab secili; // selectedTab, kept between openings as the game keeps it

    public CreativeModeInventoryScreen(Player p) {
        super(new ItemPickerMenu(), p.m_150109_(), Component.m_237119_());
    }

    /** Every creative tab, each after the tabs it names in withTabsBefore (Forge's sorting), else in registry order. */
    private static List<CreativeModeTab> sekmeler() {
        ForgeRegistry<CreativeModeTab> r = ForgeRegistry.adla(new ResourceLocation("minecraft", "creative_mode_tab"));
        List<CreativeModeTab> l = new ArrayList<>();
        for (CreativeModeTab t : r.getValues()) yerlestir(r, t, l, new ArrayList<>());
        return l;
    }

    private static void yerlestir(ForgeRegistry<CreativeModeTab> r, CreativeModeTab t, List<CreativeModeTab> l, List<CreativeModeTab> yolda) {
        if (t == null || l.contains(t) || yolda.contains(t)) return;
        yolda.add(t);
        for (ResourceLocation o : t.oncekiSekmeler()) yerlestir(r, r.getValue(o), l, yolda);
        l.add(t);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        List<CreativeModeTab> l = sekmeler();
        for (int i = 0; i < l.size(); i++) {
            CreativeModeTab t = l.get(i);
            m_142416_(new AbstractWidget(f_97735_ + i * 29, f_97736_ - 28, 28, 28, t.m_40786_()) {
                @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {}
                @Override public void m_5716_(double mx, double my) { sekmeSec(t); }
            });
        }
        if (secili == null || !l.contains(secili)) secili = l.isEmpty() ? null : l.get(0);
        sekmeSec(secili);
    }

    private void sekmeSec(CreativeModeTab t) { // selectTab
        secili = t;
        f_97732_.doldur(t == null ? List.of() : t.m_261235_());
    }

    @Override protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {}

    @Override
    public boolean m_6375_(double mx, double my, int tus) { // the tab buttons; taking items from the picker is not kept
        for (AbstractWidget w : m_6702_()) {
            if (w.m_6375_(mx, my, tus)) {
                m_7522_(w);
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        if (secili != null) g.m_280614_(f_96547_, secili.m_40786_(), f_97735_ + 8, f_97736_ + 6, 0x404040, false);
        m_280072_(g, mx, my);
    }

    /** The picker: a slot for each item the tab shows (the game shows five rows and scrolls; here they all stand). */
    public static class ItemPickerMenu extends AbstractContainerMenu {
        public final List<ItemStack> f_98639_ = new ArrayList<>(); // items

        ItemPickerMenu() { super(null, 0); }

        void doldur(List<ItemStack> esyalar) {
            f_98639_.clear();
            f_38839_.clear();
            for (ItemStack s : esyalar) {
                int i = f_98639_.size();
                f_98639_.add(s);
                m_38897_(new Slot(null, i, 9 + i % 9 * 18, 18 + i / 9 * 18) {
                    @Override public ItemStack m_7993_() { return f_98639_.get(getSlotIndex()); }
                });
            }
        }

        @Override public ItemStack m_7648_(Player p, int i) { return ItemStack.f_41583_; }

        @Override public boolean m_6875_(Player p) { return true; }
    }
}

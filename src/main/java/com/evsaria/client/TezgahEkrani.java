/*
 * Shows the workbench menu with a scrollable recipe panel to its right. The panel lists recipes
 * for the current level in a 4 × 7 grid and greys out any recipe whose ingredients are short.
 * Hovering over a recipe shows a tooltip of what it needs, with green for amounts on hand and red
 * for shortfalls. A left click sends the recipe's index to the menu as a button click, and the
 * mouse wheel scrolls the grid one row at a time.
 */
package com.evsaria.client;

import com.evsaria.ModRecipes;
import com.evsaria.crafting.TezgahTarifi;
import com.evsaria.menu.TezgahMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class TezgahEkrani extends AbstractContainerScreen<TezgahMenu> {

    private static final ResourceLocation ARKA =
            new ResourceLocation("evsaria", "textures/gui/yildiz_tezgahi.png");

    /**
     * The panel shows 4 columns and 7 visible rows of 18-pixel slots.
     */
    private static final int SUTUN = 4;
    private static final int SATIR = 7;
    private static final int PANEL_GEN = 84;

    /**
     * This is the first visible row. Mouse wheel input can push it out of range, and it is clamped
     * on the next draw.
     */
    private int kaydirma = 0;

    public TezgahEkrani(TezgahMenu menu, Inventory envanter, Component baslik) {
        super(menu, envanter, baslik);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97728_ = 29;
    }

    private List<TezgahTarifi> tarifler() {
        // With no client or level, the list is empty, so the panel shows nothing and clicks match
        // nothing.
        return f_96541_ != null && f_96541_.f_91073_ != null
                ? ModRecipes.tezgahTarifleri(f_96541_.f_91073_) : List.of();
    }

    private int panelX() {
        // The panel sits 2 pixels to the right of the main window.
        return f_97735_ + f_97726_ + 2;
    }

    private int panelY() {
        return f_97736_;
    }

    @Override
    protected void m_7286_(GuiGraphics grafik, float pt, int mx, int my) {
        grafik.m_280218_(ARKA, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics grafik, int mx, int my, float pt) {
        m_280273_(grafik);
        // The background is drawn first and the panel after the menu, so the vanilla item tooltip
        // comes before the recipe tooltip.
        super.m_88315_(grafik, mx, my, pt);
        TezgahTarifi uzerinde = paneliCiz(grafik, mx, my);
        m_280072_(grafik, mx, my);
        if (uzerinde != null) grafik.m_280666_(f_96547_, ipucu(uzerinde), mx, my);
    }

    /** Sağ paneli çizer, fare üzerindeki tarifi döner (yoksa null). */
    private TezgahTarifi paneliCiz(GuiGraphics grafik, int mx, int my) {
        int x0 = panelX();
        int y0 = panelY();
        int yuk = 152;
        McArayuz.panel(grafik, x0, y0, PANEL_GEN, yuk);
        grafik.m_280614_(f_96547_, Component.m_237115_("gui.evsaria.tarifler"),
                x0 + 6, y0 + 5, 0xFF404040, false);

        List<TezgahTarifi> liste = tarifler();
        // This is the number of grid rows, rounded up, minus the visible rows. For example, 30
        // recipes give 8 rows − 7 = 1.
        int maxKaydirma = Math.max(0, (liste.size() + SUTUN - 1) / SUTUN - SATIR);
        kaydirma = Math.max(0, Math.min(kaydirma, maxKaydirma));

        TezgahTarifi uzerinde = null;
        for (int i = 0; i < SUTUN * SATIR; i++) {
            // The scroll adds whole rows. At scroll 1, cell 0 shows recipe 4.
            int no = i + kaydirma * SUTUN;
            if (no >= liste.size()) break;
            TezgahTarifi t = liste.get(no);
            int x = x0 + 6 + (i % SUTUN) * 18;
            int y = y0 + 16 + (i / SUTUN) * 18;
            boolean ustunde = mx >= x && mx < x + 18 && my >= y && my < y + 18;
            boolean yapilabilir = eksikSayisi(t) == 0;

            McArayuz.yuva(grafik, x, y);
            if (ustunde) grafik.m_280509_(x + 1, y + 1, x + 17, y + 17, 0x80FFFFFF);
            grafik.m_280480_(t.sonuc(), x + 1, y + 1);
            grafik.m_280370_(f_96547_, t.sonuc(), x + 1, y + 1);
            // The grey overlay is drawn after the item, so it dims it.
            if (!yapilabilir)
                grafik.m_280509_(x + 1, y + 1, x + 17, y + 17, 0x998B8B8B);

            if (ustunde) uzerinde = t;
        }
        // Kaydırma çubuğu
        if (maxKaydirma > 0) {
            // The scrollbar thumb moves along a 114-pixel track. At the last row, it sits at y0 +
            // 130.
            int cubukY = y0 + 16 + (int) (114 * ((float) kaydirma / maxKaydirma));
            McArayuz.dugme(grafik, x0 + PANEL_GEN - 6, cubukY, 4, 12, false, false);
        }
        return uzerinde;
    }

    /** Tarifin malzemeleri: eşsiz malzeme -> adet. */
    private static Map<Ingredient, Integer> gerekenler(TezgahTarifi t) {
        Map<Ingredient, Integer> m = new LinkedHashMap<>();
        for (Ingredient ing : t.m_7527_()) {
            // Empty ingredients are skipped, so blank recipe slots need nothing.
            if (ing.m_43947_()) continue;
            boolean bulundu = false;
            // Ingredients are merged by comparing their example stacks, so three matching slots
            // become one entry with a count of 3.
            for (Map.Entry<Ingredient, Integer> girdi : m.entrySet()) {
                if (ayni(girdi.getKey(), ing)) {
                    girdi.setValue(girdi.getValue() + 1);
                    bulundu = true;
                    break;
                }
            }
            if (!bulundu) m.put(ing, 1);
        }
        return m;
    }

    /** İki malzemenin aynı örnek eşyaları sırasıyla gösterip göstermediği. */
    private static boolean ayni(Ingredient a, Ingredient b) {
        ItemStack[] xs = a.m_43908_();
        ItemStack[] ys = b.m_43908_();
        // Ingredients with different numbers of example stacks never count as the same.
        if (xs.length != ys.length) return false;
        for (int i = 0; i < xs.length; i++) {
            if (!ItemStack.m_41656_(xs[i], ys[i])) return false;
        }
        return true;
    }

    /** Menünün yuvalarında bu malzemeden kaç tane var (sonuç yuvası hariç). */
    private int eldeki(Ingredient ing) {
        int sayi = 0;
        for (ItemStack esya : f_97732_.m_38927_())
            if (!esya.m_41619_() && ing.test(esya)) sayi += esya.m_41613_();
        // The loop above counted every slot, so anything matching in result slot 0 is subtracted
        // again.
        ItemStack sonucYuvasi = f_97732_.m_38853_(0).m_7993_();
        if (!sonucYuvasi.m_41619_() && ing.test(sonucYuvasi))
            sayi -= sonucYuvasi.m_41613_();
        return sayi;
    }

    private int eksikSayisi(TezgahTarifi t) {
        int eksik = 0;
        for (Map.Entry<Ingredient, Integer> girdi : gerekenler(t).entrySet())
            eksik += Math.max(0, girdi.getValue() - eldeki(girdi.getKey()));
        return eksik;
    }

    private List<Component> ipucu(TezgahTarifi t) {
        List<Component> satirlar = new ArrayList<>();
        satirlar.add(t.sonuc().m_41786_().m_6881_()
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        satirlar.add(Component.m_237115_("gui.evsaria.gerekenler")
                .m_130940_(ChatFormatting.GRAY));
        for (Map.Entry<Ingredient, Integer> girdi : gerekenler(t).entrySet()) {
            ItemStack[] ornekler = girdi.getKey().m_43908_();
            // The first example stack names the ingredient. If there are no examples, "?" is
            // shown.
            Component ad = ornekler.length > 0 ? ornekler[0].m_41786_()
                    : Component.m_237113_("?");
            boolean yeter = eldeki(girdi.getKey()) >= girdi.getValue();
            satirlar.add(Component.m_237113_(" " + girdi.getValue() + "x ")
                    .m_7220_(ad)
                    .m_130940_(yeter ? ChatFormatting.GREEN : ChatFormatting.RED));
        }
        satirlar.add(Component.m_237115_("gui.evsaria.tikla_yerlestir")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        return satirlar;
    }

    @Override
    public boolean m_6375_(double mx, double my, int tus) {
        int x0 = panelX() + 6;
        int y0 = panelY() + 16;
        if (tus == 0 && mx >= x0 && mx < x0 + SUTUN * 18 && my >= y0 && my < y0 + SATIR * 18) {
            // This maps the click to a cell and then to a recipe index. Column 2 of row 1 at
            // scroll 1 gives 2 + 4 + 4 = 10.
            int i = (int) ((mx - x0) / 18) + (int) ((my - y0) / 18) * SUTUN + kaydirma * SUTUN;
            if (i < tarifler().size() && f_96541_ != null && f_96541_.f_91072_ != null) {
                // The recipe index is sent as the button id for this menu's container id.
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, i);
                f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(
                        SoundEvents.f_12490_, 1.0f));
                return true;
            }
        }
        return super.m_6375_(mx, my, tus);
    }

    @Override
    public boolean m_6050_(double mx, double my, double miktar) {
        // Only the panel's horizontal bounds are checked before the panel takes the scroll.
        if (mx >= panelX() && mx < panelX() + PANEL_GEN) {
            // Each wheel step moves one row, and a positive amount scrolls up.
            kaydirma -= (int) Math.signum(miktar);
            return true;
        }
        return super.m_6050_(mx, my, miktar);
    }
}

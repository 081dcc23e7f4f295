/*
 * Serves a crafting menu with a 3x3 grid and one result slot, matching only recipes of
 * ModRecipes.TEZGAH_TURU. Any change to the grid reaches m_6199_. It looks up the first matching
 * recipe and writes its output into index 0 of sonuc, or the empty stack when nothing matches.
 * Menu slot indices are fixed: 0 is the result, 1–9 the grid, 10–36 the main inventory and 37–45
 * the hotbar, and m_7648_ routes stacks by these ranges. Taking from the result goes through
 * TezgahSonucSlotu, which shares the same grid.
 */
package com.evsaria.menu;

import com.evsaria.ModBlocks;
import com.evsaria.ModMenus;
import com.evsaria.ModRecipes;
import com.evsaria.crafting.TezgahTarifi;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/** Yıldız Tezgâhı kap menüsü: tezgâh tarifleri tek 3x3 ızgarada üretilir. */
public class TezgahMenu extends AbstractContainerMenu {

    /**
     * Holds 9 stacks indexed x + y * 3. TezgahSonucSlotu consumes from it when a result is taken.
     */
    private final TransientCraftingContainer izgara = new TransientCraftingContainer(this, 3, 3);
    /**
     * Only index 0 is used, both as the result slot's backing container and as the target of
     * sonucuGuncelle.
     */
    private final ResultContainer sonuc = new ResultContainer();
    private final ContainerLevelAccess erisim;
    private final Player oyuncu;

    public TezgahMenu(int id, Inventory envanter) {
        this(id, envanter, ContainerLevelAccess.f_39287_);
    }

    public TezgahMenu(int id, Inventory envanter, ContainerLevelAccess erisim) {
        super(ModMenus.TEZGAH.get(), id);
        this.erisim = erisim;
        this.oyuncu = envanter.f_35978_;

        // 0: sonuç yuvası
        m_38897_(new TezgahSonucSlotu(envanter.f_35978_, this.izgara, this.sonuc, 0, 124, 35));
        // 1-9: 3x3 ızgara
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                // Grid index x + y * 3 runs row by row, so menu slots 1–9 map to grid indices 0–8.
                // Slots are spaced 18 units apart.
                m_38897_(new Slot(this.izgara, x + y * 3, 30 + x * 18, 17 + y * 18));
            }
        }
        // Oyuncu envanteri
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                // Inventory indices 9–35 become menu slots 10–36. For example, y = 1, x = 0 gives
                // inventory index 18 as menu slot 19.
                m_38897_(new Slot(envanter, x + y * 9 + 9, 8 + x * 18, 84 + y * 18));
            }
        }
        for (int x = 0; x < 9; x++) {
            // Inventory indices 0–8 become menu slots 37–45, in a row below the other three.
            m_38897_(new Slot(envanter, x, 8 + x * 18, 142));
        }
    }

    public Container izgara() {
        return this.izgara;
    }

    @Override public void m_6199_(Container container) {
        // Whichever container changed, the whole result is recomputed from the grid.
        erisim.m_39292_((level, pos) -> sonucuGuncelle(level));
    }

    private void sonucuGuncelle(Level level) {
        // Returns early while level.f_46443_ is true, leaving sonuc unchanged.
        if (level.f_46443_) {
            return;
        }
        Optional<TezgahTarifi> tarif = level.m_7465_()
                .m_44015_(ModRecipes.TEZGAH_TURU.get(), this.izgara, level);
        // The recipe found by m_44015_ assembles its output from the current grid. With no match
        // the slot is set to the empty stack, so an old output never stays behind.
        this.sonuc.m_6836_(0, tarif.map(t -> t.m_5874_(this.izgara, level.m_9598_()))
                .orElse(ItemStack.f_41583_));
        m_38946_();
    }

    /**
     * İstemciden gelen tarif seçimi: ızgarayı boşaltıp tarifin malzeme
     * dizilişini oyuncunun envanterinden birer eşya çekerek ızgaraya yerleştirir.
     * Bulunamayan malzemenin yeri boş kalır; ızgaradan çıkan ve envantere
     * sığmayan eşyalar oyuncunun önüne atılır.
     */
    @Override
    public boolean m_6366_(Player player, int tarifNo) {
        List<TezgahTarifi> tarifler = ModRecipes.tezgahTarifleri(player.m_9236_());
        // Any value outside 0 to size - 1, negatives included, is rejected with false before the
        // grid is touched.
        if (tarifNo < 0 || tarifNo >= tarifler.size()) {
            return false;
        }
        TezgahTarifi t = tarifler.get(tarifNo);
        // Izgarayı önce boşalt (içindeki malzemeyi iade et).
        for (int i = 0; i < 9; i++) {
            // Each removed stack goes to m_36054_ first, and is passed to m_36176_ only if that
            // returns false.
            ItemStack s = this.izgara.m_8016_(i);
            if (!s.m_41619_() && !player.m_150109_().m_36054_(s)) {
                player.m_36176_(s, false);
            }
        }
        // The recipe is laid out from the grid's top-left corner. Its index x + y * en differs
        // from the grid index x + y * 3: in a 2-wide recipe, ingredient 3 (x 1, y 1) lands in grid
        // slot 4.
        for (int y = 0; y < t.boy(); y++) {
            for (int x = 0; x < t.en(); x++) {
                Ingredient m = t.m_7527_().get(x + y * t.en());
                if (m.m_43947_()) {
                    continue;
                }
                // Each cell takes exactly one item, and the search starts over for every cell. A
                // repeated ingredient can therefore draw several items from the same inventory
                // stack, and a cell with no match stays empty.
                int yuva = bul(player.m_150109_(), m);
                if (yuva >= 0) {
                    this.izgara.m_6836_(x + y * 3,
                            player.m_150109_().m_7407_(yuva, 1));
                }
            }
        }
        // Recomputes the result at once, because the grid was filled directly.
        m_6199_(this.izgara);
        return true;
    }

    private static int bul(Inventory inventory, Ingredient ingredient) {
        // Ana envanterde malzemeye uyan ilk dolu yuvayı döndürür; yoksa -1.
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack s = inventory.f_35974_.get(i);
            if (!s.m_41619_() && ingredient.test(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a copy of the stack as it was before the move, or the empty stack when a move fails
     * or nothing moves. Routing: the result (0) goes to 10–45. Main inventory (10–36) goes to the
     * grid, or else the hotbar. Hotbar (37–45) goes to the grid, or else the main inventory. Grid
     * slots 1–9 go to 10–45.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack sonucKopya = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot.m_6657_()) {
            ItemStack yigin = slot.m_7993_();
            sonucKopya = yigin.m_41777_();
            if (index == 0) {
                // Runs on the full result stack before it is moved, and only inside the level
                // access callback.
                erisim.m_39292_((level, pos) -> yigin.m_41720_().m_7836_(yigin, level, player));
                if (!m_38903_(yigin, 10, 46, true)) {
                    return ItemStack.f_41583_;
                }
                slot.m_40234_(yigin, sonucKopya);
            } else if (index >= 10 && index < 46) {
                if (!m_38903_(yigin, 1, 10, false)) {
                    if (index < 37) {
                        if (!m_38903_(yigin, 37, 46, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!m_38903_(yigin, 10, 37, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else if (!m_38903_(yigin, 10, 46, false)) {
                return ItemStack.f_41583_;
            }
            if (yigin.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            // An unchanged count means nothing moved. Returning empty here also skips the grid
            // consumption done by m_142406_.
            if (yigin.m_41613_() == sonucKopya.m_41613_()) {
                return ItemStack.f_41583_;
            }
            // For slot 0 this is TezgahSonucSlotu.m_142406_, which uses up one set of grid
            // ingredients.
            slot.m_142406_(player, yigin);
            if (index == 0) {
                // Any part of the result that did not fit is dropped, since its ingredients have
                // already been taken from the grid.
                player.m_36176_(yigin, false);
            }
        }
        return sonucKopya;
    }

    @Override public boolean m_5882_(ItemStack stack, Slot slot) {
        // Returns false for any slot backed by sonuc; otherwise the superclass decides.
        return slot.f_40218_ != this.sonuc && super.m_5882_(stack, slot);
    }

    @Override public void m_6877_(Player player) {
        super.m_6877_(player);
        // After the superclass handling, the grid is passed to m_150411_ for this player through
        // the level access.
        erisim.m_39292_((level, pos) -> m_150411_(player, this.izgara));
    }

    @Override public boolean m_6875_(Player player) {
        // Checks through m_38889_ against the block ModBlocks.YILDIZ_TEZGAHI.
        return m_38889_(erisim, player, ModBlocks.YILDIZ_TEZGAHI.get());
    }
}

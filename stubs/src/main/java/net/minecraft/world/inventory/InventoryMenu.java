// Stand-in for the host: net.minecraft.world.inventory.InventoryMenu, the player's own screen:
// result 0, 2x2 grid 1-4, armour 5-8 (head first), inventory 9-35, hotbar 36-44, off hand 45.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class InventoryMenu extends RecipeBookMenu<CraftingContainer> {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png"); // BLOCK_ATLAS
    private static final EquipmentSlot[] ZIRH = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private final TransientCraftingContainer izgara = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer sonuc = new ResultContainer();
    private final Player sahip;

    /**
     * The active flag is ignored here, while the game's menu stores it.
     */
    public InventoryMenu(Inventory envanter, boolean aktif, Player sahip) {
        super(null, 0);
        this.sahip = sahip;
        m_38897_(new Slot(sonuc, 0, 154, 28) {
            @Override public boolean m_5857_(ItemStack s) { return false; }

            // Only one item is taken from each grid slot. The game's result slot also leaves each
            // recipe's remaining items in the grid.
            @Override public void m_142406_(Player p, ItemStack s) {
                for (int i = 0; i < izgara.m_6643_(); i++) izgara.m_7407_(i, 1);
                super.m_142406_(p, s);
            }
        });
        for (int i = 0; i < 4; i++) m_38897_(new Slot(izgara, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) {
            EquipmentSlot yer = ZIRH[i];
            // Pieces with Curse of Binding can still be taken off here. The game forbids that
            // outside creative mode.
            m_38897_(new Slot(envanter, 39 - i, 8, 8 + i * 18) {
                @Override public int m_6641_() { return 1; }
                @Override public boolean m_5857_(ItemStack s) { return yuva(s) == yer; }
            });
        }
        for (int i = 0; i < 27; i++) m_38897_(new Slot(envanter, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(envanter, i, 8 + i * 18, 142));
        m_38897_(new Slot(envanter, 40, 77, 62));
    }

    private static EquipmentSlot yuva(ItemStack s) { // the stack's own slot, else the Equipable one
        EquipmentSlot y = s.getEquipmentSlot();
        return y != null ? y : s.m_41720_() instanceof Equipable e ? e.m_40402_() : null;
    }

    @Override
    public void m_6199_(net.minecraft.world.Container c) { // the 2x2 grid crafts through the loaded recipes
        if (c != izgara || sahip == null) return;
        sonuc.m_6836_(0, sahip.m_9236_().m_7465_().m_44015_(RecipeType.f_44107_, izgara, sahip.m_9236_())
                .map(r -> r.m_5874_(izgara, sahip.m_9236_().m_9598_())).orElse(ItemStack.f_41583_));
    }

    @Override
    public ItemStack m_7648_(Player p, int i) { // quickMoveStack
        Slot y = f_38839_.get(i);
        if (!y.m_6657_()) return ItemStack.f_41583_;
        ItemStack s = y.m_7993_(), kopya = s.m_41777_();
        EquipmentSlot yer = yuva(s);
        boolean tasindi;
        // Unlike the game, nothing is ever moved to an empty off-hand slot 45.
        if (i <= 8) tasindi = m_38903_(s, 9, 45, i == 0);
        else if (yer != null && yer.m_20743_() == EquipmentSlot.Type.ARMOR && !f_38839_.get(8 - yer.m_20749_()).m_6657_()) tasindi = m_38903_(s, 8 - yer.m_20749_(), 9 - yer.m_20749_(), false);
        else if (i < 36) tasindi = m_38903_(s, 36, 45, false);
        else tasindi = m_38903_(s, 9, 36, false);
        if (!tasindi) return ItemStack.f_41583_;
        if (i == 0) y.m_142406_(p, kopya);
        if (s.m_41619_()) y.m_5852_(ItemStack.f_41583_);
        else y.m_6654_();
        return kopya;
    }

    @Override public boolean m_6875_(Player p) { return true; }

    @Override
    public void m_6877_(Player p) {
        super.m_6877_(p);
        sonuc.m_6211_();
        m_150411_(p, izgara);
    }
}

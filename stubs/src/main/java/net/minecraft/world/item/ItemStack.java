// Stand-in for the host: net.minecraft.world.item.ItemStack, an item with a count, damage and a tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0); // EMPTY
    private final Item esya;
    private int sayi;
    private CompoundTag etiket;

    public ItemStack(ItemLike esya) { this(esya, 1); }

    public ItemStack(ItemLike esya, int sayi) {
        this.esya = esya == null ? null : esya.m_5456_();
        this.sayi = sayi;
    }

    public ItemStack(ItemLike esya, int sayi, CompoundTag etiket) {
        this(esya, sayi);
        this.etiket = etiket;
    }

    /**
     * Unlike the game, which returns the empty stack when reading throws, an error here
     * propagates, and no capability data is read.
     */
    public static ItemStack m_41712_(CompoundTag t) { // of: reads what save wrote
        Item i = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(t.m_128461_("id")));
        if (i == null) return f_41583_;
        ItemStack s = new ItemStack(i, t.m_128445_("Count"));
        if (t.m_128425_("tag", 10)) s.etiket = t.m_128469_("tag").m_6426_();
        return s;
    }

    public CompoundTag m_41739_(CompoundTag t) { // save
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        t.m_128344_("Count", (byte) sayi);
        if (etiket != null) t.m_128365_("tag", etiket.m_6426_());
        return t;
    }

    public boolean m_41619_() { return esya == null || esya == Items.f_41852_ || sayi <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : esya; } // getItem
    public boolean m_150930_(Item i) { return m_41720_() == i; } // is
    public boolean m_204117_(TagKey<Item> t) { return t.icerir(m_41720_()); } // is(tag)
    public int m_41613_() { return m_41619_() ? 0 : sayi; } // getCount
    public void m_41764_(int n) { if (this != f_41583_) sayi = n; } // setCount
    public void m_41769_(int n) { m_41764_(sayi + n); } // grow
    public void m_41774_(int n) { m_41764_(sayi - n); } // shrink
    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); } // isStackable

    public ItemStack m_41620_(int n) { // split
        int k = Math.min(n, m_41613_());
        ItemStack s = m_255036_(k);
        m_41774_(k);
        return s;
    }

    public ItemStack m_41777_() { return m_255036_(m_41613_()); } // copy

    public ItemStack m_255036_(int n) { // copyWithCount
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(esya, n);
        if (etiket != null) s.etiket = etiket.m_6426_();
        return s;
    }

    public boolean m_41782_() { return etiket != null && !etiket.m_128456_(); } // hasTag
    public CompoundTag m_41783_() { return etiket; } // getTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (etiket == null) etiket = new CompoundTag();
        return etiket;
    }

    public void m_41751_(CompoundTag t) { if (this != f_41583_) etiket = t; } // setTag

    public CompoundTag m_41698_(String a) { // getOrCreateTagElement
        if (!m_41784_().m_128425_(a, 10)) etiket.m_128365_(a, new CompoundTag());
        return etiket.m_128469_(a);
    }

    public CompoundTag m_41737_(String a) { return etiket != null && etiket.m_128425_(a, 10) ? etiket.m_128469_(a) : null; } // getTagElement
    public void m_41749_(String a) { if (etiket != null) etiket.m_128473_(a); } // removeTagKey

    // Damage lives in the tag as "Damage", as in the game.
    public boolean m_41763_() { return !m_41619_() && esya.m_41465_() && (etiket == null || !etiket.m_128471_("Unbreakable")); } // isDamageableItem
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; } // isDamaged
    public int m_41773_() { return etiket == null ? 0 : etiket.m_128451_("Damage"); } // getDamageValue
    public void m_41721_(int h) { m_41784_().m_128405_("Damage", Math.max(0, h)); } // setDamageValue
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage

    /**
     * Unlike the game, damage is applied on the client too and to creative players as well, and it
     * is never lowered by Unbreaking.
     */
    public <T extends LivingEntity> void m_41622_(int n, T sahip, Consumer<T> kirilinca) { // hurtAndBreak
        if (!m_41763_() || n <= 0) return;
        m_41721_(m_41773_() + n);
        if (m_41773_() >= m_41776_()) {
            kirilinca.accept(sahip);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); } // isSameItem

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return m_41656_(a, b) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.etiket, b.etiket));
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) { // matches: same item, count and tag
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public Component m_41786_() { // getHoverName
        CompoundTag g = m_41737_("display");
        if (g != null && g.m_128425_("Name", 8)) {
            try {
                // A null parse result is returned as is here; the game drops the name and falls
                // back to the item's own name.
                return Component.Serializer.m_130701_(g.m_128461_("Name"));
            } catch (RuntimeException e) {
                g.m_128473_("Name");
            }
        }
        return m_41720_().m_7626_(this);
    }

    public ItemStack m_41714_(Component ad) { // setHoverName
        if (ad == null) m_41787_();
        else m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(ad));
        return this;
    }

    /**
     * Unlike the game, a display element or tag left empty by the removal stays in place.
     */
    public void m_41787_() { if (m_41737_("display") != null) m_41737_("display").m_128473_("Name"); } // resetHoverName
    public boolean m_41788_() { return m_41737_("display") != null && m_41737_("display").m_128425_("Name", 8); } // hasCustomHoverName

    public Rarity m_41791_() { return m_41720_().m_41460_(this); } // getRarity
    public boolean m_41790_() { return m_41720_().m_5812_(this); } // hasFoil
    public UseAnim m_41780_() { return m_41720_().m_6164_(this); } // getUseAnimation
    public int m_41779_() { return m_41720_().m_8105_(this); } // getUseDuration

    public ListTag m_41785_() { return etiket == null ? new ListTag() : etiket.m_128437_("Enchantments", 10); } // getEnchantmentTags
    public boolean m_41793_() { return !m_41785_().isEmpty(); } // isEnchanted

    public InteractionResultHolder<ItemStack> m_41682_(Level l, Player p, InteractionHand el) { return m_41720_().m_7203_(l, p, el); } // use
    public ItemStack m_41671_(Level l, LivingEntity e) { return m_41720_().m_5922_(this, l, e); } // finishUsingItem
    public void m_41674_(Level l, LivingEntity e, int kalan) { m_41720_().m_5551_(this, l, e, kalan); } // releaseUsing
    public void m_41666_(Level l, Entity e, int yuva, boolean secili) { m_41720_().m_6883_(this, l, e, yuva, secili); } // inventoryTick
    /**
     * The count is ignored and no crafting statistic is awarded, unlike the game.
     */
    public void m_41678_(Level l, Player p, int n) { m_41720_().m_7836_(this, l, p); } // onCraftedBy

    /**
     * Only the uncoloured name, the item's own lines and the tooltip event are used; the game also
     * colours the name by rarity and adds enchantment and attribute lines among others.
     */
    public List<Component> m_41651_(Player p, TooltipFlag bayrak) { // getTooltipLines
        List<Component> l = new ArrayList<>();
        MutableComponent ad = Component.m_237119_().m_7220_(m_41786_());
        l.add(ad);
        m_41720_().m_7373_(this, p == null ? null : p.m_9236_(), l, bayrak);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, p, l));
        return l;
    }

    // Forge additions (IForgeItemStack)
    public EquipmentSlot getEquipmentSlot() { return m_41720_().getEquipmentSlot(this); }
    public FoodProperties getFoodProperties(LivingEntity e) { return m_41720_().getFoodProperties(this, e); }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot yuva) { return m_41720_().getAttributeModifiers(yuva, this); }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}

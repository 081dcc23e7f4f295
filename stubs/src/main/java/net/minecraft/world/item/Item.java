// Stand-in for the host: net.minecraft.world.item.Item, an item kind with its properties and use hooks.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    protected static final java.util.UUID f_41374_ = java.util.UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // BASE_ATTACK_DAMAGE_UUID
    protected static final java.util.UUID f_41375_ = java.util.UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // BASE_ATTACK_SPEED_UUID
    static {
        Items.yukle(); // the vanilla items register before any other, as in the game
    }

    private final int azamiYigin, azamiHasar;
    private final Rarity nadirlik;
    private final boolean atesDayanikli;
    private final FoodProperties yemek;
    private String tanimId;

    public Item(Properties p) {
        this.azamiYigin = p.azamiYigin;
        this.azamiHasar = p.azamiHasar;
        this.nadirlik = p.nadirlik;
        this.atesDayanikli = p.atesDayanikli;
        this.yemek = p.yemek;
    }

    public Item m_5456_() { return this; } // asItem
    public int m_41459_() { return azamiYigin; } // getMaxStackSize
    public int m_41462_() { return azamiHasar; } // getMaxDamage
    public boolean m_41465_() { return azamiHasar > 0; } // canBeDepleted
    public boolean m_41472_() { return yemek != null; } // isEdible
    public FoodProperties m_41473_() { return yemek; } // getFoodProperties
    public boolean m_41475_() { return atesDayanikli; } // isFireResistant

    public Rarity m_41460_(ItemStack s) { // getRarity: enchanted stacks shine one step higher
        if (!s.m_41793_()) return nadirlik;
        return nadirlik == Rarity.EPIC ? Rarity.EPIC : nadirlik == Rarity.RARE ? Rarity.EPIC : Rarity.RARE;
    }

    public String m_5524_() { // getDescriptionId: "item.<ns>.<path>"
        if (tanimId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            if (id == null) return "item.unregistered";
            tanimId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return tanimId;
    }

    public String m_5671_(ItemStack s) { return m_5524_(); } // getDescriptionId(stack)
    public Component m_7626_(ItemStack s) { return Component.m_237115_(m_5671_(s)); } // getName

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) { // use
        ItemStack s = p.m_21120_(el);
        // Eating starts even when the player can't eat. The game checks hunger first and fails the
        // use.
        if (yemek == null) return InteractionResultHolder.m_19098_(s);
        p.m_6672_(el);
        return InteractionResultHolder.m_19096_(s);
    }

    public ItemStack m_5922_(ItemStack s, Level level, LivingEntity e) { // finishUsingItem
        return yemek != null ? e.m_5584_(level, s) : s;
    }

    public InteractionResult m_6225_(UseOnContext c) { return InteractionResult.PASS; } // useOn
    public void m_6883_(ItemStack s, Level level, Entity sahip, int yuva, boolean secili) {} // inventoryTick
    public void m_7836_(ItemStack s, Level level, Player p) {} // onCraftedBy
    public boolean m_7579_(ItemStack s, LivingEntity hedef, LivingEntity vuran) { return false; } // hurtEnemy
    public UseAnim m_6164_(ItemStack s) { return yemek != null ? UseAnim.EAT : UseAnim.NONE; } // getUseAnimation
    /**
     * Fast foods take 32 ticks here, where the game gives them 16.
     */
    public int m_8105_(ItemStack s) { return yemek != null ? 32 : 0; } // getUseDuration
    public void m_5551_(ItemStack s, Level level, LivingEntity e, int kalan) {} // releaseUsing
    public void m_5929_(Level level, LivingEntity e, ItemStack s, int kalan) {} // onUseTick
    public boolean m_6832_(ItemStack s, ItemStack malzeme) { return false; } // isValidRepairItem
    public boolean m_5812_(ItemStack s) { return s.m_41793_(); } // isFoil
    public void m_7373_(ItemStack s, Level level, List<Component> satirlar, TooltipFlag bayrak) {} // appendHoverText
    public boolean m_142207_(ItemStack s, Slot yuva, ClickAction tik, Player p) { return false; } // overrideStackedOnOther
    public boolean m_142305_(ItemStack s, ItemStack diger, Slot yuva, ClickAction tik, Player p, SlotAccess imlec) { return false; } // overrideOtherStackedOnMe

    public boolean m_142522_(ItemStack s) { return s.m_41768_(); } // isBarVisible
    public int m_142158_(ItemStack s) { return Math.round(13.0F - s.m_41773_() * 13.0F / Math.max(1, s.m_41776_())); } // getBarWidth

    /**
     * This is a straight red-green blend: at half wear it gives 0x7F7F00, where the game's
     * hue-based colour gives 0xFFFF00.
     */
    public int m_142159_(ItemStack s) { // getBarColor: green when whole, red when worn
        float f = Math.max(0.0F, (s.m_41776_() - (float) s.m_41773_()) / Math.max(1, s.m_41776_()));
        return (int) (255 * (1 - f)) << 16 | (int) (255 * f) << 8;
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot yuva) { return ImmutableMultimap.of(); } // getDefaultAttributeModifiers

    // Forge additions (IForgeItem)
    public void initializeClient(Consumer<IClientItemExtensions> tuketici) {}
    public boolean hasCustomEntity(ItemStack s) { return false; }
    public Entity createEntity(Level level, Entity eski, ItemStack s) { return null; }
    public boolean onEntityItemUpdate(ItemStack s, ItemEntity varlik) { return false; }
    public boolean onDroppedByPlayer(ItemStack s, Player p) { return true; }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot yuva, ItemStack s) { return m_7167_(yuva); }
    public String getArmorTexture(ItemStack s, Entity e, EquipmentSlot yuva, String tur) { return null; }
    public EquipmentSlot getEquipmentSlot(ItemStack s) { return null; }
    public FoodProperties getFoodProperties(ItemStack s, LivingEntity e) { return m_41473_(); }
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean yuvaDegisti) { return yuvaDegisti || !ItemStack.m_41728_(eski, yeni); }
    public boolean shouldCauseBlockBreakReset(ItemStack eski, ItemStack yeni) { return !ItemStack.m_41728_(eski, yeni); }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int azamiYigin = 64, azamiHasar;
        Rarity nadirlik = Rarity.COMMON;
        boolean atesDayanikli;
        FoodProperties yemek;

        /**
         * There is no check against durability here. The game throws when a durability is already
         * set.
         */
        public Properties m_41487_(int n) { azamiYigin = n; return this; } // stacksTo
        public Properties m_41503_(int n) { azamiHasar = n; azamiYigin = 1; return this; } // durability
        public Properties m_41499_(int n) { return azamiHasar == 0 ? m_41503_(n) : this; } // defaultDurability
        public Properties m_41497_(Rarity r) { nadirlik = r; return this; } // rarity
        public Properties m_41486_() { atesDayanikli = true; return this; } // fireResistant
        public Properties m_41489_(FoodProperties f) { yemek = f; return this; } // food
    }
}

/*
 * Chest-slot armor whose attribute modifiers depend on whether GelgitZirhi reports the stack as
 * open. The open set gives 16 armor, 8 toughness and 0.2 knockback resistance; the closed set
 * gives 2 armor only. Both sets are built lazily on the first chest-slot request and reused for
 * every stack. The armor texture depends on the transformation progress, and client rendering goes
 * through ZirhIstemci.
 */
package com.evsaria.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.evsaria.GelgitZirhi;
import com.evsaria.client.ZirhIstemci;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Gelgit Eldivenleri: göğüs slotuna giyilir. Açıkken tam zırh değerleri,
 * kapalıyken yalnız küçük bir zırh verir.
 */
public class GelgitEldivenItem extends ArmorItem {

    /** Gelgit eldiveninin sabit değiştirici kimliği. */
    private static final UUID ID =
        UUID.fromString("3a9e61d4-7b25-4c0f-a1e8-52c7d40b9f61");

    public GelgitEldivenItem(ArmorMaterial material, Item.Properties properties) {
        // Fixed to the chestplate type, so the modifiers below apply in the chest slot.
        super(material, ArmorItem.Type.CHESTPLATE, properties);
    }

    /** Açık ve kapalı hâlin özellikleri; ilk istekte bir kez kurulur. */
    private static volatile Multimap<Attribute, AttributeModifier> ACIK;
    /**
     * Shared by all stacks, like ACIK.
     */
    private static volatile Multimap<Attribute, AttributeModifier> KAPALI;

    /**
     * Every modifier shares the fixed ID and uses the ADDITION operation, so values are added
     * flat.
     */
    private static Multimap<Attribute, AttributeModifier> oz(double zirh, double sertlik,
                                                             double geri) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        AttributeModifier.Operation op = AttributeModifier.Operation.ADDITION;
        b.put(Attributes.f_22284_, new AttributeModifier(ID, "Kostum", zirh, op));
        b.put(Attributes.f_22285_, new AttributeModifier(ID, "Kostum", sertlik, op));
        // Geri tepme direnci yalnız verilmişse eklenir.
        if (geri > 0.0D) {
            b.put(Attributes.f_22278_, new AttributeModifier(ID, "Kostum", geri, op));
        }
        return b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            EquipmentSlot slot, ItemStack stack) {
        // Other slots fall back to ArmorItem's behaviour.
        if (slot != EquipmentSlot.CHEST) return super.getAttributeModifiers(slot, stack);
        // Both maps are assigned together, ACIK last, so checking ACIK alone is enough.
        if (ACIK == null) {
            KAPALI = oz(2.0D, 0.0D, 0.0D);
            // The closed set passes 0 knockback resistance, so oz leaves that attribute out,
            // giving 2 armor and 0 toughness; the open set gives 16, 8 and 0.2.
            ACIK = oz(16.0D, 8.0D, 0.2D);
        }
        // The state is read from the stack on each call, so the same two shared maps serve every
        // stack.
        return GelgitZirhi.acikMi(stack) ? ACIK : KAPALI;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity e, EquipmentSlot slot, String tur) {
        // Katman türü yoksa ve dönüşüm ilerlemesi sıfırsa kostüm dokusu, aksi halde boş doku.
        if (tur == null && e != null
            && GelgitZirhi.ilerleme(stack, e.m_9236_().m_46467_(), 0.0F) <= 0.0F) {
            // Progress is evaluated at the entity world's current game time with a partial tick of
            // 0.
            return "evsaria:textures/models/armor/gelgit/kostum_0.png";
        }
        // Any named layer, a null entity or progress above zero gets the empty texture.
        return "evsaria:textures/models/armor/bos.png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Client rendering for this armor is supplied by ZirhIstemci under the name
        // gelgit_eldivenleri.
        consumer.accept(new ZirhIstemci("gelgit_eldivenleri"));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // Added before the armor's own lines, so it appears above them.
        tooltip.add(Component.m_237115_("tooltip.evsaria.gelgit_eldivenleri")
                .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}

/*
 * Armor item whose chestplate reads an energy value, an on/off flag and a mark level from
 * com.evsaria.MucitZirhi and turns them into attribute modifiers, a bar value and tooltip lines.
 * Every other piece defers to ArmorItem for attributes, texture and bar, and only gains one extra
 * tooltip line. getAttributeModifiers builds six immutable modifier maps once into shared static
 * fields, then on each call picks one of them by state and mark. Each mark map starts from the
 * base built by oz and adds mark-specific modifiers on top. gogusMu is the switch each override
 * checks before choosing chestplate or default behaviour.
 */
package com.evsaria.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Mucit Zırhı. Göğüslük dinamo (enerji) taşır;
 * diğer parçalar normal zırh olarak kalır.
 */
public class MucitZirhItem extends ArmorItem {

    public MucitZirhItem(ArmorMaterial malzeme, Type tip, Properties properties) {
        super(malzeme, tip, properties);
    }

    /**
     * Compares the result of m_266204_ with Type.CHESTPLATE. Every override below checks this
     * first, so changing it moves a piece between chestplate handling and the ArmorItem defaults.
     */
    private boolean gogusMu() {
        return m_266204_() == Type.CHESTPLATE;
    }

    /**
     * Every modifier that oz creates carries this UUID, so the base part of whichever map is
     * returned always has the same identity.
     */
    private static final java.util.UUID GOGUS_UUID = java.util.UUID.fromString("5d0f7c9e-2a41-4b8e-9c3a-7e1d2f6b8a10");
    /**
     * Built lazily on the first chestplate lookup, then shared by every stack and every later
     * call. volatile makes a map assigned on one thread visible to others, and each map is
     * immutable once built.
     */
    private static volatile com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> ACIK_OZ, KAPALI_OZ, MARK2_OZ, MARK3_OZ, MARK4_OZ, MARK5_OZ;

    /**
     * f_22284_ gets zirh and f_22285_ gets sertlik, both as ADDITION, even when the value is 0.
     * f_22278_ is added only when geri is above zero, so oz(2.0, 0.0, 0.0) yields a two-entry map
     * and oz(20.0, 12.0, 0.40) a three-entry one.
     */
    private static com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> oz(double zirh, double sertlik, double geri) {
        com.google.common.collect.ImmutableMultimap.Builder<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> b = com.google.common.collect.ImmutableMultimap.builder();
        var op = net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION;
        b.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(GOGUS_UUID, "Kostum", zirh, op));
        b.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(GOGUS_UUID, "Kostum", sertlik, op));
        if (geri > 0) b.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22278_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(GOGUS_UUID, "Kostum", geri, op));
        return b.build();
    }

    /** Göğüslükte özellikler açık/kapalı duruma ve mark seviyesine göre değişir. */
    @Override
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> getAttributeModifiers(EquipmentSlot slot, net.minecraft.world.item.ItemStack stack) {
        // Only the chestplate queried for the CHEST slot gets the custom maps. Another piece, or
        // the chestplate asked about any other slot, gets the ArmorItem result.
        if (!gogusMu() || slot != EquipmentSlot.CHEST) return super.getAttributeModifiers(slot, stack);
        // ACIK_OZ and KAPALI_OZ are only ever assigned together here, ACIK_OZ last, so checking it
        // is enough.
        if (ACIK_OZ == null) {
            // The closed map holds only the base values 2.0 and 0.0 with no geri entry, and it is
            // used whatever the mark.
            KAPALI_OZ = oz(2.0, 0.0, 0.0);
            ACIK_OZ = oz(20.0, 12.0, 0.40);
        }
        // Mark II: saldırı hasarı ve saldırı hızı.
        if (MARK2_OZ == null) {
            var b = com.google.common.collect.ImmutableMultimap.<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier>builder();
            // putAll copies the base entries first, so the finished map holds the GOGUS_UUID
            // entries plus the Mark II entries. Mark II alone uses MARK2_UUID, while marks III to
            // V share MARK_UUID.
            b.putAll(oz(18.0, 12.0, 0.75));
            var op = net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION;
            b.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK2_UUID, "Mark II", 3.0, op));
            b.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22283_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK2_UUID, "Mark II", 0.8, op));
            MARK2_OZ = b.build();
        }
        // MARK3_OZ, MARK4_OZ and MARK5_OZ are assigned together in this block, MARK5_OZ last, so
        // one null check guards all three.
        if (MARK5_OZ == null) {
            var op = net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION;
            // Mark III: yüzme hızı.
            var b3 = com.google.common.collect.ImmutableMultimap.<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier>builder();
            // Each later mark starts from its own oz base instead of building on the previous
            // mark's map, so the modifiers of different marks never stack.
            b3.putAll(oz(18.0, 10.0, 0.30));
            b3.put(net.minecraftforge.common.ForgeMod.SWIM_SPEED.get(), new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark III", 1.0, op));
            MARK3_OZ = b3.build();
            // Mark IV: hareket hızı.
            var b4 = com.google.common.collect.ImmutableMultimap.<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier>builder();
            b4.putAll(oz(15.0, 8.0, 0.20));
            // Mark IV adds +0.015 to f_22279_, while Mark V below subtracts 0.012 from the same
            // attribute. This makes Mark V the only map with a negative modifier.
            b4.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark IV", 0.015, op));
            MARK4_OZ = b4.build();
            // Mark V: saldırı hasarı, ek can, biraz daha yavaş hareket, +1 erişim menzili.
            var b5 = com.google.common.collect.ImmutableMultimap.<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier>builder();
            // Mark V has the largest base, 24.0 and 16.0 with geri 1.0, and the most extra
            // entries: five modifiers under MARK_UUID across five attributes.
            b5.putAll(oz(24.0, 16.0, 1.0));
            b5.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark V", 5.0, op));
            b5.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark V", 10.0, op));
            b5.put(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark V", -0.012, op));
            b5.put(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get(), new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark V", 1.0, op));
            b5.put(net.minecraftforge.common.ForgeMod.BLOCK_REACH.get(), new net.minecraft.world.entity.ai.attributes.AttributeModifier(MARK_UUID, "Mark V", 1.0, op));
            MARK5_OZ = b5.build();
        }
        // The on/off check comes before the mark, so a closed chestplate returns KAPALI_OZ even at
        // mark 5. An open one at mark 3 returns the oz(18.0, 10.0, 0.30) base plus 1.0 on
        // SWIM_SPEED. Any mark outside 2 to 5, such as 0, 1 or 6, falls to default and gets
        // ACIK_OZ.
        if (!com.evsaria.MucitZirhi.acikMi(stack)) return KAPALI_OZ;
        return switch (com.evsaria.MucitZirhi.mark(stack)) {
            case 5 -> MARK5_OZ;
            case 4 -> MARK4_OZ;
            case 3 -> MARK3_OZ;
            case 2 -> MARK2_OZ;
            default -> ACIK_OZ;
        };
    }
    /**
     * Although declared after the method that reads them, these static finals are set during class
     * initialisation, before any instance method can run.
     */
    private static final java.util.UUID MARK_UUID = java.util.UUID.fromString("9c2e5a71-3f4b-4d8e-b6a2-5e7f1c3d9b84");
    private static final java.util.UUID MARK2_UUID = java.util.UUID.fromString("7a1c4e2f-9b3d-4c6a-8e5f-1d2b3c4a5e60");

    /** Göğüslük için boş zırh dokusu kullanılır. */
    @Override
    public String getArmorTexture(net.minecraft.world.item.ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The chestplate returns this fixed path for every entity, slot and type argument. Other
        // pieces get the ArmorItem path.
        if (gogusMu())
            return "evsaria:textures/models/armor/bos.png";
        return super.getArmorTexture(stack, entity, slot, type);
    }

    // Dinamo gösterge çubuğu.
    @Override
    public boolean m_142522_(net.minecraft.world.item.ItemStack stack) {
        // The chestplate always answers true, and other pieces answer whatever ArmorItem does.
        return gogusMu() || super.m_142522_(stack);
    }

    @Override
    public int m_142158_(net.minecraft.world.item.ItemStack stack) {
        if (!gogusMu()) return super.m_142158_(stack);
        // The 13f literal makes the arithmetic float before rounding. For example, energy at
        // exactly half of MAX_ENERJI gives 6.5, which rounds to 7, where all-integer arithmetic
        // would truncate to 6.
        return Math.round(13f * com.evsaria.MucitZirhi.enerji(stack) / com.evsaria.MucitZirhi.MAX_ENERJI);
    }

    @Override
    public int m_142159_(net.minecraft.world.item.ItemStack stack) {
        if (!gogusMu()) return super.m_142159_(stack);
        // The chestplate passes its current mark to MarkYetenekleri.renk. Other pieces use
        // ArmorItem's value.
        return com.evsaria.MarkYetenekleri.renk(com.evsaria.MucitZirhi.mark(stack));
    }

    @Override
    public void m_7373_(net.minecraft.world.item.ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (gogusMu()) {
            // Only the chestplate gets this line, with current energy and MAX_ENERJI as its two
            // arguments, in AQUA.
            tooltip.add(Component.m_237110_("tooltip.evsaria.enerji",
                    com.evsaria.MucitZirhi.enerji(stack), com.evsaria.MucitZirhi.MAX_ENERJI).m_130940_(ChatFormatting.AQUA));
        }
        // A chestplate with mark 2 or higher gets a key with the mark appended, e.g. mark 3 gives
        // "tooltip.evsaria.dinamo_mark3". Each reachable mark therefore needs its own
        // translation entry.
        tooltip.add(Component.m_237115_(!gogusMu() ? "tooltip.evsaria.mucit_eski"
                : com.evsaria.MucitZirhi.mark(stack) >= 2
                ? "tooltip.evsaria.dinamo_mark" + com.evsaria.MucitZirhi.mark(stack)
                : "tooltip.evsaria.dinamo_cekirdek").m_130940_(ChatFormatting.GRAY));
        // ArmorItem's own lines are appended after the mod's lines, so the mod's lines come first
        // in the list.
        super.m_7373_(stack, level, tooltip, flag);
    }
}

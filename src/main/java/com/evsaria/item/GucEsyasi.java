/*
 * Defines a weapon item that stacks to one, takes its main-hand attack damage and speed bonuses
 * from the constructor, builds its tooltip key from ad and never shows the enchantment glint. Its
 * re-equip and block-break checks compare only the item, so tag changes on the same item leave the
 * held animation and mining progress alone.
 */
package com.evsaria.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Bir gücün aktif silahını temsil eden silah öğesi. */
public class GucEsyasi extends Item {

    private final String ad;
    private final Multimap<Attribute, AttributeModifier> ozellikler;

    public GucEsyasi(String ad, double hasar, double hiz, Item.Properties properties) {
        // Forces a stack size of 1 whatever the passed properties say.
        super(properties.m_41487_(1));
        this.ad = ad;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        // Both values are added flat; hiz is an offset to attack speed, so a negative value slows
        // swings.
        b.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Silah",
                hasar, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Silah",
                hiz, AttributeModifier.Operation.ADDITION));
        ozellikler = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? ozellikler : super.m_7167_(slot);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        // E.g. the same item in the same slot with changed tags returns false and the arm does not
        // dip; a change of slot or item returns true.
        return slotDegisti || !eski.m_150930_(yeni.m_41720_());
    }

    @Override
    public boolean shouldCauseBlockBreakReset(ItemStack eski, ItemStack yeni) {
        return !eski.m_150930_(yeni.m_41720_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The key is built from ad, e.g. ad "kilic" gives "tooltip.evsaria.kilic", which needs
        // a matching translation entry.
        tooltip.add(Component.m_237115_("tooltip.evsaria." + ad)
                .m_130940_(ChatFormatting.GRAY));
    }
}

/*
 * Bow whose customArrow raises each arrow's m_36789_ value by 1.5 and returns the same arrow. It
 * keeps the re-equip animation from restarting while the same bow stays in place, and adds one
 * grey tooltip line.
 */
package com.evsaria.item;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Şahin Yayı: attığı okların taban hasarı 1.5 artar.
 */
public class SahinYayiItem extends BowItem {

    public SahinYayiItem(Properties p) {
        super(p);
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow ok) {
        // This adds to the arrow's current value rather than replacing it, so 2.0 becomes 3.5.
        ok.m_36781_(ok.m_36789_() + 1.5);
        return ok;
    }

    // Aynı yay elde kalınca kuşanma animasyonu baştan oynamasın.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        return slotDegisti || !eski.m_150930_(yeni.m_41720_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable net.minecraft.world.level.Level level, java.util.List<net.minecraft.network.chat.Component> tooltip, net.minecraft.world.item.TooltipFlag flag) {
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("tooltip.evsaria.sahin_yayi")
                .m_130940_(net.minecraft.ChatFormatting.GRAY));
    }
}

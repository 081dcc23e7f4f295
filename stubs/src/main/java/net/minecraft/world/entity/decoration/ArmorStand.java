// Stand-in for the host: an armour stand, holding what is put in its slots.
package net.minecraft.world.entity.decoration;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> yuvalar = new EnumMap<>(EquipmentSlot.class);

    public ArmorStand(EntityType<? extends ArmorStand> tip, Level seviye) {
        super(tip, seviye);
    }

    @Override
    public Iterable<ItemStack> m_6167_() { return List.of(m_6844_(EquipmentSlot.MAINHAND), m_6844_(EquipmentSlot.OFFHAND)); }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot yuva) { return yuvalar.getOrDefault(yuva, ItemStack.f_41583_); }

    /**
     * Stores the stack as given; vanilla also plays the equip sound and fires a game event through
     * onEquipItem.
     */
    @Override
    public void m_8061_(EquipmentSlot yuva, ItemStack esya) { yuvalar.put(yuva, esya); }

    @Override
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
}

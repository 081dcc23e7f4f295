// Stand-in for the host: net.minecraft.world.item.Equipable, an item worn in a slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
    EquipmentSlot m_40402_(); // getEquipmentSlot
}

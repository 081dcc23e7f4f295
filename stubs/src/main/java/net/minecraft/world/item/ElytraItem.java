// Stand-in for the host: net.minecraft.world.item.ElytraItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * The game's use equips it, but this stub's doesn't.
 */
public class ElytraItem extends Item implements Equipable {
    public ElytraItem(Properties p) { super(p); }

    @Override public EquipmentSlot m_40402_() { return EquipmentSlot.CHEST; }
}

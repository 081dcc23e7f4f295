// Stand-in for the host: read/write access to one item slot.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack m_142196_();            // get
    boolean m_142104_(ItemStack s);   // set
}

// Stand-in for the host: net.minecraft.world.Container, numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize

    boolean m_7983_(); // isEmpty

    ItemStack m_8020_(int i); // getItem

    ItemStack m_7407_(int i, int adet); // removeItem

    ItemStack m_8016_(int i); // removeItemNoUpdate

    void m_6836_(int i, ItemStack s); // setItem

    void m_6596_(); // setChanged

    boolean m_6542_(Player p); // stillValid

    void m_6211_(); // clearContent

    default int m_6893_() { return 64; } // getMaxStackSize
}

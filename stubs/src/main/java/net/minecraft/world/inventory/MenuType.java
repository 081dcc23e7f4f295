// Stand-in for the host: net.minecraft.world.inventory.MenuType, makes a menu of one kind.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> yapici;

    public MenuType(MenuSupplier<T> yapici, FeatureFlagSet bayraklar) { this.yapici = yapici; }

    public T m_39985_(int id, Inventory envanter) { return yapici.m_39994_(id, envanter); } // create

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory envanter); // create
    }
}

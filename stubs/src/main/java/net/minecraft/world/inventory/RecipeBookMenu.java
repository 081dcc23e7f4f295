// Stand-in for the host: net.minecraft.world.inventory.RecipeBookMenu, a menu with a crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public abstract class RecipeBookMenu<C extends Container> extends AbstractContainerMenu {
    public RecipeBookMenu(MenuType<?> tur, int id) { super(tur, id); }
}

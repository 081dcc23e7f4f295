// Stand-in for the host: net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C c, Level level); // matches

    ItemStack m_5874_(C c, RegistryAccess erisim); // assemble

    boolean m_8004_(int en, int boy); // canCraftInDimensions

    ItemStack m_8043_(RegistryAccess erisim); // getResultItem

    ResourceLocation m_6423_(); // getId

    RecipeSerializer<?> m_7707_(); // getSerializer

    RecipeType<?> m_6671_(); // getType

    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); } // getIngredients
    default boolean m_5598_() { return false; } // isSpecial

    default NonNullList<ItemStack> m_7457_(C c) { // getRemainingItems: no item leaves a remainder here
        return NonNullList.m_122780_(c.m_6643_(), ItemStack.f_41583_);
    }
}

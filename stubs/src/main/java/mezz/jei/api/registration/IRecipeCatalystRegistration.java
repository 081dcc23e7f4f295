// Stand-in for the host: mezz.jei.api.registration.IRecipeCatalystRegistration.
package mezz.jei.api.registration;

import net.minecraft.world.item.ItemStack;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack esya, RecipeType<?>... turler);
}

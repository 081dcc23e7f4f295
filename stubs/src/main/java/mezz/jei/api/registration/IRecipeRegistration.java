// Stand-in for the host: mezz.jei.api.registration.IRecipeRegistration.
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;

public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> tur, List<T> tarifler);
    <T> void addIngredientInfo(T malzeme, IIngredientType<T> tur, Component... aciklamalar);
}

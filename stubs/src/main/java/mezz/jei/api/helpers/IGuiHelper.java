// Stand-in for the host: mezz.jei.api.helpers.IGuiHelper.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

public interface IGuiHelper {
    IDrawable createDrawable(ResourceLocation doku, int u, int v, int en, int boy);
    <V> IDrawable createDrawableIngredient(IIngredientType<V> tur, V malzeme);
}

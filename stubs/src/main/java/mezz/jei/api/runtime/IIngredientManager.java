// Stand-in for the host: mezz.jei.api.runtime.IIngredientManager.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientManager {
    <V> void removeIngredientsAtRuntime(IIngredientType<V> tur, Collection<V> malzemeler);
}

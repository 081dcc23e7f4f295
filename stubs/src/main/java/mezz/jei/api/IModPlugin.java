// Stand-in for the host: mezz.jei.api.IModPlugin.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

/**
 * Real JEI also offers other default hooks, such as registerGuiHandlers.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();
    default void registerCategories(IRecipeCategoryRegistration kayit) {}
    default void registerRecipes(IRecipeRegistration kayit) {}
    default void registerRecipeCatalysts(IRecipeCatalystRegistration kayit) {}
    default void onRuntimeAvailable(IJeiRuntime calisma) {}
}

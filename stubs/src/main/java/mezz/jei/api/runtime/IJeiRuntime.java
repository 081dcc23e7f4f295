// Stand-in for the host: mezz.jei.api.runtime.IJeiRuntime.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}

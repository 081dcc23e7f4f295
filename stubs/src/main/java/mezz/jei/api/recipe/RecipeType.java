// Stand-in for the host: mezz.jei.api.recipe.RecipeType.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> tur;

    public RecipeType(ResourceLocation uid, Class<? extends T> tur) {
        this.uid = uid;
        this.tur = tur;
    }

    public static <T> RecipeType<T> create(String alan, String yol, Class<? extends T> tur) {
        return new RecipeType<>(new ResourceLocation(alan, yol), tur);
    }

    public ResourceLocation getUid() { return uid; }
    public Class<? extends T> getRecipeClass() { return tur; }

    @Override public boolean equals(Object o) { return o instanceof RecipeType<?> r && r.uid.equals(uid) && r.tur == tur; }
    @Override public int hashCode() { return uid.hashCode(); }
    @Override public String toString() { return "RecipeType[" + uid + "]"; }
}

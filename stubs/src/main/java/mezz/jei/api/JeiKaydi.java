// Stand-in for the host: JEI's side of a plugin's calls, recording what the plugin registers.
package mezz.jei.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class JeiKaydi implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiRuntime, IIngredientManager, IJeiHelpers, IGuiHelper {
    public record Bilgi(Object malzeme, List<Component> satirlar) {}

    public final List<IRecipeCategory<?>> kategoriler = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> tarifler = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> katalizorler = new LinkedHashMap<>();
    public final List<Bilgi> bilgiler = new ArrayList<>();
    public final List<Object> gizli = new ArrayList<>();

    @Override public void addRecipeCategories(IRecipeCategory<?>... k) { kategoriler.addAll(List.of(k)); }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IIngredientManager getIngredientManager() { return this; }

    @Override public IDrawable createDrawable(ResourceLocation doku, int u, int v, int en, int boy) {
        return new Cizim(doku + " @" + u + "," + v, en, boy);
    }

    @Override public <V> IDrawable createDrawableIngredient(IIngredientType<V> tur, V malzeme) {
        Object ad = malzeme instanceof ItemStack e ? ForgeRegistries.ITEMS.getKey(e.m_41720_()) : malzeme;
        return new Cizim(String.valueOf(ad), 16, 16);
    }

    @Override public <T> void addRecipes(RecipeType<T> tur, List<T> l) {
        tarifler.computeIfAbsent(tur, k -> new ArrayList<>()).addAll(l);
    }

    @Override public <T> void addIngredientInfo(T malzeme, IIngredientType<T> tur, Component... satirlar) {
        bilgiler.add(new Bilgi(malzeme, List.of(satirlar)));
    }

    @Override public void addRecipeCatalyst(ItemStack esya, RecipeType<?>... turler) {
        for (RecipeType<?> t : turler) katalizorler.computeIfAbsent(t, k -> new ArrayList<>()).add(esya);
    }

    /**
     * The given ingredients are only added to a list, whatever their type, and nothing is removed
     * from any shown list as JEI's runtime would do.
     */
    @Override public <V> void removeIngredientsAtRuntime(IIngredientType<V> tur, Collection<V> l) { gizli.addAll(l); }

    public record Cizim(String ne, int en, int boy) implements IDrawable {
        @Override public int getWidth() { return en; }
        @Override public int getHeight() { return boy; }
        @Override public String toString() { return ne + " " + en + "x" + boy; }
    }

    /** One recipe as its category laid it out. */
    public static class Duzen implements IRecipeLayoutBuilder {
        public final List<Yuva> yuvalar = new ArrayList<>();

        @Override public IRecipeSlotBuilder addSlot(RecipeIngredientRole rol, int x, int y) {
            Yuva s = new Yuva(rol, x, y);
            yuvalar.add(s);
            return s;
        }
    }

    public static class Yuva implements IRecipeSlotBuilder {
        public final RecipeIngredientRole rol;
        public final int x, y;
        public final List<ItemStack> esyalar = new ArrayList<>();

        Yuva(RecipeIngredientRole rol, int x, int y) { this.rol = rol; this.x = x; this.y = y; }

        @Override public IRecipeSlotBuilder addIngredients(Ingredient m) { esyalar.addAll(List.of(m.m_43908_())); return this; }
        @Override public IRecipeSlotBuilder addItemStack(ItemStack e) { esyalar.add(e); return this; }
    }
}

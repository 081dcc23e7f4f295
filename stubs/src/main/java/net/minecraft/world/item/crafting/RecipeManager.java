// Stand-in for the host: net.minecraft.world.item.crafting.RecipeManager, the loaded recipes by id.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    static {
        RecipeSerializer.f_44076_.getClass(); // the vanilla serializer and type register themselves
        RecipeType.f_44107_.getClass();
        net.minecraft.world.item.Items.f_41852_.getClass(); // vanilla items before recipes name them
    }

    private final Map<ResourceLocation, Recipe<?>> tarifler = new LinkedHashMap<>();

    // fromJson: the serializer named by "type" reads the recipe.
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        // A missing type falls through as an empty id; Minecraft throws its own missing-type error
        // first.
        String tur = json.has("type") ? json.get("type").getAsString() : "";
        RecipeSerializer<?> s = ForgeRegistries.RECIPE_SERIALIZERS.getValue(ResourceLocation.m_135820_(tur));
        if (s == null) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + tur + "'");
        return s.m_6729_(id, json);
    }

    public void ekle(Recipe<?> r) { tarifler.put(r.m_6423_(), r); }

    // Reads one recipe file; a broken one is reported and skipped, as the game does.
    public boolean yukle(ResourceLocation id, JsonObject json) {
        try {
            ekle(m_44045_(id, json));
            return true;
        } catch (RuntimeException e) {
            System.err.println("Tarif okunamadi " + id + ": " + e.getMessage());
            return false;
        }
    }

    public Collection<Recipe<?>> m_44051_() { return tarifler.values(); } // getRecipes

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> tur) { // getAllRecipesFor
        List<T> l = new ArrayList<>();
        for (Recipe<?> r : tarifler.values()) if (r.m_6671_() == tur) l.add((T) r);
        return l;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> tur, C c, Level level) { // getRecipeFor
        return m_44013_(tur).stream().filter(r -> r.m_5818_(c, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> tur, C c, Level level) { // getRemainingItemsFor
        Optional<T> r = m_44015_(tur, c, level);
        if (r.isPresent()) return r.get().m_7457_(c);
        NonNullList<ItemStack> l = NonNullList.m_122780_(c.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < l.size(); i++) l.set(i, c.m_8020_(i));
        return l;
    }
}

// Stand-in for the host: net.minecraft.world.item.crafting.RecipeType, a kind of recipe known by id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<ShapedRecipe> f_44107_ = kaydet("crafting"); // CRAFTING

    private static <T extends Recipe<?>> RecipeType<T> kaydet(String ad) {
        // toString gives minecraft:crafting here; Minecraft's CRAFTING prints plain crafting.
        RecipeType<T> t = simple(new ResourceLocation("minecraft", ad));
        ForgeRegistries.RECIPE_TYPES.register("minecraft:" + ad, t);
        return t;
    }

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override public String toString() { return id.toString(); }
        };
    }
}

// Stand-in for the host: net.minecraft.world.item.crafting.RecipeSerializer: a recipe from JSON and over the network.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> f_44076_ = kaydet("crafting_shaped", new ShapedRecipe.Serializer()); // SHAPED_RECIPE

    private static <T extends Recipe<?>> RecipeSerializer<T> kaydet(String ad, RecipeSerializer<T> s) {
        ForgeRegistries.RECIPE_SERIALIZERS.register("minecraft:" + ad, s);
        return s;
    }

    T m_6729_(ResourceLocation id, JsonObject json); // fromJson

    T m_8005_(ResourceLocation id, FriendlyByteBuf buf); // fromNetwork

    void m_6178_(FriendlyByteBuf buf, T tarif); // toNetwork
}

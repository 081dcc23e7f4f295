// Stand-in for the host: net.minecraftforge.common.crafting.CraftingHelper (an item stack from recipe JSON).
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    /** {"item": "ns:id", "count": n}; NBT is not read. */
    public static ItemStack getItemStack(JsonObject json, boolean nbtOku) {
        // The nbtOku flag is ignored here. Forge also reads an "nbt" member into the stack when
        // that flag is true.
        if (!json.has("item")) throw new JsonSyntaxException("Missing item, expected to find a string");
        String ad = json.get("item").getAsString();
        Item esya = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(ad));
        if (esya == null) throw new JsonSyntaxException("Unknown item '" + ad + "'");
        int adet = json.has("count") ? json.get("count").getAsInt() : 1;
        if (adet < 1) throw new JsonSyntaxException("Invalid output count: " + adet);
        return new ItemStack(esya, adet);
    }
}

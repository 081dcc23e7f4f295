// Stand-in for the host: net.minecraftforge.common.ForgeHooks.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
    /** Furnace burn ticks of the common fuels, by item path (vanilla values). */
    private static final Map<String, Integer> YAKITLAR = Map.ofEntries(
            Map.entry("lava_bucket", 20000), Map.entry("coal_block", 16000), Map.entry("dried_kelp_block", 4001),
            Map.entry("blaze_rod", 2400), Map.entry("coal", 1600), Map.entry("charcoal", 1600),
            Map.entry("bamboo_mosaic", 300), Map.entry("bookshelf", 300), Map.entry("crafting_table", 300),
            Map.entry("chest", 300), Map.entry("stick", 100), Map.entry("bamboo", 50), Map.entry("scaffolding", 50),
            Map.entry("bowl", 100), Map.entry("wooden_sword", 200), Map.entry("wooden_pickaxe", 200),
            Map.entry("wooden_axe", 200), Map.entry("wooden_shovel", 200), Map.entry("wooden_hoe", 200),
            Map.entry("bow", 300), Map.entry("crossbow", 300), Map.entry("fishing_rod", 300),
            Map.entry("ladder", 300), Map.entry("dead_bush", 100));

    /**
     * The recipe type is ignored, and only minecraft items in this table or matching these
     * suffixes burn, whereas Forge asks the item and the fuel event first, so modded fuels give 0
     * here.
     */
    public static int getBurnTime(ItemStack esya, RecipeType<?> tur) {
        if (esya.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(esya.m_41720_());
        if (id == null || !id.m_135827_().equals("minecraft")) return 0;
        String yol = id.m_135815_();
        Integer s = YAKITLAR.get(yol);
        if (s != null) return s;
        if (yol.endsWith("_planks") || yol.endsWith("_log") || yol.endsWith("_wood") || yol.endsWith("_fence")
                || yol.endsWith("_fence_gate") || yol.endsWith("_stairs") && !yol.contains("stone")) return 300;
        if (yol.endsWith("_slab") && !yol.contains("stone")) return 150;
        if (yol.endsWith("_sapling") || yol.endsWith("_wool") || yol.endsWith("_carpet") && !yol.contains("moss")) return 100;
        return 0;
    }
}

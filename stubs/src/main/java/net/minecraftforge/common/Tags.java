// Stand-in for the host: net.minecraftforge.common.Tags (the forge tags the mod reads). Members are the
// vanilla entries whose id fits, taken from the registry once the vanilla constants are loaded.
package net.minecraftforge.common;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistry;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> GLASS = etiket("block", "glass", "net.minecraft.world.level.block.Blocks",
                y -> y.equals("glass") || y.endsWith("_glass"));
        public static final TagKey<Block> GLASS_PANES = etiket("block", "glass_panes", "net.minecraft.world.level.block.Blocks",
                y -> y.equals("glass_pane") || y.endsWith("_glass_pane"));
    }

    public static class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = etiket("entity_type", "bosses", "net.minecraft.world.entity.EntityType",
                y -> y.equals("ender_dragon") || y.equals("wither"));
    }

    /**
     * Membership is fixed once from vanilla ids that match the predicate, whereas Forge fills
     * these tags from data-pack files, so modded entries never join here.
     */
    private static <T> TagKey<T> etiket(String kayit, String ad, String sabitler, Predicate<String> yol) {
        TagKey<T> t = TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation(kayit)), new ResourceLocation("forge", ad));
        try {
            Class.forName(sabitler); // the vanilla constants register themselves
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ForgeRegistry<T> r = ForgeRegistry.adla(new ResourceLocation("minecraft", kayit));
        for (Map.Entry<ResourceLocation, T> g : r.getEntries())
            if (g.getKey().m_135827_().equals("minecraft") && yol.test(g.getKey().m_135815_())) t.ekle(g.getValue());
        return t;
    }
}

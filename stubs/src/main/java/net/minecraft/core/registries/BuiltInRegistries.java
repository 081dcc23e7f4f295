// Stand-in for the host: the built-in registries the mod reads, as views over the Forge registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistry;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = Registry.gorunum(ForgeRegistry.adla("minecraft:entity_type")); // ENTITY_TYPE
    public static final Registry<Item> f_257033_ = Registry.gorunum(ForgeRegistry.adla("minecraft:item")); // ITEM
}

// Stand-in for the host: net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Each registry here starts empty and holds only what is registered to it; Forge's also hold every
 * vanilla entry.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.adla("minecraft:sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.adla("minecraft:mob_effect");
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.adla("minecraft:block");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.adla("minecraft:enchantment");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.adla("minecraft:entity_type");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.adla("minecraft:item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.adla("minecraft:block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.adla("minecraft:menu");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = ForgeRegistry.adla("minecraft:recipe_type");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.adla("minecraft:recipe_serializer");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.adla("minecraft:attribute");
}

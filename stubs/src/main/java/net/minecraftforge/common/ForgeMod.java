// Stand-in for the host: net.minecraftforge.common.ForgeMod (Forge's own attributes).
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = nitelik("swim_speed", "forge.swimSpeed", 1.0, 0.0, 1024.0);
    public static final RegistryObject<Attribute> ENTITY_REACH = nitelik("entity_reach", "forge.entity_reach", 3.0, 0.0, 1024.0);
    public static final RegistryObject<Attribute> BLOCK_REACH = nitelik("block_reach", "forge.block_reach", 4.5, 0.0, 1024.0);

    /**
     * Registers the attribute as soon as the class loads, whereas Forge adds these through its
     * deferred registration during the registry event.
     */
    private static RegistryObject<Attribute> nitelik(String ad, String anahtar, double varsayilan, double en, double enCok) {
        ResourceLocation id = new ResourceLocation("forge", ad);
        ForgeRegistries.ATTRIBUTES.register(id, new Attribute(anahtar, varsayilan, en, enCok));
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}

// Stand-in for the host: net.minecraftforge.common.ForgeSpawnEggItem (only the egg lookup the mod calls).
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem {
    public static SpawnEggItem fromEntityType(EntityType<?> tur) { return SpawnEggItem.m_43213_(tur); }
}

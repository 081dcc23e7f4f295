// Stand-in for the host: net.minecraftforge.event.entity.EntityAttributeCreationEvent (MOD bus); the
// attribute sets go to DefaultAttributes.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> tur, AttributeSupplier ozellikler) {
        if (DefaultAttributes.m_22301_(tur)) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + tur);
        DefaultAttributes.ekle(tur, ozellikler);
    }
}

// Stand-in for the host: net.minecraftforge.event.entity.EntityStruckByLightningEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityStruckByLightningEvent extends EntityEvent {
    public EntityStruckByLightningEvent(Entity varlik) { super(varlik); }
}

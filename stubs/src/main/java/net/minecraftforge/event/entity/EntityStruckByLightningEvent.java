// Stand-in for the host: net.minecraftforge.event.entity.EntityStruckByLightningEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;

public class EntityStruckByLightningEvent extends EntityEvent {
    private final LightningBolt simsek;

    public EntityStruckByLightningEvent(Entity varlik, LightningBolt simsek) {
        super(varlik);
        this.simsek = simsek;
    }

    public LightningBolt getLightning() { return simsek; }
}

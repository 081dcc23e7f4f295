// Stand-in for the host: an entity hung on a wall (paintings, item frames).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class HangingEntity extends Entity {
    protected HangingEntity(EntityType<? extends HangingEntity> tip, Level seviye) {
        super(tip, seviye);
    }
}

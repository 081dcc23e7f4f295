// Stand-in for the host: an animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly, skipping vanilla's AgeableMob, so there is no age or breeding.
 */
public abstract class Animal extends PathfinderMob {
    protected Animal(EntityType<? extends Animal> tip, Level seviye) {
        super(tip, seviye);
    }
}

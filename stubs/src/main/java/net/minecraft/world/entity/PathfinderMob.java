// Stand-in for the host: a mob that finds paths (here: walks straight).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> tip, Level seviye) {
        super(tip, seviye);
    }
}

// Stand-in for the host: the creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's creeper, it never explodes.
 */
public class Creeper extends PathfinderMob implements Enemy {
    public Creeper(EntityType<? extends Creeper> tip, Level seviye) {
        super(tip, seviye);
    }
}

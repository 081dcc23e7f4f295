// Stand-in for the host: the phantom (flies: no gravity).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Phantom extends Mob implements Enemy {
    private int boy;

    public Phantom(EntityType<? extends Phantom> tip, Level seviye) {
        super(tip, seviye);
        m_20242_(true);
    }

    public void m_33108_(int boy) { this.boy = boy; } // setPhantomSize
}

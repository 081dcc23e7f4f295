// Stand-in for the host: net.minecraftforge.event.entity.ProjectileImpactEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;

public class ProjectileImpactEvent extends EntityEvent {
    private final Projectile mermi;

    public ProjectileImpactEvent(Projectile mermi) {
        super(mermi);
        this.mermi = mermi;
    }

    public Projectile getProjectile() { return mermi; }
}

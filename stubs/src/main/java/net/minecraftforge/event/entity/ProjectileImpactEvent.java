// Stand-in for the host: net.minecraftforge.event.entity.ProjectileImpactEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
    private final Projectile mermi;
    private final HitResult isabet;

    public ProjectileImpactEvent(Projectile mermi, HitResult isabet) {
        super(mermi);
        this.mermi = mermi;
        this.isabet = isabet;
    }

    public Projectile getProjectile() { return mermi; }
    public HitResult getRayTraceResult() { return isabet; }
}

// Stand-in for the host: a ray or pick that hit an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity varlik;

    public EntityHitResult(Entity varlik) { this(varlik, varlik.m_20182_()); }
    public EntityHitResult(Entity varlik, Vec3 konum) { super(konum); this.varlik = varlik; }

    public Entity m_82443_() { return varlik; } // getEntity
    @Override public Type m_6662_() { return Type.ENTITY; }
}

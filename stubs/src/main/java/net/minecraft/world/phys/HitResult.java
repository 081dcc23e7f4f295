// Stand-in for the host: where a ray or a pick ended.
package net.minecraft.world.phys;

public abstract class HitResult {
    private final Vec3 konum;

    protected HitResult(Vec3 konum) { this.konum = konum; }

    public Vec3 m_82450_() { return konum; } // getLocation
    public abstract Type m_6662_(); // getType

    public enum Type { MISS, BLOCK, ENTITY }
}

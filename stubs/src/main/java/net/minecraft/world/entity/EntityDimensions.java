// Stand-in for the host: an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_; // width
    public final float f_20378_; // height
    public final boolean f_20379_; // fixed

    public EntityDimensions(float genislik, float yukseklik, boolean sabit) {
        this.f_20377_ = genislik;
        this.f_20378_ = yukseklik;
        this.f_20379_ = sabit;
    }

    public static EntityDimensions m_20395_(float g, float y) { return new EntityDimensions(g, y, false); } // scalable

    public EntityDimensions m_20388_(float carpan) { return m_20390_(carpan, carpan); } // scale
    public EntityDimensions m_20390_(float g, float y) {
        return f_20379_ || g == 1.0F && y == 1.0F ? this : new EntityDimensions(f_20377_ * g, f_20378_ * y, false);
    }

    public AABB m_20393_(Vec3 v) { return m_20384_(v.f_82479_, v.f_82480_, v.f_82481_); } // makeBoundingBox
    public AABB m_20384_(double x, double y, double z) {
        double r = f_20377_ / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + f_20378_, z + r);
    }

    @Override
    public String toString() { return "EntityDimensions[" + f_20377_ + "x" + f_20378_ + (f_20379_ ? ", fixed]" : "]"); }
}

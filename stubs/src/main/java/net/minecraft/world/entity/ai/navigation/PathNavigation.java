// Stand-in for the host: where a mob is sent; it walks there in a straight line.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity hedef;
    private double hiz;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Returns true for any non-null target; vanilla returns false when no path to the entity can
     * be built.
     */
    public boolean m_5624_(Entity hedef, double hiz) { // moveTo
        this.hedef = hedef;
        this.hiz = hiz;
        return hedef != null;
    }

    public void m_26573_() { hedef = null; } // stop

    public boolean bosta() { return hedef == null; }

    public void ilerle() {
        if (hedef == null) return;
        Vec3 fark = hedef.m_20182_().m_82546_(mob.m_20182_());
        double yatay = Math.sqrt(fark.f_82479_ * fark.f_82479_ + fark.f_82481_ * fark.f_82481_);
        if (!hedef.m_6084_() || yatay < 1.0) { hedef = null; return; }
        double adim = hiz * (mob.m_21051_(Attributes.f_22279_) != null ? mob.m_21133_(Attributes.f_22279_) : 0.25);
        Vec3 h = mob.m_20184_();
        mob.m_20256_(new Vec3(fark.f_82479_ / yatay * adim, h.f_82480_, fark.f_82481_ / yatay * adim));
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-fark.f_82479_, fark.f_82481_)));
    }
}

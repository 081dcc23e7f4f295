// Stand-in for the host: where and how an entity arrives in another dimension.
package net.minecraft.world.level.portal;

import net.minecraft.world.phys.Vec3;

public class PortalInfo {
    public final Vec3 f_77676_; // pos
    public final Vec3 f_77677_; // speed
    public final float f_77678_, f_77679_; // yRot, xRot

    public PortalInfo(Vec3 konum, Vec3 hiz, float yRot, float xRot) {
        f_77676_ = konum; f_77677_ = hiz; f_77678_ = yRot; f_77679_ = xRot;
    }
}

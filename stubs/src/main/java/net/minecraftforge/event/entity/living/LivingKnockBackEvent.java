// Stand-in for the host: net.minecraftforge.event.entity.living.LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    private final float guc;
    private final double oranX, oranZ;

    public LivingKnockBackEvent(LivingEntity canli, float guc, double oranX, double oranZ) {
        super(canli);
        this.guc = guc;
        this.oranX = oranX;
        this.oranZ = oranZ;
    }

    public float getStrength() { return guc; }
    public double getRatioX() { return oranX; }
    public double getRatioZ() { return oranZ; }
}

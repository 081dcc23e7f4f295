// Stand-in for the host: net.minecraftforge.event.entity.living.LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    private float guc;
    private double oranX, oranZ;

    public LivingKnockBackEvent(LivingEntity canli, float guc, double oranX, double oranZ) {
        super(canli);
        this.guc = guc;
        this.oranX = oranX;
        this.oranZ = oranZ;
    }

    public float getStrength() { return guc; }
    public double getRatioX() { return oranX; }
    public double getRatioZ() { return oranZ; }
    public void setStrength(float guc) { this.guc = guc; }
    public void setRatioX(double oranX) { this.oranX = oranX; }
    public void setRatioZ(double oranZ) { this.oranZ = oranZ; }
}

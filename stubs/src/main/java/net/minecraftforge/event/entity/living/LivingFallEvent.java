// Stand-in for the host: net.minecraftforge.event.entity.living.LivingFallEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    private float mesafe;
    private float hasarCarpani;

    public LivingFallEvent(LivingEntity canli, float mesafe, float hasarCarpani) {
        super(canli);
        this.mesafe = mesafe;
        this.hasarCarpani = hasarCarpani;
    }

    public float getDistance() { return mesafe; }
    public void setDistance(float mesafe) { this.mesafe = mesafe; }
    public float getDamageMultiplier() { return hasarCarpani; }
    public void setDamageMultiplier(float hasarCarpani) { this.hasarCarpani = hasarCarpani; }
}

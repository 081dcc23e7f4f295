// Stand-in for the host: net.minecraftforge.event.entity.living.LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingExperienceDropEvent extends LivingEvent {
    private int deneyim;

    public LivingExperienceDropEvent(LivingEntity canli, int deneyim) {
        super(canli);
        this.deneyim = deneyim;
    }

    public int getDroppedExperience() { return deneyim; }
    public void setDroppedExperience(int deneyim) { this.deneyim = deneyim; }
}

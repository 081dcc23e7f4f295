// Stand-in for the host: net.minecraftforge.event.entity.living.LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LivingExperienceDropEvent extends LivingEvent {
    private final Player saldiran;
    private final int ilkDeneyim;
    private int deneyim;

    public LivingExperienceDropEvent(LivingEntity canli, Player saldiran, int deneyim) {
        super(canli);
        this.saldiran = saldiran;
        this.ilkDeneyim = this.deneyim = deneyim;
    }

    public Player getAttackingPlayer() { return saldiran; }
    public int getOriginalExperience() { return ilkDeneyim; }
    public int getDroppedExperience() { return deneyim; }
    public void setDroppedExperience(int deneyim) { this.deneyim = deneyim; }
}

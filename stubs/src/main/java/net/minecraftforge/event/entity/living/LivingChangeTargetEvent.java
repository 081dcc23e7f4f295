// Stand-in for the host: net.minecraftforge.event.entity.living.LivingChangeTargetEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity hedef;

    public LivingChangeTargetEvent(LivingEntity canli, LivingEntity hedef) {
        super(canli);
        this.hedef = hedef;
    }

    public LivingEntity getNewTarget() { return hedef; }
}

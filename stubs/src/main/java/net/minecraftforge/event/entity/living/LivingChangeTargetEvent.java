// Stand-in for the host: net.minecraftforge.event.entity.living.LivingChangeTargetEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity ilkHedef;
    private LivingEntity yeniHedef;

    public LivingChangeTargetEvent(LivingEntity canli, LivingEntity hedef) {
        super(canli);
        this.ilkHedef = this.yeniHedef = hedef;
    }

    public LivingEntity getOriginalTarget() { return ilkHedef; }
    public LivingEntity getNewTarget() { return yeniHedef; }
    public void setNewTarget(LivingEntity hedef) { this.yeniHedef = hedef; }
}

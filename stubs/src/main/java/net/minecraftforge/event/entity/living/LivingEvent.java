// Stand-in for the host: net.minecraftforge.event.entity.living.LivingEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    private final LivingEntity canli;

    public LivingEvent(LivingEntity canli) {
        super(canli);
        this.canli = canli;
    }

    @Override
    public LivingEntity getEntity() { return canli; }

    public static class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(LivingEntity canli) { super(canli); }
    }

    public static class LivingJumpEvent extends LivingEvent {
        public LivingJumpEvent(LivingEntity canli) { super(canli); }
    }
}

// Stand-in for the host: net.minecraftforge.event.entity.living.LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    private final DamageSource kaynak;

    public LivingDeathEvent(LivingEntity canli, DamageSource kaynak) {
        super(canli);
        this.kaynak = kaynak;
    }

    public DamageSource getSource() { return kaynak; }
}

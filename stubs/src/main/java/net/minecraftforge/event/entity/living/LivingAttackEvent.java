// Stand-in for the host: net.minecraftforge.event.entity.living.LivingAttackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent {
    private final DamageSource kaynak;
    private final float miktar;

    public LivingAttackEvent(LivingEntity canli, DamageSource kaynak, float miktar) {
        super(canli);
        this.kaynak = kaynak;
        this.miktar = miktar;
    }

    public DamageSource getSource() { return kaynak; }
    public float getAmount() { return miktar; }
}

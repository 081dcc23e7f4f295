// Stand-in for the host: net.minecraftforge.event.entity.living.LivingHurtEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingEvent {
    private final DamageSource kaynak;
    private float miktar;

    public LivingHurtEvent(LivingEntity canli, DamageSource kaynak, float miktar) {
        super(canli);
        this.kaynak = kaynak;
        this.miktar = miktar;
    }

    public DamageSource getSource() { return kaynak; }
    public float getAmount() { return miktar; }
    public void setAmount(float miktar) { this.miktar = miktar; }
}

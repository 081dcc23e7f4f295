// Stand-in for the host: net.minecraftforge.event.entity.living.MobEffectEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance etki;

    public MobEffectEvent(LivingEntity canli, MobEffectInstance etki) {
        super(canli);
        this.etki = etki;
    }

    public MobEffectInstance getEffectInstance() { return etki; }

    /** Result DENY keeps the effect off, ALLOW forces it on, DEFAULT leaves it to the entity. */
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity canli, MobEffectInstance etki) { super(canli, etki); }
    }
}

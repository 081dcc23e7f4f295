// Stand-in for the host: net.minecraft.world.item.alchemy.Potions (the ones the mod names).
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Potion f_43598_ = new Potion("empty"); // EMPTY
    public static final Potion f_43582_ = new Potion("harming", new MobEffectInstance(MobEffects.f_19602_, 1)); // HARMING
    public static final Potion f_43584_ = new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 900)); // POISON
}

/*
 * Registers two mob effects in the evsaria namespace: FIRTINA_GUCU as a bare MobEffect and
 * KAHRAMAN_GUCU as a KahramanGucuEffect that carries six attribute modifiers.
 */
package com.evsaria;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

  public static final DeferredRegister<MobEffect> EFFECTS =
    DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "evsaria");

  /**
   * The empty anonymous subclass lets this code reach MobEffect's protected constructor; it adds
   * no behaviour.
   */
  public static final RegistryObject<MobEffect> FIRTINA_GUCU = EFFECTS.register("firtina_gucu",
    () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x9B6BFF) {});

  /**
   * Each m_19472_ call returns the effect, so the six can chain, each with a distinct UUID string;
   * MULTIPLY_TOTAL 0.35 turns a total of 10 into 13.5, while ADDITION adds its amount directly, so
   * 12.0 on 20 gives 32.
   */
  public static final RegistryObject<MobEffect> KAHRAMAN_GUCU = EFFECTS.register("kahraman_gucu",
    () -> new KahramanGucuEffect()
      .m_19472_(Attributes.f_22279_, "6a1f3c2e-1b7d-4e55-9a0b-3f2d8c4e5a11", 0.35, AttributeModifier.Operation.MULTIPLY_TOTAL)
      .m_19472_(Attributes.f_22281_, "7b2e4d3f-2c8e-4f66-8b1c-4e3f9d5f6b22", 6.0, AttributeModifier.Operation.ADDITION)
      .m_19472_(Attributes.f_22283_, "ad5b7a6c-5fbb-4c99-9e4f-7b6c2a8c9e55", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL)
      .m_19472_(Attributes.f_22276_, "8c3f5e4a-3d9f-4a77-9c2d-5f4a0e6a7c33", 12.0, AttributeModifier.Operation.ADDITION)
      .m_19472_(Attributes.f_22284_, "be6c8b7d-6acc-4daa-af50-8c7d3b9daf66", 4.0, AttributeModifier.Operation.ADDITION)
      .m_19472_(Attributes.f_22278_, "9d4a6f5b-4eaa-4b88-8d3e-6a5b1f7b8d44", 0.5, AttributeModifier.Operation.ADDITION));
}

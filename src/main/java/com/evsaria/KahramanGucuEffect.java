/*
 * Beneficial mob effect that heals 1 every 20 ticks of the entity's own tick counter, while health
 * is below maximum. Because m_6584_ always returns true, m_6742_ runs each tick and the counter
 * check throttles it. The amplifier does not change the amount.
 */
package com.evsaria;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Kahraman Gücü etkisi: can azamiden azsa her 20 tikte bir 1 can yeniler.
 */
public class KahramanGucuEffect extends MobEffect {

    public KahramanGucuEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x2E9BD6);
    }

    @Override
    public void m_6742_(LivingEntity varlik, int seviye) {
        if (varlik.f_19797_ % 20 == 0 && varlik.m_21223_() < varlik.m_21233_()) {
            varlik.m_5634_(1.0F);
        }
    }

    @Override
    public boolean m_6584_(int kalanSure, int seviye) {
        return true;
    }
}

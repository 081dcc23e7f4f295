/*
 * Adds effects to player attacks and blocks one effect on Zehra players. On each direct player
 * hit, Zehra applies an effect when the claw is open and the tank can pay, and Ayaz raises the
 * target's freeze value. The second handler denies that same effect to any player whose Zehra
 * power is active.
 */
package com.evsaria;

import com.evsaria.guc.Gucler;
import com.evsaria.item.ZehraPenceItem;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Zehra ve Ayaz güçlerinin olay köprüleri: doğrudan vuruşa eklenen etkiler ve Zehra'nın
 * etki bağışıklığı.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class YeniKahramanOlaylari {
    private YeniKahramanOlaylari() {}

    @SubscribeEvent
    public static void vurus(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player oyuncu)) return;
        if (event.getSource().m_7640_() != oyuncu) return; // yalnız oyuncunun doğrudan vuruşu
        LivingEntity hedef = event.getEntity();
        // The claw's state and fuel come from the attacker's chest item.
        ItemStack tank = oyuncu.m_6844_(EquipmentSlot.CHEST);
        // Zehra: pençe açıksa ve tanktan harcanabiliyorsa hedefe etki verilir.
        if (Gucler.ZEHRA.aktifMi(oyuncu) && ZehraPenceItem.acikMi(tank)
                && ZehraPenceItem.harca(oyuncu, tank, 1)) {
            // Lasts 60 ticks at amplifier 1.
            hedef.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 1));
        }
        if (Gucler.AYAZ.aktifMi(oyuncu)) // Ayaz: vuruş başına donma, üst sınırlı
            hedef.m_146917_(Math.min(hedef.m_146891_() + 40, hedef.m_146888_() + 60));
    }

    @SubscribeEvent
    public static void etki(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player oyuncu)) return;
        MobEffect et = event.getEffectInstance().m_19544_();
        if (et == MobEffects.f_19614_ && Gucler.ZEHRA.aktifMi(oyuncu))
            event.setResult(Event.Result.DENY); // Zehra kendi verdiği etkiye bağışık
    }

}

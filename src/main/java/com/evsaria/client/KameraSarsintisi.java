/*
 * Keeps one shared shake strength: ekle raises it, the end of each client tick decays it, and the
 * camera-angle event turns it into pitch, yaw and roll offsets.
 */
package com.evsaria.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Kamera sarsıntısı: güç 1.5'te sınırlanır (en çok 4.5°)
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class KameraSarsintisi {

    private static float guc = 0f;

    /** Sarsıntı gücünü artırır. */
    public static void ekle(float miktar) {
        // Capped at 1.5, so repeated calls stack only up to that limit.
        guc = Math.min(1.5f, guc + miktar);
    }

    // her tick sarsıntı söner
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Starting from 1.5 the strength goes 1.265, then 1.065, and so on, reaching 0 in about 20
        // ticks.
        guc = Math.max(0f, guc * 0.85f - 0.01f);
    }

    @SubscribeEvent
    public static void kamera(ViewportEvent.ComputeCameraAngles e) {
        if (guc <= 0f) return;
        if (Minecraft.m_91087_().f_91066_.f_92062_) return;
        double t = e.getPartialTick() + (Minecraft.m_91087_().f_91074_ != null ? Minecraft.m_91087_().f_91074_.f_19797_ : 0);
        // The amplitude in degrees is three times the strength, at most 4.5; yaw uses 0.6 of it
        // and roll 0.8.
        float g = guc * 3f;
        e.setPitch(e.getPitch() + (float) Math.sin(t * 2.3) * g);
        e.setYaw(e.getYaw() + (float) Math.cos(t * 1.9) * g * 0.6f);
        e.setRoll(e.getRoll() + (float) Math.sin(t * 3.1) * g * 0.8f);
    }
}

package com.evsaria.guc;

import com.evsaria.Guvenli;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hayalet sızmasıyla ilgili hasar, ölüm ve hedef olayları.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class HayaletOlaylari {

    private HayaletOlaylari() {
    }

    /**
     * Sızmadayken gelen hasar oyuncuya değil kabuğa (Can verisine) işlenir;
     * kabuk biterse sızma ölümle biter.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hasar(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer oyuncu) || !Gucler.HAYALET.sizmada(oyuncu)) {
            return;
        }
        // Dokunulmazlığı aşan hasar kabuğa değil doğrudan oyuncuya gider.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        event.setCanceled(true);
        float miktar = event.getAmount();
        Guvenli.calistir("Kabuk hasarı", oyuncu, () -> Gucler.HAYALET.kabukHasar(oyuncu, miktar));
    }

    /**
     * Oyuncu sızmadayken ölürse sızma ölümle biter.
     */
    @SubscribeEvent
    public static void olum(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer oyuncu) || !Gucler.HAYALET.sizmada(oyuncu)) {
            return;
        }
        Guvenli.calistir("Sızma ölüm", oyuncu, () -> Gucler.HAYALET.sizmayiBitir(oyuncu, true));
    }

    /**
     * Hayalet gücü aktif olan oyuncuyu {@link HayaletGucu#OLUMSUZ} tipleri hedef
     * alamaz; oyuncu o moba son vuran ise alabilir.
     */
    @SubscribeEvent
    public static void hedef(LivingChangeTargetEvent event) {
        if (!(event.getNewTarget() instanceof ServerPlayer oyuncu)
                || !HayaletGucu.OLUMSUZ.contains(event.getEntity().m_6095_())) {
            return;
        }
        if (!Gucler.HAYALET.aktifMi(oyuncu)) {
            return;
        }
        if (event.getEntity().m_21188_() == oyuncu) {
            return;
        }
        event.setCanceled(true);
    }
}

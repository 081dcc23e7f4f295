package com.evsaria;

import com.evsaria.guc.EjderGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.InfazciGucu;
import com.evsaria.guc.KristalGucu;
import com.evsaria.guc.ZihinGucu;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Üçüncü Dalga güçlerinin olay denetleyicileri: Barut ve Ejder bağışıklıkları, Infazcı hasar
 * azaltımı ve düşük canla saldırı bonusu, Kristal yansıtma ve Zihin kontrolündeki varlıkların
 * hedef seçimi.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class UcuncuDalgaOlaylari {
    private UcuncuDalgaOlaylari() {}

    /** Saldırı denetimleri: bağışık olunan hasar türleri iptal edilir. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void saldiri(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player oyuncu)) return;
        if (oyuncu.m_9236_().f_46443_) return;

        // The two checks are independent; either one alone cancels the attack.
        if (Gucler.BARUT.aktifMi(oyuncu) && event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
            event.setCanceled(true);
        }
        // Ejder yalnız formdayken bağışık.
        if (Gucler.EJDER.aktifMi(oyuncu) && EjderGucu.formda(oyuncu)
                && event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
        }
    }

    /** Hasar denetimleri: Infazcı azaltımı ve düşük canla saldırı çarpanı. */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void infazci(LivingHurtEvent event) {
        // Savunma: yelek giyiliyken bu hasar türü azalır.
        if (event.getEntity() instanceof Player oyuncu
                && InfazciGucu.yelekte(oyuncu)
                && event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
            // Cuts this damage by 40%, for example 10 to 6.
            event.setAmount(event.getAmount() * 0.6F);
        }
        // Saldırı: güç aktif ve can %30 altındaysa.
        if (!(event.getSource().m_7639_() instanceof Player saldiran)) return;
        if (saldiran == event.getEntity()) return; // kendine verilen hasar artmaz
        if (Gucler.INFAZCI.aktifMi(saldiran)
                && saldiran.m_21223_() < saldiran.m_21233_() * 0.3F) {
            // Both scalings can apply in one event: 10 becomes 10 × 0.6 × 1.3 = 7.8.
            event.setAmount(event.getAmount() * 1.3F);
        }
    }

    /**
     * Kristal zırh: gelen hasar {@link KristalGucu#yansit} ile işlenir.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hasar(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer oyuncu)) return;
        if (!KristalGucu.zirhta(oyuncu)) return;
        Entity kaynak = event.getSource().m_7639_();
        // A non-living source, or no source at all, is passed as null.
        LivingEntity saldiran = kaynak instanceof LivingEntity l ? l : null;
        event.setAmount(KristalGucu.yansit(oyuncu, saldiran, event.getAmount()));
    }


    /** Zihin kontrolü: kontrol edilen varlık sahibini ve onun müttefiklerini hedef almaz. */
    @SubscribeEvent
    public static void hedef(LivingChangeTargetEvent event) {
        UUID sahip = ZihinGucu.kontrolcu(event.getEntity());
        if (sahip == null) return;
        LivingEntity yeni = event.getNewTarget();
        if (yeni == null) return;
        // The owner is matched by UUID, so this works even when the owner is not found in this
        // level.
        if (yeni.m_20148_().equals(sahip)) { event.setCanceled(true); return; }
        // Returns null when the owner is not in this level; other players then stay valid targets.
        Player oyuncu = event.getEntity().m_9236_().m_46003_(sahip);
        if (yeni instanceof Player p && oyuncu != null
                && (p.m_7307_(oyuncu) || !Ayarlar.pvp())) {
            event.setCanceled(true);
        }
    }
}

package com.evsaria.guc;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Uyutulmuş canlıların olayları: uyurken hareket etmez ve hedef almaz,
 * vurulunca fazla hasar alıp uyanır.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class RuyaOlaylari {

    private RuyaOlaylari() {}

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity ent = event.getEntity();
        // Server side only.
        if (ent.m_9236_().f_46443_) return;
        if (!RuyaGucu.uyuyor(ent)) return;
        long bitis = ent.getPersistentData()
                .m_128454_(RuyaGucu.UYKU);
        // Uses the same strict comparison as ruyaTick. On expiry or death only the marker is
        // cleared; the Slowness runs out on its own.
        if (!ent.m_6084_() || ent.m_9236_().m_46467_() > bitis) {
            // uyku süresi doldu ya da canlı öldü: işareti temizle
            ent.getPersistentData().m_128473_(RuyaGucu.UYKU);
            return;
        }
        if (ent instanceof Mob mob) {
            // Repeated every tick because the AI could choose a target or path again.
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
            // başı öne eğik, kafa gövdeyle aynı yöne
            mob.m_146926_(25.0F);
            mob.m_5616_(mob.f_20883_);
        }
        // yatay hareketi durdur; yalnız aşağı düşüş kalsın
        ent.m_20334_(0, Math.min(0, ent.m_20184_().f_82480_), 0);
        ent.f_19864_ = true;
        // Zzz parçacığı
        if (ent.f_19797_ % 20 == 0 && ent.m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123810_, ent.m_20185_(),
                    ent.m_20186_() + ent.m_20206_() + 0.2, ent.m_20189_(),
                    1, 0.2, 0.1, 0.2, 0.005);
    }

    /** Uyuyan canlı hedef alamaz; sahipsiz phantom rüya gücü aktif oyuncuyu hedef alamaz. */
    @SubscribeEvent
    public static void hedef(net.minecraftforge.event.entity.living.LivingChangeTargetEvent event) {
        // Clearing a target is always allowed, including the tick handler's own reset to null.
        if (event.getNewTarget() == null || event.getEntity().m_9236_().f_46443_) return;
        if (RuyaGucu.uyuyor(event.getEntity())
                || RuyaGucu.phantomDokunmaz(event.getEntity(), event.getNewTarget()))
            event.setCanceled(true);
    }

    /** Uyuyan canlı %50 fazla hasar alır ve uyanır. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void vuruldu(LivingHurtEvent event) {
        LivingEntity ent = event.getEntity();
        if (ent.m_9236_().f_46443_ || !RuyaGucu.uyuyor(ent)) return;
        event.setAmount(event.getAmount() * 1.5f);
        // Waking happens right after the bonus, so only the first hit is increased.
        RuyaGucu.uyandir(ent);
        if (ent.m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123797_, ent.m_20185_(), ent.m_20186_()
                    + ent.m_20206_() * 0.7, ent.m_20189_(), 10, 0.3, 0.3, 0.3, 0.2);
    }
}

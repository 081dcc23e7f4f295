package com.evsaria;

import com.evsaria.guc.BoyutGucu;
import com.evsaria.guc.Boyutlar;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Zamanlayici;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Boyut gücünün olay yürütücüsü: ceza ve boyut tick'leri, korunan boyutlarda kırma/koyma/patlama
 * yasakları, kısıtlı oyuncular için ışınlanma engeli ve izli hedeflere ek vuruş hasarı.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class BoyutOlaylari {

    private BoyutOlaylari() {}

    /** Cezalı oyuncu için ceza tick'i, değilse mod boyutundaki oyuncu için boyut tick'i. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer oyuncu)) return;
        // The penalty check comes first, so a penalized player gets only cezaTick, even inside a
        // mod dimension.
        Guvenli.calistir("Boyut gözetimi", oyuncu, () -> {
            if (BoyutGucu.cezali(oyuncu)) {
                BoyutGucu.cezaTick(oyuncu);
            } else if (Boyutlar.bizim(oyuncu.m_9236_())) {
                BoyutGucu.boyutTick(oyuncu);
            }
        });
    }

    // ── Korunan boyutta yasaklar: kırma, koyma, patlama (yaratıcı kip hariç) ──

    private static boolean yasak(Player oyuncu) {
        // A null player, as in events without one, is never blocked. Creative players are exempt.
        return oyuncu != null && !oyuncu.m_7500_() && Boyutlar.korunan(oyuncu.m_9236_());
    }

    /**
     * HIGH priority cancels the break before normal-priority handlers act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void kirma(BlockEvent.BreakEvent event) {
        if (yasak(event.getPlayer())) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void koyma(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player oyuncu && yasak(oyuncu)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void patlama(ExplosionEvent.Detonate event) {
        if (!Boyutlar.korunan(event.getLevel())) return;
        // Patlama gerçekleşir ama korunan boyutta hiçbir bloğu kırmaz.
        event.getAffectedBlocks().clear();
    }

    @SubscribeEvent
    public static void inci(EntityTeleportEvent.EnderPearl event) {
        if (BoyutGucu.kisitli(event.getPlayer())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void koro(EntityTeleportEvent.ChorusFruit event) {
        if (event.getEntityLiving() instanceof Player oyuncu && BoyutGucu.kisitli(oyuncu)) event.setCanceled(true);
    }

    /** İzli hedefe yapılan doğrudan vuruşa ek hasar verir ve izi bir tick sonra yeniler. */
    @SubscribeEvent
    public static void izliVurus(LivingHurtEvent event) {
        // The direct source must be the player and must also be the owner, so projectiles and
        // other indirect hits get no bonus.
        if (!(event.getSource().m_7640_() instanceof ServerPlayer oyuncu)) return;
        if (event.getSource().m_7639_() != oyuncu) return; // yalnızca oyuncunun kendi doğrudan vuruşu
        if (!Gucler.BOYUT.aktifMi(oyuncu)) return;
        LivingEntity hedef = event.getEntity();
        if (hedef == oyuncu) return;
        // An iz of 0 or less means there is no mark. Only server levels are handled, since the
        // game time and izEkle need one.
        if (BoyutGucu.iz(hedef) <= 0 || !(hedef.m_9236_() instanceof ServerLevel vurusSeviyesi)) return;
        // Aynı hedefe en fazla 20 tick'te bir ek hasar.
        long su = vurusSeviyesi.m_46467_();
        // The game time of the last bonus is kept on the target. If the last bonus was at time
        // 100, hits before 120 get none.
        if (su - hedef.getPersistentData().m_128454_("evsaria_boyut_iz_vurus") < 20) return;
        hedef.getPersistentData().m_128356_("evsaria_boyut_iz_vurus", su);
        // The bonus goes through the global damage multiplier, so 2.0 becomes 1.0 at a multiplier
        // of 0.5.
        event.setAmount(event.getAmount() + Ayarlar.hasar(2.0F));
        // İz, hasar işlendikten bir tick sonra yenilenir.
        Zamanlayici.sonra(1, () -> { if (hedef.m_6084_()) BoyutGucu.izEkle(vurusSeviyesi, hedef, oyuncu, false); });
    }
}

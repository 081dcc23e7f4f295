/*
 * These handlers are subscribed on the default Forge bus. They raise jump speed according to the
 * entity's active power, soften falls for entities under the KAHRAMAN_GUCU effect, and give the
 * guide book on first login. Each body runs as a lambda passed to Guvenli.calistir together with a
 * label and null.
 */
package com.evsaria;

import com.evsaria.guc.Gucler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evsaria")
public class ModEvents {

    private static boolean gucluMu(LivingEntity entity) {
        return entity.m_21023_(ModEffects.KAHRAMAN_GUCU.get());
    }

    @SubscribeEvent
    public static void zipladiginda(LivingEvent.LivingJumpEvent event) {
        Guvenli.calistir("Serum zıplama", null, () -> zipladigindaIc(event));
    }

    /** Zıplamaya doğrudan dikey hız eklenir: serum önce gelir, yoksa oyuncunun aktif gücüne göre. */
    private static void zipladigindaIc(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        double ek = 0.0;
        // Only the first matching branch counts, so bonuses never add up. An entity under the
        // effect gets 0.3, and a player with both FirtinaGucu and GOLGE gets 0.18, not 0.28.
        if (gucluMu(entity)) {
            ek = 0.3;
        } else if (entity instanceof Player p) {
            if (FirtinaGucu.var(p)) ek = 0.18;
            else if (OfkeSistemi.gucuVar(p) && !OfkeSistemi.devMi(p)) ek = 0.12;
            else if (Gucler.GOLGE.aktifMi(p)) ek = 0.1;
        }
        if (ek > 0) {
            // Only the middle component of m_20184_ is raised by ek; the first and third are
            // passed back unchanged.
            Vec3 hareket = entity.m_20184_();
            entity.m_20334_(hareket.f_82479_, hareket.f_82480_ + ek, hareket.f_82481_);
        }
    }

    @SubscribeEvent
    public static void dustugunde(LivingFallEvent event) {
        Guvenli.calistir("Serum düşme", null, () -> dustugundeIc(event));
    }

    private static void dustugundeIc(LivingFallEvent event) {
        if (gucluMu(event.getEntity())) {
            // Ten blocks of the fall are dropped, floored at zero, and the damage multiplier is
            // halved. For example, a 14-block fall becomes 4 with a multiplier of 1.0 turned into
            // 0.5, while a 7-block fall becomes 0.
            event.setDistance(Math.max(0, event.getDistance() - 10));
            event.setDamageMultiplier(event.getDamageMultiplier() * 0.5f);
        }
    }

    /** Oyuncu dünyaya ilk kez indiğinde rehber kitabı bir kez verir. */
    @SubscribeEvent
    public static void ilkGiris(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // The setting is checked before any flag is written, so a player who logs in while it is
        // off still gets the book on a later login once it is on.
        if (!Ayarlar.rehberVer()) return;
        Guvenli.calistir("Rehber", null, () -> {
            CompoundTag kalici = p.getPersistentData()
                    .m_128469_("PlayerPersisted");
            if (kalici.m_128471_("evsaria_rehber")) return;
            // The flag is set before the book is created, so the book is attempted only once per
            // player, even if handing it over fails.
            kalici.m_128379_("evsaria_rehber", true);
            p.getPersistentData().m_128365_("PlayerPersisted", kalici);
            ItemStack kitap = new ItemStack(
                    ModItems.KAHRAMAN_REHBERI.get());
            if (!p.m_150109_().m_36054_(kitap)) p.m_36176_(kitap, false);
        });
    }
}

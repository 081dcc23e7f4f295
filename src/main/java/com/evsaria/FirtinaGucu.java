/*
 * Grants and tracks the storm power. On the server the power is a boolean in the player's
 * persistent data; on the client it is the FIRTINA_GUCU effect. ver and kaldir change both at
 * once, the once-a-second tick repairs any drift between them, and kopya carries the flag to the
 * new player entity on clone. While var holds, the hurt handler cancels the tagged damage for the
 * holder, strengthens their direct hits and chains one strike to a nearby enemy. The fall handler
 * halves the holder's fall distance.
 */
package com.evsaria;

import com.evsaria.guc.Gucler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fırtına gücü sunucuda oyuncunun kalıcı verisinde tutulur; istemci bunu etkiden okur.
 * Etki veriyle her saniye eşitlenir.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class FirtinaGucu {

    private static final String GUC = "evsaria_firtina_gucu";

    private FirtinaGucu() {}

    /** İstemcide etkiye, sunucuda kalıcı veriye bakar. */
    public static boolean var(Player p) {
        boolean v = p.m_9236_().f_46443_
                ? p.m_21023_(ModEffects.FIRTINA_GUCU.get())
                : p.getPersistentData().m_128471_(GUC);
        // Both sides also require Ayarlar.kahramanAcik("tufan"), so turning that off disables the
        // power without touching the flag or the effect.
        return v && Ayarlar.kahramanAcik("tufan");
    }

    /**
     * Her saniye veri ile etkiyi eşitler: veri varken etki yoksa verir, veri yokken etki varsa kaldırır.
     */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Runs on the server, in the END phase, only when the player's tickCount is a multiple of
        // 20.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || event.player.f_19797_ % 20 != 0) {
            return;
        }
        Player p = event.player;
        boolean guc = p.getPersistentData().m_128471_(GUC);
        boolean etki = p.m_21023_(ModEffects.FIRTINA_GUCU.get());
        if (guc && !etki) {
            // A duration of -1 is the infinite duration, so the effect never runs out on its own;
            // only this sync or kaldir removes it.
            p.m_7292_(new MobEffectInstance(ModEffects.FIRTINA_GUCU.get(), -1, 0, true, false, true));
        } else if (!guc && etki) {
            p.m_21195_(ModEffects.FIRTINA_GUCU.get());
        }
    }

    public static void ver(ServerPlayer p) {
        p.getPersistentData().m_128379_(GUC, true);
        // Adding the effect here shows the power at once instead of at the next once-a-second
        // sync.
        p.m_7292_(new MobEffectInstance(ModEffects.FIRTINA_GUCU.get(), -1, 0, true, false, true));
    }

    public static void kaldir(ServerPlayer p) {
        p.getPersistentData().m_128473_(GUC);
        p.m_21195_(ModEffects.FIRTINA_GUCU.get());
    }

    @SubscribeEvent
    public static void kopya(PlayerEvent.Clone event) {
        // Only a true flag is copied; nothing is written for a player without the power.
        if (event.getOriginal().getPersistentData().m_128471_(GUC)) {
            event.getEntity().getPersistentData().m_128379_(GUC, true);
        }
    }

    /**
     * Güçlü oyuncuya gelen bu etiketli hasarı iptal edip iyileştirir; güçlü oyuncunun doğrudan
     * vuruşuna ek hasar katar ve yakındaki bir düşmana sıçratır.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hasar(LivingHurtEvent event) {
        Guvenli.calistir("F\u0131rt\u0131na g\u00fcc\u00fc", null, () -> {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player p && var(p)
                && event.getSource().m_269533_(DamageTypeTags.f_268725_)) {
            // The damage is cancelled, and the holder gains 2 health instead.
            event.setCanceled(true);
            p.m_5634_(2.0F);
            return;
        }
        // Goes on only when the attacker is a ServerPlayer who is both the direct and the causing
        // entity, holds the power, and isn't hitting itself, and the damage has neither the tag
        // nor the excluded type.
        if (!(event.getSource().m_7640_() instanceof ServerPlayer p) || event.getSource().m_7639_() != p
                || !var(p) || event.getEntity() == p
                || event.getSource().m_269533_(DamageTypeTags.f_268725_)
                || event.getSource().m_276093_(DamageTypes.f_268530_)) {
            return;
        }
        LivingEntity hedef = event.getEntity();
        event.setAmount(event.getAmount() + Ayarlar.hasar(2.0F));
        ServerLevel l = p.m_284548_();
        l.m_8767_(ParticleTypes.f_175830_, hedef.m_20185_(),
                hedef.m_20186_() + hedef.m_20206_() * 0.6, hedef.m_20189_(), 10, 0.3, 0.3, 0.3, 0.2);

        /* Sıçrama en fazla 10 tikte bir. */
        int fark = p.f_19797_ - p.getPersistentData().m_128451_(GUC + "_sicra");
        if (fark >= 0 && fark < 10) {
            return;
        }
        // Stored before the next enemy is hurt. If that hurt reaches this handler again, fark is 0
        // and no further chain follows.
        p.getPersistentData().m_128405_(GUC + "_sicra", p.f_19797_);
        // Searches 4 blocks around the target's box for an enemy that is neither the target nor
        // the player. The break after the first hit limits the chain to a single enemy.
        for (LivingEntity e : l.m_6443_(LivingEntity.class, hedef.m_20191_().m_82400_(4.0),
                e1 -> e1 != hedef && e1 != p && MucitYetenekleri.dusmanMi(e1, p)
                        && Gucler.etkilenir(e1, p))) {
            e.m_6469_(l.m_269111_().m_269104_(p, p), Ayarlar.hasar(3.0F));
            Gorsel.isin(l, hedef.m_20182_().m_82520_(0.0, hedef.m_20206_() * 0.6, 0.0),
                    e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.6, 0.0), 6, 0xB090FF);
            l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.PLAYERS, 0.4F, 1.8F);
            break;
        }
        });
    }

    @SubscribeEvent
    public static void dusme(LivingFallEvent event) {
        if (event.getEntity() instanceof Player p && var(p)) {
            // A 10-block fall counts as 5.
            event.setDistance(event.getDistance() * 0.5F);
        }
    }
}

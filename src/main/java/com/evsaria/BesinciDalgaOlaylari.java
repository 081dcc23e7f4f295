/*
 * Registers static Forge handlers that apply four heroes' powers on the server side. On a hurt
 * event, the target player's Alaz power may absorb incoming damage and an Ahtapot shield may cut
 * frontal hits. Then, for a player's own direct hit of one damage type, the Alaz, Ritim and Hız
 * bonuses change the outgoing amount in that order. A player tick clears Hız and Ahtapot state
 * once those powers are inactive. A knockback handler cancels knockback while AlazGucu.tutulmada
 * holds, and every check reads power state through the shared Gucler registry.
 */
package com.evsaria;

import com.evsaria.guc.AlazGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.HizGucu;
import com.evsaria.guc.RitimGucu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * BEŞİNCİ dalga güçlerinin olay yürütücüleri — Alaz, Ahtapot, Ritim ve Hız için hasar,
 * tick ve geri itme dinleyicileri.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class BesinciDalgaOlaylari {

    private BesinciDalgaOlaylari() {}

    /** Hiçbir emici ya da kalkanın azaltmaması gereken hasar türleri. */
    private static boolean onlenemez(DamageSource hasarKaynagi) {
        // True when the source carries the checked tag or matches any of the five listed types.
        // Both defensive effects below skip such sources, so they never scale that damage.
        return hasarKaynagi.m_269533_(DamageTypeTags.f_268738_)
            || hasarKaynagi.m_276093_(DamageTypes.f_268722_) || hasarKaynagi.m_276093_(DamageTypes.f_268441_)
            || hasarKaynagi.m_276093_(DamageTypes.f_268612_) || hasarKaynagi.m_276093_(DamageTypes.f_268724_)
            || hasarKaynagi.m_276093_(DamageTypes.f_268671_);
    }

    /**
     * LOW priority runs this after normal-priority listeners, so it works on amounts they have
     * already changed.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hasar(LivingHurtEvent event) {
        DamageSource hasarKaynagi = event.getSource();

        // Alaz — gelen hasarı emer. Önlenemez türleri atla.
        if (event.getEntity() instanceof ServerPlayer hedef
            && Gucler.ALAZ.aktifMi(hedef) && !onlenemez(hasarKaynagi) && event.getAmount() > 0.0F) {
            ItemStack yigin = Gucler.ALAZ.kaynak(hedef);
            // The return value of emis replaces the event amount; the work is wrapped in
            // Guvenli.calistir with a label and the player.
            Guvenli.calistir("Güneş emişi", hedef,
                () -> event.setAmount(AlazGucu.emis(hedef, yigin, event.getAmount(), hasarKaynagi.m_7639_())));
        }

        // Ahtapot — kalkandayken önden gelen vuruşu azaltır. Önlenemez hasarı atla.
        if (event.getEntity() instanceof ServerPlayer kalkanHedef
            && Gucler.AHTAPOT.aktifMi(kalkanHedef) && Gucler.AHTAPOT.kalkanda(kalkanHedef)
            && hasarKaynagi.m_7270_() != null && !onlenemez(hasarKaynagi)) {
            // Points from the player toward the source position and is normalized, so the dot
            // product below is the cosine of the angle to the look direction.
            Vec3 yon = hasarKaynagi.m_7270_().m_82546_(kalkanHedef.m_20182_()).m_82541_();
            // A hit from straight ahead gives 1 and passes; one from the side gives 0 and is not
            // reduced.
            if (yon.m_82526_(kalkanHedef.m_20154_()) > 0.2) { // bakış yönünden yaklaşık ±78° içinde
                // 10 damage becomes 3, and because this runs after Alaz absorption, it scales the
                // already-absorbed amount.
                event.setAmount(event.getAmount() * 0.3F); // %70 azalt
                kalkanHedef.m_284548_().m_8767_(ParticleTypes.f_175830_,
                    kalkanHedef.m_20185_() + yon.f_82479_, kalkanHedef.m_20186_() + 1.2, kalkanHedef.m_20189_() + yon.f_82481_,
                    10, 0.2, 0.3, 0.2, 0.2);
                kalkanHedef.m_284548_().m_6263_(null, kalkanHedef.m_20185_(), kalkanHedef.m_20186_(), kalkanHedef.m_20189_(),
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5F, 1.7F);
            }
        }

        // Yalnızca oyuncunun kendi doğrudan vuruşu.
        if (!(hasarKaynagi.m_7639_() instanceof ServerPlayer p) || hasarKaynagi.m_7640_() != p
            || !hasarKaynagi.m_276093_(DamageTypes.f_268464_)) return;

        // The bonuses stack in order: Alaz adds, Ritim multiplies the sum, and Hız multiplies
        // again. For example, 5 base plus 2, times 1.5, times 1.3 gives 13.65.
        if (Gucler.ALAZ.aktifMi(p)) {
            ItemStack yigin = Gucler.ALAZ.kaynak(p);
            event.setAmount(event.getAmount() + AlazGucu.yumrukEki(yigin));
            // This extra effect on the hit entity triggers only when the stack's energy is 50 or
            // more.
            if (AlazGucu.enerji(yigin) >= 50) event.getEntity().m_20254_(2);
        }
        if (Gucler.RITIM.aktifMi(p)) {
            ItemStack yigin = Gucler.RITIM.kaynak(p);
            event.setAmount(event.getAmount() * RitimGucu.carpan(yigin));
            // notaKazan runs after the multiplier is applied, so the current hit uses the value
            // from before it.
            RitimGucu.notaKazan(p, yigin);
        }
        if (Gucler.HIZ.aktifMi(p) && Gucler.HIZ.bukumde(p)) event.setAmount(event.getAmount() * 1.3F);
    }

    /* ── Etkin olmayan Hız ve Ahtapot güçlerinin durumunu temizle ── */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        // Acting every 10th tick means an inactive power's state is cleared within half a second.
        if (p.f_19797_ % 10 != 0) return;

        // Both cleanups repeat on every check while their power stays inactive.
        if (!Gucler.HIZ.aktifMi(p)) HizGucu.temizle(p);
        if (!Gucler.AHTAPOT.aktifMi(p)) Gucler.AHTAPOT.temizle(p);
    }

    /* ── Alaz: tutulmadayken geri itilmez ── */
    @SubscribeEvent
    public static void itme(LivingKnockBackEvent event) {
        // Cancelling stops the knockback; tutulmada is consulted only while Alaz is active.
        if (event.getEntity() instanceof ServerPlayer p && Gucler.ALAZ.aktifMi(p)
            && AlazGucu.tutulmada(p, Gucler.ALAZ.kaynak(p))) event.setCanceled(true);
    }
}

package com.evsaria.guc;

import com.evsaria.ModItems;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * GÜNEŞ TACI — Alaz gücü aktifken başa takılınca:
 *
 *   - +6 zırh ve +3 zırh sertliği verir.
 *   - Emilimi (absorption) güneş altında 1 sn'de, gölgede 2 sn'de bir
 *     birer puan doldurur. Hasar yedikten sonra 5 sn dolum durur.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class GunesTaci {

    /** Güneş emilimi tavanı. */
    public static final float KALKAN_MAX = 6.0f;

    private GunesTaci() {
    }

    /**
     * Fixed ids let ozellik find its own modifier each tick. A new id would add a second bonus
     * beside the old one.
     */
    private static final UUID ZIRH = UUID.fromString("b2d7a9f4-1c3e-4a5b-8e6f-3a9d2c1b0e47");
    private static final UUID SERTLIK = UUID.fromString("c4e8b1a5-2d4f-4b6c-9f70-4b0e3d2c1f58");

    /** Son hasarın zamanı — dolum beklemesi bundan sayılır. */
    private static final String SON_HASAR = "evsaria_gunes_son_hasar";

    public static boolean takili(Player p) {
        return p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.GUNES_TACI.get());
    }

    /** Nitelik değiştiricisini istenen duruma getirir; yalnız gerektiğinde ekler ya da siler. */
    private static void ozellik(Player p, Attribute nitelik,
                                UUID id, String ad, double deger, boolean acik) {
        AttributeInstance ornek = p.m_21051_(nitelik);
        if (ornek == null) return;
        // The modifier is added only when missing and removed only when present, so calling this
        // every tick never stacks the bonus.
        boolean mevcut = ornek.m_22111_(id) != null;
        if (acik && !mevcut) {
            ornek.m_22118_(new AttributeModifier(id, ad, deger, AttributeModifier.Operation.ADDITION));
        } else if (!acik && mevcut) {
            ornek.m_22120_(id);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;

        // Taç takılı ve Alaz aktif değilse nitelikler kalkar.
        boolean tac = takili(p) && Gucler.ALAZ.aktifMi(p);
        // This runs every tick even when tac is false, so taking the crown off or losing Alaz
        // removes both bonuses on the next tick.
        ozellik(p, Attributes.f_22284_, ZIRH, "G\u00fcne\u015f z\u0131rh\u0131", 6.0, tac);
        ozellik(p, Attributes.f_22285_, SERTLIK, "G\u00fcne\u015f z\u0131rh\u0131 sertlik", 3.0, tac);
        if (!tac) return;

        long simdi = p.m_9236_().m_46467_();
        long son = p.getPersistentData().m_128454_(SON_HASAR);
        // 100 ticks is 5 seconds. For example, after a hit at tick 2000, refilling resumes at
        // 2100.
        if (simdi - son < 100) return; // hasardan sonra 5 sn dolum yok
        boolean gunes = p.m_9236_().m_46461_() && !p.m_9236_().m_46471_()
                && p.m_9236_().m_45527_(p.m_20183_().m_7494_());
        int aralik = gunes ? 20 : 40; // güneşte 1 sn, gölgede 2 sn'de bir
        // This uses the player's own tick counter, so each player's refill beat has its own phase.
        if (p.f_19797_ % aralik != 0) return;
        float emilim = p.m_6103_();
        // Absorption already at 6 or above, from any source, is left as is and never lowered.
        if (emilim >= KALKAN_MAX) return; // tavanda
        p.m_7911_(Math.min(KALKAN_MAX, emilim + 1.0f));
        // The flash and sound play only on the step that reaches the cap, for example going from 5
        // to 6.
        if (emilim + 1.0f >= KALKAN_MAX) {
            // tavana ulaşınca parıltı ve ses
            p.m_284548_().m_8767_(ParticleTypes.f_123810_,
                    p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 12, 0.4, 0.7, 0.4, 0.03);
            p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_11739_, SoundSource.PLAYERS, 0.5f, 1.8f);
        }
    }

    /** Hasar damgası — bekleme düşene kadar güneş dolumu durur. */
    @SubscribeEvent
    public static void hasar(LivingHurtEvent event) {
        // The stamp needs only the crown worn, not Alaz, so hits taken with Alaz off still delay
        // the next refill.
        if (!(event.getEntity() instanceof ServerPlayer p) || !takili(p)) return;
        p.getPersistentData().m_128356_(SON_HASAR, p.m_9236_().m_46467_());
        // Emilim varken vuruş yiyince parıltı ve ses.
        if (p.m_6103_() > 0) {
            p.m_284548_().m_8767_(ParticleTypes.f_123744_,
                    p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 10, 0.4, 0.6, 0.4, 0.04);
            p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_11874_, SoundSource.PLAYERS, 0.5f, 1.7f);
        }
    }
}

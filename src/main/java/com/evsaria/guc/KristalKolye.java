/*
 * Every fifth tick, at the end of a server player's tick, adds +8 armor and +2 armor toughness
 * modifiers while the worn necklace is the Kristal Kalp and the Kristal power is active, and
 * removes them otherwise. The helper looks up each modifier by its fixed UUID, so it only adds or
 * removes one when the state changes.
 */
package com.evsaria.guc;

import com.evsaria.ModItems;
import com.evsaria.kolye.Kolye;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kristal Kalp takılı ve Kristal gücü aktifken oyuncuya +8 Zırh ve
 * +2 Zırh Sertliği (Toughness) verir; koşul bozulunca geri alır.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class KristalKolye {
    private KristalKolye() {}

    /**
     * Fixed UUIDs let later ticks find and remove exactly these two modifiers.
     */
    private static final UUID ZIRH = UUID.fromString("d5f9c2b6-3e5a-4c7d-a081-5c1f4e3d2a69");
    private static final UUID SERTLIK = UUID.fromString("e6a0d3c7-4f6b-4d8e-b192-6d2a5f4e3b70");

    private static void ozellik(ServerPlayer p, Attribute attr,
                                UUID uuid, double miktar, boolean olsun) {
        AttributeInstance inst = p.m_21051_(attr);
        if (inst == null) return;
        // Checking presence first means repeated calls with the same flag change nothing, so the
        // modifier is never added twice.
        boolean var = inst.m_22111_(uuid) != null;
        if (olsun && !var)
            inst.m_22118_(new AttributeModifier(uuid,
                    "Kristal beden", miktar, AttributeModifier.Operation.ADDITION));
        else if (!olsun && var)
            inst.m_22120_(uuid);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        // Only ticks divisible by 5 pass (10 runs, 11–14 skip), so a change can take up to four
        // ticks to apply.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p) || p.f_19797_ % 5 != 0) return;
        boolean ac = Kolye.kolye(p).m_150930_(ModItems.KRISTAL_KALP.get()) && Gucler.KRISTAL.aktifMi(p);
        ozellik(p, Attributes.f_22284_, ZIRH, 8, ac);
        ozellik(p, Attributes.f_22285_, SERTLIK, 2, ac);
    }
}

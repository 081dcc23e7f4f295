/*
 * At the start of each player tick, adds or removes a fixed-UUID additive swim speed modifier of
 * 1.5 depending on whether the full Gelgit armour is worn, and while it is worn gives a small push
 * along the look direction. The fixed UUID lets the modifier be found and removed later, and
 * checking for it first prevents adding it twice.
 */
package com.evsaria.guc;

import com.evsaria.GelgitZirhi;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gelgit Zırhı tam takılıyken yüzme hızı artar; zırh tam değilken ek
 * kaldırılır. Yüzerken bakış yönüne hafif bir itme de verilir.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class GelgitYuzme {
    private GelgitYuzme() {}

    private static final UUID ID = UUID.fromString("6f1c2a8e-3b7d-4f5a-9c11-7e2d4b8a0c35");
    public static final double YUZME_EKI = 1.5;

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Handling only the START phase runs this once per tick rather than in both phases.
        if (event.phase != TickEvent.Phase.START) return;
        Player p = event.player;
        boolean tam = GelgitZirhi.tamMi(p);
        AttributeInstance ozellik = p.m_21051_(ForgeMod.SWIM_SPEED.get());
        // The swim speed attribute may be missing on the player, in which case only the push below
        // applies.
        if (ozellik != null) {
            boolean sahipMi = ozellik.m_22111_(ID) != null;
            if (tam && !sahipMi) {
                ozellik.m_22118_(new AttributeModifier(ID, "Gelgit yüzme", YUZME_EKI,
                        AttributeModifier.Operation.ADDITION));
            } else if (!tam && sahipMi) {
                ozellik.m_22120_(ID);
            }
        }
        // Yüzerken bakış yönüne hafif itme; hız belli bir sınırın altındaysa.
        if (tam && p.m_6069_() && p.m_20069_() && !p.m_150110_().f_35935_) {
            Vec3 bak = p.m_20154_();
            Vec3 h = p.m_20184_();
            // Adds 0.045 along the look only while squared speed is below 1.1 (about 1.05 blocks
            // per tick), which caps the boost.
            if (h.m_82556_() < 1.1) p.m_20256_(h.m_82549_(bak.m_82490_(0.045)));
        }
    }
}

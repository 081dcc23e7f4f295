package com.evsaria.guc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sag tik tetikleri: Ayaz. */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class SagTikOlaylari {

    private SagTikOlaylari() {
    }

    /**
     * Ana elle, el bosken ve egilmeden bloga sag tiklandiginda Ayaz gucu aktifse
     * tetiklenir. Blok bir menu aciyorsa tiklama vanilla'ya birakilir.
     */
    @SubscribeEvent
    public static void blokSagTik(PlayerInteractEvent.RightClickBlock e) {
        // The event fires once per hand, so checking only the main hand prevents a double trigger.
        // It also limits this to the server.
        if (e.getHand() != InteractionHand.MAIN_HAND || !(e.getEntity() instanceof ServerPlayer oyuncu)) return;
        // Holding an item or sneaking keeps normal block use.
        if (!oyuncu.m_21205_().m_41619_() || oyuncu.m_6144_()) return;
        if (!Gucler.AYAZ.aktifMi(oyuncu)) return;

        BlockState hedef = oyuncu.m_9236_().m_8055_(e.getPos());
        // Menu saglayan bloklarda vanilla etkilesimi bozulmasin
        if (hedef.m_60750_(oyuncu.m_9236_(), e.getPos()) != null) return;

        // Reached only when the Ayaz power is active and the block opens no menu.
        AyazGucu.sagTik(oyuncu);
    }

}

/*
 * Turns blocks that Yikim tracks as temporary into air with no drops when a player breaks them or
 * an explosion reaches them, and deletes their record. Both handlers act only on server levels.
 */
package com.evsaria.guc;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Yıkım yeteneklerinin yerleştirdiği geçici bloklar elle ya da patlamayla
 * kırılınca düşürme yapmadan havaya çevrilir ve kayıtları silinir.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class GeciciBlokOlaylari {
    private GeciciBlokOlaylari() {}

    /**
     * Low priority lets other listeners decide first, and a break they already cancelled is left
     * untouched.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void kirilinca(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getLevel() instanceof ServerLevel l)) return;
        BlockPos bp = event.getPos();
        if (!Yikim.geciciMi(l, bp)) return;
        // Düşürme/deneyim verme; bloğu kendimiz kaldırırız.
        event.setCanceled(true);
        // The record goes first; the state is still read for the effect on the next line before
        // the block is replaced with air.
        Yikim.geciciUnut(l, bp);
        l.m_46796_(2001, bp, Block.m_49956_(l.m_8055_(bp))); // kırılma efekt+sesi
        // Flag 3 notifies both neighbours and clients of the change to air.
        l.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Patlamalarda geçici bloklar düşürme yapmadan silinir. */
    @SubscribeEvent
    public static void patlayinca(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel l)) return;
        // Taking a position out of the affected list keeps the explosion from breaking it, so it
        // yields no drops; the lambda clears the record and sets air as a side effect.
        event.getAffectedBlocks().removeIf(bp -> {
            if (!Yikim.geciciMi(l, bp)) return false;
            Yikim.geciciUnut(l, bp);
            l.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
            return true;
        });
    }
}

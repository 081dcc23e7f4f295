// Stand-in for the host: net.minecraftforge.event.level.ExplosionEvent.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, holds no Explosion; Detonate lists no affected entities.
 */
public class ExplosionEvent extends Event {
    private final Level seviye;

    public ExplosionEvent(Level seviye) { this.seviye = seviye; }

    public Level getLevel() { return seviye; }

    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> bloklar;

        public Detonate(Level seviye, List<BlockPos> bloklar) {
            super(seviye);
            this.bloklar = bloklar;
        }

        public List<BlockPos> getAffectedBlocks() { return bloklar; }
    }
}

// Stand-in for the host: net.minecraftforge.event.level.BlockEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's BlockEvent, no block state is held, and the subclasses carry only a player or
 * entity.
 */
public class BlockEvent extends Event {
    private final Level seviye;
    private final BlockPos konum;

    public BlockEvent(Level seviye, BlockPos konum) {
        this.seviye = seviye;
        this.konum = konum;
    }

    public Level getLevel() { return seviye; }
    public BlockPos getPos() { return konum; }

    public static class BreakEvent extends BlockEvent {
        private final Player oyuncu;

        public BreakEvent(Level seviye, BlockPos konum, Player oyuncu) {
            super(seviye, konum);
            this.oyuncu = oyuncu;
        }

        public Player getPlayer() { return oyuncu; }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity varlik;

        public EntityPlaceEvent(Level seviye, BlockPos konum, Entity varlik) {
            super(seviye, konum);
            this.varlik = varlik;
        }

        public Entity getEntity() { return varlik; }
    }
}

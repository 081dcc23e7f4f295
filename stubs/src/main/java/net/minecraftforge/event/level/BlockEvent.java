// Stand-in for the host: net.minecraftforge.event.level.BlockEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level seviye;
    private final BlockPos konum;
    private final BlockState durum;

    public BlockEvent(Level seviye, BlockPos konum, BlockState durum) {
        this.seviye = seviye;
        this.konum = konum;
        this.durum = durum;
    }

    public Level getLevel() { return seviye; }
    public BlockPos getPos() { return konum; }
    public BlockState getState() { return durum; }

    public static class BreakEvent extends BlockEvent {
        private final Player oyuncu;
        private int deneyim;

        public BreakEvent(Level seviye, BlockPos konum, BlockState durum, Player oyuncu) {
            super(seviye, konum, durum);
            this.oyuncu = oyuncu;
        }

        public Player getPlayer() { return oyuncu; }
        public int getExpToDrop() { return deneyim; }
        public void setExpToDrop(int deneyim) { this.deneyim = deneyim; }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity varlik;

        public EntityPlaceEvent(Level seviye, BlockPos konum, BlockState durum, Entity varlik) {
            super(seviye, konum, durum);
            this.varlik = varlik;
        }

        public Entity getEntity() { return varlik; }
    }
}

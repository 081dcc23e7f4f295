// Stand-in for the host: net.minecraftforge.event.entity.player.PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand el;
    private final BlockPos konum;
    private final Direction yuz;
    private InteractionResult sonuc = InteractionResult.PASS;

    public PlayerInteractEvent(Player oyuncu, InteractionHand el, BlockPos konum, Direction yuz) {
        super(oyuncu);
        this.el = el;
        this.konum = konum;
        this.yuz = yuz;
    }

    public InteractionHand getHand() { return el; }
    public ItemStack getItemStack() { return getEntity().m_21120_(el); }
    public BlockPos getPos() { return konum; }
    public Direction getFace() { return yuz; }
    public Level getLevel() { return getEntity().m_9236_(); }
    public InteractionResult getCancellationResult() { return sonuc; }
    public void setCancellationResult(InteractionResult sonuc) { this.sonuc = sonuc; }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player oyuncu, InteractionHand el) { super(oyuncu, el, oyuncu.m_20183_(), null); }
    }

    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player oyuncu, InteractionHand el) { super(oyuncu, el, oyuncu.m_20183_(), null); }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockHitResult isabet;

        public RightClickBlock(Player oyuncu, InteractionHand el, BlockPos konum, BlockHitResult isabet) {
            super(oyuncu, el, konum, isabet == null ? null : isabet.m_82434_());
            this.isabet = isabet;
        }

        public BlockHitResult getHitVec() { return isabet; }
    }
}

// Stand-in for the host: net.minecraftforge.event.entity.player.PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand el;
    private final BlockPos konum;
    private InteractionResult sonuc = InteractionResult.PASS;

    public PlayerInteractEvent(Player oyuncu, InteractionHand el, BlockPos konum) {
        super(oyuncu);
        this.el = el;
        this.konum = konum;
    }

    public InteractionHand getHand() { return el; }
    public ItemStack getItemStack() { return getEntity().m_21120_(el); }
    public BlockPos getPos() { return konum; }
    public InteractionResult getCancellationResult() { return sonuc; }
    public void setCancellationResult(InteractionResult sonuc) { this.sonuc = sonuc; }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player oyuncu, InteractionHand el) { super(oyuncu, el, oyuncu.m_20183_()); }
    }

    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player oyuncu, InteractionHand el) { super(oyuncu, el, oyuncu.m_20183_()); }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player oyuncu, InteractionHand el, BlockPos konum) { super(oyuncu, el, konum); }
    }
}

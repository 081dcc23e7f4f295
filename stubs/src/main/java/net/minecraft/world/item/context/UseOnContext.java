// Stand-in for the host: net.minecraft.world.item.context.UseOnContext, a right-click on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player oyuncu;
    private final InteractionHand el;
    private final BlockHitResult vurus;
    private final Level level;
    private final ItemStack esya;

    public UseOnContext(Player oyuncu, InteractionHand el, BlockHitResult vurus) {
        this(oyuncu.m_9236_(), oyuncu, el, oyuncu.m_21120_(el), vurus);
    }

    protected UseOnContext(Level level, Player oyuncu, InteractionHand el, ItemStack esya, BlockHitResult vurus) {
        this.level = level;
        this.oyuncu = oyuncu;
        this.el = el;
        this.esya = esya;
        this.vurus = vurus;
    }

    protected final BlockHitResult m_43718_() { return vurus; } // getHitResult
    public BlockPos m_8083_() { return vurus.m_82425_(); } // getClickedPos
    public Direction m_43719_() { return vurus.m_82434_(); } // getClickedFace
    public ItemStack m_43722_() { return esya; } // getItemInHand
    public Player m_43723_() { return oyuncu; } // getPlayer
    public InteractionHand m_43724_() { return el; } // getHand
    public Level m_43725_() { return level; } // getLevel
}

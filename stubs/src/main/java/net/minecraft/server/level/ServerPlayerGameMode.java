// Stand-in for the host: a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private GameType mod = GameType.SURVIVAL;

    public GameType m_9290_() { return mod; }       // getGameModeForPlayer
    /** useItem: Forge's RightClickItem, then the item's use; the hand takes what the use returns. */
    public InteractionResult esyaKullan(ServerPlayer p, Level l, ItemStack s, InteractionHand el) {
        if (s.m_41619_() || mod == GameType.SPECTATOR || p.m_36335_().m_41519_(s.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem o = new PlayerInteractEvent.RightClickItem(p, el);
        if (MinecraftForge.EVENT_BUS.post(o)) return o.getCancellationResult();
        InteractionResultHolder<ItemStack> r = s.m_41682_(l, p, el);
        ItemStack yeni = r.m_19095_();
        if (yeni != s || yeni.m_41619_()) p.m_21008_(el, yeni.m_41619_() ? ItemStack.f_41583_ : yeni);
        return r.m_19089_();
    }

    /** useItemOn: Forge's RightClickBlock, the block's use (not while sneaking with something in hand), then the item's useOn. */
    public InteractionResult blokaKullan(ServerPlayer p, Level l, ItemStack s, InteractionHand el, BlockHitResult v) {
        if (mod == GameType.SPECTATOR) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickBlock o = new PlayerInteractEvent.RightClickBlock(p, el, v.m_82425_());
        if (MinecraftForge.EVENT_BUS.post(o)) return o.getCancellationResult();
        BlockState b = l.m_8055_(v.m_82425_());
        if (!(p.m_36341_() && (!p.m_21205_().m_41619_() || !p.m_21206_().m_41619_()))) {
            InteractionResult r = b.m_60734_().m_6227_(b, l, v.m_82425_(), p, el, v);
            if (r.m_19077_()) return r;
        }
        if (s.m_41619_() || p.m_36335_().m_41519_(s.m_41720_())) return InteractionResult.PASS;
        return s.m_41720_().m_6225_(new UseOnContext(p, el, v));
    }

    /** destroyBlock: the mining speed (Forge's BreakSpeed) must be above 0, then BreakEvent; drops unless creative.
     *  A block whose destroy time is below 0 (bedrock, barrier) breaks in creative only. */
    public boolean blokKir(ServerPlayer p, BlockPos pos) {
        Level l = p.m_9236_();
        BlockState b = l.m_8055_(pos);
        if (b.m_60795_() || mod == GameType.SPECTATOR || mod == GameType.ADVENTURE || p.getDigSpeed(b, pos) <= 0) return false;
        if (mod != GameType.CREATIVE && b.m_60800_(l, pos) < 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(l, pos, p))) return false;
        return l.m_46953_(pos, mod != GameType.CREATIVE, p);
    }

    boolean degistir(GameType yeni) {
        if (yeni == mod) return false;
        mod = yeni;
        return true;
    }
}

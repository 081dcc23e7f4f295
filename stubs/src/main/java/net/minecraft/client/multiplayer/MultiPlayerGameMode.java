// Stand-in for the host: the client's game mode; a menu button click goes to the player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.network.simple.SimpleChannel;

public class MultiPlayerGameMode {
    private final Minecraft mc;

    public MultiPlayerGameMode(Minecraft mc) { this.mc = mc; }

    /** useItem on the client: an empty hand fires RightClickEmpty; else RightClickItem and the item's use. */
    public InteractionResult esyaKullan(Player p, InteractionHand el) {
        ItemStack s = p.m_21120_(el);
        if (s.m_41619_()) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(p, el));
            return InteractionResult.PASS;
        }
        if (p.m_36335_().m_41519_(s.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem o = new PlayerInteractEvent.RightClickItem(p, el);
        if (MinecraftForge.EVENT_BUS.post(o)) return o.getCancellationResult();
        return s.m_41682_(p.m_9236_(), p, el).m_19089_();
    }

    /** useItemOn on the client: RightClickBlock, the block's use, then the item's useOn. */
    public InteractionResult blokaKullan(Player p, InteractionHand el, BlockHitResult v) {
        PlayerInteractEvent.RightClickBlock o = new PlayerInteractEvent.RightClickBlock(p, el, v.m_82425_());
        if (MinecraftForge.EVENT_BUS.post(o)) return o.getCancellationResult();
        Level l = p.m_9236_();
        BlockState b = l.m_8055_(v.m_82425_());
        if (!(p.m_36341_() && (!p.m_21205_().m_41619_() || !p.m_21206_().m_41619_()))) {
            InteractionResult r = b.m_60734_().m_6227_(b, l, v.m_82425_(), p, el, v);
            if (r.m_19077_()) return r;
        }
        ItemStack s = p.m_21120_(el);
        if (s.m_41619_() || p.m_36335_().m_41519_(s.m_41720_()) || s.m_41720_() instanceof net.minecraft.world.item.BlockItem) return InteractionResult.PASS;
        return s.m_41720_().m_6225_(new UseOnContext(p, el, v));
    }

    /**
     * Minecraft sends a button-click packet here; this stub runs the menu's button handler
     * directly on the matching menu of SimpleChannel.istemciOyuncusu.
     */
    public void m_105208_(int menuNo, int dugme) { // handleInventoryButtonClick: the click packet runs on the server
        Player p = SimpleChannel.istemciOyuncusu.get();
        if (p != null && p.f_36096_.f_38840_ == menuNo && p.f_36096_.m_6366_(p, dugme)) p.f_36096_.m_38946_();
    }

    /**
     * Minecraft clicks the local menu and sends a packet; this stub ignores yerel and clicks only
     * the matching menu of SimpleChannel.istemciOyuncusu.
     */
    public void m_171799_(int menuNo, int yuva, int dugme, ClickType tur, Player yerel) { // handleInventoryMouseClick
        Player p = SimpleChannel.istemciOyuncusu.get();
        if (p != null && p.f_36096_.f_38840_ == menuNo) p.f_36096_.m_150399_(yuva, dugme, tur, p);
    }
}

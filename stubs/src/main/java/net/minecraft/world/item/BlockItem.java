// Stand-in for the host: net.minecraft.world.item.BlockItem, an item that places its block.
package net.minecraft.world.item;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block blok;

    public BlockItem(Block blok, Properties p) {
        super(p);
        this.blok = blok;
    }

    public Block m_40614_() { return blok; } // getBlock
    @Override public String m_5524_() { // the block's description id: "block.<ns>.<path>"
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(blok);
        return id == null ? super.m_5524_() : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext c) { // useOn: places the block where the context says
        BlockPlaceContext b = c instanceof BlockPlaceContext x ? x : new BlockPlaceContext(c);
        Level level = b.m_43725_();
        BlockPos pos = b.m_8083_();
        // Only an air spot accepts the block, and it is placed in its default state. The game also
        // fills replaceable spots and asks the block for its placement state.
        if (!level.m_8055_(pos).m_60795_()) return InteractionResult.FAIL;
        level.m_7731_(pos, blok.m_49966_(), 11);
        if (!level.f_46443_ && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, b.m_43723_()))) {
            level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 11);
            return InteractionResult.FAIL;
        }
        if (b.m_43723_() == null || !b.m_43723_().m_150110_().f_35937_) b.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}

/*
 * Shows one item from this mod on a pedestal backed by a block entity that holds the item and a
 * rotation flag. m_6227_ decides by the entity's contents whether to place the held item, hand the
 * stored item back or toggle rotation. It then writes DOLU so the block state mirrors whether the
 * entity holds an item. sergilenebilir limits what can be placed to items registered under the
 * evsaria namespace. When the block is replaced by a different block, m_6810_ drops the stored
 * item into the world.
 */
package com.evsaria.block;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * <h3>Sergi Kaidesi</h3>
 *
 * <p>Bu modun bir eşyasını üzerinde sergileyen kaide.
 *
 * <ul>
 *   <li>Kaide boşken elde mod eşyasıyla tıklanırsa eşyadan bir tane kaideye konur.</li>
 *   <li>Kaide doluyken tıklanırsa eşya oyuncuya geri verilir.</li>
 *   <li>Kaide doluyken eğilip boş elle tıklanırsa dönme açılıp kapanır.</li>
 * </ul>
 *
 * <p>Kaide kırılırsa içindeki eşya yere düşer.
 */
public class SergiKaidesiBlock extends BaseEntityBlock {

    /**
     * DOLU is false by default and is rewritten only by m_6227_ after a place or take. It follows
     * the entity, not the other way round.
     */
    public static final BooleanProperty DOLU = BooleanProperty.m_61465_("dolu");

    /** Şekil: alt taban + orta sütun + üst tabla. */
    private static final VoxelShape SEKIL = Shapes.m_83124_(
            Block.m_49796_(1, 0, 1, 15, 2, 15),
            Block.m_49796_(4, 2, 4, 12, 12, 12),
            Block.m_49796_(2, 12, 2, 14, 14, 14));

    public SergiKaidesiBlock(BlockBehaviour.Properties props) {
        super(props);
        // A new pedestal starts with DOLU false, which matches the empty stack a fresh block
        // entity holds.
        m_49959_(f_49792_.m_61090_().m_61124_(DOLU, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        b.m_61104_(DOLU);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // SEKIL stacks three boxes without gaps in y: a base from 0 to 2, a column from 2 to 12
        // and a table from 12 to 14. The column spans 4 to 12 across, narrower than the base at 1
        // to 15 and the table at 2 to 14.
        return SEKIL;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState durum) {
        // Each placed pedestal gets its own entity, which starts empty with rotation on.
        return new SergiKaidesiBlockEntity(pos, durum);
    }

    // Yalnızca bu modun eşyaları sergilenebilir.
    public static boolean sergilenebilir(ItemStack s) {
        ResourceLocation k = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        // Items with no registry key are refused. Only the evsaria namespace passes.
        return k != null && k.m_135827_().equals("evsaria");
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player p,
                                  InteractionHand el, BlockHitResult vurus) {
        // Without the expected entity at pos, the click is passed on and nothing changes.
        if (!(level.m_7702_(pos) instanceof SergiKaidesiBlockEntity be)) return InteractionResult.PASS;
        ItemStack eldeki = p.m_21120_(el);

        if (be.esya().m_41619_()) {
            // Boş kaide: eldeki eşya konur
            if (eldeki.m_41619_()) return InteractionResult.PASS;
            // On the client the click only reports SUCCESS. The entity and the hand are changed
            // only on the other side.
            if (level.f_46443_) return InteractionResult.SUCCESS;

            // A refused item stays in the hand. Returning here also skips the DOLU write at the
            // end, since nothing changed.
            if (!sergilenebilir(eldeki)) {
                p.m_5661_(Component.m_237115_("message.evsaria.sergi_sadece_mod")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResult.CONSUME;
            }
            // Only one item goes onto the pedestal, whatever the size of the held stack.
            be.koy(eldeki.m_255036_(1));
            // When p.m_150110_().f_35937_ is true, the held stack keeps its count. Otherwise one
            // item is removed to match the one placed.
            if (!p.m_150110_().f_35937_) eldeki.m_41774_(1);
            level.m_5594_(null, pos, SoundEvents.f_12013_, SoundSource.BLOCKS, 1f, 0.8f);
            level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1f, 1.2f);
        } else {
            // Dolu kaide
            if (level.f_46443_) return InteractionResult.SUCCESS;

            // Eğilip boş elle: dönmeyi aç/kapa
            if (p.m_6144_() && eldeki.m_41619_()) {
                // The message is chosen after the toggle, so it reports the new setting. Returning
                // early leaves DOLU alone because the contents did not change.
                be.donmeDegistir();
                p.m_5661_(Component.m_237115_(be.donsun()
                        ? "message.evsaria.sergi_donuyor" : "message.evsaria.sergi_duruyor")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResult.CONSUME;
            }

            // The entity is emptied before the item reaches the player, so the same stack cannot
            // stay on the pedestal as well.
            ItemStack alinan = be.al();
            // An empty hand receives the item directly. Otherwise the inventory is tried, and if
            // it returns false the item is dropped by the player.
            if (eldeki.m_41619_()) {
                p.m_21008_(el, alinan);
            } else if (!p.m_150109_().m_36054_(alinan)) {
                p.m_36176_(alinan, false);
            }
            level.m_5594_(null, pos, SoundEvents.f_12016_, SoundSource.BLOCKS, 1f, 0.8f);
        }

        // DOLU is recomputed from the entity instead of being assumed. After a place it becomes
        // true, and after a take it becomes false.
        level.m_7731_(pos, state.m_61124_(DOLU, !be.esya().m_41619_()), 3);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState yeni, boolean tasindi) {
        // The drop happens only when the new state belongs to a different block. The DOLU change
        // at the end of m_6227_ keeps the same block and so does not spill the item.
        if (!state.m_60713_(yeni.m_60734_()) && level.m_7702_(pos) instanceof SergiKaidesiBlockEntity be
                && !be.esya().m_41619_()) {
            // The item is dropped at the block's centre, one block above its base.
            Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, be.esya());
        }
        // super runs after the drop, so the entity is still readable while the item is handed out.
        super.m_6810_(state, level, pos, yeni, tasindi);
    }
}

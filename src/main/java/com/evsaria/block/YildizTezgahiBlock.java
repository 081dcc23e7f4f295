/*
 * Opens a TezgahMenu when the block is used. m_6227_ asks the block state for its menu provider,
 * and m_7246_ builds a provider that creates the menu with the player's inventory and access bound
 * to this level and position. The menu is titled with the shared BASLIK component.
 */
package com.evsaria.block;

import com.evsaria.menu.TezgahMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Yildiz Tezgahi - tezgah menüsünü açan blok.
 */
public class YildizTezgahiBlock extends Block {

    /**
     * One translatable title is built once and shared by every menu opened from this block.
     */
    private static final Component BASLIK =
            Component.m_237115_("container.evsaria.yildiz_tezgahi");

    public YildizTezgahiBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState durum, Level level, BlockPos pos,
                                 Player oyuncu, InteractionHand el, BlockHitResult vurus) {
        // The client side only reports SUCCESS. The menu is opened only from the other side.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        oyuncu.m_5893_(durum.m_60750_(level, pos));
        return InteractionResult.CONSUME;
    }

    @Override
    public MenuProvider m_7246_(BlockState durum, Level level, BlockPos pos) {
        // The menu is created lazily through the lambda, so each opening gets a new TezgahMenu
        // tied to this block's position.
        return new SimpleMenuProvider(
                (id, envanter, oyuncu) -> new TezgahMenu(id, envanter,
                        ContainerLevelAccess.m_39289_(level, pos)),
                BASLIK);
    }
}

/*
 * Implements a guide item: using it opens RehberEkrani on the client, plays a sound through the
 * player and returns the held stack unchanged. On the server the use only plays the sound and
 * reports a result.
 */
package com.evsaria.item;

import com.evsaria.client.RehberEkrani;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * Kahraman Rehberi — sağ tıkla istemcide rehber ekranını açar.
 */
public class KahramanRehberiItem extends Item {

    public KahramanRehberiItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player oyuncu,
                                                      InteractionHand el) {
        if (level.f_46443_)
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> RehberEkrani::ac);
        oyuncu.m_5496_(SoundEvents.f_11713_, 1.0f, 1.0f);
        // The success flag is true only on the client, so the client side reports success while
        // the server side reports consume.
        return InteractionResultHolder.m_19092_(oyuncu.m_21120_(el), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.evsaria.rehber")
                .m_130940_(ChatFormatting.GRAY));
    }
}

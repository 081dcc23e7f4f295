/*
 * Drinkable item. m_7203_ delegates to ItemUtils.m_150959_, m_8105_ returns 32, and m_5929_ emits
 * particles on the server every fourth remaining count. m_5922_ passes a ServerPlayer to
 * OfkeSistemi.gucVer and plays particles and two sounds. Unless f_35937_ is set, it also consumes
 * one item and hands back a bottle from Items.f_42590_.
 */
package com.evsaria.item;

import com.evsaria.OfkeSistemi;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Volkan Kalbi: içilince OfkeSistemi.gucVer çağrılır, parçacık ve ses
 * çıkar; hayatta kalma modunda boş şişe geri verilir.
 */
public class VolkanKalbiItem extends Item {

    public VolkanKalbiItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player oyuncu, InteractionHand el) {
        return ItemUtils.m_150959_(level, oyuncu, el);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32; // normal iksir içim süresi kadar
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /**
     * Particles spawn only when level is a ServerLevel and kalan is a multiple of 4: counts such
     * as 32, 28 and 24 emit, while 30 does not.
     */
    @Override
    public void m_5929_(Level level, LivingEntity kullanan, ItemStack stack, int kalan) {
        // İçerken her 4 tikte bir parçacık.
        if (level instanceof ServerLevel sl && kalan % 4 == 0)
            sl.m_8767_(ParticleTypes.f_123744_, kullanan.m_20185_(),
                    kullanan.m_20186_() + 1.0, kullanan.m_20189_(), 4, 0.3, 0.5, 0.3, 0.02);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity kullanan) {
        // Any other LivingEntity, or the client side, gets the stack back unchanged, with no
        // effect.
        if (kullanan instanceof ServerPlayer oyuncu) {
            OfkeSistemi.gucVer(oyuncu);
            ServerLevel sl = oyuncu.m_284548_();
            sl.m_8767_(ParticleTypes.f_123756_, oyuncu.m_20185_(),
                    oyuncu.m_20186_() + 1.0, oyuncu.m_20189_(), 25, 0.5, 0.8, 0.5, 0.0);
            sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0f, 0.5f);
            sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_215762_, SoundSource.PLAYERS, 2.0f, 1.0f);
            // Standart içeceklerde olduğu gibi şişe verir (yaratıcıda vermez).
            if (!oyuncu.m_150110_().f_35937_) {
                // Shrinking first lets the empty check below see the count after drinking. For a
                // stack of 1, the bottle is returned in place of the emptied stack.
                stack.m_41774_(1);
                ItemStack sise = new ItemStack(Items.f_42590_);
                if (stack.m_41619_()) return sise;
                // With items left, the bottle goes through m_36054_, and if that returns false it
                // is passed to m_36176_ instead.
                if (!oyuncu.m_150109_().m_36054_(sise)) oyuncu.m_36176_(sise, false);
            }
        }
        return stack;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, whatever its contents.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.evsaria.volkan_kalbi")
                .m_130940_(ChatFormatting.GOLD));
    }
}

/*
 * A drinkable item that grants Firtina Gucu when finished. Right-click starts a 32-tick drink, and
 * while drinking the server shows sparks every fourth tick. On finishing, it gives the power
 * through FirtinaGucu, records the hero achievement through Basarimlar and plays effects. For a
 * non-creative player it then uses up one item and hands back a glass bottle.
 */
package com.evsaria.item;

import com.evsaria.Basarimlar;
import com.evsaria.FirtinaGucu;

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
 * Firtinanin Kalbi: içilince Firtina Gucu verir; geriye cam şişe kalır.
 */
public class FirtinaKalbiItem extends Item {

    public FirtinaKalbiItem(Item.Properties properties) {
        super(properties);
    }

    /** @return drink animation */
    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /** @return drink duration */
    @Override
    public int m_8105_(ItemStack stack) {
        return 32; // ~1.6 sn
    }

    /** İçmeye başlar. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player oyuncu,
                                                      InteractionHand el) {
        // Starts using the item at once and returns a consuming result, so the drink runs for
        // m_8105_ ticks.
        return ItemUtils.m_150959_(level, oyuncu, el);
    }

    /** İçerken her 4 tick'te kıvılcım çıkarır. */
    @Override
    public void m_5929_(Level level, LivingEntity kullanan, ItemStack stack, int kalan) {
        // kalan counts down during the drink, so a spark burst appears whenever it is a multiple
        // of 4; the client side skips this.
        if (level instanceof ServerLevel sl && kalan % 4 == 0) {
            sl.m_8767_(ParticleTypes.f_175830_,
                kullanan.m_20185_(), kullanan.m_20186_() + 1.0D, kullanan.m_20189_(),
                4, 0.3D, 0.5D, 0.3D, 0.02D);
        }
    }

    /** Güç verilir, başarım işaretlenir, şişe kalır. */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity kullanan) {
        // Only a server player gets the effects; any other user, and the client side, gets the
        // stack back unchanged.
        if (kullanan instanceof ServerPlayer oyuncu) {
            FirtinaGucu.ver(oyuncu);
            Basarimlar.kahraman(oyuncu, "firtina_cekic", "firtina");
            ServerLevel sl = oyuncu.m_284548_();
            sl.m_8767_(ParticleTypes.f_175830_,
                oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0D, oyuncu.m_20189_(),
                25, 0.5D, 0.8D, 0.5D, 0.0D);
            sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12090_, SoundSource.PLAYERS, 0.8F, 1.4F);
            sl.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12521_, SoundSource.PLAYERS, 1.0F, 1.0F);

            // Players with the instant-build (creative) ability keep the item and get no bottle.
            if (!oyuncu.m_150110_().f_35937_) {
                stack.m_41774_(1);
                ItemStack sise = new ItemStack(Items.f_42590_);
                // If that was the last item, the bottle itself is returned and takes the emptied
                // hand slot; otherwise it goes to the inventory.
                if (stack.m_41619_()) return sise;
                // A full inventory drops the bottle into the world instead.
                if (!oyuncu.m_150109_().m_36054_(sise)) {
                    oyuncu.m_36176_(sise, false);
                }
            }
        }
        return stack;
    }

    /** @return always glinting */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Always shows the enchantment glint.
        return true;
    }

    /** @return help tooltip */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.evsaria.firtina_kalbi")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}

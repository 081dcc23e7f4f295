/*
 * Implements a serum. Use begins at once and lasts 24 ticks, unless Ayarlar reports the asker hero
 * switched off. When the use finishes on the server, the user gets KAHRAMAN_GUCU with no end time,
 * along with visuals and a sound, and a player also gets the Basarimlar record. Afterwards the
 * stack shrinks by one, except for players with instant building.
 */
package com.evsaria.item;

import com.evsaria.Ayarlar;
import com.evsaria.Basarimlar;
import com.evsaria.Gorsel;
import com.evsaria.ModEffects;
import com.evsaria.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** Süresiz kahraman gücü etkisini veren serum. */
public class GucSerumuItem extends Item {

    public GucSerumuItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                      InteractionHand hand) {
        // When switched off, only the server sends the action-bar message so it shows once, and
        // the use fails without starting.
        if (!Ayarlar.kahramanAcik("asker")) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("message.evsaria.kahraman_kapali"), true);
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // Duration -1 makes the effect never run out; amplifier 0, not ambient, no particles,
            // but the icon is shown.
            entity.m_7292_(new MobEffectInstance(ModEffects.KAHRAMAN_GUCU.get(),
                    -1, 0, false, false, true));
            // The cast holds because this branch runs only when the level is not client-side.
            Gorsel.halka((ServerLevel) level, entity.m_20182_(), 2.5f, 16, 0xFFD040);
            if (entity instanceof ServerPlayer sp) Basarimlar.kahraman(sp, "serum", "asker");
            ServerLevel sunucu = (ServerLevel) level;
            sunucu.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(),
                    entity.m_20186_() + 1.0, entity.m_20189_(), 40, 0.4, 0.7, 0.4, 0.15);
            sunucu.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(),
                    entity.m_20186_() + 1.0, entity.m_20189_(), 15, 0.3, 0.6, 0.3, 0.05);
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ModSounds.SERUM_ENJEKTE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("message.evsaria.guc_kazanildi"), true);
        }
        // Runs on both sides so the client's stack matches the server's; a user that is not a
        // player always loses one.
        if (!(entity instanceof Player player) || !player.m_150110_().f_35937_)
            stack.m_41774_(1);
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 24;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Always shows the enchantment glint.
        return true;
    }
}

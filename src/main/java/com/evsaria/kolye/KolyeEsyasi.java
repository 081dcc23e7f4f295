/*
 * A necklace item that equips itself on use by swapping with whatever is worn, unless
 * Kolye.kilitli forbids it.
 */
package com.evsaria.kolye;

import com.evsaria.item.GucEsyasi;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Kolye eşyası; kullanılınca takılır ve takılı olanla yer değiştirir.
 */
public class KolyeEsyasi extends GucEsyasi {

    public KolyeEsyasi(String ad, Item.Properties properties) {
        super(ad, 1, -2.4, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) {
        ItemStack elde = p.m_21120_(el);

        // Yemin takılıyken kolye değiştirilemez.
        if (Kolye.kilitli(p)) {
            // Messages and the swap happen only on the server; the capability then syncs to
            // clients through Kolye's tick handler.
            if (!level.f_46443_) {
                p.m_5661_(Component.m_237115_("message.evsaria.yemin_cikmaz")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            }
            // A locked player keeps the held stack and the use fails.
            return InteractionResultHolder.m_19100_(elde);
        }

        if (!level.f_46443_) {
            ItemStack takili = Kolye.kolye(p);
            // The held copy becomes the worn necklace and the old worn copy replaces the hand
            // stack; with nothing worn, the hand is left empty.
            Kolye.ayarla(p, elde.m_41777_());
            p.m_21008_(el, takili.m_41777_());           // eski kolye ele geçer
            p.m_5661_(Component.m_237110_("message.evsaria.kolye_takildi", elde.m_41786_()), true);
        }
        // The sound plays on both sides, including the client side where no swap happens.
        p.m_5496_(SoundEvents.f_11672_, 1f, 1f);
        return InteractionResultHolder.m_19092_(p.m_21120_(el), level.f_46443_);
    }
}

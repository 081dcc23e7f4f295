/*
 * Magazine item whose loaded count lives in the stack's "Dolu" integer tag. ayarla clamps that
 * count to 0–KAPASITE, and dolu reads 0 when the stack has no tag. Right-click, on the side where
 * level.f_46443_ is false, pulls MERMI items from the player's inventory, writes the new count,
 * plays a sound and sets a cooldown of 20. The bar and tooltip both report dolu against KAPASITE.
 */
package com.evsaria.item;

import com.evsaria.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Tabanca şarjörü. Dolu mermi sayısı eşyanın "Dolu" etiketinde tutulur;
 * sağ tık envanterdeki mermilerle doldurur.
 */
public class SarjorItem extends Item {

    public static final int KAPASITE = 12;

    public SarjorItem(Properties p) {
        super(p.m_41487_(1));
    }

    public static int dolu(ItemStack s) {
        return s.m_41782_() ? s.m_41783_().m_128451_("Dolu") : 0;
    }

    public static void ayarla(ItemStack s, int n) {
        s.m_41784_().m_128405_("Dolu", Math.max(0, Math.min(KAPASITE, n)));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand el) {
        ItemStack s = p.m_21120_(el);
        // A full magazine returns at once on both sides, so nothing is scanned, no sound plays and
        // no cooldown is set.
        if (dolu(s) >= KAPASITE) return InteractionResultHolder.m_19098_(s);
        if (!level.f_46443_) {
            int gerek = KAPASITE - dolu(s);
            int alinan = 0;
            for (ItemStack i : p.m_150109_().f_35974_) {
                if (!i.m_150930_(ModItems.MERMI.get())) continue;
                // Each matching stack gives the smaller of what is still missing and its count.
                // For example, with 5 loaded, 7 are needed, so stacks of 4 and 10 give 4 and then
                // 3, and the loop stops.
                int a = Math.min(gerek - alinan, i.m_41613_());
                // When f_35937_ is set nothing is removed, and the total is then forced to the
                // full amount needed.
                if (!p.m_150110_().f_35937_) i.m_41774_(a);
                alinan += a;
                if (alinan >= gerek) break;
            }
            if (p.m_150110_().f_35937_) alinan = gerek; // yaratıcıda mermi yeter
            // With no bullets taken there is no write, sound or cooldown, only the red message.
            if (alinan == 0) {
                p.m_5661_(Component.m_237115_("message.evsaria.mermi_yok")
                        .m_130940_(net.minecraft.ChatFormatting.RED), true);
                return InteractionResultHolder.m_19100_(s);
            }
            ayarla(s, dolu(s) + alinan);
            level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), net.minecraft.sounds.SoundEvents.f_11841_,
                    net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.6f);
            p.m_36335_().m_41524_(this, 20);
        }
        return InteractionResultHolder.m_19092_(s, level.f_46443_);
    }

    @Override
    public boolean m_142522_(ItemStack s) { return true; }

    @Override
    public int m_142158_(ItemStack s) { return Math.round(13f * dolu(s) / KAPASITE); }

    @Override
    public int m_142159_(ItemStack s) { return 0xE8C060; } // pirinç

    @Override
    public void m_7373_(ItemStack s, @Nullable net.minecraft.world.level.Level level, java.util.List<Component> tooltip, net.minecraft.world.item.TooltipFlag flag) {
        tooltip.add(Component.m_237110_("tooltip.evsaria.tabanca_sarjoru", dolu(s), KAPASITE)
                .m_130940_(net.minecraft.ChatFormatting.GRAY));
    }
}

/*
 * Implements a magazine rifle whose round count and reload end tick live in the stack's tag under
 * MERMI and DOLUM. A use while not crouching fires through KeskinGucu.tufekAtes, spends a round
 * and sets a 20-tick cooldown; crouching or an empty magazine calls doldur instead. doldur only
 * records the end tick, and m_6883_ fills the magazine once that tick passes or cancels the reload
 * when the stack leaves both hands. The client side only applies recoil, gated by the same checks
 * the server uses to fire.
 */
package com.evsaria.item;

import com.evsaria.ModSounds;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.KeskinGucu;
import com.evsaria.guc.Zamanlayici;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keskin Nişancı'nın tüfeği — her atıştan sonra 20 tick bekleme.
 * Şarjör 5 mermiliktir; boşalınca ya da eğilerek kullanınca
 * 40 tick içinde yeniden dolar.
 */
public class KeskinTufekItem extends SilahItem {

    public static final int KAPASITE = 5, DOLUM_SURE = 40;
    public static final String MERMI = "Mermi", DOLUM = "DolumBitis";

    public KeskinTufekItem(String ad, double hasar, double hiz, Item.Properties p) {
        super(ad, hasar, hiz, p);
    }

    public static int mermi(ItemStack s) {
        // A stack without a MERMI tag counts as full, so a fresh rifle starts with 5 rounds.
        return s.m_41782_() && s.m_41783_().m_128441_(MERMI)
                ? s.m_41783_().m_128451_(MERMI) : KAPASITE;
    }

    public static boolean doluyor(Level l, ItemStack s) {
        // True only while a DOLUM tick is stored and the game time has not yet reached it.
        return s.m_41782_() && s.m_41783_().m_128441_(DOLUM)
                && l.m_46467_() < s.m_41783_().m_128454_(DOLUM);
    }

    @Override
    public boolean m_142522_(ItemStack s) {
        return true; // mermi çubuğu
    }

    @Override
    public int m_142158_(ItemStack s) {
        // E.g. 3 rounds gives round(13 * 3 / 5) = round(7.8) = 8 of 13 bar pixels; 0 rounds gives
        // an empty bar.
        return Math.round(13 * mermi(s) / (float) KAPASITE);
    }

    @Override
    public int m_142159_(ItemStack s) {
        // The bar turns red already at one round left, not only at zero.
        return mermi(s) > 1 ? 0xB8D88A : 0xFF4040;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack eski, ItemStack yeni, boolean slotDegisti) {
        return slotDegisti || !ItemStack.m_41656_(eski, yeni);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p,
                                                      InteractionHand el) {
        ItemStack s = p.m_21120_(el);
        // During cooldown or when the KESKIN power is inactive, nothing happens on either side.
        if (p.m_36335_().m_41519_(this) || !Gucler.KESKIN.aktifMi(p))
            return InteractionResultHolder.m_19098_(s);
        if (level.f_46443_) {
            // Geri tepme — dürbündeyken daha hafif.
            if (!p.m_6144_() && mermi(s) > 0 && !doluyor(level, s))
                p.m_146926_(p.m_146909_() - (KeskinGucu.durbunde(p) ? 3.5f : 7.0f));
            return InteractionResultHolder.m_19096_(s);
        }
        ServerPlayer sp = (ServerPlayer) p;
        // A running reload blocks both firing and a second reload.
        if (doluyor(level, s))
            return InteractionResultHolder.m_19100_(s);
        if (!p.m_6144_() && mermi(s) > 0) {
            KeskinGucu.tufekAtes(sp, s);
            s.m_41784_().m_128405_(MERMI, mermi(s) - 1);
            p.m_36335_().m_41524_(this, 20);
            // The delayed sounds play 9 ticks after the shot, at wherever the player stands by
            // then.
            Zamanlayici.sonra(9, () -> {
                sp.m_284548_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                        SoundEvents.f_11842_, SoundSource.PLAYERS, 1.0f, 1.4f);
                sp.m_284548_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                        SoundEvents.f_12011_, SoundSource.PLAYERS, 0.4f, 1.9f);
            });
            goster(sp, s);
            // After the last round, a reload starts by itself 20 ticks later, but only if this
            // same stack object is still in the main hand.
            if (mermi(s) <= 0)
                Zamanlayici.sonra(20, () -> {
                    if (sp.m_21205_() == s) doldur(sp, s);
                });
            return InteractionResultHolder.m_19096_(s);
        }
        // Eğilerek ya da mermisiz kullanımda şarjörü doldur.
        doldur(sp, s);
        return InteractionResultHolder.m_19096_(s);
    }

    public static void doldur(ServerPlayer p, ItemStack s) {
        // Returns early so a full magazine never reloads and a running reload is not restarted.
        if (mermi(s) >= KAPASITE || doluyor(p.m_9236_(), s))
            return;
        // Stores only the end tick, e.g. game time 1000 gives 1040; the round count changes when
        // m_6883_ sees that time pass.
        s.m_41784_().m_128356_(DOLUM, p.m_9236_().m_46467_() + DOLUM_SURE);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.SARJOR_DOLUM.get(), SoundSource.PLAYERS, 1.0f, 0.8f);
        p.m_5661_(Component.m_237115_("message.evsaria.sarjor_doluyor")
                .m_130940_(ChatFormatting.GRAY), true);
    }

    /** Mermi göstergesi. */
    public static void goster(ServerPlayer p, ItemStack s) {
        int m = mermi(s);
        StringBuilder b = new StringBuilder();
        // E.g. 3 rounds gives ▮▮▮▯▯  3/5 in white, while 1 or 0 rounds shows in red.
        for (int i = 0; i < KAPASITE; i++)
            b.append(i < m ? '▮' : '▯');
        p.m_5661_(Component.m_237113_(b + "  " + m + "/" + KAPASITE)
                .m_130940_(m > 1 ? ChatFormatting.WHITE : ChatFormatting.RED), true);
    }

    @Override
    public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean secili) {
        if (level.f_46443_ || !(e instanceof ServerPlayer p) || !s.m_41782_()
                || !s.m_41783_().m_128441_(DOLUM))
            return;
        // The selected flag covers the main hand; the offhand check keeps a reload running while
        // the rifle is held there.
        if (!secili && p.m_21206_() != s) { // elden bırakılınca dolum iptal
            s.m_41783_().m_128473_(DOLUM);
            return;
        }
        if (level.m_46467_() >= s.m_41783_().m_128454_(DOLUM)) {
            s.m_41783_().m_128473_(DOLUM);
            s.m_41783_().m_128405_(MERMI, KAPASITE);
            level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_11841_, SoundSource.PLAYERS, 1.0f, 0.9f);
            goster(p, s);
        }
    }
}

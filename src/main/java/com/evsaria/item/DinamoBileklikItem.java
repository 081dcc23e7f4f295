/*
 * Stores dynamo cores inside a bracelet stack through inventory right-clicks in both directions:
 * clicking the bracelet while carrying a core, or clicking a slot while carrying the bracelet.
 * Storage, removal, selection and the capacity limit live in DinamoBileklik, and
 * MucitZirhi.cekirdekMi decides what counts as a core. Removals play the sound at pitch 1.2 and
 * additions at 0.8, and the tooltip lists the stored cores with the selected one marked.
 */
package com.evsaria.item;

import com.evsaria.DinamoBileklik;
import com.evsaria.MucitZirhi;
import com.evsaria.kolye.KolyeEsyasi;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Dinamo Bileklik: dinamo çekirdeklerini bilekliğe DEPOLAR; biri seçili
 * olarak gösterilir. Kapasite 5 zırh.
 */
public class DinamoBileklikItem extends KolyeEsyasi {

    public DinamoBileklikItem(Item.Properties props) {
        super("dinamo_bilekligi", props);
    }

    /** İmleçteki çekirdekle sağ tık: bilekliğe ekle; boş imleçle sağ tık: bir zırh çıkar. */
    @Override
    public boolean m_142305_(ItemStack bileklik, ItemStack tasinan, Slot slot,
                             ClickAction tik, Player p, SlotAccess erisim) {
        // Only a right click on a slot the player may change is handled; returning false leaves
        // the click to the game's normal handling.
        if (tik != ClickAction.SECONDARY || !slot.m_150651_(p)) return false;
        if (tasinan.m_41619_()) {
            // With an empty cursor, whatever DinamoBileklik.cikar hands back goes onto the cursor;
            // an empty result means there was nothing to give, so the click falls back to default
            // handling.
            ItemStack cik = DinamoBileklik.cikar(bileklik);
            if (cik.m_41619_()) return false;
            erisim.m_142104_(cik);
            p.m_5496_(SoundEvents.f_11679_, 0.8f, 1.2f);
            return true;
        }
        if (!MucitZirhi.cekirdekMi(tasinan)) return false;
        // ekle receives a copy, and the carried stack loses one item only after ekle reports
        // success, so a refused core stays on the cursor untouched.
        if (DinamoBileklik.ekle(bileklik, tasinan.m_41777_())) {
            tasinan.m_41774_(1);
            p.m_5496_(SoundEvents.f_11679_, 0.8f, 0.8f);
        }
        // Returns true even when ekle refuses, so a right click with a core never falls through to
        // the default handling of the click.
        return true;
    }

    /** Bileklikle sağ tık: boş slota bir zırh çıkar, slottaki çekirdeği ekle. */
    @Override
    public boolean m_142207_(ItemStack bileklik, Slot slot, ClickAction tik, Player p) {
        // Mirror case: the bracelet is on the cursor, and the clicked slot's content decides the
        // action.
        if (tik != ClickAction.SECONDARY) return false;
        ItemStack s = slot.m_7993_();
        if (s.m_41619_()) {
            ItemStack cik = DinamoBileklik.cikar(bileklik);
            if (cik.m_41619_()) return false;
            slot.m_150659_(cik);
            p.m_5496_(SoundEvents.f_11679_, 0.8f, 1.2f);
            return true;
        }
        // Capacity is checked before anything is taken, so a full bracelet leaves the slot's core
        // in place and returns false.
        if (MucitZirhi.cekirdekMi(s)
                && DinamoBileklik.zirhlar(bileklik).size() < DinamoBileklik.KAPASITE) {
            // Takes at most one item through the slot's own take method, so a stack of cores is
            // fed in one per click.
            ItemStack al = slot.m_150647_(1, 1, p);
            if (!al.m_41619_() && DinamoBileklik.ekle(bileklik, al)) {
                p.m_5496_(SoundEvents.f_11679_, 0.8f, 0.8f);
            }
            return true;
        }
        return false;
    }

    @Override
    public void m_7373_(ItemStack s, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        java.util.List<ItemStack> l = DinamoBileklik.zirhlar(s);
        // A row is marked only when its index equals secili; with three cores and secili 1, the
        // second row gets the arrow and white text while the others stay grey and indented.
        int sec = DinamoBileklik.secili(s);
        tooltip.add(Component.m_237110_("tooltip.evsaria.bileklik_zirhlar",
                l.size(), DinamoBileklik.KAPASITE).m_130940_(ChatFormatting.GOLD));
        for (int i = 0; i < l.size(); i++) {
            tooltip.add(Component.m_237113_(i == sec ? " ▶ " : "    ")
                    .m_7220_(l.get(i).m_41786_())
                    .m_130940_(i == sec ? ChatFormatting.WHITE : ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_("tooltip.evsaria.dinamo_bilekligi")
                .m_130940_(ChatFormatting.GRAY));
    }
}

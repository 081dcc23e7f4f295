/*
 * Lets the bracelet worn in the necklace slot hold up to KAPASITE armor cores, kept as a list in
 * its tag along with a selected index. kTusu handles the K key. With an empty chest, shift cycles
 * the selection and a plain press calls the selected core: the core is taken out of the list,
 * parked in the player's persistent data under YOLDA, and equipped by varis GELIS_SURESI ticks
 * later. With a core worn, shift sends it back into the list. While YOLDA is set, further calls do
 * nothing. A core that can't be equipped on arrival, or that was in flight at logout, goes back to
 * the bracelet, the inventory or the ground.
 */
package com.evsaria;

import com.evsaria.guc.Zamanlayici;
import com.evsaria.kolye.Kolye;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dinamo Bilekliği kolye yuvasına takılır ve en fazla {@link #KAPASITE} zırh çekirdeği saklar.
 * K tuşuyla seçili zırh çağrılır ya da giyilen zırh bilekliğe gönderilir.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class DinamoBileklik {

    public static final int KAPASITE = 5;

    /**
     * Both values go to Gorsel.zirhCagir as the animation length; only GELIS_SURESI also sets when
     * varis runs.
     */
    public static final int GELIS_SURESI = 30;
    public static final int GIDIS_SURESI = 20;

    private static final String ZIRHLAR = "Zirhlar";
    private static final String SECILI = "Secili";
    /**
     * Kept in the player's persistent data rather than in the bracelet, so the in-flight core
     * stays with the player even if the bracelet is taken off.
     */
    private static final String YOLDA = "evsaria_bileklik_yolda";

    private DinamoBileklik() {}

    /**
     * Each call decodes a new list from the tag; changes to that list only reach the bracelet
     * through yaz.
     */
    public static List<ItemStack> zirhlar(ItemStack b) {
        List<ItemStack> l = new ArrayList<>();
        if (!b.m_41782_()) {
            return l;
        }
        ListTag lt = b.m_41783_().m_128437_(ZIRHLAR, 10);
        for (int i = 0; i < lt.size(); i++) {
            ItemStack s = ItemStack.m_41712_(lt.m_128728_(i));
            // Entries that decode to an empty stack are skipped, so list indices can differ from
            // the stored ones.
            if (!s.m_41619_()) {
                l.add(s);
            }
        }
        return l;
    }

    /**
     * Rewrites the whole list, then clamps the selection into range: a selection of 4 over 3 cores
     * becomes 2, and an empty list gives 0.
     */
    private static void yaz(ItemStack b, List<ItemStack> l) {
        ListTag lt = new ListTag();
        for (ItemStack s : l) {
            lt.add(s.m_41739_(new CompoundTag()));
        }
        b.m_41784_().m_128365_(ZIRHLAR, lt);
        int sec = secili(b);
        b.m_41784_().m_128405_(SECILI, l.isEmpty() ? 0 : Math.min(sec, l.size() - 1));
    }

    public static int secili(ItemStack b) {
        return b.m_41782_() ? b.m_41783_().m_128451_(SECILI) : 0;
    }

    public static boolean ekle(ItemStack b, ItemStack cekirdek) {
        List<ItemStack> l = zirhlar(b);
        if (l.size() < KAPASITE && MucitZirhi.cekirdekMi(cekirdek)) {
            // Stores a single-count copy, so the caller's stack keeps its own count.
            l.add(cekirdek.m_255036_(1));
            yaz(b, l);
            // Set after yaz so that the new core, at the last index, becomes the selection.
            b.m_41784_().m_128405_(SECILI, l.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * Takes the last core, not the selected one; yaz then pulls the selection back into range.
     */
    public static ItemStack cikar(ItemStack b) {
        List<ItemStack> l = zirhlar(b);
        if (l.isEmpty()) {
            return ItemStack.f_41583_;
        }
        ItemStack s = l.remove(l.size() - 1);
        yaz(b, l);
        return s;
    }

    /** Kolye yuvasındaki eşya bileklikse onu verir. */
    public static ItemStack bileklik(Player p) {
        ItemStack k = Kolye.kolye(p);
        return k.m_150930_(ModItems.DINAMO_BILEKLIGI.get()) ? k : ItemStack.f_41583_;
    }

    public static boolean takili(Player p) {
        return !bileklik(p).m_41619_();
    }

    /**
     * The key's presence alone marks a core in flight, whatever it holds.
     */
    public static boolean yolda(Player p) {
        return p.getPersistentData().m_128441_(YOLDA);
    }

    /**
     * Göğüs boşsa shift ile seçimi değiştirir, shiftsiz seçili zırhı çağırır. Göğüste çekirdek
     * varsa shift ile onu bilekliğe gönderir.
     */
    public static boolean kTusu(ServerPlayer p, boolean shift) {
        ItemStack b = bileklik(p);
        // False means the key wasn't handled here: either no bracelet is in the slot or the dinamo
        // hero is disabled.
        if (b.m_41619_() || !Ayarlar.kahramanAcik("dinamo")) {
            return false;
        }
        ItemStack gogus = p.m_6844_(EquipmentSlot.CHEST);
        if (gogus.m_41619_()) {
            // A press while a core is in flight is consumed without calling a second core.
            if (yolda(p)) {
                return true;
            }
            if (shift) {
                sec(p, b);
            } else {
                cagir(p, b);
            }
            return true;
        }
        // Sending needs shift, a core in the chest and MucitZirhi.ilerleme at 0 or below for the
        // current game time. Any other worn chest item leaves the key unhandled.
        if (shift && MucitZirhi.cekirdekMi(gogus)
                && MucitZirhi.ilerleme(gogus, p.m_9236_().m_46467_(), 0.0F) <= 0F) {
            gonder(p, b, gogus);
            return true;
        }
        return false;
    }

    private static void sec(ServerPlayer p, ItemStack b) {
        List<ItemStack> l = zirhlar(b);
        if (l.isEmpty()) {
            p.m_5661_(Component.m_237115_("message.evsaria.bileklik_bos")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // Moves forward and wraps around: selection 2 of 3 cores moves to 0.
        int sec = (secili(b) + 1) % l.size();
        b.m_41784_().m_128405_(SECILI, sec);
        p.m_5661_(Component.m_237110_("message.evsaria.bileklik_secili", l.get(sec).m_41786_())
                .m_130940_(ChatFormatting.GOLD), true);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, 0.5F, 1.6F);
    }

    private static void cagir(ServerPlayer p, ItemStack b) {
        List<ItemStack> l = zirhlar(b);
        if (l.isEmpty()) {
            p.m_5661_(Component.m_237115_("message.evsaria.bileklik_bos")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // Clamped again in case the stored index points past the end of the list.
        int sec = Math.min(secili(b), l.size() - 1);
        ItemStack cekirdek = l.remove(sec);
        yaz(b, l);

        // The core is parked before the delay so that giris can return it if the player logs out
        // before it arrives.
        p.getPersistentData().m_128365_(YOLDA, cekirdek.m_41739_(new CompoundTag()));
        Gorsel.zirhCagir(p, MucitZirhi.mark(cekirdek), true, GELIS_SURESI);

        ServerLevel l2 = p.m_284548_();
        l2.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.8F, 1.6F);
        l2.m_6263_(null, p.m_20185_(), p.m_20186_() + 12, p.m_20189_(), ModSounds.DINAMO_UCUS.get(),
                SoundSource.PLAYERS, 1.5F, 1.2F);
        l2.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1.1,
                p.m_20189_(), 12, 0.2, 0.3, 0.2, 0.1);

        p.m_5661_(Component.m_237110_("message.evsaria.bileklik_geliyor", cekirdek.m_41786_())
                .m_130940_(ChatFormatting.GOLD), true);

        /* Zırh GELIS_SURESI tik sonra varır. */
        Zamanlayici.sonra(GELIS_SURESI, () -> varis(p));
    }

    /**
     * Runs from the scheduler with the reference captured when the call was made, which may no
     * longer be the player's live entity.
     */
    private static void varis(ServerPlayer eski) {
        if (!eski.getPersistentData().m_128441_(YOLDA)) {
            return;
        }
        /* Oyuncu öldüyse ya da dünyaya yeniden girdiyse Player referansı çöpe gitmiş olabilir. */
        ServerPlayer p = eski.f_8924_.m_6846_().m_11259_(eski.m_20148_());
        // When the player is not online, the key is left in place so that giris returns the core
        // at the next login.
        if (p == null) {
            return;
        }
        // An old reference removed by logging out means the player logged in again, so giris has
        // already returned the core; only the stale key on the old reference is dropped.
        if (p != eski && eski.m_146911_() == Entity.RemovalReason.UNLOADED_WITH_PLAYER) {
            eski.getPersistentData().m_128473_(YOLDA);
            return;
        }
        // The core is read from the old reference, where cagir stored it, and the key is cleared
        // on both references so the core is handed out only once.
        ItemStack cekirdek = ItemStack.m_41712_(eski.getPersistentData().m_128469_(YOLDA));
        eski.getPersistentData().m_128473_(YOLDA);
        p.getPersistentData().m_128473_(YOLDA);
        if (cekirdek.m_41619_()) {
            return;
        }
        // A replaced entity, a dead player or a filled chest slot sends the core back through
        // geriKoy instead of equipping it.
        if (p != eski || !p.m_6084_() || !p.m_6844_(EquipmentSlot.CHEST).m_41619_()) {
            geriKoy(p, cekirdek);
            return;
        }
        ServerLevel l = p.m_284548_();
        // Prepares the core through MucitZirhi.hemenAc with the current game time and 0.35 before
        // it is put on.
        MucitZirhi.hemenAc(cekirdek, l.m_46467_(), 0.35F);
        p.m_8061_(EquipmentSlot.CHEST, cekirdek);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11679_, SoundSource.PLAYERS, 1.4F, 0.8F);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.NANO_AC.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4F, 1.6F);
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                30, 0.4, 0.7, 0.4, 0.2);
        /* Halka gelen zırhın mark rengini taşır. */
        Gorsel.halka(l, p.m_20182_().m_82520_(0.0, 0.1, 0.0), 2.2F, 8,
                MarkYetenekleri.renk(MucitZirhi.mark(cekirdek)));
    }

    /** Giyilen çekirdeği göğüsten alıp bilekliğe koyar. */
    private static void gonder(ServerPlayer p, ItemStack b, ItemStack gogus) {
        // Checked before the chest is emptied, so a full bracelet leaves the worn core where it
        // is.
        if (zirhlar(b).size() >= KAPASITE) {
            p.m_5661_(Component.m_237115_("message.evsaria.bileklik_dolu")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // Copied before the slot is cleared; ekle then stores a single-count copy. kTusu has
        // already checked cekirdekMi.
        ItemStack c = gogus.m_41777_();
        p.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        ekle(b, c);

        Gorsel.zirhCagir(p, MucitZirhi.mark(c), false, GIDIS_SURESI);
        ServerLevel l = p.m_284548_();
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.DINAMO_UCUS.get(), SoundSource.PLAYERS, 1.2F, 1.4F);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11738_, SoundSource.PLAYERS, 0.7F, 1.6F);
        p.m_5661_(Component.m_237110_("message.evsaria.bileklik_gitti", c.m_41786_())
                .m_130940_(ChatFormatting.GRAY), true);
    }

    /**
     * Tries the worn bracelet first, then the inventory, and drops the core at the player when
     * both refuse, so the core is never lost.
     */
    private static void geriKoy(ServerPlayer p, ItemStack c) {
        ItemStack b = bileklik(p);
        if (!b.m_41619_() && ekle(b, c)) {
            return;
        }
        if (!p.m_150109_().m_36054_(c)) {
            p.m_36176_(c, false);
        }
    }

    /** Oyuncu gelişin ortasında çıktıysa yoldaki zırh girişte geri verilir. */
    @SubscribeEvent
    public static void giris(PlayerEvent.PlayerLoggedInEvent event) {
        // Acts only for a ServerPlayer who still carries the in-flight key.
        if (!(event.getEntity() instanceof ServerPlayer p) || !p.getPersistentData().m_128441_(YOLDA)) {
            return;
        }
        ItemStack c = ItemStack.m_41712_(p.getPersistentData().m_128469_(YOLDA));
        // The key is removed before geriKoy so the core is returned only once.
        p.getPersistentData().m_128473_(YOLDA);
        if (!c.m_41619_()) {
            geriKoy(p, c);
        }
    }
}

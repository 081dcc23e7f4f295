/*
 * Keeps a staff's mana and two ability cooldowns in the held stack's tag, next to the fixed costs,
 * durations and damage values of its abilities. eldeki finds the staff in either hand. mana,
 * manaAyarla and manaHarca read, set and spend the Mana int. The *Kullanildi methods stamp the
 * current game time, and kalan turns that stamp into ticks left. Nothing here forces an order of
 * calls: a cooldown is only counted from a time that a *Kullanildi call has recorded.
 */
package com.evsaria;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Büyü Asası'nın verisi: mana, bekleme süreleri ve yeteneklerin sayıları.
 */
public final class BuyuAsasi {

    /** Tam depo. */
    public static final int MAX_MANA = 1000;

    public static final int MANA_DOLUMU = 2;

    public static final int OK_MALIYETI = 40;
    public static final int OK_BEKLEME = 8;
    public static final float OK_HASARI = 7.0F;

    public static final int PORTAL_MALIYETI = 150;
    public static final int PORTAL_SURESI = 600;
    public static final int PORTAL_ACMA_SURESI = 200;
    public static final double PORTAL_MENZILI = 48.0;
    public static final double PORTAL_YARICAPI = 1.2;

    public static final int KALKAN_MALIYETI = 300;
    public static final int KALKAN_SURESI = 120;
    /**
     * Cooldowns are compared with game-time differences in kalan, so they count ticks.
     */
    public static final int KALKAN_BEKLEME = 300;
    public static final float KALKAN_KORUMASI = 0.7F;

    public static final int TUTMA_MALIYETI = 250;
    public static final int TUTMA_SURESI = 120;
    public static final int TUTMA_BEKLEME = 200;
    public static final int TUTMA_HEDEF_SAYISI = 3;
    public static final float TUTMA_HASARI = 1.5F;

    public static final float CARPMA_HASARI = 8.0F;

    private static final String MANA = "Mana";
    private static final String SON_KALKAN = "SonKalkan";
    private static final String SON_TUTMA = "SonTutma";

    private BuyuAsasi() {}

    /**
     * Matches by item type only; the tag's contents play no part.
     */
    public static boolean asaMi(ItemStack s) {
        return s.m_150930_(ModItems.RUN_ASASI.get());
    }

    /** Önce ana ele, sonra yan ele bakar. */
    public static ItemStack eldeki(Player p) {
        ItemStack s = p.m_21205_();
        if (!asaMi(s)) {
            s = p.m_21206_();
        }
        // When both hands hold a staff, the main-hand stack is returned. The returned stack is the
        // one in hand, so writes to its tag change the held item.
        return asaMi(s) ? s : ItemStack.f_41583_;
    }

    /** Yalnız el. */
    public static boolean eldeMi(Player p) {
        return !eldeki(p).m_41619_();
    }

    /** Anahtarı olmayan asa tam manalı sayılır. */
    public static int mana(ItemStack s) {
        return s.m_41782_() && s.m_41783_().m_128441_(MANA)
                ? s.m_41783_().m_128451_(MANA) : MAX_MANA;
    }

    public static void manaAyarla(ItemStack s, int deger) {
        // Clamps the value to 0..MAX_MANA: 1200 is stored as 1000 and -5 as 0.
        s.m_41784_().m_128405_(MANA, Math.max(0, Math.min(MAX_MANA, deger)));
    }

    /** Yeterse harcar; yetmezse dokunmaz. Yaratıcı bedava. */
    public static boolean manaHarca(Player p, ItemStack s, int miktar) {
        if (p.m_7500_()) {
            return true;
        }
        // Reading through mana means a staff with no tag spends from 1000, so a cost of 40 leaves
        // 960. With 30 stored, a cost of 40 returns false and the tag stays as it was.
        int m = mana(s);
        if (m < miktar) {
            return false;
        }
        manaAyarla(s, m - miktar);
        return true;
    }

    /** 0 demek hazır. */
    public static int kalkanKalan(ItemStack s, Level level) {
        return kalan(s, level, SON_KALKAN, KALKAN_BEKLEME);
    }

    public static int tutmaKalan(ItemStack s, Level level) {
        return kalan(s, level, SON_TUTMA, TUTMA_BEKLEME);
    }

    public static void kalkanKullanildi(ItemStack s, Level level) {
        s.m_41784_().m_128356_(SON_KALKAN, level.m_46467_());
    }

    public static void tutmaKullanildi(ItemStack s, Level level) {
        s.m_41784_().m_128356_(SON_TUTMA, level.m_46467_());
    }

    private static int kalan(ItemStack s, Level level, String anahtar, int bekleme) {
        if (s.m_41782_() && s.m_41783_().m_128441_(anahtar)) {
            // Counts the ticks since the stamped game time. With the shield stamped at 1000 and
            // the time now 1100, the result is 300 - 100 = 200, and from 1300 on it is 0.
            long gecen = level.m_46467_() - s.m_41783_().m_128454_(anahtar);
            // The upper clamp keeps the result at most bekleme even if the stamp lies in the
            // future.
            return (int) Math.max(0L, Math.min(bekleme, bekleme - gecen));
        }
        // With no stamp the ability has never been used, so it counts as ready.
        return 0;
    }
}

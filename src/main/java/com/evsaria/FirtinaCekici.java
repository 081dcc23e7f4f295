/*
 * Keeps the hammer's energy, its flight switch and two cooldown stamps in the held stack's tag,
 * next to fixed costs, speeds and damage values. eldeki and ucabilir tie these to a player. Flight
 * needs the hammer in either hand, storm power from FirtinaGucu, the flight flag set, and either
 * stored energy or creative mode. Cooldowns stamp the game time when used and measure the ticks
 * since that stamp.
 */
package com.evsaria;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Fırtına Çekici'nin verisi: enerji, uçuş tercihi ve bekleme süreleri.
 */
public final class FirtinaCekici {

    public static final int MAX_ENERJI = 1000;
    public static final int DOLUM = 1;

    public static final int UCUS_HARCAMASI = 2;
    public static final float UCUS_HIZI = 0.15F;

    public static final int YILDIRIM_MALIYETI = 120;
    public static final int YILDIRIM_BEKLEME = 30;
    public static final float YILDIRIM_HASARI = 9.0F;
    public static final double YILDIRIM_MENZILI = 64.0;

    public static final int GURULTU_MALIYETI = 400;
    public static final int GURULTU_BEKLEME = 900;
    public static final float GURULTU_HASARI = 7.0F;

    public static final float CAKILMA_HASARI = 11.0F;
    public static final float FIRLATMA_HASARI = 12.0F;

    private static final String ENERJI = "Firtina";
    private static final String UCUS = "Ucus";
    private static final String SON_YILDIRIM = "SonYildirim";
    private static final String SON_GURULTU = "SonGurultu";

    private FirtinaCekici() {}

    public static boolean cekicMi(ItemStack s) {
        return s.m_150930_(ModItems.FIRTINA_CEKICI.get());
    }

    public static ItemStack eldeki(Player p) {
        ItemStack s = p.m_21205_();
        if (!cekicMi(s)) {
            s = p.m_21206_();
        }
        // The main hand is checked first. The returned stack is the one in hand, so writes to it
        // change the held item.
        return cekicMi(s) ? s : ItemStack.f_41583_;
    }

    public static boolean eldeMi(Player p) {
        return !eldeki(p).m_41619_();
    }

    /** Anahtarı olmayan çekiç tam enerjili sayılır. */
    public static int enerji(ItemStack s) {
        return s.m_41782_() && s.m_41783_().m_128441_(ENERJI)
                ? s.m_41783_().m_128451_(ENERJI) : MAX_ENERJI;
    }

    public static void enerjiAyarla(ItemStack s, int deger) {
        // Clamped to 0..MAX_ENERJI, so a value driven below zero is stored as 0.
        s.m_41784_().m_128405_(ENERJI, Math.max(0, Math.min(MAX_ENERJI, deger)));
    }

    public static boolean ucusAcikMi(ItemStack s) {
        // A hammer with no tag reads as flight off, while its energy reads as full.
        return s.m_41782_() && s.m_41783_().m_128471_(UCUS);
    }

    public static void ucusAyarla(ItemStack s, boolean acik) {
        s.m_41784_().m_128379_(UCUS, acik);
    }

    /** Yaratıcı olmayan oyuncuda enerjiye bağlı. */
    public static boolean ucabilir(Player p) {
        ItemStack s = eldeki(p);
        // Energy only has to be above 0, so a hammer with 1 energy can still fly; a creative
        // player can fly with 0.
        return !s.m_41619_() && FirtinaGucu.var(p) && ucusAcikMi(s) && (enerji(s) > 0 || p.m_7500_());
    }

    public static int yildirimKalan(ItemStack s, Level level) {
        return kalan(s, level, SON_YILDIRIM, YILDIRIM_BEKLEME);
    }

    public static int gurultuKalan(ItemStack s, Level level) {
        return kalan(s, level, SON_GURULTU, GURULTU_BEKLEME);
    }

    public static void yildirimKullanildi(ItemStack s, Level level) {
        s.m_41784_().m_128356_(SON_YILDIRIM, level.m_46467_());
    }

    public static void gurultuKullanildi(ItemStack s, Level level) {
        s.m_41784_().m_128356_(SON_GURULTU, level.m_46467_());
    }

    private static int kalan(ItemStack s, Level level, String anahtar, int bekleme) {
        if (s.m_41782_() && s.m_41783_().m_128441_(anahtar)) {
            long gecen = level.m_46467_() - s.m_41783_().m_128454_(anahtar);
            // With the bolt stamped at tick 500 and the time now 510, 30 - 10 = 20 ticks remain;
            // from 530 on the result is 0.
            return (int) Math.max(0L, bekleme - gecen);
        }
        return 0;
    }
}

/*
 * Keeps the Dinamo suit's state on the chest item's own data: an open/closed flag and the game
 * tick at which the current transition began. Each call works out the open progress in [0..1] from
 * that tick, so nothing is stored per tick. The face mask uses the same scheme with its own keys
 * and a 12-tick duration. When a toggle lands mid-animation, the start tick is moved back so the
 * animation reverses from where it stands. The mask can only be toggled once the suit is fully
 * open, and the core's energy is kept as a clamped int.
 */
package com.evsaria;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Dinamo göğüs zırhının çekirdek mantığı: kostümün açılıp kapanması, maske (yüz) hareketi
 * ve çekirdekte tutulan enerji.
 */
public final class MucitZirhi {

    /** Tam depo enerjisi. */
    public static final int MAX_ENERJI = 2000;
    public static final float UCUS_HARCAMASI = 0.6F;
    public static final int DOLUM_HIZI = 4;
    public static final int LAZER_HARCAMASI = 3;
    public static final float LAZER_HASARI = 3.0F;
    public static final int LAZER_VURUS_ARALIGI = 5;
    public static final int LAZER_YANMA = 3;
    public static final double LAZER_MENZILI = 48.0;
    public static final int FUZE_MALIYETI = 200;
    public static final int FUZE_SAYISI = 4;
    public static final float FUZE_HASARI = 6.0F;
    public static final int FUZE_BEKLEME = 60;
    public static final int SOK_MALIYETI = 260;
    public static final double SOK_YARICAPI = 7.0;
    public static final float SOK_HASARI = 5.0F;
    public static final int SOK_BEKLEME = 100;
    public static final int ISIN_MALIYETI = 420;
    public static final int ISIN_SARJ = 20;
    public static final int ISIN_BEKLEME = 200;
    public static final float ISIN_HASARI = 14.0F;
    public static final double ISIN_MENZILI = 40.0;

    public static final float UCUS_HIZI = 0.10F;
    /**
     * Data key read by enerji and written by enerjiAyarla.
     */
    private static final String ENERJI = "Enerji";

    /** Kostümün açılma/kapanma süresi (tick). */
    public static final int ACILMA_SURESI = 30;
    /** NBT anahtarları: açık/kapalı durumu ve geçişe başlama anı. */
    private static final String ACIK = "KostumAcik";
    private static final String DEGISIM = "KostumDegisim";

    /** Maske hareket süresi (tick). */
    public static final int MASKE_SURESI = 12;
    /**
     * Mask keys, used like ACIK and DEGISIM but with MASKE_SURESI as the duration.
     */
    private static final String MASKE_ACIK = "MaskeAcik";
    private static final String MASKE_DEGISIM = "MaskeDegisim";

    private MucitZirhi() {}

    public static boolean gogusMu(LivingEntity varlik) { return cekirdekMi(varlik.m_6844_(EquipmentSlot.CHEST)); }
    /** Eşya bir Dinamo markı mı. */
    public static boolean cekirdekMi(ItemStack esya) { return mark(esya) > 0; }

    /** Çekirdeğin markı: 0 = çekirdek değil, 1-5 = MARK I-V. */
    public static int mark(ItemStack esya) {
        // An empty stack is never a core, whatever its item.
        if (esya.m_41619_()) return 0;
        // The first suit item counts as MARK I, so every mark from 1 to 5 passes cekirdekMi.
        if (esya.m_150930_(ModItems.MUCIT_GOGUS.get()))      return 1;
        if (esya.m_150930_(ModItems.DINAMO_MARK2.get()))     return 2;
        if (esya.m_150930_(ModItems.DINAMO_MARK3.get()))     return 3;
        if (esya.m_150930_(ModItems.DINAMO_MARK4.get()))     return 4;
        if (esya.m_150930_(ModItems.DINAMO_MARK5.get()))     return 5;
        return 0;
    }

    /** Varlığın göğüs yuvasındaki çekirdeğin markı. */
    public static int mark(LivingEntity varlik) { return mark(varlik.m_6844_(EquipmentSlot.CHEST)); }

    /**
     * Kostümü açık duruma alır; geçişin başlangıcı {@code kalan} oranına göre geriye sarılır.
     */
    public static void hemenAc(ItemStack zirh, long simdi, float kalan) {
        zirh.m_41784_().m_128379_(ACIK, true);
        // The start is moved back by the share already done. With kalan 1 the full 30 ticks
        // remain, with 0.5 progress starts at 0.5, and with 0 the suit is open at once. Math.max
        // keeps the stored tick above zero, because 0 reads as "no transition" in ilerleme.
        zirh.m_41784_().m_128356_(DEGISIM, Math.max(1, simdi - (long) ((1F - kalan) * ACILMA_SURESI)));
    }

    /** Kostüm açık durumda mı. */
    public static boolean acikMi(ItemStack esya) {
        // A stack without data reads as closed.
        return esya.m_41782_() && esya.m_41783_().m_128471_(ACIK);
    }

    /** Açılma ilerlemesi [0..1]. */
    public static float ilerleme(ItemStack esya, long zaman, float kismi) {
        // Anything other than a Dinamo core reports 0, which is fully closed.
        if (!cekirdekMi(esya)) return 0F;
        boolean acik = acikMi(esya);
        long degisim = esya.m_41782_() ? esya.m_41783_().m_128454_(DEGISIM) : 0L;
        // The partial tick makes rendering smooth between ticks. For example, 10 ticks after
        // DEGISIM gives 10/30 ≈ 0.33.
        float oran = degisim == 0 ? 1F : Mth.m_14036_((zaman - degisim + kismi) / (float) ACILMA_SURESI, 0F, 1F);
        // While closing, the value runs from 1 down to 0, so the result always means "how open".
        return acik ? oran : 1F - oran;
    }

    /**
     * Çekirdek giyili ve kostüm tamamen açılmış mı.
     */
    public static boolean tamSetMi(LivingEntity varlik) {
        if (!gogusMu(varlik)) return false;
        // The partial tick is 0, so this holds only once at least ACILMA_SURESI ticks have passed
        // since the opening began.
        return ilerleme(varlik.m_6844_(EquipmentSlot.CHEST),
                varlik.m_9236_().m_46467_(), 0F) >= 1F;
    }

    /** Kostümü açar ya da kapatır. */
    public static void degistir(ServerPlayer oyuncu) {
        if (!gogusMu(oyuncu)) return;
        // When the hero is disabled in Ayarlar, the player gets a message and the item data is
        // left alone.
        if (!Ayarlar.kahramanAcik("dinamo")) { oyuncu.m_5661_(Component.m_237115_("message.evsaria.kahraman_kapali"), true); return; }
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        long simdi = oyuncu.m_9236_().m_46467_();
        float oran = ilerleme(gogus, simdi, 0F);
        boolean acilsin = !acikMi(gogus);
        // Yarım kalmış geçiş kaldığı yerden ters yöne döner.
        long degisim = acilsin ? simdi - (long) (oran * ACILMA_SURESI) : simdi - (long) ((1F - oran) * ACILMA_SURESI);
        gogus.m_41784_().m_128379_(ACIK, acilsin);
        // A floor of 1 keeps early-world ticks from storing 0, which would read as already
        // finished.
        gogus.m_41784_().m_128356_(DEGISIM, Math.max(1, degisim));
        if (!acilsin) { // kapanırken süren yetenekler durdurulur
            MucitYetenekleri.lazerDurdur(oyuncu);
            MarkIIYetenekleri.kapandi(oyuncu);
            MarkYetenekleri.kapandi(oyuncu);
        }
        ServerLevel seviye = oyuncu.m_284548_();
        // The sound is chosen by the new direction and played at the player's position.
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                acilsin ? ModSounds.NANO_AC.get() : ModSounds.NANO_KAPA.get(),
                SoundSource.PLAYERS, 1.2F, 1.0F);
        seviye.m_8767_(ParticleTypes.f_175830_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.1, oyuncu.m_20189_(),
                8, 0.15, 0.2, 0.15, 0.05);
    }

    /** Maske ilerlemesi [0..1]: 1 = maske kapalı, 0 = yüz tamamen açık. */
    public static float maske(ItemStack esya, long zaman, float kismi) {
        // With no data the mask counts as closed, which matches a suit that has never been
        // toggled.
        if (!esya.m_41782_()) return 1F; // kayıt yoksa maske kapalı
        boolean yuzAcik = esya.m_41783_().m_128471_(MASKE_ACIK);
        long degisim = esya.m_41783_().m_128454_(MASKE_DEGISIM);
        float oran = degisim == 0 ? 1F : Mth.m_14036_((zaman - degisim + kismi) / (float) MASKE_SURESI, 0F, 1F);
        // An open face counts down from 1, so 1 always means covered.
        return yuzAcik ? 1F - oran : oran;
    }

    /** Yüz açık mı. */
    public static boolean yuzAcikMi(ItemStack esya) {
        return esya.m_41782_() && esya.m_41783_().m_128471_(MASKE_ACIK);
    }

    /** Maskeyi açar ya da kapatır; yalnız kostüm tamamen açıkken. */
    public static void maskeDegistir(ServerPlayer oyuncu) {
        // Does nothing unless the core is worn and fully open.
        if (!tamSetMi(oyuncu)) return;
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        long simdi = oyuncu.m_9236_().m_46467_();
        float oran = maske(gogus, simdi, 0F);
        boolean yuzAc = !yuzAcikMi(gogus);
        // Same rewind as in degistir. If the mask is fully closed (1), the start is simdi, so the
        // face opens over the full 12 ticks.
        long degisim = yuzAc ? simdi - (long) ((1F - oran) * MASKE_SURESI) : simdi - (long) (oran * MASKE_SURESI);
        gogus.m_41784_().m_128379_(MASKE_ACIK, yuzAc);
        gogus.m_41784_().m_128356_(MASKE_DEGISIM, Math.max(1, degisim));
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20188_(), oyuncu.m_20189_(),
                ModSounds.MASKE.get(), SoundSource.PLAYERS, 1.0F, yuzAc ? 0.9F : 1.1F);
    }

    /** Çekirdeğe kayıtlı enerji; kayıt yoksa depo dolu kabul edilir. */
    public static int enerji(ItemStack gogus) {
        // A core with no Enerji key reads as full (2000), not empty.
        return gogus.m_41782_() && gogus.m_41783_().m_128441_(ENERJI)
                ? gogus.m_41783_().m_128451_(ENERJI) : MAX_ENERJI;
    }

    public static void enerjiAyarla(ItemStack gogus, int deger) {
        // The value is clamped to [0, MAX_ENERJI]. For example, -50 is stored as 0 and 2500 as
        // 2000.
        gogus.m_41784_().m_128405_(ENERJI, Math.max(0, Math.min(MAX_ENERJI, deger)));
    }
}

/*
 * Turns a client key or button press, encoded as a type code plus a small value, into a power
 * action that runs on the server for the sending player. isle drops packets without a sender,
 * clamps the value to 0..SARJ_MAX and runs calistir inside Guvenli.calistir under a label that
 * names the type. calistir handles KOSTUM, SAG_TIK, KOL_YURUYUS, HIZLI_KALKIS and KALKAN_CAGIR
 * before the Siber lock check, so those still work while the player is locked. Every remaining
 * code except LAZER_DUR needs an active Guc and maps to one of its use methods. hizliKalkis
 * schedules a short upward push through Zamanlayici and adds particles and a sound at the launch
 * spot.
 */
package com.evsaria.network;

import com.evsaria.DinamoBileklik;
import com.evsaria.FirtinaCekici;
import com.evsaria.GelgitZirhi;
import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.MucitYetenekleri;
import com.evsaria.MucitZirhi;
import com.evsaria.entity.DonenKalkanEntity;
import com.evsaria.entity.FirtinaCekiciEntity;
import com.evsaria.entity.GelgitMizragiEntity;
import com.evsaria.guc.AyazGucu;
import com.evsaria.guc.BoyutGucu;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.SiberGucu;
import com.evsaria.guc.Zamanlayici;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/** İstemciden sunucuda çalıştırılan güç eylemleri. */
public class YetenekPaketi {
    /**
     * Codes 0 to 12 select the action; SARJ_MAX sits among them but is the upper bound that deger
     * is clamped to, not a type.
     */
    public static final int LAZER_BASLA = 0, LAZER_DUR = 1, FUZE = 2, SOK = 3, G_SARJ = 4, KALKAN_CAGIR = 5,
            SARJ_MAX = 40, KOSTUM = 6, HIZLI_KALKIS = 7, SAG_TIK = 8, KOL_YURUYUS = 9, F_TUSU = 10, H_TUSU = 11,
            C_TUSU = 12;

    private final int tip;
    /**
     * Only KOSTUM (where 1 is the modifier) and G_SARJ (the charge level) read this value; every
     * other type ignores it.
     */
    private final int deger;

    public YetenekPaketi(int tip) {
        this(tip, 0);
    }

    public YetenekPaketi(int tip, int deger) {
        this.tip = tip;
        this.deger = deger;
    }

    public static void yaz(YetenekPaketi paket, FriendlyByteBuf buf) {
        // Both fields travel as single bytes, so tip and deger must fit in a signed byte; the
        // codes and SARJ_MAX = 40 all do.
        buf.writeByte(paket.tip);
        buf.writeByte(paket.deger);
    }

    public static YetenekPaketi oku(FriendlyByteBuf buf) {
        return new YetenekPaketi(buf.readByte(), buf.readByte());
    }

    public static void isle(YetenekPaketi paket, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer oyuncu = ctx.get().getSender();
        // Without a sending player there is no one to act on, so the packet is ignored.
        if (oyuncu == null) {
            return;
        }
        // The value is clamped before use: 55 becomes 40 and -3 becomes 0.
        Guvenli.calistir("Yetenek " + paket.tip, oyuncu,
                () -> calistir(paket.tip, Math.max(0, Math.min(SARJ_MAX, paket.deger)), oyuncu));
    }

    private static void calistir(int tip, int deger, ServerPlayer oyuncu) {
        if (tip == KOSTUM) {
            // When DinamoBileklik.kTusu returns true, the priority chain below is skipped
            // entirely.
            if (DinamoBileklik.kTusu(oyuncu, deger == 1)) {
                return;
            }
            // Öncelik sırası: Ahtapot kolları, Gelgit zırhı, sonra Mucit maskesi/zırhı.
            if (Gucler.AHTAPOT.aktifMi(oyuncu)) {
                Gucler.AHTAPOT.kolDegistir(oyuncu);
            } else if (GelgitZirhi.takiliMi(oyuncu)) {
                GelgitZirhi.degistir(oyuncu);
            } else if (deger == 1) {
                MucitZirhi.maskeDegistir(oyuncu);
            } else {
                MucitZirhi.degistir(oyuncu);
            }
            return;
        }
        if (tip == SAG_TIK) {
            AyazGucu.sagTik(oyuncu);
            return;
        }
        if (tip == KOL_YURUYUS) {
            Gucler.AHTAPOT.yuruyusDegistir(oyuncu);
            return;
        }
        if (tip == HIZLI_KALKIS) {
            hizliKalkis(oyuncu);
            return;
        }
        if (tip == KALKAN_CAGIR) {
            // All three geriCagir calls run on every press, with no check of which power or item
            // is active.
            DonenKalkanEntity.geriCagir(oyuncu);
            GelgitMizragiEntity.geriCagir(oyuncu);
            FirtinaCekiciEntity.geriCagir(oyuncu);
            return;
        }
        // Siber kilit altında yalnızca lazer durdurma çalışır.
        if (tip != LAZER_DUR && SiberGucu.kilitli(oyuncu)) {
            // A locked player only gets the sistem_coktu message, and the requested action is
            // dropped.
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.sistem_coktu")
                    .m_130940_(ChatFormatting.GREEN), true);
            return;
        }
        if (tip == LAZER_DUR) {
            // LAZER_DUR stops the Mucit laser and also calls birak on the active power, so one
            // stop ends both.
            MucitYetenekleri.lazerDurdur(oyuncu);
            Guc guc = Gucler.aktif(oyuncu);
            if (guc != null) {
                guc.birak(oyuncu);
            }
            return;
        }
        Guc guc = Gucler.aktif(oyuncu);
        if (guc == null) {
            return;
        }
        // Fixed use indices: LAZER_BASLA 0, FUZE 1, SOK 2, F_TUSU 3, H_TUSU 4, C_TUSU 5. G_SARJ
        // goes through sarjliKullan with index 1 and the charge scaled to 0..1, so deger 30 gives
        // 0.75.
        switch (tip) {
            case LAZER_BASLA -> guc.kullan(oyuncu, 0);
            case FUZE -> guc.kullan(oyuncu, 1);
            case SOK -> guc.kullan(oyuncu, 2);
            case G_SARJ -> guc.sarjliKullan(oyuncu, 1, deger / (float) SARJ_MAX);
            case F_TUSU -> guc.kullan(oyuncu, 3);
            case H_TUSU -> guc.kullan(oyuncu, 4);
            case C_TUSU -> guc.kullan(oyuncu, 5);
            // Any code not matched earlier or here is ignored.
            default -> {
            }
        }
    }

    /**
     * Hızlı kalkış: uçabilen oyuncuyu uçuşa geçirip 9 tick boyunca yukarı iter;
     * kısa bir bekleme süresi vardır.
     */
    private static void hizliKalkis(ServerPlayer oyuncu) {
        if (!oyuncu.m_150110_().f_35936_ || oyuncu.m_5833_() || BoyutGucu.kisitli(oyuncu)) {
            return; // yalnızca uçabilen, izleyici olmayan oyuncular için
        }
        long simdi = oyuncu.m_9236_().m_46467_();
        // The wait is 40 ticks: with a stored time of 1000, a press at 1030 is ignored and one at
        // 1040 goes through.
        if (simdi - oyuncu.getPersistentData().m_128454_("evsaria_hizli_kalkis") < 40) {
            return; // 2 saniye bekleme
        }
        // The time is stored only after every check passes, so ignored presses do not restart the
        // wait.
        oyuncu.getPersistentData().m_128356_("evsaria_hizli_kalkis", simdi);
        ServerLevel seviye = oyuncu.m_284548_();
        // The foot position is captured now, so the ring, flash and dust stay at the launch spot
        // while the player rises.
        Vec3 ayak = oyuncu.m_20182_();
        oyuncu.m_150110_().f_35935_ = true;
        oyuncu.m_6885_();
        // Nine tasks are scheduled at delays 0 to 8. Each keeps the horizontal speed and sets the
        // vertical speed to 1.4 - t*0.08, easing from 1.4 at t=0 down to 0.76 at t=8.
        for (int t = 0; t < 9; t++) {
            // The lambda needs an effectively final copy of the loop counter.
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                // Each step rechecks the player through m_6084_ and skips its push when that check
                // fails.
                if (!oyuncu.m_6084_()) {
                    return;
                }
                oyuncu.m_20334_(oyuncu.m_20184_().f_82479_, 1.4 - tt * 0.08, oyuncu.m_20184_().f_82481_);
                oyuncu.f_19864_ = true;
                oyuncu.m_183634_();
                seviye.m_8767_(ParticleTypes.f_123796_,
                        oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), 3, 0.2, 0.1, 0.2, 0.02);
            });
        }
        Gorsel.halka(seviye, ayak.m_82520_(0.0, 0.1, 0.0), 3.5f, 10, 0x00FFFFFF);
        seviye.m_8767_(ParticleTypes.f_123813_,
                ayak.f_82479_, ayak.f_82480_ + 0.2, ayak.f_82481_, 1, 0, 0, 0, 0);
        // Toz: ayağın altındaki bloktan.
        BlockState zemin = seviye.m_8055_(oyuncu.m_20183_().m_7495_());
        if (!zemin.m_60795_()) {
            seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, zemin),
                    ayak.f_82479_, ayak.f_82480_ + 0.1, ayak.f_82481_, 30, 0.8, 0.1, 0.8, 0.2);
        }
        // Kalkış sesi oyuncunun zırhına ya da aktif gücüne göre seçilir.
        SoundEvent ses;
        // The first matching branch wins: a full Mucit set beats ALAZ, then GOLGE, then
        // FirtinaCekici; anything else gets the default sound.
        if (MucitZirhi.tamSetMi(oyuncu)) {
            ses = SoundEvents.f_11930_;
        } else if (Gucler.ALAZ.aktifMi(oyuncu)) {
            ses = SoundEvents.f_11705_;
        } else if (Gucler.GOLGE.aktifMi(oyuncu)) {
            ses = SoundEvents.f_12232_;
        } else if (FirtinaCekici.ucabilir(oyuncu)) {
            ses = SoundEvents.f_12089_;
        } else {
            ses = SoundEvents.f_11893_;
        }
        seviye.m_6263_(null, ayak.f_82479_, ayak.f_82480_, ayak.f_82481_, ses,
                SoundSource.PLAYERS, 1.2f, 0.9f);
        // YEL adds its own wing visual on top of the shared effects.
        if (Gucler.YEL.aktifMi(oyuncu)) {
            Gorsel.kanat(oyuncu, 10);
        }
    }
}

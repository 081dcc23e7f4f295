package com.evsaria;

import com.evsaria.guc.BoyutGucu;
import com.evsaria.guc.EjderGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.vega.Vega;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mücit zırhının her 5 tikte enerji alma/harcaması, metal adım sesi ve düşme koruması.
 * Zırh ve güçlerden gelen uçuş yetkisini de yönetir (zırh enerjisiz uçamaz).
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public class MucitEvents {

    // Uçuşu bu sınıfın açtığını belirten işaret
    private static final String UCUS_ISARETI = "evsaria_zirh_ucusu";

    // Enerji güncelleme aralığı (tik).
    private static final int GUNCELLEME_ARALIGI = 5;

    // Başka yol yokken (gölge gücüyle) uçuş hızı
    private static final float GOLGE_UCUS_HIZI = 0.08f;

    private static final String ADIM = "evsaria_metal_adim";

    @SubscribeEvent
    public static void oyuncuTick(TickEvent.PlayerTickEvent event) {
        Guvenli.calistir("Zırh uçuşu/enerji", event.player, () -> oyuncuTickIc(event));
    }

    private static void oyuncuTickIc(TickEvent.PlayerTickEvent event) {
        // The handler fires in both tick phases, so acting only on END runs everything once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player oyuncu = event.player;
        Level level = oyuncu.m_9236_();
        boolean tamSet = MucitZirhi.tamSetMi(oyuncu);

        if (level.f_46443_) return; // enerji/uçuş sunucuda yönetilir; istemci senkronlar

        // The laser tick runs server-side every tick, before and regardless of the armour checks
        // below.
        MucitYetenekleri.lazerTick(oyuncu);

        // Tam sette (4. mark hariç) yerde yürürken metal adım sesi; çömelirken ve sudayken sessiz.
        if (tamSet && MucitZirhi.mark(oyuncu) != 4
                && oyuncu.m_20096_() && !oyuncu.m_6047_() && !oyuncu.m_20069_()) {
            CompoundTag veri = oyuncu.getPersistentData();
            float son = veri.m_128457_(ADIM);
            // Yürüme mesafesi 0.95'ten fazla artınca bir adım; mesafe sıfırlanırsa yalnız kayıt güncellenir.
            if (oyuncu.f_19787_ - son > 0.95f || oyuncu.f_19787_ < son) {
                veri.m_128350_(ADIM, oyuncu.f_19787_);
                // A distance lower than the stored one only re-bases the record and makes no
                // sound.
                if (oyuncu.f_19787_ >= son) {
                    // Volume is 0.7 or 0.5 depending on m_20142_, and the pitch varies randomly
                    // between 0.9 and 1.1.
                    level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                            ModSounds.METAL_ADIM.get(), SoundSource.PLAYERS,
                            oyuncu.m_20142_() ? 0.7f : 0.5f,
                            0.9f + level.f_46441_.m_188501_() * 0.2f);
                }
            }
        }

        // Returning here leaves these players' abilities and the flight flag untouched.
        if (oyuncu.m_7500_() || oyuncu.m_5833_()) return;

        Abilities yetenek = oyuncu.m_150110_();
        boolean bizimUcus = oyuncu.getPersistentData().m_128471_(UCUS_ISARETI);
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);

        // Enerjiyi yalnız tam setteyken tutar/okur.
        int enerji = tamSet ? MucitZirhi.enerji(gogus) : 0;

        // Periyodik enerji işlemi (her 5 tikte bir)
        if (tamSet && oyuncu.f_19797_ % GUNCELLEME_ARALIGI == 0) {
            if (yetenek.f_35935_) {
                // Uçarken enerji harca; süzülme daha ucuz.
                Vec3 hareket = oyuncu.m_20184_();
                // A squared horizontal speed under 0.0025 means under 0.05 per tick, which counts
                // as hovering.
                boolean suzulme = hareket.f_82479_ * hareket.f_82479_ + hareket.f_82481_ * hareket.f_82481_ < 0.0025;
                float maliyetCarpani = suzulme ? 0.5f : 1.0f;
                // Each update costs at least 1. A multiplier of 1 costs 3, and hovering costs
                // round(1.5) = 2.
                enerji -= Math.max(1, Math.round(3.0f * maliyetCarpani * Vega.ucusMaliyeti(oyuncu)));
            } else {
                // Uçmazken enerji şarj et; yerde tam, havada yarım hızla
                float carpan = oyuncu.m_20096_() ? 1.0f : 0.5f;
                // Mark 3 in water always charges at 1.5, whether on the ground or not.
                if (oyuncu.m_20069_() && MucitZirhi.mark(oyuncu) == 3) carpan = 1.5f;
                // With the setting at 1, this adds 20 on the ground, 10 in the air and 30 for mark
                // 3 in water.
                enerji += (int) Math.round(20f * carpan * Ayarlar.mucitSarj());
            }
            // The chest piece is written only when the value changed.
            if (enerji != MucitZirhi.enerji(gogus)) {
                MucitZirhi.enerjiAyarla(gogus, enerji);
            }
            // Kaydedilen değeri yeniden oku; uçuş kararı zırhtaki enerjiyle aynı olsun.
            enerji = MucitZirhi.enerji(gogus);
        }

        // --- Uçuş Kontrolü ---
        boolean zirhUcusu = tamSet && enerji > 0;
        boolean cekicUcusu = FirtinaCekici.ucabilir(oyuncu);
        boolean golgeUcusu = Gucler.GOLGE.aktifMi(oyuncu);
        boolean yelUcusu = Gucler.YEL.aktifMi(oyuncu);
        boolean ejderUcusu = Gucler.EJDER.aktifMi(oyuncu) && EjderGucu.formda(oyuncu);
        boolean gunesUcusu = Gucler.ALAZ.aktifMi(oyuncu);
        boolean kaosUcusu = Gucler.KAOS.aktifMi(oyuncu);
        boolean yeminUcusu = Gucler.YEMIN.ucabilir(oyuncu);
        boolean ahtapotUcusu = Gucler.AHTAPOT.aktifMi(oyuncu)
                && Gucler.AHTAPOT.yuruyuste(oyuncu);
        // A kisitli result cancels every flight path.
        boolean ucabilir = (zirhUcusu || cekicUcusu || golgeUcusu || yelUcusu
                || ejderUcusu || gunesUcusu || kaosUcusu || ahtapotUcusu || yeminUcusu)
                && !BoyutGucu.kisitli(oyuncu);

        // Uçuş hızı, ilk geçerli uçuş yoluna göre seçilir.
        float hiz = zirhUcusu
                ? MarkYetenekleri.ucusHizi(MucitZirhi.mark(oyuncu)) * Vega.ucusCarpani(oyuncu)
                : cekicUcusu ? FirtinaCekici.UCUS_HIZI
                : gunesUcusu ? 0.09f
                : yelUcusu ? 0.09f
                : ejderUcusu ? 0.08f
                : kaosUcusu ? 0.07f
                : yeminUcusu ? 0.085f
                : ahtapotUcusu ? 0.05f
                : GOLGE_UCUS_HIZI;

        // The first branch also re-enables flight if something else cleared it while the flag was
        // still set.
        if (ucabilir && !yetenek.f_35936_) {
            // Uçuşu aç ve bu sınıfın açtığını işaretle.
            yetenek.f_35936_ = true;
            yetenek.m_35943_(hiz);
            oyuncu.getPersistentData().m_128379_(UCUS_ISARETI, true);
            oyuncu.m_6885_();
        } else if (ucabilir && bizimUcus && yetenek.m_35942_() != hiz) {
            // Uçuşu sağlayan yol değişti; hızı ona göre güncelle.
            yetenek.m_35943_(hiz);
            oyuncu.m_6885_();
        } else if (!ucabilir && bizimUcus) {
            // Hiçbir uçuş yolu kalmadı — uçuşu kapat
            yetenek.f_35936_ = false;
            yetenek.f_35935_ = false;
            // 0.05 restores the game's default flying speed.
            yetenek.m_35943_(0.05f);
            oyuncu.getPersistentData().m_128473_(UCUS_ISARETI);
            oyuncu.m_6885_();
        }
    }

    @SubscribeEvent
    public static void dustugunde(LivingFallEvent event) {
        Guvenli.calistir("Zırh düşme koruması", null, () -> dustugundeIc(event));
    }

    private static void dustugundeIc(LivingFallEvent event) {
        // Falls are cancelled for any full set, even one with no energy.
        if (MucitZirhi.tamSetMi(event.getEntity())) {
            event.setCanceled(true); // Düşme hasarı iptal
        }
    }
}

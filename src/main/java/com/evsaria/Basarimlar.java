package com.evsaria;

import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Başarım ve efsane kriterlerini veren yardımcılar ile saniyelik oyuncu yoklaması. */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Basarimlar {

    private Basarimlar() {}

    /** Başarımın kalan tüm kriterlerini işaretleyerek başarımı tamamlar. */
    public static void ver(ServerPlayer oyuncu, String isim) {
        Guvenli.calistir("Başarım", null, () -> {
            Advancement basarim = oyuncu.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation("evsaria", isim));
            if (basarim == null) return; // başarım yok — sessiz
            AdvancementProgress ilerleme = oyuncu.m_8960_().m_135996_(basarim);
            // Already completed means there is nothing to award, so repeated polls stop here.
            if (ilerleme.m_8193_()) return;
            // The remaining criteria are copied first, so awarding them does not change the
            // collection being walked.
            List<String> kalan = new ArrayList<>();
            ilerleme.m_8219_().forEach(kalan::add);
            for (String k : kalan) oyuncu.m_8960_().m_135988_(basarim, k);
        });
    }

    /** Bir başarımın tek bir kriterini işaretler. */
    public static void kriter(ServerPlayer oyuncu, String isim, String kriter) {
        Guvenli.calistir("Başarım", null, () -> {
            Advancement basarim = oyuncu.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation("evsaria", isim));
            if (basarim != null) oyuncu.m_8960_().m_135988_(basarim, kriter);
        });
    }

    /** Kahramanın başarımını verir ve "efsane" başarımındaki kriterini işaretler. */
    public static void kahraman(ServerPlayer oyuncu, String isim, String kahraman) {
        ver(oyuncu, isim);
        // For item-bound heroes the efsane criterion ("mucit") differs from the advancement name
        // ("mucit_set"). For powers the two share the power name.
        kriter(oyuncu, "efsane", kahraman);
    }

    /** Saniyede bir kök başarımı ve etkin kahramanların başarımlarını verir. */
    @SubscribeEvent
    public static void oyuncuTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick at END and only for server players, because advancements are granted
        // on the server.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer oyuncu)) return;

        if (oyuncu.f_19797_ % 20 != 0) return; // ~1sn'de bir yoklama yeterli

        // Kök başarım.
        ver(oyuncu, "kok");

        // Eşyaya bağlı kahramanlar.
        if (MucitZirhi.tamSetMi(oyuncu)) kahraman(oyuncu, "mucit_set", "mucit");
        if (FirtinaCekici.eldeMi(oyuncu)) kahraman(oyuncu, "firtina_cekic", "firtina");
        if (BuyuAsasi.eldeMi(oyuncu)) kahraman(oyuncu, "buyu_asa", "buyucu");
        // Diğer güçler: kopya olmayan etkin güç başarımı verir.
        for (Guc guc : Gucler.LISTE) {
            // This is called on every poll while the power is active. ver returns early once the
            // advancement is done, so later polls only cost a lookup.
            if (guc.aktifMi(oyuncu) && !guc.kopyaMi(oyuncu)) {
                kahraman(oyuncu, "guc_" + guc.ad, guc.ad);
            }
        }
    }
}

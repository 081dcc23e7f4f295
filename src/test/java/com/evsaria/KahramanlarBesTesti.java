package com.evsaria;

import static com.evsaria.KahramanSahnesi.*;
import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.entity.BedenEntity;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.obur.Mide;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** İş 62-65: Hex, Kraken, Maw ve Haunt tuşlarla, bir oyuncunun kullandığı gibi. */
class KahramanlarBesTesti {

    private static long sayi(EntityType<?> tur) {
        return dunya().varliklar().stream().filter(e -> e.m_6095_() == tur).count();
    }

    @Test
    void hexIsinYagmurTutmaKalkanKiyamet() {
        kusan("hex");
        LivingEntity z = dogur("zombie", 0, 6);
        yap(bak(z), "key R 12");                                // basılı tutulan ışın; bırakınca bekleme başlar
        assertTrue(z.m_21223_() < 20f);
        assertTrue(yap("key R").contains("Not ready yet"));
        LivingEntity z2 = dogur("zombie", -4, 5);
        yap(bak(z2), "key F", "tick 10");                       // kaos küreleri: 4.5 hasar ve lanet
        assertTrue(z2.m_21223_() <= 20f - 4.5f && !z2.m_21220_().isEmpty());
        LivingEntity z3 = dogur("zombie", 4, 5);
        yap(bak(z3), "key G", "look 4 ~6 5", "tick 10");        // tutar; bakışı izleyip havaya kalkar
        assertTrue(z3.m_20186_() > oyuncu().m_20186_() + 2);
        yap("look 4 ~-1 8", "key G", "tick 20");                // yere fırlatır: 7 hasar
        assertTrue(z3.m_21223_() <= 20f - 7f);
        yap("key H");                                           // kaos kalkanı
        assertTrue(Gucler.KAOS.kalkanda(oyuncu()));
        LivingEntity z4 = dogur("zombie", 2, -2);
        yap("key V", "tick 50");                                // kıyamet: havaya alınır, 44 tik sonra çarpar
        assertTrue(z4.m_21223_() <= 20f - 11f);
    }

    @Test
    void krakenKollarKiskacSokmeDarbeKalkanSaldiri() {
        kusan("kraken");
        assertTrue(yap("key K").contains("Arms put away"));
        assertTrue(yap("key K").contains("Arms out"));
        LivingEntity z = dogur("zombie", 0, 6);
        yap(bak(z), "key R", "tick 10");                        // kıskaç: tutulur, omuz hizasına çekilir
        assertTrue(z.m_20182_().m_82554_(oyuncu().m_20182_()) < 3.5);
        yap("key R", "tick 20");                                // fırlatır: 6 hasar
        assertTrue(z.m_21223_() <= 20f - 6f);
        BlockPos tas = BlockPos.m_274561_(0, oyuncu().m_20186_(), 3);
        yap("setblock 0 ~ 3 minecraft:stone", "look 0.5 ~0.5 3.5", "key F"); // bloğu söküp tutar
        assertTrue(blok(tas).m_60795_());
        assertEquals(1, sayi(EntityType.f_20450_));
        LivingEntity z2 = dogur("zombie", 0.5, 3.7);
        yap("look 0.5 ~1.6 4", "key G", "tick 20");             // dört kol yere vurur
        assertTrue(z2.m_21223_() <= 20f - 3.5f);
        yap("key H");                                           // kol kalkanı
        assertTrue(Gucler.AHTAPOT.kalkanda(oyuncu()));
        assertTrue(yap("key V").contains("Attack mode on"));
        double y = oyuncu().m_20186_();
        yap("setblock 0 ~ 2 minecraft:stone", "setblock 0 ~1 2 minecraft:stone", "setblock 0 ~2 2 minecraft:stone",
                "look 0.5 ~1.6 9", "key W 15");                 // duvara değip ileri basınca tırmanır
        assertTrue(oyuncu().m_20186_() > y + 1, "duvar tırmanışı");
        yap("key SPACE", "key SPACE");                          // çift zıplama: kol yürüyüşü
        assertTrue(Gucler.AHTAPOT.yuruyuste(oyuncu()));
    }

    @Test
    void hexTutulanBlokSahibiCikincaDuser() {
        kusan("hex");
        yap("setblock 0 ~1 3 minecraft:stone", "look 0.5 ~1.5 3.5", "key G", "tick 10"); // bloğu kaldırıp havada tutar
        assertEquals(1, sayi(EntityType.f_20450_));
        yap("login Alice", "logout Dev", "tick 40");            // sahibi çıkınca blok düşer, yere oturur
        assertEquals(0, sayi(EntityType.f_20450_));
    }

    @Test
    void krakenKollarKapanincaSokulenBlokDuser() {
        kusan("kraken");
        yap("setblock 0 ~ 3 minecraft:stone", "look 0.5 ~0.5 3.5", "key F", "tick 10"); // bloğu söküp tutar
        assertEquals(1, sayi(EntityType.f_20450_));
        assertTrue(yap("key K", "tick 40").contains("Arms put away")); // kollar kapanınca blok düşer, yere oturur
        assertEquals(0, sayi(EntityType.f_20450_));
    }

    @Test
    void krakenYenidenDogunTekZiplamaCiftSayilmaz() {
        kusan("kraken");
        yap("tick 100", "key SPACE");                           // tek zıplama
        yap("respawn", "key SPACE");                            // yeni oyuncunun tik sayacı sıfırdan başlar
        assertTrue(Gucler.AHTAPOT.aktifMi(oyuncu()));
        assertFalse(Gucler.AHTAPOT.yuruyuste(oyuncu()), "tek basış çift zıplama sayıldı");
    }

    @Test
    void mawYutarTukururSindirirZiyafet() {
        kusan("maw");
        LivingEntity tavuk = dogur("chicken", 0, 3);
        yap(bak(tavuk), "key R");                               // canı az yaratık bütün yutulur
        assertTrue(tavuk.m_213877_());
        BlockPos tas = BlockPos.m_274561_(0, oyuncu().m_20186_(), 3);
        yap("setblock 0 ~ 3 minecraft:stone", "look 0.5 ~0.5 3.5", "tick 20", "key R"); // baktığı blok
        assertTrue(blok(tas).m_60795_());
        yap("give minecraft:golden_apple 2", "key F");          // elindekinden bir tane
        assertEquals(1, oyuncu().m_21205_().m_41613_());
        assertEquals(3, Mide.oku(Gucler.OBUR.kaynak(oyuncu())).size());
        LivingEntity z = dogur("zombie", 0, 5);
        yap(bak(z), "key G", "tick 5");                         // son lokmayı (elma) tükürür
        assertTrue(z.m_21223_() < 20f);
        assertTrue(yap("key H").contains("Digested"));          // taşı sindirir: SERT tadı direnç verir
        assertTrue(oyuncu().m_21023_(MobEffects.f_19606_));
        yap("key V");                                           // ziyafet: kalan tavuk üç tükürük olur
        assertEquals(3, sayi(ModEntities.TUKURUK.get()));
        assertTrue(Mide.oku(Gucler.OBUR.kaynak(oyuncu())).isEmpty());
    }

    @Test
    void hauntCekerOrduSizarOzelGeriDoner() {
        kusan("haunt");
        LivingEntity z = dogur("zombie", 0, 5);
        yap(bak(z), "key G");                                   // ruh çekişi: yaklaşır, yavaşlar
        assertTrue(z.m_20189_() < 5 && z.m_21023_(MobEffects.f_19597_));
        assertTrue(yap("tick 10", "key V").contains("creatures now fight for you"));
        LivingEntity z2 = dogur("zombie", -4, 0.5);
        Vec3 yer = z2.m_20182_();
        assertTrue(yap(bak(z2), "key R").contains("You possessed"));  // sızma: mob kalkar, beden kalır
        assertTrue(z2.m_213877_() && oyuncu().m_20182_().equals(yer));
        assertEquals(1, sayi(ModEntities.BEDEN.get()));
        LivingEntity z3 = dogur("zombie", -4, 2);
        yap("tick 60", bak(z3), "key G");                       // G beklemesi biter; zombinin ısırığı
        assertTrue(z3.m_21223_() < 20f);
        yap("key R");                                           // çıkış: zombi geri gelir, bedene dönülür
        assertTrue(dunya().varliklar().stream().noneMatch(e -> e instanceof BedenEntity));
        assertEquals(new Vec3(0.5, yer.f_82480_, 0.5), oyuncu().m_20182_());
    }
}

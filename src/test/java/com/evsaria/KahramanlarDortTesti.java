/*
 * Plays Cipher, Faceless, Encore and Blur by console key presses and checks damage, effects,
 * copied powers, spawned copies and turret blocks afterwards. Each test starts from
 * KahramanSahnesi.kusan, which clears the console and equips the hero. Inside a test, cooldowns,
 * stored melody and the speed tier carry over from one press to the next, so the steps must stay
 * in order.
 */
package com.evsaria;

import static com.evsaria.KahramanSahnesi.*;
import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.client.GorselCizici;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.RitimGucu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** İş 58-61: Cipher, Faceless, Encore ve Blur tuşlarla, bir oyuncunun kullandığı gibi. */
class KahramanlarDortTesti {

    @Test
    void cipherCokertirDroneVurarTaretKurar() {
        kusan("cipher");
        LivingEntity z = dogur("zombie", 0, 4);
        yap(bak(z), "key G");                                   // çökertme: 7 hasar, parlama, yapay zekâ durur
        // The expected 13 is 20 minus the crash's 7.
        assertEquals(13f, z.m_21223_(), 0.01f);
        // Both the effect and the m_21525_ flag on the Mob cast must hold; the second test checks
        // the same flag.
        assertTrue(z.m_21023_(MobEffects.f_19619_) && ((Mob) z).m_21525_());
        yap("key R", "tick 20");                                // drone 10 tikte bir lazer atar
        assertTrue(z.m_21223_() < 13f, "drone vurmadı");
        yap("key V", "tick 1");                                 // üç taret; görseli istemcideki çiziciye ulaşır
        var taretler = GorselCizici.aktifler(Gorsel.TARET);
        // Turret positions come from the client-side drawer's active visuals, and each one is
        // turned into a block position that must hold a SIBER_TARET block, so the drawn turrets
        // and the server blocks have to line up.
        assertEquals(3, taretler.stream().filter(t -> blok(BlockPos.m_274561_(t.p().x, t.p().y, t.p().z))
                .m_60713_(ModBlocks.SIBER_TARET.get())).count());
        assertTrue(yap("key G").contains("Not ready yet"));
    }

    @Test
    void cipherYenidenCokertmeDonmayiUzatir() {
        kusan("cipher");
        yap("/gamemode creative");                              // yaratıcıda bekleme yok
        LivingEntity z = dogur("zombie", 0, 4);
        yap(bak(z), "key G", "tick 60");                        // çökertme 100 tik sürer
        // The first crash's 100 ticks end at tick 100, inside the second 60-tick wait (tick 120),
        // so the flag must survive the point where the first crash expires.
        yap(bak(z), "key G", "tick 60");                        // ikinci çökertme süreyi yeniden başlatır
        assertTrue(((Mob) z).m_21525_(), "yapay zekâ ilk çökertmenin bitişinde açıldı");
    }

    @Test
    void facelessYerDegistirirCalarKopyalar() {
        kusan("faceless");
        // P2, equipped with Mass, stands at 0.5, 6.5 so that the later look at 0.5 ~1.5 6.5
        // targets that player for the full copy.
        yap("login P2", "/hero equip mass P2", "as P2", "tp 0.5 ~ 6.5", "as Dev");
        LivingEntity z = dogur("zombie", 3, 3);
        Vec3 yer = z.m_20182_();
        yap(bak(z), "key G");                                   // yer değiştirme
        // Swapping places must put the player exactly where the zombie stood.
        assertEquals(yer, oyuncu().m_20182_());
        LivingEntity z2 = dogur("zombie", -3, 3);
        yap(bak(z2), "key F");                                  // Yüz Hırsızı: arkasına geçip 7 vurur
        // The expected 13 is 20 minus the 7 from the strike from behind.
        assertEquals(13f, z2.m_21223_(), 0.01f);
        yap("key H");                                           // Sahte Yüzler: üç kopya
        assertEquals(3, dunya().varliklar().stream().filter(e -> e.m_6095_() == ModEntities.AYNA_KOPYASI.get()).count());
        assertTrue(yap("key C").contains("THOUSAND FACES") && oyuncu().m_21023_(MobEffects.f_19609_));
        assertTrue(yap("look 0.5 ~1.5 6.5", "key V").contains("Full copy: Mass")); // bakılan oyuncunun gücü
        assertSame(Gucler.KUTLE, Gucler.aktif(oyuncu()));
        // After 201 ticks the full copy has faded, so the following R makes a fresh copy from the
        // same player.
        assertTrue(yap("tick 201").contains("The copied power fades"));
        assertTrue(yap("key R").contains("Copied: Mass"));      // R: bakılan oyuncudan 30 sn kopya
    }

    @Test
    void encoreHalkaHoparlorDansDisko() {
        kusan("encore");
        LivingEntity z = dogur("zombie", 0, 4);
        yap(bak(z), "key R", "tick 12");                        // akor halkaları vurur, nota kazandırır
        assertTrue(z.m_21223_() < 20f);
        // A single ring hit must give exactly one note, which leaves crescendo short of its three.
        assertEquals(1, RitimGucu.melodi(Gucler.RITIM.kaynak(oyuncu())));
        assertTrue(yap("key F").contains("Not enough melody")); // crescendo üç nota ister
        LivingEntity z2 = dogur("zombie", 0.5, 8.5);
        yap("look 0.5 ~1.6 8.5", "key G", "tick 10");          // hoparlör: kurulduktan 10 tik sonra darbe
        assertTrue(z2.m_21223_() < 20f);
        LivingEntity z3 = dogur("zombie", 3, 0.5);
        yap("key V", "tick 20");                                // disko: çevredekiler zayıflar
        assertTrue(oyuncu().m_21023_(MobEffects.f_19606_) && z3.m_21023_(MobEffects.f_19613_));
        yap("key H");                                           // dans adımı: yana atılma, kısa güçlü direnç
        assertEquals(4, oyuncu().m_21124_(MobEffects.f_19606_).m_19564_());
    }

    @Test
    void blurKademeYumrukSimsekBukum() {
        kusan("blur");
        // Holding W with LEFT_CONTROL for 20 ticks from z -40.5 must cover more than 8 blocks.
        yap("tp 0.5 ~ -40.5", "key W+LEFT_CONTROL 20");           // koşarken kademe hızı: yalın koşunun iki katı
        assertTrue(oyuncu().m_20189_() > -40.5 + 8, "z " + oyuncu().m_20189_());
        yap("tp 0.5 ~ 0.5");
        assertTrue(yap("key R").contains("Speed tier 4"));
        // Waiting 4 ticks and pressing F lowers the tier from 4 to 3, which the lightning damage
        // below depends on.
        assertTrue(yap("tick 4", "key F").contains("Speed tier 3"));
        LivingEntity z = dogur("zombie", 0, 3);
        yap(bak(z), "key G", "tick 30");                        // yumruk yağmuru: iki tikte bir 0.8
        // Thirty ticks at one hit every two ticks gives far more than three hits, so losing more
        // than 2.4 is a loose lower bound.
        assertTrue(z.m_21223_() < 20f - 0.8f * 3);
        LivingEntity z2 = dogur("zombie", 0, 6);
        yap(bak(z2), "key H");                                  // şimşek: 3 + 1.2 × kademe
        // At tier 3 the damage is 3 + 1.2 × 3 = 6.6, so 20 − 6.6 = 13.4 must remain.
        assertEquals(20f - 6.6f, z2.m_21223_(), 0.01f);
        assertTrue(z2.m_21023_(MobEffects.f_19597_));
        yap("key V");                                           // zaman bükümü
        assertTrue(Gucler.HIZ.bukumde(oyuncu()) && oyuncu().m_21023_(MobEffects.f_19603_));
    }
}

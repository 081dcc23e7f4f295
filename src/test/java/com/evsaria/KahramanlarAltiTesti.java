/*
 * Plays the Keeper, Somnus, Vow and Tide heroes by key presses through the console, then reads the
 * world through KahramanSahnesi helpers. kusan clears the console and equips the hero, dogur
 * spawns a creature and returns it, bak aims at its body, and say and blok read blocks near the
 * player. Inside each test the order of steps matters, because earlier presses leave captured
 * jars, saved beds, tracked light blocks or an open costume that later presses use.
 */
package com.evsaria;

import static com.evsaria.KahramanSahnesi.*;
import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.entity.BedenEntity;
import com.evsaria.guc.BekciGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.RuyaGucu;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** İş 66-69: Keeper, Somnus, Vow ve Tide tuşlarla, bir oyuncunun kullandığı gibi. */
class KahramanlarAltiTesti {

    /**
     * Counts only entities of the type for which m_6084_ is true, unlike the counter in
     * KahramanlarBesTesti, which counts every match.
     */
    private static long sayi(EntityType<?> tur) {
        return dunya().varliklar().stream().filter(e -> e.m_6095_() == tur && e.m_6084_()).count();
    }

    @Test
    void keeperYakalarCagirirSecerSalar() {
        kusan("keeper");
        LivingEntity z = dogur("zombie", 0, 3);
        // Attacks at most 30 times with 10 ticks between hits, and stops as soon as m_21223_ is 8
        // or lower.
        for (int i = 0; i < 30 && z.m_21223_() > 8f; i++) yap("attack " + z.m_19879_(), "tick 10"); // canı %40'a inene dek
        // The hits push the zombie away, so the player is moved to 3 blocks short of its current z
        // so that R can reach it.
        yap(String.format(java.util.Locale.ROOT, "tp %.2f ~ %.2f", z.m_20185_(), z.m_20189_() - 3)); // geri itilene yürür
        assertTrue(yap(bak(z), "key R").contains("Captured"));  // kavanoza girer
        assertTrue(z.m_213877_());
        yap("key G");                                           // kavanozdan bir kopya çağırır
        // Exactly one zombie exists after G, because the captured original was removed and only
        // the summoned copy stands.
        assertEquals(1, sayi(EntityType.f_20501_));
        assertTrue(yap("key H").contains("Selected"));          // sıradaki kavanoz
        assertTrue(yap("key V").contains("Released 1 creatures"));
        assertTrue(yap("key F").contains("is out of its jar")); // asıl yaratık salınır, kavanoz boşalır
        assertTrue(BekciGucu.kavanozlar(Gucler.BEKCI.kaynak(oyuncu())).isEmpty());
        // The three zombies are the copy from G, the one released by V and the original freed by
        // F.
        assertEquals(3, sayi(EntityType.f_20501_));
    }

    @Test
    void somnusNinniKabusRuhYatak() {
        kusan("somnus");
        LivingEntity z = dogur("zombie", 0, 4);
        assertTrue(yap("key R").contains("1 creatures fell asleep"));
        assertTrue(RuyaGucu.uyuyor(z));
        assertTrue(yap("key F").contains("No saved beds"));     // kayıtlı yatak yoksa ışınlanmaz
        assertTrue(yap("setblock 3 ~ 0 minecraft:white_bed", "useon 3 ~ 0", "tick").contains("Bed saved")); // yatınca kaydedilir
        yap("tp 0.5 ~ 10", "key F");                            // F kayıtlı yatağın yanına götürür
        // The target vector reuses the player's own height, so only the horizontal distance is
        // measured; 3.5, 0.5 is the centre of the bed block at x 3, z 0.
        assertTrue(oyuncu().m_20182_().m_82554_(new Vec3(3.5, oyuncu().m_20186_(), 0.5)) < 1.5);
        assertTrue(yap("key V").contains("Nightmare!"));        // kâbus: 4 hasar, karanlık, üç phantom
        // A value of 16 or lower means the nightmare dealt at least its 4 damage to the starting
        // 20.
        assertTrue(z.m_21223_() <= 16f && z.m_21023_(MobEffects.f_216964_));
        assertEquals(3, sayi(EntityType.f_20509_));
        yap("key G");                                           // ruh bedenden çıkar
        assertEquals(GameType.SPECTATOR, oyuncu().f_8941_.m_9290_());
        // Leaving the body must create exactly one BedenEntity while the player is in SPECTATOR.
        assertEquals(1, dunya().varliklar().stream().filter(e -> e instanceof BedenEntity).count());
        yap("tick 205");                                        // süre dolunca bedene döner
        assertEquals(GameType.SURVIVAL, oyuncu().f_8941_.m_9290_());
    }

    @Test
    void vowOkKafesKalkanKopruPatlama() {
        kusan("vow");
        LivingEntity z = dogur("zombie", 0.5, 6.5);
        assertTrue(yap(bak(z), "key R", "tick 12").contains("The ring has chosen you")); // yüzük bağlanır
        // The expected 14 is 20 minus the arrow's 6; the 0.01 tolerance absorbs float rounding.
        assertEquals(14f, z.m_21223_(), 0.01f);                 // ışık oku: 6 hasar
        LivingEntity z2 = dogur("zombie", 0.5, 3.5);
        yap(bak(z2), "key G", "tick 5");                        // ışık kafesi
        int kafes = say(ModBlocks.ISIK_BLOGU.get(), 8);
        assertTrue(kafes >= 8);
        yap("look -5 ~1.6 0.5", "key F", "tick 6");             // önüne 5×4 ışık duvarı
        int duvar = say(ModBlocks.ISIK_BLOGU.get(), 8);
        // The 5×4 wall adds exactly 20 light blocks to those of the cage, all counted within
        // radius 8 of the player.
        assertEquals(kafes + 20, duvar);
        // The target is 11 blocks away on z and about 11 blocks above eye height (12.62 minus
        // roughly 1.62), which makes the 45° slope.
        yap("look 0.5 ~12.62 -10.5", "key H", "tick 17");       // 45° yukarı bakınca köprü de 45° yükselir
        assertTrue(blok(oyuncu().m_20183_().m_7918_(0, 3, -4)).m_60713_(ModBlocks.ISIK_BLOGU.get()));
        LivingEntity z3 = dogur("zombie", 8.5, 0.5);
        yap("look 8.5 ~ 0.5", "key V", "tick 13");              // ışık patlaması
        assertTrue(z3.m_21223_() <= 20f - 6f);
    }

    @Test
    void tideKostumDalgaGirdapTsunami() {
        kusan("tide");
        assertNull(Gucler.aktif(oyuncu()));                     // kostüm kapalıyken güç yok
        yap("key K", "tick 36");                                // K açar; açılma 36 tik sürer
        assertSame(Gucler.GELGIT, Gucler.aktif(oyuncu()));
        LivingEntity z = dogur("zombie", 0.5, 4);
        yap(bak(z), "key R", "tick 16");                        // dalga: 7 hasar
        // The expected 13 is 20 minus the wave's 7.
        assertEquals(13f, z.m_21223_(), 0.01f);
        LivingEntity z2 = dogur("zombie", -5, 0.5);
        yap("look -5 ~ 0.5", "key G", "tick 20");               // girdap: çeker, yavaşlatır, 10 tikte bir 2
        assertTrue(z2.m_21223_() < 20f && z2.m_21023_(MobEffects.f_19597_));
        LivingEntity z3 = dogur("zombie", 6, 0.5);
        yap(bak(z3), "key V", "tick 32");                       // tsunami: 12 hasar
        // A value of 8 or lower means the tsunami dealt at least 12.
        assertTrue(z3.m_21223_() <= 20f - 12f);
        yap("use 12");                                          // mızrak çekilip fırlatılır
        assertEquals(1, sayi(ModEntities.GELGIT_MIZRAGI.get()));
        // The main-hand stack from m_21205_ must report m_41619_, since the spear left the hand
        // when it was thrown.
        assertTrue(oyuncu().m_21205_().m_41619_());
    }
}

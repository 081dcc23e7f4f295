/*
 * Plays the Blight, Lycan, Remedy, Geode, Dune and Wyrm heroes by console key presses and checks
 * damage, effects, forms, attributes and changed blocks. Each test restarts through kusan. Lycan
 * and Wyrm must first transform with R, because G only answers that the form is needed until then.
 * The ayagina helper aims at an entity's feet instead of the body point that KahramanSahnesi.bak
 * picks, for powers whose effect lands where the look meets the ground.
 */
package com.evsaria;

import static com.evsaria.KahramanSahnesi.*;
import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.guc.EjderGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.KristalGucu;
import com.evsaria.guc.KurtGucu;
import com.evsaria.item.ZehraPenceItem;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** İş 46-51: Blight, Lycan, Remedy, Geode, Dune ve Wyrm tuşlarla, bir oyuncunun kullandığı gibi. */
class KahramanlarIkiTesti {

    /** Varlığın ayaklarına bakan look satırı (bakılan noktayı zemine düşüren yetenekler için). */
    private static String ayagina(LivingEntity e) {
        // Uses the entity's base coordinate as it is, whereas bak adds 0.6 of the m_20206_ value
        // to the middle coordinate.
        return String.format(Locale.ROOT, "look %.3f %.3f %.3f", e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    @Test
    void blightAsitBulutAlanVeZehirYukler() {
        kusan("blight");
        LivingEntity z = dogur("zombie", 0.5, 4.5);
        yap(bak(z), "key R", "tick 10");                        // asit topu
        assertTrue(z.m_21223_() < 20f);
        yap(ayagina(z), "key G");                               // zehir bulutu
        assertTrue(z.m_21023_(MobEffects.f_19614_));
        LivingEntity y = dogur("zombie", 0.5, 2.5);
        yap("key V");                                           // asit alanı: 2.5 hasar ve ağır yavaşlık
        // The zombie spawned at 2.5 is close enough to catch the acid area; amplifier 2 from
        // m_19564_ marks the heavy slowness.
        assertEquals(2, y.m_21124_(MobEffects.f_19597_).m_19564_());
        // The venom is read before a spider eye is fed by sneaking and using it from slot 0, and
        // it must rise by exactly 15.
        int zehir = ZehraPenceItem.zehir(Gucler.ZEHRA.kaynak(oyuncu()));
        assertTrue(yap("give minecraft:spider_eye", "slot 0", "sneak on", "use").contains("Venom loaded"));
        assertEquals(zehir + 15, ZehraPenceItem.zehir(Gucler.ZEHRA.kaynak(oyuncu())));
    }

    @Test
    void blightZehriYetmeyinceBeklemeBaslamaz() {
        kusan("blight");
        // With venom at 0, R must refuse; R again two ticks later must not report Not ready, which
        // shows the refusal did not start the cooldown.
        ZehraPenceItem.zehirAyarla(Gucler.ZEHRA.kaynak(oyuncu()), 0);
        assertTrue(yap("key R").contains("Not enough venom"));
        assertFalse(yap("tick 2", "key R").contains("Not ready"));
    }

    @Test
    void lycanDonusurPenceSicramaUluma() {
        kusan("lycan");
        assertTrue(yap("key G").contains("Needs wolf form"));
        yap("key R", "tick 20");                                // dönüşüm
        assertTrue(KurtGucu.formda(oyuncu()) && oyuncu().m_21023_(MobEffects.f_19611_));
        LivingEntity z = dogur("zombie", 0.5, 3);
        yap(bak(z), "key R", "tick 10");                        // pençeler
        // A value of 16 or lower means the claws took at least 4 off the starting 20.
        assertTrue(z.m_21223_() <= 16f);
        yap("key G");                                           // bakış yönüne sıçrama
        // The leap follows the look, which still points at the zombie at z 3, so the player must
        // pass z 1.5.
        assertTrue(oyuncu().m_20189_() > 1.5);
        yap("tick 30", "key V");                                // uluma: 12 blok içindekiler halsiz
        assertTrue(z.m_21023_(MobEffects.f_19613_) && oyuncu().m_21023_(MobEffects.f_19600_));
        yap("key F");                                           // insan formuna dönüş
        assertFalse(KurtGucu.formda(oyuncu()));
    }

    @Test
    void remedyIsinKalkanVeHayatAgaci() {
        kusan("remedy");
        LivingEntity z = dogur("zombie", 0.5, 4.5);
        yap(bak(z), "key R");                                   // dost olmayana 8 hasar
        // The expected 12 is 20 minus the 8 dealt to a non-ally.
        assertEquals(12f, z.m_21223_(), 0.01f);
        yap("key G");                                           // kendine emilim ve direnç
        assertEquals(2, oyuncu().m_21124_(MobEffects.f_19617_).m_19564_());
        yap("key V");                                           // Hayat Ağacı: kök, sonra zamanla hasar
        // Amplifier 9 on the slowness serves as the root; the 40 ticks after it must bring the
        // value below the earlier 12.
        assertEquals(9, z.m_21124_(MobEffects.f_19597_).m_19564_());
        yap("tick 40");
        assertTrue(z.m_21223_() < 12f);
    }

    @Test
    void geodeHapisSutunZirhVeKolyeZirhi() {
        kusan("geode");
        yap("tick 5");                                          // pasif: +8 zırh
        // After 5 ticks the attribute read by m_21133_ must equal the passive's 8, within 0.01.
        assertEquals(8.0, oyuncu().m_21133_(Attributes.f_22284_), 0.01);
        LivingEntity z = dogur("zombie", 0.5, 6.5);
        yap(bak(z), "key V", "tick 8");                         // kristal hapis: ametist kafes
        // The cage block is checked at x 1, z 6, beside the zombie's column at 0.5, 6.5, so the
        // check looks for a wall cell of the cage rather than the cell the zombie stands in.
        assertTrue(blok(new BlockPos(1, -60, 6)).m_60713_(Blocks.f_152490_));
        yap("tick 60");                                         // kafes patlar
        assertTrue(z.m_21223_() < 20f);
        yap("look 0.5 ~ 8.5", "key R", "tick 10");              // zeminden sütunlar
        // Pillar blocks are found by counting within radius 6 of the player; any count above zero
        // passes.
        assertTrue(say(Blocks.f_152490_, 6) > 0);
        yap("key G");                                           // kristal zırh
        assertTrue(KristalGucu.zirhta(oyuncu()) && oyuncu().m_21023_(MobEffects.f_19606_));
    }

    @Test
    void duneKirbacBatakVeFirtina() {
        kusan("dune");
        LivingEntity z = dogur("zombie", 0.5, 6.5);
        yap(bak(z), "key R", "tick 10");                        // kum kırbacı çeker
        // The pull must bring the zombie from z 6.5 to below 5 and also damage it.
        assertTrue(z.m_20189_() < 5 && z.m_21223_() < 20f);
        yap("look 0.5 ~ 6", "key G");                           // kum batağı: zemin kuma döner
        // The checked block is at y -61, one below the -60 level used for the Geode cage, so the
        // sand must replace the ground block itself.
        assertTrue(blok(new BlockPos(0, -61, 6)).m_60713_(Blocks.f_49992_));
        yap("key V");                                           // kum fırtınası
        assertTrue(oyuncu().m_21023_(MobEffects.f_19609_));
    }

    @Test
    void wyrmDonusurNefesKuyrukDalis() {
        kusan("wyrm");
        assertTrue(yap("key G").contains("Needs dragon form"));
        yap("key R", "tick 70");                                // ejder formu
        assertTrue(EjderGucu.formda(oyuncu()));
        LivingEntity z = dogur("zombie", 0.5, 3.5);
        yap(bak(z), "key R", "tick 50");                        // alev nefesi
        // After 50 ticks of breath the zombie must be both damaged and burning, which m_6060_
        // reports.
        assertTrue(z.m_21223_() < 20f && z.m_6060_());
        LivingEntity y = dogur("zombie", 2.5, 0.5);
        yap("key G", "tick 16");                                // kuyruk savurma
        // The expected 11 is 20 minus the 9 dealt by the tail sweep to the zombie at 2.5, 0.5
        // beside the player.
        assertEquals(11f, y.m_21223_(), 0.01f);
        yap("look 0.5 ~ 3.5", "key V", "tick 60");              // dalış: bakılan yere iner
        assertTrue(oyuncu().m_20189_() > 10);
        yap("key F");                                           // formdan çıkış
        // Pressing F must end the dragon form that R started.
        assertFalse(EjderGucu.formda(oyuncu()));
    }
}

/*
 * Drives six hero kits through the shared test console the way a player would. Each test equips a
 * kit, spawns mobs at fixed offsets, aims with look lines and presses ability keys, then runs
 * ticks and checks mob state, the power classes' queries, console text or the player's current
 * dimension. The helpers kusan, dogur, bak, oyuncu and dunya come from KahramanSahnesi.
 * Konsoldan.yap runs its lines in order and returns their joined output, so a single call can both
 * act and report. The tick count after a key is how long the test waits for that ability before it
 * asserts.
 */
package com.evsaria;

import static com.evsaria.KahramanSahnesi.*;
import static com.evsaria.Konsoldan.yap;
import static org.junit.jupiter.api.Assertions.*;

import com.evsaria.guc.BoyutGucu;
import com.evsaria.guc.Boyutlar;
import com.evsaria.guc.KeskinGucu;
import com.evsaria.guc.ZihinGucu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import org.junit.jupiter.api.Test;

/** İş 52-57: Psion, Tracker, Fuse, Rift, Vigil ve Scope tuşlarla, bir oyuncunun kullandığı gibi. */
class KahramanlarUcTesti {

    /**
     * Counts every Arrow entity in the world, not only new ones, so within one test the count
     * includes arrows left over from earlier steps.
     */
    private static long oklar() { return dunya().varliklar().stream().filter(e -> e instanceof Arrow).count(); }

    @Test
    void psionTutFirlatKalkanKontrol() {
        kusan("psion");
        LivingEntity z = dogur("zombie", 0.5, 5.5);
        // bak(z) returns a console line that aims at the zombie, so the R press targets it, and
        // five ticks give the hold time to apply the effect checked next.
        yap(bak(z), "key R", "tick 5");                         // telekinezi: hedef havada tutulur
        assertTrue(z.m_21023_(MobEffects.f_19620_));
        // The 30 ticks give the thrown zombie time to land and take enough damage to fall below
        // 10.
        yap("key R", "tick 30");                                // ikinci basış fırlatır
        assertTrue(z.m_21223_() < 10f);
        yap("key G");                                           // zihin kalkanı
        assertTrue(ZihinGucu.kalkanda(oyuncu()));
        LivingEntity y = dogur("zombie", 0.5, 8.5);
        yap(bak(y), "key V");                                   // zihin kontrolü
        // Control is stored per mob as a player id, so kontrolcu must return the id reported by
        // the psion player.
        assertEquals(oyuncu().m_20148_(), ZihinGucu.kontrolcu(y));
        // Kontrol edilen oyuncunun tuşları ters döner: kukla bırakılınca W onu geri yürütür
        z.m_146870_();
        y.m_146870_();
        // A second player equips psion and stands at x 20.5, clear of the spawn area. The default
        // player aims at that player's body and presses V. The closing "as" line switches acting
        // back to the controlled player for 70 ticks, so the W press and position read that follow
        // come from it.
        yap("login Bob", "/hero equip psion", "tp 20.5 ~ 0.5", "as Bob", "tp 20.5 ~ 5.5", "as Dev", "look 20.5 ~1.5 5.5",
                "key V", "as Bob", "tick 70");
        double bas = oyuncu().m_20189_();
        yap("key W 10");
        // Ten ticks of W must lower the coordinate read by m_20189_ by more than one block, which
        // is the reversed movement.
        assertTrue(oyuncu().m_20189_() < bas - 1, "W geri yürütmeli");
    }

    @Test
    void psionKalkaniYalnizOndenGeleniTutar() {
        kusan("psion");
        // One zombie stands 2 blocks ahead along +z and the other 2 blocks behind, so the look
        // toward z 6 sets which one counts as in front.
        LivingEntity on = dogur("zombie", 0.5, 2.5), arka = dogur("zombie", 0.5, -1.5);
        yap("look 0.5 ~1.6 6", "key G");
        // A 4-point mob hit from the front zombie must leave the player at exactly 20, while the
        // same hit from behind must get through.
        oyuncu().m_6469_(dunya().m_269111_().m_269333_(on), 4f);
        assertEquals(20f, oyuncu().m_21223_(), 0.01f);
        oyuncu().m_6469_(dunya().m_269111_().m_269333_(arka), 4f);
        assertTrue(oyuncu().m_21223_() < 20f);
    }

    @Test
    void trackerUcluOkSahinVeYagmur() {
        kusan("tracker");
        assertTrue(yap("key R").contains("Triple shot ready"));
        // With 16 arrows in hand, a 20-tick draw toward +z and one release must spawn exactly
        // three arrows.
        yap("give minecraft:arrow 16", "look 0.5 ~1.5 20.5", "use 20", "tick 1");   // çekilen yay: üç ok
        assertEquals(3, oklar());
        LivingEntity z = dogur("zombie", 0.5, 8.5);
        yap(bak(z), "key G", "tick 30");                        // şahin hedefi bulur
        assertTrue(z.m_21223_() < 20f);
        // The 80 ticks cover the marker arrow and the rain that follows, which together must bring
        // the cumulative arrow count above 20.
        yap("look 0.5 ~ 10.5", "key V", "tick 80");            // işaret oku, ardından ok yağmuru
        assertTrue(oklar() > 20);
    }

    @Test
    void fuseBombaMayinVeSicrama() {
        kusan("fuse");
        LivingEntity z = dogur("zombie", 0.5, 6.5);
        yap("look 0.5 ~1 6.5", "key R", "tick 40");             // yapışkan bomba
        assertTrue(z.m_21223_() < 20f);
        yap("key G");                                           // ayağın dibine mayın
        // The zombie appears at z 1.5 only after the mine is laid, so only the mine can trigger on
        // it. The 35 ticks cover 20 ticks of arming plus 9 ticks to detonate, with 6 to spare.
        LivingEntity y = dogur("zombie", 0.5, 1.5);
        yap("tick 35");                                         // 20 tik kurulur, basınca 9 tikte patlar
        assertTrue(y.m_21223_() < 20f);
        float can = oyuncu().m_21223_();
        yap("look 0.5 ~ 10.5", "key V", "tick 3");              // patlamayla ileri ve yukarı fırlar
        // Three ticks after V the player's height must already be above -58.
        assertTrue(oyuncu().m_20186_() > -58);
        yap("tick 40");                                         // iniş patlaması sahibine dokunmaz
        // Health is compared with the value saved before the leap, and >= still passes if health
        // went up in the meantime.
        assertTrue(oyuncu().m_21223_() >= can);
        // A second fuse player stands five blocks from the default player at x 30.5, faces it and
        // throws a bomb. "as Dev" returns acting to the default player, so the health read that
        // follows is the target's.
        yap("tp 30.5 -60 30.5", "login Alice", "/hero equip fuse Alice", "as Alice", "tp 30.5 -60 35.5",
                "look 30.5 -59 30.5", "key R", "as Dev");
        can = oyuncu().m_21223_();
        yap("tick 40");                                         // başkasının bombası: patlamaya bağışık
        assertTrue(oyuncu().m_21223_() >= can);
    }

    @Test
    void riftIzSurgunHapisGecitSiginak() {
        kusan("rift");
        LivingEntity z = dogur("zombie", 0.5, 6.5);
        // The first R on a mob reports one of three marks, and BoyutGucu.iz must agree.
        assertTrue(yap(bak(z), "key R", "tick 5").contains("Rift marks: 1/3"));
        assertEquals(1, BoyutGucu.iz(z));
        LivingEntity y = dogur("zombie", 4.5, 6.5);
        yap(bak(y), "key G", "tick 15");                        // labirente sürgün
        // After exile the zombie's id no longer resolves through m_6815_ on the player's world.
        assertNull(dunya().m_6815_(y.m_19879_()));
        LivingEntity s = dogur("skeleton", -3.5, 6.5);
        yap(bak(s), "key V", "tick 15");                        // hapse
        assertNull(dunya().m_6815_(s.m_19879_()));
        // The count of 2 matches the two mobs sent away, one by G and one by V.
        assertTrue(yap("key C").contains("Released 2 prisoners"));
        assertTrue(yap("key F").contains("You entered the Gate"));
        assertSame(Boyutlar.GECIT, oyuncu().m_9236_().m_46472_());
        yap("tick 40");
        // The 40 ticks let the player fall onto the Gate floor at height 6.0, within 0.01.
        assertEquals(6.0, oyuncu().m_20186_(), 0.01);           // geçidin zemininde durur
        yap("key F");                                           // geçitten dünyaya
        assertFalse(Boyutlar.bizim(oyuncu().m_9236_()));
        assertTrue(yap("tick 40", "key H").contains("Welcome to your Sanctuary"));
        assertSame(Boyutlar.SIGINAK, oyuncu().m_9236_().m_46472_());
    }

    @Test
    void riftHapistekiOyuncuKacamazKiramazSerbestKalir() {
        kusan("rift");
        // The second player stands 6 blocks ahead along +z, where the look line in the next call
        // aims.
        yap("login P2", "as P2", "tp 0.5 ~ 6.5", "as Dev");
        yap("look 0.5 ~1.6 6.5", "key V", "tick 15");
        ServerPlayer p2 = Konsoldan.konsol().oyuncular.get("P2");
        assertSame(Boyutlar.HAPIS, p2.m_9236_().m_46472_());
        assertTrue(BoyutGucu.kisitli(p2));
        // The prisoner is given the rift kit so it can try its own F key and be refused.
        yap("/hero equip rift P2", "as P2");
        assertTrue(yap("key F").contains("You cannot escape your sentence"));
        // The break target is the block just under the prisoner's block position. Locale.ROOT
        // keeps the formatted numbers in console syntax.
        String kir = yap(String.format(java.util.Locale.ROOT, "break %d %d %d", p2.m_146903_(), p2.m_146904_() - 1, p2.m_146907_()));
        assertTrue(kir.startsWith("could not break"), kir);
        var yer = p2.m_20182_();                                // inci atamaz
        // The pearl is aimed 3 blocks along +x at the prisoner's own height. After 30 ticks the
        // position must be exactly unchanged, which rules out even a small pearl landing.
        yap("give minecraft:ender_pearl", String.format(java.util.Locale.ROOT, "look %.2f %.2f %.2f", yer.f_82479_ + 3, yer.f_82480_, yer.f_82481_), "use", "tick 30");
        assertEquals(yer, p2.m_20182_());
        yap("as Dev");
        // Only the one player was jailed, so the release count is 1.
        assertTrue(yap("key C").contains("Released 1 prisoners"));
        assertFalse(Boyutlar.bizim(p2.m_9236_()));
    }

    @Test
    void vigilFlasRevolverVeAtilma() {
        kusan("vigil");
        LivingEntity z = dogur("zombie", 0.5, 6.5);
        yap(bak(z), "key G", "tick 30");                        // flaş bombası
        assertTrue(z.m_21023_(MobEffects.f_19610_));
        assertTrue(yap("key V").contains("EXECUTION!"));        // geçici revolver
        assertSame(ModItems.INFAZ_REVOLVERI.get(), oyuncu().m_21205_().m_41720_());
        // After the 10-tick dash the coordinate read by m_20189_ must exceed 3. The revolver must
        // still be the main-hand item, so the dash does not clear the temporary weapon.
        yap("key R", "tick 10");                                // atılma; revolver elde kalır
        assertTrue(oyuncu().m_20189_() > 3);
        assertSame(ModItems.INFAZ_REVOLVERI.get(), oyuncu().m_21205_().m_41720_());
    }

    @Test
    void scopeDurbunAtisTuzakVeFisek() {
        kusan("scope");
        LivingEntity z = dogur("zombie", 0.5, 10.5);
        // The zombie is 10 blocks ahead; the 40 ticks in the scope reach full aim before the shot.
        yap(bak(z), "key R", "tick 40");                        // dürbün, tam nişan
        assertTrue(KeskinGucu.durbunde(oyuncu()));
        yap("use");                                             // tüfekle tam nişanlı atış: 19 hasar
        // The stated 19 damage leaves 1 of the zombie's 20.
        assertEquals(1f, z.m_21223_(), 0.01f);
        yap("key G");                                           // lazer mayın
        dogur("zombie", 0.5, 1.5);
        // The trip message must appear in the output of the same 35 ticks, with a zombie placed
        // one block ahead as the trigger.
        assertTrue(yap("tick 35").contains("Laser mine tripped"));
        LivingEntity y = dogur("zombie", 0.5, 12.5);
        yap("look 0.5 ~ 12.5", "key V", "tick 140");            // işaret fişeği: hava desteği
        // Air support may kill the zombie outright, so a failed m_6084_ check also passes.
        assertTrue(y.m_21223_() < 20f || !y.m_6084_());
    }
}

/*
 * Defines the copy powers: Guc subclasses with no source item that either reuse other heroes'
 * abilities or carry their own, plus two Forge event handlers registered through the class
 * annotation. Siper, Tufan and Bazalt keep per-player state as long values in the player's
 * persistent data under fixed keys. Siper stores the time its stance ends; Tufan and Bazalt store
 * the time their jump began. The r, g and v overrides write these keys, pasif reads them to detect
 * a landing, the two handlers read them to cancel frontal attacks or zero fall damage, and cikis
 * removes them.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.BuyuYetenekleri;
import com.evsaria.FirtinaYetenekleri;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.OfkeSistemi;
import com.evsaria.entity.DonenKalkanEntity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Başka kahramanların yeteneklerini kopyalayan taklit güçler. */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class TaklitEski {
    /**
     * Holds only nested types and static event handlers, so it is never instantiated.
     */
    private TaklitEski() {
    }

    /** Kaynağı olmayan kopya gücün ortak altyapısı. */
    abstract static class Kopya extends Guc {
        Kopya(String ad, int renk, int b1, int b2, int b3) {
            super(ad, renk, b1, b2, b3);
        }

        @Override
        protected ItemStack kendiKaynak(Player oyuncu) {
            // Every copy returns the same shared constant stack here instead of looking up an item
            // the player holds.
            return ItemStack.f_41583_;
        }
    }

    /**
     * Tufan and Bazalt treat either check passing as having landed, so ending a jump in water also
     * triggers the landing effect.
     */
    private static boolean yerde(ServerPlayer oyuncu) {
        return oyuncu.m_20096_() || oyuncu.m_20069_();
    }

    // =========================================================================
    // TAKLİT SİPER — kalkan fırlatma, duruş ve ileri hamle.
    // =========================================================================

    static final class Siper extends Kopya {
        /**
         * Holds an absolute game time, not a duration; kalkanDurusu compares the current time
         * against it and deletes the key once that time is reached.
         */
        static final String DURUS = "evsaria_taklit_siper_durus";

        Siper() {
            super("siper", 0xFFF0C050, 40, 200, 400);
        }

        @Override
        public boolean acik() {
            return Ayarlar.kahramanAcik("asker");
        }

        @Override
        public void pasif(ServerPlayer oyuncu, ItemStack yigin) {
            // Fires only when the f_19797_ counter is a multiple of 40 (0, 40, 80, ...) and
            // m_21223_ is below m_21233_, so at most one 1.0 step per 40 counts and none once the
            // two values are equal.
            if (oyuncu.f_19797_ % 40 == 0 && oyuncu.m_21223_() < oyuncu.m_21233_()) {
                oyuncu.m_5634_(1.0F);
            }
        }

        /** Kalkanı fırlat: dönerek uçan bir kalkan mermisi. */
        @Override
        protected boolean r(ServerPlayer oyuncu, ItemStack yigin) {
            ServerLevel seviye = oyuncu.m_284548_();
            // The projectile is created with the player as owner and given its item and motion
            // before m_7967_ adds it to the level.
            DonenKalkanEntity kalkan = new DonenKalkanEntity(seviye, oyuncu).hayalet();
            kalkan.m_37446_(new ItemStack(ModItems.DONEN_KALKAN.get()));
            // Aims from the player's two rotation angles with speed 2.2 and zero spread, so every
            // throw flies the same path.
            kalkan.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(), 0.0F, 2.2F, 0.0F);
            seviye.m_7967_(kalkan);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    ModSounds.KALKAN_FIRLAT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            oyuncu.m_21011_(InteractionHand.MAIN_HAND, true);
            return true;
        }

        /** Duruş: üç saniye boyunca önden gelen saldırıları engeller. */
        @Override
        protected boolean g(ServerPlayer oyuncu, ItemStack yigin) {
            ServerLevel seviye = oyuncu.m_284548_();
            // Stores the time 60 ticks ahead; if the current time is 1000, attacks are cancelled
            // until the time reaches 1060.
            oyuncu.getPersistentData().m_128356_(DURUS, seviye.m_46467_() + 60);
            // The effect length matches the 60-tick marker, so both end together.
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false));
            Gorsel.kabuk(oyuncu, 60, 0xF0C050);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_12346_, SoundSource.PLAYERS, 1.2F, 0.8F);
            return true;
        }

        /** İleri hamle: öne atılırken çarptıklarına hasar verip iter. */
        @Override
        protected boolean v(ServerPlayer oyuncu, ItemStack yigin) {
            ServerLevel seviye = oyuncu.m_284548_();
            Vec3 bakis = oyuncu.m_20154_();
            // Zeroing the vertical part and normalizing gives a speed of 2.0 along the ground
            // whatever the pitch; if the look vector is nearly vertical, normalizing a near-zero
            // vector yields zero and the dash adds no horizontal speed.
            Vec3 duz = new Vec3(bakis.f_82479_, 0, bakis.f_82481_).m_82541_();
            oyuncu.m_20334_(duz.f_82479_ * 2.0, 0.25, duz.f_82481_ * 2.0);
            oyuncu.f_19864_ = true;
            // Shared by all ten callbacks, so a target caught in several of them is damaged only
            // once per dash.
            Set<Integer> vurulan = new HashSet<>();
            for (int t = 1; t <= 10; t++) {
                // Schedules ten callbacks with delays 1 to 10, each sweeping the player's box
                // grown by 1.2 at its position at that moment.
                Zamanlayici.sonra(t, () -> {
                    // A callback still runs after the player dies, so it returns here instead of
                    // hitting anything.
                    if (!oyuncu.m_6084_()) {
                        return;
                    }
                    seviye.m_8767_(ParticleTypes.f_123796_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.3,
                            oyuncu.m_20189_(), 2, 0.2, 0.1, 0.2, 0.01);
                    for (LivingEntity hedef : seviye.m_6443_(LivingEntity.class,
                            oyuncu.m_20191_().m_82400_(1.2),
                            diger -> diger != oyuncu && Gucler.etkilenir(diger, oyuncu)
                                    && !vurulan.contains(diger.m_19879_()))) {
                        vurulan.add(hedef.m_19879_());
                        hedef.f_19802_ = 0;
                        // The base damage of 7.0 goes through Ayarlar.hasar, so configuration can
                        // change the value that is actually dealt.
                        hedef.m_6469_(oyuncu.m_269291_().m_269075_(oyuncu), Ayarlar.hasar(7.0F));
                        // The direction is given reversed because this call pushes opposite to the
                        // vector it receives; the target is therefore driven along the dash.
                        hedef.m_147240_(1.6, -duz.f_82479_, -duz.f_82481_);
                        seviye.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                                ModSounds.KALKAN_SEKME.get(), SoundSource.PLAYERS, 1.0F, 0.8F);
                        seviye.m_8767_(ParticleTypes.f_123797_, hedef.m_20185_(), hedef.m_20186_() + 1.0,
                                hedef.m_20189_(), 12, 0.3, 0.4, 0.3, 0.3);
                    }
                });
            }
            // Both effects last 160 ticks, much longer than the ten-tick sweep.
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 160, 0));
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 160, 0));
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.7F);
            return true;
        }

        @Override
        public void cikis(ServerPlayer oyuncu) {
            // Removes the stance marker so it does not outlast the power; kalkanDurusu also
            // deletes it lazily if it finds the power inactive.
            oyuncu.getPersistentData().m_128473_(DURUS);
        }
    }

    /** Duruş sürerken önden gelen saldırıları iptal eder. */
    @SubscribeEvent
    public static void kalkanDurusu(LivingAttackEvent event) {
        // Only server-side players can hold the marker, so any other entity leaves the attack
        // untouched.
        if (!(event.getEntity() instanceof ServerPlayer oyuncu)) {
            return;
        }
        CompoundTag veri = oyuncu.getPersistentData();
        if (!veri.m_128441_(Siper.DURUS)) {
            return;
        }
        // The comparison uses >=, so with an end time of 1060 an attack at 1059 is still blocked
        // but one at 1060 clears the marker and goes through.
        if (oyuncu.m_9236_().m_46467_() >= veri.m_128454_(Siper.DURUS) || !Gucler.TAKLIT_SIPER.aktifMi(oyuncu)) {
            veri.m_128473_(Siper.DURUS);
            return;
        }
        Vec3 kaynak = event.getSource().m_7270_();
        // Attacks that report no source position, or whose type carries this tag, cannot be judged
        // as frontal and are not blocked.
        if (kaynak == null || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        // Uses the horizontal vector from player to source, with the vertical component removed by
        // the (1, 0, 1) factors, so height differences do not affect the front test.
        Vec3 yon = kaynak.m_82546_(oyuncu.m_20182_()).m_82542_(1, 0, 1);
        Vec3 bak = Vec3.m_82498_(0.0F, oyuncu.m_146908_());
        // Blocks only when the dot product with the facing vector is at least 0.25, a cone of
        // about 75.5 degrees to each side (acos 0.25); a source at the player's exact horizontal
        // position is left alone because it has no direction.
        if (yon.m_82556_() < 0.0001 || yon.m_82541_().m_82526_(bak) < 0.25) {
            return;
        }
        event.setCanceled(true);
        ServerLevel seviye = oyuncu.m_284548_();
        // Particles appear 0.7 blocks in front of the player and 1.1 blocks up, roughly where a
        // raised shield would be.
        Vec3 merkez = oyuncu.m_20182_().m_82549_(bak.m_82490_(0.7)).m_82520_(0, 1.1, 0);
        seviye.m_8767_(ParticleTypes.f_175830_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, 8,
                0.2, 0.3, 0.2, 0.15);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 0.9F + seviye.f_46441_.m_188501_() * 0.2F);
        // m_20280_ is compared with 16, a squared distance, so only attackers within 4 blocks are
        // knocked back, away from the player.
        if (event.getSource().m_7639_() instanceof LivingEntity saldiran
                && saldiran.m_20280_(oyuncu) < 16 && Gucler.etkilenir(saldiran, oyuncu)) {
            saldiran.m_147240_(0.6, oyuncu.m_20185_() - saldiran.m_20185_(),
                    oyuncu.m_20189_() - saldiran.m_20189_());
        }
    }

    // =========================================================================
    // TAKLİT DİNAMO — mucit yeteneklerini kullanır.
    // =========================================================================

    static final class Dinamo extends Kopya {
        Dinamo() {
            super("dinamo", 0xFF46E1FF, 100, 60, 300);
        }

        @Override
        protected boolean r(ServerPlayer oyuncu, ItemStack yigin) {
            // The laser begins on r and is stopped by birak; cikis also stops it so it cannot keep
            // running after the power is left.
            return MucitYetenekleri.lazerBaslat(oyuncu, true);
        }

        @Override
        public void birak(ServerPlayer oyuncu) {
            MucitYetenekleri.lazerDurdur(oyuncu);
        }

        @Override
        protected boolean g(ServerPlayer oyuncu, ItemStack yigin) {
            return MucitYetenekleri.fuzeAt(oyuncu, true);
        }

        @Override
        protected boolean v(ServerPlayer oyuncu, ItemStack yigin) {
            return MucitYetenekleri.cekirdekIsini(oyuncu, true);
        }

        @Override
        public boolean dusmeKorumasi(Player oyuncu) {
            return true;
        }

        @Override
        public void cikis(ServerPlayer oyuncu) {
            MucitYetenekleri.lazerDurdur(oyuncu);
        }
    }

    // =========================================================================
    // TAKLİT TUFAN — fırtına yeteneklerini kullanır; sıçrayıştan sonra inişte yıldırım düşer.
    // =========================================================================

    static final class Tufan extends Kopya {
        /**
         * Records the game time of the jump; pasif needs it to tell the launch from the landing.
         */
        static final String SICRA = "evsaria_taklit_tufan_sicra";

        Tufan() {
            super("tufan", 0xFFA070FF, 30, 120, 900);
        }

        @Override
        public void pasif(ServerPlayer oyuncu, ItemStack yigin) {
            // Runs when f_19797_ is a multiple of 20 and the level check at the player's block
            // position passes; the effect lasts 30 ticks, so repeated refreshes keep it running
            // without gaps.
            if (oyuncu.f_19797_ % 20 == 0 && oyuncu.m_9236_().m_46758_(oyuncu.m_20183_())) {
                oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 0, false, false));
            }
            CompoundTag veri = oyuncu.getPersistentData();
            // The gap must exceed 4 ticks, so a check in the first ticks after launch, while the
            // player may still count as grounded, is not taken as a landing; with a jump at 1000,
            // tick 1004 is ignored and 1005 or later strikes if yerde holds.
            if (veri.m_128441_(SICRA) && yerde(oyuncu)
                    && oyuncu.m_9236_().m_46467_() - veri.m_128454_(SICRA) > 4) {
                veri.m_128473_(SICRA);
                // The key is removed before the strike, so each jump produces exactly one strike.
                FirtinaYetenekleri.yildirimDusur(oyuncu.m_284548_(), oyuncu.m_20182_(), oyuncu, 6.0F, 3.0);
            }
        }

        @Override
        protected boolean r(ServerPlayer oyuncu, ItemStack yigin) {
            return FirtinaYetenekleri.yildirim(oyuncu, true);
        }

        @Override
        protected boolean g(ServerPlayer oyuncu, ItemStack yigin) {
            ServerLevel seviye = oyuncu.m_284548_();
            Vec3 bakis = oyuncu.m_20154_();
            // Unlike the flattened dashes, this uses the full look vector, scaled by 1.3, with a
            // fixed upward speed of 1.25.
            oyuncu.m_20334_(bakis.f_82479_ * 1.3, 1.25, bakis.f_82481_ * 1.3);
            oyuncu.f_19864_ = true;
            oyuncu.getPersistentData().m_128356_(Tufan.SICRA, seviye.m_46467_());
            seviye.m_8767_(ParticleTypes.f_175830_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.2,
                    oyuncu.m_20189_(), 30, 0.5, 0.2, 0.5, 0.4);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    ModSounds.FIRTINA_UCUS.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
            return true;
        }

        @Override
        protected boolean v(ServerPlayer oyuncu, ItemStack yigin) {
            return FirtinaYetenekleri.firtinaCagrisi(oyuncu, true);
        }

        @Override
        public boolean dusmeKorumasi(Player oyuncu) {
            return true;
        }

        @Override
        public void cikis(ServerPlayer oyuncu) {
            oyuncu.getPersistentData().m_128473_(SICRA);
        }
    }

    // =========================================================================
    // TAKLİT BAZALT — sarsıntı, magma yumruğu ve inişte sarsıntı yapan sıçrayış.
    // =========================================================================

    static final class Bazalt extends Kopya {
        /**
         * Works like the Tufan key, but landing triggers a tremor instead of lightning.
         */
        static final String SICRA = "evsaria_taklit_bazalt_sicra";

        Bazalt() {
            super("bazalt", 0xFFFF7A1A, 100, 120, 300);
        }

        @Override
        public void pasif(ServerPlayer oyuncu, ItemStack yigin) {
            // Every 20 counts the effect is renewed for 40 ticks, so it never lapses while the
            // power is active.
            if (oyuncu.f_19797_ % 20 == 0) {
                oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 0, false, false));
            }
            CompoundTag veri = oyuncu.getPersistentData();
            if (veri.m_128441_(SICRA) && yerde(oyuncu)
                    && oyuncu.m_9236_().m_46467_() - veri.m_128454_(SICRA) > 4) {
                veri.m_128473_(SICRA);
                OfkeSistemi.taklitSarsinti(oyuncu, 6.0, 9.0F, 1.0F);
            }
        }

        @Override
        protected boolean r(ServerPlayer oyuncu, ItemStack yigin) {
            OfkeSistemi.taklitSarsinti(oyuncu, 5.0, 8.0F, 0.8F);
            return true;
        }

        @Override
        protected boolean g(ServerPlayer oyuncu, ItemStack yigin) {
            OfkeSistemi.magmaYumrugu(oyuncu);
            return true;
        }

        @Override
        protected boolean v(ServerPlayer oyuncu, ItemStack yigin) {
            ServerLevel seviye = oyuncu.m_284548_();
            Vec3 bakis = oyuncu.m_20154_();
            Vec3 duz = new Vec3(bakis.f_82479_, 0, bakis.f_82481_).m_82541_();
            // Horizontal speed is fixed at 1.8 along the flattened look direction, with an upward
            // speed of 1.35.
            oyuncu.m_20334_(duz.f_82479_ * 1.8, 1.35, duz.f_82481_ * 1.8);
            oyuncu.f_19864_ = true;
            oyuncu.getPersistentData().m_128356_(SICRA, seviye.m_46467_());
            Gorsel.halka(seviye, oyuncu.m_20182_(), 3.0F, 10, 0xFF6A1A);
            seviye.m_8767_(ParticleTypes.f_123756_, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    10, 0.5, 0.1, 0.5, 0.0);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_12361_, SoundSource.PLAYERS, 1.5F, 0.5F);
            return true;
        }

        @Override
        public boolean dusmeKorumasi(Player oyuncu) {
            // Fall protection holds only while a jump is pending; once pasif removes the key on
            // landing, later falls hurt normally.
            return oyuncu.getPersistentData().m_128441_(SICRA);
        }

        @Override
        public void cikis(ServerPlayer oyuncu) {
            oyuncu.getPersistentData().m_128473_(SICRA);
        }
    }

    // =========================================================================
    // TAKLİT RUNA — büyü yeteneklerini kullanır.
    // =========================================================================

    static final class Runa extends Kopya {
        Runa() {
            super("runa", 0xFF3FE8D0, 20, 300, 400);
        }

        @Override
        protected boolean r(ServerPlayer oyuncu, ItemStack yigin) {
            // All three abilities forward straight to BuyuYetenekleri and return its result
            // unchanged.
            return BuyuYetenekleri.r(oyuncu, true);
        }

        @Override
        protected boolean g(ServerPlayer oyuncu, ItemStack yigin) {
            return BuyuYetenekleri.g(oyuncu, true);
        }

        @Override
        protected boolean v(ServerPlayer oyuncu, ItemStack yigin) {
            return BuyuYetenekleri.v(oyuncu, true);
        }
    }

    // =========================================================================
    // Sıçrayış işareti varken düşme hasarını kaldırır; güç artık etkin değilse işareti siler.
    // =========================================================================

    @SubscribeEvent
    public static void dusme(LivingFallEvent event) {
        Entity varlik = event.getEntity();
        // The data is read before the type check, but only players go on to use it.
        CompoundTag veri = varlik.getPersistentData();
        if (!(varlik instanceof Player oyuncu)) {
            return;
        }
        // Either jump key is enough to cancel the damage, whichever power set it.
        if (!veri.m_128441_(Tufan.SICRA) && !veri.m_128441_(Bazalt.SICRA)) {
            return;
        }
        // Damage is zeroed before the activity checks, so a fall that ends with a leftover key
        // still deals no damage even when that key is deleted here.
        event.setDamageMultiplier(0.0F);
        // A key is removed only when its own power is inactive; for an active power it stays, so
        // pasif can still run the landing effect and clear it.
        if (!Gucler.TAKLIT_TUFAN.aktifMi(oyuncu)) {
            veri.m_128473_(Tufan.SICRA);
        }
        if (!Gucler.TAKLIT_BAZALT.aktifMi(oyuncu)) {
            veri.m_128473_(Bazalt.SICRA);
        }
    }
}

/*
 * Runs a special ability on the server for a player, chosen by an entity type. ozel compares tip
 * against groups of EntityType constants in a fixed order, and the first matching group spawns
 * projectiles, deals damage through Zamanlayici.vur, applies effects or moves the player, and most
 * groups also play a sound. Targets come from HayaletGucu.onundekiler, Zamanlayici.bakilan or a
 * box search filtered by Gucler.etkilenir. A few groups defer their hit through Zamanlayici.sonra.
 * A type matching no group falls through to a forward leap with a delayed contact hit.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only the static dispatch method; the private constructor keeps it from being instantiated.
 */
final class HayaletYetenekleri {

    private HayaletYetenekleri() {}

    /**
     * Returns false only when a branch needs targets and finds none; every other path returns
     * true. Branch order matters because one type appears in two groups, so moving a check can
     * change which ability a type gets.
     */
    static boolean ozel(HayaletGucu guc, ServerPlayer oyuncu, EntityType<?> tip) {
        // d serves as the aim direction and e as the launch point in every branch below, both read
        // once at the moment of the call.
        ServerLevel world = oyuncu.m_284548_();
        Vec3 d = oyuncu.m_20154_();
        Vec3 e = oyuncu.m_146892_();

        // This is the only branch that touches guc; the sound is played before the explosion, and
        // sizmayiBitir runs after it.
        if (tip == EntityType.f_20558_) { // patlar ve sızmayı bitirir
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11837_, SoundSource.PLAYERS, 1.0F, 1.0F);
            Yikim.patlama(world, oyuncu.m_20182_().m_82520_(0, 0.8, 0), 3.4F, 11.0F, oyuncu, false, 6.0F);
            guc.sizmayiBitir(oyuncu, true);
            return true;
        }
        if (tip == EntityType.f_20524_ || tip == EntityType.f_20481_ || tip == EntityType.f_20513_) { // üçlü ok atışı
            // With i from -1 to 1 the angle argument is shifted by -6, 0 and +6, so three arrows
            // fan out around the aim.
            for (int i = -1; i <= 1; i++) {
                Arrow a = new Arrow(world, oyuncu);
                a.m_6034_(e.f_82479_, e.f_82480_ - 0.1, e.f_82481_);
                a.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_() + i * 6f, 0, 2.6f, 1.0f);
                a.m_36781_(2.5);
                // Arrows made here cannot be picked up, so using the ability gives the player no
                // items.
                a.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                // Only one of the three types adds an effect to its arrows: f_19597_ for 100 ticks
                // at amplifier 1.
                if (tip == EntityType.f_20481_) a.m_36870_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
                world.m_7967_(a);
            }
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), tip == EntityType.f_20513_ ? SoundEvents.f_11847_ : SoundEvents.f_12382_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        // ayarlı patlama kapalıyken büyük ateş topu yerine de küçük ateş topları atılır
        if (tip == EntityType.f_20551_ || (tip == EntityType.f_20453_ && !HayaletGucu.ayarliPatlama())) { // üç küçük ateş topu
            for (int i = 0; i < 3; i++) {
                // Each direction component gets its own random offset scaled by 0.05, so the three
                // fireballs split slightly apart instead of overlapping.
                SmallFireball s = new SmallFireball(world, oyuncu, d.f_82479_ + world.f_46441_.m_188583_() * 0.05, d.f_82480_ + world.f_46441_.m_188583_() * 0.05, d.f_82481_ + world.f_46441_.m_188583_() * 0.05);
                // Each fireball starts one step of d ahead of e and 0.2 lower.
                s.m_6034_(e.f_82479_ + d.f_82479_, e.f_82480_ + d.f_82480_ - 0.2, e.f_82481_ + d.f_82481_);
                world.m_7967_(s);
            }
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20453_) { // büyük ateş topu
            LargeFireball lf = new LargeFireball(world, oyuncu, d.f_82479_, d.f_82480_, d.f_82481_, 1);
            // The fireball starts 1.5 steps of d ahead of e and 0.3 lower; for a level aim of d =
            // (1, 0, 0) that is 1.5 blocks ahead.
            lf.m_6034_(e.f_82479_ + d.f_82479_ * 1.5, e.f_82480_ + d.f_82480_ * 1.5 - 0.3, e.f_82481_ + d.f_82481_ * 1.5);
            world.m_7967_(lf);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11923_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20566_ || tip == EntityType.f_20567_) { // bakılan yere ışınlanma
            // Casts a block-collider ray, ignoring fluids, from e up to 24 blocks along d, then
            // pulls the hit point back 0.8 along d so the destination is short of the struck
            // surface.
            Vec3 son = world.m_45547_(new ClipContext(e, e.m_82549_(d.m_82490_(24.0)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, oyuncu)).m_82450_().m_82546_(d.m_82490_(0.8));
            // Particles are spawned before the move, so they mark the starting spot.
            world.m_8767_(ParticleTypes.f_123760_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0, oyuncu.m_20189_(), 40, 0.4, 0.8, 0.4, 0.5);
            // One block is subtracted from the height because the target point lies on the ray
            // from e rather than at the player's feet.
            oyuncu.m_6021_(son.f_82479_, son.f_82480_ - 1.0, son.f_82481_);
            oyuncu.m_183634_();
            // The coordinates are read after the move, so the sound plays at the destination.
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20521_) { // ikili shulker mermisi
            List<LivingEntity> ho = HayaletGucu.onundekiler(oyuncu, 20, 0.5);
            // With no candidate no bullet is fired and no sound plays.
            if (ho.isEmpty()) return false;
            for (int i = 0; i < 2; i++) {
                // i % size spreads the two bullets: one candidate receives both, two or more
                // candidates get one each at indexes 0 and 1.
                ShulkerBullet sb = new ShulkerBullet(world, oyuncu, ho.get(i % ho.size()), Direction.Axis.Y);
                sb.m_6034_(e.f_82479_, e.f_82480_, e.f_82481_);
                world.m_7967_(sb);
            }
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12417_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20495_) { // rastgele iksirlerden biri fırlatılır
            ThrownPotion tp = new ThrownPotion(world, oyuncu);
            // A random boolean picks one of two potions for the thrown bottle.
            tp.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), world.f_46441_.m_188499_() ? Potions.f_43582_ : Potions.f_43584_));
            tp.m_6034_(e.f_82479_, e.f_82480_ - 0.1, e.f_82481_);
            // The angle argument is lowered by 15 and the throw uses speed 0.85 with spread 0.5,
            // unlike the other throws here.
            tp.m_37251_(oyuncu, oyuncu.m_146909_() - 15, oyuncu.m_146908_(), 0, 0.85f, 0.5f);
            world.m_7967_(tp);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12553_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20568_ || tip == EntityType.f_20459_) { // bakış yönünde diş sırası
            float yaw = (float) Mth.m_14136_(d.f_82481_, d.f_82479_);
            for (int i = 1; i <= 10; i++) {
                // d is not flattened, so fang spacing is i * 1.1 times d's horizontal length:
                // level aim puts them 1.1 to 11.0 blocks out, while a horizontal length of 0.5
                // ends the row at 5.5.
                Vec3 q = oyuncu.m_20182_().m_82520_(d.f_82479_ * i * 1.1, 0, d.f_82481_ * i * 1.1);
                // All fangs share the floored height of the player, so the row does not follow
                // slopes; i is also passed to each fang.
                world.m_7967_(new EvokerFangs(world, q.f_82479_, Math.floor(oyuncu.m_20186_()), q.f_82481_, yaw, i, oyuncu));
            }
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20555_) { // yumurta fırlat
            ThrownEgg egg = new ThrownEgg(world, oyuncu);
            egg.m_6034_(e.f_82479_, e.f_82480_ - 0.2, e.f_82481_);
            egg.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(), 0, 1.5f, 1.0f);
            world.m_7967_(egg);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11752_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20528_) { // kar topu yelpazesi + yavaşlatma
            for (int i = 0; i < 5; i++) {
                Snowball sb = new Snowball(world, oyuncu);
                sb.m_6034_(e.f_82479_, e.f_82480_ - 0.1, e.f_82481_);
                // (i - 2) * 5 gives angle offsets -10, -5, 0, 5 and 10 for a five-snowball fan.
                sb.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_() + (i - 2) * 5f, 0, 1.6f, 2.0f);
                world.m_7967_(sb);
            }
            // Separately from the snowballs, everything onundekiler returns for 8 and 0.7 gets
            // f_19597_ for 60 ticks.
            for (LivingEntity h : HayaletGucu.onundekiler(oyuncu, 8, 0.7)) h.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12479_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }

        if (tip == EntityType.f_20497_) { // önündekilere hasar + etki
            List<LivingEntity> ho = HayaletGucu.onundekiler(oyuncu, 3.5, 0.2);
            for (LivingEntity h : ho) { Zamanlayici.vur(h, oyuncu, 7f); h.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 1)); }
            world.m_8767_(ParticleTypes.f_123766_, e.f_82479_ + d.f_82479_ * 1.5, e.f_82480_ - 0.3, e.f_82481_ + d.f_82481_ * 1.5, 2, 0.3, 0.1, 0.3, 0.0);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12559_, SoundSource.PLAYERS, 1.0F, 0.8F);
            // Particles and sound appear even with no target, but the call reports false in that
            // case.
            return !ho.isEmpty();
        }
        if (tip == EntityType.f_20550_ || tip == EntityType.f_20554_) { // önündeki ilk hedefe hasar + etki
            List<LivingEntity> ho = HayaletGucu.onundekiler(oyuncu, 3.5, 0.4);
            if (ho.isEmpty()) return false;
            // Only the first entry is hit, so which target is chosen depends on the order
            // onundekiler returns.
            LivingEntity h = ho.get(0);
            Zamanlayici.vur(h, oyuncu, 3f); h.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 140, 1));
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), tip == EntityType.f_20550_ ? SoundEvents.f_11692_ : SoundEvents.f_12432_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20562_) { // trident fırlat
            ThrownTrident tr = new ThrownTrident(world, oyuncu, new ItemStack(Items.f_42713_));
            tr.m_6034_(e.f_82479_, e.f_82480_ - 0.1, e.f_82481_);
            tr.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(), 0, 2.4f, 1.0f);
            // As with the arrows, the trident cannot be picked up.
            tr.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            world.m_7967_(tr);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11821_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20518_ || tip == EntityType.f_20514_) { // çevredekileri dışarı savurma
            for (LivingEntity h : world.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(5.0), e2 -> Gucler.etkilenir(e2, oyuncu))) {
                Zamanlayici.vur(h, oyuncu, 5f);
                // The push points from the player to the target with its height dropped,
                // normalized and scaled to 1.4, so every target is thrown outward by the same
                // horizontal speed regardless of distance.
                Vec3 it = h.m_20182_().m_82546_(oyuncu.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(1.4);
                // The 0.4 is added to the target's current vertical velocity, giving a small lift
                // with each push.
                h.m_20256_(h.m_20184_().m_82520_(it.f_82479_, 0.4, it.f_82481_)); h.f_19864_ = true;
            }
            // The ring radius 5f matches the 5.0 search distance used above.
            Gorsel.halka(world, oyuncu.m_20182_().m_82520_(0, 0.1, 0), 5f, 10, 0xA08060);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), tip == EntityType.f_20518_ ? SoundEvents.f_12363_ : SoundEvents.f_12285_, SoundSource.PLAYERS, 1.5F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20460_) { // önündekilere hasar + havaya fırlatma
            List<LivingEntity> ho = HayaletGucu.onundekiler(oyuncu, 3.5, 0.3);
            if (ho.isEmpty()) return false;
            for (LivingEntity h : ho) { Zamanlayici.vur(h, oyuncu, 10f); h.m_20256_(h.m_20184_().m_82520_(0, 1.05, 0)); h.f_19864_ = true; }
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 1.2F, 1.0F);
            return true;
        }

        if (tip == EntityType.f_20455_ || tip == EntityType.f_20563_) { // bakılan hedefe ışın
            LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 16, h -> Gucler.etkilenir(h, oyuncu));
            // Without a target within 16 there is no beam, damage or sound.
            if (hedef == null) return false;
            // The beam ends at the target's position raised by half of m_20206_ rather than at its
            // feet.
            Vec3 hb = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0);
            // t steps by 0.05 from 0 toward 1, drawing two particles at each point between e and
            // the aim point.
            for (double t = 0; t < 1.0; t += 0.05) {
                Vec3 p = e.m_165921_(hb, t);
                world.m_8767_(ParticleTypes.f_123795_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
                world.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            }
            // One of the two types hits for 10 and also adds f_19599_ for 200 ticks; the other
            // hits for 8 with no effect.
            Zamanlayici.vur(hedef, oyuncu, tip == EntityType.f_20563_ ? 10f : 8f);
            if (tip == EntityType.f_20563_) hedef.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 1));
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12001_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
        if (tip == EntityType.f_20526_ || tip == EntityType.f_20468_) { // yükselip yere vurma, çevreye hasar
            // Only the vertical velocity is replaced with 1.1; horizontal motion is kept.
            oyuncu.m_20334_(oyuncu.m_20184_().f_82479_, 1.1, oyuncu.m_20184_().f_82481_); oyuncu.f_19864_ = true;
            boolean magma = tip == EntityType.f_20468_;
            // The landing hit runs 16 units of Zamanlayici.sonra later, using the player's
            // position at that time, not at cast.
            Zamanlayici.sonra(16, () -> {
                // The player's state is checked again inside the callback because it may have
                // changed during the wait.
                if (!oyuncu.m_6084_()) return;
                for (LivingEntity h : world.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(3.2), e2 -> Gucler.etkilenir(e2, oyuncu))) {
                    Zamanlayici.vur(h, oyuncu, 7f);
                    // Only the magma variant passes 4 to m_20254_ on each target; both variants
                    // deal 7 and add 0.5 upward.
                    if (magma) h.m_20254_(4);
                    h.m_20256_(h.m_20184_().m_82520_(0, 0.5, 0));
                    h.f_19864_ = true;
                }
                world.m_8767_(magma ? ParticleTypes.f_123756_ : ParticleTypes.f_123753_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.2, oyuncu.m_20189_(), 30, 1.5, 0.2, 1.5, 0.1);
                world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.5F, 0.5F);
            });
            return true;
        }
        if (tip == EntityType.f_20512_ || tip == EntityType.f_20511_ || tip == EntityType.f_20531_
                || tip == EntityType.f_20530_ || tip == EntityType.f_20458_ || tip == EntityType.f_20501_
                || tip == EntityType.f_20493_ || tip == EntityType.f_20456_ || tip == EntityType.f_20500_) { // önündekilere ısırık/ezme hasarı
            List<LivingEntity> ho = HayaletGucu.onundekiler(oyuncu, 3.5, 0.3);
            // Base damage 6 goes through HayaletGucu.hasar. f_20458_ adds f_19612_ for 200 ticks,
            // and two of the types add 0.9 upward.
            for (LivingEntity h : ho) { Zamanlayici.vur(h, oyuncu, HayaletGucu.hasar(oyuncu, 6f)); if (tip == EntityType.f_20458_) h.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200, 1)); if (tip == EntityType.f_20456_ || tip == EntityType.f_20500_) { h.m_20256_(h.m_20184_().m_82520_(0, 0.9, 0)); h.f_19864_ = true; } }
            world.m_8767_(ParticleTypes.f_123766_, e.f_82479_ + d.f_82479_ * 1.5, e.f_82480_ - 0.3, e.f_82481_ + d.f_82481_ * 1.5, 2, 0.3, 0.1, 0.3, 0.0);
            world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12599_, SoundSource.PLAYERS, 0.8F, 1.2F);
            // As in the branch at 138, effects show even when nothing was hit, but the call
            // returns false.
            return !ho.isEmpty();
        }

        if (tip == EntityType.f_147034_ || tip == EntityType.f_20480_) { // çevreye etki + ileri atılma
            // Everything within 4.5 gets f_19610_ for 80 ticks at amplifier 0.
            for (LivingEntity h : world.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(4.5), e2 -> Gucler.etkilenir(e2, oyuncu)))
                h.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0));
            world.m_8767_(tip == EntityType.f_147034_ ? ParticleTypes.f_175826_ : ParticleTypes.f_123765_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.5, oyuncu.m_20189_(), 60, 1.5, 0.8, 1.5, 0.05);
            // The player's velocity is replaced by d * 1.4 with no sound, so this branch always
            // reports true.
            oyuncu.m_20256_(d.m_82490_(1.4)); oyuncu.f_19864_ = true; return true;
        }

        // --- Varsayılan: ileri sıçrama + temas hasarı ---
        boolean yuksek = tip == EntityType.f_20479_ || tip == EntityType.f_20554_ || tip == EntityType.f_147035_
                || tip == EntityType.f_20452_ || tip == EntityType.f_20553_ || tip == EntityType.f_20505_
                || tip == EntityType.f_20499_;
        // Velocity is replaced, not added. For the listed types the vertical part is fixed at
        // 0.45; for the rest it is d's height * 1.2 with a floor of 0.1, so d.y = -0.5 gives 0.1
        // and d.y = 0.5 gives 0.6.
        oyuncu.m_20334_(d.f_82479_ * 1.5, yuksek ? 0.45 : Math.max(0.1, d.f_82480_ * 1.2), d.f_82481_ * 1.5); oyuncu.f_19864_ = true;
        world.m_8767_(ParticleTypes.f_123796_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.3, oyuncu.m_20189_(), 8, 0.3, 0.1, 0.3, 0.03);
        world.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 0.8F);
        // keci selects base damage 6 and the stronger push for f_147035_; all other types use base
        // 4.
        float hasar = HayaletGucu.hasar(oyuncu, tip == EntityType.f_147035_ ? 6f : 4f); boolean keci = tip == EntityType.f_147035_;
        // The contact check waits 6 units so it runs near where the leap carries the player.
        Zamanlayici.sonra(6, () -> {
            if (!oyuncu.m_6084_()) return;
            // The search box is the player's box grown by 1.6 at the moment the callback runs.
            for (LivingEntity h : world.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(1.6), e2 -> Gucler.etkilenir(e2, oyuncu))) {
                Zamanlayici.vur(h, oyuncu, hasar);
                // d is the direction captured at cast time, so targets are pushed along the
                // original aim even if the player turns during the leap: 2.0 horizontal and 0.6 up
                // with keci, otherwise 0.8 and 0.25.
                Vec3 it = d.m_82542_(1, 0, 1).m_82541_().m_82490_(keci ? 2.0 : 0.8);
                h.m_20256_(h.m_20184_().m_82520_(it.f_82479_, keci ? 0.6 : 0.25, it.f_82481_)); h.f_19864_ = true;
            }
        });
        return true;
    }
}

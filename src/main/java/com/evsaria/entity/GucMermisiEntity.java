/*
 * A single thrown projectile whose whole behaviour is chosen by the item stack it carries, tested
 * through tur, so one class covers darts that embed, timed and sticky bombs, placed mines, a
 * homing SAHIN that dives and returns, and a bouncing FLAS_BOMBASI. On the server each tick first
 * runs ozelTick, which may steer, arm, count down or remove the projectile and can skip the rest
 * of the update. After that, stuck projectiles hold still until a timeout, and flying ones take
 * the inherited update and spawn client trail particles. The two hit handlers apply per-item
 * damage, effects and block damage, and patla adds the matching impact particles and sound. SAPLI
 * is the only synced field, and only hasar, SAPLI, yas and kurulu are saved.
 */
package com.evsaria.entity;

import com.evsaria.Ayarlar;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.guc.BarutGucu;
import com.evsaria.guc.BoyutGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.InfazciGucu;
import com.evsaria.guc.KeskinGucu;
import com.evsaria.guc.Yikim;
import com.evsaria.network.DurumPaketi;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class GucMermisiEntity extends ThrowableItemProjectile {

    /**
     * Synced flag that is true once the projectile is embedded in a block, stuck to an entity,
     * placed as a mine, or a FLAS_BOMBASI that came to rest; while it is set, entity collisions
     * and block hits are ignored and the tick takes the stuck branch.
     */
    private static final EntityDataAccessor<Boolean> SAPLI =
            SynchedEntityData.m_135353_(GucMermisiEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Base damage before Ayarlar.hasar scaling; the thrower constructor and loaded data overwrite
     * the default of 5.
     */
    private float hasar = 5.0f;
    /**
     * Age in ticks after which a flying projectile ends on the server; hedefAyarla raises it from
     * 80 to 320 so a homing flight is not cut short.
     */
    private int omur = 80;
    /**
     * Counts ticks while stuck, toward the 60 or 100 tick timeout; a triggered mine reuses it as a
     * countdown that starts at 9.
     */
    private int sapliSayac;
    /**
     * Ids of entities already hit; m_5603_ skips them, so projectiles that survive a hit
     * (RUZGAR_KESIGI, SAHIN) do not strike the same entity on every tick.
     */
    private final Set<Integer> vurulan = new HashSet<>();
    /**
     * -1 means no target, a value of 0 or more is the SAHIN target's entity id, and -2 marks a
     * mine that has been triggered and is counting down.
     */
    private int hedefId = -1;
    /**
     * Entity that a YAPISKAN_BOMBA is stuck to; it resets to -1 once that entity is missing or
     * dead, and the bomb then stays where it is.
     */
    private int yapisikId = -1;
    /**
     * Own tick counter, raised on both sides on every tick and saved, so bomb fuses and the mine
     * lifetime survive a reload.
     */
    private int yas;
    /**
     * Set only by mayinKur; a mine projectile without it removes itself on its first server tick.
     */
    private boolean kurulu;
    /**
     * Number of SAHIN hits so far, compared with SAHIN_DALIS.
     */
    private int dalis;
    /**
     * Ticks left in the SAHIN climb-and-circle phase after a hit or a block bounce.
     */
    private int geriTick;
    /**
     * True once SAHIN is flying back to its owner; it never turns false again.
     */
    private boolean donus;

    /**
     * Number of successful dives before SAHIN returns to its owner.
     */
    public static final int SAHIN_DALIS = 3;

    public GucMermisiEntity(EntityType<? extends GucMermisiEntity> t, Level level) { super(t, level); }

    /**
     * The stored item stack decides every later branch.
     */
    public GucMermisiEntity(Level level, LivingEntity sahip, Item tur, float hasar) {
        super(ModEntities.GUC_MERMISI.get(), sahip, level);
        this.m_37446_(new ItemStack(tur));
        this.hasar = hasar;
    }

    @Override
    protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(SAPLI, false); }

    public boolean sapliMi() { return this.f_19804_.m_135370_(SAPLI); }

    @Override
    protected Item m_7881_() { return ModItems.BUZ_PARCASI.get(); }

    private boolean tur(Item i) { return this.m_7846_().m_150930_(i); }

    /**
     * Items that embed in a block on impact instead of being removed.
     */
    private boolean saplanir() {
        return tur(ModItems.BUZ_PARCASI.get()) || tur(ModItems.DEMIR_CIVI.get())
                || tur(ModItems.YAPISKAN_BOMBA.get()) || tur(ModItems.KRISTAL_PARCASI.get())
                || tur(ModItems.YEL_TUYU.get());
    }

    /**
     * False while stuck and for SAHIN, MAYIN, EJDER_ATESI and YEL_TUYU; LAZER_MAYIN is not in the
     * list.
     */
    public boolean donerMi() {
        return !sapliMi() && !tur(ModItems.SAHIN.get()) && !tur(ModItems.MAYIN.get())
                && !tur(ModItems.EJDER_ATESI.get()) && !tur(ModItems.YEL_TUYU.get());
    }

    public boolean mayinMi() { return tur(ModItems.MAYIN.get()) || tur(ModItems.LAZER_MAYIN.get()); }

    /**
     * Sets the SAHIN target and extends the lifetime to 320 ticks.
     */
    public void hedefAyarla(Entity e) { this.hedefId = e.m_19879_(); this.omur = 320; }

    /**
     * Places the projectile 0.02 above the point with no motion; kurulu keeps ozelTick from
     * removing it, and SAPLI makes it ignore collisions.
     */
    public void mayinKur(Vec3 yer) {
        this.m_6034_(yer.f_82479_, yer.f_82480_ + 0.02, yer.f_82481_);
        this.m_20256_(Vec3.f_82478_);
        this.kurulu = true;
        this.f_19804_.m_135381_(SAPLI, true);
    }

    @Override
    protected float m_7139_() {
        // Per-item gravity; every item not listed here returns 0, so SAHIN, mines and the rest fly
        // in straight lines unless steered.
        if (tur(ModItems.DEMIR_CIVI.get())) return 0.08f;
        if (tur(ModItems.BUZ_PARCASI.get())) return 0.012f;
        if (tur(ModItems.YAPISKAN_BOMBA.get()) || tur(ModItems.EJDER_ATESI.get())
                || tur(ModItems.ISARET_FISEGI.get())) return 0.05f;
        if (tur(ModItems.FLAS_BOMBASI.get())) return 0.06f;
        if (tur(ModItems.KRISTAL_PARCASI.get())) return 0.03f;
        return 0;
    }

    /**
     * Null when the owner is not a server player; the explosion and effect helpers are then passed
     * null.
     */
    private ServerPlayer sahipOyuncu() { return this.m_19749_() instanceof ServerPlayer sp ? sp : null; }

    private void flasPatla() {
        InfazciGucu.flas((ServerLevel) this.m_9236_(), this.m_20182_(), sahipOyuncu());
        this.m_146870_();
    }

    private void bombaPatla() {
        ServerLevel sl = (ServerLevel) this.m_9236_();
        Vec3 v = this.m_20182_();
        // MAYIN uses its own blast scaled by hasar; every other caller (the YAPISKAN_BOMBA fuse or
        // expiry) gets a 3.4 radius explosion plus a shake.
        if (tur(ModItems.MAYIN.get())) { BarutGucu.mayinPatlamasi(sl, v, sahipOyuncu(), hasar); m_146870_(); return; }
        Yikim.patlama(sl, v, 3.4f, hasar, sahipOyuncu(), false, 6f);
        Yikim.sars(sl, v, 20, 0.5f);
        sl.m_8767_(ParticleTypes.f_123756_, v.f_82479_, v.f_82480_, v.f_82481_, 10, 0.4, 0.3, 0.4, 0);
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        // yas counts on the client too, but ozelTick runs only on the server.
        yas++;
        // A true result means ozelTick handled the tick (and may have removed the projectile), so
        // both the stuck branch and the base update are skipped.
        if (!this.m_9236_().f_46443_ && ozelTick()) return;
        if (sapliMi()) {
            // Copying the current position and rotation into the previous ones keeps a stuck
            // projectile from being interpolated between two spots.
            this.f_19854_ = this.m_20185_(); this.f_19855_ = this.m_20186_(); this.f_19856_ = this.m_20189_();
            this.f_19859_ = this.m_146908_(); this.f_19860_ = this.m_146909_();
            sapliSayac++;
            if (this.m_9236_().f_46443_) {
                if (tur(ModItems.BUZ_PARCASI.get()) && f_19797_ % 6 == 0)
                    m_9236_().m_7106_(ParticleTypes.f_123803_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            } else if (!tur(ModItems.YAPISKAN_BOMBA.get()) && !tur(ModItems.MAYIN.get())
                    && sapliSayac > (tur(ModItems.BUZ_PARCASI.get()) ? 100 : 60)) {
                ServerLevel sl = (ServerLevel) this.m_9236_();
                if (tur(ModItems.KRISTAL_PARCASI.get())) {
                    sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152490_.m_49966_()),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 0.1, 0.1, 0.1, 0.05);
                    sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_144242_, SoundSource.PLAYERS, 0.4f, 1.4f);
                } else if (tur(ModItems.BUZ_PARCASI.get())) {
                    sl.m_8767_(ParticleTypes.f_123804_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 0.15, 0.15, 0.15, 0);
                    sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_11937_, SoundSource.PLAYERS, 0.2f, 2f);
                } else {
                    sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.1, 0.1, 0.1, 0.05);
                }
                this.m_146870_();
            }
            return;
        }
        // Only flying projectiles reach the inherited movement and collision update.
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            if (tur(ModItems.EJDER_ATESI.get())) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0.02, 0);
            } else if (tur(ModItems.SAHIN.get())) {
                if (f_19797_ % 3 == 0) this.m_9236_().m_7106_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            } else if (tur(ModItems.ISARET_FISEGI.get())) {
                this.m_9236_().m_7106_(KeskinGucu.KIRMIZI, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0.02, 0);
            } else if (tur(ModItems.FLAS_BOMBASI.get())) {
                if (f_19797_ % 2 == 0) this.m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 0, 0.01, 0);
            } else {
                ParticleOptions p;
                if (tur(ModItems.YAPISKAN_BOMBA.get())) p = ParticleTypes.f_123762_;
                else if (tur(ModItems.KRISTAL_PARCASI.get())) p = ParticleTypes.f_123810_;
                else if (tur(ModItems.BOYUT_PARCASI.get())) p = ParticleTypes.f_123789_;
                else if (tur(ModItems.BUZ_PARCASI.get())) p = ParticleTypes.f_175821_;
                else if (tur(ModItems.RUZGAR_KESIGI.get())) p = ParticleTypes.f_123796_;
                else if (tur(ModItems.YEL_TUYU.get())) {
                    // YEL_TUYU spawns its own trail every other tick and returns before the shared
                    // spawn below.
                    if (f_19797_ % 2 == 0) this.m_9236_().m_7106_(ParticleTypes.f_123790_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
                    return;
                } else if (tur(ModItems.ASIT_TOPU.get())) p = ParticleTypes.f_123753_;
                else p = ParticleTypes.f_123797_;
                this.m_9236_().m_7106_(p, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            }
        } else if (f_19797_ > omur) {
            if (tur(ModItems.SAHIN.get())) sahinDon();
            else if (tur(ModItems.YAPISKAN_BOMBA.get())) bombaPatla();
            else this.m_146870_();
        }
    }

    /**
     * Returns true when the normal tick must be skipped; only FLAS_BOMBASI, YAPISKAN_BOMBA, mines
     * and SAHIN are handled here, and every other item falls through to false.
     */
    private boolean ozelTick() {
        ServerLevel sl = (ServerLevel) this.m_9236_();

        if (tur(ModItems.FLAS_BOMBASI.get())) {
            // 28 tick fuse with a beep every 8 ticks; once at rest, the velocity is held at zero
            // and the base update is skipped.
            if (yas >= 28) { flasPatla(); return true; }
            if (yas % 8 == 0) sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12215_.m_203334_(), SoundSource.PLAYERS, 0.6f, 1.8f);
            if (sapliMi()) { this.m_20256_(Vec3.f_82478_); return true; }
            return false;
        }

        if (tur(ModItems.YAPISKAN_BOMBA.get())) {
            // Follows the entity the bomb stuck to, placed at 60% of its height.
            if (yapisikId >= 0) {
                Entity t = sl.m_6815_(yapisikId);
                if (t != null && t.m_6084_()) {
                    this.m_6034_(t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_());
                } else yapisikId = -1;
            }
            // The beep gets faster as the fuse runs: at yas 15 it sounds every 10 ticks, at 25
            // every 6 and at 35 every 3, with pitch rising 0.01 per tick.
            int aralik = yas > 30 ? 3 : yas > 20 ? 6 : 10;
            if (yas % aralik == 0) {
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.BOMBA_BIP.get(), SoundSource.PLAYERS, 0.9f, 1.0f + yas * 0.01f);
                sl.m_8767_(ParticleTypes.f_175834_, this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 2, 0.02, 0.02, 0.02, 0.01);
            }
            // 40 tick fuse; a bomb that is still flying returns false so it keeps moving under the
            // base update.
            if (yas >= 40) { bombaPatla(); return true; }
            return sapliMi();
        }

        if (mayinMi()) {
            if (!kurulu) { this.m_146870_(); return true; }
            // A placed mine lasts 1200 ticks and does nothing during its first 20 ticks, which act
            // as arming time.
            if (yas > 1200) { this.m_146870_(); return true; }
            if (yas < 20) return true;
            if (yas % 40 == 0) sl.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.2f, 0.1f), 0.8f),
                    this.m_20185_(), this.m_20186_() + 0.15, this.m_20189_(), 1, 0, 0, 0, 0);
            // Triggered countdown: from 9 it drops by one each tick, beeps at 6 and 3, and
            // explodes when it reaches 0, nine ticks after the trigger.
            if (hedefId == -2) {
                sapliSayac--;
                if (sapliSayac == 6 || sapliSayac == 3) sl.m_6263_(null, this.m_20185_(), this.m_20186_(),
                        this.m_20189_(), ModSounds.BOMBA_BIP.get(), SoundSource.PLAYERS, 1.3f, 2f);
                sl.m_8767_(new DustParticleOptions(new Vector3f(1f, 0.15f, 0.05f), 1.2f),
                        this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 2, 0.1, 0.05, 0.1, 0);
                if (sapliSayac <= 0) bombaPatla();
                return true;
            }
            // The laser mine draws a marker dot every 4 ticks on a 1.8 radius circle whose angle
            // advances 0.2 rad per tick; the first qualifying entity within 2.6 blocks sets off
            // tuzakTetik and removes the mine at once.
            if (tur(ModItems.LAZER_MAYIN.get())) {
                if (yas % 4 == 0) {
                    double a = yas * 0.2;
                    sl.m_8767_(KeskinGucu.KIRMIZI_INCE, this.m_20185_() + Math.cos(a) * 1.8, this.m_20186_() + 0.25,
                            this.m_20189_() + Math.sin(a) * 1.8, 1, 0, 0, 0, 0);
                }
                for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                        this.m_20191_().m_82377_(2.6, 1.2, 2.6), e -> Gucler.etkilenir(e, this.m_19749_()))) {
                    KeskinGucu.tuzakTetik(sl, this.m_20182_(), e, this.m_19749_());
                    this.m_146870_();
                    return true;
                }
                return true;
            }
            // A normal mine arms its countdown on the first qualifying entity within 2.4 blocks
            // horizontally and 1.2 vertically.
            for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                    this.m_20191_().m_82377_(2.4, 1.2, 2.4), e -> Gucler.etkilenir(e, this.m_19749_()))) {
                hedefId = -2; sapliSayac = 9;
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.BOMBA_BIP.get(), SoundSource.PLAYERS, 1.2f, 1.8f);
                break;
            }
            return true;
        }

        // SAHIN runs three phases in priority order: return to the owner, climb after a hit, then
        // dive.
        if (tur(ModItems.SAHIN.get())) {
            if (f_19797_ % 6 == 0) sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12230_, SoundSource.PLAYERS, 0.5f, 1.6f);
            Entity sahipE = this.m_19749_();

            if (donus) {
                // Ends the flight if the owner is gone, dead or in another level.
                if (sahipE == null || !sahipE.m_6084_() || sahipE.m_9236_() != this.m_9236_()) {
                    sahinDon(); return true;
                }
                // Aims 1.6 above the owner's position; within 1.3 blocks the bird is collected.
                Vec3 f = sahipE.m_20182_().m_82520_(0, 1.6, 0).m_82546_(this.m_20182_());
                if (f.m_82553_() < 1.3) { sahinDon(); return true; }
                // Keeps 75% of the old velocity and adds 0.38 toward the owner, capped at 1.3;
                // returning false lets the base update move it.
                Vec3 h = this.m_20184_().m_82490_(0.75).m_82549_(f.m_82541_().m_82490_(0.38));
                if (h.m_82553_() > 1.3) h = h.m_82541_().m_82490_(1.3);
                this.m_20256_(h);
                return false;
            }

            Entity t = hedefId >= 0 ? sl.m_6815_(hedefId) : null;
            // A missing or dead target switches the bird to return.
            if (t == null || !t.m_6084_()) { donus = true; return false; }

            if (geriTick > 0) {
                geriTick--;
                // Circles a point 4.5 above the target at radius 3, advancing 0.3 rad per tick,
                // with speed capped at 1.1.
                Vec3 ust = t.m_20182_()
                        .m_82520_(Math.cos(f_19797_ * 0.3) * 3.0, 4.5, Math.sin(f_19797_ * 0.3) * 3.0)
                        .m_82546_(this.m_20182_());
                Vec3 h = this.m_20184_().m_82490_(0.8).m_82549_(ust.m_82541_().m_82490_(0.3));
                if (h.m_82553_() > 1.1) h = h.m_82541_().m_82490_(1.1);
                this.m_20256_(h);
                // At the end of the climb vurulan is cleared, so the next dive can hit the same
                // target again.
                if (geriTick == 0) {
                    vurulan.clear();
                    sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            ModSounds.SAHIN_CIGLIK.get(), SoundSource.PLAYERS, 1.2f, 1.1f);
                }
                return false;
            }

            // Dive toward 70% of target height: each tick keeps 0.8 of the velocity and adds 0.5
            // toward the target, so from rest it moves 0.5, then 0.9, 1.22 and so on; the steady
            // value 0.5/0.2 = 2.5 is above 1.7, so the cap is reached.
            Vec3 yon = t.m_20182_().m_82520_(0, t.m_20206_() * 0.7, 0).m_82546_(this.m_20182_()).m_82541_();
            Vec3 h = this.m_20184_().m_82490_(0.8).m_82549_(yon.m_82490_(0.5));
            if (h.m_82553_() > 1.7) h = h.m_82541_().m_82490_(1.7);
            this.m_20256_(h);
        }
        return false;
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // Mines never collide with entities; otherwise the owner, stuck projectiles, entities that
        // Gucler.etkilenir rejects and entities already hit are all excluded.
        if (mayinMi()) return false;
        return !sapliMi() && e != this.m_19749_() && super.m_5603_(e)
                && Gucler.etkilenir(e, this.m_19749_()) && !vurulan.contains(e.m_19879_());
    }

    @Override
    protected void m_5790_(EntityHitResult sonuc) {
        if (this.m_9236_().f_46443_ || sapliMi()) return;
        Entity e = sonuc.m_82443_();
        Entity sahip = this.m_19749_();
        // The hit is recorded before branching so that branches which keep the projectile alive do
        // not hit again.
        vurulan.add(e.m_19879_());
        ServerLevel sl = (ServerLevel) this.m_9236_();

        if (tur(ModItems.FLAS_BOMBASI.get())) { flasPatla(); return; }
        // Sticks instead of exploding; ozelTick then carries the bomb along with the entity until
        // its fuse ends.
        if (tur(ModItems.YAPISKAN_BOMBA.get())) {
            yapisikId = e.m_19879_();
            this.f_19804_.m_135381_(SAPLI, true);
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12392_, SoundSource.PLAYERS, 1f, 1.2f);
            return;
        }
        if (tur(ModItems.ISARET_FISEGI.get())) {
            KeskinGucu.bombardiman(sl, sonuc.m_82450_(), this.m_19749_());
            this.m_146870_(); return;
        }
        if (tur(ModItems.EJDER_ATESI.get())) {
            Yikim.patlama(sl, sonuc.m_82450_(), 2.6f, hasar, sahipOyuncu(), true, 6f);
            this.m_146870_(); return;
        }
        if (tur(ModItems.SAHIN.get())) {
            // f_19802_ is zeroed before each damage call here and below, so repeated dives and
            // fast hits are not swallowed by the target's hit cooldown.
            e.f_19802_ = 0;
            e.m_6469_(this.m_269291_().m_269299_(this, sahip instanceof LivingEntity le ? le : null), Ayarlar.hasar(hasar));
            if (e instanceof LivingEntity le) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 70, 0));
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            }
            sl.m_8767_(ParticleTypes.f_123766_, e.m_20185_(), e.m_20188_(), e.m_20189_(), 2, 0.2, 0.2, 0.2, 0);
            sl.m_8767_(ParticleTypes.f_123797_, e.m_20185_(), e.m_20188_(), e.m_20189_(), 14, 0.3, 0.3, 0.3, 0.2);
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.SAHIN_CIGLIK.get(), SoundSource.PLAYERS, 1.2f, 1.2f);
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.4f);
            // After the first and second hits on a living target, the bird bounces back and up and
            // climbs for 14 ticks; the third hit, or a dead target, sends it home.
            dalis++;
            if (dalis < SAHIN_DALIS && e.m_6084_()) {
                geriTick = 14;
                this.m_20256_(this.m_20184_().m_82490_(-0.3).m_82520_(0, 0.9, 0));
            } else donus = true;
            return;
        }

        float h = hasar;
        // DEMIR_CIVI deals 1.5 times damage when m_21230_ is 10 or more, for example 5 becomes
        // 7.5.
        if (tur(ModItems.DEMIR_CIVI.get()) && e instanceof LivingEntity le && le.m_21230_() >= 10) h *= 1.5f;
        e.f_19802_ = 0;
        e.m_6469_(this.m_269291_().m_269390_(this, sahip), Ayarlar.hasar(h));
        if (e instanceof LivingEntity le) {
            if (tur(ModItems.BUZ_PARCASI.get())) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                // Adds 80 to m_146891_ but not beyond m_146888_ plus 100; if that returned 140, a
                // value of 200 would rise only to 240.
                le.m_146917_(Math.min(le.m_146891_() + 80, le.m_146888_() + 100));
            } else if (tur(ModItems.RUZGAR_KESIGI.get())) {
                Vec3 v = this.m_20184_().m_82541_();
                // Pushes the target 1.1 along the flight direction and 0.35 upward; f_19864_ is
                // set so the velocity change is sent out.
                le.m_20256_(le.m_20184_().m_82520_(v.f_82479_ * 1.1, 0.35, v.f_82481_ * 1.1));
                le.f_19864_ = true;
            } else if (tur(ModItems.ASIT_TOPU.get())) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 80, 1));
                for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                    ItemStack z = le.m_6844_(s);
                    // Each damageable armour piece loses 6 durability, and the callback runs when
                    // a piece breaks.
                    if (z.m_41763_()) z.m_41622_(6, le, x -> x.m_21166_(s));
                }
            } else if (tur(ModItems.KRISTAL_PARCASI.get())) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 0));
            } else if (tur(ModItems.YEL_TUYU.get())) {
                Vec3 v = this.m_20184_().m_82541_();
                le.m_20256_(le.m_20184_().m_82520_(v.f_82479_ * 0.25, 0.05, v.f_82481_ * 0.25));
                le.f_19864_ = true;
            } else if (tur(ModItems.BOYUT_PARCASI.get())) {
                // The trace is added only if the target survived the damage.
                if (le.m_6084_()) {
                    BoyutGucu.izEkle(sl, le, sahipOyuncu(), true);
                }
                sl.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(),
                        ModSounds.BOYUT_GECIS.get(), SoundSource.PLAYERS, 0.8f, 1.6f);
            } else {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
            }
        }
        patla(sl, sonuc.m_82450_());
        // RUZGAR_KESIGI keeps flying through targets and relies on vurulan to avoid hitting them
        // twice.
        if (!tur(ModItems.RUZGAR_KESIGI.get())) this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult sonuc) {
        // Stuck projectiles and mines ignore block hits; all others run the inherited handling
        // first.
        if (sapliMi() || mayinMi()) return;
        super.m_8060_(sonuc);
        if (!this.m_9236_().f_46443_ && tur(ModItems.EJDER_ATESI.get())) {
            Yikim.patlama((ServerLevel) this.m_9236_(), sonuc.m_82450_(), 2.6f, hasar, sahipOyuncu(), true, 6.0f);
            this.m_146870_(); return;
        }
        if (tur(ModItems.FLAS_BOMBASI.get())) {
            Vec3 h = this.m_20184_();
            Direction yuz = sonuc.m_82434_();
            Vec3 n = new Vec3(yuz.m_122429_(), yuz.m_122430_(), yuz.m_122431_());
            // Reflects the velocity across the face normal, r = h - 2(h·n)n, then removes 65% of
            // the bounce along the normal and scales by 0.6; h = (0.5, -1, 0) hitting an upper
            // face gives r = (0.5, 1, 0), then (0.5, 0.35, 0), then (0.3, 0.21, 0).
            Vec3 yansi = h.m_82546_(n.m_82490_(2 * h.m_82526_(n)));
            Vec3 yeni = yansi.m_82546_(n.m_82490_(yansi.m_82526_(n) * 0.65)).m_82490_(0.6);
            // Moves 0.12 off the face so the next tick does not collide with the same block again.
            Vec3 yer = sonuc.m_82450_().m_82549_(n.m_82490_(0.12));
            this.m_6034_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
            // Comes to rest when almost still, or when lying on a floor with little bounce and
            // slide; SAPLI is set only on the server, and ozelTick then holds it until the fuse
            // ends.
            if (yeni.m_82556_() < 0.01 || (yuz == Direction.UP && Math.abs(yeni.f_82480_) < 0.12 && yeni.m_165925_() < 0.02)) {
                this.m_20256_(Vec3.f_82478_);
                if (!this.m_9236_().f_46443_) this.f_19804_.m_135381_(SAPLI, true);
            } else this.m_20256_(yeni);
            if (!this.m_9236_().f_46443_) m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(),
                    this.m_20189_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 0.7f, 1.6f);
            return;
        }
        if (!this.m_9236_().f_46443_ && tur(ModItems.SAHIN.get())) {
            // A block hit during the return ends the flight; otherwise the bird bounces back and
            // up and climbs for at least 8 ticks.
            if (donus) sahinDon();
            else {
                geriTick = Math.max(geriTick, 8);
                this.m_20256_(this.m_20184_().m_82490_(-0.4).m_82520_(0, 0.8, 0));
            }
            return;
        }
        if (!this.m_9236_().f_46443_ && tur(ModItems.ISARET_FISEGI.get())) {
            KeskinGucu.bombardiman((ServerLevel) this.m_9236_(), sonuc.m_82450_().m_82520_(0, 0.1, 0), this.m_19749_());
            this.m_146870_(); return;
        }
        // Block damage happens only with a player owner; DEMIR_CIVI breaks blocks with a 35%
        // chance and, if Yikim.kure reports anything, is removed instead of embedding.
        if (!this.m_9236_().f_46443_ && this.m_19749_() instanceof ServerPlayer sahip) {
            ServerLevel sl = (ServerLevel) this.m_9236_();
            if (tur(ModItems.DEMIR_CIVI.get()) && sl.f_46441_.m_188501_() < 0.35f
                    && Yikim.kure(sl, sonuc.m_82450_(), 1.0, sahip, 1.6f, 3, 0.4f) > 0) {
                patla(sl, sonuc.m_82450_()); this.m_146870_(); return;
            }
            // Acid damage to blocks does not stop processing, so the projectile still goes on to
            // impact effects and removal.
            if (tur(ModItems.ASIT_TOPU.get())
                    && Yikim.kure(sl, sonuc.m_82450_(), 1.3, sahip, 2.0f, 6, 0f) > 0) {
                sl.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.4, 0.3, 0.4, 0.02);
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12031_, SoundSource.PLAYERS, 0.8f, 1.4f);
            }
        }
        if (saplanir()) {
            Vec3 h = this.m_20184_();
            // Embeds 0.25 back along the flight path and keeps a near-zero velocity along the same
            // heading; the client only sets the position, while the server sets SAPLI and plays
            // the effects.
            Vec3 yer = sonuc.m_82450_().m_82546_(h.m_82541_().m_82490_(0.25));
            this.m_6034_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
            this.m_20256_(h.m_82541_().m_82490_(0.001));
            if (!this.m_9236_().f_46443_) { this.f_19804_.m_135381_(SAPLI, true); patla((ServerLevel) m_9236_(), sonuc.m_82450_()); }
            return;
        }
        if (this.m_9236_().f_46443_) return;
        patla((ServerLevel) this.m_9236_(), sonuc.m_82450_());
        this.m_146870_();
    }

    /**
     * Used for every end of a SAHIN flight; it tells the owner through DurumPaketi with
     * SAHIN_UCUSTA and 0, then removes the bird.
     */
    private void sahinDon() {
        ServerLevel sl = (ServerLevel) this.m_9236_();
        sl.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 4, 0.15, 0.15, 0.15, 0.01);
        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12230_, SoundSource.PLAYERS, 0.6f, 1.3f);
        if (this.m_19749_() != null) DurumPaketi.gonder(this.m_19749_(), DurumPaketi.SAHIN_UCUSTA, 0);
        this.m_146870_();
    }

    /**
     * Impact particles and sound only, with no damage; the fallback sound pitch is randomised
     * between 1.4 and 1.8.
     */
    private void patla(ServerLevel sl, Vec3 v) {
        if (tur(ModItems.YAPISKAN_BOMBA.get())) { sl.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_12392_, SoundSource.PLAYERS, 1f, 1.2f); return; }
        if (tur(ModItems.KRISTAL_PARCASI.get())) {
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152490_.m_49966_()), v.f_82479_, v.f_82480_, v.f_82481_, 10, 0.2, 0.2, 0.2, 0.1);
            sl.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_144245_, SoundSource.PLAYERS, 0.7f, 1.3f); return;
        }
        if (tur(ModItems.BOYUT_PARCASI.get())) {
            sl.m_8767_(ParticleTypes.f_123789_, v.f_82479_, v.f_82480_, v.f_82481_, 25, 0.2, 0.2, 0.2, 0.15);
            sl.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 0.6f); return;
        }
        if (tur(ModItems.BUZ_PARCASI.get())) {
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_()), v.f_82479_, v.f_82480_, v.f_82481_, 14, 0.2, 0.2, 0.2, 0.1);
            sl.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_11985_, SoundSource.PLAYERS, 0.8f, 1.5f); return;
        }
        if (tur(ModItems.RUZGAR_KESIGI.get())) { sl.m_8767_(ParticleTypes.f_123766_, v.f_82479_, v.f_82480_, v.f_82481_, 2, 0.2, 0.2, 0.2, 0); return; }
        if (tur(ModItems.ASIT_TOPU.get())) {
            sl.m_8767_(ParticleTypes.f_123753_, v.f_82479_, v.f_82480_, v.f_82481_, 25, 0.3, 0.3, 0.3, 0.1);
            sl.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_12388_, SoundSource.PLAYERS, 1f, 0.7f); return;
        }
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()), v.f_82479_, v.f_82480_, v.f_82481_, 10, 0.2, 0.1, 0.2, 0.1);
        sl.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 0.35f, 1.4f + sl.f_46441_.m_188501_() * 0.4f);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag); tag.m_128350_("Hasar", hasar); tag.m_128379_("Sapli", sapliMi()); tag.m_128405_("Yas", yas); tag.m_128379_("Kurulu", kurulu);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag); hasar = tag.m_128457_("Hasar"); this.f_19804_.m_135381_(SAPLI, tag.m_128471_("Sapli")); yas = tag.m_128451_("Yas"); kurulu = tag.m_128471_("Kurulu");
    }
}

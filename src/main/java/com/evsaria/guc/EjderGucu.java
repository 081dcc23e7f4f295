/*
 * Runs a dragon power whose transformed state lives in two tag values on one item stack: a flag
 * and the game time of the last switch. That stack is the worn dragon-scale necklace, or else the
 * copy source from TaklitciGucu; formda and ilerleme read it and formAyarla writes it. r enters
 * the form, leaves it when sneaking, or schedules a 40-tick breath through Zamanlayici that calls
 * nefes each tick, which uses agiz and erit. g schedules a one-turn tail sweep, and v launches the
 * player and after 20 ticks starts dalis, which reschedules itself each tick until it calls inis.
 * The breath, tail and dive callbacks recheck that the player is alive, since state can change
 * between scheduling and running.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.kolye.Kolye;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Ejder gücü:
 *  • R: formsuzken ejder formuna dönüşür; formdayken alev nefesi, eğilerek formdan çıkar
 *  • G: formda kuyruk savurma (360° dönen kuyruk)
 *  • V: formda havaya sıçrayıp bakılan noktaya dalış ve yıkıcı iniş */
public class EjderGucu extends Guc {

    /**
     * Tag keys on the form stack: FORM holds whether the form is on, and DEGISIM holds the level
     * game time of the last switch, which ilerleme uses to animate.
     */
    private static final String FORM = "EjderFormu", DEGISIM = "EjderDegisim";
    /**
     * Length in ticks of the transform particle loop, of the effect applied on entry, and of the
     * ilerleme ramp.
     */
    public static final int DONUSUM_SURESI = 30;   // 1.5 sn
    /**
     * DALIS_YUKSELIS plus DALIS_ASILI gives the 20 ticks between the launch in v and the dive
     * start; horizontal damping begins at tick DALIS_YUKSELIS.
     */
    public static final int DALIS_YUKSELIS = 12;    // 0.6 sn
    public static final int DALIS_ASILI = 8;
    /**
     * Caps the dive: once dalis reaches step 30 it lands regardless of where the player is.
     */
    public static final int DALIS_MAX = 30;

    EjderGucu() {
        super("ejder", 0xFFE0502A, 70, 160, 800);
    }

    @Override
    protected ItemStack kendiKaynak(Player o) {
        // Unlike formEsyasi, this returns the empty stack rather than falling back to the copy
        // source when the necklace is not a dragon scale.
        ItemStack s = Kolye.kolye(o);
        return s.m_150930_(ModItems.EJDER_KABUGU.get()) ? s : ItemStack.f_41583_;
    }

    public static boolean formda(Player o) {
        ItemStack s = formEsyasi(o);
        // Needs a non-empty stack with a tag, FORM set and the power enabled in Ayarlar, so
        // disabling the power turns the form off without touching the stored flag.
        return !s.m_41619_() && s.m_41782_() && s.m_41783_().m_128471_(FORM) && Ayarlar.kahramanAcik("ejder");
    }

    public static float ilerleme(Player o, float pt) {
        ItemStack s = formEsyasi(o);
        if (s.m_41619_() || !s.m_41782_()) return 0F;
        boolean form = s.m_41783_().m_128471_(FORM);
        long d = s.m_41783_().m_128454_(DEGISIM);
        // t is the elapsed ticks since DEGISIM plus the partial tick, divided by 30 and clamped to
        // 0..1; a DEGISIM of 0 counts as finished. Example: switched at 1000, now 1015, pt 0.5
        // gives 15.5/30 ≈ 0.52, so 0.52 while entering and 0.48 while leaving.
        float t = d == 0L ? 1F : Mth.m_14036_((o.m_9236_().m_46467_() - d + pt) / (float) DONUSUM_SURESI, 0F, 1F);
        return form ? t : 1F - t;
    }

    private static ItemStack formEsyasi(Player o) {
        ItemStack bastan = Kolye.kolye(o);
        // For a player without a dragon scale, form state is read from and written to the stack
        // that TaklitciGucu gives for "ejder".
        return bastan.m_150930_(ModItems.EJDER_KABUGU.get()) ? bastan
                : TaklitciGucu.kopyaKaynagi(o, "ejder");
    }
    @Override public void taklitHazirla(ServerPlayer o) {
        if (formda(o)) return;
        formAyarla(o, true);
        // Backdates DEGISIM by DONUSUM_SURESI so ilerleme is already 1 and no transform animation
        // plays; the early return keeps an existing form's timestamp untouched.
        formEsyasi(o).m_41784_().m_128356_(DEGISIM, o.m_9236_().m_46467_() - DONUSUM_SURESI);
    }

    /**
     * Writes both keys together, so every switch restarts the ilerleme ramp from the current game
     * time.
     */
    private static void formAyarla(ServerPlayer o, boolean k) {
        ItemStack s = formEsyasi(o);
        s.m_41784_().m_128379_(FORM, k);
        s.m_41784_().m_128356_(DEGISIM, o.m_9236_().m_46467_());
    }

    @Override
    public boolean dusmeKorumasi(Player o) { return formda(o); }

    @Override
    public void pasif(ServerPlayer o, ItemStack kaynak) {
        // Formdayken sürekli etki; yanarken yavaş iyileşme
        if (formda(o) && o.f_19797_ % 20 == 0)
            o.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 60, 0, false, false, true));
        // Only while in form and burning: one heal of 1.0 every 10 ticks, i.e. 2.0 per second.
        if (formda(o) && o.m_6060_() && o.f_19797_ % 10 == 0) {
            o.m_5634_(1.0F);
        }
    }

    @Override
    protected boolean r(ServerPlayer o, ItemStack kaynak) {
        ServerLevel sl = o.m_284548_();
        if (alt(o) && !formda(o)) return false; // formsuzken eğilmek bir şey yapmaz

        if (!formda(o)) {
            // --- DÖNÜŞÜM ---
            formAyarla(o, true);
            sl.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), ModSounds.EJDER_DONUS.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
            o.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DONUSUM_SURESI, 3, false, false));
            // Particle bursts at t = 0, 2, ..., 28, which is 15 bursts over the transform.
            for (int t = 0; t < DONUSUM_SURESI; t += 2) {
                Zamanlayici.sonra(t, () -> {
                    sl.m_8767_(ParticleTypes.f_123744_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 6, 0.4, 0.7, 0.4, 0.03);
                    sl.m_8767_(ParticleTypes.f_123755_, o.m_20185_(), o.m_20186_() + 0.4, o.m_20189_(), 2, 0.4, 0.2, 0.4, 0.01);
                });
            }
            // At tick 30, the end of the transform, a ring, a burst, ignition within 3.5 blocks
            // and a roar mark its completion.
            Zamanlayici.sonra(DONUSUM_SURESI, () -> {
                Gorsel.halka(sl, o.m_20182_(), 5f, 14, 0xFF7A30);
                sl.m_8767_(ParticleTypes.f_123744_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 60, 1.2, 0.6, 1.2, 0.10);
                Yikim.tutustur(sl, o.m_20182_(), 3.5, 0.25f);
                sl.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), ModSounds.EJDER_KUKREME.get(), SoundSource.PLAYERS, 1.2F, 1.3F);
            });
            return true;
        }

        if (alt(o)) { // formdaysa, eğilerek = formdan ayrıl
            formAyarla(o, false);
            // When flying outside creative mode, flight is switched off and the abilities are
            // re-sent so the player drops out of the air with the form.
            if (o.m_150110_().f_35935_ && !o.m_7500_()) { o.m_150110_().f_35935_ = false; o.m_6885_(); }
            sl.m_8767_(ParticleTypes.f_123755_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(), 25, 0.4, 0.7, 0.4, 0.03);
            return true;
        }

        // --- EJDER NEFESİ (SÜREKLİ ALEV) ---
        sl.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), ModSounds.EJDER_NEFES.get(), SoundSource.PLAYERS, 1.8F, 1.0F);
        // The pose lasts 46 ticks, covering the 6 charge ticks and the 40 breath ticks scheduled
        // below.
        Gorsel.poz(o, 46, Gorsel.POZ_NEFES);
        // Nefes öncesi ağızda alev toplanır
        for (int t = 0; t < 6; t++) { Zamanlayici.sonra(t, () -> {
            Vec3 a = agiz(o);
            sl.m_8767_(ParticleTypes.f_123762_, a.f_82479_, a.f_82480_, a.f_82481_, 3, 0.05, 0.05, 0.05, 0.01);
            sl.m_8767_(ParticleTypes.f_175834_, a.f_82479_, a.f_82480_, a.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
        });
        }
        // Ticks 6..45 call nefes with tt = 0..39, so the pulse schedule in nefes counts from 0 and
        // runs 40 pulses.
        for (int t = 6; t < 46; t++) { final int tt = t - 6; Zamanlayici.sonra(t, () -> nefes(o, sl, tt)); }
        return true;
    }

    /** Ejderin ağız noktası: göz hizasından biraz ileri ve aşağı. */
    private static Vec3 agiz(ServerPlayer o) {
        // The mouth point is the eye position moved 0.55 along the look vector and lowered by 0.2.
        return o.m_146892_().m_82549_(o.m_20154_().m_82490_(0.55)).m_82492_(0, 0.2, 0);
    }

    /** Bir nefes atımı (her tick): alev jeti + alev ve kıvılcım + hasar + yıkım. */
    private static void nefes(ServerPlayer o, ServerLevel sl, int t) {
        // Dying, changing level or leaving form cancels each remaining pulse, so sneaking out of
        // form stops the breath mid-stream.
        if (!o.m_6084_() || o.m_9236_() != sl || !formda(o)) return;
        Vec3 bak = o.m_20154_();
        Vec3 agiz = agiz(o);
        double menzil = 10;
        for (int n = 0; n < 12; n++) { // alev jeti
            // Each direction is jittered by a gaussian times 0.09 per axis and renormalised; with
            // a count of 0 the offsets act as the direction and the last argument as the speed,
            // here 0.55 to 1.0.
            Vec3 yon = bak.m_82520_(sl.f_46441_.m_188583_() * 0.09, sl.f_46441_.m_188583_() * 0.09, sl.f_46441_.m_188583_() * 0.09).m_82541_();
            double hiz = 0.55 + sl.f_46441_.m_188500_() * 0.45;
            // n = 0, 4 and 8 use the other particle type, so 3 of the 12 jet particles differ.
            sl.m_8767_(n % 4 == 0 ? ParticleTypes.f_175834_ : ParticleTypes.f_123744_,
                    agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, 0, yon.f_82479_, yon.f_82480_, yon.f_82481_, hiz);
        }
        if (t % 2 == 0) {
            Vec3 yon = bak.m_82520_(sl.f_46441_.m_188583_() * 0.12, 0.05, sl.f_46441_.m_188583_() * 0.12).m_82541_();
            sl.m_8767_(ParticleTypes.f_123755_, agiz.f_82479_ + bak.f_82479_ * 4, agiz.f_82480_ + bak.f_82480_ * 4 + 0.3, agiz.f_82481_ + bak.f_82481_ * 4,
                    0, yon.f_82479_, yon.f_82480_ + 0.2, yon.f_82481_, 0.15);
            sl.m_8767_(ParticleTypes.f_123756_, agiz.f_82479_ + bak.f_82479_ * 2, agiz.f_82480_ + bak.f_82480_ * 2, agiz.f_82481_ + bak.f_82481_ * 2,
                    1, 0.3, 0.2, 0.3, 0);
        }
        // Cone outline on pulses 0, 6, ..., 36, which is 7 times per breath.
        if (t % 6 == 0) Gorsel.koni(sl, agiz, bak, (float) menzil, 8, 0xFF7A20);
        // ALEV HASARI — çarpışma kutusu yerine asıl koniyle
        if (t % 4 == 0) {
            // Damage runs on pulses 0, 4, ..., 36 (10 hits). The box is only a coarse filter
            // around the player; the real test measures from the mouth.
            for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                    o.m_20191_().m_82400_(menzil), e2 -> Gucler.etkilenir(e2, o))) {
                // Vector from the mouth to the target's mid-height.
                Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(agiz);
                if (f.m_82553_() > menzil) continue;
                // Keeps targets within about 35° of the look direction. Example: 6 ahead and 3
                // sideways gives 6/√45 ≈ 0.89 and is hit; 6 ahead and 5 sideways gives 6/√61 ≈
                // 0.77 and is skipped.
                if (f.m_82541_().m_82526_(bak) < 0.82) continue;
                Zamanlayici.vur(e, o, 3F);
                e.m_20254_(6);
            }
        }
        // Runs on pulses 2, 6, ..., 38, so it interleaves with the damage pulses. It casts a
        // 10-block ray from the mouth against block colliders, ignoring fluids.
        if (t % 4 == 2) { // YIKIM — nefesin çarptığı blok tutuşur ve erir
            BlockHitResult h = sl.m_45547_(new ClipContext(agiz, agiz.m_82549_(bak.m_82490_(menzil)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, o));
            if (h.m_6662_() == HitResult.Type.BLOCK) {
                Vec3 v = h.m_82450_();
                Yikim.tutustur(sl, v, 1.8, 0.45F);
                erit(sl, h.m_82425_(), o);
                // The three extra positions are random offsets of -1..1 per axis, so they can
                // repeat or land on the hit block itself.
                if (Yikim.acik()) for (int i = 0; i < 3; i++)
                    erit(sl, h.m_82425_().m_7918_(sl.f_46441_.m_188503_(3) - 1, sl.f_46441_.m_188503_(3) - 1, sl.f_46441_.m_188503_(3) - 1), o);
            }
        }
        if (t % 8 == 0) sl.m_6263_(null, agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, SoundEvents.f_11874_,
                SoundSource.PLAYERS, 0.6F, 0.6F + sl.f_46441_.m_188501_() * 0.3F);
    }

    /** Nefesin değdiği bloğu ısıyla dönüştürür ya da kırar. */
    private static void erit(ServerLevel sl, BlockPos bp, ServerPlayer o) {
        // Does nothing unless destruction is enabled and the player may interact at bp; the checks
        // below run in order and the first match wins.
        if (!Yikim.acik() || !sl.m_7966_(o, bp)) return;
        BlockState s = sl.m_8055_(bp);
        if (s.m_204336_(BlockTags.f_13047_) || s.m_60713_(Blocks.f_50127_) || s.m_60713_(Blocks.f_152499_)) {
            sl.m_46597_(bp, Blocks.f_49990_.m_49966_());
            return;
        }
        if (s.m_60713_(Blocks.f_50125_)) { sl.m_7471_(bp, false); return; }
        // Only a 35% chance for this tag on each call, so repeated pulses convert it gradually.
        if (s.m_204336_(BlockTags.f_13029_) && sl.f_46441_.m_188501_() < 0.35F) { sl.m_46597_(bp, Blocks.f_50058_.m_49966_()); return; }
        if (s.m_204336_(BlockTags.f_13035_) || s.m_204336_(BlockTags.f_13041_) || s.m_204336_(BlockTags.f_278411_)) { sl.m_7471_(bp, false); return; }
        // A 6% chance per call for these two blocks; any other block is left unchanged.
        if ((s.m_60713_(Blocks.f_50069_) || s.m_60713_(Blocks.f_50652_)) && sl.f_46441_.m_188501_() < 0.06F)
            sl.m_46597_(bp, Blocks.f_50450_.m_49966_());
    }

    @Override
    protected boolean g(ServerPlayer o, ItemStack kaynak) {
        if (!formda(o)) { mesaj(o, "ejder_form_gerek"); return false; }
        ServerLevel sl = o.m_284548_();
        // KUYRUK SAVURMA — 360° dönen kuyruk: hasar + fırlatma
        final double r = 4.5;
        final int sure = 14;
        Gorsel.poz(o, sure, Gorsel.POZ_KUYRUK);
        sl.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), ModSounds.EJDER_KUYRUK.get(), SoundSource.PLAYERS, 1.6F, 1.0F);
        // Holds the ids of entities already struck, so each target takes at most one hit across
        // all 14 ticks even though it is queried every tick.
        final Set<Integer> vurulan = new HashSet<>();
        // The body yaw is captured once, so the sweep keeps its start angle even if the player
        // turns during it.
        final float bas = o.f_20883_;
        for (int t = 1; t <= sure; t++) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                if (!o.m_6084_()) return;
                float u = (float) tt / sure;
                // Cubic ease-in-out: u 0.25 gives 0.0625, 0.5 gives 0.5 and 1 gives 1, so the tail
                // starts slowly, whips through the middle and finishes exactly one turn at tick
                // 14.
                float e = u < 0.5f ? 4 * u * u * u : 1 - (float) Math.pow(-2 * u + 2, 3) / 2f; // easeInOut
                // Adding 180 starts the tail behind the body.
                double aci = Math.toRadians(bas + 180 + 360 * e); // bir tam tur
                // Kuyruk ucu 3.2 blok öteden döner
                Vec3 yon = new Vec3(-Math.sin(aci), 0, Math.cos(aci));
                Vec3 uc = o.m_20182_().m_82549_(yon.m_82490_(3.2)).m_82520_(0, 0.5, 0);
                sl.m_8767_(ParticleTypes.f_123766_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 1, 0, 0, 0, 0);
                sl.m_8767_(ParticleTypes.f_123744_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 3, 0.3, 0.2, 0.3, 0.02);
                for (LivingEntity en : sl.m_6443_(LivingEntity.class,
                        o.m_20191_().m_82377_(r, 1.5, r), x -> Gucler.etkilenir(x, o))) {
                    // The box is 4.5 wide and 1.5 tall; the squared-distance check (≤ 20.25) makes
                    // the reach circular.
                    if (!vurulan.contains(en.m_19879_()) && en.m_20280_(o) <= r * r) {
                        // Yalnız kuyruğun o anki yönündekiler vurulur
                        Vec3 f = en.m_20182_().m_82546_(o.m_20182_()).m_82542_(1, 0, 1);
                        // Only targets within about 56° of the current tail direction are struck;
                        // one standing almost exactly on the player skips the angle test.
                        if (f.m_82556_() > 1.0e-4 && f.m_82541_().m_82526_(yon) < 0.55) continue;
                        vurulan.add(en.m_19879_());
                        Zamanlayici.vur(en, o, 9F);
                        // A target with no horizontal offset is thrown along the tail direction
                        // instead.
                        Vec3 it = f.m_82556_() < 1.0e-4 ? yon : f.m_82541_();
                        Vec3 teg = new Vec3(-it.f_82481_, 0, it.f_82479_);
                        // Throw: 1.3 outward, 0.7 against the perpendicular (-z, 0, x), and 0.55
                        // upward.
                        en.m_20256_(it.m_82490_(1.3).m_82549_(teg.m_82490_(-0.7)).m_82520_(0, 0.55, 0));
                        // Set after each velocity change in this file so the new motion is sent to
                        // clients.
                        en.f_19864_ = true;
                        sl.m_6263_(null, en.m_20185_(), en.m_20186_(), en.m_20189_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.7F);
                    }
                }
                // SÜPÜRME: kuyruk ucunun altını ara ara süpürür
                if (tt % 2 == 0) {
                    // On even ticks, 7 times per sweep, the ground half a block below the tail tip
                    // is swept and debris is thrown sideways.
                    Yikim.supur(sl, uc.m_82520_(0, -0.5, 0), 1.2, o, 0.8F);
                    Yikim.savur(sl, uc.m_82520_(0, -0.5, 0), 0.8, o, 1, new Vec3(-yon.f_82481_ * 0.6, 0.5, yon.f_82479_ * 0.6), 0.10, 1.6F);
                }
            });
        }
        Zamanlayici.sonra(sure, () -> {
            Gorsel.halka(sl, o.m_20182_().m_82520_(0, 0.4, 0), (float) r, 10, 0xC04020);
            Yikim.sars(sl, o.m_20182_(), 12, 0.3F);
        });
        return true;
    }

    @Override
    protected boolean v(ServerPlayer o, ItemStack kaynak) {
        // As with g, out of form only a message is shown and false is returned.
        if (!formda(o)) { mesaj(o, "ejder_form_gerek"); return false; }
        ServerLevel sl = o.m_284548_();
        sl.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), ModSounds.EJDER_KUKREME.get(), SoundSource.PLAYERS, 3.0F, 0.9F);
        // Ekranı sars
        Yikim.sars(sl, o.m_20182_(), 30, 0.5F);
        Gorsel.halka(sl, o.m_20182_().m_82520_(0, 0.1, 0), 4f, 12, 0xFF6A20);
        sl.m_8767_(ParticleTypes.f_123744_, o.m_20185_(), o.m_20186_() + 0.2, o.m_20189_(), 50, 1.5, 0.2, 1.5, 0.12);
        // Uçuşu kapat ve havaya sıçra
        if (o.m_150110_().f_35935_ && !o.m_7500_()) { o.m_150110_().f_35935_ = false; o.m_6885_(); }
        o.m_20334_(0, 1.9, 0);
        o.f_19864_ = true;
        Gorsel.poz(o, 20, Gorsel.POZ_YUKARI);
        // Ticks 1..19 reset fall distance every tick, so the launch and hang never build up fall
        // damage.
        for (int t = 1; t < DALIS_YUKSELIS + DALIS_ASILI; t++) {
            final int tt = t;
            Zamanlayici.sonra(t, () -> {
                if (!o.m_6084_()) return;
                o.m_183634_();
                // From tick DALIS_YUKSELIS (12) on, horizontal speed is multiplied by 0.3 every
                // tick.
                if (tt >= DALIS_YUKSELIS) { o.m_20256_(o.m_20184_().m_82542_(0.3, 0, 0.3)); o.f_19864_ = true; } // yatay hızı azalt
                sl.m_8767_(ParticleTypes.f_123744_, o.m_20185_(), o.m_20186_() + 0.5, o.m_20189_(), 6, 0.3, 0.3, 0.3, 0.02);
                sl.m_8767_(ParticleTypes.f_123755_, o.m_20185_(), o.m_20186_(), o.m_20189_(), 2, 0.2, 0.1, 0.2, 0.01);
            });
        }
        // DALIŞ — 1 sn sonra bakılan noktaya dalar
        Zamanlayici.sonra(DALIS_YUKSELIS + DALIS_ASILI, () -> {
            if (!o.m_6084_() || !formda(o)) return;
            Vec3 hedef = Zamanlayici.hedefNokta(o, 40);
            sl.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), ModSounds.EJDER_NEFES.get(), SoundSource.PLAYERS, 2.0F, 0.6F);
            Gorsel.poz(o, 30, Gorsel.POZ_ATILIM);
            dalis(o, sl, hedef, 0);
        });
        return true;
    }

    /** Her tick hedefe doğru hızla dalar; yere, suya ya da hedefe varınca,
     *  bir engele çarpınca veya DALIS_MAX tick sonunda iner. */
    private static void dalis(ServerPlayer o, ServerLevel sl, Vec3 hedef, int t) {
        if (!o.m_6084_()) return;
        o.m_183634_();
        Vec3 fark = hedef.m_82546_(o.m_20182_());
        // Landing triggers on ground, in water, within 1.5 of the target, at step 30, or on a
        // horizontal collision.
        boolean vardi = o.m_20096_() || o.m_20069_() || fark.m_82553_() < 1.5 || t >= DALIS_MAX || o.f_19862_;
        if (vardi) {
            inis(o, sl);
            return;
        }
        // Velocity is re-aimed each tick toward the fixed target at a speed of 2.1.
        o.m_20256_(fark.m_82541_().m_82490_(2.1));
        o.f_19864_ = true;
        sl.m_8767_(ParticleTypes.f_123744_, o.m_20185_(), o.m_20186_() + 0.8, o.m_20189_(), 10, 0.35, 0.35, 0.35, 0.05);
        sl.m_8767_(ParticleTypes.f_123756_, o.m_20185_(), o.m_20186_() + 0.8, o.m_20189_(), 2, 0.2, 0.2, 0.2, 0);
        sl.m_8767_(ParticleTypes.f_123755_, o.m_20185_(), o.m_20186_() + 1.0, o.m_20189_(), 3, 0.3, 0.3, 0.3, 0.01);
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                o.m_20191_().m_82400_(1.2), x -> Gucler.etkilenir(x, o))) {
            // Per-entity cooldown in persistent data: the next allowed time is now + 40, and a
            // missing key reads as 0, so first contact always hits. A hit at 500 blocks further
            // hits until 540, which spans a whole dive.
            if (e.getPersistentData().m_128454_("evsaria_dalis") > sl.m_46467_()) continue;
            e.getPersistentData().m_128356_("evsaria_dalis", sl.m_46467_() + 40);
            Zamanlayici.vur(e, o, 4F);
            e.m_20254_(4);
        }
        // Recursion goes through the scheduler one tick later, with t counting the steps toward
        // DALIS_MAX.
        Zamanlayici.sonra(1, () -> dalis(o, sl, hedef, t + 1));
    }

    private static void inis(ServerPlayer o, ServerLevel sl) {
        // The position is captured before the motion is cleared, and every landing effect is
        // centred there.
        Vec3 m = o.m_20182_();
        o.m_20334_(0, 0, 0);
        o.f_19864_ = true;
        o.m_183634_();
        // Applied only when landing did not happen on the ground, e.g. after a wall hit, water or
        // a timeout.
        if (!o.m_20096_()) o.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false));
        Yikim.patlama(sl, m, 4.5f, 12f, o, true, 6f);
        Yikim.krater(sl, m, 3.2, o, 14, 0.35F, 6.0F);
        Yikim.tutustur(sl, m, 6, 0.4F);
        Yikim.sars(sl, m, 40, 0.9F);
        Gorsel.kubbe(sl, m, 6f, 14, 0xFF6A20, 1);
        Gorsel.halka(sl, m.m_82520_(0, 0.1, 0), 7f, 16, 0xFF3A10);
        sl.m_8767_(ParticleTypes.f_123812_, m.f_82479_, m.f_82480_ + 0.5, m.f_82481_, 1, 0, 0, 0, 0);
        for (int i = 0; i < 24; i++) {
            // 24 rays spaced 15° apart; count 0 makes cos/sin the direction and 0.6 the speed.
            double a = i * Math.PI * 2 / 24;
            sl.m_8767_(ParticleTypes.f_123744_, m.f_82479_, m.f_82480_ + 0.3, m.f_82481_, 0, Math.cos(a), 0.1, Math.sin(a), 0.6);
        }
        sl.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.BUYUK_PATLAMA.get(), SoundSource.PLAYERS, 2.5F, 0.9F);
        sl.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.EJDER_KUKREME.get(), SoundSource.PLAYERS, 2.0F, 1.2F);
        // İniş şoku: çevredekilere etki + tutuşma
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                o.m_20191_().m_82400_(7), e2 -> Gucler.etkilenir(e2, o))) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            e.m_20254_(5);
        }
    }
}

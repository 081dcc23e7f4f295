/*
 * Implements a marksman power built on a rifle item, with a per-tick passive and three actions.
 * The passive keeps a scope flag and start tick in the rifle stack's tag and drops the scope after
 * DURBUN_MAX ticks. It also counts how long the player stays still, in persistent data, and grants
 * a short effect. One action opens the scope or fires through tufekAtes, whose damage and spread
 * depend on the aim fraction from nisan; firing restarts aim and the stillness count. The others
 * place up to TUZAK_SINIRI mines per player, tracked by entity id in tuzaklar, and launch a flare;
 * tuzakTetik and bombardiman are static entry points for a tripped mine and a timed strike.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.item.ElYardimci;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Power whose source stack comes from ElYardimci.eldeki for the KESKIN_TUFEGI item; the static
 * helpers reach that stack through Gucler.KESKIN.
 */
public class KeskinGucu extends Guc {

    /**
     * Keys in the rifle stack's tag: DURBUN marks the scope as open, and DURBUN_BAS holds the game
     * tick from which nisan measures aim.
     */
    public static final String DURBUN = "Durbun";
    public static final String DURBUN_BAS = "DurbunBas";

    /**
     * Tick counts: 40 ticks of scoping gives full aim, and pasif drops the scope after 240 ticks;
     * each player keeps at most 3 mines.
     */
    public static final int TAM_NISAN = 40;
    public static final int DURBUN_MAX = 240;
    public static final int TUZAK_SINIRI = 3;

    /**
     * Player persistent-data keys; the position key gets X, Y and Z appended to store the last
     * seen position.
     */
    private static final String KAMUFLAJ_POS = "evsaria_keskin_pos";
    private static final String KAMUFLAJ_SAYAC = "evsaria_keskin_sayac";

    /**
     * Red dust options (RGB colour, then size); the coarse one marks mine and strike sites.
     */
    public static final DustParticleOptions KIRMIZI = new DustParticleOptions(new Vector3f(1.0f, 0.15f, 0.10f), 1.6f);
    public static final DustParticleOptions KIRMIZI_INCE = new DustParticleOptions(new Vector3f(1.0f, 0.10f, 0.10f), 0.5f);

    KeskinGucu() {
        super("keskin", 0xFF8FB46A, 10, 160, 800);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        return ElYardimci.eldeki(oyuncu, ModItems.KESKIN_TUFEGI.get());
    }

    /**
     * Clears every player's mine list but leaves the mine entities themselves in the world.
     */
    @Override
    public void sifirla() {
        tuzaklar.clear();
    }

    /**
     * Counts calls, not ticks, so the stillness thresholds below mean calls made without moving.
     */
    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel dunya = oyuncu.m_284548_();
        CompoundTag dt = oyuncu.getPersistentData();
        if (kaynak.m_41782_() && kaynak.m_41783_().m_128471_(DURBUN)) {
            // Expiry compares world time against DURBUN_BAS strictly: scoped at tick 1000, the
            // flag is removed from tick 1241 on.
            if (oyuncu.m_9236_().m_46467_() - kaynak.m_41783_().m_128454_(DURBUN_BAS) > DURBUN_MAX) {
                kaynak.m_41783_().m_128473_(DURBUN);
            } else if (oyuncu.f_19797_ % 10 == 0) {
                oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 2, false, false));
                // Only at full aim does the entity looked at within 160 blocks, filtered by
                // Gucler.etkilenir, get a 30-tick effect.
                if (nisan(oyuncu, 0.0f) >= 1.0f) {
                    LivingEntity hedef = Zamanlayici.bakilan(oyuncu, 160.0,
                            e -> Gucler.etkilenir(e, oyuncu));
                    if (hedef != null) hedef.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, false, false));
                }
            }
        }
        // Kıpırdamadan beklendikçe sayaç artar ve görünmezlik verilir
        Vec3 son = new Vec3(dt.m_128459_(KAMUFLAJ_POS + "X"), dt.m_128459_(KAMUFLAJ_POS + "Y"), dt.m_128459_(KAMUFLAJ_POS + "Z"));
        // Any shift past the 0.0025 threshold counts as movement; before the first save the stored
        // position reads as 0,0,0, so the first call usually lands here.
        if (son.m_82557_(oyuncu.m_20182_()) > 0.0025) {
            dt.m_128405_(KAMUFLAJ_SAYAC, 0);
            dt.m_128347_(KAMUFLAJ_POS + "X", oyuncu.m_20185_());
            dt.m_128347_(KAMUFLAJ_POS + "Y", oyuncu.m_20186_());
            dt.m_128347_(KAMUFLAJ_POS + "Z", oyuncu.m_20189_());
            // Removes the effect only when 30 ticks or fewer remain, which covers the 25-tick
            // grant below but leaves a longer one from elsewhere.
            if (oyuncu.m_21023_(MobEffects.f_19609_) && oyuncu.m_21124_(MobEffects.f_19609_).m_19557_() <= 30)
                oyuncu.m_21195_(MobEffects.f_19609_);
        } else {
            int sayac = dt.m_128451_(KAMUFLAJ_SAYAC) + 1;
            dt.m_128405_(KAMUFLAJ_SAYAC, sayac);
            // From 40 still calls the effect is reapplied every 10 calls for 25 ticks, so it holds
            // while the player stays put; the particles mark only the first grant, at exactly 40.
            if (sayac >= 40 && sayac % 10 == 0) {
                oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 25, 0, false, false, true));
                if (sayac == 40)
                    dunya.m_8767_(ParticleTypes.f_123749_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.0, oyuncu.m_20189_(), 10, 0.3, 0.6, 0.3, 0.0);
            }
        }
    }


    /**
     * A first use opens the scope and returns false; a second use fires if kopyaMi allows it, or
     * else closes the scope; only firing returns true.
     */
    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel dunya = oyuncu.m_284548_();
        if (!durbunde(oyuncu)) {
            kaynak.m_41784_().m_128379_(DURBUN, true);
            // Storing the current tick restarts aim progress at 0 every time the scope opens.
            kaynak.m_41783_().m_128356_(DURBUN_BAS, dunya.m_46467_());
            dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.DURBUN.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
            return false;
        }
        if (kopyaMi(oyuncu)) {
            tufekAtes(oyuncu, kaynak);
            return true;
        } else {
            kaynak.m_41783_().m_128473_(DURBUN);
            dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.DURBUN.get(), SoundSource.PLAYERS, 0.6f, 0.7f);
            return false;
        }
    }

    /**
     * True only when the KESKIN source stack passes both checks and has DURBUN set in its tag.
     */
    public static boolean durbunde(Player oyuncu) {
        ItemStack kaynak = Gucler.KESKIN.kaynak(oyuncu);
        return !kaynak.m_41619_() && kaynak.m_41782_() && kaynak.m_41783_().m_128471_(DURBUN);
    }

    /**
     * Elapsed ticks since DURBUN_BAS plus the partial tick, over TAM_NISAN: 20 ticks in gives 0.5,
     * and 40 or more is capped at 1. Returns 0 when not scoped.
     */
    public static float nisan(Player oyuncu, float kismiTik) {
        ItemStack kaynak = Gucler.KESKIN.kaynak(oyuncu);
        if (kaynak.m_41619_() || !kaynak.m_41782_() || !kaynak.m_41783_().m_128471_(DURBUN)) return 0.0f;
        float t = (oyuncu.m_9236_().m_46467_() - kaynak.m_41783_().m_128454_(DURBUN_BAS) + kismiTik) / (float) TAM_NISAN;
        return Math.min(1.0f, t);
    }

    public static void tufekAtes(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel dunya = oyuncu.m_284548_();
        // Unscoped shots use a flat 6 damage and 2.6 spread. Scoped ones range from 8 damage and
        // 1.2 spread at zero aim to 20 damage and no spread at full aim.
        boolean durbun = durbunde(oyuncu);
        float nisan = durbun ? nisan(oyuncu, 0.0f) : 0.0f;
        float hasar = durbun ? 8.0f + 12.0f * nisan : 6.0f;
        double sapma = durbun ? (1.0f - nisan) * 1.2 : 2.6;

        Vec3 baslangic = oyuncu.m_146892_().m_82549_(oyuncu.m_20154_().m_82490_(0.6));
        // Passes 2 instead of 1 to Atis.ates only at full aim.
        Atis.Sonuc s = Atis.ates(oyuncu, baslangic, Atis.sapma(dunya, oyuncu.m_20154_(), sapma), 160.0, 0.0f, nisan >= 1.0f ? 2 : 1, 1.0f, 0xFFFFFF);
        if (s.hedef() != null) {
            LivingEntity hedef = s.hedef();
            // Multipliers stack before the cap. At full aim, 20 times 1.5 for a head hit times 1.3
            // beyond 30 blocks is 39, cut to 19; a half-aim body shot up close stays 14.
            hasar = Math.min(19.0f, hasar * (s.kafa() ? 1.5f : 1.0f) * (hedef.m_20270_(oyuncu) > 30f ? 1.3f : 1.0f));
            hedef.f_19802_ = 0;
            hedef.m_6469_(oyuncu.m_269291_().m_269390_(oyuncu, oyuncu), Ayarlar.hasar(hasar));
            Vec3 yon = oyuncu.m_20154_();
            // Pushes the target along the shooter's horizontal look direction, harder with more
            // aim: 0.2 times it at zero aim, 0.7 at full, plus 0.1 upward.
            hedef.m_20256_(hedef.m_20184_().m_82520_(yon.f_82479_ * 0.5 * (0.4 + nisan), 0.1, yon.f_82481_ * 0.5 * (0.4 + nisan)));
            hedef.f_19864_ = true;
            // A head hit adds two effects, a message, particles and a sound; every hit also gets
            // the 60-tick effect after this block.
            if (s.kafa()) {
                hedef.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 2));
                hedef.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0));
                oyuncu.m_5661_(Component.m_237115_("message.evsaria.kafadan").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
                dunya.m_8767_(ParticleTypes.f_123797_, s.nokta().f_82479_, s.nokta().f_82480_, s.nokta().f_82481_, 20, 0.2, 0.2, 0.2, 0.3);
                dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_11686_, SoundSource.PLAYERS, 0.8f, 0.6f);
            }
            hedef.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0));
        }
        // Muzzle point 1.4 blocks along the look direction and 0.15 lower, used for the flash and
        // smoke particles.
        Vec3 namlu = oyuncu.m_146892_().m_82549_(oyuncu.m_20154_().m_82490_(1.4)).m_82520_(0, -0.15, 0);
        dunya.m_8767_(ParticleTypes.f_123747_, namlu.f_82479_, namlu.f_82480_, namlu.f_82481_, 1, 0, 0, 0, 0);
        dunya.m_8767_(ParticleTypes.f_123755_, namlu.f_82479_, namlu.f_82480_, namlu.f_82481_, 5, 0.08, 0.08, 0.08, 0.02);
        dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.TUFEK_ATES.get(), SoundSource.PLAYERS, 3.0f, durbun ? 0.95f : 1.05f);
        // Firing removes the stillness effect and zeroes its counter, so pasif must count 40 still
        // calls again.
        oyuncu.m_21195_(MobEffects.f_19609_);
        oyuncu.getPersistentData().m_128405_(KAMUFLAJ_SAYAC, 0);
        // Keeps the scope open but rewinds aim to 13 ticks in, so nisan restarts at 13/40 = 0.325
        // rather than 0.
        if (durbun) kaynak.m_41783_().m_128356_(DURBUN_BAS, dunya.m_46467_() - 13);
        // Geri tepme
        Vec3 yon = oyuncu.m_20154_();
        // Recoil pushes opposite the horizontal look direction, with a small lift.
        oyuncu.m_5997_(-yon.f_82479_ * 0.12, 0.02, -yon.f_82481_ * 0.12);
        oyuncu.f_19864_ = true;
    }

    /**
     * Per-player ids of placed mines, oldest first; held by this instance until sifirla.
     */
    private final Map<UUID, Deque<Integer>> tuzaklar = new HashMap<>();

    /**
     * Fails with the barut_yer_gerek message, returning false, unless the player passes the
     * m_20096_ check.
     */
    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        if (!oyuncu.m_20096_()) {
            mesaj(oyuncu, "barut_yer_gerek");
            return false;
        }
        ServerLevel dunya = oyuncu.m_284548_();
        Deque<Integer> liste = tuzaklar.computeIfAbsent(oyuncu.m_20148_(), u -> new ArrayDeque<>());
        // Drops ids whose entity can't be found or is removed, so the limit counts only live
        // mines.
        liste.removeIf(id -> {
            Entity varlik = varlikBul(dunya, id);

            return varlik == null || varlik.m_213877_();
        });
        // Evicts the oldest mines until fewer than 3 remain, so there are at most 3 after adding:
        // with 3 live mines, the first is discarded before the new one goes in.
        while (liste.size() >= TUZAK_SINIRI) {
            Entity eski = varlikBul(dunya, liste.pollFirst());
            if (eski != null) eski.m_146870_();
        }
        GucMermisiEntity mayin = new GucMermisiEntity(dunya, oyuncu, ModItems.LAZER_MAYIN.get(), 4.0f);
        mayin.mayinKur(oyuncu.m_20182_());
        dunya.m_7967_(mayin);
        // The id is recorded after spawning, and later lookups go through varlikBul in the current
        // level.
        liste.addLast(mayin.m_19879_());
        dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.MAYIN_KUR.get(), SoundSource.PLAYERS, 0.8f, 1.4f);
        return true;
    }

    /**
     * An explosion happens only when the owner is a ServerPlayer. Then each entity within 3.5
     * blocks that passes Gucler.etkilenir, other than the owner, gets three effects and a trail
     * from the mine.
     */
    public static void tuzakTetik(ServerLevel dunya, Vec3 konum, LivingEntity tetikleyen, Entity sahip) {
        ServerPlayer oyuncu = sahip instanceof ServerPlayer sp ? sp : null;
        if (oyuncu != null) Yikim.patlama(dunya, konum.m_82520_(0, 0.3, 0), 3.0f, 8.0f, oyuncu, false, 0);
        for (LivingEntity e : dunya.m_6443_(LivingEntity.class, new AABB(konum, konum).m_82400_(3.5), en -> en != sahip && Gucler.etkilenir(en, sahip))) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 3));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 300, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
            Gorsel.iz(dunya, konum.m_82520_(0, 0.2, 0), e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), 20, 0xFF3020);
            dunya.m_8767_(ParticleTypes.f_175830_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 20, 0.3, 0.5, 0.3, 0.2);
        }
        // The owner hears an alarm at their own position and gets a message naming the entity that
        // tripped the mine; the mine site gets its own alarm and a red ring.
        if (oyuncu != null) {
            dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.TUZAK_ALARM.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            oyuncu.m_5661_(Component.m_237110_("message.evsaria.tuzak_tetik", tetikleyen.m_5446_()).m_130940_(ChatFormatting.RED), true);
        }
        dunya.m_6263_(null, konum.f_82479_, konum.f_82480_, konum.f_82481_, ModSounds.TUZAK_ALARM.get(), SoundSource.PLAYERS, 1.2f, 1.2f);
        dunya.m_8767_(KIRMIZI, konum.f_82479_, konum.f_82480_ + 0.3, konum.f_82481_, 40, 1.0, 0.4, 1.0, 0);
        Gorsel.halka(dunya, konum.m_82520_(0, 0.1, 0), 3.5f, 12, 0xFF3020);
    }

    /**
     * Launches a flare along the player's view, with 0 passed as its damage value, speed 1.5 and
     * no inaccuracy.
     */
    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel dunya = oyuncu.m_284548_();
        GucMermisiEntity mermi = new GucMermisiEntity(dunya, oyuncu, ModItems.ISARET_FISEGI.get(), 0.0f);
        mermi.m_37251_(oyuncu, oyuncu.m_146909_(), oyuncu.m_146908_(), 0.0f, 1.5f, 0.0f);
        dunya.m_7967_(mermi);
        dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.FISEK.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        return true;
    }

    /**
     * Schedules the strike through Zamanlayici.sonra delays in ticks, with positions fixed at call
     * time. Explosions need a ServerPlayer owner, but shaking always runs.
     */
    public static void bombardiman(ServerLevel dunya, Vec3 merkez, Entity sahip) {
        ServerPlayer oyuncu = sahip instanceof ServerPlayer sp ? sp : null;
        Gorsel.halka(dunya, merkez.m_82520_(0, 0.05, 0), 7.0f, 100, 0xFF4030);
        // Marker bursts at ticks 0, 3, ..., 99, 34 in all, inside the 7-block ring.
        for (int i = 0; i < 100; i += 3) Zamanlayici.sonra(i, () -> {
            dunya.m_8767_(ParticleTypes.f_123778_, merkez.f_82479_, merkez.f_82480_ + 0.3, merkez.f_82481_, 1, 0.1, 0.1, 0.1, 0.02);
            dunya.m_8767_(KIRMIZI, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_, 4, 0.2, 0.4, 0.2, 0);
        });
        Zamanlayici.sonra(15, () -> dunya.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, ModSounds.HAVA_DESTEGI.get(), SoundSource.PLAYERS, 3.0f, 1.0f));
        // 16 shells land at ticks 32, 36, ..., 92, each exploding 3 ticks after its trail appears.
        for (int t = 0; t < 16; t++) {
            final int indis = t;
            Zamanlayici.sonra(32 + t * 4, () -> {
                double aci = dunya.f_46441_.m_188500_() * Math.PI * 2;
                // Raising a 0-to-1 roll to the 0.7 power pushes points outward, within 8 blocks: a
                // roll of 0.5 gives about 0.62, so 4.9 blocks.
                double yaricap = Math.pow(dunya.f_46441_.m_188500_(), 0.7) * 8.0;
                Vec3 dusus = new Vec3(merkez.f_82479_ + Math.cos(aci) * yaricap, merkez.f_82480_, merkez.f_82481_ + Math.sin(aci) * yaricap);
                Gorsel.iz(dunya, dusus.m_82520_(4, 30, 2), dusus, 3, 0xFFD080);
                Zamanlayici.sonra(3, () -> {
                    // Shells 0, 3, 6, 9, 12 and 15, six of the sixteen, pass true to
                    // Yikim.patlama.
                    if (oyuncu != null) Yikim.patlama(dunya, dusus, 3.0f, 7.0f, oyuncu, indis % 3 == 0, 6.0f);
                    Yikim.sars(dunya, dusus, 24.0, 0.4f);
                });
            });
        }
        // Finale: a beam at tick 102, then at 108 a larger 4.5 and 12.0 blast with true and the
        // strongest shake.
        Zamanlayici.sonra(102, () -> {
            Gorsel.isin(dunya, merkez.m_82520_(0, 40, 0), merkez, 6, 0xFFE0A0);
            dunya.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_, SoundEvents.f_11931_, SoundSource.PLAYERS, 3.0f, 0.5f);
        });
        Zamanlayici.sonra(108, () -> {
            if (oyuncu != null) Yikim.patlama(dunya, merkez, 4.5f, 12.0f, oyuncu, true, 6.0f);
            Yikim.sars(dunya, merkez, 32.0, 0.8f);
            dunya.m_8767_(ParticleTypes.f_123812_, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_, 1, 0, 0, 0, 0);
        });
    }
}

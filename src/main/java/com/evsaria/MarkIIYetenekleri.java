/*
 * Runs the Mark II armor abilities on the server: a rocket dash, nano blades that toggle on and
 * off, and a two-phase meteor slam, plus a melee combo that boosts each direct punch. Combo count,
 * last-hit time, energy and blade expiry are stored in the chest item's tag, so they travel with
 * the item. Dash and meteor states in flight are kept per player UUID in two static maps. Ability
 * entry points pay through hazir and set a cooldown on an armor piece, then register state that
 * the player tick handler advances once per tick. Ability damage goes through vur, whose flag
 * keeps the hurt-event handler from counting it as a melee hit.
 */
package com.evsaria;

import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;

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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "evsaria")
public final class MarkIIYetenekleri {

    private MarkIIYetenekleri() {}

    /**
     * Upper bound for the combo; komboAyarla clamps every stored value into 0..MAX_KOMBO.
     */
    public static final int MAX_KOMBO = 10;
    public static final int KOMBO_SURE = 80;       // 4 sn
    /**
     * Costs are energy units taken from the chest item; durations and cooldowns are in ticks, so
     * KILIC_SURE 240 is 12 seconds at 20 ticks per second.
     */
    public static final int ROKET_MALIYET = 120;
    public static final int ROKET_BEKLEME = 50;
    public static final int KILIC_MALIYET = 150;
    public static final int KILIC_SURE = 240;
    public static final int KILIC_BEKLEME = 300;  // 15 sn
    public static final int METEOR_MALIYET = 320;
    public static final int METEOR_BEKLEME = 360; // 18 sn
    public static final int RENK = 0xFF5A32;

    /**
     * Reddish dust with RGB 1, 0.35, 0.2 and size 1.2, drawn at the hand while the blades are out
     * and on each boosted hit.
     */
    static final DustParticleOptions KIZIL_TOZ = new DustParticleOptions(new Vector3f(1f, 0.35f, 0.2f), 1.2f);

    // yetenek hasarının vurus olayında tekrar işlenmesini önler
    private static boolean yetenek;

    /**
     * A fixed identifier lets erisim find and remove its own reach modifier without touching other
     * modifiers on the attribute.
     */
    private static final UUID ERISIM_ID =
            UUID.fromString("3e7b9c21-4d5a-4f6e-8a1b-2c3d4e5f6a7b");

    /**
     * Dash state per player UUID; an entry exists only while a dash is in flight.
     */
    private static final Map<UUID, Atilim> atilimlar = new HashMap<>();
    /**
     * Phase 1 is the upward launch and phase 2 the dive; the second slot holds the player's tick
     * count when that phase began.
     */
    private static final Map<UUID, int[]> meteorlar = new HashMap<>(); // {aşama, başlangıç}

    /**
     * Abilities need armor mark 2 and the full set, both checked in MucitZirhi.
     */
    public static boolean aktif(Player p) {
        return MucitZirhi.mark(p) == 2 && MucitZirhi.tamSetMi(p);
    }

    private static ItemStack cekirdek(Player p) {
        return p.m_6844_(EquipmentSlot.CHEST);
    }

    /**
     * Returns 0 when there is no tag or the last hit is more than KOMBO_SURE ticks old, so a stale
     * count decays to zero when read. Example: last hit at 1000, the count still holds at 1080 but
     * reads as 0 at 1081.
     */
    public static int kombo(ItemStack gog, long simdi) {
        if (!gog.m_41782_()) return 0;
        CompoundTag t = gog.m_41783_();
        if (simdi - t.m_128454_("KomboSon") > KOMBO_SURE) return 0;
        return t.m_128451_("Kombo");
    }

    /**
     * Stores the clamped count together with the current time, so every call also restarts the
     * decay window; 9 plus 2 is stored as 10.
     */
    private static void komboAyarla(ItemStack gog, int v, long simdi) {
        gog.m_41784_().m_128405_("Kombo", Mth.m_14045_(v, 0, MAX_KOMBO));
        gog.m_41784_().m_128356_("KomboSon", simdi);
    }

    /**
     * The blades are on only while the stored end tick is strictly after now, so storing the
     * current time turns them off at once.
     */
    public static boolean kilicAcik(ItemStack gog, long simdi) {
        return gog.m_41782_() && gog.m_41783_().m_128454_("Kilic") > simdi;
    }

    public static long kilicBaslangic(ItemStack gog) {
        return gog.m_41782_() ? gog.m_41783_().m_128454_("KilicBas") : 0L;
    }

    /**
     * Checks in order: armor active, the given piece not on cooldown, then creative players skip
     * payment. Otherwise energy must cover the cost and is deducted here, so true means payment is
     * already made; callers set the cooldown afterwards.
     */
    private static boolean hazir(ServerPlayer p, Item parca, int maliyet) {
        if (!aktif(p)) return false;
        if (p.m_36335_().m_41519_(parca)) return false;
        if (p.m_7500_()) return true;
        ItemStack gog = cekirdek(p);
        int e = MucitZirhi.enerji(gog);
        if (e < maliyet) {
            p.m_5661_(Component.m_237115_("message.evsaria.enerji_yok"), true);
            return false;
        }
        MucitZirhi.enerjiAyarla(gog, e - maliyet);
        return true;
    }

    /**
     * Leaves out the owner, armor stands and dead entities before deferring to Gucler.etkilenir.
     */
    private static boolean dusman(LivingEntity e, ServerPlayer sahip) {
        return e != sahip && !(e instanceof ArmorStand) && e.m_6084_()
                && Gucler.etkilenir(e, sahip);
    }

    /** Oyuncu saldırısı olarak hasar verir; dokunulmazlık süresi atlanır. */
    private static void vur(LivingEntity hedef, ServerPlayer sahip, float hasar) {
        // Set before damaging so the LivingHurtEvent raised by this hit is ignored by vurus,
        // giving no combo, energy or extra damage; finally clears it even if the hurt call throws.
        yetenek = true;
        try {
            // Zeroing the invulnerability timer lets hits on consecutive ticks, or several ability
            // hits, land on the same target.
            hedef.f_19802_ = 0;
            hedef.m_6469_(sahip.m_284548_().m_269111_().m_269075_(sahip), Ayarlar.hasar(hasar));
        } finally {
            yetenek = false;
        }
    }

    /**
     * Drops any dash or meteor in flight and removes the blade reach bonus.
     */
    public static void kapandi(ServerPlayer p) {
        atilimlar.remove(p.m_20148_());
        meteorlar.remove(p.m_20148_());
        erisim(p, false);
    }

    /**
     * Adds the +1.5 reach modifier only if it is absent and removes it only if present, so it can
     * be called every tick. Does nothing when the player has no reach attribute.
     */
    private static void erisim(ServerPlayer p, boolean ac) {
        AttributeInstance ozellik = p.m_21051_(ForgeMod.ENTITY_REACH.get());
        if (ozellik == null) return;
        boolean mevcut = ozellik.m_22111_(ERISIM_ID) != null;
        if (ac && !mevcut) {
            ozellik.m_22118_(new AttributeModifier(ERISIM_ID, "Nano kılıç",
                    1.5, AttributeModifier.Operation.ADDITION));
        } else if (!ac && mevcut) {
            ozellik.m_22120_(ERISIM_ID);
        }
    }

    /* ================= ROKET YUMRUK (atılım) ================= */

    private static final class Atilim {
        /**
         * Normalized dash direction, fixed at launch.
         */
        Vec3 yon;
        /**
         * Ticks left; each tick replaces the map entry with a copy one lower.
         */
        int kalan;

        Atilim(Vec3 yon, int kalan) {
            this.yon = yon;
            this.kalan = kalan;
        }
    }

    public static void roketYumruk(ServerPlayer p) {
        if (!hazir(p, ModItems.MUCIT_PANTOLON.get(), ROKET_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_PANTOLON.get(), ROKET_BEKLEME);
        Vec3 bak = p.m_20154_();
        // Vertical look is clamped to ±0.5 before normalizing, which flattens steep aims: (0.6,
        // 0.8, 0) becomes (0.6, 0.5, 0), about (0.77, 0.64, 0).
        Vec3 yon = new Vec3(bak.f_82479_, Mth.m_14008_(bak.f_82480_, -0.5, 0.5), bak.f_82481_).m_82541_();
        atilimlar.put(p.m_20148_(), new Atilim(yon, 9)); // 9 tick
        // Flight is switched off and the abilities are synced, so the player is not flying during
        // the dash.
        if (p.m_150110_().f_35935_) { p.m_150110_().f_35935_ = false; p.m_6885_(); }

        Gorsel.poz(p, 12, Gorsel.POZ_GERI_YUMRUK);
        ServerLevel l = p.m_284548_();
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.DINAMO_UCUS.get(), SoundSource.PLAYERS, 1.2f, 1.3f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0f, 0.7f);
    }

    private static void atilimTick(ServerPlayer p, Atilim a) {
        ServerLevel l = p.m_284548_();
        // Velocity is set again every tick to 1.75 blocks per tick along the direction and marked
        // so the client receives it; fall distance is reset each tick.
        p.m_20256_(a.yon.m_82490_(1.75));
        p.f_19864_ = true;
        p.m_183634_();

        Vec3 arka = p.m_20182_().m_82520_(0, 0.9, 0).m_82546_(a.yon.m_82490_(0.6));
        l.m_8767_(ParticleTypes.f_123744_, arka.f_82479_, arka.f_82480_, arka.f_82481_, 4, 0.15, 0.15, 0.15, 0.02);
        l.m_8767_(ParticleTypes.f_123762_, arka.f_82479_, arka.f_82480_, arka.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);

        // The hit zone is the bounding box stretched 1.9 blocks ahead and grown 0.6 on all sides;
        // only the nearest enemy by squared distance is struck.
        AABB alan = p.m_20191_().m_82369_(a.yon.m_82490_(1.9)).m_82400_(0.6);
        LivingEntity hedef = null;
        double en = Double.MAX_VALUE;
        for (LivingEntity e : l.m_6443_(LivingEntity.class, alan, aday -> dusman(aday, p))) {
            double d = e.m_20280_(p);
            if (d < en) {
                en = d;
                hedef = e;
            }
        }

        ItemStack gog = cekirdek(p);
        long t = l.m_46467_();

        // A hit ends the dash. Damage is 9 plus 0.5 per combo, so combo 4 gives 11, and the combo
        // rises by 2, capped at 10.
        if (hedef != null) {
            int k = kombo(gog, t);
            vur(hedef, p, 9f + k * 0.5f);
            Vec3 it = a.yon.m_82490_(2.2).m_82520_(0, 0.45, 0);
            hedef.m_20256_(hedef.m_20184_().m_82549_(it));
            hedef.f_19864_ = true;
            komboAyarla(gog, k + 2, t);

            Vec3 h = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.6, 0);
            l.m_8767_(ParticleTypes.f_123813_, h.f_82479_, h.f_82480_, h.f_82481_, 1, 0, 0, 0, 0);
            l.m_8767_(ParticleTypes.f_123756_, h.f_82479_, h.f_82480_, h.f_82481_, 6, 0.3, 0.3, 0.3, 0);
            l.m_8767_(ParticleTypes.f_123797_, h.f_82479_, h.f_82480_, h.f_82481_, 20, 0.4, 0.4, 0.4, 0.5);
            l.m_6263_(null, h.f_82479_, h.f_82480_, h.f_82481_, SoundEvents.f_12600_, SoundSource.PLAYERS, 1.2f, 0.8f);
            l.m_6263_(null, h.f_82479_, h.f_82480_, h.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.4f);
            Yikim.sars(l, h, 10.0, 0.3f);

            // darbeden sonra hafif geri sekme
            p.m_20256_(a.yon.m_82490_(-0.25).m_82520_(0, 0.15, 0));
            atilimlar.remove(p.m_20148_());
            return;
        }

        // With no target, a sideways collision ends the dash with a Yikim.kure effect one block
        // ahead of the eyes.
        if (p.f_19862_) {
            Vec3 on = p.m_146892_().m_82549_(a.yon.m_82490_(1.0)).m_82520_(0, -0.4, 0);
            Yikim.kure(l, on, 1.25, p, 6f, 10, 0.45f);
            l.m_8767_(ParticleTypes.f_123813_, on.f_82479_, on.f_82480_, on.f_82481_, 1, 0, 0, 0, 0);
            l.m_6263_(null, on.f_82479_, on.f_82480_, on.f_82481_, SoundEvents.f_12601_, SoundSource.PLAYERS, 1.0f, 0.7f);
            Yikim.sars(l, on, 8.0, 0.25f);
            atilimlar.remove(p.m_20148_());
            return;
        }

        // Starting from 9, entries 9 down to 2 are renewed and the tick at 1 ends the dash, so it
        // lasts nine ticks; the last tick keeps 35% of the current speed.
        if (a.kalan <= 1) {
            p.m_20256_(p.m_20184_().m_82490_(0.35));
            p.f_19864_ = true;
            atilimlar.remove(p.m_20148_());
        } else {
            atilimlar.put(p.m_20148_(), new Atilim(a.yon, a.kalan - 1));
        }
    }

    /* ================= NANO KILIÇLAR (12 sn açık) ================= */

    public static void nanoKiliclar(ServerPlayer p) {
        ItemStack gog = cekirdek(p);
        long t = p.m_9236_().m_46467_();

        // Using it again while the blades are on closes them early, with no energy or cooldown
        // check.
        if (kilicAcik(gog, t)) {
            gog.m_41784_().m_128356_("Kilic", t);
            erisim(p, false);
            p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    ModSounds.NANO_KAPA.get(), SoundSource.PLAYERS, 0.8f, 1.5f);
            return;
        }
        // Opening costs energy and puts the helmet on cooldown; KilicBas records the start tick,
        // which kilicBaslangic returns.
        if (!hazir(p, ModItems.MUCIT_KASK.get(), KILIC_MALIYET)) return;

        p.m_36335_().m_41524_(ModItems.MUCIT_KASK.get(), KILIC_BEKLEME);
        gog.m_41784_().m_128356_("Kilic", t + KILIC_SURE);
        gog.m_41784_().m_128356_("KilicBas", t);
        erisim(p, true);

        ServerLevel l = p.m_284548_();
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.NANO_AC.get(), SoundSource.PLAYERS, 1.0f, 1.4f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0f, 1.2f);
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 20, 0.4, 0.4, 0.4, 0.2);
    }

    /** Kılıç açıkken önündeki yakın düşmanlara süpürme darbesi. */
    private static void bic(ServerPlayer p, LivingEntity asil, int k) {
        // The sweep hits only other enemies; the main target already took the melee hit from the
        // event and is left out.
        ServerLevel l = p.m_284548_();
        Vec3 bak = p.m_20154_();
        Vec3 merkez = p.m_20182_().m_82520_(0, 1, 0);
        for (LivingEntity e : l.m_6443_(LivingEntity.class,
                p.m_20191_().m_82377_(3.4, 1.0, 3.4), ed -> dusman(ed, p) && ed != asil)) {
            Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(merkez);
            // Targets must be within 3.6 blocks of chest height and in front: a dot product of at
            // least 0.25 with the look vector, within about 75 degrees of the aim.
            if (f.m_82553_() > 3.6 || f.m_82541_().m_82526_(bak) < 0.25) continue;
            // Each swept enemy takes 4 plus 0.3 per combo, is set on fire for 2 seconds and is
            // pushed along the look direction.
            vur(e, p, 4f + k * 0.3f);
            e.m_20254_(2);
            e.m_147240_(0.4, -bak.f_82479_, -bak.f_82481_);
        }
        Vec3 s = merkez.m_82549_(bak.m_82490_(1.6));
        l.m_8767_(ParticleTypes.f_123766_, s.f_82479_, s.f_82480_, s.f_82481_, 2, 0.4, 0.1, 0.4, 0);
        l.m_8767_(ParticleTypes.f_123744_, s.f_82479_, s.f_82480_, s.f_82481_, 6, 0.6, 0.2, 0.6, 0.02);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 1.3f);
        asil.m_20254_(2);
    }

    /* ================= METEOR YUMRUĞU ================= */

    public static void meteorYumrugu(ServerPlayer p) {
        // A meteor already in progress blocks a new one before any energy is spent.
        if (meteorlar.containsKey(p.m_20148_())) return;
        if (!hazir(p, ModItems.MUCIT_BOT.get(), METEOR_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_BOT.get(), METEOR_BEKLEME);
        if (p.m_150110_().f_35935_) { p.m_150110_().f_35935_ = false; p.m_6885_(); }
        // Any running dash is cancelled so both motions do not drive the player at once.
        atilimlar.remove(p.m_20148_());

        ServerLevel l = p.m_284548_();
        // On the ground the player is launched upward (phase 1) with horizontal speed cut to 30%;
        // in the air the dive starts at once.
        if (p.m_20096_()) {
            p.m_20334_(p.m_20184_().f_82479_ * 0.3, 1.25, p.m_20184_().f_82481_ * 0.3);
            p.f_19864_ = true;
            meteorlar.put(p.m_20148_(), new int[]{1, p.f_19797_});
            Gorsel.poz(p, 16, Gorsel.POZ_YUKARI);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.DINAMO_UCUS.get(), SoundSource.PLAYERS, 1.2f, 0.8f);
            l.m_8767_(ParticleTypes.f_123796_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 16, 0.6, 0.1, 0.6, 0.05);
        } else {
            cakil(p);
        }
    }

    /**
     * Starts phase 2 with strong downward velocity and slight forward drift; the start tick is
     * reset so the 60-tick limit counts from the dive.
     */
    private static void cakil(ServerPlayer p) {
        Vec3 bak = p.m_20154_();
        p.m_20334_(bak.f_82479_ * 0.35, -2.7, bak.f_82481_ * 0.35);
        p.f_19864_ = true;
        meteorlar.put(p.m_20148_(), new int[]{2, p.f_19797_});
        Gorsel.poz(p, 20, Gorsel.POZ_IKI_ILERI);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11931_, SoundSource.PLAYERS, 1.0f, 0.6f);
    }

    private static void meteorTick(ServerPlayer p, int[] m) {
        ServerLevel l = p.m_284548_();
        int gecen = p.f_19797_ - m[1];
        if (m[0] == 1) {
            // The launch turns into the dive once vertical speed falls to 0.05 or less, or after
            // 14 ticks at most.
            if (p.m_20184_().f_82480_ <= 0.05 || gecen > 14) cakil(p);
            return;
        }

        p.m_183634_();
        // Downward speed is held at 2 blocks per tick or more; a faster fall is kept.
        p.m_20334_(p.m_20184_().f_82479_, Math.min(p.m_20184_().f_82480_, -2.0), p.m_20184_().f_82481_);
        p.f_19864_ = true;
        l.m_8767_(ParticleTypes.f_123744_, p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(), 6, 0.3, 0.6, 0.3, 0.02);
        l.m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(), 2, 0.2, 0.3, 0.2, 0.01);
        // Impact comes on touching ground or water, or after 60 dive ticks.
        if (!p.m_20096_() && !p.m_20069_() && gecen < 60) return;

        meteorlar.remove(p.m_20148_());
        ItemStack gog = cekirdek(p);
        long t = l.m_46467_();
        int k = kombo(gog, t);
        // Radius and damage grow with the combo but are capped: combo 10 gives 3.5+3.0 = 6.5
        // radius and 7+9 = 16 damage, exactly at the caps.
        float r = Math.min(6.5f, 3.5f + k * 0.3f);
        float hasar = Math.min(16f, 7f + k * 0.9f);

        Vec3 v = p.m_20182_().m_82520_(0, 0.2, 0);
        Yikim.patlama(l, v, r, hasar, p, false, 6.0f);
        Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), r + 1.0f, 14, RENK);
        Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), r * 0.55f, 10, 0xFFC080);
        Yikim.sars(l, v, 24.0, 0.6f);

        l.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 1.4f, 0.5f);
        // The slam spends the whole combo and ends with a small upward bounce.
        komboAyarla(gog, 0, t);
        p.m_20334_(0, 0.25, 0);
        p.f_19864_ = true;
        if (k >= MAX_KOMBO) {
            p.m_5661_(Component.m_237115_("message.evsaria.mark2_tam_meteor")
                    .m_130940_(ChatFormatting.GOLD), true);
        }
    }

    /* ================= OLAYLAR ================= */

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Runs only at the end phase and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        Guvenli.calistir("Mark II", p, () -> {
            boolean aktif = aktif(p);
            if (!aktif) {
                // When the set is not active, abilities in flight are cancelled at once; otherwise
                // the reach modifier is cleared once every 20 ticks.
                if (!atilimlar.containsKey(p.m_20148_()) && !meteorlar.containsKey(p.m_20148_())) {
                    if (p.f_19797_ % 20 == 0) erisim(p, false);
                } else {
                    kapandi(p);
                }
                return;
            }

            ItemStack gog = cekirdek(p);
            long t = p.m_9236_().m_46467_();
            boolean kilic = kilicAcik(gog, t);
            // Reach follows the blade state every tick, so the bonus goes on the tick the blades
            // expire.
            erisim(p, kilic);
            if (kilic && t % 4 == 0) {
                Vec3 el = p.m_20182_().m_82520_(0, 0.9, 0);
                p.m_284548_().m_8767_(KIZIL_TOZ, el.f_82479_, el.f_82480_, el.f_82481_, 1, 0.35, 0.2, 0.35, 0);
            }

            // The dash is advanced before the meteor; starting a meteor removes the dash, so the
            // two do not normally run together.
            Atilim a = atilimlar.get(p.m_20148_());
            if (a != null) atilimTick(p, a);
            int[] m = meteorlar.get(p.m_20148_());
            if (m != null) meteorTick(p, m);
        });
    }

    /**
     * Low priority lets earlier handlers change the amount first. Only direct melee counts: the
     * causing and direct entity must both be the player, so projectiles and flagged ability hits
     * are skipped.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void vurus(LivingHurtEvent event) {
        if (yetenek) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer p)) return;
        if (event.getSource().m_7640_() != p) return;
        LivingEntity hedef = event.getEntity();
        if (hedef == p || !aktif(p)) return;

        Guvenli.calistir("Mark II vuruş", p, () -> {
            ItemStack gog = cekirdek(p);
            ServerLevel l = p.m_284548_();
            long t = l.m_46467_();
            int k = kombo(gog, t);

            // The bonus is 2 plus 0.35 per combo before this hit, which is 5.5 at combo 10.
            event.setAmount(event.getAmount() + 2.0f + k * 0.35f);
            komboAyarla(gog, k + 1, t);
            // Each counted hit refunds 25 energy outside creative.
            if (!p.m_7500_()) MucitZirhi.enerjiAyarla(gog, MucitZirhi.enerji(gog) + 25);

            Vec3 b = p.m_20154_();
            // Knockback grows by 0.04 per combo, starting from 0.3 at zero.
            hedef.m_147240_(0.3 + k * 0.04, -b.f_82479_, -b.f_82481_);
            Vec3 h = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.6, 0);
            l.m_8767_(ParticleTypes.f_123797_, h.f_82479_, h.f_82480_, h.f_82481_, 6 + k, 0.25, 0.25, 0.25, 0.3);
            l.m_8767_(KIZIL_TOZ, h.f_82479_, h.f_82480_, h.f_82481_, 4, 0.2, 0.2, 0.2, 0);

            if (kilicAcik(gog, t)) bic(p, hedef, k);

            // The message fires only on the hit that takes the count to 10; later hits compute 11,
            // are clamped back to 10, and stay silent.
            if (k + 1 == MAX_KOMBO) {
                p.m_5661_(Component.m_237115_("message.evsaria.mark2_tam_kombo")
                        .m_130940_(ChatFormatting.GOLD), true);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.8f);
            }
        });
    }

    /**
     * Logout clears both in-flight maps; the reach modifier is not touched here.
     */
    @SubscribeEvent
    public static void cikis(PlayerEvent.PlayerLoggedOutEvent event) {
        atilimlar.remove(event.getEntity().m_20148_());
        meteorlar.remove(event.getEntity().m_20148_());
    }
}

/*
 * Runs the key-triggered abilities and passive effects of Mark III, IV and V inventor armour, and
 * enlarges full-set Mark V wearers. tus sends keys 0, 1 and any other value to the pants, helmet
 * or boots ability of the worn mark. Each ability passes through hazir, which checks the full set,
 * the cooldown and the energy and then deducts the cost; the ability then sets its own cooldown on
 * the pants, helmet or boots item. Effects that outlast the key press live in static state:
 * torpedo and vortex lists advanced by the server tick handler, and per-player grab and breaker
 * maps advanced by the player tick handler. Ability damage goes through vur, which raises the
 * yetenek flag so the hurt handler skips its melee bonuses for it. Logout and a broken set clear
 * the per-player maps, and server shutdown clears all four collections.
 */
package com.evsaria;

import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;
import com.evsaria.guc.Zamanlayici;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;

/**
 * Mark III-V Mücit yetenekleri.
 *
 *  Mark III  —  Mavi
 *    Pantolon: TORPİDO · Kask: SONAR PATLAMASI · Bot: GİRDAP
 *  Mark IV   —  Mor
 *    Pantolon: KAMUFLAJ · Kask: KARARTMA · Bot: SUİKAST
 *  Mark V    —  Lav
 *    Pantolon: BUSTER YUMRUĞU · Kask: KISKAÇ · Bot: VOLKAN KIRICI
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class MarkYetenekleri {

    /**
     * All members are static, so the class is never instantiated.
     */
    private MarkYetenekleri() {}
    
    // ── Markların renkleri
    public static final int RENK3 = 0x46FFD6, RENK4 = 0xB060FF, RENK5 = 0xFFA030;
    
    /**
     * Scale factor for a full-set Mark V wearer, applied both to the hitbox and to the eye height
     * in boyut.
     */
    public static final float BUSTER_BOY = 1.45f;

    // ── Maliyet ve bekleme sabitleri ───────────────────────────────────────
    public static final int TORPIDO_MALIYET = 180, TORPIDO_BEKLEME = 60;
    /**
     * Costs are in the chest core's energy units, taken by hazir; cooldowns are tick counts given
     * to the player's item cooldown tracker, keyed by the pants, helmet or boots item.
     */
    public static final int SONAR_MALIYET   = 150, SONAR_BEKLEME   = 200;
    /**
     * GIRDAP_SURE is the vortex lifetime in server ticks, compared against Girdap.yas in
     * girdapTick.
     */
    public static final int GIRDAP_MALIYET  = 380, GIRDAP_BEKLEME  = 400, GIRDAP_SURE = 120;
    /**
     * KAMUFLAJ_MALIYET is paid only when camouflage is switched on; KAMUFLAJ_BEKLEME is the pants
     * cooldown set when it is switched off with bekle true.
     */
    public static final int KAMUFLAJ_MALIYET = 60, KAMUFLAJ_HARCAMA = 3, KAMUFLAJ_BEKLEME = 40;
    public static final int KARARTMA_MALIYET = 220, KARARTMA_BEKLEME = 300;
    public static final int SUIKAST_MALIYET  = 320, SUIKAST_BEKLEME  = 360;
    public static final int BUSTER_MALIYET   = 160, BUSTER_BEKLEME   = 60;
    public static final int KISKAC_MALIYET   = 200, KISKAC_BEKLEME   = 240;
    public static final int KIRICI_MALIYET   = 420, KIRICI_BEKLEME   = 480;
    
    /**
     * Dust colours are RGB fractions plus a particle scale; DENIZ_TOZ matches RENK3, since
     * 0x46/255 ≈ 0.27 and 0xD6/255 ≈ 0.84.
     */
    static final DustParticleOptions DENIZ_TOZ = new DustParticleOptions(new Vector3f(0.27f, 1.0f, 0.84f), 1.1f);
    static final DustParticleOptions MOR_TOZ   = new DustParticleOptions(new Vector3f(0.55f, 0.30f, 0.90f), 1.0f);
    static final DustParticleOptions LAV_TOZ   = new DustParticleOptions(new Vector3f(1.00f, 0.60f, 0.15f), 1.4f);
    
    /**
     * Mark 2 takes its colour from MarkIIYetenekleri; any mark outside 2 to 5 falls back to the
     * default value.
     */
    public static int renk(int mark) {
        switch (mark) {
            case 2:  return MarkIIYetenekleri.RENK;
            case 3:  return RENK3;
            case 4:  return RENK4;
            case 5:  return RENK5;
            default: return 0x46E1FF;
        }
    }

    /**
     * True only when the worn mark equals the requested one and the full set is on; every ability
     * re-checks this before acting.
     */
    public static boolean aktif(Player p, int mark) {
        return MucitZirhi.mark(p) == mark && MucitZirhi.tamSetMi(p);
    }

    /** Mark'ın uçuş hızı. */
    public static float ucusHizi(int mark) {
        // Mark 4 and any other mark fall to the default speed in MucitZirhi.
        switch (mark) {
            case 2:  return 0.075f;
            case 3:  return 0.085f;
            case 5:  return 0.055f;
            default: return MucitZirhi.UCUS_HIZI;
        }
    }

    // ── Yardımcılar ─────────────────────────────────────────────────────────

    private static ItemStack cekirdek(Player p) {
        // The chest-slot stack is the core that holds both the energy value and the camouflage
        // flags read throughout this class.
        return p.m_6844_(EquipmentSlot.CHEST);
    }

    /**
     * Yetenek kapısı: aktif mi + bekleme tamam mı + enerji yeter mi → enerjiyi düş.
     * Yaratıcı modda enerji harcanmaz.
     */
    private static boolean hazir(ServerPlayer p, int mark, Item bekleme, int maliyet) {
        // Checks run in order: full set, then cooldown, then creative mode, which succeeds without
        // any charge. hazir never sets the cooldown itself, so each caller does that after a true
        // result.
        if (!aktif(p, mark)) return false;
        if (p.m_36335_().m_41519_(bekleme)) return false;
        if (p.m_7500_()) return true;
        ItemStack g = cekirdek(p);
        int e = MucitZirhi.enerji(g);
        // With too little energy the player gets an action-bar message and nothing is deducted;
        // otherwise exactly the cost is removed, e.g. 500 energy minus TORPIDO_MALIYET 180 leaves
        // 320.
        if (e < maliyet) {
            p.m_5661_(Component.m_237115_("message.evsaria.enerji_yok"), true);
            return false;
        }
        MucitZirhi.enerjiAyarla(g, e - maliyet);
        return true;
    }

    /**
     * Enemy filter used by every area effect: excludes the user, armour stands, dead entities and
     * anything Gucler.etkilenir rejects for this player.
     */
    private static boolean dusman(LivingEntity e, ServerPlayer p) {
        return e != p && !(e instanceof ArmorStand) && e.m_6084_() && Gucler.etkilenir(e, p);
    }

    /** Yetenek hasarı verilirken açık; vurus() bu hasarları yeniden işlemez. */
    private static boolean yetenek;

    /**
     * Single path for all ability damage. The yetenek flag is set around the damage call so that
     * vurus, which runs inside it, recognises the hit as ability damage; the finally block clears
     * the flag even if the damage call throws.
     */
    private static void vur(LivingEntity e, ServerPlayer p, float hasar) {
        yetenek = true;
        try {
            // Player targets for whom OfkeSistemi.devMi holds take 1.5 times the damage, but only
            // when the attacker wears a full Mark V set.
            if (e instanceof Player o && OfkeSistemi.devMi(o) && aktif(p, 5)) hasar *= 1.5f;
            // Resets the target's invulnerability timer so that ability hits landing within a few
            // ticks of each other (vortex pulses, blast waves) each register.
            e.f_19802_ = 0;
            // The damage source is a player attack by p, and the amount is passed through
            // Ayarlar.hasar before use.
            e.m_6469_(p.m_284548_().m_269111_().m_269075_(p), Ayarlar.hasar(hasar));
        } finally {
            yetenek = false;
        }
    }

    /** Uçuşu kes. */
    private static void ucusKes(ServerPlayer p) {
        // Only acts if the player is currently flying; it clears the flag and then calls m_6885_
        // so the change takes effect.
        if (p.m_150110_().f_35935_) {
            p.m_150110_().f_35935_ = false;
            p.m_6885_();
        }
    }
    
    /**
     * Key 0 is the pants ability, key 1 the helmet ability, and any other key value the boots
     * ability. Marks other than 3 to 5 are ignored.
     */
    public static void tus(ServerPlayer p, int mark, int tus) {
        switch (mark) {
            case 3:
                if (tus == 0) torpido(p);
                else if (tus == 1) sonar(p);
                else girdap(p);
                break;
            case 4:
                if (tus == 0) kamuflaj(p);
                else if (tus == 1) karartma(p);
                else suikast(p);
                break;
            case 5:
                if (tus == 0) busterYumrugu(p);
                else if (tus == 1) kiskac(p);
                else volkanKirici(p);
                break;
            default: break;
        }
    }

    /**
     * Drops every pending effect owned by this player, matched by UUID, and switches camouflage
     * off without adding a cooldown.
     */
    public static void kapandi(ServerPlayer p) {
        UUID id = p.m_20148_();
        torpidolar.removeIf(t -> t.sahip.equals(id));
        girdaplar.removeIf(g -> g.sahip.equals(id));
        kiskaclar.remove(id);
        kiricilar.remove(id);
        kamuflajKapat(p, false);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  MARK III — MAVİ
    // ═══════════════════════════════════════════════════════════════════

    // ── Torpido: 3 enerji torpidosu (suda hızlanır), en yakın hedefe güdümlenir.
    private static final class Torpido {
        final ResourceKey<Level> boyut;
        final UUID sahip;
        /**
         * konum is the current position; hiz is the displacement applied each server tick, so its
         * length is the speed in blocks per tick.
         */
        Vec3 konum, hiz;
        /**
         * Age in server ticks; the torpedo is dropped once it passes 70.
         */
        int yas;
        Torpido(ResourceKey<Level> boyut, UUID sahip, Vec3 konum, Vec3 hiz) {
            this.boyut = boyut; this.sahip = sahip; this.konum = konum; this.hiz = hiz;
        }
    }
    /**
     * Shared across all players and dimensions; only torpidoTick removes entries, through its
     * iterator, apart from kapandi and kapanis.
     */
    private static final List<Torpido> torpidolar = new ArrayList<>();

    private static void torpido(ServerPlayer p) {
        // The pants item is the cooldown key, so this shares a cooldown with the other pants
        // abilities.
        if (!hazir(p, 3, ModItems.MUCIT_PANTOLON.get(), TORPIDO_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_PANTOLON.get(), TORPIDO_BEKLEME);
        var l = p.m_284548_();
        Vec3 bak = p.m_20154_();
        // Horizontal right-hand vector from the look direction, e.g. looking along +z (0,0,1)
        // gives (-1,0,0).
        Vec3 sag = new Vec3(-bak.f_82481_, 0, bak.f_82479_).m_82541_();
        for (int i = -1; i <= 1; i++) {
            // Spawn point for i = -1, 0, 1: half a block below the eyes, 0.6 blocks to either side
            // per step, and 0.8 blocks forward.
            Vec3 c = p.m_146892_().m_82520_(0, -0.5, 0).m_82549_(sag.m_82490_(i * 0.6)).m_82549_(bak.m_82490_(0.8));
            // The side torpedoes splay out by 0.25 of the side vector before normalising, and all
            // three start at 0.7 blocks per tick.
            Vec3 h = bak.m_82549_(sag.m_82490_(i * 0.25)).m_82541_().m_82490_(0.7);
            torpidolar.add(new Torpido(l.m_46472_(), p.m_20148_(), c, h));
        }
        Gorsel.poz(p, 8, Gorsel.POZ_IKI_ILERI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 1f, 1.4f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 0.8f, 0.8f);
    }

    /**
     * Each tick a torpedo is aged, steered, moved, swept for blocks and enemies, and either trails
     * particles or explodes and is removed.
     */
    private static void torpidoTick(MinecraftServer server) {
        Iterator<Torpido> it = torpidolar.iterator();
        while (it.hasNext()) {
            Torpido t = it.next();
            ServerLevel l = server.m_129880_(t.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(t.sahip);
            // A missing dimension or an owner no longer on the server removes the torpedo as well,
            // so offline owners leave nothing running.
            if (l == null || p == null || ++t.yas > 70) { it.remove(); continue; }
            // Water is tested at the start position for this tick, and it decides both the speed
            // factor and how the impact behaves.
            boolean suda = l.m_6425_(BlockPos.m_274446_(t.konum)).m_205070_(FluidTags.f_13131_);
            // İlk birkaç tikten sonra önündeki en yakın düşmana yönel.
            if (t.yas > 4) {
                // The search box reaches 24 blocks, and en starts at 24 squared, so only targets
                // nearer than 24 blocks can be chosen.
                LivingEntity hedef = null;
                double en = 24 * 24;
                for (LivingEntity e : l.m_6443_(LivingEntity.class,
                        new AABB(t.konum, t.konum).m_82400_(24), y -> dusman(y, p))) {
                    Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(t.konum);
                    double d = f.m_82556_();
                    // A dot product above 0.2 keeps only targets within about 78 degrees of the
                    // current heading, so torpedoes do not turn back.
                    if (d < en && f.m_82541_().m_82526_(t.hiz.m_82541_()) > 0.2) { en = d; hedef = e; }
                }
                if (hedef != null) {
                    Vec3 yon = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0)
                            .m_82546_(t.konum).m_82541_();
                    // Steering blends 75% of the current direction with 25% of the target
                    // direction each tick, so turns are gradual.
                    t.hiz = t.hiz.m_82541_().m_82490_(0.75).m_82549_(yon.m_82490_(0.25)).m_82541_();
                } else {
                    t.hiz = t.hiz.m_82541_();
                }
                // Both branches normalise the velocity before this line, so from tick 5 onward the
                // speed is fixed at 1.25 blocks per tick in water and 0.9 out of it.
                t.hiz = t.hiz.m_82490_(suda ? 1.25 : 0.90);
            }
            Vec3 yeni = t.konum.m_82549_(t.hiz);
            // Ray from the old to the new position against block colliders, ignoring fluids, so
            // torpedoes travel through water.
            HitResult h = l.m_45547_(new ClipContext(t.konum, yeni, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, p));
            boolean patla = h.m_6662_() != HitResult.Type.MISS;
            // On a block hit the torpedo stops at the hit point instead of passing through.
            if (patla) yeni = h.m_82450_();
            // The swept box of this tick's path, grown by 0.5, catches enemies between positions;
            // the first one found detonates the torpedo at its body centre.
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    new AABB(t.konum, yeni).m_82400_(0.5), y -> dusman(y, p))) {
                patla = true; yeni = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                break;
            }
            t.konum = yeni;
            l.m_8767_(suda ? ParticleTypes.f_123795_ : ParticleTypes.f_123762_,
                    yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 3, 0.05, 0.05, 0.05, 0.01);
            l.m_8767_(DENIZ_TOZ, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 1, 0.03, 0.03, 0.03, 0);
            // Torpedoes that did not hit anything stay in the list for the next tick.
            if (!patla) continue;
            // İsabet
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    new AABB(yeni, yeni).m_82400_(2.5), y -> dusman(y, p))) {
                // Every enemy within 2.5 blocks of the impact takes 5 damage and is pushed outward
                // and up.
                vur(e, p, 5f);
                Vec3 d = e.m_20182_().m_82546_(yeni);
                // An entity exactly at the blast point would give a zero vector, so it is pushed
                // straight up instead.
                d = d.m_82556_() < 1e-3 ? new Vec3(0, 1, 0) : d.m_82541_();
                e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.5, 0.3, d.f_82481_ * 0.5));
                e.f_19864_ = true;
            }
            l.m_8767_(suda ? ParticleTypes.f_123774_ : ParticleTypes.f_123813_,
                    yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, suda ? 40 : 1, 0.6, 0.6, 0.6, 0.2);
            l.m_8767_(ParticleTypes.f_123769_, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, 30, 0.8, 0.5, 0.8, 0.2);
            l.m_6263_(null, yeni.f_82479_, yeni.f_82480_, yeni.f_82481_, suda ? SoundEvents.f_11917_ : SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 1f, 1.3f);
            // Blocks are broken only by dry impacts; an underwater explosion only damages
            // entities.
            if (!suda) Yikim.kure(l, yeni, 1.2, p, 6f, 6, 0.3f);
            it.remove();
        }
    }

    // ── Sonar Patlaması: çevredekileri parlatır, yakındakilere hasar verir
    private static void sonar(ServerPlayer p) {
        // Uses the helmet item as cooldown key.
        if (!hazir(p, 3, ModItems.MUCIT_KASK.get(), SONAR_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_KASK.get(), SONAR_BEKLEME);
        var l = p.m_284548_();
        Vec3 m = p.m_20182_().m_82520_(0, 1, 0);
        for (LivingEntity e : l.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(32), y -> y != p && y.m_6084_())) {
            // The box query is a cube, so this squared-distance test trims it to a 32-block
            // sphere; unlike dusman it does not exclude armour stands.
            if (e.m_20280_(p) > 32 * 32 || !Gucler.etkilenir(e, p)) continue;
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
            // Within 10 blocks the effect also deals damage, doubled for targets in water, and
            // adds two more effects.
            if (e.m_20280_(p) < 10 * 10) {
                vur(e, p, e.m_20069_() ? 6f : 3f); // suda olana iki kat
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0));
            }
        }
        // Three rings at 0, 5 and 10 ticks with radii 8, 18 and 28, giving an expanding pulse; ii
        // is a copy because the lambda needs an effectively final value.
        for (int i = 0; i < 3; i++) {
            int ii = i;
            Zamanlayici.sonra(i * 5, () -> Gorsel.halka(l, m.m_82520_(0, -0.6, 0), 8 + ii * 10, 16, RENK3));
        }
        l.m_8767_(p.m_20069_() ? ParticleTypes.f_123795_ : ParticleTypes.f_235902_,
                m.f_82479_, m.f_82480_, m.f_82481_, p.m_20069_() ? 40 : 1, 0.5, 0.5, 0.5, 0.1);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 0.8f, 1.6f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12210_.m_203334_(), SoundSource.PLAYERS, 1.2f, 0.5f);
    }

    // ── Girdap: düşmanları merkeze çeken girdap (suda daha güçlü)
    private static final class Girdap {
        final ResourceKey<Level> boyut;
        final UUID sahip; final Vec3 merkez; int yas;
        Girdap(ResourceKey<Level> boyut, UUID sahip, Vec3 merkez) {
            this.boyut = boyut; this.sahip = sahip; this.merkez = merkez;
        }
    }
    private static final List<Girdap> girdaplar = new ArrayList<>();

    /**
     * Boots ability; the vortex is placed at the point Zamanlayici.hedefNokta returns for range
     * 24.
     */
    private static void girdap(ServerPlayer p) {
        if (!hazir(p, 3, ModItems.MUCIT_BOT.get(), GIRDAP_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_BOT.get(), GIRDAP_BEKLEME);
        var l = p.m_284548_();
        Vec3 h = Zamanlayici.hedefNokta(p, 24);
        girdaplar.add(new Girdap(l.m_46472_(), p.m_20148_(), h));
        Gorsel.poz(p, 14, Gorsel.POZ_IKI_ILERI);
        l.m_6263_(null, h.f_82479_, h.f_82480_, h.f_82481_, SoundEvents.f_11767_, SoundSource.PLAYERS, 1.6f, 0.7f);
        l.m_6263_(null, h.f_82479_, h.f_82480_, h.f_82481_, SoundEvents.f_11777_, SoundSource.PLAYERS, 2f, 0.8f);
    }

    /**
     * Runs once per server tick per vortex, pulling enemies in a spiral and pulsing damage.
     */
    private static void girdapTick(MinecraftServer server) {
        Iterator<Girdap> it = girdaplar.iterator();
        while (it.hasNext()) {
            Girdap g = it.next();
            ServerLevel l = server.m_129880_(g.boyut);
            ServerPlayer p = server.m_6846_().m_11259_(g.sahip);
            // The age runs 1 to 120, so with damage on every tenth tick each enemy that stays
            // inside takes 12 pulses.
            if (l == null || p == null || ++g.yas > GIRDAP_SURE) { it.remove(); continue; }
            Vec3 m = g.merkez;
            // Water is tested once at the centre, so the whole vortex is either wet or dry.
            boolean suda = l.m_6425_(BlockPos.m_274446_(m)).m_205070_(FluidTags.f_13131_);
            double r = 7;
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    new AABB(m, m).m_82377_(r, 4, r), y -> dusman(y, p))) {
                Vec3 f = m.m_82546_(e.m_20182_());
                // The horizontal distance is clamped to at least 0.5, so an entity standing on the
                // centre does not cause a division by zero.
                double d = Math.max(0.5, Math.sqrt(f.f_82479_ * f.f_82479_ + f.f_82481_ * f.f_82481_));
                if (d > r) continue;
                Vec3 ic = new Vec3(f.f_82479_ / d, 0, f.f_82481_ / d);
                // The tangent is the inward vector turned 90 degrees, giving the spin around the
                // centre.
                Vec3 teget = new Vec3(-ic.f_82481_, 0, ic.f_82479_);
                double guc = suda ? 0.22 : 0.15;
                // Velocity is damped to 60%, then gets an inward pull of guc and a sideways spin
                // of 1.2 times guc. In water it is pushed down by 0.08; on land it is lifted by
                // 0.12 within 2 blocks of the centre, otherwise by 0.02.
                e.m_20256_(e.m_20184_().m_82490_(0.6)
                        .m_82549_(ic.m_82490_(guc)).m_82549_(teget.m_82490_(guc * 1.2))
                        .m_82520_(0, suda ? -0.08 : (d < 2 ? 0.12 : 0.02), 0));
                e.f_19864_ = true;
                if (g.yas % 10 == 0) { vur(e, p, suda ? 3f : 2f); e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1)); }
            }
            // Döner parçacıklar
            for (int k = 0; k < 3; k++) {
                // Three particle arms 120 degrees apart rotate 0.45 radians per tick.
                double aci = g.yas * 0.45 + k * Math.PI * 2 / 3;
                // The radius cycles from 30% to 100% of r, e.g. at age 10 for k = 0 the fraction
                // is 0.5, giving 7 × 0.65 = 4.55 blocks.
                double rr = r * (0.3 + 0.7 * ((g.yas * 0.05 + k * 0.33) % 1.0));
                // Height climbs 0 to 3 blocks above the centre and wraps around.
                double y = m.f_82480_ + ((g.yas * 0.1 + k) % 3);
                l.m_8767_(suda ? ParticleTypes.f_123795_ : ParticleTypes.f_123769_,
                        m.f_82479_ + Math.cos(aci) * rr, y, m.f_82481_ + Math.sin(aci) * rr, 3, 0.1, 0.1, 0.1, 0);
                l.m_8767_(DENIZ_TOZ, m.f_82479_ + Math.cos(aci + 0.4) * rr * 0.6, y + 0.2,
                        m.f_82481_ + Math.sin(aci + 0.4) * rr * 0.6, 1, 0, 0, 0, 0);
            }
            l.m_8767_(ParticleTypes.f_123774_, m.f_82479_, m.f_82480_, m.f_82481_, 4, 0.4, 0.2, 0.4, 0.05);
            if (g.yas % 20 == 0) Gorsel.halka(l, m.m_82520_(0, 0.1, 0), (float) r, 20, RENK3);
            if (g.yas % 30 == 0) l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_11776_,
                    SoundSource.PLAYERS, 1.5f, 0.8f);
        }
    }

    /** Mark III pasifi — yalnız suda: hava dolar, su efektleri tazelenir, kabarcık izi. */
    private static void markIIIPasif(ServerPlayer p, ItemStack g) {
        // Passive effects only when in water, by either of the two checks.
        if (!p.m_20069_() && !p.m_204029_(FluidTags.f_13131_)) return;
        // Refills the air supply to its maximum every tick, so the player never drowns.
        p.m_20301_(p.m_6062_());
        // Effects last 45 ticks and are renewed every 20, so they never lapse between renewals.
        if (p.f_19797_ % 20 == 0) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 45, 0, false, false, true));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19592_, 45, 0, false, false, true));
            MobEffectInstance dg = p.m_21124_(MobEffects.f_19611_);
            // The third effect is renewed to 320 ticks only once it falls below 240, so its
            // remaining time stays above 220 ticks at every check.
            if (dg == null || dg.m_19557_() < 240)
                p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 320, 0, false, false, true));
        }
        // The bubble trail appears every 6 ticks, only when squared speed exceeds 0.02, and spawns
        // 0.8 blocks behind the player.
        if (p.f_19797_ % 6 == 0 && p.m_20184_().m_82556_() > 0.02) {
            Vec3 a = p.m_20182_().m_82520_(0, 1, 0).m_82546_(p.m_20154_().m_82490_(0.8));
            p.m_284548_().m_8767_(ParticleTypes.f_123795_, a.f_82479_, a.f_82480_, a.f_82481_, 4, 0.2, 0.2, 0.2, 0.02);
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  MARK IV — MOR
    // ═══════════════════════════════════════════════════════════════════

    /** Çekirdekte kamuflaj açık mı. */
    public static boolean kamuflajda(ItemStack g) {
        // A core with no tag counts as not camouflaged.
        return g.m_41782_() && g.m_41783_().m_128471_("Kamuflaj");
    }

    /**
     * Toggle: switching off costs nothing and adds the pants cooldown; switching on goes through
     * hazir for the cost but sets no cooldown.
     */
    private static void kamuflaj(ServerPlayer p) {
        ItemStack g = cekirdek(p);
        if (kamuflajda(g)) { kamuflajKapat(p, true); return; }
        if (!hazir(p, 4, ModItems.MUCIT_PANTOLON.get(), KAMUFLAJ_MALIYET)) return;
        kamuflajAc(p, g);
    }

    private static void kamuflajAc(ServerPlayer p, ItemStack g) {
        // Removing KamuflajBitis makes this an untimed camouflage, which markIVPasif drains energy
        // for.
        g.m_41784_().m_128379_("Kamuflaj", true);
        g.m_41783_().m_128473_("KamuflajBitis");
        // The effect lasts 40 ticks and markIVPasif renews it every 20 ticks while the flag stays
        // on.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false, true));
        // Mobs within 48 blocks that are targeting the player drop their target right away.
        hedefleriBirak(p, 48);
        ServerLevel l = p.m_284548_();
        l.m_8767_(MOR_TOZ, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 30, 0.4, 0.8, 0.4, 0);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.8f, 1.4f);
    }

    /** Kamuflajı kapatır; bekle ise pantolona bekleme koyar. */
    public static void kamuflajKapat(ServerPlayer p, boolean bekle) {
        // Does nothing unless the chest item is a core with camouflage on, so it can be called
        // freely from tick and event handlers.
        ItemStack g = cekirdek(p);
        if (!MucitZirhi.cekirdekMi(g) || !kamuflajda(g)) return;
        g.m_41784_().m_128379_("Kamuflaj", false);
        g.m_41783_().m_128473_("KamuflajBitis");
        p.m_21195_(MobEffects.f_19609_);
        // Creative players never get the cooldown.
        if (bekle && !p.m_7500_())
            p.m_36335_().m_41524_(ModItems.MUCIT_PANTOLON.get(), KAMUFLAJ_BEKLEME);
        p.m_284548_().m_8767_(MOR_TOZ, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 20, 0.4, 0.8, 0.4, 0);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.6f, 1.5f);
    }

    /** Oyuncuyu hedefleyen çevredeki moblar hedefi bırakır. */
    private static void hedefleriBirak(ServerPlayer p, double r) {
        // Only mobs whose current target is this player are cleared; other targets are left alone.
        for (var m : p.m_284548_().m_6443_(Mob.class,
                p.m_20191_().m_82400_(r), y -> y.m_5448_() == p)) {
            m.m_6710_(null);
        }
    }

    /**
     * Helmet ability with a 12-block radius.
     */
    private static void karartma(ServerPlayer p) {
        if (!hazir(p, 4, ModItems.MUCIT_KASK.get(), KARARTMA_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_KASK.get(), KARARTMA_BEKLEME);
        var l = p.m_284548_();
        double r = 12;
        for (LivingEntity e : l.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(r), y -> dusman(y, p))) {
            // Trims the cubic box to a sphere.
            if (e.m_20280_(p) > r * r) continue;
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            // A mob hit by this drops the player as its target.
            if (e instanceof Mob m && m.m_5448_() == p) m.m_6710_(null);
            // Göğüs zırhı takan oyuncunun enerjisini yak
            if (e instanceof Player o && MucitZirhi.gogusMu(o)) {
                ItemStack og = o.m_6844_(EquipmentSlot.CHEST);
                // Player enemies wearing a core lose 400 energy, passed as current energy minus
                // 400.
                MucitZirhi.enerjiAyarla(og, MucitZirhi.enerji(og) - 400);
                l.m_8767_(ParticleTypes.f_175830_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(),
                        20, 0.4, 0.6, 0.4, 0.2);
            }
        }
        Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.2, 0), (float) r, 12, RENK4);
        Gorsel.kubbe(l, p.m_20182_(), (float) r * 0.8f, 14, 0x301050, 0);
        l.m_8767_(ParticleTypes.f_123765_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 80, r * 0.3, 1, r * 0.3, 0.05);
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 40, 1.5, 1, 1.5, 0.4);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 1.4f, 0.6f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_215767_, SoundSource.PLAYERS, 0.8f, 1.6f);
    }

    /** Suikast: bakılan hedefin yanına ışınlanma + ağır vuruş; ardından kısa kamuflaj. */
    private static void suikast(ServerPlayer p) {
        // Full set and cooldown are checked first, so no energy is spent when no target is found.
        if (!aktif(p, 4) || p.m_36335_().m_41519_(ModItems.MUCIT_BOT.get())) return;
        // The target is whatever Zamanlayici.bakilan returns within 32 blocks and passes the enemy
        // filter.
        LivingEntity h = Zamanlayici.bakilan(p, 32, e -> e instanceof LivingEntity le && dusman(le, p));
        if (h == null) {
            p.m_5661_(Component.m_237115_("message.evsaria.mark4_hedef_yok")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // hazir repeats the full-set and cooldown checks and only then charges the energy.
        if (!hazir(p, 4, ModItems.MUCIT_BOT.get(), SUIKAST_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_BOT.get(), SUIKAST_BEKLEME);
        var l = p.m_284548_();
        // Camouflage is read before the strike, because the strike may open a timed camouflage
        // further down.
        boolean gizli = kamuflajda(cekirdek(p));
        Vec3 eski = p.m_20182_();
        // Horizontal facing of the target from its yaw with zero pitch; the candidate offsets are
        // 1.6 blocks behind, to the left, to the right and in front.
        Vec3 bak = Vec3.m_82498_(0, h.m_146908_());
        Vec3 yer = null;
        // Önce arkası, sonra yanlar, en son önü denenir
        for (Vec3 aday : new Vec3[]{ bak.m_82490_(-1.6), new Vec3(-bak.f_82481_, 0, bak.f_82479_).m_82490_(1.6),
                new Vec3(bak.f_82481_, 0, -bak.f_82479_).m_82490_(1.6), bak.m_82490_(1.6) }) {
            Vec3 c = h.m_20182_().m_82549_(aday);
            // Tests whether the player's box, moved to the candidate, would collide; the first
            // free spot wins.
            if (l.m_45756_(p, p.m_20191_().m_82383_(c.m_82546_(p.m_20182_())))) { yer = c; break; }
        }
        // If all four spots are blocked the player lands on the target's own position.
        if (yer == null) yer = h.m_20182_();
        l.m_8767_(MOR_TOZ, eski.f_82479_, eski.f_82480_ + 1, eski.f_82481_, 30, 0.3, 0.8, 0.3, 0);
        l.m_8767_(ParticleTypes.f_123765_, eski.f_82479_, eski.f_82480_ + 1, eski.f_82481_, 16, 0.3, 0.6, 0.3, 0.02);
        // Flight is cut before the teleport.
        ucusKes(p);
        p.m_6021_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        Vec3 f = h.m_20182_().m_82546_(yer);
        // Turns the player to face the target; e.g. a target due +z gives atan2(1, 0) = 90
        // degrees, minus 90 = yaw 0, which faces +z.
        p.m_146922_((float) (Mth.m_14136_(f.f_82481_, f.f_82479_) * 57.2957763671875) - 90);
        p.m_5616_(p.m_146908_());
        // Clears accumulated fall distance so a teleport out of the air does not end in fall
        // damage.
        p.m_183634_();
        Gorsel.poz(p, 10, Gorsel.POZ_YUMRUK);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        // 15 damage when the player was camouflaged before the teleport, else 10.
        vur(h, p, gizli ? 15f : 10f); // gizliyken daha ağır
        h.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
        h.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
        Vec3 hm = h.m_20182_().m_82520_(0, h.m_20206_() * 0.6, 0);
        l.m_8767_(ParticleTypes.f_123797_, hm.f_82479_, hm.f_82480_, hm.f_82481_, 24, 0.3, 0.3, 0.3, 0.4);
        l.m_8767_(MOR_TOZ, hm.f_82479_, hm.f_82480_, hm.f_82481_, 20, 0.3, 0.4, 0.3, 0);
        l.m_6263_(null, hm.f_82479_, hm.f_82480_, hm.f_82481_, SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2f, 0.6f);
        l.m_6263_(null, hm.f_82479_, hm.f_82480_, hm.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7f, 1.5f);
        // Suikasttan sonra 60 tiklik kamuflaj
        ItemStack g = cekirdek(p);
        // kamuflajAc clears KamuflajBitis, so the end time must be written after it; this timed
        // camouflage ends 60 game ticks later and costs no drain.
        if (!kamuflajda(g)) {
            kamuflajAc(p, g);
            g.m_41784_().m_128356_("KamuflajBitis", l.m_46467_() + 60);
        }
    }

    /**
     * Mark IV pasifi — kamuflaj açıkken: süreli kamuflajın bitişi, görünmezliğin tazelenmesi,
     * enerji harcaması ve hedef bıraktırma. Kamuflaj kapalıyken çömelmek uzaktaki
     * mobların hedefi bırakmasını sağlar.
     */
    private static void markIVPasif(ServerPlayer p, ItemStack g) {
        // Uses the level's game time for the timed end and the player's own tick counter for
        // periodic work.
        ServerLevel l = p.m_284548_();
        long t = l.m_46467_();
        if (kamuflajda(g)) {
            long bitis = g.m_41783_().m_128454_("KamuflajBitis");
            // A timed camouflage ends once game time reaches its stored end, with no cooldown
            // added.
            if (bitis > 0 && t >= bitis) {        // Suikast kamuflajı bitti
                g.m_41783_().m_128473_("KamuflajBitis");
                kamuflajKapat(p, false);
                return;
            }
            // Renews the 40-tick effect every 20 ticks so it never runs out while camouflaged.
            if (p.f_19797_ % 20 == 0)
                p.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false, true));
            // Süresiz kamuflaj enerji harcar
            if (bitis == 0 && !p.m_7500_() && p.f_19797_ % 5 == 0) {
                // Untimed camouflage costs 15 energy every 5 ticks, i.e. 60 per second; at or
                // below zero it switches off and adds the cooldown.
                int e = MucitZirhi.enerji(g) - 15;
                MucitZirhi.enerjiAyarla(g, e);
                if (e <= 0) { kamuflajKapat(p, true); return; }
            }
            // Every 10 ticks, mobs within 32 blocks stop targeting the player.
            if (p.f_19797_ % 10 == 0) hedefleriBirak(p, 32);
        } else if (p.m_6047_() && p.f_19797_ % 10 == 0) {
            for (var m : l.m_6443_(Mob.class, p.m_20191_().m_82400_(32),
                    y -> y.m_5448_() == p && y.m_20280_(p) > 64))
                m.m_6710_(null);
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  MARK V — LAV
    // ═══════════════════════════════════════════════════════════════════

    /** Buster Yumruğu: 8 tik şarj, sonra önündeki koniye hasar ve itme. */
    private static void busterYumrugu(ServerPlayer p) {
        // Pants ability.
        if (!hazir(p, 5, ModItems.MUCIT_PANTOLON.get(), BUSTER_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_PANTOLON.get(), BUSTER_BEKLEME);
        var l = p.m_284548_();
        Gorsel.poz(p, 18, Gorsel.POZ_GERI_YUMRUK);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12311_, SoundSource.PLAYERS, 1.4f, 0.5f);
        // Charge particles are scheduled for ticks 0 to 7 behind the player's head; each returns
        // early if the player is dead.
        for (int i = 0; i < 8; i++) {
            Zamanlayici.sonra(i, () -> {
                if (!p.m_6084_()) return;
                Vec3 el = p.m_20182_().m_82520_(0, 1.6, 0).m_82549_(p.m_20154_().m_82490_(-0.5));
                l.m_8767_(LAV_TOZ, el.f_82479_, el.f_82480_, el.f_82481_, 3, 0.3, 0.3, 0.3, 0);
                l.m_8767_(ParticleTypes.f_123762_, el.f_82479_, el.f_82480_, el.f_82481_, 1, 0.2, 0.2, 0.2, 0.02);
            });
        }
        Zamanlayici.sonra(8, () -> {
            // The strike at tick 8 is dropped if the player died, changed dimension or no longer
            // wears full Mark V.
            if (!p.m_6084_() || p.m_9236_() != l || !aktif(p, 5)) return;
            Vec3 bak = p.m_20154_();
            Vec3 goz = p.m_146892_();
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    p.m_20191_().m_82400_(7), y -> dusman(y, p))) {
                Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(goz);
                double d = f.m_82553_();
                // Keeps targets within 7 blocks of the eyes and with a dot product of at least 0.6
                // with the look vector, a cone of about 53 degrees.
                if (d > 7 || d < 1e-3 || f.m_82541_().m_82526_(bak) < 0.6) continue;
                // Falloff from 1 at point-blank to 0.6 at 7 blocks, e.g. at 3.5 blocks k = 0.8,
                // giving 8.8 damage and a horizontal push of 1.92 times the look vector.
                float k = (float) (1 - (d / 7) * 0.4);
                vur(e, p, 11f * k);
                e.m_20256_(e.m_20184_().m_82520_(bak.f_82479_ * 2.4 * k, 0.5 * k + 0.2, bak.f_82481_ * 2.4 * k));
                e.f_19864_ = true;
            }
            Vec3 uc = goz.m_82549_(bak.m_82490_(2.2));
            // Blocks are broken 2.8 blocks ahead and half a block down, a bit past where the
            // particles burst.
            Yikim.kure(l, goz.m_82549_(bak.m_82490_(2.8)).m_82520_(0, -0.5, 0), 1.9, p, 6f, 24, 0.5f);
            Gorsel.koni(l, goz.m_82492_(0, 0.4, 0), bak, 7f, 10, RENK5);
            l.m_8767_(ParticleTypes.f_123813_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 2, 0.3, 0.3, 0.3, 0);
            l.m_8767_(LAV_TOZ, uc.f_82479_, uc.f_82480_, uc.f_82481_, 30, 0.6, 0.6, 0.6, 0);
            l.m_8767_(ParticleTypes.f_123755_, uc.f_82479_, uc.f_82480_, uc.f_82481_, 10, 0.4, 0.4, 0.4, 0.05);
            Yikim.sars(l, uc, 16, 0.5f);
            l.m_6263_(null, uc.f_82479_, uc.f_82480_, uc.f_82481_, SoundEvents.f_12312_, SoundSource.PLAYERS, 1.6f, 0.5f);
            l.m_6263_(null, uc.f_82479_, uc.f_82480_, uc.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2f, 0.6f);
            l.m_6263_(null, uc.f_82479_, uc.f_82480_, uc.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.1f);
        });
    }

    /** Kıskaç: öndeki düşmanı yakalayıp havada tutar, sonra yere çakar. */
    private record Kiskac(UUID hedef, int bas) {}
    /**
     * One grab per player, keyed by the player's UUID and storing the target UUID and the player's
     * tick count at the start.
     */
    private static final Map<UUID, Kiskac> kiskaclar = new HashMap<>();

    /**
     * A grab already running, a broken set or the helmet cooldown stops the ability before any
     * energy is used.
     */
    private static void kiskac(ServerPlayer p) {
        if (kiskaclar.containsKey(p.m_20148_()) || !aktif(p, 5)
                || p.m_36335_().m_41519_(ModItems.MUCIT_KASK.get())) return;
        // Hedef enerji harcanmadan önce seçilir
        var l = p.m_284548_();
        Vec3 bak = p.m_20154_();
        Vec3 goz = p.m_146892_();
        LivingEntity hedef = null;
        // The nearest enemy within 6 blocks whose direction from the eyes has a dot product above
        // 0.5 with the look vector, about 60 degrees, is chosen.
        double en = 6 * 6;
        for (LivingEntity e : l.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(6), y -> dusman(y, p))) {
            Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(goz);
            double d = f.m_82556_();
            if (d < en && f.m_82541_().m_82526_(bak) > 0.5) { en = d; hedef = e; }
        }
        if (hedef == null) {
            p.m_5661_(Component.m_237115_("message.evsaria.mark5_hedef_yok")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // Energy is charged only after a target exists.
        if (!hazir(p, 5, ModItems.MUCIT_KASK.get(), KISKAC_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_KASK.get(), KISKAC_BEKLEME);
        // bas is the player's tick count, so the timing in kiskacTick follows that player's ticks.
        kiskaclar.put(p.m_20148_(), new Kiskac(hedef.m_20148_(), p.f_19797_));
        Gorsel.poz(p, 22, Gorsel.POZ_YUKARI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 1.4f, 0.7f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1f, 0.6f);
    }

    /** Kıskaçlı hedef havada tutulur, sonra yere çakılır → krater + çevreye hasar */
    private static void kiskacTick(ServerPlayer p, Kiskac k) {
        // Phases by elapsed ticks: below 20 held, at 20 slammed, then impact on landing or after
        // tick 30.
        var l = p.m_284548_();
        Entity en = l.m_8791_(k.hedef());
        int gecen = p.f_19797_ - k.bas();
        // The grab ends without effect if the target is gone, not living, dead, or more than 40
        // ticks have passed.
        if (!(en instanceof LivingEntity h) || !h.m_6084_() || gecen > 40) {
            kiskaclar.remove(p.m_20148_());
            return;
        }
        Vec3 bak = p.m_20154_();
        Vec3 ileri = new Vec3(bak.f_82479_, 0, bak.f_82481_).m_82541_();
        if (gecen < 20) {
            // Hedef oyuncunun önünde havada tutulur
            Vec3 tut = p.m_20182_().m_82549_(ileri.m_82490_(2.2)).m_82520_(0, p.m_20206_() * 0.95, 0);
            h.m_6021_(tut.f_82479_, tut.f_82480_, tut.f_82481_);
            // Zeroing velocity and fall distance each tick keeps the held target still and stops
            // fall damage from building up.
            h.m_20256_(Vec3.f_82478_);
            h.f_19864_ = true;
            h.m_183634_();
            if (gecen % 4 == 0) l.m_8767_(LAV_TOZ, tut.f_82479_, tut.f_82480_ + 0.5, tut.f_82481_, 4, 0.3, 0.3, 0.3, 0);
            return;
        }
        // The slam is a one-time velocity of 0.4 forward and 3 down, applied only on tick 20.
        if (gecen == 20) {
            h.m_20256_(ileri.m_82490_(0.4).m_82520_(0, -3.0, 0)); // YERE ÇAK
            h.f_19864_ = true;
            Gorsel.poz(p, 12, Gorsel.POZ_IKI_ILERI);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.4f, 0.5f);
            return;
        }
        // Impact comes when the target touches ground or by tick 31 at the latest; the entry is
        // removed first so it runs only once.
        if (h.m_20096_() || gecen > 30) {
            kiskaclar.remove(p.m_20148_());
            vur(h, p, 9f);
            h.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            Vec3 m = h.m_20182_();
            // Crater at the landing point; enemies within 3 blocks other than the target take 4
            // damage and a lift of 0.5.
            Yikim.krater(l, m, 1.6, p, 6, 0f, 6f); // çakıldığı yerde krater
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    h.m_20191_().m_82400_(3), y -> dusman(y, p) && y != h)) {
                vur(e, p, 4f);
                e.m_20256_(e.m_20184_().m_82520_(0, 0.5, 0));
                e.f_19864_ = true;
            }
            Gorsel.halka(l, m.m_82520_(0, 0.1, 0), 3.5f, 10, RENK5);
            l.m_8767_(ParticleTypes.f_123813_, m.f_82479_, m.f_82480_ + 0.3, m.f_82481_, 2, 0.4, 0.1, 0.4, 0);
            Yikim.sars(l, m, 14, 0.5f);
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 1.4f, 0.5f);
        }
    }

    /**
     * Volkan Kırıcı: havadaysa yere dalış, yere değince 12 tik arayla 3 sarsıntı dalgası;
     * sonuncusu patlama.
     */
    private static final Map<UUID, int[]> kiricilar = new HashMap<>();

    /**
     * Each breaker entry is an int array holding phase (0 = diving, 1 = waves) and the start tick
     * on the player's own counter.
     */
    private static void volkanKirici(ServerPlayer p) {
        // Only one breaker per player at a time.
        if (kiricilar.containsKey(p.m_20148_())) return;
        if (!hazir(p, 5, ModItems.MUCIT_BOT.get(), KIRICI_MALIYET)) return;
        p.m_36335_().m_41524_(ModItems.MUCIT_BOT.get(), KIRICI_BEKLEME);
        ucusKes(p);
        // In the air the player dives at -2.5 with horizontal speed cut to 30% and starts in phase
        // 0; on the ground the waves start right away.
        if (!p.m_20096_()) {
            p.m_20334_(p.m_20184_().f_82479_ * 0.3, -2.5, p.m_20184_().f_82481_ * 0.3);
            p.f_19864_ = true;
            kiricilar.put(p.m_20148_(), new int[]{0, p.f_19797_}); // [faz, başlangıç]
        } else {
            kiricilar.put(p.m_20148_(), new int[]{1, p.f_19797_});
        }
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 0.6f, 1.6f);
    }

    /**
     * Runs once per player tick while the entry exists.
     */
    private static void kiriciTick(ServerPlayer p, int[] k) {
        var l = p.m_284548_();
        // Fall distance is cleared every tick of the breaker, so the dive lands without damage.
        p.m_183634_(); // dalışta düşme hasarı yok
        if (k[0] == 0) {
            // The dive ends on ground, in water or after 60 ticks; the start resets to now and the
            // first wave fires in this same call.
            if (p.m_20096_() || p.m_20069_() || p.f_19797_ - k[1] > 60) { k[0] = 1; k[1] = p.f_19797_; }
            else return;
        }
        int gecen = p.f_19797_ - k[1];
        // Waves fire at exactly 0, 12 and 24 ticks after phase 1 began.
        if (gecen == 0 || gecen == 12 || gecen == 24) {
            int sira = gecen / 12;
            // Wave 0, 1, 2 gives radius 4, 6, 8 and damage 6, 7, 8.
            float r = 4 + sira * 2f;
            float hasar = 6 + sira;
            Vec3 m = p.m_20182_();
            Gorsel.poz(p, 10, Gorsel.POZ_IKI_ILERI);
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    p.m_20191_().m_82377_(r, 2.5, r), y -> dusman(y, p))) {
                if (e.m_20280_(p) > r * r) continue;
                // Airborne enemies more than 2 blocks above the player are skipped.
                if (!e.m_20096_() && e.m_20186_() > p.m_20186_() + 2) continue; // çok yukarıdakiler etkilenmez
                vur(e, p, hasar);
                Vec3 d = e.m_20182_().m_82546_(m);
                // Push is horizontal and outward; an entity on the player's exact position gets no
                // sideways push, only the lift.
                d = d.m_82556_() < 1e-3 ? new Vec3(0, 0, 0) : new Vec3(d.f_82479_, 0, d.f_82481_).m_82541_();
                e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.5, 0.55 + sira * 0.1, d.f_82481_ * 0.5));
                e.f_19864_ = true;
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            }
            // The last wave is an explosion; earlier ones leave craters of radius 1.5 and 2.5.
            if (sira == 2) {
                Yikim.patlama(l, m.m_82520_(0, 0.2, 0), 3f, 0f, p, true, 6f);
            } else {
                Yikim.krater(l, m, 1.5 + sira, p, 8, 0f, 6f);
            }
            Gorsel.halka(l, m.m_82520_(0, 0.1, 0), r, 12, RENK5);
            Gorsel.halka(l, m.m_82520_(0, 0.2, 0), r * 0.6f, 10, 0xFF5020);
            l.m_8767_(LAV_TOZ, m.f_82479_, m.f_82480_ + 0.3, m.f_82481_, 40 + sira * 20, r * 0.4, 0.2, r * 0.4, 0);
            l.m_8767_(ParticleTypes.f_123756_, m.f_82479_, m.f_82480_ + 0.3, m.f_82481_, 8 + sira * 4, r * 0.3, 0.1, r * 0.3, 0);
            Yikim.sars(l, m, 20 + sira * 8, 0.45f + sira * 0.15f);
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 1.6f, 0.4f + sira * 0.1f);
            l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 1f, 0.6f);
        }
        // The entry is removed after the third wave.
        if (gecen >= 24) kiricilar.remove(p.m_20148_());
    }

    /** Mark V pasifi — yerde koşarken lav damlası ve ses. */
    private static void markVPasif(ServerPlayer p) {
        // Only while sprinting on the ground, every 8 ticks.
        if (!p.m_20142_() || !p.m_20096_()) return;
        if (p.f_19797_ % 8 != 0) return;
        p.m_284548_().m_8767_(ParticleTypes.f_123759_,
                p.m_20185_(), p.m_20186_() + 0.05, p.m_20189_(), 3, 0.4, 0, 0.4, 0.02);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12010_,
                SoundSource.PLAYERS, 0.7f, 0.6f);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  SUNUCU TEMPOSU: süreli etkiler + pasifler
    // ═══════════════════════════════════════════════════════════════════

    /** Tam set Mark V takan oyuncu büyür (BUSTER_BOY). */
    public static boolean buster(Player p) {
        // Same test as aktif(p, 5), but it takes any Player, so it also runs for client-side
        // players.
        return MucitZirhi.mark(p) == 5 && MucitZirhi.tamSetMi(p);
    }

    // Oyuncunun son büyüklük durumu; değişince boyut yenilenir
    private static final Map<Player, Boolean> BOY = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Fires for players on both sides; the size tracking runs for all, the abilities only for
     * server players.
     */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only the end phase is handled, so each player is processed once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player oyuncu = event.player;
        boolean dev = buster(oyuncu);
        // BOY keeps the last enlarged state per player; when it flips, m_6210_ is called so that
        // boyut recalculates the size. The first entry for a player records its state without
        // triggering a refresh.
        Boolean once = BOY.put(oyuncu, dev);
        if (once != null && once != dev) oyuncu.m_6210_();
        // Passives, grabs and breakers only run for server players.
        if (!(oyuncu instanceof ServerPlayer p)) return;
        
        Guvenli.calistir("Mark III-V", p, () -> {
            int mark = MucitZirhi.mark(p);
            boolean tam = MucitZirhi.tamSetMi(p);
            ItemStack g = cekirdek(p);
            // Full set of mark 3, 4 or 5: run that mark's passive, and for mark 5 advance any grab
            // and breaker too.
            if (tam && mark >= 3) {
                switch (mark) {
                    case 3: markIIIPasif(p, g); break;
                    case 4: markIVPasif(p, g); break;
                    case 5: {
                        markVPasif(p);
                        Kiskac k = kiskaclar.get(p.m_20148_());
                        if (k != null) kiskacTick(p, k);
                        int[] kr = kiricilar.get(p.m_20148_());
                        if (kr != null) kiriciTick(p, kr);
                        break;
                    }
                    default: break;
                }
                // Mark IV dışında kamuflaj kalmaz.
                if (mark != 4 && kamuflajda(g)) kamuflajKapat(p, false);
                // The return skips the cleanup below, which is only for a broken or lower-mark
                // set.
                return;
            }
            // Set bozuldu → süreli etkileri temizle
            if (kiskaclar.containsKey(p.m_20148_()) || kiricilar.containsKey(p.m_20148_())) {
                // Losing the full set cancels pending grabs and breakers without any impact.
                kiskaclar.remove(p.m_20148_());
                kiricilar.remove(p.m_20148_());
            }
            // Camouflage is switched off only if the chest holds a core, without a cooldown.
            if (MucitZirhi.cekirdekMi(g) && kamuflajda(g)) kamuflajKapat(p, false);
       });
    }

    /**
     * Advances torpedoes and vortices once per server tick, at the end phase.
     */
    @SubscribeEvent
    public static void sunucu(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer s = ServerLifecycleHooks.getCurrentServer();
        if (s == null) return;
        // No player is passed, and each list is ticked only when it has entries.
        Guvenli.calistir("Mark III-V sunucu", null, () -> {
            if (!torpidolar.isEmpty()) torpidoTick(s);
            if (!girdaplar.isEmpty()) girdapTick(s);
        });
    }

    /**
     * Enlarges full-set Mark V players whenever their size is recomputed.
     */
    @SubscribeEvent
    public static void boyut(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Player p)) return;
        final boolean dev;
        try {
            // Any exception from the armour check leaves the size unchanged.
            dev = buster(p);
        } catch (Throwable t) { return; } // boyut hesabı hiç çökmemeli
        if (!dev) return;
        EntityDimensions eski = event.getNewSize();
        // Scales the computed size by 1.45.
        event.setNewSize(eski.m_20388_(BUSTER_BOY), false);
        // The eye height is set from fixed per-pose base values rather than taken from the scaled
        // size, e.g. standing 1.62 × 1.45 = 2.349 and crouching 1.27 × 1.45 ≈ 1.84.
        float goz = switch (event.getPose()) {
            case CROUCHING -> 1.27f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4f;
            case SLEEPING -> 0.2f;
            default -> 1.62f;
        };
        event.setNewEyeHeight(goz * BUSTER_BOY);
    }

    /** Mark IV kamuflajında moblar oyuncuyu hedefleyemez. */
    @SubscribeEvent
    public static void hedef(LivingChangeTargetEvent event) {
        // Applies only when the new target is a player.
        if (!(event.getNewTarget() instanceof Player p)) return;
        // A mob choosing a player who wears a mark-4 chest with camouflage on has its target
        // change cancelled; the full set is not checked here.
        if (MucitZirhi.mark(p) == 4 && kamuflajda(p.m_6844_(EquipmentSlot.CHEST))
                && event.getEntity() instanceof Mob) {
            event.setCanceled(true);
        }
    }

    /** Hasar alma/verme: kamuflaj bozulması, Mark IV gizli vuruş, Mark V çevre hasarı. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void vurus(LivingHurtEvent event) {
        // Kamuflajlıyken 2 ve üzeri hasar almak kamuflajı bozar
        if (event.getEntity() instanceof ServerPlayer h && MucitZirhi.mark(h) == 4
                && kamuflajda(h.m_6844_(EquipmentSlot.CHEST)) && event.getAmount() >= 2f
                // Suikast sonrası süreli kamuflaj korunur.
                && !h.m_6844_(EquipmentSlot.CHEST).m_41784_().m_128441_("KamuflajBitis"))
            Guvenli.calistir("Mark IV kamuflaj", h, () -> kamuflajKapat(h, true));
        // Yalnız oyuncunun doğrudan vuruşları; yetenek hasarları hariç
        if (yetenek || !(event.getSource().m_7639_() instanceof ServerPlayer p)
                || event.getSource().m_7640_() != p) return;
        // Reached only for direct hits where the attacker is a server player and also the direct
        // source, so projectiles and ability damage are excluded.
        LivingEntity hedef = event.getEntity();
        if (hedef == p) return;
        int mark = MucitZirhi.mark(p);
        // Only full Mark IV and V sets get hit effects.
        if (mark < 4 || !MucitZirhi.tamSetMi(p)) return;
        Guvenli.calistir("Mark IV-V vuru\u015f", p, () -> {
        	var l = p.m_284548_();
        	ItemStack g = cekirdek(p);
            if (mark == 4 && kamuflajda(g)) {
                // A camouflaged strike deals 1.75 times the damage, e.g. 6 becomes 10.5.
                event.setAmount(event.getAmount() * 1.75f); // gizliden vuruş
                Vec3 m = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.6, 0);
                l.m_8767_(MOR_TOZ, m.f_82479_, m.f_82480_, m.f_82481_, 16, 0.3, 0.3, 0.3, 0);
                l.m_8767_(ParticleTypes.f_123797_, m.f_82479_, m.f_82480_, m.f_82481_, 12, 0.3, 0.3, 0.3, 0.3);
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_12313_, SoundSource.PLAYERS, 1f, 0.7f);
                // Süreli (suikast) kamuflaj vuruşla bozulmaz
                if (!g.m_41784_().m_128441_("KamuflajBitis")) kamuflajKapat(p, true);
            } else if (mark == 5) {
                // Mark V hits on players for whom OfkeSistemi.devMi holds deal 1.5 times the
                // damage.
                if (hedef instanceof Player o && OfkeSistemi.devMi(o)) event.setAmount(event.getAmount() * 1.5f);
                Vec3 m = hedef.m_20182_().m_82520_(0, 0.1, 0);
                // Splash: enemies within 2.5 blocks of the target, but not the target itself, take
                // 3 through vur, which keeps this handler from running again for them.
                for (LivingEntity e : l.m_6443_(LivingEntity.class,
                        hedef.m_20191_().m_82400_(2.5), y -> dusman(y, p) && y != hedef)) {
                    vur(e, p, 3f);
                    Vec3 d = e.m_20182_().m_82546_(m);
                    d = d.m_82556_() < 1e-3 ? new Vec3(0, 0, 0) : d.m_82541_();
                    e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.6, 0.3, d.f_82481_ * 0.6));
                    e.f_19864_ = true;
                }
                Vec3 b = p.m_20154_();
                // Passing the negated look components pushes the target along the attacker's
                // horizontal look with strength 0.9.
                hedef.m_147240_(0.9, -b.f_82479_, -b.f_82481_);
                l.m_8767_(ParticleTypes.f_123813_, m.f_82479_, m.f_82480_ + hedef.m_20206_() * 0.5, m.f_82481_, 1, 0, 0, 0, 0);
                l.m_8767_(LAV_TOZ, m.f_82479_, m.f_82480_ + 0.5, m.f_82481_, 10, 0.5, 0.3, 0.5, 0);
                l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_12600_, SoundSource.PLAYERS, 0.9f, 0.6f);
            }
        });
    }

    /**
     * Removes only the per-player maps; torpedoes and vortices are dropped by their tick methods
     * once the owner cannot be found.
     */
    @SubscribeEvent
    public static void cikis(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        kiskaclar.remove(id);
        kiricilar.remove(id);
    }

    /**
     * The collections are static, so clearing them keeps state from one server run from carrying
     * into the next one in the same JVM.
     */
    @SubscribeEvent
    public static void kapanis(ServerStoppingEvent event) {
        torpidolar.clear(); girdaplar.clear();
        kiskaclar.clear(); kiricilar.clear();
    }
}

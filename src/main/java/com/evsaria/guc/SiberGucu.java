/*
 * Runs a power that works only while the cyber goggles are worn on the head, and it has three
 * actions. The right action starts a timed drone, recorded per player in dronelar. The left action
 * crashes the looked-at target and chains to up to two nearby ones. The special action places up
 * to three temporary turret blocks, recorded in taretler. sunucuTick drives everything that lasts
 * over time: drone and turret lasers pick targets through hedefBul, hit through lazer, and expired
 * entries are pruned. Crash state is kept in three static maps of end ticks, which kilitli and
 * coktu read.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModBlocks;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.network.DurumPaketi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * SİBER — GÖZLÜKLE.
 *
 * Siber gözlüğü takılıyken kullanılır (kaynak başlıktadır).
 *  Sağ — Drone: 15 sn boyunca omuzda süzülen drone; yakındaki hasma 3.5 hasarlı lazer atar.
 *  Sol — Çökertme: nişandaki hedefi 5 sn çökertir, yakınındaki en yakın 2 hedefe sıçrar.
 *  Özel — Taretler: oyuncunun çevresine 20 sn duran 3 lazer tareti kurar.
 */
public class SiberGucu extends Guc {

    /**
     * Beam and trail colour passed to every Gorsel call in this class.
     */
    public static final int RENK = 0x39FF9F;

    /**
     * Durations are in ticks. DRONE_SURE and the crash length are also sent to the client as the
     * status-display length.
     */
    public static final int DRONE_SURE = 300;  // 15 sn
    public static final int KILIT_SURE = 100;  // 5 sn
    public static final int TARET_SURE = 400;  // 20 sn
    /**
     * One placed turret: its dimension, block position, owner UUID and end tick. sunucuTick drops
     * it when the end tick passes, the dimension is missing, or the block there is no longer a
     * turret.
     */
    private record Taret(ResourceKey<Level> boyut, BlockPos pos, UUID sahip, long son) {}

    /**
     * Owner UUID to drone end tick. A new right action overwrites the entry, so repeating it
     * refreshes the timer instead of adding a second drone.
     */
    private final Map<UUID, Long> dronelar = new HashMap<>();
    /**
     * A list, not a map keyed by owner, so each special action adds up to three more turrets
     * alongside any still standing.
     */
    private final java.util.List<Taret> taretler = new java.util.ArrayList<>();

    SiberGucu() { super("siber", -12976225, 260, 320, 720); }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Returns the head-slot stack only when it is the cyber goggles, otherwise the empty
        // stack; kaynakYok treats that empty stack as the end of the drone.
        ItemStack b = p.m_6844_(EquipmentSlot.HEAD);
        return b.m_150930_(ModItems.SIBER_GOZLUGU.get()) ? b : ItemStack.f_41583_;
    }

    // Çökertilen oyuncuların kilit bitiş tick'i.
    private static final java.util.Map<UUID, Long> kilitler = new java.util.HashMap<>();

    /** Oyuncu çökertilmiş ve kilidi sürüyorsa true. */
    public static boolean kilitli(Player p) {
        // The stored end tick decides, not whether the key exists, because pruning happens later
        // in sunucuTick. Example: a lock starting at tick 1000 with KILIT_SURE 100 is true through
        // 1099 and false from 1100 on.
        Long s = kilitler.get(p.m_20148_());
        return s != null && p.m_9236_().m_46467_() < s;
    }

    @Override
    public void sifirla() {
        // Clears both the per-instance drone and turret lists and the static crash maps.
        dronelar.clear();
        taretler.clear();
        kilitler.clear();
        donanMoblar.clear();
        cokenler.clear();
    }

    @Override
    public void cikis(ServerPlayer p) {
        // Only the leaving player's drone and lock are dropped; their turrets and the crash
        // entries they caused on others run out on their own.
        dronelar.remove(p.m_20148_());
        kilitler.remove(p.m_20148_());
    }

    // Her saniye: 20 blok içindeki görünmezler parlatılır, başkalarına ait mayınlar görünür olur.
    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Runs once every 20 ticks. The 30-tick glow outlasts that interval, so a hidden entity
        // that stays in range glows without gaps.
        if (p.f_19797_ % 20 != 0) return;
        ServerLevel l = p.m_284548_();
        for (Entity e : l.m_45933_(p, p.m_20191_().m_82400_(20.0))) {
            if (e instanceof LivingEntity le && le.m_20145_()
                    && Gucler.etkilenir(le, p)) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, false, false));
            }
            // Mines owned by anyone other than this player are set glowing, so the wearer can spot
            // them.
            if (e instanceof GucMermisiEntity m && m.mayinMi()
                    && m.m_19749_() != p) {
                m.m_146915_(true); // mayın parlar
            }
        }
    }

    // ===== YARDIMCI =====
    // Drone konumu: sağ omzun hafif arkası, baş hizasının üstü
    private static Vec3 dronePos(ServerPlayer p) {
        // Uses yaw only, with pitch 0, so the drone stays level when the player looks up or down.
        // sag is bak turned 90° in the horizontal plane. Example: bak = (0,0,1) gives sag =
        // (-1,0,0), and the drone sits 0.8 along sag, 0.2 behind, and 0.55 above the player's
        // height.
        Vec3 bak = Vec3.m_82498_(0f, p.m_146908_());
        Vec3 sag = new Vec3(-bak.f_82481_, 0, bak.f_82479_);
        return p.m_20182_().m_82549_(sag.m_82490_(0.8)).m_82549_(bak.m_82490_(-0.2))
                .m_82520_(0, p.m_20206_() + 0.55, 0);
    }

    // ===== SAĞ TIK — DRONE =====
    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        // Always succeeds. It only records the end tick (now + 300) and tells the client; the
        // laser shots themselves come from sunucuTick.
        ServerLevel l = p.m_284548_();
        dronelar.put(p.m_20148_(), l.m_46467_() + DRONE_SURE);
        DurumPaketi.gonder(p, DurumPaketi.SIBER_DRONE, DRONE_SURE);
        Vec3 d = dronePos(p);
        l.m_8767_(ParticleTypes.f_175830_, d.f_82479_, d.f_82480_, d.f_82481_, 20, 0.3, 0.2, 0.3, 0.2);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.DRONE_KALKIS.get(), SoundSource.PLAYERS, 1.2f, 1f);
        return true;
    }

    /** Drone/taret hedefi: son 200 tick içinde vurulan hasım menzilde ve görünürse önceliklidir;
     *  yoksa menzildeki en yakın geçerli hedef seçilir, çökertilenler öne alınır. */
    private static LivingEntity hedefBul(ServerLevel l, Vec3 d, ServerPlayer p, double r) {
        // The recent-hit target wins outright, but only if it was hit within 200 ticks, is alive,
        // is in the same level, is inside radius r (compared squared), can be affected, and is
        // visible from d.
        LivingEntity f = p.m_21214_();
        if (f != null && f.m_6084_() && f.m_9236_() == l && p.f_19797_ - p.m_21215_() < 200
                && f.m_20182_().m_82557_(d) < r * r && Gucler.etkilenir(f, p)
                && Atis.gorur(l, d, f)) return f;
        // bestD starts at r², so only candidates whose weighted squared distance beats r² can be
        // chosen.
        LivingEntity best = null;
        double bestD = r * r;
        // Candidates are hostile entities, mobs targeting the owner, any player, or crashed
        // entities; the owner is excluded.
        for (LivingEntity h : l.m_6443_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(d, d).m_82400_(r), e ->
                        e != p && e.m_6084_() && !e.m_5833_()
                        && Gucler.etkilenir(e, p)
                        && (e instanceof Enemy || e instanceof Mob m && m.m_5448_() == p
                            || e instanceof Player || coktu(e)))) {
            // Players passing m_7500_ are skipped. Hidden players are skipped unless they carry
            // the glow that pasif applies, so the wearer's glow marking makes them targetable.
            if (h instanceof Player op && (op.m_7500_()
                    || op.m_20145_() && !h.m_21023_(MobEffects.f_19619_))) continue;
            // Çökertilen hedefin mesafesi 0.3 ile çarpılır: önce o seçilir.
            double md = h.m_20182_().m_82557_(d) * (coktu(h) ? 0.3 : 1.0);
            // The line-of-sight test runs only after the distance test passes.
            if (md < bestD && Atis.gorur(l, d, h)) { bestD = md; best = h; }
        }
        return best;
    }

    /** Namludan hedefe lazer; çökertilen hedefe 1.5 kat hasar. */
    private static void lazer(ServerLevel l, Vec3 namlu, LivingEntity h, ServerPlayer p, float dmg) {
        // Aims at 60% of the target's height rather than its feet.
        Vec3 ucu = h.m_20182_().m_82520_(0, h.m_20206_() * 0.6, 0);
        Gorsel.isin(l, namlu, ucu, 4, RENK);
        // With the 1.5× rule, the drone's 3.5 damage becomes 5.25 on a crashed target, and the
        // turret's 3 becomes 4.5.
        Zamanlayici.vur(h, p, coktu(h) ? dmg * 1.5f : dmg);
        // A short 20-tick effect, refreshed by each hit; drones fire every 10 ticks, so it stays
        // on under steady fire.
        h.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 0, false, false));
        l.m_8767_(ParticleTypes.f_175830_, ucu.f_82479_, ucu.f_82480_, ucu.f_82481_, 6, 0.15, 0.15, 0.15, 0.15);
        l.m_6263_(null, namlu.f_82479_, namlu.f_82480_, namlu.f_82481_,
                ModSounds.DRONE_LAZER.get(), SoundSource.PLAYERS, 0.7f, 0.9f + l.f_46441_.m_188501_() * 0.2f);
    }

    // ===== SOL TIK — ÇÖKERTME =====
    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        LivingEntity hedef = Zamanlayici.bakilan(p, 32.0,
                e -> Gucler.etkilenir(e, p));
        // Returns false with a message when nothing affectable is within 32 blocks; nothing is
        // crashed in that case.
        if (hedef == null) { mesaj(p, "buyu_hedef_yok"); return false; }
        Gorsel.iz(l, p.m_146892_(), hedef.m_146892_(), 8, RENK);
        // The main target gets the full crash: 100 ticks and 7 damage.
        coker(l, p, hedef, KILIT_SURE, 7f);
        // Hedefin 7 blok içindeki, ondan görünen en yakın 2 varlığa sıçrar.
        java.util.List<LivingEntity> kapan = l.m_6443_(LivingEntity.class,
                hedef.m_20191_().m_82400_(7.0), e -> e != hedef && e != p
                        && Gucler.etkilenir(e, p) && Atis.gorur(l, hedef.m_146892_(), e));
        // Candidates are sorted by squared distance to the main target. They must be visible from
        // the main target's eyes, not from the caster's.
        kapan.sort(java.util.Comparator.comparingDouble(e -> e.m_20280_(hedef))); // en yakın 2
        for (int i = 0; i < Math.min(2, kapan.size()); i++) {
            LivingEntity h2 = kapan.get(i);
            // The jumps land 6 and 12 ticks later. Each gets a shorter crash of 50 ticks and 3.5
            // damage.
            int gecikme = 6 + i * 6;
            Zamanlayici.sonra(gecikme, () -> {
                // Liveness is checked again when the task runs, since either entity may die during
                // the delay; the trail starts from the main target's position at that moment.
                if (h2.m_6084_() && p.m_6084_()) {
                    Gorsel.iz(l, hedef.m_146892_(), h2.m_146892_(), 6, RENK);
                    coker(l, p, h2, 50, 3.5f);
                }
            });
        }
        Gorsel.poz(p, 10, Gorsel.POZ_ILERI);
        return true;
    }

    /** Hedefi çökertir: hasar; oyuncuda kilit, aktif gücü bırakma ve uçuş iptali;
     *  mobda yapay zekâ durdurma; süre boyunca parlama, yavaşlık ve zayıflık. */
    private static void coker(ServerLevel l, ServerPlayer p, LivingEntity hedef, int sure, float hasar) {
        // Damage comes first, then the per-type handling; the crash tick, effects and visuals
        // below apply to every target type.
        Zamanlayici.vur(hedef, p, hasar);
        if (hedef instanceof ServerPlayer op) {
            // Writing the lock before releasing the active power means kilitli already returns
            // true during birak.
            kilitler.put(op.m_20148_(), l.m_46467_() + sure);
            DurumPaketi.gonder(op, DurumPaketi.SIBER_KILIT, sure);
            MucitYetenekleri.lazerDurdur(op);
            Guc guc = Gucler.aktif(op);
            if (guc != null) guc.birak(op);
            // Flight is cancelled only when it is on and m_7500_ is false for that player; the
            // change is then pushed to the client.
            if (op.m_150110_().f_35935_ && !op.m_7500_()) {
                op.m_150110_().f_35935_ = false; // uçuş bırakılır
                op.m_6885_();
            }
            op.m_5661_(Component.m_237115_("message.evsaria.sistem_coktu")
                    .m_130940_(ChatFormatting.GREEN), true);
        } else if (hedef instanceof Mob m && (!m.m_21525_() || donanMoblar.containsKey(m.m_19879_()))) {
            m.m_21557_(true);
            donanMoblar.put(m.m_19879_(), l.m_46467_() + sure);
            DurumPaketi.gonder(m, DurumPaketi.SIBER_KILIT, sure);
        }
        // Every target type is entered here, keyed by entity id; coktu reads this map to give
        // targeting priority and extra damage.
        cokenler.put(hedef.m_19879_(), l.m_46467_() + sure);
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19619_, sure, 0));
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19597_, sure, 1));
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19613_, sure, 1));
        l.m_8767_(ParticleTypes.f_175830_, hedef.m_20185_(), hedef.m_20186_() + hedef.m_20206_() * 0.6,
                hedef.m_20189_(), 30, 0.4, 0.6, 0.4, 0.3);
        l.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                ModSounds.SISTEM_COKME.get(), SoundSource.PLAYERS, 1.5f, 1f);
    }

    /**
     * Same end-tick test as kilitli, but keyed by entity id and using the entity's own world time.
     */
    private static boolean coktu(LivingEntity e) {
        Long s = cokenler.get(e.m_19879_());
        return s != null && e.m_9236_().m_46467_() < s;
    }
    // Yapay zekâsı durdurulan moblar ve çökertilen varlıklar: entityId → bitiş tick'i.
    private static final java.util.Map<Integer, Long> donanMoblar = new java.util.HashMap<>();
    private static final java.util.Map<Integer, Long> cokenler = new java.util.HashMap<>();


    // ===== ÖZEL — TARETLER =====
    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        // Places three turrets 120° apart, 2.6 blocks from the player, starting 60° from the yaw.
        // Example: with k = 0, 1, 2 the angles are yaw + 60°, yaw + 180° and yaw + 300°.
        ServerLevel l = p.m_284548_();
        int n = 0;
        for (int k = 0; k < 3; k++) {
            double aci = Math.toRadians(p.m_146908_()) + k * Math.PI * 2 / 3 + Math.PI / 3;
            BlockPos base = BlockPos.m_274561_(p.m_20185_() + Math.cos(aci) * 2.6,
                    p.m_20186_() + 1, p.m_20189_() + Math.sin(aci) * 2.6);
            // Zemine otur: alttaki boşsa aşağı in, en çok 4 blok
            int inip = 0;
            // Starts one block above the feet and sinks while the block below is empty, up to 4
            // steps. If the ground is farther down than that, the check below fails and this
            // position is skipped.
            while (inip < 4 && l.m_8055_(base.m_7495_()).m_60795_()) { base = base.m_7495_(); inip++; }
            if (!l.m_8055_(base.m_7495_()).m_60783_(l, base.m_7495_(), Direction.UP)) continue;
            // The turret is recorded only when Yikim.geciciBlok reports that it was placed.
            if (Yikim.geciciBlok(l, base, ModBlocks.SIBER_TARET.get().m_49966_(), TARET_SURE, p)) {
                taretler.add(new Taret(l.m_46472_(), base, p.m_20148_(), l.m_46467_() + TARET_SURE));
                // The initial visual faces outward, 4 blocks along the same angle the turret was
                // placed on.
                Vec3 to = Vec3.m_82539_(base).m_82520_(Math.cos(aci) * 4, 0.5, Math.sin(aci) * 4);
                Gorsel.taret(l, base, to, TARET_SURE, false);
                l.m_8767_(ParticleTypes.f_175830_, base.m_123341_() + 0.5, base.m_123342_() + 0.6,
                        base.m_123343_() + 0.5, 15, 0.3, 0.3, 0.3, 0.2);
                n++;
            }
        }
        // Fails only when none of the three could be placed; placing one or two still counts as
        // success.
        if (n == 0) { mesaj(p, "siber_yer_yok"); return false; }
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.TARET_KUR.get(), SoundSource.PLAYERS, 1.3f, 1f);
        Gorsel.poz(p, 15, Gorsel.POZ_YUKARI);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        // A single time value is taken from one level and compared with every entry, including
        // turrets in other dimensions.
        long t = server.m_129783_().m_46467_();
        // Drone lazerleri
        var dit = dronelar.entrySet().iterator();
        while (dit.hasNext()) {
            var e = dit.next();
            ServerPlayer p = server.m_6846_().m_11259_(e.getKey());
            // A drone ends when the owner is offline or dead, past the end tick, or no longer
            // wearing the goggles. The client is told 0 only when the player can still be reached.
            if (p == null || !p.m_6084_() || t > e.getValue() || kaynakYok(p)) {
                if (p != null) DurumPaketi.gonder(p, DurumPaketi.SIBER_DRONE, 0); // görünüm biter
                dit.remove(); continue; }
            // Each drone fires at most once every 10 ticks, with an 18-block search.
            if (t % 10 != 0) continue;
            ServerLevel l = p.m_284548_();
            Vec3 d = dronePos(p);
            LivingEntity h = hedefBul(l, d, p, 18);
            if (h != null) lazer(l, d, h, p, 3.5f);
        }
        // Taret lazerleri
        var tit = taretler.iterator();
        while (tit.hasNext()) {
            Taret tk = tit.next();
            ServerLevel l = server.m_129880_(tk.boyut());
            if (l == null || t > tk.son() || !l.m_8055_(tk.pos()).m_60713_(ModBlocks.SIBER_TARET.get())) {
                tit.remove(); continue; }
            // Adding the position hash spreads turrets over different ticks; floorMod keeps
            // negative hashes in 0..7. Each turret fires every 8 ticks.
            if (Math.floorMod(t + tk.pos().hashCode(), 8) != 0) continue;
            ServerPlayer p = server.m_6846_().m_11259_(tk.sahip());
            // If the owner is offline, the turret stays until it expires but does not fire,
            // because hedefBul needs the owner.
            if (p == null) continue;
            Vec3 merkez = Vec3.m_82539_(tk.pos()).m_82520_(0, 0.5, 0);
            LivingEntity h = hedefBul(l, merkez.m_82520_(0, 0.6, 0), p, 18);
            if (h == null) continue;
            Vec3 hb = h.m_20182_().m_82520_(0, h.m_20206_() * 0.6, 0);
            // The remaining lifetime is passed, floored at 1, so the turret visual ends together
            // with the turret.
            Gorsel.taret(l, tk.pos(), hb, (int) Math.max(1L, tk.son() - t), true);
            // Namlu ucu: merkezden hedefe doğru 0.55 blok
            Vec3 namlu = merkez.m_82549_(hb.m_82546_(merkez).m_82541_().m_82490_(0.55));
            lazer(l, namlu, h, p, 3f);
        }
        // Süresi biten moblarda yapay zekâyı geri aç
        var donIt = donanMoblar.entrySet().iterator();
        while (donIt.hasNext()) {
            var e = donIt.next();
            // Entries not yet due are kept. Due entries are searched in every level by entity id,
            // and the first mob found is unfrozen.
            if (t < e.getValue()) continue;
            for (ServerLevel dl : server.m_129785_()) {
                if (dl.m_6815_(e.getKey()) instanceof Mob mb) { mb.m_21557_(false); break; }
            }
            donIt.remove(); // entity bulunamasa da kayıt silinir
        }
        // Pruning uses s < t, so an entry whose end equals t survives one more tick; kilitli and
        // coktu already return false for it.
        kilitler.values().removeIf(s -> s < t);
        cokenler.values().removeIf(s -> s < t);
    }

    private boolean kaynakYok(ServerPlayer p) {
        return kaynak(p).m_41619_();
    }
}

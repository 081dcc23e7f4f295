/*
 * Runs a mind power with three actions and a passive effect, driven by the Guc base class through
 * r, g, v, pasif, sunucuTick, sifirla and cikis. r lifts the looked-at target, or a block, plus
 * nearby blocks when Yikim is on, into a group that hovers in front of the player and is hurled on
 * the next r or after TUTMA_SURESI ticks. g raises a frontal shield that kalkanHasar uses to
 * cancel attacks until its durability runs out. v either holds a player as a short-lived puppet or
 * puts up to three mobs under control. Hold, throw and wall state is per instance, while shield,
 * puppet and control maps are static and shared; sunucuTick walks each of them every server tick.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.network.DurumPaketi;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.SarsintiPaketi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/** Zihin gücü. r: bakılan varlığı/blokları havada tutup fırlatır. g: önde zihin kalkanı.
 *  v: hedefi kontrol eder. Pasif: havada eğilince yavaş süzülme. */
@Mod.EventBusSubscriber(modid = "evsaria")
public class ZihinGucu extends Guc {

    /**
     * Purple dust (RGB components and scale) used for every particle this power spawns through
     * MOR.
     */
    static final DustParticleOptions MOR =
            new DustParticleOptions(new Vector3f(0.7f, 0.42f, 1f), 1.2f);

    /**
     * Ticks a held group floats before sunucuTick throws it on its own.
     */
    public static final int TUTMA_SURESI = 60;
    public static final int DUVAR_SURESI = 120;
    public static final int KONTROL_SURESI = 200;
    /**
     * Duration passed in the status packet to a player caught by v.
     */
    public static final int OYUNCU_KONTROL = 100;

    /** Tut-fırlat durumu: oyuncu, etrafında süzdürdüğü varlıkları, başlangıç tickiyle tutar. */
    private record Tutma(List<Integer> ids, long bas) {}

    /** Kalkan: 160 tick süre, 30 dayanıklılık. */
    public static final int KALKAN_SURESI = 160;
    /**
     * Each attack blocked in kalkanHasar subtracts its damage amount from this pool.
     */
    public static final float KALKAN_DAYANIKLILIK = 30.0f;

    /**
     * At most one hold per player; an entry's presence is what makes the next r throw instead of
     * grab.
     */
    private final Map<UUID, Tutma> tutulan = new HashMap<>();

    ZihinGucu() {
        super("zihin", 0xFFB070FF, 100, 6 * 60, 300 * 3);
    }

    @Override protected ItemStack kendiKaynak(Player p) {
        // The head-slot stack counts as the source only when it is ZIHIN_TACI; otherwise the empty
        // stack is returned.
        ItemStack s = p.m_6844_(EquipmentSlot.HEAD);
        return s.m_150930_(ModItems.ZIHIN_TACI.get()) ? s : ItemStack.f_41583_;
    }

    /**
     * Returns true for every player with no condition.
     */
    @Override public boolean dusmeKorumasi(Player p) { return true; }

    /** Havada eğilince yavaş süzülme. */
    @Override public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Applies only while the player sneaks, is off the ground, is not flying and is moving
        // downward.
        if (p.m_6144_() && !p.m_20096_() && !p.m_150110_().f_35935_ && p.m_20184_().f_82480_ < 0) {
            Vec3 h = p.m_20184_();
            // Keeps 90% of horizontal speed and pins vertical speed at -0.01 each tick, so the
            // fall becomes a slow drift; the flag pushes the new velocity to the client and fall
            // distance is reset so landing does no damage.
            p.m_20334_(h.f_82479_ * 0.9, -0.01, h.f_82481_ * 0.9);
            p.f_19864_ = true;
            p.m_183634_();
            // Particles only on every fourth tick of the player's own tick count.
            if (p.f_19797_ % 4 == 0) {
                p.m_284548_().m_8767_(MOR, p.m_20185_(), p.m_20186_(), p.m_20189_(), 2, 0.3, 0.05, 0.3, 0);
            }
        }
    }

    /**
     * Clears all seven collections; four of them are static, so this also wipes state held for
     * every instance.
     */
    @Override public void sifirla() { tutulan.clear(); firlatilan.clear(); duvarlar.clear(); kontrol.clear(); kalkanlar.clear(); kalkanCan.clear(); kuklalar.clear(); }

    /** Zihin kalkanı: oyuncu başına bitiş tickı ve kalan dayanıklılık. */
    private static final Map<UUID, Long> kalkanlar = new HashMap<>();
    /**
     * Remaining durability, read and written only alongside a live entry in kalkanlar.
     */
    private static final Map<UUID, Float> kalkanCan = new HashMap<>();

    @Override
    public void cikis(ServerPlayer p) {
        // Held falling blocks get gravity back so they drop instead of staying frozen; held living
        // targets are simply let go.
        Tutma t = tutulan.remove(p.m_20148_());
        if (t != null) for (int id : t.ids()) {
            if (p.m_9236_().m_6815_(id) instanceof FallingBlockEntity fb) fb.m_20242_(false);
        }
        kalkanlar.remove(p.m_20148_());
    }

    /** Varlık şu an birinin kontrolündeyse kontrol edenin UUID'si, değilse null. */
    public static UUID kontrolcu(Entity e) {
        // An entry past its end tick reports null even before sunucuTick removes it.
        Kontrol k = kontrol.get(e.m_19879_());
        return k != null && e.m_9236_().m_46467_() < k.son() ? k.sahip() : null;
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack k) {
        ServerLevel l = p.m_284548_();
        // Nişan ikinci kez: tutuyorsan hepsini fırlat.
        Tutma mevcut = tutulan.get(p.m_20148_());
        // A second r while holding throws the whole group and returns true; the grab paths below
        // all return false.
        if (mevcut != null) { tutulan.remove(p.m_20148_()); hepsiniFirlat(p, mevcut); return true; }

        // Searches 24 blocks along the view for an entity Gucler.etkilenir accepts, skipping
        // players for which m_7500_ holds.
        LivingEntity hedef = Zamanlayici.bakilan(p, 24, e -> Gucler.etkilenir(e, p)
                && !(e instanceof Player o && o.m_7500_()));
        List<Integer> ids = new ArrayList<>();
        Vec3 merkez;
        if (hedef != null) {
            ids.add(hedef.m_19879_());
            // A 10-tick effect at grab time; sunucuTick then renews a 5-tick one on every tick of
            // the hold.
            hedef.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 10, 0, false, false));
            merkez = hedef.m_20182_();
        } else {
            // Hedef yok: baktığın bloğu havaya kaldır (Yıkım kapalıysa başarısız).
            BlockHitResult h = l.m_45547_(new ClipContext(p.m_146892_(),
                    p.m_146892_().m_82549_(p.m_20154_().m_82490_(24)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            // Fails with a message when nothing solid is hit or Yikim is off, since blocks may
            // only be torn loose through Yikim.
            if (h.m_6662_() != HitResult.Type.BLOCK || !Yikim.acik()) {
                mesaj(p, "buyu_hedef_yok"); return false;
            }
            merkez = Vec3.m_82512_(h.m_82425_());
            Entity fb = sok(l, h.m_82425_(), p);
            if (fb == null) { mesaj(p, "buyu_hedef_yok"); return false; }
            ids.add(fb.m_19879_());
        }
        // Yıkım açıksa çevreden de blok kaldır.
        if (Yikim.acik()) {
            // Works from the block just under the center, then tries up to 14 random spots with x
            // and z offsets of -2..2 and y of -1..0, stopping at 2 extra blocks when an entity was
            // grabbed or 3 when a block was.
            BlockPos z = BlockPos.m_274561_(merkez.f_82479_, merkez.f_82480_ - 0.5, merkez.f_82481_);
            int eklenen = 0;
            for (int deneme = 0; deneme < 14 && eklenen < (hedef != null ? 2 : 3); deneme++) {
                BlockPos bp = z.m_7918_(l.f_46441_.m_188503_(5) - 2, l.f_46441_.m_188503_(2) - 1, l.f_46441_.m_188503_(5) - 2);
                // Only blocks with air above are taken, so the picks are surface blocks rather
                // than buried ones.
                if (l.m_8055_(bp.m_7494_()).m_60795_()) {
                    Entity fb = sok(l, bp, p);
                    if (fb != null) { ids.add(fb.m_19879_()); eklenen++; }
                }
            }
        }
        // The start tick is what sunucuTick measures hold time and ring rotation from.
        tutulan.put(p.m_20148_(), new Tutma(ids, l.m_46467_()));
        for (int id : ids) {
            Entity e = l.m_6815_(id);
            // A trail from the eyes to each held entity's mid-height marks what was caught.
            if (e != null) Gorsel.iz(l, p.m_146892_(), e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), 10, 0xB070FF);
        }
        Gorsel.poz(p, TUTMA_SURESI, Gorsel.POZ_IKI_ILERI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.ZIHIN_TUT.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
        l.m_8767_(ParticleTypes.f_123789_, merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_, 30, 1.2, 0.3, 1.2, 0.05);
        return false;
    }

    /** Bloğu yerinden söküp yerçekimsiz düşen blok varlığına çevirir. */
    private static Entity sok(ServerLevel l, BlockPos bp, ServerPlayer p) {
        BlockState bs = l.m_8055_(bp);
        // Returns null for air or when Yikim.kirilir refuses the block, letting callers skip that
        // spot.
        if (bs.m_60795_() || !Yikim.kirilir(l, bp, bs, p, 60f)) return null;
        FallingBlockEntity fb = FallingBlockEntity.m_201971_(l, bp, bs);
        // Gravity is switched off so sunucuTick can steer it; firlat and the release paths turn
        // gravity back on.
        fb.m_20242_(true);
        fb.f_31943_ = false;
        // A small upward kick lifts it out of the hole it came from.
        fb.m_20334_(0, 0.35, 0);
        l.m_46796_(2001, bp, Block.m_49956_(bs));
        return fb;
    }

    /**
     * Staggers throws by two ticks per index: the first flies at once, the second after 2 ticks,
     * the third after 4.
     */
    private void hepsiniFirlat(ServerPlayer p, Tutma t) {
        ServerLevel l = p.m_284548_();
        for (int k = 0; k < t.ids().size(); k++) {
            int id = t.ids().get(k);
            final int gec = k;
            Zamanlayici.sonra(gec * 2, () -> {
                Entity e = l.m_6815_(id);
                // Each delayed throw rechecks that both the entity and the thrower are still
                // alive.
                if (e == null || !e.m_6084_() || !p.m_6084_()) return;
                firlat(p, e);
            });
        }
    }

    private void firlat(ServerPlayer p, Entity e) {
        ServerLevel l = p.m_284548_();
        // Aims from the entity's mid-height at the point the player targets up to 40 blocks away.
        Vec3 hedef = Zamanlayici.hedefNokta(p, 40);
        Vec3 bak = hedef.m_82546_(e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0));
        // When the entity already sits on that point, the direction would be zero, so the player's
        // look vector is used instead.
        bak = bak.m_82556_() < 1.0E-4 ? p.m_20154_() : bak.m_82541_();
        if (e instanceof FallingBlockEntity fb) fb.m_20242_(false);
        // Launch speed is 2.6 blocks per tick along the aim, plus 0.1 upward.
        e.m_20256_(bak.m_82490_(2.6).m_82520_(0, 0.1, 0));
        e.f_19864_ = true;
        // Tracked for 50 ticks with an empty hit set; the one-element array lets sunucuTick update
        // the last position inside an otherwise final record.
        firlatilan.add(new Firlatma(l.m_46472_(), e.m_19879_(), p.m_20148_(), l.m_46467_() + 50, new HashSet<>(), new Vec3[]{e.m_20182_()}));
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.ZIHIN_FIRLAT.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
        Gorsel.poz(p, 10, Gorsel.POZ_ILERI);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    // ---- Firlatilan varliklari takip et: carpinca patlama + AoE ----
    private record Firlatma(ResourceKey<Level> boyut, int id, UUID sahip, long son, Set<Integer> vurulan, Vec3[] son_konum) {}

    /** Önde duvar: süresi boyunca yabancı mermileri yansıtır, canlıları iter. */
    private record Duvar(ResourceKey<Level> boyut, Vec3 merkez, Vec3 normal, UUID sahip, long son) {}

    /**
     * Thrown entities awaiting impact or timeout, possibly in different dimensions.
     */
    private final List<Firlatma> firlatilan = new ArrayList<>();
    /**
     * Walls are read and expired in sunucuTick; each has a center, facing normal, owner and end
     * tick.
     */
    private final List<Duvar> duvarlar = new ArrayList<>();

    /** Kukla: kontrol edilen oyuncu, sahibin bakışının önünde belirli mesafede tutulur. */
    private record Kukla(UUID sahip, long son, double mesafe) {}
    /**
     * Keyed by the puppet's UUID, so a new v on the same player replaces the earlier hold.
     */
    private static final Map<UUID, Kukla> kuklalar = new HashMap<>();

    public static final int KUKLA_SURESI = 60;   // 3 sn
    public static final float DUVAR_GENISLIK = 5.0f;
    public static final float DUVAR_BOY = 3.5f;
    /**
     * Dimension, controlling player and end tick for one controlled mob, keyed by entity id in
     * kontrol.
     */
    private record Kontrol(net.minecraft.resources.ResourceKey<Level> boyut, UUID sahip, long son) {}
    /** Varlık id → kontrol eden ve bitiş tickı. */
    private static final Map<Integer, Kontrol> kontrol = new HashMap<>();

    @SubscribeEvent
    public static void kalkanHasar(LivingAttackEvent event) {
        // Only players with a running shield are handled.
        if (!(event.getEntity() instanceof ServerPlayer p) || !kalkanda(p)) return;
        var s = event.getSource();
        // Prefers the direct source entity, such as a projectile, and falls back to the attacker.
        Entity kaynak = s.m_7640_() != null ? s.m_7640_() : s.m_7639_();
        if (kaynak == null || kaynak == p) return;
        // Yalnız önden gelen darbeyi tutar: kaynak bakış yönünün arkasındaysa geç.
        Vec3 f = kaynak.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
        // Uses the horizontal offset only; a cosine below 0.15 with the shield direction, about 81
        // degrees either side, lets the hit through, as does a source standing on the player.
        if (f.m_82556_() < 1.0E-4 || f.m_82541_().m_82526_(kalkanYonu(p)) < 0.15) return;
        event.setCanceled(true);
        // A player with no stored durability counts as 0, so any blocked hit breaks the shield at
        // once.
        float kalan = kalkanCan.getOrDefault(p.m_20148_(), 0f) - event.getAmount();
        ServerLevel l = p.m_284548_();
        Vec3 m = p.m_20182_().m_82549_(kalkanYonu(p).m_82490_(1.6)).m_82520_(0, 1.2, 0);
        l.m_8767_(MOR, m.f_82479_, m.f_82480_, m.f_82481_, 14, 0.6, 0.5, 0.6, 0);
        l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_144245_, SoundSource.PLAYERS, 1.3f, 0.7f);
        // Yakındaki saldırganı kalkan yönünde it.
        if (kaynak instanceof LivingEntity le && le != p && le.m_20280_(p) < 16) {
            Vec3 it = kalkanYonu(p);
            le.m_20256_(le.m_20184_().m_82520_(it.f_82479_ * 0.8, 0.25, it.f_82481_ * 0.8));
            le.f_19864_ = true;
        }
        // With 30 durability, hits of 12, 12 and 8 leave 18, 6 and then -2, so the third hit
        // breaks it.
        if (kalan <= 0) kalkanKir(p); else kalkanCan.put(p.m_20148_(), kalan);
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack k) {
        ServerLevel l = p.m_284548_();
        // Recasting overwrites the end tick and refills durability to full.
        kalkanlar.put(p.m_20148_(), l.m_46467_() + KALKAN_SURESI);
        kalkanCan.put(p.m_20148_(), KALKAN_DAYANIKLILIK);
        Gorsel.zihinKalkani(p, KALKAN_SURESI);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.ZIHIN_KALKAN.get(), SoundSource.PLAYERS, 1.6f, 1.0f);
        Gorsel.poz(p, 15, Gorsel.POZ_IKI_ILERI);
        return true;
    }
    public static boolean kalkanda(Player p) {
        Long s = kalkanlar.get(p.m_20148_());
        // True only while the game time is still before the stored end tick.
        return s != null && p.m_9236_().m_46467_() < s;
    }
    private static Vec3 kalkanYonu(Player p) {
        Vec3 b = p.m_20154_();
        Vec3 n = new Vec3(b.f_82479_, 0, b.f_82481_);
        // Flattens the look vector; when looking straight up or down it is near zero, so a vector
        // from pitch 0 and the player's yaw is used.
        return n.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, p.m_146908_()) : n.m_82541_();
    }
    /** Kalkan kırılınca: kalkan görselini kapat + parçacık ve ses. */
    private static void kalkanKir(ServerPlayer p) {
        // Both maps are cleared together, and a 1-tick visual ends the client-side shield display.
        kalkanlar.remove(p.m_20148_());
        kalkanCan.remove(p.m_20148_());
        Gorsel.zihinKalkani(p, 1);
        ServerLevel l = p.m_284548_();
        Vec3 m = p.m_20182_().m_82549_(kalkanYonu(p).m_82490_(1.6)).m_82520_(0, 1.2, 0);
        l.m_8767_(MOR, m.f_82479_, m.f_82480_, m.f_82481_, 40, 1.0, 0.8, 1.0, 0);
        l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_11983_, SoundSource.PLAYERS, 1.2f, 0.6f);
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack k) {
        ServerLevel l = p.m_284548_();
        // Looks up to 28 blocks for a target Gucler.etkilenir accepts.
        LivingEntity e = Zamanlayici.bakilan(p, 28, x -> Gucler.etkilenir(x, p));
        if (e == null) { mesaj(p, "buyu_hedef_yok"); return false; }
        Gorsel.iz(l, p.m_146892_(), e.m_146892_(), 14, 0xB070FF);
        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.ZIHIN_KONTROL.get(), SoundSource.PLAYERS, 1.8f, 1.0f);
        Gorsel.poz(p, 20, Gorsel.POZ_YUKARI);
        // Oyuncu: kısa süre kukla olarak sahibin önünde tutulur, sonunda ek hasar alır.
        if (e instanceof ServerPlayer o) {
            // Hold distance is the current distance clamped to 4..14: a target 20 blocks away is
            // held at 14, one at 2 blocks at 4.
            kuklalar.put(o.m_20148_(), new Kukla(p.m_20148_(), l.m_46467_() + KUKLA_SURESI,
                    Math.max(4.0, Math.min(14.0, o.m_20270_(p)))));
            DurumPaketi.gonder(o, DurumPaketi.ZIHIN_KONTROL, OYUNCU_KONTROL);
            o.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 0, false, false));
            o.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 4, false, false));
            o.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
            // Damage of 4 is dealt on capture and 5 more after KUKLA_SURESI ticks if the target is
            // still alive.
            Zamanlayici.vur(o, p, 4f);
            // A screen-shake packet of strength 0.8 is sent only to the caught player.
            ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> o), new SarsintiPaketi(0.8f));
            Gorsel.poz(p, KUKLA_SURESI, Gorsel.POZ_IKI_ILERI);
            Zamanlayici.sonra(KUKLA_SURESI, () -> {
                if (!o.m_6084_()) return;
                Zamanlayici.vur(o, p, 5f);
                o.m_284548_().m_8767_(MOR, o.m_20185_(), o.m_20188_(), o.m_20189_(), 30, 0.4, 0.4, 0.4, 0);
                o.m_284548_().m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1.4f, 0.6f);
            });
            return true;
        }
        // Mob: hedef ve yakınındaki en fazla 2 mob daha kontrol altına alınır.
        if (!(e instanceof Mob)) { mesaj(p, "buyu_hedef_yok"); return false; }
        List<Mob> mobs = new ArrayList<>(); mobs.add((Mob) e);
        // Extras come from a 6-block margin around the target and must not already be controlled;
        // the looked-at mob is taken even if it is.
        for (Mob m : l.m_6443_(Mob.class, e.m_20191_().m_82400_(6),
                m -> m != e && Gucler.etkilenir(m, p) && kontrolcu(m) == null)) {
            // The list is capped at three, the target included.
            if (mobs.size() >= 3) break;
            mobs.add(m);
        }
        for (Mob mob : mobs) {
            // Each mob gets a 400-tick control entry and its current target cleared, so sunucuTick
            // can pick a new one on the owner's side.
            kontrol.put(mob.m_19879_(), new Kontrol(l.m_46472_(), p.m_20148_(), l.m_46467_() + 400));
            DurumPaketi.gonder(mob, DurumPaketi.ZIHIN_KONTROL, 400);
            mob.m_6710_(null);
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 1, false, false));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 0, false, false));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 400, 0, false, false));
            if (mob != e) Gorsel.iz(l, e.m_146892_(), mob.m_146892_(), 12, 0xB070FF);
        }
        return true;
    }

    /** Tutulan varlıkları süzdür, kalkan/kukla/fırlatma/duvar/kontrol durumlarını işle. */
    @Override
    public void sunucuTick(MinecraftServer server) {
        // 1) Tutulan varlıkları süzdür.
        Iterator<Map.Entry<UUID, Tutma>> ti = tutulan.entrySet().iterator();
        while (ti.hasNext()) {
            Map.Entry<UUID, Tutma> en = ti.next();
            ServerPlayer p = server.m_6846_().m_11259_(en.getKey());
            // An offline holder loses the hold entry; nothing is released for them here.
            if (p == null) { ti.remove(); continue; }
            ServerLevel l = p.m_284548_();
            Tutma t = en.getValue();
            long gecen = l.m_46467_() - t.bas();
            // Güç artık etkin değilse tutulan blokları serbest bırak.
            if (!aktifMi(p)) {
                // When the power is no longer active, held blocks regain gravity before the hold
                // is dropped.
                for (int id : t.ids()) if (l.m_6815_(id) instanceof FallingBlockEntity fb) fb.m_20242_(false);
                ti.remove(); beklet(p, 0); continue;
            }
            // The anchor point sits 4 blocks ahead of the eyes.
            Vec3 on = p.m_146892_().m_82549_(p.m_20154_().m_82490_(4));
            Vec3 bak = p.m_20154_();
            // İlk varlık önde, diğerleri etrafında dönen halkada.
            Vec3 sag = bak.m_82537_(new Vec3(0, 1, 0));
            // The cross product with up vanishes when looking straight up or down, so a fixed x
            // axis stands in for the right vector.
            sag = sag.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : sag.m_82541_();
            Vec3 ust = sag.m_82537_(bak).m_82541_();
            int n = t.ids().size();
            for (int k = 0; k < n; k++) {
                Entity e = l.m_6815_(t.ids().get(k));
                if (e == null || !e.m_6084_()) continue;
                Vec3 hedef;
                // The first entity is centered on the anchor by lowering the point by half its
                // height.
                if (k == 0) hedef = on.m_82492_(0, e.m_20206_() * 0.5, 0);
                else {
                    // The ring turns 0.18 radians per tick and spaces entities 1..n-1 evenly; with
                    // n = 4 they sit 120 degrees apart on an ellipse 1.8 wide and 1.3 tall.
                    double a = gecen * 0.18 + k * Math.PI * 2.0 / Math.max(1, n - 1);
                    hedef = on.m_82549_(sag.m_82490_(Math.cos(a) * 1.8)).m_82549_(ust.m_82490_(Math.sin(a) * 1.3))
                            .m_82492_(0, 0.5, 0);
                }
                // Yumuşak takip.
                Vec3 h = hedef.m_82546_(e.m_20182_()).m_82490_(0.35);
                // Speed is 35% of the gap, capped at 1.4 per tick: a gap of 10 gives 3.5, capped
                // to 1.4.
                if (h.m_82553_() > 1.4) h = h.m_82541_().m_82490_(1.4);
                e.m_20256_(h);
                e.f_19864_ = true;
                e.m_183634_();
                if (e instanceof FallingBlockEntity fb) fb.f_31942_ = 1; // düşme süresini sıfırda tut
                if (e instanceof LivingEntity le) {
                    le.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 5, 0, false, false));
                    // Hits on hold ticks 10, 30 and 50, so a full 60-tick hold deals three 1.5
                    // hits.
                    if (gecen % 20 == 10) Zamanlayici.vur(le, p, 1.5f); // hafif baskı hasarı
                }
                if (l.m_46467_() % 2 == 0) {
                    l.m_8767_(MOR, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 3,
                            e.m_20205_() * 0.5 + 0.2, e.m_20206_() * 0.4, e.m_20205_() * 0.5 + 0.2, 0);
                    l.m_8767_(ParticleTypes.f_123789_, e.m_20185_(), e.m_20186_(), e.m_20189_(), 1, 0.2, 0, 0.2, 0.02);
                }
                if (gecen % 6 == 0)
                    Gorsel.iz(l, p.m_146892_().m_82549_(bak.m_82490_(0.6)).m_82492_(0, 0.3, 0),
                            e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), 6, 0xB070FF);
            }
            // Once TUTMA_SURESI has passed, the hold ends and the group is thrown automatically.
            if (gecen >= TUTMA_SURESI) { ti.remove(); hepsiniFirlat(p, t); beklet(p, 0); }
        }

        // 1.5) Kalkan etkinken önündeki mermileri yansıt, canlıları it.
        Iterator<Map.Entry<UUID, Long>> ka = kalkanlar.entrySet().iterator();
        while (ka.hasNext()) {
            Map.Entry<UUID, Long> en = ka.next();
            ServerPlayer p = server.m_6846_().m_11259_(en.getKey());
            // Entries are dropped when the owner is gone or dead, the end tick has passed, or the
            // power is inactive.
            if (p == null || !p.m_6084_() || p.m_9236_().m_46467_() >= en.getValue() || !aktifMi(p)) { ka.remove(); continue; }
            ServerLevel l = p.m_284548_();
            Vec3 n = kalkanYonu(p);
            // The shield plane sits 1.6 blocks ahead at foot level; yan is the horizontal
            // perpendicular to its normal.
            Vec3 m = p.m_20182_().m_82549_(n.m_82490_(1.6));
            Vec3 yan = new Vec3(-n.f_82481_, 0, n.f_82479_);
            // A loose box around the shield gathers candidates; the exact slab test follows.
            for (Entity e : l.m_6249_((Entity) null, new AABB(m, m).m_82377_(2.6, 3.0, 2.6),
                    x -> x instanceof Projectile || (x instanceof LivingEntity && x != p))) {
                // Living entities are measured from mid-height, projectiles from their position.
                Vec3 f = e.m_20182_().m_82520_(0, e instanceof LivingEntity ? e.m_20206_() * 0.5 : 0, 0).m_82546_(m);
                double onu = f.m_82526_(n), yanal = f.m_82526_(yan);
                // Kalkan alanı: yanal ±2.2, derinlik ±1, yükseklik -0.6..+3.
                if (Math.abs(yanal) > 2.2 || f.f_82480_ < -0.6 || f.f_82480_ > 3.0 || Math.abs(onu) > 1.0) continue;
                if (e instanceof Projectile pr) {
                    Entity sahip = pr.m_19749_();
                    if (sahip == p) continue; // kendi mermisini engelleme
                    Vec3 h = pr.m_20184_();
                    if (h.m_82526_(n) >= 0) continue; // zaten uzaklaşıyor
                    // Mirrors the velocity across the shield plane and keeps 70%: moving (0,0,-1)
                    // into a normal (0,0,1) becomes (0,0,0.7).
                    pr.m_20256_(h.m_82546_(n.m_82490_(2 * h.m_82526_(n))).m_82490_(0.7));
                    pr.f_19864_ = true;
                    pr.m_5602_(p); // yansıyan merminin sahibi kalkan sahibi olur
                    l.m_8767_(MOR, e.m_20185_(), e.m_20186_(), e.m_20189_(), 10, 0.2, 0.2, 0.2, 0);
                    l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0f, 1.4f);
                } else if (e instanceof LivingEntity le && Gucler.etkilenir(le, p) && onu > -0.4) {
                    le.m_20334_(n.f_82479_ * 0.55, 0.12, n.f_82481_ * 0.55);
                    le.f_19864_ = true;
                }
            }
        }

        // 1.6) Kukla takibi: kontrol edilen oyuncu sahibin bakışının önündeki noktaya çekilir.
        //      Ölüm, boyut değişimi ya da süre bitimi kuklayı bırakır.
        Iterator<Map.Entry<UUID, Kukla>> ku = kuklalar.entrySet().iterator();
        while (ku.hasNext()) {
            Map.Entry<UUID, Kukla> en = ku.next();
            ServerPlayer o = server.m_6846_().m_11259_(en.getKey());
            ServerPlayer p = server.m_6846_().m_11259_(en.getValue().sahip());
            // The puppet is released on death, logout of either side, a dimension mismatch or its
            // end tick.
            if (o == null || p == null || !o.m_6084_() || !p.m_6084_() || o.m_9236_() != p.m_9236_()
                    || o.m_9236_().m_46467_() >= en.getValue().son()) { ku.remove(); continue; }
            // The pull point lies the stored distance along the owner's view, 1 block below eye
            // height.
            Vec3 hedef = p.m_146892_().m_82549_(p.m_20154_().m_82490_(en.getValue().mesafe())).m_82492_(0, 1.0, 0);
            Vec3 h = hedef.m_82546_(o.m_20182_()).m_82490_(0.25);
            // Speed is 25% of the gap, capped at 0.9 per tick.
            if (h.m_82553_() > 0.9) h = h.m_82541_().m_82490_(0.9);
            o.m_20256_(h);
            o.f_19864_ = true;
            o.m_183634_();
            if (o.f_19797_ % 4 == 0) {
                Gorsel.iz(p.m_284548_(), p.m_146892_().m_82549_(p.m_20154_().m_82490_(0.6)),
                        o.m_146892_(), 5, 0xB070FF);
                p.m_284548_().m_8767_(MOR, o.m_20185_(), o.m_20186_() + o.m_20206_() + 0.2, o.m_20189_(), 3, 0.2, 0.05, 0.2, 0);
            }
        }

        // 2) Fırlatılanları takip et: çarpınca/süre dolunca patlat.
        Iterator<Firlatma> fi = firlatilan.iterator();
        while (fi.hasNext()) {
            Firlatma f = fi.next();
            ServerLevel l = server.m_129880_(f.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(f.sahip());
            if (l == null || p == null) { fi.remove(); continue; }
            Entity e = l.m_6815_(f.id());
            // Ends when the 50-tick window passes or the entity is gone or removed; either way it
            // still explodes below.
            boolean bitti = l.m_46467_() > f.son() || e == null || e.m_213877_();
            if (!bitti) {
                f.son_konum()[0] = e.m_20182_();
                // Yoluna çıkan her canlıya bir kez vur.
                for (LivingEntity o : l.m_6443_(LivingEntity.class, e.m_20191_().m_82400_(0.7),
                        o -> o != e && Gucler.etkilenir(o, p))) {
                    // The hit set stops one target from being damaged twice by the same throw.
                    if (!f.vurulan().add(o.m_19879_())) continue; // aynı hedefe ikinci vuruş yok
                    Zamanlayici.vur(o, p, 8f);
                    // Struck targets take 60% of the projectile's velocity plus 0.3 upward.
                    o.m_20256_(e.m_20184_().m_82490_(0.6).m_82520_(0, 0.3, 0));
                    o.f_19864_ = true;
                }
                // İlk birkaç tickten sonra yere ya da duvara değerse patlat.
                boolean carpti = l.m_46467_() > f.son() - 47
                        && (e.m_20096_() || e.f_19862_ || e.f_19863_);
                if (!carpti) {
                    l.m_8767_(MOR, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 2, 0.2, 0.2, 0.2, 0);
                    continue;
                }
            }
            // The last stored position is used so the blast lands even after the entity has
            // vanished.
            Vec3 v = f.son_konum()[0];
            // Fırlatılan canlıysa kendisi de hasar alır; ardından patlama.
            if (e instanceof LivingEntity le && le.m_6084_()) Zamanlayici.vur(le, p, 10f);
            Yikim.patlama(l, v.m_82520_(0, 0.3, 0), 2.4f, 6f, p, false, 6f);
            Gorsel.halka(l, v.m_82520_(0, 0.1, 0), 3f, 10, 0xB070FF);
            fi.remove();
        }

        // 2.5) Duvar: sahibinin olmayan mermileri yansıtır, canlıları iter.
        Iterator<Duvar> di = duvarlar.iterator();
        while (di.hasNext()) {
            Duvar d = di.next();
            ServerLevel l = server.m_129880_(d.boyut());
            if (l == null || l.m_46467_() > d.son()) { di.remove(); continue; }
            Vec3 n = d.normal();
            Vec3 yan = new Vec3(-n.f_82481_, 0, n.f_82479_);
            // Candidate box: ±4 horizontally, then stretched 3.5 upward and 1 each way vertically,
            // spanning -1 to 4.5 around the center height.
            var alan = new AABB(d.merkez(), d.merkez()).m_82377_(4.0, 0, 4.0).m_82363_(0, 3.5, 0).m_82377_(0, 1.0, 0);
            for (Entity e : l.m_6249_((Entity) null, alan,
                    x -> x instanceof Projectile || x instanceof LivingEntity)) {
                Vec3 f = e.m_20182_().m_82520_(0, e instanceof LivingEntity ? e.m_20206_() * 0.5 : 0, 0).m_82546_(d.merkez());
                double on = f.m_82526_(n), yanal = f.m_82526_(yan), dikey = f.f_82480_;
                // Duvar alanı: yanal ±2.5, yükseklik -0.5..+3.8, derinlik ±0.9.
                if (Math.abs(yanal) > 2.5 || dikey < -0.5 || dikey > 3.8 || Math.abs(on) > 0.9) continue;
                if (e instanceof Projectile pr) {
                    Entity sahip = pr.m_19749_();
                    // The wall owner's own projectiles pass, matched by UUID.
                    if (sahip != null && sahip.m_20148_().equals(d.sahip())) continue;
                    Vec3 h = pr.m_20184_();
                    // Duvardan uzaklaşan mermiyi yansıtma.
                    if (h.m_82526_(n) * on >= 0 && Math.abs(on) > 0.3) continue;
                    Vec3 yansi = h.m_82546_(n.m_82490_(2 * h.m_82526_(n))).m_82490_(0.6);
                    pr.m_20256_(yansi);
                    pr.f_19864_ = true;
                    ServerPlayer sp = l.m_7654_().m_6846_().m_11259_(d.sahip());
                    // The reflected projectile is handed to the wall owner only while that player
                    // is online.
                    if (sp != null) pr.m_5602_(sp);
                    l.m_8767_(MOR, e.m_20185_(), e.m_20186_(), e.m_20189_(), 10, 0.2, 0.2, 0.2, 0);
                    l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0f, 1.4f);
                } else if (e instanceof LivingEntity le && Gucler.etkilenir(le, d.sahip())) {
                    // Living entities are pushed 0.5 away on whichever side of the plane they
                    // stand.
                    Vec3 it = n.m_82490_(on >= 0 ? 0.5 : -0.5);
                    le.m_20334_(it.f_82479_, 0.1, it.f_82481_);
                    le.f_19864_ = true;
                }
            }
        }

        // 3) Kontrol: mob sahibinin düşmanını hedefler, hedef yoksa sahibini takip eder.
        Iterator<Map.Entry<Integer, Kontrol>> ki = kontrol.entrySet().iterator();
        while (ki.hasNext()) {
            Map.Entry<Integer, Kontrol> en = ki.next();
            Kontrol k = en.getValue();
            ServerLevel l = server.m_129880_(k.boyut());
            if (l == null) { ki.remove(); continue; }
            Entity e = l.m_6815_(en.getKey());
            ServerPlayer p = server.m_6846_().m_11259_(k.sahip());
            // On expiry, death, a missing owner or a non-mob entry, the mob's target is cleared so
            // it stops fighting for the owner.
            if (!(e instanceof Mob mob) || !mob.m_6084_() || p == null || l.m_46467_() >= k.son()) {
                if (e instanceof Mob eski) eski.m_6710_(null);
                ki.remove(); continue;
            }
            if (l.m_46467_() % 10 == 0) {
                LivingEntity hedef = mob.m_5448_();
                // Every 10 ticks a target that is missing, dead, the owner or not affected by the
                // owner is replaced.
                if (hedef == null || !hedef.m_6084_() || hedef == p || !Gucler.etkilenir(hedef, p)) {
                    hedef = dusmanBul(l, mob, p);
                    mob.m_6710_(hedef);
                }
                // Hedef yoksa sahibine yaklaşsın.
                if (hedef == null && mob.m_20280_(p) > 16)
                    mob.m_21573_().m_5624_(p, 1.1);
            }
            if (l.m_46467_() % 4 == 0)
                l.m_8767_(MOR, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() + 0.3, mob.m_20189_(), 2, 0.2, 0.05, 0.2, 0);
        }
    }

    /** Kontrol edilen mob için en yakın düşman; sahibini hedefleyen moblar öncelikli. */
    private static LivingEntity dusmanBul(ServerLevel l, Mob mob, ServerPlayer p) {
        // Scans a 16-block margin, skipping controlled entities, for monsters, mobs targeting the
        // owner, and non-allied players when pvp is on.
        LivingEntity en = null; double enD = Double.MAX_VALUE;
        for (LivingEntity c : l.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(16),
                c1 -> c1 != mob && c1 != p && c1.m_6084_())) {
            if (!Gucler.etkilenir(c, p) || kontrolcu(c) != null) continue;
            boolean dusman = c instanceof Enemy
                    || (c instanceof Mob m && m.m_5448_() == p)
                    || (c instanceof Player && Ayarlar.pvp() && !p.m_7307_(c));
            if (!dusman) continue;
            // Mobs already targeting the owner have their squared distance halved: such a mob at
            // 10 blocks (100 × 0.5 = 50) beats a monster at 8 blocks (64).
            double d = c.m_20280_(mob) * (c instanceof Mob m2 && m2.m_5448_() == p ? 0.5 : 1);
            if (d < enD) { enD = d; en = c; }
        }
        // Null when no enemy is found, which sends the mob back toward its owner.
        return en;
    }
}

/*
 * Implements a speed power tied to boots in the feet slot, with a stored tier from 1 to 5 that
 * scales a movement-speed modifier and the strength of every attack. Server-side actions queue
 * work in two lists: a punch combo against one target, and a time-slow field around the player.
 * sunucuTick advances both lists each server tick. pasif applies the running bonuses while the
 * boots are worn, and the `carpilan` map spaces out repeat sprint impacts per entity id. During an
 * active field every tier lookup reports the maximum.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class HizGucu extends Guc {

    public static final String AD = "hiz";
    public static final int KADEME_MAX = 5;
    /**
     * Modifier amounts indexed by tier minus one. Under MULTIPLY_TOTAL, 1.05 gives a total speed
     * of 2.05 times base.
     */
    private static final double[] KADEME_HIZ = {0.25, 0.60, 1.05, 1.60, 2.30};
    public static final float YUMRUK_HASAR = 0.8f;
    public static final double GUC_YARICAP = 64.0;
    public static final int GUC_SURE = 160;
    public static final int YUMRUK_SURE = 30;

    public static final int SARI = 0xFFE14D;
    /**
     * Fixed id, so hizAyarla can find and replace its own modifier without stacking copies.
     */
    private static final UUID HIZ_ID = UUID.fromString("3b1f8c2e-7a4d-4e9b-9c6f-1d2e3f4a5b60");

    public static boolean gucte(Player p) { return Gucler.HIZ.bukumde(p); }

    public static int kademe(ItemStack s) {
        // A missing "Kademe" tag means tier 3. A stored value is clamped, so 9 reads as 5 and 0
        // reads as 1.
        return s.m_41782_() && s.m_41783_().m_128441_("Kademe") ? Mth.m_14045_(s.m_41783_().m_128451_("Kademe"), 1, KADEME_MAX) : 3;
    }

    /**
     * Returns 0 when no boots are worn, and 5 while this player's field is active.
     */
    public static int kademe(Player p) {
        ItemStack s = Gucler.HIZ.kaynak(p);
        if (s.m_41619_()) return 0;
        if (gucte(p)) return KADEME_MAX;
        return kademe(s);
    }

    /**
     * Linear scan of the active fields by owner UUID.
     */
    public boolean bukumde(Player p) { for (Bukum b : bukumler) if (b.sahip().equals(p.m_20148_())) return true; return false; }

    private static void hizAyarla(ServerPlayer p, double deger) {
        AttributeInstance nitelik = p.m_21051_(Attributes.f_22279_);
        if (nitelik == null) return;
        AttributeModifier mevcut = nitelik.m_22111_(HIZ_ID);
        // Leaves the modifier alone when the value is unchanged within 0.0001, so the per-tick
        // call does not rebuild it.
        if (mevcut != null && Math.abs(mevcut.m_22218_() - deger) < 0.0001) return;
        if (mevcut != null) nitelik.m_22120_(HIZ_ID);
        // Any value of zero or less only removes the modifier, which is how temizle clears the
        // bonus.
        if (deger > 0) nitelik.m_22118_(new AttributeModifier(HIZ_ID, "Blur kademe", deger, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    public static void temizle(ServerPlayer p) { hizAyarla(p, 0); }

    private record Yumruk(ResourceKey<Level> boyut, UUID sahip, int hedef, long baslangic) {}
    /**
     * `mermiler` maps projectile entity ids to the velocity they had when first caught, so they
     * can be released with it.
     */
    private record Bukum(ResourceKey<Level> boyut, UUID sahip, long baslangic, Map<Integer, Vec3> mermiler) {}

    static final DustParticleOptions SARI_TOZ = new DustParticleOptions(new Vector3f(1.0f, 0.88f, 0.30f), 1.1f);
    static final DustParticleOptions BEYAZ_TOZ = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 0.9f), 0.8f);

    private final List<Yumruk> yumruklar = new ArrayList<>();
    private final List<Bukum> bukumler = new ArrayList<>();
    private final Map<Integer, Long> carpilan = new HashMap<>();

    /**
     * Passes this power's name and the field duration up to Guc.
     */
    HizGucu() { super(AD, -7859, 4, GUC_SURE, 1100); }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Anything other than the speed boots counts as no source, which makes kademe(Player)
        // return 0.
        ItemStack s = p.m_6844_(EquipmentSlot.FEET);
        return s.m_150930_(ModItems.HIZ_BOTLARI.get()) ? s : ItemStack.f_41583_;
    }

    @Override
    public boolean dusmeKorumasi(Player p) { return true; }

    @Override
    public void pasif(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        // An active field forces tier 5 whatever tier is stored on the boots.
        int k = bukumde(p) ? KADEME_MAX : kademe(s);
        // Outside the sprint state only 35 percent of the tier bonus applies. Tier 3 gives 1.05
        // when sprinting and 0.3675 otherwise.
        hizAyarla(p, KADEME_HIZ[k - 1] * (p.m_20142_() ? 1.0 : 0.35));
        // Clears accumulated fall distance every tick, so landings deal no fall damage.
        p.m_183634_();
        // A 30-tick effect refreshed every 10 ticks never lapses while pasif keeps running. Its
        // amplifier is 1 at tiers 4 and 5, otherwise 0.
        if (p.f_19797_ % 10 == 0) p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 30, k >= 4 ? 1 : 0, false, false, true));
        // Trails and impacts below only happen while sprinting and while the second check is
        // false.
        if (!p.m_20142_() || p.m_20145_()) return;

        if (p.f_19797_ % 2 == 0) {
            l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 0.3 + l.f_46441_.m_188500_() * 1.4, p.m_20189_(), k, 0.3, 0.3, 0.3, 0.05);
            if (k >= 3) l.m_8767_(SARI_TOZ, p.m_20185_(), p.m_20186_() + 0.9, p.m_20189_(), 1, 0.25, 0.4, 0.25, 0);
        }

        // At high tiers, sprinting into entities knocks them aside
        Vec3 h = p.m_20184_();
        // Horizontal speed only, so jumping or falling does not count toward the 0.35 threshold.
        double hiz = Math.sqrt(h.f_82479_ * h.f_82479_ + h.f_82481_ * h.f_82481_);
        if (k >= 4 && hiz > 0.35) {
            long t = l.m_46467_();
            // The search box grows by 0.5 and then stretches ahead by twice the horizontal
            // velocity, so entities just in front are caught before contact.
            for (LivingEntity e : l.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(0.5).m_82363_(h.f_82479_ * 2, 0, h.f_82481_ * 2))) {
                if (e == p || !Gucler.etkilenir(e, p)) continue;
                Long son = carpilan.get(e.m_19879_());
                // Each entity is hit at most once per 12 game ticks, keyed by its entity id.
                if (son != null && t - son < 12) continue;
                carpilan.put(e.m_19879_(), t);
                // Deals 6 damage at tier 4 and 7 at tier 5.
                Zamanlayici.vur(e, p, 2.0f + k);
                // A unit vector perpendicular to the horizontal velocity, flipped to a random side
                // at strength 0.9. Added to 80 percent of the runner's velocity and a 0.45 lift,
                // it throws the entity aside.
                Vec3 yan = new Vec3(-h.f_82481_, 0, h.f_82479_).m_82541_().m_82490_(l.f_46441_.m_188499_() ? 0.9 : -0.9);
                e.m_20256_(e.m_20184_().m_82520_(yan.f_82479_ + h.f_82479_ * 0.8, 0.45, yan.f_82481_ + h.f_82481_ * 0.8));
                // Marks the velocity change so it is sent to clients.
                e.f_19864_ = true;
                l.m_8767_(ParticleTypes.f_123797_, e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 12, 0.3, 0.4, 0.3, 0.3);
                l.m_8767_(ParticleTypes.f_175830_, e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 10, 0.3, 0.4, 0.3, 0.2);
                l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.HIZ_ATILIM.get(), SoundSource.PLAYERS, 0.8f, 1.5f);
            }
            // Caps the map's size. Clearing it also resets every pending cooldown.
            if (carpilan.size() > 200) carpilan.clear();
        }
    }

    @Override
    public String hudDeger(Player p, ItemStack s) { return "⚡ " + kademe(s) + "/" + KADEME_MAX; }
    @Override
    public float hudOran(Player p, ItemStack s, float pt) { return kademe(s) / (float) KADEME_MAX; }
    @Override
    public int hudRenk(Player p, ItemStack s, float pt) {
        int k = kademe(s);
        // At tier 5 the colour alternates between white and yellow every 3 ticks. Tiers 3 and 4
        // are plain yellow, and lower tiers a darker gold.
        return k >= KADEME_MAX ? (p.f_19797_ / 3 % 2 == 0 ? 0xFFFFFF : SARI) : k >= 3 ? SARI : 0xD8B040;
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack s) {
        int k = kademe(s);
        // With alt held the tier steps down, otherwise up, clamped to 1..5.
        int yeni = Mth.m_14045_(k + (alt(p) ? -1 : 1), 1, KADEME_MAX);
        // Returns false at either end of the range, where nothing changes.
        if (yeni == k) return false;
        s.m_41784_().m_128405_("Kademe", yeni);
        ServerLevel l = p.m_284548_();
        // Pitch rises with the new tier: tier 5 gives 0.7 + 0.75 = 1.45.
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HIZ_KADEME.get(), SoundSource.PLAYERS, 0.9f, 0.7f + yeni * 0.15f);
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 6 + yeni * 4, 0.4, 0.6, 0.4, 0.15);
        // The ring is drawn only on an increase, with radius 1 + 0.4 × tier.
        if (yeni > k) Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), 1.0f + yeni * 0.4f, 8, SARI);
        p.m_5661_(Component.m_237110_("message.evsaria.hiz_kademe", new Object[]{yeni}).m_130940_(ChatFormatting.YELLOW), true);
        return true;
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack s) {
        // With alt held this action fires the bolt instead of starting a punch.
        if (alt(p)) return simsek(p, s);
        LivingEntity e = Zamanlayici.bakilan(p, 4.5, x -> Gucler.etkilenir(x, p));
        if (e == null) { mesaj(p, "buyu_hedef_yok"); return false; }
        ServerLevel l = p.m_284548_();
        // A player has at most one punch at a time, so a new one replaces the old.
        yumruklar.removeIf(y -> y.sahip().equals(p.m_20148_()));
        // Stores only the entity id and start time. yumrukTick looks the target up again each tick
        // and applies the hits.
        yumruklar.add(new Yumruk(l.m_46472_(), p.m_20148_(), e.m_19879_(), l.m_46467_()));
        Gorsel.poz(p, YUMRUK_SURE, Gorsel.POZ_YUMRUK);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HIZ_YUMRUK.get(), SoundSource.PLAYERS, 1.3f, 1.0f);
        return true;
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack s) {
        ServerLevel l = p.m_284548_();
        // A new field replaces any field the same player already has, starting with an empty
        // projectile map.
        bukumler.removeIf(b -> b.sahip().equals(p.m_20148_()));
        bukumler.add(new Bukum(l.m_46472_(), p.m_20148_(), l.m_46467_(), new HashMap<>()));
        // Both effects last exactly as long as the field runs in bukumTick.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, GUC_SURE, 2, false, false, true));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, GUC_SURE, 1, false, false, true));
        Gorsel.hizGucu(p, GUC_SURE);
        Gorsel.halka(l, p.m_20182_().m_82520_(0, 0.1, 0), 6.0f, 16, SARI);
        Gorsel.poz(p, 10, Gorsel.POZ_YUKARI);
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 60, 0.6, 1.0, 0.6, 0.4);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HIZ_BUKUM.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) { yumrukTick(server); bukumTick(server); }

    private void yumrukTick(MinecraftServer server) {
        Iterator<Yumruk> it = yumruklar.iterator();
        while (it.hasNext()) {
            Yumruk y = it.next();
            ServerLevel l = server.m_129880_(y.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(y.sahip());
            Entity he = l == null ? null : l.m_6815_(y.hedef());
            // When the level is gone, age 999 exceeds YUMRUK_SURE, so the entry is dropped.
            long yas = l == null ? 999 : l.m_46467_() - y.baslangic();
            // Ends the punch when the target is not a living, alive entity, the owner is offline
            // or dead, 30 ticks have passed, or the pair are more than 6 blocks apart (36
            // squared).
            if (!(he instanceof LivingEntity e) || !e.m_6084_() || p == null || !p.m_6084_() || yas > YUMRUK_SURE || e.m_20280_(p) > 36.0) { it.remove(); continue; }
            // Keeps only 20 percent of the target's horizontal velocity and stops mob pathing, so
            // the target stays in place while being hit.
            e.m_20256_(e.m_20184_().m_82542_(0.2, 1.0, 0.2));
            e.f_19864_ = true;
            if (e instanceof Mob m) m.m_21573_().m_26573_();
            // Hits land on even ages. Ages 0 to 30 allow up to 16 hits of 0.8, or 1.04 each during
            // the owner's field.
            if (yas % 2 == 0) {
                float carp = bukumde(p) ? 1.3f : 1.0f;
                Zamanlayici.vur(e, p, YUMRUK_HASAR * carp);
                Vec3 v = e.m_20182_().m_82520_(0, e.m_20206_() * (0.4 + l.f_46441_.m_188500_() * 0.4), 0);
                // Points from the target back toward the owner's eyes, so the sparks appear on the
                // struck side.
                Vec3 yon = v.m_82546_(p.m_146892_()).m_82541_().m_82490_(-0.3);
                l.m_8767_(ParticleTypes.f_123797_, v.f_82479_ + yon.f_82479_, v.f_82480_, v.f_82481_ + yon.f_82481_, 3, 0.2, 0.2, 0.2, 0.25);
                if (yas % 4 == 0) l.m_8767_(ParticleTypes.f_123766_, v.f_82479_ + yon.f_82479_, v.f_82480_, v.f_82481_ + yon.f_82481_, 1, 0.1, 0.1, 0.1, 0);
                if (yas % 6 == 0) l.m_8767_(ParticleTypes.f_175830_, v.f_82479_, v.f_82480_, v.f_82481_, 4, 0.2, 0.2, 0.2, 0.1);
                if (yas % 4 == 0) l.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, SoundEvents.f_12316_, SoundSource.PLAYERS, 0.5f, 1.4f + l.f_46441_.m_188501_() * 0.4f);
                // Inside the even-age branch this is only true at age 30. That final hit launches
                // the target 1.6 along the owner's horizontal look, with a lift of 0.5.
                if (yas >= YUMRUK_SURE - 1) {
                    Vec3 bak = p.m_20154_();
                    e.m_20334_(bak.f_82479_ * 1.6, 0.5, bak.f_82481_ * 1.6);
                    e.f_19864_ = true;
                    Gorsel.halka(l, v, 1.4f, 8, 0xFFFFFF);
                }
            }
        }
    }

    private boolean simsek(ServerPlayer p, ItemStack s) {
        // ekBekleme with the "Simsek" key and 100 gates the bolt. When it refuses, nothing
        // happens.
        if (!ekBekleme(p, s, "Simsek", 100)) return false;
        ServerLevel l = p.m_284548_();
        int k = bukumde(p) ? KADEME_MAX : kademe(s);
        // Bolt damage is 3 + 1.2 × tier: 6.6 at tier 3 and 9.0 at tier 5.
        float hasar = 3.0f + k * 1.2f;
        Vec3 goz = p.m_146892_(), bak = p.m_20154_();
        Vec3 son = goz.m_82549_(bak.m_82490_(32));
        var engel = l.m_45547_(new ClipContext(goz, son, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        // The end point starts 32 blocks along the look direction and is cut short at the first
        // block collider.
        if (engel.m_6662_() != HitResult.Type.MISS) son = engel.m_82450_();
        LivingEntity hedef = Zamanlayici.bakilan(p, 32.0, x -> Gucler.etkilenir(x, p));
        // A targeted entity overrides the block end point with its mid-height.
        if (hedef != null) son = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0);
        // The bolt starts 0.6 ahead of the eyes and 0.3 lower.
        Vec3 bas = goz.m_82549_(bak.m_82490_(0.6)).m_82520_(0, -0.3, 0);
        izCiz(l, bas, son);
        // Called twice because each call adds fresh random offsets, which gives two interleaved
        // jagged strands.
        izCiz(l, bas, son);
        if (hedef != null) {
            Zamanlayici.vur(hedef, p, hasar);
            hedef.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 3));
            hedef.m_20256_(hedef.m_20184_().m_82520_(bak.f_82479_ * 0.6, 0.3, bak.f_82481_ * 0.6));
            hedef.f_19864_ = true;
            // The bolt chains to the first other valid entity nearby
            for (LivingEntity e : l.m_45976_(LivingEntity.class, hedef.m_20191_().m_82400_(5.0))) {
                if (e == hedef || e == p || !Gucler.etkilenir(e, p)) continue;
                izCiz(l, son, e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0));
                Zamanlayici.vur(e, p, hasar * 0.5f);
                break;
            }
        }
        l.m_8767_(ParticleTypes.f_175830_, son.f_82479_, son.f_82480_, son.f_82481_, 30, 0.4, 0.4, 0.4, 0.3);
        l.m_8767_(ParticleTypes.f_123747_, son.f_82479_, son.f_82480_, son.f_82481_, 1, 0, 0, 0, 0);
        Gorsel.poz(p, 8, Gorsel.POZ_ILERI);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HIZ_SIMSEK.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
        l.m_6263_(null, son.f_82479_, son.f_82480_, son.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS, 0.8f, 1.6f);
        // Every path through this method returns false, including after a bolt fires.
        return false;
    }

    static void izCiz(ServerLevel l, Vec3 a, Vec3 b) {
        Vec3 onceki = a;
        // One segment per 2.5 blocks, at least 3. A 20-block bolt gives 8 segments.
        int parca = Math.max(3, (int) (a.m_82554_(b) / 2.5));
        for (int i = 1; i <= parca; i++) {
            Vec3 v = a.m_82549_(b.m_82546_(a).m_82490_((double) i / parca));
            // Interior points shift up to 0.4 on each axis. The last point is left exact, so the
            // bolt ends on b.
            if (i < parca) v = v.m_82520_((l.f_46441_.m_188500_() - 0.5) * 0.8, (l.f_46441_.m_188500_() - 0.5) * 0.8, (l.f_46441_.m_188500_() - 0.5) * 0.8);
            Gorsel.iz(l, onceki, v, 8, i % 2 == 0 ? 0xFFFFFF : SARI);
            onceki = v;
        }
    }

    private void bukumTick(MinecraftServer server) {
        Iterator<Bukum> it = bukumler.iterator();
        while (it.hasNext()) {
            Bukum b = it.next();
            ServerLevel l = server.m_129880_(b.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(b.sahip());
            // A missing level gives age 9999, which drops straight to the release branch.
            long yas = l == null ? 9999 : l.m_46467_() - b.baslangic();
            // The field holds only while the level exists and the owner is online, alive, in the
            // same level and under 160 ticks into the effect.
            if (l != null && p != null && p.m_6084_() && p.m_9236_() == l && yas < GUC_SURE) {
                Vec3 m = p.m_20182_();
                // Affects a box 64 blocks out horizontally and 32 vertically around the owner.
                AABB alan = p.m_20191_().m_82377_(GUC_YARICAP, 32, GUC_YARICAP);
                for (Entity e : l.m_6249_(p, alan, Entity::m_6084_)) {
                    if (e instanceof Projectile pr) {
                        // The owner's own projectiles fly normally.
                        if (pr.m_19749_() == p) continue;
                        // The first velocity seen for a projectile is stored once, and gravity is
                        // switched off, so it hangs in the air.
                        if (!b.mermiler().containsKey(e.m_19879_())) { b.mermiler().put(e.m_19879_(), e.m_20184_()); e.m_20242_(true); }
                        // Each tick the projectile is rewritten to 4 percent of its stored
                        // velocity, a crawl.
                        e.m_20256_(b.mermiler().get(e.m_19879_()).m_82490_(0.04));
                        e.f_19864_ = true;
                        continue;
                    }
                    if (!(e instanceof LivingEntity le) || Zamanlayici.dost(p, le) || !Gucler.etkilenir(le, p)) continue;
                    // The 12-tick effects are renewed every 5 ticks, so they stay on throughout
                    // the field.
                    if (yas % 5 == 0) {
                        le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 12, 4, false, false, true));
                        le.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 12, 3, false, false, true));
                        le.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 12, 1, false, false, true));
                    }
                    Vec3 h = le.m_20184_();
                    // Horizontal and downward speed drop to 30 percent and upward speed to 60
                    // percent every tick.
                    le.m_20334_(h.f_82479_ * 0.3, h.f_82480_ < 0 ? h.f_82480_ * 0.3 : h.f_82480_ * 0.6, h.f_82481_ * 0.3);
                    if (le instanceof Mob mob && yas % 10 == 0) mob.m_21573_().m_26573_();
                    // Particles appear only on entities within 20 blocks (400 squared), every 8
                    // ticks.
                    if (le.m_20238_(m) < 400.0 && yas % 8 == 0)
                        l.m_8767_(BEYAZ_TOZ, le.m_20185_(), le.m_20186_() + le.m_20206_() * 0.5, le.m_20189_(), 1, 0.3, 0.4, 0.3, 0);
                }
                // Skips the release code below while the field is still active.
                continue;
            }
            // Effect over: release frozen projectiles with their original velocity
            if (l != null) {
                for (Map.Entry<Integer, Vec3> m : b.mermiler().entrySet()) {
                    Entity e = l.m_6815_(m.getKey());
                    if (e == null) continue;
                    // Restores gravity and the stored velocity for each projectile that can still
                    // be found by id.
                    e.m_20242_(false);
                    e.m_20256_(m.getValue());
                    e.f_19864_ = true;
                }
            }
            if (p != null && l != null) l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HIZ_BUKUM.get(), SoundSource.PLAYERS, 1.2f, 1.6f);
            it.remove();
        }
    }

    @Override
    public void sifirla() { yumruklar.clear(); bukumler.clear(); carpilan.clear(); }

    @Override
    public void cikis(ServerPlayer p) { yumruklar.removeIf(y -> y.sahip().equals(p.m_20148_())); temizle(p); }
}

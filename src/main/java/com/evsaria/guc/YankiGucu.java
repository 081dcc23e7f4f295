/*
 * Implements an echo power: activation r blasts everything around the player, g marks a looked-at
 * target, and v starts a beam charge. g and v only record state in two static maps, which other
 * code acts on later. The static hurt-event handler reads the marks map to spread part of a marked
 * target's damage to entities near it. sunucuTick fires each charge once its time is up, drops
 * marks that have ended and draws particles on the rest. The maps and the reentrancy flag are
 * static, so every instance and the event handler share them, and sifirla clears both maps.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.SarsintiPaketi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Yankı gücü.
 *
 *  Pasif    — 20 blok içinde hareket edenler parlar.
 *  Patlama  — çevredekilere hasar verip iter; camı ve kırılgan blokları kırar.
 *  Rezonans — bakılan hedefi 7 sn işaretler; ona gelen hasarın %40'ı (en çok 8)
 *             4.5 blok içindekilere yansır.
 *  Işın     — 1 sn şarjdan sonra 40 blokluk ışın; yoldaki camı kırar.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public class YankiGucu extends Guc {

    // ── Patlama ───────────────────────────────────────────────────────────────
    public static final double PATLAMA_YARICAP = 7.0;
    public static final float  PATLAMA_HASARI  = 10.0f;

    // ── Rezonans (işaretleme) ─────────────────────────────────────────────────
    public static final double REZONANS_MENZIL = 24.0;
    /**
     * Radius around the marked target for reflected damage; the handler compares squared distances
     * against its square, 20.25.
     */
    public static final double YANKI_YARICAP   = 4.5;   // işaretli hedefin yakınındakilere
    /**
     * Added to the current game time in g to give Isaret.son; a mark counts only while son is
     * greater than the current game time.
     */
    public static final int    REZONANS_SURESI = 140;   // 7 sn
    /**
     * The handler caps the result at 8: a hit of 15 reflects 6, and any hit of 20 or more reflects
     * 8.
     */
    public static final float  YANKI_ORANI     = 0.40f;  // alınan hasarın %40'ı yakındakilere yansır

    // ── Işın ──────────────────────────────────────────────────────────────────
    public static final int    ISIN_SARJ  = 20;         // 1 sn şarj
    /**
     * The beam reaches 40 blocks from its start point and does no block test, so walls do not stop
     * the damage.
     */
    public static final double ISIN_MENZIL = 40.0;
    /**
     * Distances from the beam axis, less half the entity's width: 0.7 or less is a center hit,
     * anything past 2.6 is skipped.
     */
    public static final double MERKEZ = 0.7, KENAR = 2.6;
    /**
     * Edge damage falls linearly from 7 at d = 0.7 to 60% (4.2) at d = 2.6; at d = 1.65 the factor
     * is 1 − 0.4·0.5 = 0.8, giving 5.6.
     */
    public static final float  MERKEZ_HASARI = 14.0f, KENAR_HASARI = 7.0f;

    // İşaretliye ışın için bonus
    public static final float ISARET_EK = 3.0f;

    // ── Sersemletme ───────────────────────────────────────────────────────────
    public static final int SERSEM = 40;

    // ── Durum ─────────────────────────────────────────────────────────────────
    private record Isaret(LivingEntity hedef, UUID sahip, long son) {}
    /**
     * Keyed by the target's UUID, so marking the same target again replaces the earlier mark, even
     * one from another owner. The entity itself is stored so sunucuTick can check it and draw
     * around it.
     */
    private static final Map<UUID, Isaret> isaretler = new HashMap<>();   // hedef → işaret
    /**
     * Holds the game time each charge started; while a player's key is present, v refuses to start
     * a new charge.
     */
    private static final Map<UUID, Long>   sarjlar   = new HashMap<>();   // oyuncu → sarj başlangıcı
    /**
     * True only while reflected damage is being dealt, so the hurt events that damage raises are
     * ignored by the handler.
     */
    private static boolean yankilaniyor = false;

    /**
     * Package-private; the shown code reaches the instance through Gucler.YANKI.
     */
    YankiGucu() {
        super("yanki", 0xFF2FD3C5, 120, 300, 500);
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Returns the helmet only when it is the YANKI_MASKESI item, otherwise the empty stack;
        // sunucuTick cancels a pending charge when Gucler.YANKI.kaynak gives an empty stack.
        ItemStack kask = p.m_6844_(EquipmentSlot.HEAD);
        return kask.m_150930_(ModItems.YANKI_MASKESI.get()) ? kask : ItemStack.f_41583_;
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Runs once every 20 of the player's ticks, and the effect lasts 30 ticks, so a moving
        // entity keeps it with a 10-tick overlap.
        if (p.f_19797_ % 20 != 0) return;
        // Searches a box 20 blocks out on each side, so the reach is a cube, not a sphere; the
        // filter skips the player, dead entities and those whose motion measure is not above
        // 1.0E-4.
        for (LivingEntity e : p.m_284548_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(20.0),
                e -> e != p && e.m_6084_() && e.m_20184_().m_165925_() > 1.0E-4)) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, false, false));
        }
    }

    @Override
    public void sifirla() { isaretler.clear(); sarjlar.clear(); }

    private static void sars(LivingEntity e, float s) {
        // Only server players get the shake packet; for any other entity the call does nothing.
        if (e instanceof ServerPlayer sp)
            ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> sp), new SarsintiPaketi(s));
    }

    /** Patlamanın kırdığı cam ve kırılgan bloklar. */
    private static void kirilganlar(ServerLevel level, Vec3 m, double r, ServerPlayer oyuncu) {
        // Hands the chosen radius, the player and a predicate over glass, panes and several block
        // tags and blocks to Yikim.secerek, with 160 as its last argument.
        Yikim.secerek(level, m, r, oyuncu, s ->
                        s.m_204336_(Tags.Blocks.GLASS) || s.m_204336_(Tags.Blocks.GLASS_PANES)
                        || s.m_204336_(BlockTags.f_13047_) || s.m_204336_(BlockTags.f_13035_)
                        || s.m_60713_(Blocks.f_50141_) || s.m_60713_(Blocks.f_50386_)
                        || s.m_204336_(BlockTags.f_13041_),
                160);
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel level = p.m_284548_();
        Vec3 m = p.m_20182_().m_82520_(0, 1.0, 0);
        // The search box is a cube, so the squared-distance test trims its corners to a sphere
        // without taking a square root.
        double r2 = PATLAMA_YARICAP * PATLAMA_YARICAP;

        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(PATLAMA_YARICAP),
                x -> MucitYetenekleri.hedefOlabilir(x, p) && x.m_20280_(p) <= r2)) {
            double uz = Math.sqrt(e.m_20280_(p));
            // Falloff g runs from 1 at the player to 0 at the radius; at 3.5 blocks g = 0.5, so
            // damage is 10·0.75 = 7.5 before Ayarlar.hasar adjusts it.
            double g = 1.0 - (uz / PATLAMA_YARICAP);
            e.f_19802_ = 0;
            e.m_6469_(p.m_269291_().m_269075_(p), Ayarlar.hasar(PATLAMA_HASARI * (float) (0.5 + 0.5 * g)));
            // Push direction is the horizontal offset from the player; when the entity stands on
            // the player's spot, the flattened look direction is used instead.
            Vec3 v = e.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
            v = v.m_82556_() < 1.0E-4 ? p.m_20154_().m_82542_(1, 0, 1).m_82541_() : v.m_82541_();
            // Horizontal push grows from 0.9 at the edge to 2.2 at the center, and the lift grows
            // from 0.35 to 0.7.
            double kuvvet = 0.9 + 1.3 * g;
            e.m_5997_(v.f_82479_ * kuvvet, 0.35 + 0.35 * g, v.f_82481_ * kuvvet);
            e.f_19864_ = true;
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
            if (e instanceof Player ep)
                ep.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
            sars(e, 0.6f);
            // şok partikülü her darbede
            level.m_8767_(ParticleTypes.f_235902_, e.m_20185_(), e.m_20227_(0.5), e.m_20189_(),
                    1, 0, 0, 0, 0);
        }
        // Blocks break only when Ayarlar.cevreyeZarar allows it; entity damage happens regardless.
        if (Ayarlar.cevreyeZarar())
            kirilganlar(level, m, PATLAMA_YARICAP, p);

        // Görsel: kubbe + dalgalı halkalar
        Gorsel.kubbe(level, p.m_20182_(), (float) PATLAMA_YARICAP, 12, 0x2FD3C5, 1);
        for (int i = 0; i < 3; i++) {
            // Copy of i for the lambda; the three rings are passed delays 0, 3 and 6, heights 0.1,
            // 0.6 and 1.1, and radii 3.85, 5.6 and 7.35.
            final int k = i;
            Zamanlayici.sonra(i * 3, () -> Gorsel.halka(level,
                    p.m_20182_().m_82520_(0, 0.1 + k * 0.5, 0),
                    (float) (PATLAMA_YARICAP * (0.55 + 0.25 * k)), 12, 0xB8FFF5));
        }
        for (int i = 0; i < 12; i++) {
            double a = i * Math.PI * 2 / 12.0;
            // Each of the 12 spokes gets particles at radii 2, 4.5 and 7, so 36 in all.
            for (double rr = 2; rr <= PATLAMA_YARICAP; rr += 2.5)
                level.m_8767_(ParticleTypes.f_235902_, m.f_82479_ + Math.cos(a) * rr,
                        m.f_82480_ - 0.2, m.f_82481_ + Math.sin(a) * rr, 1, 0, 0, 0, 0);
        }
        level.m_8767_(ParticleTypes.f_235900_, m.f_82479_, m.f_82480_, m.f_82481_, 80,
                PATLAMA_YARICAP * 0.4, 0.6, PATLAMA_YARICAP * 0.4, 0.15);
        level.m_8767_(ParticleTypes.f_123812_, m.f_82479_, m.f_82480_, m.f_82481_, 1, 0, 0, 0, 0);

        level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.YANKI_CIGLIK.get(), SoundSource.PLAYERS, 2.2f, 0.9f);
        level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_215771_, SoundSource.PLAYERS, 1.4f, 0.8f);
        level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.4f);
        sars(p, 0.3f);
        Gorsel.poz(p, 12, Gorsel.POZ_YUKARI);
        return true;
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        // A null result means no valid target was found; g then returns false and records nothing.
        LivingEntity hedef = Zamanlayici.bakilan(p, REZONANS_MENZIL,
                e -> e instanceof LivingEntity le && MucitYetenekleri.hedefOlabilir(le, p));
        if (hedef == null) return false;
        ServerLevel level = p.m_284548_();
        // Expiry is the current game time plus 140, measured on the level the player is in.
        isaretler.put(hedef.m_20148_(), new Isaret(hedef, p.m_20148_(), level.m_46467_() + REZONANS_SURESI));
        hedef.m_7292_(new MobEffectInstance(MobEffects.f_19619_, REZONANS_SURESI, 0, false, false));

        // Görsel: hedefe bir akustik "kılıç"
        Vec3 goz = p.m_146892_();
        Vec3 hm = hedef.m_20191_().m_82399_();
        Gorsel.iz(level, goz.m_82549_(p.m_20154_().m_82490_(0.6)), hm, 10, 0x2FD3C5);
        // Places particles every 1.2 blocks along the eye-to-target line, starting 1 block out,
        // and stops before reaching the target's center.
        for (double d = 1.0; d < goz.m_82554_(hm); d += 1.2) {
            Vec3 c = goz.m_82549_(hm.m_82546_(goz).m_82541_().m_82490_(d));
            level.m_8767_(ParticleTypes.f_123758_, c.f_82479_, c.f_82480_, c.f_82481_, 0, d * 0.07 % 1.0, 0, 0, 1);
        }
        Gorsel.halka(level, hedef.m_20182_().m_82520_(0, 0.1, 0), (float) YANKI_YARICAP, 16, 0x2FD3C5);
        level.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(), ModSounds.YANKI_DARBE.get(), SoundSource.PLAYERS, 1.5f, 1.3f);
        level.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(), SoundEvents.f_144245_, SoundSource.PLAYERS, 2.0f, 0.6f);
        p.m_5661_(Component.m_237110_("message.evsaria.rezonans", hedef.m_5446_()), true);
        Gorsel.poz(p, 8, Gorsel.POZ_ILERI);
        return true;
    }

    /**
     * Uses the same strict son > now test as the handler; ates calls it to add the mark bonus.
     */
    private static boolean isaretli(LivingEntity e, long now) {
        Isaret i = isaretler.get(e.m_20148_());
        return i != null && i.son() > now;
    }

    /** İşaretliye gelen hasarın bir kısmı yakındakilere yansır; yankilaniyor bayrağı
     *  yansıyan hasarın yeniden yankı tetiklemesini önler. */
    @SubscribeEvent
    public static void yanki(LivingHurtEvent ev) {
        // The flag test is what stops reflected hits from echoing again; an empty map makes every
        // other hurt event cheap to reject.
        if (yankilaniyor || isaretler.isEmpty()) return;
        LivingEntity hedef = ev.getEntity();
        // Client-side events are ignored, since game time and the owner lookup need a server
        // level.
        if (!(hedef.m_9236_() instanceof ServerLevel level)) return;
        long now = level.m_46467_();
        Isaret i = isaretler.get(hedef.m_20148_());
        // A mark that has ended but that sunucuTick has not yet removed is ignored here.
        if (i == null || i.son() <= now) return;
        // Hits of 0.5 or less do not echo.
        if (ev.getAmount() <= 0.5f) return;
        // The owner must be online; while the owner is logged out, the mark stays until it ends
        // but reflects nothing.
        ServerPlayer sahip = level.m_7654_().m_6846_().m_11259_(i.sahip());
        if (sahip == null) return;

        float yansiyan = Math.min(8.0f, ev.getAmount() * YANKI_ORANI);
        // The finally block resets the flag even if dealing damage throws; otherwise every later
        // echo would be blocked.
        yankilaniyor = true;
        try {
            double r2 = YANKI_YARICAP * YANKI_YARICAP;
            // Excludes the marked target itself; each nearby entity takes the same full amount,
            // and the damage is credited to the mark's owner.
            for (LivingEntity e : level.m_6443_(LivingEntity.class,
                    hedef.m_20191_().m_82400_(YANKI_YARICAP),
                    x -> x != hedef && MucitYetenekleri.hedefOlabilir(x, sahip)
                            && x.m_20280_(hedef) <= r2)) {
                e.f_19802_ = 0;
                e.m_6469_(level.m_269111_().m_269104_(sahip, sahip), yansiyan);
                // iz çiz
                Vec3 a = hedef.m_20191_().m_82399_();
                Vec3 b = e.m_20191_().m_82399_();
                Gorsel.iz(level, a, b, 6, 0x2FD3C5);
                level.m_8767_(ParticleTypes.f_235900_, b.f_82479_, b.f_82480_, b.f_82481_, 8, 0.3, 0.4, 0.3, 0.05);
            }
        } finally { yankilaniyor = false; }

        // The ring and the sound play even when no entity was near enough to be hit.
        Gorsel.halka(level, hedef.m_20182_().m_82520_(0, 0.2, 0), (float) YANKI_YARICAP, 8, 0x2FD3C5);
        level.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.6f, 0.6f);
    }

    // ── Işın: şarj ────────────────────────────────────────────────────────────
    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        // One charge per player: v returns false while a charge is still pending.
        if (sarjlar.containsKey(p.m_20148_())) return false;
        // sunucuTick subtracts this start time from the player's level game time to find how long
        // the charge has run.
        sarjlar.put(p.m_20148_(), p.m_9236_().m_46467_());
        // The effect lasts 24 ticks at amplifier 3, covering the 20-tick charge plus a small
        // margin.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ISIN_SARJ + 4, 3, false, false));
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20188_(), p.m_20189_(),
                SoundEvents.f_215772_, SoundSource.PLAYERS, 2.0f, 1.2f);
        Gorsel.poz(p, ISIN_SARJ + 10, Gorsel.POZ_ILERI);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        // Şarjları işle
        var it = sarjlar.entrySet().iterator();
        // Removes entries through the iterator, since removing from the map during the loop would
        // break it.
        while (it.hasNext()) {
            var en = it.next();
            ServerPlayer p = server.m_6846_().m_11259_(en.getKey());
            // Drops the charge without firing if the player is offline, dead or no longer wears
            // the mask.
            if (p == null || !p.m_6084_() || Gucler.YANKI.kaynak(p).m_41619_()) { it.remove(); continue; }
            long gecen = p.m_9236_().m_46467_() - en.getValue();
            // The entry is removed before ates runs, so a beam fires once per charge, at 20 or
            // more elapsed ticks.
            if (gecen >= ISIN_SARJ) { it.remove(); ates(p); continue; }

            // şarj görseli: ağzın önünde toplanan halka
            sarjGorseli(p, gecen);
        }

        // Süresi dolan işaretleri sil, kalanlara görsel
        var iit = isaretler.values().iterator();
        while (iit.hasNext()) {
            Isaret i = iit.next();
            LivingEntity e = i.hedef();
            // A mark is dropped when its target is dead or removed, is not on a server level, or
            // its time has run out.
            if (!e.m_6084_() || e.m_213877_() || !(e.m_9236_() instanceof ServerLevel level)
                    || level.m_46467_() >= i.son()) { iit.remove(); continue; }
            // Every 5 ticks, three particles 120° apart circle at radius 0.9; the angle is 0.35
            // times the game time, so it moves 1.75 radians between bursts.
            if (level.m_46467_() % 5 == 0) {
                // gövdenin etrafında dönen dalgalanma
                double a = level.m_46467_() * 0.35;
                for (int k = 0; k < 3; k++) {
                    double ac = a + k * Math.PI * 2 / 3;
                    level.m_8767_(ParticleTypes.f_235900_,
                            e.m_20185_() + Math.cos(ac) * 0.9, e.m_20186_() + e.m_20206_() * 0.6,
                            e.m_20189_() + Math.sin(ac) * 0.9, 1, 0, 0, 0, 0);
                }
            }
            if (level.m_46467_() % 20 == 0)
                level.m_8767_(ParticleTypes.f_123758_, e.m_20185_(), e.m_20186_() + e.m_20206_() + 0.4,
                        e.m_20189_(), 0, 0.5, 0, 0, 1);
        }
    }

    private static void sarjGorseli(ServerPlayer p, long gecen) {
        ServerLevel level = p.m_284548_();
        Vec3 bak = p.m_20154_();
        Vec3 agiz = p.m_146892_().m_82549_(bak.m_82490_(0.7)).m_82520_(0, -0.15, 0);
        // Builds a right vector and an up vector across the look direction; looking straight up or
        // down gives a zero cross product, so the x axis is used instead.
        Vec3 sag = bak.m_82537_(new Vec3(0, 1, 0));
        if (sag.m_82556_() < 1.0E-4) sag = new Vec3(1, 0, 0);
        sag = sag.m_82541_(); Vec3 ust = sag.m_82537_(bak).m_82541_();
        // şarj büyüdükçe parçacıklar toplanır
        double r = 1.8 * (1.0 - gecen / (double) ISIN_SARJ) + 0.2;
        for (int i = 0; i < 10; i++) {
            double a = i * Math.PI * 2 / 10.0 + gecen * 0.4;
            Vec3 c = agiz.m_82549_(sag.m_82490_(Math.cos(a) * r)).m_82549_(ust.m_82490_(Math.sin(a) * r));
            // Each particle gets a velocity toward the mouth equal to 12% of its offset from it.
            Vec3 h = agiz.m_82546_(c).m_82490_(0.12);
            level.m_8767_(ParticleTypes.f_235900_, c.f_82479_, c.f_82480_, c.f_82481_, 0, h.f_82479_, h.f_82480_, h.f_82481_, 1);
        }
        if (gecen % 5 == 0)
            level.m_8767_(ParticleTypes.f_235902_, agiz.f_82479_, agiz.f_82480_, agiz.f_82481_, 1, 0, 0, 0, 0);
    }

    private static void ates(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        Vec3 goz = p.m_146892_();
        Vec3 bak = p.m_20154_();
        Vec3 bas = goz.m_82549_(bak.m_82490_(0.8)).m_82520_(0, -0.15, 0);
        // bak is the player's unit look vector, so son lies exactly 40 blocks ahead of bas.
        Vec3 son = bas.m_82549_(bak.m_82490_(ISIN_MENZIL));
        long now = level.m_46467_();

        // Hasar: ışın boyunca
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                new AABB(bas, son).m_82400_(3.6), x -> MucitYetenekleri.hedefOlabilir(x, p))) {
            Vec3 c = e.m_20191_().m_82399_();
            // Projects the entity's center onto the beam; t is its distance along the beam from
            // bas.
            double t = c.m_82546_(bas).m_82526_(bak);
            // Entities up to half a block behind the start still count, as do those out to the
            // full range.
            if (t < -0.5 || t > ISIN_MENZIL) continue;
            Vec3 en = bas.m_82549_(bak.m_82490_(t));
            // Subtracting half the width lets wide entities be hit from farther off; d can go
            // negative for entities the axis passes through.
            double d = c.m_82546_(en).m_82553_() - e.m_20205_() * 0.5;
            if (d > KENAR) continue;
            e.f_19802_ = 0;
            boolean merkez = d <= MERKEZ;
            float hasar = merkez ? MERKEZ_HASARI
                    : KENAR_HASARI * (float) (1.0 - 0.4 * (d - MERKEZ) / (KENAR - MERKEZ));
            // A marked target takes 3 more, e.g. a center hit deals 17 before Ayarlar.hasar.
            if (isaretli(e, now)) hasar += ISARET_EK;
            e.m_6469_(p.m_269291_().m_269075_(p), Ayarlar.hasar(hasar));
            if (merkez) {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 5, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 2, false, false));
                if (e instanceof Player ep)
                    ep.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, false));
                if (e instanceof Mob m) m.m_6710_(null);
                e.m_5997_(bak.f_82479_ * 1.2, 0.3, bak.f_82481_ * 1.2);
                level.m_8767_(ParticleTypes.f_123747_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
            } else {
                // Edge hits are pushed sideways away from the axis; an entity right on the axis is
                // pushed along the horizontal perpendicular (−z, 0, x) of the look direction.
                Vec3 dis = c.m_82546_(bas.m_82549_(bak.m_82490_(t))).m_82542_(1, 0, 1);
                dis = dis.m_82556_() < 1.0E-4 ? new Vec3(-bak.f_82481_, 0, bak.f_82479_) : dis.m_82541_();
                e.m_5997_(dis.f_82479_ * 0.9 + bak.f_82479_ * 0.4, 0.25, dis.f_82481_ * 0.9 + bak.f_82481_ * 0.4);
            }
            e.f_19864_ = true;
            sars(e, merkez ? 0.9f : 0.5f);
        }

        // Blok kırma: ışın yolundaki cam + cam tabla
        if (Ayarlar.cevreyeZarar()) {
            // Samples every block from 2 to 40 along the beam and checks a 3×3×3 cube around each
            // sample, clearing a band about three blocks wide; each block must also pass the check
            // on the player.
            for (double d = 2; d <= ISIN_MENZIL; d += 1.0) {
                Vec3 c = bas.m_82549_(bak.m_82490_(d));
                for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) {
                    BlockPos bp = BlockPos.m_274446_(c).m_7918_(x, y, z);
                    BlockState s = level.m_8055_(bp);
                    if ((s.m_204336_(Tags.Blocks.GLASS) || s.m_204336_(Tags.Blocks.GLASS_PANES)
                            || s.m_204336_(BlockTags.f_13047_)) && p.m_142265_(level, bp))
                        level.m_46953_(bp, false, p);
                }
            }
        }

        // Görsel: çekirdek + dış kabuk
        Gorsel.isin(level, son, bas, 14, 0x2FD3C5);
        Gorsel.isin(level, son, bas, 8, 0xE8FFFC);
        for (double d = 1.5; d <= ISIN_MENZIL; d += 2.0) {
            Vec3 c = bas.m_82549_(bak.m_82490_(d));
            level.m_8767_(ParticleTypes.f_235902_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
            // With d = 1.5, 3.5, 5.5, 7.5 and so on, d mod 6 is below 2 on every third sample,
            // giving the wider bursts.
            if (d % 6 < 2) level.m_8767_(ParticleTypes.f_235900_, c.f_82479_, c.f_82480_, c.f_82481_,
                    6, KENAR * 0.35, KENAR * 0.35, KENAR * 0.35, 0.05);
        }
        Gorsel.koni(level, bas, bak, 6.0f, 10, 0xB8FFF5);
        level.m_6263_(null, bas.f_82479_, bas.f_82480_, bas.f_82481_, SoundEvents.f_215771_, SoundSource.PLAYERS, 3.0f, 0.9f);
        level.m_6263_(null, bas.f_82479_, bas.f_82480_, bas.f_82481_, ModSounds.SES_BOMBASI.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        // uzaktan ikinci uğultu — sanki çok uzaktan gelmiş gibi
        Vec3 uc = bas.m_82549_(bak.m_82490_(24.0));
        level.m_6263_(null, uc.f_82479_, uc.f_82480_, uc.f_82481_, SoundEvents.f_215771_, SoundSource.PLAYERS, 2.0f, 0.7f);

        // Recoil pushes the player backward at half strength along the horizontal look direction.
        p.m_5997_(bak.f_82479_ * -0.5, 0.05, bak.f_82481_ * -0.5); p.f_19864_ = true;
        sars(p, 0.5f);
    }
}

/*
 * Binds mobs to a player for a limited time by writing the owner id, an end tick and a copy flag
 * into the mob's persistent data, and keeps a set of (dimension, entity id) records for the mobs
 * it drives. Each server tick walks that set, drops records whose mob is gone, ends alliances
 * whose owner is offline, in another dimension or past the end tick, and otherwise steers the
 * mob's targeting and movement. The target-change, drop and experience handlers read only the
 * persistent data, so they act on any tagged mob, registered or not. Loading a tagged mob
 * re-registers it or expires it, and server stop empties the set.
 */
package com.evsaria.guc.ruh;

import com.evsaria.Ayarlar;
import com.evsaria.Guvenli;
import com.evsaria.guc.Gucler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Güçlerin bir oyuncuya süreli olarak bağladığı müttefik yaratıkları yönetir: hedef seçimi,
 * sahibi takip, süre bitiminde müttefikliğin kaldırılması.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Muttefik {
    private static final String SAHIP = "evsaria_muttefik";
    private static final String BITIS = "evsaria_muttefik_bitis";
    /** Güç yapımı kopya müttefikler: bitişte yok olur, ganimet ve deneyim bırakmaz */
    private static final String KOPYA = "evsaria_muttefik_kopya";
    private Muttefik() {
    }

    /** (boyut, varlık) kaydı */
    private record Kayit(ResourceKey<Level> boyut, java.util.UUID id) {}
    /**
     * Only identities are stored, so each entity is looked up again in its dimension on every use;
     * adding the same mob twice from ekle and yuklendi leaves one entry because the record
     * compares both fields.
     */
    private static final Set<Kayit> kayitlar = new HashSet<>();

    /**
     * The end tick is the level time plus sure, e.g. time 1000 with sure 600 stores 1600; the
     * effect is given for the same sure ticks.
     */
    public static void ekle(Mob m, ServerPlayer sahip, int sure, boolean kopya) {
        CompoundTag t = m.getPersistentData();
        t.m_128362_(SAHIP, sahip.m_20148_());
        t.m_128356_(BITIS, m.m_9236_().m_46467_() + sure);
        t.m_128379_(KOPYA, kopya);
        m.m_7292_(new MobEffectInstance(MobEffects.f_19619_, sure, 0, false, false));
        // A mob that was already attacking its new owner drops that target.
        if (m.m_5448_() == sahip) m.m_6710_(null);
        if (kopya) m.m_21530_();
        kayitlar.add(new Kayit(m.m_9236_().m_46472_(), m.m_20148_()));
    }

    /**
     * A null entity or a missing owner tag both give null, and every other check here treats null
     * as "not an ally".
     */
    public static UUID sahibi(Entity e) {
        return e != null && e.getPersistentData().m_128403_(SAHIP)
                ? e.getPersistentData().m_128342_(SAHIP) : null;
    }

    /** Güç yapımı kopya müttefik mi. */
    public static boolean kopyaMi(Entity e) {
        // The copy flag only counts while the owner tag exists, so once bitir removes the owner
        // tag the mob is no longer treated as a copy.
        return sahibi(e) != null && e.getPersistentData().m_128471_(KOPYA);
    }

    /** Oyuncuya ait, yaşayan kopya müttefikler; kayıtların boyutundan çözülür. */
    public static List<Mob> kopyalar(ServerPlayer p) {
        // Walks every record, including other players' allies, and keeps only live copies owned by
        // p; records whose mob cannot be found are skipped here, not removed.
        List<Mob> l = new ArrayList<>();
        for (Kayit k : kayitlar) {
            ServerLevel sl = p.f_8924_.m_129880_(k.boyut());
            Entity e = sl == null ? null : sl.m_8791_(k.id());
            if (e instanceof Mob m && m.m_6084_() && kopyaMi(m) && p.m_20148_().equals(sahibi(m))) l.add(m);
        }
        return l;
    }

    /** Müttefikliği kaldırır; kopyaysa efektle birlikte yok eder. */
    public static void bitir(Mob m) {
        // Read before the tags are removed, because kopyaMi depends on the owner tag.
        boolean kopya = kopyaMi(m);
        m.getPersistentData().m_128473_(SAHIP);
        m.getPersistentData().m_128473_(BITIS);
        m.getPersistentData().m_128473_(KOPYA);
        m.m_21195_(MobEffects.f_19619_);
        m.m_6710_(null);
        // Only copies are removed with particles and a sound; an ordinary ally just loses its tags
        // and effect and stays in the world.
        if (kopya && m.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123746_, m.m_20185_(), m.m_20186_() + m.m_20206_() * 0.5, m.m_20189_(),
                    16, m.m_20205_() * 0.4, m.m_20206_() * 0.4, m.m_20205_() * 0.4, 0.03);
            sl.m_8767_(ParticleTypes.f_123759_, m.m_20185_(), m.m_20186_() + m.m_20206_() * 0.5, m.m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.02);
            sl.m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                    SoundEvents.f_12404_, SoundSource.NEUTRAL, 1.0F, 1.2F);
            m.m_146870_();
        }
    }

    /** Dost sayılanlar: sahibin kendisi, sahibin müttefikleri, PvP kapalıyken tüm oyuncular,
     *  PvP açıkken takım arkadaşları ve güçlerden etkilenmeyen yaratıklar. */
    private static boolean dostMu(LivingEntity e, ServerPlayer sahip) {
        // Checks go from cheapest to broadest: the owner, then the owner's own allies, then
        // players, then everything else.
        if (e == sahip) return true;
        if (sahip.m_20148_().equals(sahibi(e))) return true;
        if (e instanceof Player o) {
            // With PvP off every player is friendly; with it on, only players for whom the call on
            // the next line returns true.
            if (!Ayarlar.pvp()) return true;
            return o.m_7307_(sahip);
        }
        // Any other entity is friendly exactly when Gucler.etkilenir returns false for it and the
        // owner.
        return !Gucler.etkilenir(e, sahip);
    }

    /** Müttefikin saldırabileceği hedef: sahibin son vurduğu ya da sahibe son vuran,
     *  sahibe veya sahibin bir müttefikine saldıran yaratık, başkasının müttefiki ya da
     *  düşman yaratık. Dostlar ve zırh askılıkları hiçbir zaman hedef olmaz. */
    private static boolean hedefOlur(LivingEntity e, ServerPlayer sahip) {
        // Dead entities, friends and armor stands are rejected first, so none of the later true
        // cases can make them a target.
        if (!e.m_6084_() || dostMu(e, sahip) || e instanceof ArmorStand) return false;
        if (e == sahip.m_21214_() || e == sahip.m_21188_()) return true;
        // A mob qualifies when its current target is the owner or a mob owned by the same player.
        if (e instanceof Mob mm && (mm.m_5448_() == sahip
                || (mm.m_5448_() != null && sahip.m_20148_().equals(sahibi(mm.m_5448_()))))) return true;
        // Any ally that passed the friend check, i.e. one owned by someone else, may be fought.
        if (sahibi(e) != null) return true;
        return e instanceof Enemy;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Runs once per tick in the END phase and does nothing while no ally is registered.
        if (event.phase != TickEvent.Phase.END || kayitlar.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Guvenli.calistir("Müttefikler", null, () -> {
            Iterator<Kayit> it = kayitlar.iterator();
            // Mobs to end are only collected during the walk and handed to bitir after it, once
            // their records are already removed.
            List<Mob> bitecek = new ArrayList<>();
            while (it.hasNext()) {
                Kayit k = it.next();
                ServerLevel sl = server.m_129880_(k.boyut());
                Entity e = sl == null ? null : sl.m_8791_(k.id());
                // A missing, dead or untagged mob is simply forgotten, without bitir.
                if (!(e instanceof Mob m) || !m.m_6084_() || sahibi(m) == null) {
                    it.remove();
                    continue;
                }
                ServerPlayer sahip = server.m_6846_().m_11259_(sahibi(m));
                // The comparison is strict: with an end tick of 1600 the mob is still managed at
                // tick 1600 and ended at 1601.
                if (sahip == null || sahip.m_9236_() != m.m_9236_()
                        || sl.m_46467_() > m.getPersistentData().m_128454_(BITIS)) {
                    bitecek.add(m); // sahip yok, başka boyutta veya süre bitti
                    it.remove();
                    continue;
                }
                yonet(m, sahip, sl);
            }
            for (Mob m : bitecek) bitir(m);
        });
    }

    private static void yonet(Mob m, ServerPlayer sahip, ServerLevel sl) {
        // Trail particles appear on every third tick of the mob's age.
        if (m.f_19797_ % 3 == 0) // müttefik izi
            sl.m_8767_(ParticleTypes.f_123745_, m.m_20185_(), m.m_20186_() + m.m_20206_() * 0.6, m.m_20189_(), 1,
                    m.m_20205_() * 0.3, 0.2, m.m_20205_() * 0.3, 0.005);
        LivingEntity hedef = m.m_5448_();
        // geçersiz hedef bırakılır
        if (hedef != null && !hedefOlur(hedef, sahip)) { m.m_6710_(null); hedef = null; }
        // A new target is searched only every 10 ticks, among entities in the mob's box grown by
        // 16; the nearest by m_20280_ below the starting limit of 256 wins.
        if (hedef == null && m.f_19797_ % 10 == 0) {
            double en = 256;
            for (LivingEntity e : sl.m_6443_(LivingEntity.class, m.m_20191_().m_82400_(16.0),
                    aday -> aday != m && hedefOlur(aday, sahip))) {
                double d = e.m_20280_(m);
                if (d < en) { en = d; hedef = e; }
            }
            if (hedef != null) m.m_6710_(hedef);
        }
        if (hedef == null) {
            // hedef yoksa uzaktaki müttefik sahibin yanına yürür
            if (m instanceof PathfinderMob pm && m.m_20280_(sahip) > 36.0 && m.f_19797_ % 20 == 0)
                pm.m_21573_().m_5624_(sahip, 1.2);
            return;
        }
        // Mobs without this attribute get a manual attack: they pathfind at speed 1.35 every 10
        // ticks while d is over 4, and strike every 20 ticks once d is at most 5, so between 4 and
        // 5 they can hit while no longer moving closer.
        if (m.m_21051_(Attributes.f_22281_) == null && m instanceof PathfinderMob pm) {
            // saldırı özniteliği olmayan yaratık: hedefe yürüyüp elle darbe vurur
            double d = m.m_20280_(hedef);
            if (d > 4.0 && m.f_19797_ % 10 == 0) pm.m_21573_().m_5624_(hedef, 1.35);
            if (d <= 5.0 && m.f_19797_ % 20 == 0) {
                // The base damage of 3.0 passes through Ayarlar.hasar before the hit.
                hedef.m_6469_(sl.m_269111_().m_269333_(m), Ayarlar.hasar(3.0F));
                m.m_6674_(InteractionHand.MAIN_HAND);
            }
        }
        // (saldırı özniteliği olan yaratık MC'nin yakın dövüşüne bırakıldı)
    }

    /** Müttefik, sahibine göre dost sayılan bir varlığı hedef alamaz. */
    @SubscribeEvent
    public static void hedef(LivingChangeTargetEvent event) {
        // The change is cancelled only when the owner is online on this server; with an offline
        // owner the new target is allowed.
        java.util.UUID s = sahibi(event.getEntity());
        if (s == null || event.getNewTarget() == null
                || !(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;
        ServerPlayer sahip = sl.m_7654_().m_6846_().m_11259_(s);
        if (sahip != null && dostMu(event.getNewTarget(), sahip)) event.setCanceled(true);
    }

    /** Kopya müttefikler ganimet ve deneyim bırakmaz. */
    @SubscribeEvent
    public static void ganimet(LivingDropsEvent event) {
        // Decided from persistent data, so it also applies to a copy whose record was already
        // dropped.
        if (kopyaMi(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void deneyim(LivingExperienceDropEvent event) {
        if (kopyaMi(event.getEntity())) event.setCanceled(true);
    }

    /** Yüklenen müttefik yeniden kaydedilir; süresi dolmuşsa kopya dünyaya alınmaz,
     *  diğerlerinin müttefiklik verisi silinir. */
    @SubscribeEvent
    public static void yuklendi(EntityJoinLevelEvent event) {
        // Client-side joins are ignored.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob m) || sahibi(m) == null) return;
        // With an expired end tick a copy is kept out of the world, while any other mob stays as
        // an ordinary mob with its tags removed; neither is registered.
        if (event.getLevel().m_46467_() > m.getPersistentData().m_128454_(BITIS)) {
            if (kopyaMi(m)) event.setCanceled(true);
            else {
                m.getPersistentData().m_128473_(SAHIP);
                m.getPersistentData().m_128473_(BITIS);
                m.getPersistentData().m_128473_(KOPYA);
            }
            return;
        }
        // A still-valid ally is registered again, so the tick loop resumes driving it after a
        // reload.
        kayitlar.add(new Kayit(m.m_9236_().m_46472_(), m.m_20148_()));
    }

    /** Sunucu kapanırken kayıtlar boşaltılır. */
    @SubscribeEvent
    public static void kapanis(net.minecraftforge.event.server.ServerStoppingEvent event) {
        // Only the set is cleared; the tags remain on the mobs, so yuklendi re-registers them when
        // they load again.
        kayitlar.clear();
    }
}

/*
 * Acts as the central registry and event dispatcher for the mod's powers on the server. The power
 * singletons are walked through LISTE for player passives, server ticks, logout cleanup, shutdown
 * reset and fall cancellation. ONCELIK separately decides which single power aktif reports.
 * Rooting is stored in each entity's persistent data and enforced every living tick by varlikTick.
 * Delayed slams and timed damage are queued by carp and zamanliHasar into two static lists that
 * ortakTick drains after each server tick, and queued entries find their target by dimension and
 * entity id and are dropped once it can no longer be found alive.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Guvenli;
import com.evsaria.MucitYetenekleri;
import com.evsaria.entity.AgacMuhafizEntity;
import com.evsaria.entity.AynaKopyasiEntity;
import com.evsaria.entity.BedenEntity;
import com.evsaria.entity.MankenEntity;
import com.evsaria.guc.ruh.Muttefik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Tüm güçlerin kayıt ve dağıtım noktası: oyuncu/sunucu tick'leri, çıkış ve
 * kapanış temizliği, kökleme, gecikmeli çarpma ve zamanlı hasar.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Gucler {

    private Gucler() {
    }

    // =========== GÜÇLER ===========
    public static final KutleGucu KUTLE = new KutleGucu();
    public static final GolgeGucu GOLGE = new GolgeGucu();
    public static final YankiGucu YANKI = new YankiGucu();
    public static final SaatGucu SAAT = new SaatGucu();
    public static final KokGucu KOK = new KokGucu();
    public static final AynaGucu AYNA = new AynaGucu();
    public static final GelgitGucu GELGIT = new GelgitGucu();
    public static final AlazGucu ALAZ = new AlazGucu();
    public static final AyazGucu AYAZ = new AyazGucu();
    public static final YelGucu YEL = new YelGucu();
    public static final DemirGucu DEMIR = new DemirGucu();
    public static final ZehraGucu ZEHRA = new ZehraGucu();
    public static final KurtGucu KURT = new KurtGucu();
    public static final SifaGucu SIFA = new SifaGucu();
    public static final KristalGucu KRISTAL = new KristalGucu();
    public static final SerapGucu SERAP = new SerapGucu();
    public static final EjderGucu EJDER = new EjderGucu();
    public static final ZihinGucu ZIHIN = new ZihinGucu();
    public static final AvciGucu AVCI = new AvciGucu();
    public static final BarutGucu BARUT = new BarutGucu();
    public static final BoyutGucu BOYUT = new BoyutGucu();
    public static final InfazciGucu INFAZCI = new InfazciGucu();
    public static final KeskinGucu KESKIN = new KeskinGucu();
    public static final SiberGucu SIBER = new SiberGucu();
    public static final TaklitciGucu TAKLITCI = new TaklitciGucu();
    public static final RitimGucu RITIM = new RitimGucu();
    public static final HizGucu HIZ = new HizGucu();
    public static final KaosGucu KAOS = new KaosGucu();
    public static final AhtapotGucu AHTAPOT = new AhtapotGucu();
    public static final OburGucu OBUR = new OburGucu();
    public static final HayaletGucu HAYALET = new HayaletGucu();
    public static final BekciGucu BEKCI = new BekciGucu();
    public static final RuyaGucu RUYA = new RuyaGucu();
    public static final YeminGucu YEMIN = new YeminGucu();
    /**
     * These five are typed as Guc and built from TaklitEski nested classes; they sit in LISTE but
     * not in ONCELIK, which holds its own separate EskiKahramanlar instances.
     */
    public static final Guc TAKLIT_SIPER = new TaklitEski.Siper();
    public static final Guc TAKLIT_DINAMO = new TaklitEski.Dinamo();
    public static final Guc TAKLIT_TUFAN = new TaklitEski.Tufan();
    public static final Guc TAKLIT_BAZALT = new TaklitEski.Bazalt();
    public static final Guc TAKLIT_RUNA = new TaklitEski.Runa();

    /** Tick, çıkış, kapanış ve düşme korumasında dolaşılan tüm güçler. */
    public static final List<Guc> LISTE = List.of(
            KUTLE, SAAT, AYNA, GOLGE, YANKI, KOK,
            GELGIT, ALAZ, AYAZ, YEL, DEMIR, ZEHRA,
            KURT, SIFA, KRISTAL, SERAP, EJDER, ZIHIN,
            AVCI, BARUT, BOYUT, INFAZCI, KESKIN, SIBER,
            TAKLITCI, RITIM, HIZ, KAOS, AHTAPOT,
            OBUR,
            HAYALET, BEKCI, RUYA,
            YEMIN,
            TAKLIT_SIPER, TAKLIT_DINAMO, TAKLIT_TUFAN, TAKLIT_BAZALT, TAKLIT_RUNA);

    /**
     * Oyuncunun o an AKTİF gücü (varsa). Taklitçinin kopyası önce denenir,
     * ardından ONCELIK sırasındaki ilk aktif güç döner.
     */
    public static Guc aktif(Player p) {
        // A copy held by TaklitciGucu wins only if that copy is itself active; otherwise the
        // priority scan runs, and null means no power is active.
        Guc k = TaklitciGucu.kopya(p);
        if (k != null && k.aktifMi(p)) return k;
        // ONCELIK is scanned in declaration order, so an earlier power shadows later ones when
        // both are active; because it refers to the power constants and static fields initialize
        // in textual order, it must stay declared below them.
        for (Guc g : ONCELIK) if (g.aktifMi(p)) return g;
        return null;
    }

    /** Aktif güç genel panelde gösteriliyorsa onu, yoksa null döner. */
    public static Guc paneldeki(Player p) {
        // Null covers both cases: nothing is active, or the active power opts out of the general
        // panel through genelPanel.
        Guc g = aktif(p);
        return g != null && g.genelPanel() ? g : null;
    }

    /**
     * KOKLU holds the game time at which rooting ends, and KOK_TUR holds the rooting type string
     * that varlikTick reads to pick particles.
     */
    private static final String KOKLU = "evsaria_koklu";
    private static final String KOK_TUR = "evsaria_kok_tur";

    /** Birden fazla güç aktifse hangisinin sayılacağını belirleyen sıra. */
    public static final List<Guc> ONCELIK = List.of(
            new EskiKahramanlar.Bazalt(true), new EskiKahramanlar.Runa(), new EskiKahramanlar.Tufan(),
            KUTLE, AYNA, ZEHRA, SIFA, AVCI, BOYUT, INFAZCI, KESKIN, KAOS, new EskiKahramanlar.Dinamo(),
            GELGIT, ALAZ, YEL, DEMIR, KRISTAL, BARUT, SAAT, AYAZ, KURT, EJDER, GOLGE, YANKI, KOK, SERAP, ZIHIN, SIBER,
            TAKLITCI, AHTAPOT, OBUR,
            HAYALET, BEKCI, RUYA,
            YEMIN,
            RITIM, HIZ,
            new EskiKahramanlar.Bazalt(false)
            );

    /** Varlığı belirtilen süre boyunca köklü işaretler ve ağır yavaşlatma verir. */
    public static void kokle(LivingEntity e, int sure, String tur) {
        // Calling again overwrites both keys, so the latest call sets the end time and type; with
        // sure 60 at game time 1000 the root holds until 1060.
        CompoundTag t = e.getPersistentData();
        t.m_128356_(KOKLU, e.m_9236_().m_46467_() + sure);
        t.m_128359_(KOK_TUR, tur);
        // Slowness runs for the same number of ticks at amplifier 9, which is level 10, with the
        // ambient and visible flags both false.
        e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, sure, 9, false, false));
    }

    /**
     * Köklü varlıklar yatayda durur ve yükselemez; düşüş serbest kalır.
     * Süre dolunca ya da varlık ölünce etiketler silinir.
     */
    @SubscribeEvent
    public static void varlikTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        // Only the server side enforces rooting; clients just receive the velocity that is flagged
        // below.
        if (e.m_9236_().f_46443_) return;
        CompoundTag t = e.getPersistentData();
        if (!t.m_128441_(KOKLU)) return;
        long son = t.m_128454_(KOKLU);
        // The tags are removed once game time reaches the stored end or the entity dies, so a root
        // lasting from 1000 to 1060 stops applying on the tick where time is 1060.
        if (e.m_9236_().m_46467_() >= son || !e.m_6084_()) {
            t.m_128473_(KOKLU);
            t.m_128473_(KOK_TUR);
            return;
        }
        // Yatay hareket sıfırlanır, yalnız aşağı yönlü hız korunur.
        Vec3 h = e.m_20184_();
        e.m_20334_(0, Math.min(h.f_82480_, 0), 0);
        // This flag makes the server send the overwritten velocity to clients, so the entity
        // visibly stops.
        e.f_19864_ = true;
        // Particles appear every third tick of the entity's own counter and only on a ServerLevel;
        // the "golge" type uses a different particle with a slight speed, plus one extra particle
        // higher up.
        if (e.f_19797_ % 3 == 0 && e.m_9236_() instanceof ServerLevel sl) {
            boolean golge = "golge".equals(t.m_128461_(KOK_TUR));
            sl.m_8767_(golge ? ParticleTypes.f_123765_ : ParticleTypes.f_123749_,
                    e.m_20185_(), e.m_20186_() + 0.1, e.m_20189_(),
                    4, e.m_20205_() * 0.5, 0.15, e.m_20205_() * 0.5, golge ? 0.02 : 0.0);
            if (golge) {
                sl.m_8767_(ParticleTypes.f_235898_, e.m_20185_(), e.m_20186_() + 0.3, e.m_20189_(),
                        1, 0.3, 0.3, 0.3, 0.02);
            }
        }
    }

    // =========== ZAMANLANMIŞ HASAR / ÇARPMA ===========
    // Hedef aşağı çekilir; yere/suya değince ya da süre dolunca hasar ve krater uygulanır.
    private record Carpma(ResourceKey<Level> boyut, int id, UUID sahip, float hasar,
                          long baslangic, long son) {
    }

    /**
     * Holds pending slams added by carp and drained by ortakTick; targets are tracked by dimension
     * and entity id rather than by reference.
     */
    private static final List<Carpma> carpmalar = new ArrayList<>();

    /**
     * Gecikmeden sonra hedefi yere çarptırır; en geç 40 tick içinde hasar iner.
     */
    public static void carp(LivingEntity hedef, ServerPlayer sahip, float hasar, int gecikme) {
        // For a call at game time 500 with gecikme 10, baslangic is 510 and son is 550, so the
        // slam lands somewhere between tick 512 and tick 550.
        long t = hedef.m_9236_().m_46467_();
        carpmalar.add(new Carpma(hedef.m_9236_().m_46472_(), hedef.m_19879_(),
                sahip.m_20148_(), hasar, t + gecikme, t + gecikme + 40L));
    }

    // =========== ZAMANLI HASAR ===========
    // Etki süresi içinde her `aralik` tick'te `hasar` uygular; hasar korunması sıfırlanır.
    private record ZamanliHasar(ResourceKey<Level> boyut, int id, UUID sahip,
                                float hasar, int aralik, long son) {
    }

    /**
     * Holds pending timed damage entries added by zamanliHasar and drained in the second loop of
     * ortakTick.
     */
    private static final List<ZamanliHasar> hasarlar = new ArrayList<>();

    /**
     * Hits land on game times divisible by aralik until son, so aralik must be positive; an entry
     * created at 1003 with aralik 10 and sure 35 gets son 1038, hits at 1010, 1020 and 1030, and
     * is dropped once time passes 1038.
     */
    public static void zamanliHasar(LivingEntity hedef, ServerPlayer sahip,
                                    float hasar, int aralik, int sure) {
        hasarlar.add(new ZamanliHasar(hedef.m_9236_().m_46472_(), hedef.m_19879_(),
                sahip.m_20148_(), hasar, aralik, hedef.m_9236_().m_46467_() + sure));
    }

    /**
     * Bir güç etkisi bu varlığı etkiler mi? Sahibin kendisi, mankenler, sahibin
     * evcil/çağrılmış varlıkları ve müttefikleri hariç tutulur.
     */
    public static boolean etkilenir(Entity e, @Nullable UUID sahip) {
        // Checks run in order and the first match excludes the entity: missing or dead, a
        // mannequin, the owner itself, then any player while PvP is off.
        if (e == null || !e.m_6084_()) return false;
        if (e instanceof MankenEntity) return false;
        if (sahip != null && sahip.equals(e.m_20148_())) return false;
        // PvP açık değilse oyuncu dokunulmaz.
        if (e instanceof Player && !Ayarlar.pvp()) return false;
        // Ownership exclusions apply only when the owner is known; with a null sahip every living
        // non-mannequin entity passes, and players pass only when PvP is on.
        if (sahip != null) {
            if (e instanceof OwnableEntity o && sahip.equals(o.m_21805_())) return false;
            if (e instanceof AynaKopyasiEntity k
                    && sahip.equals(k.sahip())) return false;
            if (e instanceof AgacMuhafizEntity a
                    && sahip.equals(a.sahipId())) return false;
            if (e instanceof BedenEntity b
                    && sahip.equals(b.sahip())) return false;
            // Allies that Muttefik records for this owner are spared as well.
            if (sahip.equals(Muttefik.sahibi(e))) return false;
        }
        return true;
    }

    /**
     * Varlık güçlerle bağlanabilir mi? Köylüler ve oyuncunun yaptığı demir
     * golemler hariçtir.
     */
    public static boolean baglanabilir(LivingEntity e, Player sahip) {
        // MucitYetenekleri.hedefOlabilir is asked first and can veto any target before the
        // villager and golem checks run.
        if (!MucitYetenekleri.hedefOlabilir(e, sahip)) return false;
        if (e instanceof AbstractVillager) return false;

        // Only player-made iron golems are excluded, so naturally spawned ones can still be bound.
        if (e instanceof IronGolem g && g.m_28876_())
            return false;

        return true;
    }

    /** Entity sahibini UUID'ye çeviren kısa yol. */
    public static boolean etkilenir(Entity e, @Nullable Entity sahip) {
        // A null owner entity becomes a null UUID, which skips every ownership check in the UUID
        // overload.
        return etkilenir(e, sahip == null ? null : sahip.m_20148_());
    }

    /**
     * Sahip çevrimiçiyse oyuncu saldırısı, değilse genel hasar kaynağı döner.
     */
    public static DamageSource hasarKaynagi(ServerLevel l, UUID sahip) {
        // The owner is looked up by UUID on the server's player list; an owner who is offline gets
        // the generic source, so the damage is no longer credited to them.
        ServerPlayer p = l.m_7654_().m_6846_().m_11259_(sahip);
        return p != null ? l.m_269111_().m_269104_(p, p) : l.m_269111_().m_269425_();
    }

    /**
     * Runs once per server tick, after every power's sunucuTick. Both queues are walked with
     * explicit iterators so that finished entries can be removed during the walk.
     */
    private static void ortakTick(MinecraftServer server) {
        Iterator<Carpma> ci = carpmalar.iterator();
        while (ci.hasNext()) {
            Carpma c = ci.next();
            ServerLevel l = server.m_129880_(c.boyut());
            Entity e = l != null ? l.m_6815_(c.id()) : null;
            // An entry is dropped when its dimension is missing, its id no longer resolves to a
            // living entity, or the target is dead.
            if (!(e instanceof LivingEntity le) || !le.m_6084_()) { ci.remove(); continue; }
            long t = l.m_46467_();
            if (t < c.baslangic()) continue;               // henüz başlamadı
            // Yere/suya değdiyse ya da süre dolduysa çarpma gerçekleşir.
            if ((t > c.baslangic() + 1) && (le.m_20096_() || le.m_20069_() || t >= c.son())) {
                le.f_19802_ = 0; // hasar korunmasını beklemeden
                // Damage is scaled through Ayarlar.hasar and credited through hasarKaynagi.
                le.m_6469_(hasarKaynagi(l, c.sahip()), Ayarlar.hasar(c.hasar()));
                le.m_183634_(); // düşme hasarını sıfırla
                l.m_8767_(ParticleTypes.f_123813_, le.m_20185_(), le.m_20186_() + 0.2, le.m_20189_(),
                        1, 0, 0, 0, 0);
                l.m_8767_(ParticleTypes.f_123759_, le.m_20185_(), le.m_20186_() + 0.1, le.m_20189_(),
                        12, 0.6, 0.1, 0.6, 0.05);
                l.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5f, 1.4f);
                ServerPlayer sahip
                        = l.m_7654_().m_6846_().m_11259_(c.sahip());
                // The crater radius starts at 1.3, grows 0.15 per damage point and is capped at
                // 2.8: hasar 6 gives 2.2, and hasar 10 already reaches the cap. The owner passed
                // here is null when they are offline.
                Yikim.krater(l, le.m_20182_(), Math.min(2.8, 1.3 + c.hasar() * 0.15),
                        sahip, 5, 0.0f, 6.0f);
                Yikim.sars(l, le.m_20182_(), 14.0, 0.3f);
                // The slam is removed right after it lands, so each entry hits at most once.
                ci.remove();
                continue;
            }

            // Çarpana kadar yavaş düşüşü kaldırıp hedefi aşağı it.
            le.m_21195_(MobEffects.f_19591_);
            le.m_20334_(0, -2.2, 0);
            le.f_19864_ = true;
        }

        Iterator<ZamanliHasar> hi = hasarlar.iterator();
        while (hi.hasNext()) {
            ZamanliHasar h = hi.next();
            ServerLevel l = server.m_129880_(h.boyut());
            Entity e = l != null ? l.m_6815_(h.id()) : null;
            // An entry ends when its target is gone or dead, or when the current game time has
            // passed son; a time equal to son still allows a hit.
            if (!(e instanceof LivingEntity le) || !le.m_6084_()
                    || l.m_46467_() > h.son()) {
                hi.remove(); continue;
            }
            if (l.m_46467_() % h.aralik() == 0) {
                le.f_19802_ = 0; // hasar korunması seriyi yutmasın
                le.m_6469_(hasarKaynagi(l, h.sahip()), Ayarlar.hasar(h.hasar()));
            }
        }
    }

    /** Kaynağı bulunan ve açık olan her gücün pasifini çalıştırır. */
    @SubscribeEvent
    public static void oyuncuTick(TickEvent.PlayerTickEvent event) {
        // Passives run only in the END phase and only for server-side players.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer p)) return;
        for (Guc g : LISTE) {
            // An empty source stack means the player does not hold this power, and acik can switch
            // a power off entirely; the found stack is handed on to pasif.
            ItemStack s = g.kaynak(p);
            if (!s.m_41619_() && g.acik()) {
                Guvenli.calistir("G\u00fc\u00e7 pasifi " + g.ad, p, () -> g.pasif(p, s));
            }
        }
    }

    @SubscribeEvent
    public static void sunucuTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        // Only the END phase counts, and a missing current server skips the whole tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (Guc g : LISTE) {
            // Each power's server tick gets its own calistir call, labelled with the power's name;
            // the shared slam and damage queues run last.
            Guvenli.calistir("G\u00fc\u00e7 " + g.ad, null, () -> g.sunucuTick(server));
        }
        Guvenli.calistir("G\u00fc\u00e7 \u00e7arpma/hasar", null, () -> ortakTick(server));
    }

    /** Sunucu kapanırken kalanları sök — bir sonraki dünyaya kalıntı taşınmasın. */
    @SubscribeEvent
    public static void sunucuKapaniyor(ServerStoppingEvent event) {
        // Both queues are static and outlive the world, so without clearing them, stale entries
        // could match reused entity ids in the next world.
        carpmalar.clear();
        hasarlar.clear();
        // sifirla is called on every power in LISTE; the instances that exist only in ONCELIK are
        // not reset here.
        for (Guc g : LISTE) g.sifirla();
    }

    /** Çıkan oyuncu için güçlerin çıkış temizliği çalışır ve kök etiketi silinir. */
    @SubscribeEvent
    public static void cikis(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        Guvenli.calistir("\u00c7\u0131k\u0131\u015f temizli\u011fi", null, () -> {
            // Removing KOKLU alone ends rooting, because varlikTick returns early when that key is
            // absent.
            for (Guc g : LISTE) g.cikis(p);
            p.getPersistentData().m_128473_(KOKLU);
        });
    }

    /** Aktif güçlerden biri düşme koruması veriyorsa düşme iptal edilir. */
    @SubscribeEvent
    public static void dusme(LivingFallEvent event) {
        // Only players are protected. The event is cancelled at the first power in LISTE that is
        // both active and grants fall protection, regardless of ONCELIK order.
        if (!(event.getEntity() instanceof Player p)) return;
        for (Guc g : LISTE) {
            if (g.aktifMi(p) && g.dusmeKorumasi(p)) { event.setCanceled(true); return; }
        }
    }
}

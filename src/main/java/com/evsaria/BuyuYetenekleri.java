/*
 * Runs three staff spells on the server: a rune shield, a pair of linked gates, and a
 * hold-in-the-air spell that can end in a ground slam. It also keeps a read-only view of that
 * state for clients. The cast methods r, g and v (each with a free variant that skips the staff,
 * mana and cooldown checks) change a per-player Durum kept in a concurrent map keyed by player
 * UUID. At the end of every server tick each Durum gets its gate, shield and hold logic run, then
 * a state packet if it changed or once per 20 ticks, and is dropped once bos reports nothing
 * active. Client code reads the packet-fed istemci map through istemciDurum, kalkanAktif and
 * tutuyorMu. Death, logout and hurt events cut, discard or scale shield and hold effects.
 */
package com.evsaria;

import com.evsaria.entity.BuyuOkuEntity;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Yikim;
import com.evsaria.network.BuyuDurumuPaketi;
import com.evsaria.network.ModNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Büyücünün üç yeteneği + sunucu tarafı durumu.
 *
 * <ul>
 *   <li>RÜN KALKANI — gelen mermileri yansıtır, alınan hasarı azaltır,
 *       yakındaki düşmanları iter.</li>
 *   <li>BAĞLANMIŞ GEÇİT — iki yere portal; varlıklar birinden diğerine
 *       geçer, hızları çıkış yönüne çevrilir.</li>
 *   <li>HAVADA TUT — hedefleri havada asar; ikinci basışta YERE ÇAKAR
 *       (hasar + krater).</li>
 * </ul>
 *
 * Durumlar oyuncu UUID'siyle tutulur — boyut değiştirince (portal!) kaybolmaz.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class BuyuYetenekleri {

    /** Portaldan geçerken varlığa işlenen "bekleme" etiketi (tick cinsinden zaman damgası). */
    private static final String GECIS = "evsaria_portal_gecis";

    /** Aynı varlığın iki portal arasında zıplamasını önleyen bekleme. */
    private static final int GECIS_BEKLEMESI = 20;
    /** Havaya kaldırılan hedeflerin toplam yükselme miktarı (blok). */
    private static final double TUTMA_YUKSEKLIGI = 3.5;

    /**
     * Only static members are used, so no instance is ever created.
     */
    private BuyuYetenekleri() {}

    /** Bir portal kapısı: merkez + dönme açısından türetilen kapı yönü. */
    public record Portal(Vec3 merkez, float yaw) {
        /** Kapının yüzünün baktığı yatay yön. */
        public Vec3 normal() {
            // Pitch 0 gives a horizontal unit vector from the stored yaw; gecir measures depth
            // along it and isinla pushes arrivals out along it.
            return Vec3.m_82498_(0f, yaw);
        }
    }

    /**
     * Oyuncunun büyü durumu. Ömrü sunucu; değiştiğinde istemciye paket atılır.
     * Tutulanlar/çarpanlar varlık kimliğiyle tutulur; varlık bulunamazsa
     * listeden çıkarılır.
     */
    private static final class Durum {
        /**
         * Entity id of the owner, refreshed on every cast and on each tick the owner is online, so
         * packets and client lookups use the current id.
         */
        int sahipId;
        // PORTAL — boyut+pozisyon olarak kaydedilir ki dünyalar arası görünsün.
        ResourceKey<Level> portalBoyut; Portal a, b; long portalBitis; int portalToplam = BuyuAsasi.PORTAL_SURESI;
        // KALKAN — ticks_left = kalkanBitis - oyun zamanı.
        long kalkanBitis; boolean kalkanAcik;
        // TUTMA — entity id -> hedef Y yüksekliği. Asılıyken yerçekimsiz tutulur.
        ResourceKey<Level> tutmaBoyut; long tutmaBaslangic, tutmaBitis;
        /**
         * Insertion order is kept, so the id array built in gonder lists targets in the order they
         * were locked.
         */
        final Map<Integer, Double> tutulanlar = new LinkedHashMap<>();
        /** id -> aşağı itmenin en geç bittiği oyun zamanı. */
        final Map<Integer, Long> carpanlar = new HashMap<>();
        /**
         * Dirty flag set by every mutation; sunucuTick sends a packet when it is set and then
         * clears it.
         */
        boolean degisti;

        /**
         * True only when there is no first gate, the shield end time has passed, and no entity is
         * being held or driven into the ground; sunucuTick then drops the state.
         */
        boolean bos(long simdi) {
            // Checking only a is enough because b is set only while a exists, and closing clears
            // both.
            return a == null && kalkanBitis <= simdi
                    && tutulanlar.isEmpty() && carpanlar.isEmpty();
        }
    }

    /** Oyuncu UUID'si -> büyü durumu. */
    private static final Map<UUID, Durum> durumlar = new ConcurrentHashMap<>();

    /** İstemci tarafı görünüm durumu (paketten gelen). */
    public record IstemciDurum(int kalkanKalan, Portal a, Portal b,
                               int portalKalan, int portalToplam, int[] tutulanlar, long alindi) {
        /** Paket alındığından beri geçen tick (anim için). */
        public int gecen() { return (int) ((Util.m_137550_() - alindi) / 50); }
        /**
         * Counts down locally between packets. For example, kalkanKalan 120 received 1000 ms ago
         * gives gecen 20 and kalkan 100; at 0 or below it clamps to 0.
         */
        public int kalkan() { return Math.max(0, kalkanKalan - gecen()); }
        public int portal() { return Math.max(0, portalKalan - gecen()); }
    }

    /**
     * Keyed by the owner's entity id rather than UUID, so any client can look up the state of a
     * player it sees.
     */
    public static final Map<Integer, IstemciDurum> istemci = new ConcurrentHashMap<>();

    public static IstemciDurum istemciDurum(net.minecraft.world.entity.Entity e) {
        IstemciDurum d = istemci.get(e.m_19879_());
        if (d == null) return null;
        // Snapshots older than 3000 ms are removed and treated as absent. The server resends at
        // least every 20 ticks while a state lives, so an old entry means no state.
        if (Util.m_137550_() - d.alindi() > 3000) { istemci.remove(e.m_19879_()); return null; }
        return d;
    }

    public static boolean kalkanAktif(Player p) {
        // On the client the packet snapshot decides; on the server the stored end time is compared
        // with the level's game time.
        if (p.m_9236_().f_46443_) {
            IstemciDurum d = istemciDurum(p);
            return d != null && d.kalkan() > 0;
        }
        Durum d = durumlar.get(p.m_20148_());
        return d != null && d.kalkanBitis > p.m_9236_().m_46467_();
    }

    public static boolean tutuyorMu(Player p) {
        if (p.m_9236_().f_46443_) {
            IstemciDurum d = istemciDurum(p);
            return d != null && d.tutulanlar().length > 0;
        }
        Durum d = durumlar.get(p.m_20148_());
        return d != null && !d.tutulanlar.isEmpty();
    }

    private static Durum durum(ServerPlayer p) {
        // Creates the state lazily on the first cast and refreshes the owner's entity id every
        // time.
        Durum d = durumlar.computeIfAbsent(p.m_20148_(), uuid -> new Durum());
        d.sahipId = p.m_19879_();
        return d;
    }

    private static void mesaj(Player p, String anahtar, ChatFormatting renk, Object... args) {
        // Sends a translated message under message.evsaria.<key> to the action bar rather than
        // chat, tinted with the given colour.
        p.m_5661_(Component.m_237110_("message.evsaria." + anahtar, args).m_130940_(renk), true);
    }

    private static void ses(Level l, Vec3 v, SoundEvent s, float hacim, float perde) {
        l.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, s, SoundSource.PLAYERS, hacim, perde);
    }

    /* ====================== BAĞLANMIŞ GEÇİT ====================== */

    public static void r(ServerPlayer p) { r(p, false); }

    /**
     * Crouching (Guc.alt) only closes any open gates and returns false. Otherwise the first use
     * places end A with a short deadline, and a use while A waits alone in the same dimension
     * places end B and starts the full duration. Returns true only when an end was placed.
     */
    public static boolean r(ServerPlayer p, boolean bedava) {
        ItemStack asa = BuyuAsasi.eldeki(p);
        if (!bedava && asa.m_41619_()) return false;
        Durum d = durum(p);
        ServerLevel lvl = p.m_284548_();
        long simdi = lvl.m_46467_();

        if (Guc.alt(p)) {
            if (d.a != null) {
                portallariKapat(d, p.f_8924_);
                mesaj(p, "portal_kapandi", ChatFormatting.DARK_AQUA);
            }
            return false;
        }
        // Decided before mana is charged. If B already exists or the player is in another
        // dimension, this use starts a fresh pair instead.
        boolean ikinciUc = d.a != null && d.b == null
                && lvl.m_46472_().equals(d.portalBoyut);
        if (!bedava && !BuyuAsasi.manaHarca(p, asa, BuyuAsasi.PORTAL_MALIYETI)) {
            mesaj(p, "mana_az", ChatFormatting.DARK_AQUA); return false;
        }
        Portal yeni = portalYeri(p);
        if (ikinciUc) {
            // A squared distance of 4 means ends under 2 blocks apart are refused, and the mana
            // just spent is added back to the staff.
            if (yeni.merkez().m_82557_(d.a.merkez()) < 4) {
                if (!bedava) BuyuAsasi.manaAyarla(asa, BuyuAsasi.mana(asa) + BuyuAsasi.PORTAL_MALIYETI);
                mesaj(p, "portal_yakin", ChatFormatting.YELLOW); return false;
            }
            d.b = yeni;
            // The total is stored next to the end time so clients can show what fraction of the
            // duration remains.
            d.portalToplam = Ayarlar.portalSuresiTick();
            d.portalBitis = simdi + d.portalToplam;
            mesaj(p, "portal_hazir", ChatFormatting.AQUA);
            ses(lvl, d.a.merkez(), ModSounds.PORTAL_AC.get(), 1f, 1.2f);
        } else {
            // İlk uç: varsa eski portallar kapanır.
            if (d.a != null) portallariKapat(d, p.f_8924_);
            d.a = yeni;
            d.b = null;
            d.portalBoyut = lvl.m_46472_();
            // İkinci uç açılmazsa birinci uç 10 sn sonra kapanır.
            d.portalBitis = simdi + BuyuAsasi.PORTAL_ACMA_SURESI;
            mesaj(p, "portal_ilk", ChatFormatting.AQUA);
        }
        ses(lvl, yeni.merkez(), ModSounds.PORTAL_AC.get(), 1.5f, 1.0f);
        lvl.m_8767_(ParticleTypes.f_123809_, yeni.merkez().f_82479_, yeni.merkez().f_82480_,
                yeni.merkez().f_82481_, 60, 0.6, 0.9, 0.6, 1.0);
        // Marks the state dirty so the new gate reaches clients in this tick's packet.
        d.degisti = true;
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    /**
     * Portal kapısını nereye açalım: bakılan bloğun üst yüzüne, değilse bakılan
     * noktanın biraz oyuncu tarafına; sonra altındaki zemine oturtulur.
     */
    private static Portal portalYeri(ServerPlayer p) {
        Level lvl = p.m_9236_();
        // Ray-casts up to PORTAL_MENZILI blocks, ignoring fluids, to find where the player is
        // looking.
        HitResult vurus = p.m_19907_(BuyuAsasi.PORTAL_MENZILI, 1f, false);
        Vec3 bakis = p.m_20154_();
        Vec3 yatay = new Vec3(bakis.f_82479_, 0, bakis.f_82481_);
        // When looking almost straight up or down, the horizontal look has nearly zero length
        // (squared length under 1e-4), so the body yaw gives the direction instead.
        yatay = yatay.m_82556_() < 1e-4 ? Vec3.m_82498_(0f, p.m_146908_())
                : yatay.m_82541_();
        double R = BuyuAsasi.PORTAL_YARICAPI;
        Vec3 merkez;
        if (vurus.m_6662_() == HitResult.Type.BLOCK
                && ((BlockHitResult) vurus).m_82434_() == Direction.UP) {
            // On a top face, the centre is raised by the radius plus 0.05, so the disc's lower
            // edge sits just above the surface.
            merkez = vurus.m_82450_().m_82520_(0, R + 0.05, 0);
        } else {
            // Any other hit, or a miss, is pulled 0.8 blocks back toward the player so the gate
            // does not sit inside a wall.
            merkez = vurus.m_82450_().m_82546_(yatay.m_82490_(0.8));
        }
        // Zemine oturt: duvar arkası boşluğa takılmasın.
        BlockPos bp = BlockPos.m_274446_(merkez);
        // Checks the centre's block and up to four blocks below it. The first one with a collision
        // shape becomes the floor: its y plus the shape's top. For example, a bottom slab at y 64
        // gives floor 64.5 and centre 64.5 + R + 0.05. If all five are empty, the centre is left
        // where it was.
        for (int i = 0; i <= 4; i++) {
            BlockPos alt = bp.m_6625_(i);
            VoxelShape sekil = lvl.m_8055_(alt).m_60812_(lvl, alt);
            if (!sekil.m_83281_()) {
                double zemin = alt.m_123342_() + sekil.m_83297_(Direction.Axis.Y);
                merkez = new Vec3(merkez.f_82479_, zemin + R + 0.05, merkez.f_82481_);
                break;
            }
        }
        // Yüzü oyuncuya baksın.
        float yaw = net.minecraft.util.Mth.m_14177_(p.m_146908_() + 180f);
        return new Portal(merkez, yaw);
    }

    private static void portallariKapat(Durum d, MinecraftServer server) {
        // Sounds and particles are played only if the stored dimension is still loaded; the fields
        // below are cleared either way.
        ServerLevel lvl = d.portalBoyut != null ? server.m_129880_(d.portalBoyut) : null;
        if (lvl != null) {
            for (Portal p : new Portal[]{d.a, d.b}) {
                if (p == null) continue;
                ses(lvl, p.merkez(), ModSounds.PORTAL_KAPAN.get(), 1f, 1f);
                lvl.m_8767_(BuyuOkuEntity.TURKUAZ, p.merkez().f_82479_, p.merkez().f_82480_,
                        p.merkez().f_82481_, 30, 0.5, 0.8, 0.5, 0.0);
            }
        }
        d.a = null;
        d.b = null;
        d.degisti = true;
    }

    private static void portalTick(Durum d, MinecraftServer server, long simdi,
                                   ServerPlayer sahip) {
        // Gate expiry is checked before anything else. A lone A end times out after
        // PORTAL_ACMA_SURESI, and a full pair after portalToplam.
        if (d.a == null) return;
        ServerLevel lvl = server.m_129880_(d.portalBoyut);
        if (lvl == null || simdi >= d.portalBitis) {
            // The cancel message is sent only when the pair was never completed, and only to an
            // online owner.
            if (d.b == null && sahip != null)
                mesaj(sahip, "portal_iptal", ChatFormatting.GRAY);
            portallariKapat(d, server);
            return;
        }
        // Idle particles are sent on one tick in four to limit packet volume.
        if (simdi % 4 == 0) {
            for (Portal p : new Portal[]{d.a, d.b}) {
                if (p == null) continue;
                lvl.m_8767_(ParticleTypes.f_123809_, p.merkez().f_82479_, p.merkez().f_82480_,
                        p.merkez().f_82481_, 6, 0.7, 1.0, 0.7, 0.8);
            }
        }
        if (d.b == null) return;
        // Both directions run every tick. An entity moved A to B in the first call already carries
        // this tick's GECIS stamp, so the second call skips it instead of sending it straight
        // back.
        gecir(lvl, d.a, d.b, simdi);
        gecir(lvl, d.b, d.a, simdi);
    }

    /** Geçebilen varlık: ölüler, izleyiciler, binekliler, asılı varlıklar, işaretçiler ve patronlar geçemez. */
    private static boolean gecebilir(Entity e) {
        // Excludes dead entities, spectators, riders, hanging decorations, markers and anything
        // tagged as a boss.
        return e.m_6084_() && !e.m_5833_() && !e.m_20159_()
                && !(e instanceof HangingEntity) && !(e instanceof Marker)
                && !e.m_6095_().m_204039_(Tags.EntityTypes.BOSSES);
    }

    /** Giriş kapısının düzlemine giren varlıkları çıkışa ışınla. */
    private static void gecir(ServerLevel lvl, Portal giris, Portal cikis, long simdi) {
        double R = BuyuAsasi.PORTAL_YARICAPI;
        Vec3 m = giris.merkez();
        Vec3 n = giris.normal();
        // Kapı düzlemindeki yatay eksen.
        Vec3 sag = new Vec3(-n.f_82481_, 0, n.f_82479_);
        // A cube reaching R + 1 past the centre on every side serves only as a coarse search; the
        // exact tests follow.
        AABB kutu = new AABB(m.f_82479_ - R - 1, m.f_82480_ - R - 1, m.f_82481_ - R - 1,
                m.f_82479_ + R + 1, m.f_82480_ + R + 1, m.f_82481_ + R + 1);
        for (Entity e : lvl.m_6249_(null, kutu, BuyuYetenekleri::gecebilir)) {
            // Uses the bounding-box centre, so tall and short entities are judged by their middle.
            Vec3 fark = e.m_20191_().m_82399_().m_82546_(m);
            double derinlik = fark.m_82526_(n);
            double yan = fark.m_82526_(sag);
            double dik = fark.f_82480_;
            // The depth allowed grows with width. For example, width 0.6 allows 0.35 + 0.3 = 0.65
            // blocks on either side of the plane.
            if (Math.abs(derinlik) > 0.35 + e.m_20205_() * 0.5) continue;
            // Keeps only entities whose centre lies inside the disc of radius R, measured sideways
            // and vertically in the door plane.
            if (yan * yan + dik * dik > R * R) continue;
            long son = e.getPersistentData().m_128454_(GECIS);
            // GECIS holds the game time of the last teleport, and 0 means never. An entity is
            // skipped for fewer than 20 ticks after that time. A stamp later than the current time
            // does not block it.
            if (son != 0 && simdi - son < GECIS_BEKLEMESI && simdi >= son) continue;
            isinla(lvl, e, giris, cikis, simdi);
        }
    }

    private static void isinla(ServerLevel lvl, Entity e, Portal giris, Portal cikis,
                               long simdi) {
        Vec3 n = cikis.normal();
        // The entity is placed in front of the exit face, 0.9 plus half its width along the
        // normal, so it lands clear of the exit's own detection slab.
        double uzaklik = 0.9 + e.m_20205_() * 0.5;
        double x = cikis.merkez().f_82479_ + n.f_82479_ * uzaklik;
        double z = cikis.merkez().f_82481_ + n.f_82481_ * uzaklik;
        // Projectiles come out vertically centred on the exit; everything else is set on the
        // exit's floor level (centre minus radius plus 0.05).
        double y = e instanceof Projectile
                ? cikis.merkez().f_82480_ - e.m_20206_() * 0.5
                : cikis.merkez().f_82480_ - BuyuAsasi.PORTAL_YARICAPI + 0.05; // kapı yüksekliği = zemin
        // İvme korunur ama çıkış yönüne çevrilir.
        Vec3 v = e.m_20184_();
        // Horizontal speed is kept, but its direction is replaced by the exit normal, while
        // vertical speed is kept as is. A projectile keeps at least 80% of its full speed: an
        // arrow falling at (0, -1, 0) leaves at 0.8 along the normal. Anything else gets at least
        // 0.2, so it moves away from the gate.
        double yatayHiz = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        if (e instanceof Projectile) yatayHiz = Math.max(yatayHiz, v.m_82553_() * 0.8);
        else yatayHiz = Math.max(yatayHiz, 0.2);
        Vec3 yeniHiz = new Vec3(n.f_82479_ * yatayHiz, v.f_82480_, n.f_82481_ * yatayHiz);

        // Geri-ışınlanma döngüsü olmasın: geçiş zamanını etikete yaz.
        e.getPersistentData().m_128356_(GECIS, simdi);

        // The position before the move is kept for the departure particles and sound.
        Vec3 eski = e.m_20182_();
        if (e instanceof ServerPlayer sp) {
            Basarimlar.ver(sp, "buyu_portal");
            // Oyuncu: konum ve bakış yönü bağlantı üzerinden güncellenir.
            sp.f_8906_.m_9774_(x, y, z, cikis.yaw(), sp.m_146909_());
        } else {
            // Non-players are moved directly, and both body and head yaw of living entities are
            // turned to face out of the exit.
            e.m_6021_(x, y, z);
            e.m_146922_(cikis.yaw());
            if (e instanceof LivingEntity le) {
                le.m_5616_(cikis.yaw());
                le.m_5618_(cikis.yaw());
            }
        }
        // Velocity is set after the move, and the hurt-marked flag forces it out to clients. Fall
        // distance is cleared so a drop through a gate does not hurt.
        e.m_20256_(yeniHiz);
        e.f_19864_ = true;
        e.m_183634_();
        // Efekt: eski konumda ve yeni konumda iz.
        lvl.m_8767_(BuyuOkuEntity.TURKUAZ, eski.f_82479_, eski.f_82480_ + e.m_20206_() * 0.5,
                eski.f_82481_, 12, 0.3, 0.5, 0.3, 0.0);
        lvl.m_8767_(BuyuOkuEntity.TURKUAZ, x, y + e.m_20206_() * 0.5, z,
                12, 0.3, 0.5, 0.3, 0.0);
        ses(lvl, eski, ModSounds.PORTAL_GECIS.get(), 0.8f, 1.0f);
        ses(lvl, new Vec3(x, y, z), ModSounds.PORTAL_GECIS.get(), 0.8f, 1.15f);
    }

    /* ====================== RÜN KALKANI ====================== */

    public static void g(ServerPlayer p) { g(p, false); }

    /**
     * Returns false without effect if a shield is still running, the staff's cooldown has ticks
     * left, or mana is short. A successful cast starts the cooldown, sets the end time and pushes
     * nearby enemies once.
     */
    public static boolean g(ServerPlayer p, boolean bedava) {
        ItemStack asa = BuyuAsasi.eldeki(p);
        if (!bedava && asa.m_41619_()) return false;
        ServerLevel lvl = p.m_284548_();
        Durum d = durum(p);
        long simdi = lvl.m_46467_();
        if (d.kalkanBitis > simdi) return false;
        int kalan = bedava ? 0 : BuyuAsasi.kalkanKalan(asa, lvl);
        if (kalan > 0) {
            // Remaining ticks become whole seconds rounded up: 1 tick gives 1, 20 gives 1, 21
            // gives 2.
            mesaj(p, "buyu_bekliyor", ChatFormatting.GRAY, (kalan + 19) / 20);
            return false;
        }
        if (!bedava && !BuyuAsasi.manaHarca(p, asa, BuyuAsasi.KALKAN_MALIYETI)) {
            mesaj(p, "mana_az", ChatFormatting.DARK_AQUA); return false;
        }
        if (!bedava) BuyuAsasi.kalkanKullanildi(asa, lvl);
        d.kalkanBitis = simdi + BuyuAsasi.KALKAN_SURESI; // 6 sn
        d.kalkanAcik = true;
        d.degisti = true;
        // Başlangıç itmesi: çevredekilere hemen tek darbe.
        Vec3 merkez = p.m_20191_().m_82399_();
        // Hits enemies (per MucitYetenekleri.dusmanMi) inside the player's box grown by 4 blocks.
        // Each is knocked horizontally away at 1.2 and lifted by 0.35.
        for (LivingEntity e : lvl.m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(4), hedef -> MucitYetenekleri.dusmanMi(hedef, p))) {
            Vec3 yon = e.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
            // An enemy exactly level with the player's position has no horizontal direction, so it
            // is pushed along +X instead.
            yon = yon.m_82556_() < 1e-4 ? new Vec3(1, 0, 0) : yon.m_82541_();
            e.m_5997_(yon.f_82479_ * 1.2, 0.35, yon.f_82481_ * 1.2);
            e.f_19864_ = true;
        }
        lvl.m_8767_(BuyuOkuEntity.TURKUAZ, merkez.f_82479_, merkez.f_82480_,
                merkez.f_82481_, 40, 1.2, 1.0, 1.2, 0.0);
        lvl.m_8767_(ParticleTypes.f_123809_, merkez.f_82479_, merkez.f_82480_,
                merkez.f_82481_, 60, 1.0, 1.0, 1.0, 1.5);
        ses(lvl, merkez, ModSounds.RUN_KALKANI.get(), 1.5f, 1.0f);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    /** Kalkan açıkken: içeri uçan mermileri yansıt, yakın düşmanları it; süre bitince kapat. */
    private static void kalkanTick(Durum d, ServerPlayer p, long simdi) {
        if (!d.kalkanAcik) return;
        // The shield ends when the owner is offline, dead or past the end time. Setting
        // kalkanBitis to 0 also lets bos drop the state.
        if (p == null || !p.m_6084_() || simdi >= d.kalkanBitis) {
            d.kalkanAcik = false;
            d.kalkanBitis = 0;
            d.degisti = true;
            if (p != null) ses(p.m_9236_(), p.m_20182_(), SoundEvents.f_11738_, 0.8f, 1.8f);
            return;
        }
        ServerLevel lvl = p.m_284548_();
        Vec3 merkez = p.m_20191_().m_82399_();
        // With a 1.8-tall player, kalkanYaricapi gives 1.44, so projectiles are caught within 2.44
        // blocks of the player's centre.
        double yaricap = kalkanYaricapi(p) + 1.0; // mermiler için bir blok pay
        for (Projectile pr : lvl.m_6443_(Projectile.class,
                p.m_20191_().m_82400_(yaricap + 1), mermi -> mermi.m_6084_()
                        && mermi.m_19749_() != p)) {
            Vec3 fark = merkez.m_82546_(pr.m_20182_());
            if (fark.m_82556_() > yaricap * yaricap) continue;
            Vec3 v = pr.m_20184_();
            if (v.m_82556_() < 0.01) continue;
            // A positive dot product of velocity with the vector to the centre means it is closing
            // in. Projectiles flying away or nearly still (squared speed under 0.01) are left
            // alone.
            if (v.m_82526_(fark) <= 0) continue; // merkeze doğru uçmuyorsa dokunma
            // Yansıma: atan yakındaysa ona doğru, değilse geldiği yöne geri.
            Entity atan = pr.m_19749_();
            // The projectile is sent at the shooter's centre if the shooter is alive, in this
            // level and within 64 blocks (squared distance 4096). Otherwise it goes back along its
            // own path.
            Vec3 yon = (atan != null && atan.m_6084_() && atan.m_9236_() == lvl
                    && atan.m_20280_(p) < 4096)
                    ? atan.m_20191_().m_82399_().m_82546_(pr.m_20182_()).m_82541_()
                    : v.m_82490_(-1).m_82541_();
            // Keeps the incoming speed but never below 1.0, so slow projectiles leave decisively.
            pr.m_20256_(yon.m_82490_(Math.max(v.m_82553_(), 1.0)));
            pr.m_5602_(p); // sahip artık bu mermi için o
            pr.f_19864_ = true;
            Basarimlar.ver(p, "buyu_yansitma");
            // Hurting projectiles keep accelerating by their stored power each tick. Resetting it
            // to 0.1 along the new direction stops them curving back toward the player.
            if (pr instanceof AbstractHurtingProjectile ates) {
                ates.f_36813_ = yon.f_82479_ * 0.1;
                ates.f_36814_ = yon.f_82480_ * 0.1;
                ates.f_36815_ = yon.f_82481_ * 0.1;
            }
            lvl.m_8767_(BuyuOkuEntity.TURKUAZ, pr.m_20185_(), pr.m_20186_(), pr.m_20189_(),
                    10, 0.2, 0.2, 0.2, 0.0);
            ses(lvl, pr.m_20182_(), ModSounds.KALKAN_YANSITMA.get(), 1.2f, 1.0f);
        }
        // Yakın düşmanları püskürt (5 tickte bir, hafif).
        if (simdi % 5 == 0) {
            // A lighter push (0.6 out, 0.15 up) every fifth tick, reaching 0.3 blocks less than
            // the shield radius around the player's box.
            for (LivingEntity e : lvl.m_6443_(LivingEntity.class,
                    p.m_20191_().m_82400_(kalkanYaricapi(p) - 0.3),
                    hedef -> MucitYetenekleri.dusmanMi(hedef, p))) {
                Vec3 yon = e.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
                yon = yon.m_82556_() < 1e-4 ? new Vec3(1, 0, 0) : yon.m_82541_();
                e.m_5997_(yon.f_82479_ * 0.6, 0.15, yon.f_82481_ * 0.6);
                e.f_19864_ = true;
            }
        }
    }

    /** Kalkanın etkili yarıçapı: boyun 0.8 katı, en az 1.4. */
    public static double kalkanYaricapi(net.minecraft.world.entity.Entity e) {
        // A 1.8-block-tall player gets 1.44; anything shorter than 1.75 blocks gets the 1.4
        // minimum.
        return Math.max(1.4, e.m_20206_() * 0.8);
    }

    /** Kalkan açıkken oyuncunun aldığı hasar ayardaki oran kadar azalır. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hasar(LivingHurtEvent event) {
        // Runs at low priority, after most other hurt handlers have adjusted the amount. Only
        // server players with an active shield are affected.
        Guvenli.calistir("Rün kalkanı", null, () -> {
        LivingEntity varlik = event.getEntity();
        if (!(varlik instanceof ServerPlayer p) || !kalkanAktif(p)) return;
        // Bu etiketi taşıyan hasar türleri kalkanı deler.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        // Scales the damage by one minus the configured protection; with 0.6 protection, 10 damage
        // becomes 4.
        event.setAmount(event.getAmount() * (float) (1.0 - Ayarlar.kalkanKorumasi()));
        Vec3 c = p.m_20191_().m_82399_();
        p.m_284548_().m_8767_(BuyuOkuEntity.TURKUAZ, c.f_82479_, c.f_82480_, c.f_82481_,
                15, 0.7, 0.7, 0.7, 0.0);
        ses(p.m_9236_(), c, SoundEvents.f_144245_, 1.2f, 0.8f);
        });
    }

    /* ====================== HAVADA TUT ====================== */

    public static void v(ServerPlayer p) { v(p, false); }

    /**
     * A use while anything is held slams the targets down instead of casting, so the slam never
     * waits on cooldown or mana. A new cast needs at least one locked target before mana is spent.
     */
    public static boolean v(ServerPlayer p, boolean bedava) {
        ItemStack asa = BuyuAsasi.eldeki(p);
        if (!bedava && asa.m_41619_()) return false;
        ServerLevel lvl = p.m_284548_();
        Durum d = durum(p);
        long simdi = lvl.m_46467_();
        // İkinci basış tutulanları BIRAKTIRIR (aşağı çakarak).
        if (!d.tutulanlar.isEmpty()) {
            dusur(d, p.f_8924_, simdi, true);
            return false;
        }
        int kalan = bedava ? 0 : BuyuAsasi.tutmaKalan(asa, lvl);
        if (kalan > 0) {
            mesaj(p, "buyu_bekliyor", ChatFormatting.GRAY, (kalan + 19) / 20);
            return false;
        }
        List<LivingEntity> hedefler = MucitYetenekleri.kilitliHedefler(p, lvl, BuyuAsasi.TUTMA_HEDEF_SAYISI);
        if (hedefler.isEmpty()) { mesaj(p, "buyu_hedef_yok", ChatFormatting.GRAY); return false; }
        if (!bedava && !BuyuAsasi.manaHarca(p, asa, BuyuAsasi.TUTMA_MALIYETI)) {
            mesaj(p, "mana_az", ChatFormatting.DARK_AQUA); return false;
        }
        if (!bedava) BuyuAsasi.tutmaKullanildi(asa, lvl);
        d.tutmaBoyut = lvl.m_46472_();
        d.tutmaBaslangic = simdi;
        d.tutmaBitis = simdi + BuyuAsasi.TUTMA_SURESI; // 6 sn havada asılı
        for (LivingEntity h : hedefler) {
            // Each target's goal height is fixed once, at its Y when cast plus 3.5 blocks.
            d.tutulanlar.put(h.m_19879_(), h.m_20186_() + TUTMA_YUKSEKLIGI);
            lvl.m_8767_(ParticleTypes.f_123809_, h.m_20185_(), h.m_20186_(), h.m_20189_(),
                    40, 0.6, 0.1, 0.6, 1.0);
        }
        d.degisti = true;
        ses(lvl, p.m_20182_(), ModSounds.HAVADA_TUT.get(), 1.3f, 1.0f);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    /** Yere çakma hasarı sahip varsa ona atfedilir. */
    private static DamageSource buyuHasari(ServerLevel lvl, ServerPlayer sahip) {
        // With an owner, the slam uses the owner as both direct source and cause, so kills are
        // credited to them; otherwise an unattributed damage source is used.
        return sahip != null ? lvl.m_269111_().m_269104_(sahip, sahip) : lvl.m_269111_().m_269425_();
    }

    /** Tutma (hedefi havaya kaldır) + serbest bırakılanın yere çakması. */
    private static void tutmaTick(Durum d, MinecraftServer server, long simdi,
                                  ServerPlayer sahip) {
        if (d.tutulanlar.isEmpty() && d.carpanlar.isEmpty()) return;
        // Held and slammed entities are looked up in the dimension where the hold was cast; if
        // that level is gone, both sets are dropped.
        ServerLevel lvl = server.m_129880_(d.tutmaBoyut);
        if (lvl == null) { d.tutulanlar.clear(); d.carpanlar.clear(); d.degisti = true; return; }
        boolean bozuldu = sahip == null || !sahip.m_6084_() || sahip.m_9236_() != lvl;
        // After dusur clears tutulanlar, the hold loop below has nothing left, and only pending
        // slams are processed.
        if (!d.tutulanlar.isEmpty() && (simdi >= d.tutmaBitis || bozuldu)) {
            // Süre bitti ya da sahip yok/başka boyutta: yavaşça bırak.
            dusur(d, server, simdi, false);
        }
        var it = d.tutulanlar.entrySet().iterator();
        while (it.hasNext()) {
            var giris = it.next();
            Entity e = lvl.m_6815_(giris.getKey());
            // Ids that no longer resolve to a living entity in that level are removed, and the
            // change is sent to clients.
            if (!(e instanceof LivingEntity le) || !le.m_6084_()) { it.remove(); d.degisti = true; continue; }
            // Hedef Y'ye doğru çekilir, yatay hız sönümlenir, düşüş hasarı sıfırlanır.
            Vec3 v = le.m_20184_();
            // Vertical speed is a fifth of the gap to the goal, clamped to between -0.3 and 0.4. A
            // gap of 3.5 gives 0.7, clamped to 0.4. A gap of 0.5 gives 0.1. Being 1 block above
            // gives -0.2.
            double dy = Mth.m_14008_((giris.getValue() - le.m_20186_()) * 0.2, -0.3, 0.4);
            // Horizontal speed halves every tick, so held targets drift to a stop.
            le.m_20334_(v.f_82479_ * 0.5, dy, v.f_82481_ * 0.5);
            le.f_19864_ = true;
            le.m_183634_();
            le.m_146922_(le.m_146908_() + 3f); // hafif dönüş
            if (simdi % 3 == 0) {
                lvl.m_8767_(ParticleTypes.f_123809_, le.m_20185_(), le.m_20186_() - 0.2,
                        le.m_20189_(), 4, 0.5, 0.1, 0.5, 0.6);
            }
        }
        // Bırakılanlar: yere değene ya da süre dolana kadar aşağı itilir;
        // sonra hasar + krater.
        var ci = d.carpanlar.entrySet().iterator();
        while (ci.hasNext()) {
            var giris = ci.next();
            Entity e = lvl.m_6815_(giris.getKey());
            if (!(e instanceof LivingEntity le) || !le.m_6084_()) { ci.remove(); continue; }
            // A released target is driven down at -2 until it touches ground, enters water, or its
            // deadline passes, whichever comes first.
            if (!le.m_20096_() && !le.m_20069_() && simdi < giris.getValue()) {
                le.m_20334_(0, -2.0, 0); // aşağı it, gecikme dolunca çaksın
                le.f_19864_ = true;
                continue;
            }
            // Çarpma hasarı sahibine atfedilir; dokunulmazlık süresi sıfırlanır.
            le.f_19802_ = 0;
            le.m_6469_(buyuHasari(lvl, sahip), Ayarlar.hasar(BuyuAsasi.CARPMA_HASARI));
            le.m_183634_();
            // Breaks terrain in a crater at the landing point, crediting the owner.
            Yikim.krater(lvl, le.m_20182_(), 2.0, sahip, 6, 0.0f, 6.0f);
            lvl.m_8767_(BuyuOkuEntity.TURKUAZ, le.m_20185_(), le.m_20186_() + 0.1,
                    le.m_20189_(), 25, 0.8, 0.1, 0.8, 0.0);
            lvl.m_8767_(ParticleTypes.f_123759_, le.m_20185_(), le.m_20186_() + 0.1,
                    le.m_20189_(), 12, 0.6, 0.1, 0.6, 0.05);
            ses(lvl, le.m_20182_(), SoundEvents.f_144242_, 1.5f, 0.6f);
            ses(lvl, le.m_20182_(), SoundEvents.f_11913_, 0.4f, 1.6f);
            // Removed right after impact, so each slam hits a target once.
            ci.remove();
        }
    }

    /** Tutulanları bırak: carp ise yere çakılacaklara ekle, değilse yavaş düşüşle bırak. */
    private static void dusur(Durum d, MinecraftServer server, long simdi, boolean carp) {
        // A slam gives each target a downward velocity and a deadline 30 ticks away for tutmaTick.
        // A gentle release gives slow falling for 40 ticks and clears fall distance. Either way
        // the held set is emptied, even when the level is not loaded.
        ServerLevel lvl = server.m_129880_(d.tutmaBoyut);
        if (lvl != null) {
            for (int id : d.tutulanlar.keySet()) {
                Entity e = lvl.m_6815_(id);
                if (e == null || !e.m_6084_()) continue;
                if (carp) {
                    e.m_20334_(0, -2.0, 0); // aşağı doğru ani itiş
                    e.f_19864_ = true;
                    d.carpanlar.put(id, simdi + 30); // en geç 1.5 sn sonra çarpar
                    ses(lvl, e.m_20182_(), SoundEvents.f_11862_, 0.8f, 0.7f);
                } else if (e instanceof LivingEntity le) {
                    le.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false));
                    le.m_183634_();
                    lvl.m_8767_(ParticleTypes.f_123809_, le.m_20185_(), le.m_20186_(),
                            le.m_20189_(), 20, 0.4, 0.2, 0.4, 0.6);
                }
            }
        }
        d.tutulanlar.clear();
        d.degisti = true;
    }

    /* ====================== TICK: sunucu durumları ====================== */

    @SubscribeEvent
    public static void sunucuTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick does this work once; with no states at
        // all it returns at once.
        if (event.phase != TickEvent.Phase.END || durumlar.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Guvenli.calistir("Büyücü", null, () -> {
            // All states are timed by the overworld's clock, so end times stay valid when owners
            // or gates are in other dimensions.
            long simdi = server.m_129783_().m_46467_();
            // Keys to delete are gathered and removed after the loop, not while iterating.
            List<UUID> silinecek = new ArrayList<>();
            for (var giris : durumlar.entrySet()) {
                Durum d = giris.getValue();
                // Null when the owner is offline; each tick step treats a null owner as absent or
                // broken.
                ServerPlayer sahip = server.m_6846_().m_11259_(giris.getKey());
                if (sahip != null) d.sahipId = sahip.m_19879_();
                portalTick(d, server, simdi, sahip);
                kalkanTick(d, sahip, simdi);
                tutmaTick(d, server, simdi, sahip);
                // Besides change-driven sends, a refresh goes out every 20 ticks, keeping client
                // snapshots within their 3000 ms lifetime.
                if (d.degisti || simdi % 20 == 0) gonder(d, server, simdi);
                d.degisti = false;
                // Checked after the ticks and the send, so a state that just emptied still gets a
                // final packet before removal.
                if (d.bos(simdi)) silinecek.add(giris.getKey());
            }
            silinecek.forEach(durumlar::remove);
        });
    }

    /** Durumu portalın, tutmanın ve sahibin bulunduğu tüm boyutlara bildir. */
    private static void gonder(Durum d, MinecraftServer server, long simdi) {
        int[] tutulanlar = d.tutulanlar.keySet().stream().mapToInt(Integer::intValue).toArray();
        // Portal time left is sent only once both ends exist; a lone first end shows 0.
        BuyuDurumuPaketi paket = new BuyuDurumuPaketi(d.sahipId,
                (int) Math.max(0, d.kalkanBitis - simdi), d.a, d.b,
                d.b != null ? (int) Math.max(0, d.portalBitis - simdi) : 0,
                d.portalToplam, tutulanlar);
        // A set, so a dimension shared by the gate, the hold and the owner gets the packet only
        // once.
        Set<ResourceKey<Level>> boyutlar = new HashSet<>();
        if (d.portalBoyut != null) boyutlar.add(d.portalBoyut);
        if (d.tutmaBoyut != null) boyutlar.add(d.tutmaBoyut);
        Entity sahip = null;
        // Finds the owner by entity id across every loaded level; if several levels match, the
        // last one found is used.
        for (ServerLevel l : server.m_129785_()) {
            Entity e = l.m_6815_(d.sahipId);
            if (e != null) sahip = e;
        }
        if (sahip != null) boyutlar.add(sahip.m_9236_().m_46472_());
        for (ResourceKey<Level> boyut : boyutlar) {
            ModNetwork.KANAL.send(PacketDistributor.DIMENSION.with(() -> boyut), paket);
        }
    }

    /** Ölümde kalkan kapanır, tutulanlar yavaşça bırakılır. */
    @SubscribeEvent
    public static void oldu(LivingDeathEvent event) {
        // Shield and hold are ended on death, but gates stay open until they expire or are closed.
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        Guvenli.calistir("Büyücü ölüm", null, () -> {
                    Durum d = durumlar.get(p.m_20148_());
                    if (d == null) return;
                    // End time 0 makes the next kalkanTick close the shield and send the change.
                    d.kalkanBitis = 0;
                    if (!d.tutulanlar.isEmpty())
                        dusur(d, p.f_8924_, p.m_9236_().m_46467_(), false);
                    d.degisti = true;
                });
    }

    /**
     * On logout the whole state is discarded without the closing sounds or particles, including
     * open gates and held targets.
     */
    @SubscribeEvent
    public static void cikisYapti(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // A zeroed packet for that entity id goes to every client, so views of this player's
        // spells reset everywhere.
        Durum d = durumlar.remove(p.m_20148_());
        if (d != null) {
            // Tüm istemcilere sıfırlanmış durumu gönder.
            ModNetwork.KANAL.send(PacketDistributor.ALL.noArg(),
                    new BuyuDurumuPaketi(p.m_19879_(), 0, null, null, 0, 0, new int[0]));
        }
    }
}

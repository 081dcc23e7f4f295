/*
 * Implements the dimension power: passive effects, three actions (r, g, v) and per-tick checks
 * that move players and mobs between the gate, sanctuary, prison and labyrinth levels through
 * gecir. A punished player carries a record under KAYIT in their persisted data, and cezaTick
 * reads it to confine them, detect the exit and release them through birak once Bitis passes.
 * Punished mobs are kept instead in the in-memory mahkumlar list, which sunucuTick and
 * serbestBirak drain. Return points are saved with evKaydet before leaving normal levels, and the
 * shared GECIS timestamp throttles transitions. A separate mark counter on any living entity
 * triggers a delayed collapse on the third mark within IZ_SURE ticks.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.kolye.Kolye;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * Boyut gücü: geçit ve sığınak boyutları arasında geçiş, hedefi labirente ya da
 * hapis hücresine gönderme, boyut parçası izleri ve üçüncü izde çöküş.
 */
public class BoyutGucu extends Guc {
    /**
     * Base RGB for rings and trails; the constructor passes the same colour with an opaque 0xFF
     * alpha byte in front.
     */
    public static final int RENK = 0x63E6BE;

    /** Oyuncu için hapis süresi (tick). */
    public static final int HAPIS_SURESI = 20 * 60;
    /** Oyuncu için labirent süresi (tick). */
    public static final int LABIRENT_SURESI = 2 * 60 * 20;
    /** Labirente gönderilen mobun geri dönmesine kadar geçen süre (tick). */
    public static final int MOB_LABIRENT = 30 * 20;

    public static final int ACILIS = 12;

    /** Oyuncunun kalıcı verisindeki anahtarlar. */
    static final String KAYIT = "evsaria_boyut";       // ceza kaydı
    /**
     * EV holds a Boyut text key plus X, Y, Z doubles; evKaydet writes it, and eveDon and
     * kapidanGec read it.
     */
    static final String EV = "evsaria_boyut_ev";       // dönüş konumu
    /**
     * SON holds, for each key such as Hapis or Labirent, X/Y/Z doubles and a boolean flag of the
     * same name; see sonYaz and sonOku.
     */
    static final String SON = "evsaria_boyut_son";     // son hapis/labirent gözlem konumları
    /**
     * GECIS is a game-time long kept directly in getPersistentData, not in the persisted sub-tag,
     * and is shared by gecisHazir (40 ticks) and the sanctuary door check in boyutTick (30 ticks).
     */
    static final String GECIS = "evsaria_boyut_gecis"; // son geçiş zamanı

    /** Hapis ya da labirente gönderilen moblar; süre dolunca ya da serbest
     *  bırakılınca dönüş konumuna geri getirilir. */
    private record Mahkum(UUID id, UUID sahip, ResourceKey<Level> donusBoyut,
            Vec3 donus, long bitis) { }

    /**
     * Held in memory only, so entries are not saved with the player or world; each entry names the
     * caster in sahip so serbestBirak can pick out that caster's captives.
     */
    private final List<Mahkum> mahkumlar = new ArrayList<>();

    BoyutGucu() {
        super("boyut", 0xFF63E6BE, 30, 600, 1200);
    }

    /**
     * Returns the necklace stack from Kolye.kolye when it passes the check against
     * ModItems.BOYUT_ANAHTARI, otherwise ItemStack.f_41583_.
     */
    @Override protected ItemStack kendiKaynak(Player p) {
        ItemStack s = Kolye.kolye(p);
        return s.m_150930_(ModItems.BOYUT_ANAHTARI.get()) ? s : ItemStack.f_41583_;
    }

    /**
     * Reports fall protection whenever the player's level is one that Boyutlar.bizim accepts.
     */
    @Override public boolean dusmeKorumasi(Player p) {
        return Boyutlar.bizim(p.m_9236_());
    }

    /**
     * Drops all pending captives without returning them to their return points.
     */
    @Override public void sifirla() {
        mahkumlar.clear();
    }

    /**
     * Two independent checks run in the same call: a heal step gated on f_19797_ % 60, so at most
     * once per 60 ticks, and a rescue that runs only outside our levels when y is more than 8
     * below the level's m_141937_ value.
     */
    @Override public void pasif(ServerPlayer p, ItemStack kaynak) {
        // Kendi boyutlarımızda yavaş iyileşme.
        if (p.f_19797_ % 60 == 0 && Boyutlar.bizim(p.m_9236_()) && p.m_21223_() < p.m_21233_()) {
            p.m_5634_(1.0f);
        }
        // Dünyanın altına düşen yüzeye çekilir.
        if (p.m_20186_() < p.m_9236_().m_141937_() - 8 && !Boyutlar.bizim(p.m_9236_())) {
            // The rescue stays in the same level: the player is placed at the point Boyutlar.yuzey
            // finds for the current x and z, and the tear and sound are drawn at that arrival
            // point.
            ServerLevel l = p.m_284548_();
            Vec3 v = Boyutlar.yuzey(l, p.m_20185_(), p.m_20189_());
            Boyutlar.isinla(p, l, v, p.m_146908_(), p.m_146909_());
            Gorsel.yirtik(l, v.m_82520_(0, 1, 0), p.m_20154_(), 1.4f, 24);
            l.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, ModSounds.BOYUT_GECIS.get(),
                    SoundSource.PLAYERS, 1.2f, 1.2f);
        }
    }

    @Override public void sunucuTick(net.minecraft.server.MinecraftServer server) {
        // Skips the clock lookup entirely when nothing is held.
        if (mahkumlar.isEmpty()) return;
        long t = server.m_129783_().m_46467_();
        // An explicit iterator lets due entries be removed during the loop without a
        // ConcurrentModificationException.
        var it = mahkumlar.iterator();
        while (it.hasNext()) {
            Mahkum m = it.next();
            // Entries with Long.MAX_VALUE, as hapseGonder stores, never pass this check, so only
            // serbestBirak can return them.
            if (t < m.bitis()) continue;
            mobuDondur(server, m);
            // Removed whether or not mobuDondur found the mob, so a dead or unloaded captive is
            // dropped rather than retried.
            it.remove();
        }
    }

    /** Mahkûmu, gönderildiği boyutlarda arayıp dönüş noktasına çeker. */
    private static boolean mobuDondur(net.minecraft.server.MinecraftServer s, Mahkum m) {
        // Looks in HAPIS first, then LABIRENT; the first live match is moved back and ends the
        // search with true.
        for (var k : java.util.List.of(Boyutlar.HAPIS, Boyutlar.LABIRENT)) {
            ServerLevel l = s.m_129880_(k);
            Entity e = l == null ? null : l.m_8791_(m.id());
            if (e != null && e.m_6084_()) {
                // Uses the donusBoyut key and donus position captured when the mob was sent.
                gecir(e, Boyutlar.seviye(s, m.donusBoyut()), m.donus());
                return true;
            }
        }
        return false;               // yüklü değil ya da ölmüş
    }

    // ---- İZ + ÇÖKÜŞ ---------------------------------------------------------

    /** İzin geçerlilik süresi ve çöküş eşiği. */
    public static final int IZ_SURE = 8 * 20;
    /**
     * A count reaching 3 triggers cokus instead of being stored: marks 1 and 2 are saved, and the
     * third clears both keys.
     */
    public static final int IZ_ESIK = 3;
    public static final float COKUS_HASARI = 8.0f;
    /**
     * IZ, IZ_SON and IZ_VURUS name keys in the entity's own getPersistentData, so marks work on
     * mobs as well as players.
     */
    public static final String IZ = "evsaria_boyut_iz";
    public static final String IZ_SON = "evsaria_boyut_iz_son";
    public static final String IZ_VURUS = "evsaria_boyut_iz_vurus";

    /** Hedefteki geçerli iz sayısı; süresi dolmuşsa 0. */
    public static int iz(LivingEntity e) {
        CompoundTag v = e.getPersistentData();
        // A mark set at tick 1000 counts until tick 1159, since 1000 + 160 > 1159 holds; at 1160
        // it fails and 0 is returned, so a stale IZ value is ignored rather than cleared.
        return v.m_128454_(IZ_SON) + IZ_SURE > e.m_9236_().m_46467_()
                ? v.m_128451_(IZ) : 0;
    }

    /** Hedefe bir iz ekler; eşiğe ulaşınca çöküş başlar. {@code sicrat}: hedef
     *  yakınında rastgele bir noktaya ışınlanır. */
    public static void izEkle(ServerLevel l, LivingEntity e, ServerPlayer p, boolean sicrat) {
        // Builds on iz, so an expired count restarts at 1 instead of continuing from the stale
        // value.
        int n = iz(e) + 1;
        CompoundTag v = e.getPersistentData();
        // Both keys are removed before cokus, so the next hit starts a fresh cycle from 1.
        if (n >= IZ_ESIK) {
            v.m_128473_(IZ); v.m_128473_(IZ_SON);
            cokus(l, e, p);
            return;
        }
        // Saving the time with the count renews the window: each new mark gives another IZ_SURE
        // ticks to land the next one.
        v.m_128405_(IZ, n); v.m_128356_(IZ_SON, l.m_46467_());
        // The effect lasts IZ_SURE ticks, the same window in which the mark counts.
        e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, IZ_SURE, 0, false, false));

        Vec3 once = e.m_20182_();
        if (sicrat) {
            // Tries up to 10 random points on a ring 2 to 3 blocks out and 0.5 up, stopping at the
            // first one e.m_20984_ accepts.
            for (int i = 0; i < 10; i++) {
                double a = l.f_46441_.m_188500_() * Math.PI * 2;
                double d = 2.0 + l.f_46441_.m_188500_();
                if (e.m_20984_(e.m_20185_() + Math.cos(a) * d, e.m_20186_() + 0.5,
                        e.m_20189_() + Math.sin(a) * d, false)) break;
            }
            // Only players receive the extra 40-tick effect.
            if (e instanceof Player) e.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_, 40, 0, false, false));
            // The tear is drawn at the position saved in once, before the jump, marking where the
            // target left from.
            Gorsel.yirtik(l, once.m_82520_(0, e.m_20206_() * 0.55, 0),
                    new Vec3(0, 0, 1), 0.5f + e.m_20206_() * 0.35f, 12);
        }

        // Draws one ring per mark, each 0.22 higher and 0.12 wider; with n = 2 the rings sit at
        // height + 0.25 and height + 0.47 with radii 0.35 and 0.47.
        for (int i = 0; i < n; i++)
            Gorsel.halka(l, e.m_20182_().m_82520_(0, e.m_20206_() + 0.25 + i * 0.22, 0),
                    0.35f + i * 0.12f, 24, RENK);
        l.m_8767_(ParticleTypes.f_123789_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5,
                e.m_20189_(), 15, 0.3, 0.5, 0.3, 0.1);
        // Pitch rises with the count: 0.9 for the first mark and 1.2 for the second.
        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 1.2f, 0.6f + n * 0.3f);
        // p may be null, in which case no message is sent; otherwise the message carries n and the
        // threshold, for example 2 of 3.
        if (p != null) p.m_5661_(Component.m_237110_(
                "message.evsaria.boyut_iz", n, IZ_ESIK).m_130940_(ChatFormatting.AQUA), true);
    }

    /** Çöküş: hedef kök salar, kısa bir gecikmeden sonra hasar alır ve yer
     *  varsa yukarı ışınlanıp düşürülür. */
    private static void cokus(ServerLevel l, LivingEntity e, ServerPlayer p) {
        Vec3 m = e.m_20182_().m_82520_(0, e.m_20206_() * 0.55, 0);
        // Direction is the horizontal vector from the target to the caster; without a caster it
        // defaults to +Z.
        Vec3 yon = p != null ? p.m_20182_().m_82546_(e.m_20182_()).m_82542_(1, 0, 1) : new Vec3(0, 0, 1);
        // A near-zero length, for example with the caster straight above the target, falls back to
        // +Z so the tear gets a usable direction.
        if (yon.m_82556_() < 1.0e-4) yon = new Vec3(0, 0, 1);
        Gorsel.yirtik(l, m, yon.m_82541_(), 1.4f + e.m_20206_() * 0.6f, 22);
        Gorsel.halka(l, e.m_20182_().m_82520_(0, 0.1, 0), 3.0f, 12, RENK);
        // Roots for 10 ticks, the same delay after which the damage lands.
        Gucler.kokle(e, 10, "boyut");
        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), ModSounds.BOYUT_YIRTIK.get(),
                SoundSource.PLAYERS, 2.0f, 0.6f);

        // Gecikme boyunca parçacık.
        for (int t = 0; t < 10; t += 2) Zamanlayici.sonra(t, () ->
            l.m_8767_(ParticleTypes.f_123789_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5,
                    e.m_20189_(), 25, 1.2, 1.0, 1.2, 0.25));
        // The message goes out at the start of the delay, not when the damage lands.
        if (p != null) p.m_5661_(Component.m_237115_(
                "message.evsaria.boyut_cokus").m_130940_(ChatFormatting.LIGHT_PURPLE), true);

        // Runs 10 ticks later, with particle bursts at ticks 0, 2, 4, 6 and 8 filling the wait.
        // The target is checked again because it may have died or changed level in the meantime.
        Zamanlayici.sonra(10, () -> {
            if (!e.m_6084_() || e.m_9236_() != l) return;
            e.f_19802_ = 0;                                 // hasar bekleme süresi sıfırlanır
            // With a caster, the damage source is built from p; otherwise the other source from
            // the same factory is used. The amount goes through Ayarlar.hasar rather than using
            // COKUS_HASARI directly.
            e.m_6469_(p != null ? l.m_269111_().m_269075_(p)
                             : l.m_269111_().m_269425_(), Ayarlar.hasar(COKUS_HASARI));
            // Both effects last 60 ticks, the first at amplifier 1 and the second at 0.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, true));
            l.m_8767_(ParticleTypes.f_123747_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(),
                    1, 0, 0, 0, 0);
            l.m_8767_(ParticleTypes.f_123810_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(),
                    30, 0.4, 0.6, 0.4, 0.25);
            l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_215771_,
                    SoundSource.PLAYERS, 0.8f, 1.6f);

            // Uçan oyuncular ve patronlar hariç, üstte yer varsa 7 blok yukarı
            // ışınlanıp aşağı itilir.
            boolean ucan = e instanceof Player o && o.m_150110_().f_35935_;
            // The lift needs room at two boxes, the entity's box shifted up 7 and up 3.5, so
            // blocking at either height cancels it.
            if (!ucan && !e.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                    && l.m_45756_(e, e.m_20191_().m_82386_(0, 7, 0))
                    && l.m_45756_(e, e.m_20191_().m_82386_(0, 3.5, 0))) {
                Vec3 eski = e.m_20182_();
                // Moves straight up 7 blocks keeping x and z, then sets a downward velocity of 0.6
                // so the entity comes back down from there.
                e.m_6021_(e.m_20185_(), e.m_20186_() + 7, e.m_20189_());
                e.m_20334_(0, -0.6, 0);
                e.f_19864_ = true;
                // One tear marks the old spot and one the new, both facing +Z.
                Gorsel.yirtik(l, eski.m_82520_(0, 0.2, 0), new Vec3(0, 0, 1), 1.2f, 14);
                Gorsel.yirtik(l, e.m_20182_().m_82520_(0, e.m_20206_() * 0.55, 0),
                        new Vec3(0, 0, 1), 1.2f, 14);
                l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(),
                        ModSounds.BOYUT_GECIS.get(), SoundSource.PLAYERS, 1.2f, 1.3f);
            }
        });
    }

    // ---- ANAHTAR ------------------------------------------------------------

    static CompoundTag kalici(Player p) {
        // Returns the compound stored under Player.PERSISTED_NBT_TAG; writers below put it back
        // after changing it, so changes are kept whether or not this read returned the stored
        // instance.
        return p.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
    }

    static CompoundTag ceza(Player p) {
        // Callers test cezali for the punished state rather than the contents of this tag.
        return kalici(p).m_128469_(KAYIT);
    }

    static void cezaYaz(Player p, CompoundTag t) {
        CompoundTag k = kalici(p);
        // Passing null deletes KAYIT, which is how birak and cezaTick end a punishment.
        if (t == null) k.m_128473_(KAYIT);
        else k.m_128365_(KAYIT, t);
        p.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, k);
    }

    /** Hapis/labirent cezası kayıtlı mı? */
    public static boolean cezali(Player p) {
        // The presence of KAYIT alone decides; Bitis is not checked here, so an expired record
        // still counts until cezaTick releases it.
        return kalici(p).m_128441_(KAYIT);
    }

    /** Cezalıyken hapis ya da labirent boyutunda mı? */
    public static boolean kisitli(Player p) {
        // Requires both a record and a player in HAPIS or LABIRENT; a punished player anywhere
        // else fails this test.
        return cezali(p) && (p.m_9236_().m_46472_() == Boyutlar.HAPIS
                || p.m_9236_().m_46472_() == Boyutlar.LABIRENT);
    }

    private static void konumYaz(CompoundTag t, String on, Vec3 v) {
        // Keys are the prefix plus X, Y or Z: prefix Donus gives DonusX, DonusY and DonusZ, and
        // the empty prefix used by evKaydet gives plain X, Y and Z.
        t.m_128347_(on + "X", v.f_82479_); t.m_128347_(on + "Y", v.f_82480_); t.m_128347_(on + "Z", v.f_82481_);
    }

    private static Vec3 konumOku(CompoundTag t, String on) {
        // Does not check that the keys exist, so callers test a marker key first where absence
        // matters.
        return new Vec3(t.m_128459_(on + "X"), t.m_128459_(on + "Y"), t.m_128459_(on + "Z"));
    }

    // ---- boyutlar arası taşıma (her şeye) -----------------------------------

    /** Bulunulan boyutu ve konumu dönüş için kaydeder. */
    private static void evKaydet(ServerPlayer p) {
        // Stores the current level key as text and the exact position, replacing any earlier home.
        CompoundTag e = new CompoundTag();
        e.m_128359_("Boyut", p.m_9236_().m_46472_().m_135782_().toString());
        konumYaz(e, "", p.m_20182_());
        CompoundTag k = kalici(p);
        k.m_128365_(EV, e);
        p.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, k);
    }

    /**
     * Writes coordinates under the key prefix and a true flag named by the key itself, for example
     * HapisX, HapisY, HapisZ and Hapis = true.
     */
    private static void sonYaz(ServerPlayer p, String anahtar, Vec3 v) {
        CompoundTag k = kalici(p);
        CompoundTag s = k.m_128469_(SON);
        konumYaz(s, anahtar, v);
        s.m_128379_(anahtar, true);
        k.m_128365_(SON, s);
        p.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, k);
    }

    static Vec3 sonOku(ServerPlayer p, String anahtar) {
        CompoundTag s = kalici(p).m_128469_(SON);
        // Returns null until sonYaz has set the flag for that key, so an unset position is never
        // taken as a saved one.
        return s.m_128471_(anahtar) ? konumOku(s, anahtar) : null;
    }

    /** Geçişler arasında 40 tick bekleme. */
    private static boolean gecisHazir(ServerPlayer p) {
        // son == 0 counts as never passed. With son = 1000, now 1030 gives 30 < 40 and refuses; at
        // 1040 it passes and stamps 1040, so each successful check starts a new cooldown.
        long son = p.getPersistentData().m_128454_(GECIS);
        if (p.m_9236_().m_46467_() - son < 40 && son != 0) return false;
        p.getPersistentData().m_128356_(GECIS, p.m_9236_().m_46467_());
        return true;
    }

    /**
     * Varlığı iki uçta yırtık, parçacık ve sesle başka boyuta taşır; taşınmış
     * yeni varlığı döndürür.
     */
    static Entity gecir(Entity e, ServerLevel hedef, Vec3 v) {
        // Casts the current level to ServerLevel, so e has to be on the server side.
        ServerLevel kaynak = (ServerLevel) e.m_9236_();
        Vec3 eski = e.m_20182_();
        Gorsel.yirtik(kaynak, eski.m_82520_(0, e.m_20206_() * 0.55, 0), e.m_20154_(),
                1.1f + e.m_20206_() * 0.35f, 20);
        kaynak.m_8767_(ParticleTypes.f_123789_, eski.f_82479_, eski.f_82480_ + 1.0, eski.f_82481_,
                40, 0.4, 0.8, 0.4, 0.15);
        kaynak.m_6263_(null, eski.f_82479_, eski.f_82480_, eski.f_82481_,
                ModSounds.BOYUT_GECIS.get(), SoundSource.PLAYERS, 1.3f, 1.0f);

        // The returned entity is the one to use afterwards; labirenteGonder and hapseGonder apply
        // their mob changes to it rather than to e.
        Entity yeni = Boyutlar.isinla(e, hedef, v, e.m_146908_(), e.m_146909_());

        // The arrival tear faces opposite the look direction and is sized from the returned
        // entity's height.
        Gorsel.yirtik(hedef, v.m_82520_(0, yeni.m_20206_() * 0.55, 0),
                yeni.m_20154_().m_82490_(-1), 1.1f + yeni.m_20206_() * 0.35f, 24);
        hedef.m_8767_(ParticleTypes.f_123789_, v.f_82479_, v.f_82480_ + 1.0, v.f_82481_,
                40, 0.4, 0.8, 0.4, 0.15);
        hedef.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_,
                ModSounds.BOYUT_GECIS.get(), SoundSource.PLAYERS, 1.3f, 1.1f);
        return yeni;
    }

    /** Kayıtlı eve döner; ev yoksa dünya doğuşunun yüzeyine. */
    static void eveDon(ServerPlayer p) {
        MinecraftServer s = p.m_20194_();
        CompoundTag e = kalici(p).m_128469_(EV);
        ServerLevel l;
        Vec3 v;
        // A home saved in one of our levels is not reused; the world spawn surface is used
        // instead, as it is when no home exists.
        if (e.m_128441_("Boyut")) {
            l = Boyutlar.seviye(s, Boyutlar.anahtarOku(e.m_128461_("Boyut")));
            v = konumOku(e, "");
            // Ev kendi boyutlarımızdan biriyse dünya doğuşuna düşülür.
            if (Boyutlar.bizim(l)) {
                l = s.m_129783_();
                v = Boyutlar.yuzey(l, l.m_220360_().m_123341_(),
                        l.m_220360_().m_123343_());
            }
        } else {
            l = s.m_129783_();
            v = Boyutlar.yuzey(l, l.m_220360_().m_123341_(),
                    l.m_220360_().m_123343_());
        }
        gecir(p, l, v);
    }

    // ---- boyutlararası kapı ------------------------------------------------

    /** Geçitte bir blok, dünyada 64 bloğa karşılık gelir. */
    static void geciteGir(ServerPlayer p) {
        MinecraftServer s = p.m_20194_();
        double x = p.m_20185_(), z = p.m_20189_();
        // Nether konumu dünya ölçeğine çevrilir; diğer boyutlar sıfırdan başlar.
        if (p.m_9236_().m_46472_() == Level.f_46429_) { x *= 8; z *= 8; }
        else if (p.m_9236_().m_46472_() != Level.f_46428_) { x = 0; z = 0; }
        // Worked example with the scale of 64 from the doc comment: in the Nether, x = 100 becomes
        // 800, then floor(800 / 64) + 0.5 = 12.5, so the player lands at the centre of gate block
        // 12 at GECIT_ZEMIN height.
        ServerLevel g = Boyutlar.seviye(s, Boyutlar.GECIT);
        gecir(p, g, new Vec3(Math.floor(x / Boyutlar.GECIT_OLCEK) + 0.5, Boyutlar.GECIT_ZEMIN,
                Math.floor(z / Boyutlar.GECIT_OLCEK) + 0.5));
        p.m_5661_(Component.m_237115_(
                "message.evsaria.boyut_gecit").m_130940_(ChatFormatting.AQUA), true);
    }

    /** Geçitten dünyaya, 64 kat ölçekli konumun yüzeyine. */
    static void gecittenCik(ServerPlayer p) {
        ServerLevel d = p.m_20194_().m_129783_();
        // The inverse mapping: gate x = 12.5 times 64 gives 800 in the world level, at the surface
        // Boyutlar.yuzey finds there.
        Vec3 v = Boyutlar.yuzey(d, p.m_20185_() * Boyutlar.GECIT_OLCEK, p.m_20189_() * Boyutlar.GECIT_OLCEK);
        gecir(p, d, v);
    }

    /** Sığınaktaki {@code kapi} numaralı kapıdan ilgili boyuta geçirir. */
    public static void kapidanGec(ServerPlayer p, int kapi) {
        MinecraftServer s = p.m_20194_();
        CompoundTag e = kalici(p).m_128469_(EV);
        // Without a saved home, the home level defaults to Level.f_46428_ and ev stays null, so
        // the branches that use ev fall back to a spawn or origin point.
        ResourceKey<Level> evBoyut = e.m_128441_("Boyut") ? Boyutlar.anahtarOku(e.m_128461_("Boyut"))
                : Level.f_46428_;
        Vec3 ev = e.m_128441_("Boyut") ? konumOku(e, "") : null;

        // Branches on the door name; boyutTick passes an index from its loop over KAPILAR, and
        // names that are not listed fall to the empty default.
        switch (Boyutlar.KAPILAR[kapi]) {
            case "dunya" -> {
                ServerLevel d = s.m_129783_();
                // The home is reused only when it lies in Level.f_46428_; any other home leads to
                // the spawn surface.
                Vec3 v = evBoyut == Level.f_46428_ && ev != null ? ev
                        : Boyutlar.yuzey(d, d.m_220360_().m_123341_(),
                        d.m_220360_().m_123343_());
                gecir(p, d, v);
            }
            case "nether" -> {
                ServerLevel n = s.m_129880_(Level.f_46429_);
                // If no level is found for the key, the door does nothing.
                if (n == null) return;
                // Three cases: a home in this level is reused; a home in Level.f_46428_ is divided
                // by 8, so x = -17 gives floor(-2.125) = -3; otherwise netherGuvenli works from 0,
                // 0.
                Vec3 v = evBoyut == Level.f_46429_ && ev != null ? ev
                        : ev != null && evBoyut == Level.f_46428_
                        ? Boyutlar.netherGuvenli(n, (int) Math.floor(ev.f_82479_ / 8.0),
                                (int) Math.floor(ev.f_82481_ / 8.0))
                        : Boyutlar.netherGuvenli(n, 0, 0);
                gecir(p, n, v);
            }
            case "end" -> {
                ServerLevel en = s.m_129880_(Level.f_46430_);
                if (en == null) return;
                gecir(p, en, Boyutlar.endGiris(en));
            }
            case "gecit" -> {
                ServerLevel g = Boyutlar.seviye(s, Boyutlar.GECIT);
                // Same mapping as geciteGir, but from the saved home rather than the current
                // position: world homes unscaled, Nether homes times 8, anything else 0.
                double x = ev != null && evBoyut == Level.f_46428_ ? ev.f_82479_
                        : ev != null && evBoyut == Level.f_46429_ ? ev.f_82479_ * 8 : 0;
                double z = ev != null && evBoyut == Level.f_46428_ ? ev.f_82481_
                        : ev != null && evBoyut == Level.f_46429_ ? ev.f_82481_ * 8 : 0;
                gecir(p, g, new Vec3(Math.floor(x / Boyutlar.GECIT_OLCEK) + 0.5, Boyutlar.GECIT_ZEMIN,
                        Math.floor(z / Boyutlar.GECIT_OLCEK) + 0.5));
            }
            // Son gözlem konumuna; yoksa oyuncunun kendi hücresine.
            case "hapis" -> {
                ServerLevel h = Boyutlar.seviye(s, Boyutlar.HAPIS);
                Vec3 v = sonOku(p, "Hapis");
                // slot is computed only when no observation point exists; floorMod keeps it in
                // 0..399 even for negative hashes, so -7 gives 393, and the same UUID always gives
                // the same slot.
                int slot = v == null ? Math.floorMod(p.m_20148_().hashCode(), 400) : -1;
                // The cell is built only in this fallback, since a saved observation point comes
                // from a hapseGonder call that already built its cell.
                if (v == null) { Boyutlar.hucreKur(h, slot); v = Boyutlar.hucreGozlem(slot); }
                gecir(p, h, v);
            }
            // Son gözlem konumuna; yoksa oyuncuya ait yeni bir labirente.
            case "labirent" -> {
                ServerLevel lb = Boyutlar.seviye(s, Boyutlar.LABIRENT);
                Vec3 v = sonOku(p, "Labirent");
                // The fallback builds a labyrinth in the caster's own UUID slot.
                if (v == null) {
                    Boyutlar.Sinav sv = Boyutlar.labirentKur(lb,
                            Math.floorMod(p.m_20148_().hashCode(), 400), lb.f_46441_);
                    v = sv.gozlem();
                }
                gecir(p, lb, v);
            }
            default -> { }
        }
    }

    /** Sığınağı kurup oyuncuyu merkezine taşır. */
    static void siginagaGir(ServerPlayer p) {
        ServerLevel l = Boyutlar.seviye(p.m_20194_(), Boyutlar.SIGINAK);
        // siginakKur runs on every entry, before the move.
        Boyutlar.siginakKur(l);
        gecir(p, l, Boyutlar.siginakMerkez());
        p.m_5661_(Component.m_237115_(
                "message.evsaria.boyut_siginak").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    // ---- AKTİFLER ----------------------------------------------------------

    @Override protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();

        // Alt ile: geçide gir ya da geçitten/kendi boyutlarımızdan çık.
        // Cezalı oyuncu kaçamaz.
        if (alt(p)) {
            // Checked before the cooldown, so a punished player's attempt does not stamp GECIS.
            if (cezali(p)) { mesaj(p, "boyut_kacamazsin"); return false; }
            if (!gecisHazir(p)) return false;
            // Three cases: in the gate, leave to the world; in another of our levels, go home;
            // anywhere else, save the home and then enter the gate. Saving only in the last case
            // keeps the home in a normal level.
            if (l.m_46472_() == Boyutlar.GECIT) gecittenCik(p);
            else if (Boyutlar.bizim(l)) eveDon(p);
            else { evKaydet(p); geciteGir(p); }
            // The Alt path returns false even after a successful move, unlike the projectile path
            // below.
            return false;
        }

        // Boyut parçası mermisi.
        GucMermisiEntity m = new GucMermisiEntity(l, p, ModItems.BOYUT_PARCASI.get(), 7.0f);
        m.m_37251_(p, p.m_146909_(), p.m_146908_(), 0.0f, 2.8f, 0.0f);
        l.m_7967_(m);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.BOYUT_YIRTIK.get(), SoundSource.PLAYERS, 1.0f, 1.5f);
        // Elin önünde yırtık ve ileri doğru kısa bir iz.
        Vec3 el = p.m_146892_().m_82549_(p.m_20154_().m_82490_(0.9)).m_82492_(0, 0.2, 0);
        // el lies 0.9 blocks from p.m_146892_() along p.m_20154_() and 0.2 lower; the trail runs 6
        // blocks further along the same vector.
        Gorsel.yirtik(l, el, p.m_20154_(), 0.7f, 10);
        Gorsel.iz(l, el, el.m_82549_(p.m_20154_().m_82490_(6)), 6, RENK);
        l.m_8767_(ParticleTypes.f_123789_, el.f_82479_, el.f_82480_, el.f_82481_, 12, 0.1, 0.1, 0.1, 0.12);
        Gorsel.poz(p, 6, Gorsel.POZ_ILERI);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        return true;
    }

    @Override protected boolean g(ServerPlayer p, ItemStack kaynak) {
        // Alt ile: sığınağa gir ya da sığınaktan eve dön. Kendi boyutlarımızın
        // dışından girilirken ev kaydedilir.
        if (alt(p)) {
            // Same order as in r: the punishment test comes before the cooldown stamp.
            if (cezali(p)) { mesaj(p, "boyut_kacamazsin"); return false; }
            if (!gecisHazir(p)) return false;
            if (p.m_9236_().m_46472_() == Boyutlar.SIGINAK) eveDon(p);
            else {
                // The home is saved only when coming from outside our levels, so entering the
                // sanctuary from the gate keeps the earlier home for eveDon.
                if (!Boyutlar.bizim(p.m_9236_())) evKaydet(p);
                siginagaGir(p);
            }
            return false;
        }

        // Picks a target within 32 blocks that passes Gucler.etkilenir; v uses the same selection.
        LivingEntity e = Zamanlayici.bakilan(p, 32.0,
                x -> Gucler.etkilenir(x, p));
        // With no valid target, false is returned and no tear opens.
        if (e == null || !surgunOlur(e, p)) { mesaj(p, "buyu_hedef_yok"); return false; }
        Gorsel.poz(p, 15, Gorsel.POZ_ILERI);
        // The send is deferred through yirtikAc, so labirenteGonder runs 12 ticks later and only
        // if the target is still alive and in the caster's level.
        yirtikAc(p, e, () -> labirenteGonder(p, e));
        return true;
    }

    /** Patronlar, yaratıcı/izleyici ya da zaten cezalı oyuncular ve geçit
     *  dışındaki kendi boyutlarımızda bulunanlar sürgün edilemez. */
    private static boolean surgunOlur(LivingEntity e, ServerPlayer p) {
        // Bosses fail first; creative, spectator or already punished players fail next; anyone
        // else passes unless they are in one of our levels other than the gate.
        if (e.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)) return false;
        if (e instanceof Player o && (o.m_7500_() || o.m_5833_()
                || BoyutGucu.cezali(o))) return false;
        return !Boyutlar.bizim(e.m_9236_()) || e.m_9236_().m_46472_() == Boyutlar.GECIT;
    }

    /** Hedefin önünde yırtık açıp kök saldırır; 12 tick sonra hedef hâlâ
     *  yaşıyor ve aynı boyuttaysa {@code sonra} çalışır. */
    private static void yirtikAc(ServerPlayer p, LivingEntity e, Runnable sonra) {
        ServerLevel l = p.m_284548_();
        Vec3 m = e.m_20182_().m_82520_(0, e.m_20206_() * 0.55, 0);
        // Horizontal direction from target to caster, with the same +Z fallback as in cokus.
        Vec3 yon = p.m_20182_().m_82546_(e.m_20182_()).m_82542_(1, 0, 1);
        if (yon.m_82556_() < 1.0e-4) yon = new Vec3(0, 0, 1);
        Gorsel.yirtik(l, m, yon.m_82541_(), 0.9f + e.m_20206_() * 0.55f, 22);
        Gorsel.iz(l, p.m_146892_(), m, 10, RENK);
        // A root length of 12 matches the delay before sonra runs, holding the target at the tear.
        Gucler.kokle(e, 12, "boyut");
        l.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(),
                ModSounds.BOYUT_YIRTIK.get(), SoundSource.PLAYERS, 1.6f, 0.8f);
        // Particle bursts at ticks 0, 2, 4, 6, 8 and 10.
        for (int t = 0; t < 12; t += 2) Zamanlayici.sonra(t, () ->
                l.m_8767_(ParticleTypes.f_123789_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5,
                        e.m_20189_(), 10, 0.5, 0.7, 0.5, 0.1));
        Zamanlayici.sonra(12, () -> {
            // Compares against the caster's level l, so a target that changed level or died during
            // the 12 ticks is spared.
            if (!e.m_6084_() || e.m_9236_() != l) return;
            sonra.run();
        });
    }

    /**
     * Hedefi rastgele bir labirente ya da parkura gönderir. Oyuncu cezalı olur
     * ve çıkışı bulmalıdır; mob süre sonunda dönüş konumuna geri getirilir.
     */
    private void labirenteGonder(ServerPlayer p, LivingEntity e) {
        MinecraftServer s = p.m_20194_();
        ServerLevel lb = Boyutlar.seviye(s, Boyutlar.LABIRENT);
        // The slot comes from the target's UUID and lies in 0..399, so repeated sends of the same
        // target use the same slot index.
        int slot = Math.floorMod(e.m_20148_().hashCode(), 400);
        // A coin flip on the level's random source picks a parkour course or a labyrinth.
        boolean parkur = lb.f_46441_.m_188499_();
        Boyutlar.Sinav sv = parkur ? Boyutlar.parkurKur(lb, slot, lb.f_46441_)
                : Boyutlar.labirentKur(lb, slot, lb.f_46441_);
        // Updates the caster's Labirent observation point, so their labirent door later leads
        // here.
        sonYaz(p, "Labirent", sv.gozlem());
        if (e instanceof ServerPlayer o) {
            // yeniCeza runs before gecir because it reads the target's current level and position
            // as the return point; after the move those would be the labyrinth.
            CompoundTag t = yeniCeza("labirent", p, o, LABIRENT_SURESI);
            t.m_128379_("Parkur", sv.parkur());
            konumYaz(t, "Bas", sv.baslangic());
            konumYaz(t, "Cikis", sv.cikis());
            konumYaz(t, "Ara", sv.araNokta());
            // The record is written before the move, so cezali is already true when the player
            // arrives.
            cezaYaz(o, t);
            gecir(o, lb, sv.baslangic());
            o.m_5661_(Component.m_237110_(sv.parkur()
                    ? "message.evsaria.boyut_parkur" : "message.evsaria.boyut_labirent",
                    LABIRENT_SURESI / 20).m_130940_(ChatFormatting.AQUA), false);
            // Çıkışı işaret eden yırtık, ceza süresince durur.
            Gorsel.yirtik(lb, sv.cikis().m_82520_(0, 1.4, 0), new Vec3(1, 0, 0),
                    1.4f, LABIRENT_SURESI);
        } else {
            // Recorded before gecir for the same reason, since the return level and position are
            // read from e where it stands. The deadline is game time plus 600, so 5000 gives 5600.
            mahkumlar.add(new Mahkum(e.m_20148_(), p.m_20148_(), e.m_9236_().m_46472_(),
                    e.m_20182_(), e.m_9236_().m_46467_() + MOB_LABIRENT));
            Entity yeni = gecir(e, lb, sv.baslangic());
            // Acts on the entity returned by gecir, not on e.
            if (yeni instanceof Mob m) m.m_6710_(null);
        }
        lb.m_6263_(null, sv.baslangic().f_82479_, sv.baslangic().f_82480_, sv.baslangic().f_82481_,
                ModSounds.BOYUT_LABIRENT.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
    }

    @Override protected boolean v(ServerPlayer p, ItemStack kaynak) {
        // Alt ile: bu oyuncunun gönderdiği mahkûmları serbest bırak.
        if (alt(p)) {
            // Counts released players and returned mobs together; 0 means none were found.
            int n = serbestBirak(p);
            if (n == 0) mesaj(p, "boyut_mahkum_yok");
            else p.m_5661_(Component.m_237110_(
                    "message.evsaria.boyut_serbest", n).m_130940_(ChatFormatting.AQUA), true);
            return false;
        }

        LivingEntity e = Zamanlayici.bakilan(p, 32.0,
                x -> Gucler.etkilenir(x, p));
        if (e == null || !surgunOlur(e, p)) { mesaj(p, "buyu_hedef_yok"); return false; }
        Gorsel.poz(p, 20, Gorsel.POZ_YUKARI);
        yirtikAc(p, e, () -> hapseGonder(p, e));
        return true;
    }

    private void hapseGonder(ServerPlayer p, LivingEntity e) {
        ServerLevel h = Boyutlar.seviye(p.m_20194_(), Boyutlar.HAPIS);
        // Same UUID slot rule as labirenteGonder; hucreKur returns the cell centre used as the
        // destination.
        int slot = Math.floorMod(e.m_20148_().hashCode(), 400);
        Vec3 merkez = Boyutlar.hucreKur(h, slot);
        // The caster's hapis door gets the observation point, not the centre.
        sonYaz(p, "Hapis", Boyutlar.hucreGozlem(slot));
        if (e instanceof ServerPlayer o) {
            // Same order as labirenteGonder: the record comes first, then the move. The slot is
            // kept so cezaTick can rebuild and locate the cell.
            CompoundTag t = yeniCeza("hapis", p, o, HAPIS_SURESI);
            t.m_128405_("Slot", slot);
            cezaYaz(o, t);
            gecir(o, h, merkez);
            o.m_5661_(Component.m_237110_(
                    "message.evsaria.boyut_hapis",
                    HAPIS_SURESI / 20).m_130940_(ChatFormatting.DARK_PURPLE), false);
        } else {
            // Mob süresiz tutulur; yalnız serbest bırakılınca döner.
            mahkumlar.add(new Mahkum(e.m_20148_(), p.m_20148_(), e.m_9236_().m_46472_(),
                    e.m_20182_(), Long.MAX_VALUE));
            Entity yeni = gecir(e, h, merkez);
            // Both calls go to the moved entity.
            if (yeni instanceof Mob m) { m.m_6710_(null); m.m_21530_(); }
        }
        h.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                ModSounds.BOYUT_HAPIS.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        // The sound also plays at the caster's own position.
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.BOYUT_HAPIS.get(), SoundSource.PLAYERS, 1.4f, 1.0f);
    }

    /** Oyuncunun cezalandırdığı oyuncuları ve mahkûm mobları serbest bırakır;
     *  geri dönen sayısını verir. */
    private int serbestBirak(ServerPlayer p) {
        int n = 0;
        // Checks every ServerPlayer in the server's list, releasing those whose record names p in
        // Sahip.
        for (ServerPlayer o : p.m_20194_().m_6846_().m_11314_()) {
            CompoundTag t = ceza(o);
            // Players without a record, or with a record lacking a Sahip UUID, are skipped.
            if (!cezali(o) || !t.m_128403_("Sahip")
                    || !t.m_128342_("Sahip").equals(p.m_20148_())) continue;
            birak(o, false);
            n++;
        }
        var it = mahkumlar.iterator();
        while (it.hasNext()) {
            Mahkum m = it.next();
            if (!m.sahip().equals(p.m_20148_())) continue;
            // Owned entries are removed whether or not the mob is found, but only found ones add
            // to n.
            if (mobuDondur(p.m_20194_(), m)) n++;
            it.remove();
        }
        return n;
    }

    /**
     * Cezayı bitirir ve oyuncuyu dönüş konumuna gönderir. {@code basardi}:
     * oyuncu çıkışa ulaştı mı?
     */
    public static void birak(ServerPlayer o, boolean basardi) {
        // The record is read before cezaYaz clears it, so the return data is still in hand.
        CompoundTag t = ceza(o);
        cezaYaz(o, null);
        MinecraftServer s = o.m_20194_();
        // Dönüş kendi boyutlarımızdan biriyse (geçit hariç) dünya doğuşu kullanılır.
        ServerLevel l = Boyutlar.seviye(s, Boyutlar.anahtarOku(t.m_128461_("DonusBoyut")));
        // Without DonusX, the fallback position is the surface at 0, 0 of the world level.
        Vec3 v = t.m_128441_("DonusX") ? konumOku(t, "Donus") : Boyutlar.yuzey(s.m_129783_(), 0, 0);
        // The gate counts as a valid return level here, unlike in eveDon; any other of our levels
        // redirects to the world spawn surface.
        if (Boyutlar.bizim(l) && l.m_46472_() != Boyutlar.GECIT) {
            l = s.m_129783_(); v = Boyutlar.yuzey(l, l.m_220360_().m_123341_(), l.m_220360_().m_123343_());
        }
        gecir(o, l, v);
        o.m_5661_(Component.m_237115_(basardi
                ? "message.evsaria.boyut_kurtuldun" : "message.evsaria.boyut_serbestsin")
                .m_130940_(ChatFormatting.GREEN), true);
        // The success sound plays at the destination, and only when basardi is true.
        if (basardi) l.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, ModSounds.BOYUT_CIKIS.get(),
                SoundSource.PLAYERS, 1.4f, 1.0f);
    }

    private static CompoundTag yeniCeza(String tur, ServerPlayer sahip, LivingEntity e, int sure) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Tur", tur);
        t.m_128362_("Sahip", sahip.m_20148_());
        // The deadline is now + duration + 12: a prison send at tick 1000 ends at 1000 + 1200 + 12
        // = 2212.
        t.m_128356_("Bitis", e.m_9236_().m_46467_() + sure + 12L);
        // The return level and position come from e where it stands at this moment.
        t.m_128359_("DonusBoyut", e.m_9236_().m_46472_().m_135782_().toString());
        konumYaz(t, "Donus", e.m_20182_());
        return t;
    }

    // ---- TICK GÖVDESİ ------------------------------------------------------

    /**
     * Cezalı oyuncuyu her tick denetler: süre dolunca bırakır, hapiste hücre
     * sınırını, labirentte çıkışı ve parkurun ara noktasını izler.
     */
    public static void cezaTick(ServerPlayer o) {
        CompoundTag t = ceza(o);
        MinecraftServer s = o.m_20194_();
        long simdi = o.m_9236_().m_46467_();
        String tur = t.m_128461_("Tur");

        // Expiry is checked before the spectator and alive test, so those players are still
        // released on time.
        if (simdi >= t.m_128454_("Bitis")) { birak(o, false); return; }
        // İzleyici ya da ölü oyuncu denetlenmez.
        if (o.m_5833_() || !o.m_6084_()) return;

        if (tur.equals("hapis")) {
            ServerLevel h = Boyutlar.seviye(s, Boyutlar.HAPIS);
            // The cell centre is recomputed from the stored slot rather than stored in the record.
            int slot = t.m_128451_("Slot");
            Vec3 m = Boyutlar.hucreMerkez(slot);
            if (o.m_9236_() != h) {                       // başka boyuttaysa hücresine geri
                // The cell is rebuilt before the teleport, so the player lands in a built cell
                // after leaving the level.
                Boyutlar.hucreKur(h, slot);
                Boyutlar.isinla(o, h, m, o.m_146908_(), o.m_146909_());
                return;
            }
            // Hücre sınırını aşan merkeze geri ışınlanır.
            if (Math.abs(o.m_20185_() - m.f_82479_) > 5.2
                    || Math.abs(o.m_20189_() - m.f_82481_) > 5.2
                    || o.m_20186_() < m.f_82480_ - 2.0 || o.m_20186_() > m.f_82480_ + 6.0) {
                // The box reaches 5.2 blocks each way horizontally and from 2 below to 6 above the
                // centre; with centre x = 100, x = 105.3 is outside and is pulled back.
                Boyutlar.isinla(o, h, m, o.m_146908_(), o.m_146909_());
            }
            // Runs once per 20 ticks; remaining seconds use integer division, so Bitis 2212 at
            // tick 1612 shows 30.
            if (o.f_19797_ % 20 == 0) {
                long kalan = (t.m_128454_("Bitis") - simdi) / 20;
                o.m_5661_(Component.m_237110_(
                        "message.evsaria.boyut_hapis_kalan", kalan)
                        .m_130940_(ChatFormatting.DARK_PURPLE), true);
                h.m_8767_(ParticleTypes.f_235898_, m.f_82479_, m.f_82480_ + 0.2, m.f_82481_,
                        2, 2.5, 0.1, 2.5, 0.01);
            }
        } else if (tur.equals("labirent")) {
            ServerLevel lb = Boyutlar.seviye(s, Boyutlar.LABIRENT);
            // Three positions from the record: the start, the exit and the checkpoint.
            Vec3 bas = konumOku(t, "Bas"), cikis = konumOku(t, "Cikis"), ara = konumOku(t, "Ara");
            boolean parkur = t.m_128471_("Parkur");
            if (o.m_9236_() != lb) {
                // Başka boyuttaysa ara noktaya (geçildiyse) ya da başlangıca geri.
                Boyutlar.isinla(o, lb, t.m_128471_("AraGecti") ? ara : bas, o.m_146908_(), o.m_146909_());
                return;
            }
            // The exit zone is within 1.6 on x and z and 2.5 on y of Cikis; reaching it releases
            // with basardi true, before the parkour checks.
            if (Math.abs(o.m_20185_() - cikis.f_82479_) < 1.6 && Math.abs(o.m_20189_() - cikis.f_82481_) < 1.6
                    && Math.abs(o.m_20186_() - cikis.f_82480_) < 2.5) {
                birak(o, true);
                return;
            }
            // Parkur: ara noktaya varınca ilerleme bir kez kaydedilir; düşen son
            // kayıtlı noktaya döner.
            if (parkur) {
                // The checkpoint zone is tighter, 1.3 on x and z and 1.5 on y, and it triggers
                // once because AraGecti is tested first.
                if (!t.m_128471_("AraGecti") && Math.abs(o.m_20185_() - ara.f_82479_) < 1.3
                        && Math.abs(o.m_20189_() - ara.f_82481_) < 1.3 && Math.abs(o.m_20186_() - ara.f_82480_) < 1.5) {
                    t.m_128379_("AraGecti", true);
                    // The changed record is written back with cezaYaz so the flag is stored under
                    // KAYIT.
                    cezaYaz(o, t);
                    o.m_5661_(Component.m_237115_(
                            "message.evsaria.boyut_ara").m_130940_(ChatFormatting.GOLD), true);
                    lb.m_6263_(null, o.m_20185_(), o.m_20186_(), o.m_20189_(),
                            SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 1.2f);
                }
                // The fall limit is 12 below the lower of start and exit: a start at y 80 and an
                // exit at y 95 give 68.
                if (o.m_20186_() < Math.min(bas.f_82480_, cikis.f_82480_) - 12) {
                    Vec3 geri = t.m_128471_("AraGecti") ? ara : bas;
                    Boyutlar.isinla(o, lb, geri, o.m_146908_(), o.m_146909_());
                    o.m_20256_(Vec3.f_82478_);
                    lb.m_8767_(ParticleTypes.f_123789_, geri.f_82479_, geri.f_82480_ + 1.0, geri.f_82481_,
                            30, 0.3, 0.6, 0.3, 0.1);
                }
            } else if (o.m_20186_() < bas.f_82480_ - 4 || o.m_20186_() > bas.f_82480_ + 5) {
                // Düz labirent: kattan ayrılan başlangıca döner.
                Boyutlar.isinla(o, lb, bas, o.m_146908_(), o.m_146909_());
            }
            // The same once-per-20-ticks countdown as in prison, plus particles marking the exit.
            if (o.f_19797_ % 20 == 0) {
                long kalan = (t.m_128454_("Bitis") - simdi) / 20;
                o.m_5661_(Component.m_237110_(
                        "message.evsaria.boyut_lab_kalan", kalan)
                        .m_130940_(ChatFormatting.AQUA), true);
                lb.m_8767_(ParticleTypes.f_123810_, cikis.f_82479_, cikis.f_82480_ + 0.5, cikis.f_82481_,
                        6, 0.4, 1.2, 0.4, 0.02);
            }
        } else cezaYaz(o, null);   // bilinmeyen tür: kayıt silinir
    }

    /**
     * Checks the sanctuary, then the gate, then prison or labyrinth for unpunished players; every
     * other level is left alone.
     */
    public static void boyutTick(ServerPlayer o) {
        ResourceKey<Level> k = o.m_9236_().m_46472_();
        if (k == Boyutlar.SIGINAK) {
            // Adadan düşen merkeze döner.
            if (o.m_20186_() < 34.0) {
                // Dropping below y 34 in the sanctuary returns the player to the centre.
                Boyutlar.isinla(o, o.m_284548_(), Boyutlar.siginakMerkez(), o.m_146908_(), o.m_146909_());
                return;
            }
            for (int i = 0; i < Boyutlar.KAPILAR.length; i++) {
                Vec3 m = Boyutlar.kapiMerkez(i);
                double dx = o.m_20185_() - m.f_82479_, dz = o.m_20189_() - m.f_82481_;
                // Squared distance avoids a square root: 3.5 × 3.5 = 12.25 is the hint radius and
                // 0.81 = 0.9 × 0.9 is the entry radius.
                double d2 = dx * dx + dz * dz;
                if (d2 < 3.5 * 3.5 && o.f_19797_ % 10 == 0)
                    o.m_5661_(Component.m_237115_(
                            "message.evsaria.boyut_kapi." + Boyutlar.KAPILAR[i])
                            .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                // Entry also needs y within 1.2 of the door centre and o.m_20096_() to be true.
                if (d2 < 0.81 && Math.abs(o.m_20186_() - m.f_82480_) < 1.2 && o.m_20096_()) {
                    // Kapı geçişleri arasında 30 tick bekleme.
                    if (o.getPersistentData().m_128454_(GECIS) + 30 > o.m_9236_().m_46467_()) return;
                    // Stamps GECIS, the same key gecisHazir uses, so a door pass also delays the
                    // next Alt transition.
                    o.getPersistentData().m_128356_(GECIS, o.m_9236_().m_46467_());
                    // Returns after the first door, so at most one door is used per tick.
                    kapidanGec(o, i);
                    return;
                }
            }
            // Kapıların yerini gösteren yırtıklar.
            if (o.f_19797_ % 100 == 0) for (int i = 0; i < Boyutlar.KAPILAR.length; i++) {
                Vec3 m = Boyutlar.kapiMerkez(i);
                // Each tear faces horizontally from x 0, z 0 toward its door.
                Vec3 yon = new Vec3(m.f_82479_, 0, m.f_82481_).m_82541_();
                // Tears last 110 ticks but are redrawn every 100, so consecutive ones overlap by
                // 10 ticks.
                Gorsel.yirtik(o.m_284548_(), m.m_82520_(0, 2.4, 0), yon, 1.5f, 110);
            }
            return;
        }
        if (k == Boyutlar.GECIT) {
            // Düşen oyuncu aynı konumda yukarı alınır.
            if (o.m_20186_() < -20) {
                // Only y is reset to GECIT_ZEMIN; x and z are kept, so the mapped world position
                // stays the same.
                Boyutlar.isinla(o, o.m_284548_(), new Vec3(o.m_20185_(), Boyutlar.GECIT_ZEMIN, o.m_20189_()), o.m_146908_(), o.m_146909_());
                return;
            }
            // Every 10 ticks shows the world position this gate spot maps to, so gate x = 12.5
            // shows 800.
            if (o.f_19797_ % 10 == 0) o.m_5661_(Component.m_237110_(
                    "message.evsaria.boyut_gecit_konum",
                    (long) Math.floor(o.m_20185_() * Boyutlar.GECIT_OLCEK),
                    (long) Math.floor(o.m_20189_() * Boyutlar.GECIT_OLCEK))
                    .m_130940_(ChatFormatting.AQUA), true);
            return;
        }
        // The !cezali test leaves punished players to cezaTick's own limits; unpunished visitors
        // below -20 are sent home.
        if ((k == Boyutlar.HAPIS || k == Boyutlar.LABIRENT) && !cezali(o)
                && o.m_20186_() < -20) {
            eveDon(o);
        }
    }

}

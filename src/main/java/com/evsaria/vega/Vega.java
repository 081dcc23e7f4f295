/*
 * Runs a helper system for a player wearing the full inventor armour set. Client commands enter
 * through komut, which changes settings or triggers scan, repair, shield, waypoint, autopilot and
 * report actions, and then sends a fresh status packet. All state lives in one compound under
 * KahramanVega inside the player's PlayerPersisted data; veri creates it on demand, so every
 * reader and handler shares it. Cooldowns are stored as absolute game-time end ticks and turned
 * into remaining ticks by kalan. A per-player end-of-tick handler drives shield deflection, flight
 * distance, autopilot steering, periodic status, night vision and emergency aid, while the hurt
 * and death handlers scale damage and count kills.
 */
package com.evsaria.vega;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModSounds;
import com.evsaria.MucitZirhi;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.VegaDurumPaketi;
import com.evsaria.network.VegaMesajPaketi;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * VEGA: tam mucit zırhı giyen oyuncunun yardımcı sistemi — ayarlar, güç modları, tarama, kalkan, onarım, işaret,
 * otopilot, rapor, gece görüşü ve acil durum yardımı. Veriler oyuncunun kalıcı NBT'sinde tutulur.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Vega {

    private Vega() {}

    // Yetkinlik bitleri.
    public static final int GECE = 0b0_0001;
    public static final int ACIL = 0b0_0010;
    public static final int UYARI = 0b0_0100;
    public static final int SES = 0b0_1000;
    public static final int MESAFE = 0b1_0000;
    /**
     * VARSAYILAN is 2 | 4 | 8 = 14, so a new player starts with emergency, warning and sound on
     * and with night and distance off. Each flag is a distinct bit inside the 0b1_1111 mask that
     * K_AYAR applies.
     */
    public static final int VARSAYILAN = ACIL | UYARI | SES;

    // Güç modları.
    public static final int DENGELI = 0;
    /**
     * Stored under Guc and clamped to 0..3. SALDIRI scales damage dealt by 1.2 and damage taken by
     * 1.1, and SAVUNMA scales them by 0.85 and 0.8. HAREKET speeds autopilot by 1.4 and reports a
     * 1.5 flight cost factor. DENGELI is what a player with no stored mode reads.
     */
    public static final int SALDIRI = 1;
    public static final int SAVUNMA = 2;
    public static final int HAREKET = 3;

    /**
     * Stored under Hud and clamped to 0..2. The server only forwards it in the status packet.
     */
    public static final int HUD_TAM = 0;
    public static final int HUD_SADE = 1;
    public static final int HUD_KAPALI = 2;

    // Komutlar.
    public static final int K_AYAR = 0;
    public static final int K_GUC = 1;
    public static final int K_HUD = 2;
    public static final int K_TARAMA = 3;
    public static final int K_TAMIR = 4;
    public static final int K_KALKAN = 5;
    public static final int K_ISARET = 6;
    public static final int K_OTOPILOT = 7;
    public static final int K_RAPOR = 8;

    // Maliyet ve süreler — süreler tick, maliyetler zırh enerjisi cinsinden.
    public static final int KALKAN_SURE = 6 * 20;
    public static final int KALKAN_BEKLEME = 30 * 20;
    public static final int KALKAN_MALIYET = 320;
    public static final int TARAMA_BEKLEME = 20 * 20;
    public static final int TARAMA_MALIYET = 160;
    public static final double TARAMA_YARICAP = 48.0;
    public static final int TARAMA_SURE = 10 * 20;
    public static final int TAMIR_BEKLEME = 30 * 20;
    public static final int TAMIR_MALIYET = 400;
    public static final float TAMIR_ORANI = 0.15f;   // azami dayanıklılığın onarılan payı
    public static final int ACIL_BEKLEME = 60 * 20;
    public static final int ACIL_MALIYET = 350;
    /**
     * Fraction of maximum health. At 20 max health, emergency aid fires at 6 or below.
     */
    public static final float ACIL_ESIK = 0.30f;

    private static final String KOK = "KahramanVega";

    /**
     * Creates any missing parent compound on each call, so callers never see an absent one. A new
     * VEGA compound is seeded only with Ayar; every other key starts absent and reads as zero or
     * false. The returned compound is the live one on the player, so writes to it persist without
     * a separate save.
     */
    private static CompoundTag veri(Player p) {
        CompoundTag kok = p.getPersistentData();
        if (!kok.m_128441_("PlayerPersisted")) kok.m_128365_("PlayerPersisted", new CompoundTag());
        CompoundTag kalici = kok.m_128469_("PlayerPersisted");
        if (!kalici.m_128441_(KOK)) {
            CompoundTag v = new CompoundTag();
            v.m_128405_("Ayar", VARSAYILAN);
            kalici.m_128365_(KOK, v);
        }
        return kalici.m_128469_(KOK);
    }

    // -- Okuyucular ---------------------------------------------------------

    public static int ayar(Player p) { return veri(p).m_128451_("Ayar"); }
    public static boolean acik(Player p, int bit) { return (ayar(p) & bit) != 0; }
    public static int guc(Player p) { return veri(p).m_128451_("Guc"); }
    public static int hud(Player p) { return veri(p).m_128451_("Hud"); }
    /**
     * The stored end tick minus the current game time, floored at 0. A key that was never set
     * reads 0, so an unused cooldown counts as ready. Example: TaramaSon 1400 at time 1000 gives
     * 400.
     */
    private static int kalan(Player p, String anahtar) {
        return (int) Math.max(0, veri(p).m_128454_(anahtar) - p.m_9236_().m_46467_());
    }

    /** Çevrimiçi = zırh tam takılı. */
    public static boolean cevrimici(Player p) { return MucitZirhi.tamSetMi(p); }

    /** Hareket modu uçuşu hızlandırır. */
    public static float ucusCarpani(Player p) { return guc(p) == HAREKET ? 1.4f : 1f; }

    /** Hareket modunda uçuş daha çok enerji harcar. */
    public static float ucusMaliyeti(Player p) { return guc(p) == HAREKET ? 1.5f : 1f; }

    // -- Sunucu tarafı -------------------------------------------------------

    /** İstemcide yerelleştirilecek bir mesaj anahtarını oyuncuya gönderir. */
    public static void soyle(ServerPlayer p, boolean uyari, String anahtar, Component... arg) {
        // The key gets the vega.evsaria. prefix here, so callers pass only the tail. The uyari
        // flag travels with the packet.
        ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> p),
                new VegaMesajPaketi("vega.evsaria." + anahtar, uyari, arg));
    }

    /**
     * The waypoint is reported as present only if its stored dimension string equals the player's
     * current dimension. Cooldowns go out as remaining ticks, and the double-valued statistics are
     * truncated to int.
     */
    public static void durumGonder(ServerPlayer p) {
        CompoundTag v = veri(p);
        boolean isaret = v.m_128471_("IsaretVar")
                && p.m_9236_().m_46472_().m_135782_().toString().equals(v.m_128461_("IsaretBoyut"));
        ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> p), new VegaDurumPaketi(
                ayar(p), guc(p), hud(p),
                kalan(p, "TaramaSon"), kalan(p, "TamirSon"), kalan(p, "AcilSon"),
                kalan(p, "KalkanSon"), kalan(p, "KalkanBek"),
                isaret, v.m_128459_("IsaretX"), v.m_128459_("IsaretY"), v.m_128459_("IsaretZ"),
                v.m_128471_("Otopilot"),
                v.m_128451_("Oldurme"), (int) v.m_128459_("UcusMetre"), (int) v.m_128459_("Hasar")));
    }

    /**
     * Requires the full set as well as an active window, so the hurt handler stops halving damage
     * as soon as a piece comes off.
     */
    public static boolean kalkanda(Player p) {
        return cevrimici(p) && kalan(p, "KalkanSon") > 0;
    }

    // -- Komut sunucuda ------------------------------------------------------

    private static int enerji(Player p) { return MucitZirhi.enerji(p.m_6844_(EquipmentSlot.CHEST)); }

    /**
     * Creative players pass without any energy change. Otherwise a shortfall leaves energy
     * untouched and reports the cost as a rounded percentage of MAX_ENERJI. Only a full payment
     * returns true.
     */
    private static boolean harca(ServerPlayer p, int miktar) {
        ItemStack g = p.m_6844_(EquipmentSlot.CHEST);
        if (p.m_7500_()) return true;   // yaratıcı modda enerji harcanmaz
        int e = MucitZirhi.enerji(g);
        if (e < miktar) {
            soyle(p, true, "enerji_yetersiz",
                    Component.m_237113_(String.valueOf(Math.round(100f * miktar / MucitZirhi.MAX_ENERJI))));
            return false;
        }
        MucitZirhi.enerjiAyarla(g, e - miktar);
        return true;
    }

    /**
     * Bir VEGA komutunu uygular ve ardından güncel durumu oyuncuya gönderir.
     */
    public static void komut(ServerPlayer p, int tip, int deger) {
        if (!cevrimici(p)) return;   // zırh tam değilse komutlar yok sayılır
        CompoundTag v = veri(p);
        // Early returns in K_AYAR and K_GUC skip the status send below. The action helpers return
        // only from themselves, so a refused scan or repair still sends status.
        switch (tip) {
            case K_AYAR -> {
                // A zero mask means nothing to toggle and exits quietly. XOR flips the requested
                // bits, so Ayar 14 with deger 1 becomes 15 and turns night vision on.
                int bit = deger & 0b1_1111;
                if (bit == 0) return;
                int yeni = v.m_128451_("Ayar") ^ bit;
                v.m_128405_("Ayar", yeni);
                boolean ac = (yeni & bit) != 0;
                // A mask that equals none of GECE, ACIL, UYARI or MESAFE is named with the ses
                // key.
                String ad = bit == GECE ? "gece" : bit == ACIL ? "acil" : bit == UYARI ? "uyari"
                        : bit == MESAFE ? "mesafe" : "ses";
                soyle(p, false, "ayar." + ad + (ac ? ".acik" : ".kapali"));
                // The effect is removed only when GeceVerdi shows VEGA granted it; the tick
                // handler sets that flag each time it applies the effect.
                if (bit == GECE && !ac && v.m_128471_("GeceVerdi")) {
                    p.m_21195_(MobEffects.f_19611_);
                    v.m_128473_("GeceVerdi");
                }
            }
            case K_GUC -> {
                // Re-selecting the current mode returns before the sound and the status send.
                int m = Math.max(0, Math.min(3, deger));
                if (m == v.m_128451_("Guc")) return;
                v.m_128405_("Guc", m);
                soyle(p, false, "guc." + m);
                p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        ModSounds.NANO_AC.get(), SoundSource.PLAYERS, 0.6f, 1.6f);
            }
            case K_HUD -> v.m_128405_("Hud", Math.max(0, Math.min(2, deger)));
            case K_TARAMA -> tara(p, v);
            case K_TAMIR -> tamir(p, v);
            case K_KALKAN -> kalkan(p, v);
            case K_ISARET -> isaret(p, v, deger);
            case K_OTOPILOT -> otopilot(p, v);
            case K_RAPOR -> rapor(p, v);
            default -> {
            }
        }
        durumGonder(p);
    }

    private static void tara(ServerPlayer p, CompoundTag v) {
        ServerLevel l = p.m_284548_();
        // The cooldown is checked before any charge, so waiting costs nothing. The wait shown is
        // ticks / 20 + 1, so 39 ticks reads as 2 seconds.
        if (kalan(p, "TaramaSon") > 0) {
            soyle(p, false, "bekle", Component.m_237113_(String.valueOf(kalan(p, "TaramaSon") / 20 + 1)));
            return;
        }
        if (!harca(p, TARAMA_MALIYET)) return;
        // The cooldown is stamped only after a successful charge.
        v.m_128356_("TaramaSon", l.m_46467_() + TARAMA_BEKLEME);

        int dusman = 0, oyuncu = 0, hayvan = 0;
        LivingEntity enYakin = null;
        double enYakinD = Double.MAX_VALUE;
        // Inflating the bounding box by the radius gives a cube; the squared-distance check trims
        // it to a sphere of 48 blocks.
        for (LivingEntity e : l.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(TARAMA_YARICAP),
                e -> e != p && e.m_6084_() && !e.m_5833_() && e.m_20280_(p) <= TARAMA_YARICAP * TARAMA_YARICAP)) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, TARAMA_SURE, 0, false, false));
            // A threat is any Enemy or any mob whose target is this player. Players are counted
            // first, so they never count as enemies, and animals count only when they are not
            // threats.
            boolean tehdit = e instanceof Enemy || (e instanceof Mob m && m.m_5448_() == p);
            if (e instanceof Player) oyuncu++;
            else if (tehdit) dusman++;
            else if (e instanceof Animal) hayvan++;
            // Only threats and players can become the nearest entry. A scan that finds only
            // animals takes the "temiz" branch and reports the animal count.
            if (tehdit || e instanceof Player) {
                double d = e.m_20280_(p);
                if (d < enYakinD) { enYakinD = d; enYakin = e; }
            }
        }
        Gorsel.halka(l, p.m_20182_(), (float) TARAMA_YARICAP * 0.5f, 20, 4645375);
        Gorsel.kubbe(l, p.m_20182_(), 6f, 14, 4645375, 1);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 0.8f, 1.8f);

        if (enYakin == null) {
            soyle(p, false, "tarama.temiz", Component.m_237113_(String.valueOf(hayvan)));
        } else {
            // The warning flag is raised when threats plus players exceed four. The reported
            // distance is the square root of the squared distance, truncated.
            soyle(p, dusman + oyuncu > 4, "tarama.sonuc", Component.m_237113_(String.valueOf(dusman)),
                    Component.m_237113_(String.valueOf(oyuncu)), enYakin.m_5446_(),
                    Component.m_237113_(String.valueOf((int) Math.sqrt(enYakinD))));
        }
    }

    private static void kalkan(ServerPlayer p, CompoundTag v) {
        if (kalan(p, "KalkanBek") > 0) {
            soyle(p, false, "bekle", Component.m_237113_(String.valueOf(kalan(p, "KalkanBek") / 20 + 1)));
            return;
        }
        if (!harca(p, KALKAN_MALIYET)) return;
        // Both stamps come from the same tick: KalkanSon ends the active window and KalkanBek ends
        // the cooldown.
        long t = p.m_9236_().m_46467_();
        v.m_128356_("KalkanSon", t + KALKAN_SURE);
        v.m_128356_("KalkanBek", t + KALKAN_BEKLEME);

        ServerLevel l = p.m_284548_();
        Gorsel.kubbe(l, p.m_20182_().m_82520_(0, 0.9, 0), 1.8f, KALKAN_SURE, 4645375, 1);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1f, 1.7f);
        soyle(p, false, "kalkan.acik", Component.m_237113_(String.valueOf(KALKAN_SURE / 20)));
    }

    /**
     * Kalkan açıkken oyuncuya doğru gelen yakındaki mermileri geri savurur.
     */
    private static void kalkanTick(ServerPlayer p, CompoundTag v) {
        // Runs every tick while the set is worn, but acts only inside the shield window.
        // Projectiles owned by this player are excluded, so its own shots pass through.
        if (kalan(p, "KalkanSon") <= 0) return;
        ServerLevel l = p.m_284548_();
        for (Projectile pr : l.m_6443_(Projectile.class, p.m_20191_().m_82400_(2.6),
                mermi -> mermi.m_6084_() && mermi.m_19749_() != p)) {
            Vec3 h = pr.m_20184_();
            Vec3 bize = p.m_20182_().m_82520_(0, 0.9, 0).m_82546_(pr.m_20182_());
            // durgun ya da uzaklaşan mermilere dokunulmaz
            if (!(h.m_82556_() < 0.01) && !(h.m_82526_(bize) <= 0)) {
                // Reverses the projectile at 60% of its speed and makes the player its owner, so
                // later ticks skip it.
                pr.m_20256_(h.m_82490_(-0.6));
                pr.m_5602_(p);
                pr.f_19864_ = true;
                l.m_8767_(ParticleTypes.f_175830_, pr.m_20185_(), pr.m_20186_(), pr.m_20189_(), 8, 0.1, 0.1, 0.1, 0.1);
                l.m_6263_(null, pr.m_20185_(), pr.m_20186_(), pr.m_20189_(), SoundEvents.f_12346_,
                        SoundSource.PLAYERS, 0.7f, 1.6f);
            }
        }
        // Since this runs every tick, a remaining value of exactly 1 is the last active tick, and
        // the notice is sent once.
        if (kalan(p, "KalkanSon") == 1) soyle(p, false, "kalkan.kapandi");
    }

    // -- İşaret ve otopilot --------------------------------------------------

    private static void isaret(ServerPlayer p, CompoundTag v, int deger) {
        // Clearing the waypoint also stops autopilot, because autopilot has nothing to steer to
        // without it.
        if (deger == 1) {
            v.m_128473_("IsaretVar");
            v.m_128473_("Otopilot");
            soyle(p, false, "isaret.silindi");
            return;
        }
        // Stores exact doubles and the dimension string that autopilot, report and status compare
        // against, while the message shows block coordinates.
        v.m_128379_("IsaretVar", true);
        v.m_128347_("IsaretX", p.m_20185_());
        v.m_128347_("IsaretY", p.m_20186_());
        v.m_128347_("IsaretZ", p.m_20189_());
        v.m_128359_("IsaretBoyut", p.m_9236_().m_46472_().m_135782_().toString());
        soyle(p, false, "isaret.konuldu", Component.m_237113_(String.valueOf(p.m_146903_())),
                Component.m_237113_(String.valueOf(p.m_146904_())), Component.m_237113_(String.valueOf(p.m_146907_())));
    }

    /**
     * A second call turns autopilot off. Turning it on requires a waypoint in the current
     * dimension and the ability to fly; the message reports the straight-line distance.
     */
    private static void otopilot(ServerPlayer p, CompoundTag v) {
        if (v.m_128471_("Otopilot")) {
            v.m_128473_("Otopilot");
            soyle(p, false, "otopilot.kapali");
            return;
        }
        if (!v.m_128471_("IsaretVar")
                || !p.m_9236_().m_46472_().m_135782_().toString().equals(v.m_128461_("IsaretBoyut"))) {
            soyle(p, true, "otopilot.isaret_yok");
            return;
        }
        // Uçma yetisi olmayan oyuncu için otopilot açılmaz.
        if (!p.m_150110_().f_35936_) {
            soyle(p, true, "otopilot.ucamaz");
            return;
        }
        v.m_128379_("Otopilot", true);
        double d = Math.sqrt(p.m_20275_(v.m_128459_("IsaretX"), v.m_128459_("IsaretY"), v.m_128459_("IsaretZ")));
        soyle(p, false, "otopilot.acik", Component.m_237113_(String.valueOf((int) d)));
    }

    /** Otopilotun her tick'teki hareketi: oyuncuyu uçarak işarete götürür. */
    private static void otopilotTick(ServerPlayer p, CompoundTag v) {
        // Stop conditions are rechecked every tick, and the status goes out at once because the
        // periodic send runs only every 20 ticks.
        if (!v.m_128471_("Otopilot")) return;
        boolean enerjisizKaldi = enerji(p) <= 0 && !p.m_7500_();
        // Eğilince, uçma yetisi gidince, enerji bitince ya da işaretin boyutundan çıkınca otopilot kapanır.
        if (p.m_6144_() || !p.m_150110_().f_35936_ || enerjisizKaldi
                || !p.m_9236_().m_46472_().m_135782_().toString().equals(v.m_128461_("IsaretBoyut"))) {
            v.m_128473_("Otopilot");
            soyle(p, false, "otopilot.kapali");
            durumGonder(p); // durum beklemeden gönderilir
            return;
        }

        Vec3 hedef = new Vec3(v.m_128459_("IsaretX"), v.m_128459_("IsaretY"), v.m_128459_("IsaretZ"));
        Vec3 fark = hedef.m_82546_(p.m_20182_());
        double yatay = Math.sqrt(fark.f_82479_ * fark.f_82479_ + fark.f_82481_ * fark.f_82481_);
        // Arrival means within 3 blocks horizontally and 4 vertically, at which point motion is
        // zeroed so the player stops at the mark.
        if (yatay < 3 && Math.abs(fark.f_82480_) < 4) {
            v.m_128473_("Otopilot");
            p.m_20256_(Vec3.f_82478_);
            p.f_19864_ = true;
            soyle(p, false, "otopilot.vardi");
            durumGonder(p);
            return;
        }
        if (!p.m_150110_().f_35935_) {   // yön verebilmek için uçuş modunda olmak gerekir
            p.m_150110_().f_35935_ = true;
            p.m_6885_();
        }
        // Uzaktayken hedefin 12 blok üstüne yüksel (oyuncu daha yüksekteyse irtifasını koru, önü kapalıysa
        // yükselmeyi sürdür), yaklaşınca hedefe alçal.
        double hedefY = yatay > 24 ? Math.max(hedef.f_82480_ + 12, p.m_20186_() + (p.f_19862_ ? 12 : 0)) : hedef.f_82480_ + 1;
        // Closes 15% of the height gap per tick, capped at 0.6. A 6-block gap gives 0.9, which is
        // clamped to 0.6.
        double dy = Mth.m_14008_((hedefY - p.m_20186_()) * 0.15, -0.6, 0.6);
        // Speed is 0.9 at 10 blocks and reaches the 1.4 cap at 20 blocks; HAREKET raises it to
        // 1.96.
        double hiz = Math.min(1.4, 0.4 + 0.05 * yatay) * ucusCarpani(p);   // yakınlaşınca yavaşla, hareket modu hızlandırır
        // Arrival returned earlier whenever yatay < 3 and the height gap is under 4. That leaves
        // yatay at or above 3 in most cases, giving normalize a non-zero horizontal vector.
        Vec3 yon = new Vec3(fark.f_82479_, 0, fark.f_82481_).m_82541_().m_82490_(hiz);
        // Motion is overwritten every tick rather than added, so steering follows the live offset.
        p.m_20334_(yon.f_82479_, dy, yon.f_82481_);
        p.f_19864_ = true;
        p.m_183634_();
    }

    // -- Rapor ---------------------------------------------------------------

    private static void rapor(ServerPlayer p, CompoundTag v) {
        // Her sayı oyuncunun o anki durumundan okunur.
        int can = Math.round(100f * p.m_21223_() / p.m_21233_());
        int enerjiYuzde = Math.round(100f * enerji(p) / MucitZirhi.MAX_ENERJI);
        int butunluk = Math.round(100f * butunluk(p));
        soyle(p, false, "rapor.durum", Component.m_237113_(String.valueOf(can)),
                Component.m_237113_(String.valueOf(enerjiYuzde)), Component.m_237113_(String.valueOf(butunluk)));

        // Counts threats in a 32-block inflated box, without the sphere trim that the scan uses,
        // and warns above three.
        int tehdit = p.m_284548_().m_6443_(LivingEntity.class, p.m_20191_().m_82400_(32.0),
                e -> e.m_6084_() && (e instanceof Enemy || (e instanceof Mob m && m.m_5448_() == p))).size();
        soyle(p, tehdit > 3, tehdit == 0 ? "rapor.temiz" : "rapor.tehdit", Component.m_237113_(String.valueOf(tehdit)));

        if (v.m_128471_("IsaretVar")
                && p.m_9236_().m_46472_().m_135782_().toString().equals(v.m_128461_("IsaretBoyut"))) {
            double d = Math.sqrt(p.m_20275_(v.m_128459_("IsaretX"), v.m_128459_("IsaretY"), v.m_128459_("IsaretZ")));
            soyle(p, false, "rapor.isaret", Component.m_237113_(String.valueOf((int) d)));
        }
        soyle(p, false, "rapor.istatistik",
                Component.m_237113_(String.valueOf(v.m_128451_("Oldurme"))),
                Component.m_237113_(String.valueOf((int) v.m_128459_("UcusMetre"))),
                Component.m_237113_(String.valueOf((int) v.m_128459_("Hasar"))));

        // Gün içindeki zaman: 12500'den sonrası gece sayılır.
        long gun = p.m_9236_().m_46468_() % 24000L;
        // The day number is total day time / 24000 + 1. Day time 30000 gives 6000 within the day,
        // which reads as daytime on day 2.
        soyle(p, false, gun < 12500 ? "rapor.gunduz" : "rapor.gece",
                Component.m_237113_(String.valueOf((int) (p.m_9236_().m_46468_() / 24000L + 1))));
    }

    // -- Otomatik onarım -----------------------------------------------------

    private static void tamir(ServerPlayer p, CompoundTag v) {
        // Order matters: cooldown first, then the intact check, so an undamaged suit neither pays
        // nor starts the cooldown; the charge comes before the stamp.
        if (kalan(p, "TamirSon") > 0) {
            soyle(p, false, "bekle", Component.m_237113_(String.valueOf(kalan(p, "TamirSon") / 20 + 1)));
            return;
        }
        if (butunluk(p) >= 0.999f) {
            soyle(p, false, "tamir.gerek_yok");
            return;
        }
        if (!harca(p, TAMIR_MALIYET)) return;
        v.m_128356_("TamirSon", p.m_9236_().m_46467_() + TAMIR_BEKLEME);
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
                EquipmentSlot.FEET}) {
            ItemStack z = p.m_6844_(s);
            // Lowers damage by 15% of maximum durability, rounded and floored at 0. With a maximum
            // of 500 that is 75, so damage 40 becomes 0.
            if (z.m_41763_() && z.m_41768_()) z.m_41721_(Math.max(0, z.m_41773_()
                    - Math.round(z.m_41776_() * TAMIR_ORANI)));
        }
        ServerLevel l = p.m_284548_();
        l.m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 30, 0.4, 0.7, 0.4, 0.1);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.4f, 1.8f);
        // Reports the average integrity after the repair as a rounded percentage.
        soyle(p, false, "tamir.tamam", Component.m_237113_(String.valueOf(Math.round(butunluk(p) * 100))));
    }

    /** Zırhın ortalama bütünlüğü (1 = sıfır yıpranma). */
    public static float butunluk(Player p) {
        // Averages 1 - damage / max over the four armour slots that pass the check, ignoring the
        // others. Pieces at 0 and 250 of 500 give (1 + 0.5) / 2 = 0.75. With no such piece the
        // result is 1, which the repair treats as nothing to do.
        float toplam = 0;
        int adet = 0;
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
                EquipmentSlot.FEET}) {
            ItemStack z = p.m_6844_(s);
            if (z.m_41763_()) {
                toplam += 1f - (float) z.m_41773_() / z.m_41776_();
                adet++;
            }
        }
        return adet == 0 ? 1f : toplam / adet;
    }

    // -- Olaylar -------------------------------------------------------------

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase and only for server players, so client copies never touch the
        // stored data.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        Guvenli.calistir("VEGA", p, () -> tickIc(p));
    }

    private static void tickIc(ServerPlayer p) {
        CompoundTag v = veri(p);
        // Clearing Cevrimici makes the next complete-set tick send status immediately instead of
        // waiting for the next 20-tick boundary.
        if (!cevrimici(p)) {
            if (v.m_128471_("GeceVerdi")) {   // zırh çıkınca verdiği gece görüşünü geri çeker
                p.m_21195_(MobEffects.f_19611_);
                v.m_128473_("GeceVerdi");
            }
            v.m_128473_("Cevrimici");
            return;
        }
        long simdi = p.m_9236_().m_46467_();

        kalkanTick(p, v);

        // Uçuş mesafesi: yalnız uçarken saniyede bir eklenir.
        if (p.m_150110_().f_35935_ && p.f_19797_ % 20 == 0) {
            double d = Math.sqrt(p.m_20184_().m_165925_()) * 20;
            v.m_128347_("UcusMetre", v.m_128459_("UcusMetre") + Math.min(60, d));
        }

        otopilotTick(p, v);

        // Sends status on the first tick with the full set and then once a second.
        if (!v.m_128471_("Cevrimici") || p.f_19797_ % 20 == 0) {
            v.m_128379_("Cevrimici", true);
            durumGonder(p);
        }

        int ayar = v.m_128451_("Ayar");

        // Gece görüşü: yalnız maske tamamen kapalıyken verilir.
        boolean maskeKapali = MucitZirhi.maske(p.m_6844_(EquipmentSlot.CHEST), simdi, 0) >= 1f;
        if ((ayar & GECE) != 0 && maskeKapali) {
            MobEffectInstance nv = p.m_21124_(MobEffects.f_19611_);
            // Refreshing a 400-tick effect whenever fewer than 240 ticks remain keeps it running
            // while the conditions hold, and GeceVerdi records that VEGA supplied it.
            if (nv == null || nv.m_19557_() < 240) {
                p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0,
                        false, false, false));
                v.m_128379_("GeceVerdi", true);
            }
        } else if (v.m_128471_("GeceVerdi")) {
            p.m_21195_(MobEffects.f_19611_);
            v.m_128473_("GeceVerdi");
        }

        // Acil yardım: can eşiğin altına düşünce enerji karşılığı koruma verir.
        if ((ayar & ACIL) != 0 && !p.m_7500_() && !p.m_5833_()) {
            // Requires health at or below 30% of maximum, a passed AcilSon tick and at least 350
            // energy. Energy is deducted here directly, so a shortfall sends no message.
            if (p.m_21223_() <= p.m_21233_() * ACIL_ESIK && simdi >= v.m_128454_("AcilSon")
                    && enerji(p) >= ACIL_MALIYET) {
                MucitZirhi.enerjiAyarla(p.m_6844_(EquipmentSlot.CHEST), enerji(p) - ACIL_MALIYET);
                v.m_128356_("AcilSon", simdi + ACIL_BEKLEME);
                p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 1, false, true));
                p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 0, false, true));
                p.m_284548_().m_8767_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                        25, 0.4, 0.7, 0.4, 0.15);
                p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11736_,
                        SoundSource.PLAYERS, 0.8f, 1.6f);
                soyle(p, true, "acil.can");
                durumGonder(p);
            }
            // Hızlı düşüşte uçuşu açıp düşüşü keser.
            if (!p.m_150110_().f_35935_ && p.m_150110_().f_35936_ && !p.m_20096_() && !p.m_21255_()
                    && !p.m_20069_() && p.m_20184_().f_82480_ < -0.9
                    && p.f_19789_ > 10 && simdi >= v.m_128454_("DususSon")) {
                v.m_128356_("DususSon", simdi + 100);
                p.m_150110_().f_35935_ = true;
                p.m_6885_();
                p.m_20256_(p.m_20184_().m_82542_(1, 0.2, 1));
                p.f_19864_ = true;
                p.m_183634_();
                soyle(p, true, "acil.dusus");
            }
        }
    }

    /**
     * Güç moduna göre zırhlı oyuncunun verdiği ve aldığı hasarı ayarlar; kalkan gelen hasarı yarıya indirir.
     * Alınan hasar istatistiğe eklenir.
     */
    @SubscribeEvent
    public static void hasar(LivingHurtEvent event) {
        // Steps run in order. An attacker on SALDIRI turns 10 into 12. A shield on the victim
        // halves it to 6, which is added to Hasar. A victim on SAVUNMA then takes 4.8.
        // Self-inflicted damage skips the attacker step.
        Entity kaynak = event.getSource().m_7639_();
        if (kaynak instanceof ServerPlayer s && s != event.getEntity() && cevrimici(s)) {
            int m = guc(s);
            if (m == SALDIRI) event.setAmount(event.getAmount() * 1.2f);
            else if (m == SAVUNMA) event.setAmount(event.getAmount() * 0.85f);
        }
        if (event.getEntity() instanceof ServerPlayer h && kalkanda(h)) {
            event.setAmount(event.getAmount() * 0.5f);
            h.m_284548_().m_8767_(ParticleTypes.f_175830_, h.m_20185_(), h.m_20186_() + 1, h.m_20189_(),
                    10, 0.5, 0.6, 0.5, 0.1);
        }
        if (event.getEntity() instanceof ServerPlayer h && cevrimici(h)) {
            CompoundTag vh = veri(h);
            vh.m_128347_("Hasar", vh.m_128459_("Hasar") + event.getAmount());
            int m = guc(h);
            if (m == SAVUNMA) event.setAmount(event.getAmount() * 0.8f);
            else if (m == SALDIRI) event.setAmount(event.getAmount() * 1.1f);
        }
    }

    /** Zırhlı oyuncunun öldürdüğü oyuncu ve düşmanları sayar, ara sıra bildirir. */
    @SubscribeEvent
    public static void olum(LivingDeathEvent event) {
        // Credits only a complete-set server player who killed something other than itself.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer p) || event.getEntity() == p || !cevrimici(p)) return;
        LivingEntity e = event.getEntity();
        if (!(e instanceof Player) && !(e instanceof Enemy)) return;   // pasif mobları öldürme saymaz
        veri(p).m_128405_("Oldurme", veri(p).m_128451_("Oldurme") + 1);
        // Player kills are always announced; other kills are announced one time in three. A
        // second, independent roll picks one of three message variants.
        if (e instanceof Player || p.m_217043_().m_188503_(3) == 0) {
            soyle(p, false, "etkisiz." + p.m_217043_().m_188503_(3), e.m_5446_());
        }
    }
}

/*
 * Runs the storm hammer's powers on the server: an aimed lightning strike, a flight toggle, a dive
 * or ground slam, and a storm call that grants a timed master state. yildirimDusur is the single
 * damaging strike used by the aimed bolt, the chain hops and the master's guard bolt, while simsek
 * only spawns a harmless bolt for animations and darbe. The master state lives in the static
 * efendiler map, keyed by player UUID with an end game time. firtinaCagrisi writes it, efendi
 * reads it, efendiTick prunes it and sunucuKapandi clears it. Player ticks handle landing after a
 * dive, flagged by the CAKILIYOR tag from gurultu, and charge or drain energy every 5 ticks, while
 * the event handlers cancel lightning and fall damage for hammer holders.
 */
package com.evsaria;

import com.evsaria.guc.Boyutlar;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;
import com.evsaria.guc.Zamanlayici;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Fırtına Çekici'nin yetenekleri:
 *  - Yıldırım: bakılan noktaya 9 hasar yıldırım, oyuncu efendi ise zincirleme
 *  - Uçuş: enerji harcayarak açılıp kapanan uçuş
 *  - Gürültü: havadayken yere çakılma, yerdeyse yerinde darbe
 *  - Enerji: pasif dolum (yağmurda/fırtınada daha hızlı), uçarken tüketim
 *  - Fırtınaya Çağrı: gösterişli animasyon + 30 sn Fırtına Efendisi
 *
 * Efendi (Fırtına Efendisi): 30 sn boyunca enerji harcamadan uçar ve yakındaki
 * en yakın düşmana düzenli aralıklarla 5 hasarlık yıldırım düşürür.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class FirtinaYetenekleri {
    /**
     * Static-only holder; the private constructor stops instances from being made.
     */
    private FirtinaYetenekleri() {}

    /** Çakılan oyuncuyu tanımak için kalıcı veri etiketi. */
    private static final String CAKILIYOR = "evsaria_cakiliyor";

    // ---------------------------------------------------------------------
    // Yıldırım çekirdeği (her yıldırım yeteneği bunu kullanır)
    // ---------------------------------------------------------------------

    private static final DustParticleOptions MOR =
            new DustParticleOptions(
                    new Vector3f(0.65f, 0.45f, 1.0f), 1.6f);

    /**
     * Merkezli hasar + yıldırım görseli + opsiyonel yıkım. "Bakılan noktaya yıldırım" da,
     * zincirleme yıldırım da buradan türer.
     */
    public static void yildirimDusur(ServerLevel level, Vec3 yer, LivingEntity sahip, float hasar, double yaricap) {
        // This uses the same spawn sequence as simsek, which is documented as harmless, so all
        // damage comes from the loop below. If the factory returns null, the damage, crater and
        // particles still happen.
        LightningBolt simsek = EntityType.f_20465_.m_20615_(level);
        if (simsek != null) {
            simsek.m_6027_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
            simsek.m_20874_(true);
            level.m_7967_(simsek);
        }

        // Fırtınalı havada hasar 1,5 kat
        float carpan = level.m_46470_() ? 1.5f : 1.0f;
        for (LivingEntity e : level.m_45976_(LivingEntity.class,
                new AABB(yer, yer).m_82400_(yaricap))) {
            if (e == sahip || e.m_20238_(yer) > yaricap * yaricap) continue;
            // The owner is skipped, and every other candidate must pass the shared
            // MucitYetenekleri.hedefOlabilir filter. That filter is the only team or friendliness
            // rule applied here.
            if (!MucitYetenekleri.hedefOlabilir(e, sahip)) continue;
            e.f_19802_ = 0;
            // A Player owner gets the kill credit; any other owner, or null, gets the generic
            // source. The storm multiplier is applied before Ayarlar.hasar, so a 9 damage bolt in
            // a storm passes 13.5 into it.
            e.m_6469_(sahip instanceof Player p
                    ? level.m_269111_().m_269075_(p) : level.m_269111_().m_269548_(),
                    Ayarlar.hasar(hasar * carpan));
            e.m_20254_(2);
        }

        // Küçük krater; yıkım açıksa alttaki uygun zemin bloğu dönüştürülür
        ServerPlayer sp = sahip instanceof ServerPlayer x ? x : null;
        Yikim.krater(level, yer, 1.4, sp, 2, 0.35f, 6f);
        // The floor conversion only runs when destruction is enabled. The search starts 2 blocks
        // below the impact point and steps down at most 4 more times while the m_60795_ check
        // holds, so the tested block lies 2 to 6 blocks down. Only a block with the tag is
        // replaced; otherwise nothing changes.
        if (Yikim.acik()) {
            BlockPos taban =
                    BlockPos.m_274446_(yer).m_6625_(2);
            int i = 0;
            while (i < 4 && level.m_8055_(taban).m_60795_()) { taban = taban.m_7495_(); i++; }
            if (level.m_8055_(taban).m_204336_(BlockTags.f_13029_)) {
                level.m_46597_(taban, Blocks.f_50058_.m_49966_());
            }
        }

        // The particles are emitted 0.3 above the impact point, whether or not the bolt entity
        // spawned.
        level.m_8767_(ParticleTypes.f_175830_,
                yer.f_82479_, yer.f_82480_ + 0.3, yer.f_82481_, 40, 0.6, 0.4, 0.6, 0.5);
        level.m_8767_(MOR, yer.f_82479_, yer.f_82480_ + 0.3, yer.f_82481_, 20, 0.8, 0.3, 0.8, 0.0);
    }

    // ---------------------------------------------------------------------
    // Yıldırım
    // ---------------------------------------------------------------------

    public static void yildirim(ServerPlayer oyuncu) { yildirim(oyuncu, false); }

    /**
     * Bakılan noktaya 9 hasar yıldırım. Efendi ise zincirleme yıldırım (en yakın 2 düşmana
     * sıçrar). {@code bedava} = bekleme/enerji tüketmeden.
     * @return yıldırım gerçekten atıldı mı
     */
    public static boolean yildirim(ServerPlayer oyuncu, boolean bedava) {
        // An empty stack is only rejected in the paid path. Free calls still strike with no hammer
        // held, and they also skip the cooldown.
        ItemStack cekic = FirtinaCekici.eldeki(oyuncu);
        ServerLevel level = oyuncu.m_284548_();
        // The order matters here. Cooldown is checked before energy is spent, so a strike blocked
        // by cooldown costs nothing. Cooldown is only started after energy was taken, so a failed
        // payment leaves the cooldown untouched.
        if (!bedava) {
            if (cekic.m_41619_()) return false;
            if (FirtinaCekici.yildirimKalan(cekic, level) > 0) return false;
            if (!enerjiHarca(oyuncu, cekic, FirtinaCekici.YILDIRIM_MALIYETI)) return false;
            FirtinaCekici.yildirimKullanildi(cekic, level);
        }

        // The aim point comes from MucitYetenekleri.lazerHedefi up to YILDIRIM_MENZILI, and the
        // strike there uses a 3.0 block damage radius.
        Vec3 hedef = MucitYetenekleri.lazerHedefi(oyuncu, level, FirtinaCekici.YILDIRIM_MENZILI).m_82450_();
        yildirimDusur(level, hedef, oyuncu, FirtinaCekici.YILDIRIM_HASARI, 3.0);
        // Chaining runs only while the master state is active. zincir schedules its hops 4 and 8
        // ticks later, so this method returns before they land.
        if (efendi(oyuncu)) {
            zincir(oyuncu, level, hedef);
        }

        level.m_8767_(ParticleTypes.f_175830_,
                oyuncu.m_20185_(), oyuncu.m_20186_() + 2.2, oyuncu.m_20189_(), 20, 0.2, 0.6, 0.2, 0.2);
        oyuncu.m_21011_(InteractionHand.MAIN_HAND, true);
        // True means the strike was actually cast. Every false return happens before any energy or
        // cooldown change.
        return true;
    }

    // ---------------------------------------------------------------------
    // Uçuş aç/kapat
    // ---------------------------------------------------------------------

    public static void ucusDegistir(ServerPlayer oyuncu) {
        ItemStack cekic = FirtinaCekici.eldeki(oyuncu);
        if (cekic.m_41619_()) return;
        // Only switching flight on needs energy above zero (creative excepted). Switching off is
        // always allowed, even when empty.
        boolean acik = !FirtinaCekici.ucusAcikMi(cekic);
        // Açarken enerji şartı (creative hariç)
        if (acik && FirtinaCekici.enerji(cekic) <= 0 && !oyuncu.m_7500_()) {
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_bos"), true);
            return;
        }
        FirtinaCekici.ucusAyarla(cekic, acik);
        oyuncu.m_5661_(Component.m_237115_(acik
                ? "message.evsaria.firtina_ucus_acik"
                : "message.evsaria.firtina_ucus_kapali"), true);
        // The sound is the hammer's flight sound when turning on and a vanilla sound when turning
        // off.
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                acik ? ModSounds.FIRTINA_UCUS.get() : SoundEvents.f_12516_,
                SoundSource.PLAYERS, 0.8f, 1.2f);
    }

    // ---------------------------------------------------------------------
    // Fırtınaya Çağrı + Efendi gücü
    // ---------------------------------------------------------------------

    private static record Efendi(UUID oyuncu, long son) {}
    /**
     * One shared static map serves all dimensions and players, keyed by player UUID. Each Efendi
     * stores the game time at which the state ends. A new call replaces the old entry, so calling
     * again restarts the 600 ticks rather than adding to them.
     */
    private static final Map<UUID, Efendi> efendiler = new HashMap<>();
    /** Efendi süresi: 30 sn. */
    public static final int EFENDI_SURESI = 600;
    /** Fırtına süresi: 60 sn. */
    public static final int FIRTINA_SURESI = 1200;
    /** Efendinin yakınındaki düşmana düşen yıldırım hasarı. */
    public static final float KORUMA_HASARI = 5f;
    /**
     * This range is used both to grow the search box and, squared (196), as the starting best
     * distance. That excludes box-corner entities farther than 14 blocks away.
     */
    public static final double KORUMA_MENZILI = 14.0;

    /**
     * The end time is compared with the player's current level time. An expired entry still sits
     * in the map until efendiTick removes it, and during that gap this method already returns
     * false.
     */
    public static boolean efendi(Player p) {
        Efendi e = efendiler.get(p.m_20148_());
        return e != null && p.m_9236_().m_46467_() < e.son();
    }

    /** Fırtına başlatılabilecek boyut: gökyüzü ışığı var, tavan yok, bizim boyutlardan değil. */
    private static boolean gokyuzu(ServerLevel l) {
        return l.m_6042_().f_223549_() && !l.m_6042_().f_63856_() && !Boyutlar.bizim(l);
    }

    /**
     * This overload is the normal paid path, with cooldown and energy checks.
     */
    public static void firtinaCagrisi(ServerPlayer oyuncu) { firtinaCagrisi(oyuncu, false); }

    /**
     * Fırtınaya Çağrı. {@code bedava} = bekleme/enerji tüketmeden.
     * Gökyüzü olan boyutlarda fırtına en az 60 sn sürecek şekilde başlatılır.
     * @return güç gerçekten aktive edildi mi
     */
    public static boolean firtinaCagrisi(ServerPlayer oyuncu, boolean bedava) {
        // This shares the gurultu cooldown and cost with the slam, so using either one blocks the
        // other until the cooldown runs out.
        ItemStack cekic = FirtinaCekici.eldeki(oyuncu);
        ServerLevel level = oyuncu.m_284548_();
        if (!bedava) {
            if (cekic.m_41619_()) return false;
            if (FirtinaCekici.gurultuKalan(cekic, level) > 0) return false;
            if (!enerjiHarca(oyuncu, cekic, FirtinaCekici.GURULTU_MALIYETI)) return false;
            FirtinaCekici.gurultuKullanildi(cekic, level);
        }

        // --- Gerçek fırtına: mevcut havaya bindirme ---
        // Süren fırtına sıfırlanmaz; kalan süresi 60 sn'den azsa 60 sn'ye uzatılır.
        boolean gok = gokyuzu(level);
        if (gok) {
            // The remaining storm time is only read while a storm is active and the level data is
            // a ServerLevelData; otherwise it counts as 0. For example, 300 ticks left becomes
            // max(300, 1200) = 1200, while 2000 left stays 2000, so a longer storm is never cut
            // short.
            int kalan = (level.m_6106_() instanceof ServerLevelData d && level.m_46470_()) ? d.m_6558_() : 0;
            level.m_8606_(0, Math.max(kalan, FIRTINA_SURESI), true, true);
        } else {
            // Dimensions without sky get no weather change, only a message, but the master state,
            // effects and refill below are still granted.
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_gok_yok"), true);
        }

        // --- Efendi gücü ---
        efendiler.put(oyuncu.m_20148_(), new Efendi(oyuncu.m_20148_(), level.m_46467_() + EFENDI_SURESI));
        // All three effects last EFENDI_SURESI ticks, so they expire together with the master
        // entry.
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, EFENDI_SURESI, 1));
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19600_, EFENDI_SURESI, 0));
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EFENDI_SURESI, 0));
        // Çekiç tam dolar
        if (!cekic.m_41619_()) FirtinaCekici.enerjiAyarla(cekic, FirtinaCekici.MAX_ENERJI);

        // --- Gösterişli animasyon (oyuncunun o anki konumunda) ---
        cagriAnimasyonu(oyuncu, level);

        // The method reaches true whenever the paid checks pass or the call is free, including in
        // skyless dimensions.
        oyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_efendisi")
                .m_130944_(ChatFormatting.LIGHT_PURPLE,
                        ChatFormatting.BOLD), true);
        return true;
    }

    /**
     * Çağrı animasyonu, yaklaşık 40 tick:
     *  A) 15 tick enerji toplama (ışınlar + yükselen sarmal)
     *  B) merkezde yıldırım flaşı, şok dalgası, halkalar ve gök gürültüsü
     *  C) oyuncunun çevresine sırayla düşen yıldırımlar
     * Tamamen görsel; hasar vermez.
     */
    private static void cagriAnimasyonu(ServerPlayer oyuncu, ServerLevel level) {
        // The timeline works out as follows: phase A callbacks run at delays 0 to 14, phase B at
        // 15, and phase C bolts at 19, 22 and onward up to 40 (15 + 4 + 7×3). That is why the pose
        // below lasts 40 ticks.
        final int GERILIM = 15; // tick: gerilme evresi (güç toplama)
        Gorsel.poz(oyuncu, 40, Gorsel.POZ_YUKARI);
        // Başlangıç sesi
        level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.FIRTINA_UCUS.get(), SoundSource.PLAYERS, 1.4f, 0.6f);
        // This 12-tick effect is applied with both trailing flags false, once, at the start of the
        // animation.
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 12, 1, false, false));

        // --- A) Gerilme: çevreden toplanan enerji + sarmal ---
        for (int t = 0; t < GERILIM; t++) {
            // A final copy of the loop counter is needed because the lambda runs later and cannot
            // capture the changing t.
            final int tt = t;
            // Each phase A callback rechecks the player with m_6084_ when it fires and quietly
            // does nothing if that fails. Positions are read at fire time, so the effect follows a
            // moving player.
            Zamanlayici.sonra(t, () -> {
                if (!oyuncu.m_6084_()) return;
                Vec3 uc = oyuncu.m_20182_().m_82520_(0, oyuncu.m_20206_() + 1.1, 0);
                // Çevreden başın üstüne akan enerji ışınları (her 3 tickte)
                if (tt % 3 == 0) {
                    double a = level.f_46441_.m_188500_() * Math.PI * 2;
                    double r = 3.5 + level.f_46441_.m_188500_() * 2.0;
                    Vec3 kaynak = oyuncu.m_20182_().m_82520_(
                            Math.cos(a) * r, 0.2 + level.f_46441_.m_188500_() * 2.5, Math.sin(a) * r);
                    Gorsel.isin(level, kaynak, uc, 4, 0xB48CFF);
                }
                // Ayaklardan yukarı çıkan sarmal (iki zıt parçacık)
                for (int i = 0; i < 2; i++) {
                    // The two particles are half a turn apart, and their angle advances 0.7
                    // radians per tick. Height rises linearly, from 0 at t=0 to 2.4×14/15 = 2.24
                    // at the last tick.
                    double a = tt * 0.7 + i * Math.PI;
                    double yuk = (tt / (double) GERILIM) * 2.4;
                    level.m_8767_(ParticleTypes.f_175830_,
                            oyuncu.m_20185_() + Math.cos(a) * 1.2, oyuncu.m_20186_() + yuk,
                            oyuncu.m_20189_() + Math.sin(a) * 1.2, 1, 0, 0, 0, 0);
                    level.m_8767_(MOR, oyuncu.m_20185_() + Math.cos(a) * 1.2, oyuncu.m_20186_() + yuk,
                            oyuncu.m_20189_() + Math.sin(a) * 1.2, 1, 0, 0, 0, 0);
                }
                // Başın üstünde toplanan enerji
                level.m_8767_(ParticleTypes.f_123810_,
                        uc.f_82479_, uc.f_82480_, uc.f_82481_, 2, 0.1, 0.1, 0.1, 0.02);
            });
        }

        // --- B) Çekirdek flaşı + gök gürültüsü ---
        Zamanlayici.sonra(GERILIM, () -> {
            // Phase B is skipped entirely if the player check fails at tick 15. Phase C has no
            // such check.
            if (!oyuncu.m_6084_()) return;
            Vec3 m = oyuncu.m_20182_();
            // simsek is purely visual, so the core flash deals no damage, matching the doc
            // comment.
            simsek(level, m);
            // Gökten oyuncuya inen çekirdek ışınlar
            Gorsel.isin(level, m.m_82520_(0, 30, 0), m.m_82520_(0, oyuncu.m_20206_() + 1.1, 0), 10, 0xE8DCFF);
            Gorsel.isin(level, m.m_82520_(0, 30, 0), m.m_82520_(0, oyuncu.m_20206_() + 1.1, 0), 8, 0x9A6CFF);
            // Patlama + elektrik kıvılcımları
            level.m_8767_(ParticleTypes.f_123747_,
                    m.f_82479_, m.f_82480_ + 1.5, m.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_175830_,
                    m.f_82479_, m.f_82480_ + 1.5, m.f_82481_, 120, 0.8, 1.4, 0.8, 0.8);
            // Sarsıntı menzili
            final double DALGA = 24.0;
            // Merkezden dışa savrulan şok dalgası parçacıkları
            for (int i = 0; i < 36; i++) {
                // This spreads 36 directions 10 degrees apart. The count of 0 makes the offsets
                // act as a direction with speed 0.6, so the particles shoot outward.
                double a = Math.PI * 2 * i / 36.0;
                level.m_8767_(ParticleTypes.f_123796_,
                        m.f_82479_ + Math.cos(a) * 0.8, m.f_82480_ + 0.2, m.f_82481_ + Math.sin(a) * 0.8,
                        0, Math.cos(a), 0.02, Math.sin(a), 0.6);
            }
            // Yerde iki halka
            Gorsel.halka(level, m.m_82520_(0, 0.1, 0), 4.0f, 14, 0xE8DCFF);
            // The inner ring has radius 4 with 14 points, and the outer ring has radius 7 with 22
            // points. Both sit 0.1 above the player's feet.
            Gorsel.halka(level, m.m_82520_(0, 0.1, 0), 7.0f, 22, 0x7A5CFF);
            // Oyuncuyu saran kubbe
            Gorsel.kubbe(level, m, 3.5f, 18, 0xA070FF, 1);
            // Çevreyi sars
            Yikim.sars(level, m, DALGA, 0.7f);
            // Gök gürültüsü sesleri
            level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                    ModSounds.FIRTINA_CAGRI.get(), SoundSource.WEATHER, 3.0f, 1.0f);
            level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                    SoundEvents.f_12090_, SoundSource.WEATHER, 2.5f, 0.7f);
            level.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                    SoundEvents.f_12089_, SoundSource.WEATHER, 2.0f, 0.8f);
        });

        // --- C) Çevreye sarmal şeklinde, 3 tick arayla düşen yıldırımlar ---
        for (int i = 0; i < 8; i++) {
            final int ii = i;
            // Bolt i lands at angle 2.4·i radians and radius 3.0 + 0.7·i, spiralling outward; for
            // example i = 7 lands 7.9 blocks away. The position is taken around the player's
            // location at fire time.
            Zamanlayici.sonra(GERILIM + 4 + i * 3, () -> {
                double a = ii * 2.4;
                double r = 3.0 + ii * 0.7;
                Vec3 p = oyuncu.m_20182_().m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
                simsek(level, p);
                level.m_8767_(ParticleTypes.f_175830_,
                        p.f_82479_, p.f_82480_ + 0.3, p.f_82481_, 20, 0.4, 0.2, 0.4, 0.4);
            });
        }
    }

    /**
     * Candidates come from an 8-block box around the first impact. Anything within 2 blocks of it
     * (squared distance 4) is excluded, as is the caster.
     */
    private static void zincir(ServerPlayer oyuncu, ServerLevel level, Vec3 ilk) {
        // En yakın 2 düşman birer yıldırımla vurulur (her biri 5,4 hasar = önceki 9'un %60'ı)
        List<LivingEntity> adaylar = level.m_6443_(LivingEntity.class,
                new AABB(ilk, ilk).m_82400_(8.0),
                e -> e != oyuncu && e.m_6084_() && e.m_20238_(ilk) > 4 && MucitYetenekleri.hedefOlabilir(e, oyuncu));
        // Sorting by squared distance to the first impact makes the chain hit the two nearest
        // valid targets, in nearest-first order.
        adaylar.sort(Comparator.comparingDouble(e -> e.m_20238_(ilk)));
        Vec3 onceki = ilk;
        // With fewer than 2 candidates the loop runs fewer times, and with none it makes no hops.
        for (int i = 0; i < Math.min(2, adaylar.size()); i++) {
            LivingEntity e = adaylar.get(i);
            // Each beam starts 1 block above the previous hop. onceki then moves to this target,
            // so the second beam starts from the first target's position at scheduling time.
            Vec3 a = onceki.m_82520_(0, 1, 0);
            onceki = e.m_20182_();
            // Aralıklı vurgu: 4/8 tick sonra (gerçek zincir hissi)
            Zamanlayici.sonra(4 * (i + 1), () -> {
                // A hop is dropped if the target or the caster fails the m_6084_ check by the time
                // it fires. Each hop deals 5.4 at radius 2, and the storm multiplier inside
                // yildirimDusur still applies.
                if (e.m_6084_() && oyuncu.m_6084_()) {
                    Gorsel.iz(level, a, e.m_20182_().m_82520_(0, e.m_20206_() * 0.6, 0), 6, 0xC8B4FF);
                    yildirimDusur(level, e.m_20182_(), oyuncu, 5.4f, 2.0);
                }
            });
        }
    }

    // ---------------------------------------------------------------------
    // Efendi tick: aktif efendilerin çevresinde görsel + yakın düşmana yıldırım
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void efendiTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, and it exits early when no master is active, so the per-tick
        // cost is near zero normally.
        if (event.phase != TickEvent.Phase.END || efendiler.isEmpty()) return;
        Guvenli.calistir("Fırtına Efendisi", null, () -> {
        // An explicit iterator is used so expired entries can be removed with it.remove() during
        // the loop without a ConcurrentModificationException.
        Iterator<Efendi> it = efendiler.values().iterator();
        while (it.hasNext()) {
            Efendi ef = it.next();
            // Oyuncu yoksa, öldüyse, süre dolduysa ya da fırtına gücü kalmadıysa efendilik biter
            ServerPlayer sahipOyuncu = event.getServer().m_6846_().m_11259_(ef.oyuncu());
            // The state ends when the player is offline, fails m_6084_, reaches the end time, or
            // has neither FirtinaGucu nor the TAKLIT_TUFAN power. Any one of these removes the
            // entry.
            if (sahipOyuncu == null || !sahipOyuncu.m_6084_()
                    || sahipOyuncu.m_9236_().m_46467_() >= ef.son()
                    || (!FirtinaGucu.var(sahipOyuncu)
                        && !Gucler.TAKLIT_TUFAN.aktifMi(sahipOyuncu))) {
                // The farewell particles and message only go to an online, alive player. Offline
                // or dead players are just dropped silently.
                if (sahipOyuncu != null && sahipOyuncu.m_6084_()) {
                    sahipOyuncu.m_284548_().m_8767_(ParticleTypes.f_175830_,
                            sahipOyuncu.m_20185_(), sahipOyuncu.m_20186_() + 1, sahipOyuncu.m_20189_(),
                            20, 0.4, 0.7, 0.4, 0.1);
                    sahipOyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_efendisi_bitti")
                            .m_130940_(ChatFormatting.GRAY), true);
                }
                it.remove();
                continue;
            }
            ServerPlayer p = sahipOyuncu;
            ServerLevel l = p.m_284548_();
            long t = l.m_46467_();
            // Görsel: yakın çevrede küçük ışın ve kıvılcımlar. Hasar yok.
            if (t % 14 == 0) {
                double aa = l.f_46441_.m_188500_() * Math.PI * 2;
                Vec3 yer = p.m_20182_().m_82520_(Math.cos(aa) * 1.8, 0.05, Math.sin(aa) * 1.8);
                Gorsel.isin(l, p.m_20182_().m_82520_(0, p.m_20206_() * 0.6, 0), yer, 3, 0xC8B4FF);
                l.m_8767_(ParticleTypes.f_175830_,
                        yer.f_82479_, yer.f_82480_, yer.f_82481_, 6, 0.1, 0.05, 0.1, 0.2);
            }
            if (t % 4 == 0) {
                l.m_8767_(ParticleTypes.f_175830_,
                        p.m_20185_(), p.m_20186_() + 0.3 + l.f_46441_.m_188500_() * 1.5, p.m_20189_(),
                        2, 0.35, 0.2, 0.35, 0.05);
                l.m_8767_(MOR, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 1, 0.4, 0.6, 0.4, 0);
            }

            // --- Koruma: her 40 tickte menzildeki en yakın düşmana küçük yıldırım ---
            if ((t - ef.son()) % 40 != 0) continue;
            LivingEntity hedef = null;
            double en = KORUMA_MENZILI * KORUMA_MENZILI;
            // A target must pass hedefOlabilir and be an Enemy, a Player, or a Mob whose m_5448_
            // returns the master.
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    p.m_20191_().m_82400_(KORUMA_MENZILI),
                    e -> e != p && e.m_6084_() && MucitYetenekleri.hedefOlabilir(e, p)
                            && (e instanceof Enemy || e instanceof Player
                                || (e instanceof Mob mob && mob.m_5448_() == p)))) {
                // This is a squared distance to the master. The strict < keeps the first entity
                // found when two are equally close.
                double d = e.m_20280_(p);
                if (d < en) { en = d; hedef = e; }
            }
            if (hedef != null) {
                // The guard bolt deals 5 damage at radius 1.5 on the target's position, so other
                // entities within 1.5 blocks of it are hit as well.
                yildirimDusur(l, hedef.m_20182_(), p, KORUMA_HASARI, 1.5);
            }
        }
        });
    }

    /** Efendi enerji harcamadan uçar. */
    private static boolean bedavaUcus(ServerPlayer p) {
        // Free flight is exactly the master state, and tickIc relies on this to skip the flight
        // drain.
        return efendi(p);
    }

    /** Sunucu kapanırken efendi durumunu temizle — bir sonraki açılışta eski süreler kalmasın. */
    @SubscribeEvent
    public static void sunucuKapandi(ServerStoppingEvent event) {
        // The map is static and holds raw game times, so clearing it on shutdown stops another
        // server run in the same process from inheriting stale entries.
        efendiler.clear();
    }

    // ---------------------------------------------------------------------
    // Gürültü: havada yere çakıl / yerde yerinde darbe
    // ---------------------------------------------------------------------

    public static void gurultu(ServerPlayer oyuncu) {
        ItemStack cekic = FirtinaCekici.eldeki(oyuncu);
        if (cekic.m_41619_()) return;
        ServerLevel level = oyuncu.m_284548_();
        // This uses the same cooldown-then-energy-then-cooldown-start order as yildirim, and the
        // same cooldown as firtinaCagrisi.
        if (FirtinaCekici.gurultuKalan(cekic, level) > 0) return;
        if (!enerjiHarca(oyuncu, cekic, FirtinaCekici.GURULTU_MALIYETI)) return;
        FirtinaCekici.gurultuKullanildi(cekic, level);

        // The branch depends on the m_20096_ ground check. In the air the player dives, and on the
        // ground the slam happens at once, with 6 radius and 4 bolts.
        if (!oyuncu.m_20096_()) {
            // --- Yere çakılma: uçuşu kapat, aşağı fırla ---
            if (oyuncu.m_150110_().f_35935_) {
                oyuncu.m_150110_().f_35935_ = false;
                oyuncu.m_6885_();
            }
            Vec3 h = oyuncu.m_20184_();
            // Horizontal speed is cut to 30% while vertical speed is forced to −2.8, so the dive
            // is almost straight down. f_19864_ is set afterwards, just as darbe does after its
            // knockback.
            oyuncu.m_20334_(h.f_82479_ * 0.3, -2.8, h.f_82481_ * 0.3);
            oyuncu.f_19864_ = true;
            // The tag is kept in persistent data until tickIc sees a landing. dustugunde also
            // reads it to cancel fall damage from the dive.
            oyuncu.getPersistentData().m_128379_(CAKILIYOR, true);
            level.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_12519_, SoundSource.PLAYERS, 1.0f, 0.6f);
        } else {
            // Zaten yerdeyse lafta kalmasın: yakındakilere yerinde darbe
            darbe(oyuncu, 6.0, FirtinaCekici.GURULTU_HASARI, 4);
        }
    }

    /** Merkezde tek yıldırım görseli (hasarsız). */
    private static void simsek(ServerLevel level, Vec3 yer) {
        // A null bolt is skipped silently, so callers never need to check for it.
        LightningBolt s = EntityType.f_20465_.m_20615_(level);
        if (s == null) return;
        s.m_6027_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        s.m_20874_(true);
        level.m_7967_(s);
    }

    /** Çarpma darbesi: çevreye hasar + geri savurma + yıldırımlar + krater. */
    private static void darbe(ServerPlayer oyuncu, double yaricap, float hasar, int simsekSayisi) {
        // The center is fixed at the player's position when the call is made, and all rings,
        // bolts, the crater and the shake use it.
        ServerLevel level = oyuncu.m_284548_();
        Vec3 merkez = oyuncu.m_20182_();
        Gorsel.halka(level, merkez, (float) yaricap, 16, 0xA070FF);
        Gorsel.halka(level, merkez, (float) yaricap * 0.55f, 10, 0xE0D0FF);

        // Yarıçaptaki hedeflere hasar ve dışa savurma (merkeze yakın olan daha sert savrulur)
        List<LivingEntity> vurulan = new ArrayList<>();
        for (LivingEntity e : level.m_45976_(LivingEntity.class, oyuncu.m_20191_().m_82400_(yaricap))) {
            // Squared distance to the player is compared with radius squared, which trims the box
            // query to a sphere.
            if (e == oyuncu || e.m_20280_(oyuncu) > yaricap * yaricap) continue;
            if (!MucitYetenekleri.hedefOlabilir(e, oyuncu)) continue;
            Vec3 yon = e.m_20182_().m_82546_(merkez);
            // A target nearly at the center (under 0.1 blocks) gets a fixed +z direction instead
            // of normalising a near-zero vector.
            yon = yon.m_82556_() < 0.01 ? new Vec3(0, 0, 1) : yon.m_82541_();
            // Knockback scales from 2.5 at the center to 1.2 at the edge. With radius 6, a target
            // 3 blocks away gets 1.2 + 0.5×1.3 = 1.85 horizontally, and vertical knockback is
            // always 0.6.
            double guc = 1.2 + (1.0 - Math.sqrt(e.m_20280_(oyuncu)) / yaricap) * 1.3;
            e.m_5997_(yon.f_82479_ * guc, 0.6, yon.f_82481_ * guc);
            e.f_19864_ = true;
            e.f_19802_ = 0;
            e.m_6469_(level.m_269111_().m_269075_(oyuncu), Ayarlar.hasar(hasar));
            vurulan.add(e);
        }

        // En yakın hedeflere yıldırım görseli; kimse yoksa çevreye halka şeklinde
        vurulan.sort(Comparator.comparingDouble(e -> e.m_20280_(oyuncu)));
        // Up to simsekSayisi + 2 of the nearest hit targets get a visual bolt. With 4 that is 6
        // bolts: adet 0 to 5 pass and the seventh breaks.
        int adet = 0;
        for (LivingEntity e : vurulan) {
            if (adet++ >= simsekSayisi + 2) break;
            simsek(level, e.m_20182_());
        }
        // If nobody was hit, simsekSayisi bolts are spread evenly on the ring edge, each shifted
        // by a random angle of up to 0.5 radians.
        if (vurulan.isEmpty()) {
            for (int i = 0; i < simsekSayisi; i++) {
                double a = Math.PI * 2 * i / simsekSayisi + level.f_46441_.m_188500_() * 0.5;
                simsek(level, merkez.m_82520_(Math.cos(a) * yaricap, 0, Math.sin(a) * yaricap));
            }
        }

        // This draws rings at every whole radius from 1 to the radius, with 12 dots per block of
        // radius. Radius 6 gives 12+24+…+72 = 252 dust particles, and every other one also gets a
        // spark.
        for (double r = 1; r <= yaricap; r++) {
            int n = (int) (r * 12);
            for (int i = 0; i < n; i++) {
                double a = Math.PI * 2 * i / n;
                double x = merkez.f_82479_ + Math.cos(a) * r;
                double z = merkez.f_82481_ + Math.sin(a) * r;
                level.m_8767_(MOR, x, merkez.f_82480_ + 0.15, z, 1, 0, 0, 0, 0);
                if (i % 2 == 0)
                    level.m_8767_(ParticleTypes.f_175830_,
                            x, merkez.f_82480_ + 0.3, z, 1, 0, 0.2, 0, 0.3);
            }
        }
        // The crater radius is half the slam radius, capped at 4.5: the ground slam (6) makes 3
        // and the dive landing (8) makes 4. The shake reaches three times the radius, so 18 or 24.
        Yikim.krater(level, merkez, Math.min(4.5, yaricap * 0.5), oyuncu, 18, 0.1f, 6f);
        Yikim.sars(level, merkez, yaricap * 3.0, 0.5f);
        level.m_8767_(ParticleTypes.f_123813_,
                merkez.f_82479_, merkez.f_82480_ + 0.5, merkez.f_82481_, 3, 0.8, 0.2, 0.8, 0);
        level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_12090_, SoundSource.PLAYERS, 1.0f, 1.2f);
        level.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 0.8f);
    }

    // ---------------------------------------------------------------------
    // Tick: çakılan oyuncu inince darbe + enerji dolum/uçuş tüketimi
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void oyuncuTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase and levels whose f_46443_ is false go on, and tickIc casts the player
        // to ServerPlayer.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Guvenli.calistir("Fırtına enerjisi", event.player, () -> tickIc((ServerPlayer) event.player));
    }

    /**
     * The landing check runs every tick, while energy work runs only every 5th tick of the
     * player's f_19797_ counter.
     */
    private static void tickIc(ServerPlayer oyuncu) {
        // Çakılıyorsa: yere ya da suya değince darbe
        if (oyuncu.getPersistentData().m_128471_(CAKILIYOR) && (oyuncu.m_20096_() || oyuncu.m_20069_())) {
            // The tag is removed before darbe, so one dive produces exactly one landing slam.
            // Touching water counts as landing too.
            oyuncu.getPersistentData().m_128473_(CAKILIYOR);
            darbe(oyuncu, 8.0, FirtinaCekici.CAKILMA_HASARI, 6);
        }

        if (oyuncu.f_19797_ % 5 != 0) return;
        ItemStack cekic = FirtinaCekici.eldeki(oyuncu);
        // With no hammer held, or in creative, energy neither drains nor charges.
        if (cekic.m_41619_() || oyuncu.m_7500_()) return;

        // The drain needs the flying flag, flight switched on in the hammer, and no full armour
        // set. With the full set the else branch runs, so energy even charges while flying.
        int enerji = FirtinaCekici.enerji(cekic);
        int yeni = enerji;
        if (oyuncu.m_150110_().f_35935_ && FirtinaCekici.ucusAcikMi(cekic) && !MucitZirhi.tamSetMi(oyuncu)) {
            // Efendi bedava uçar; diğerleri enerji harcar. Tam Set tamamen bedava.
            if (!bedavaUcus(oyuncu)) yeni -= 10; // 5 tick = 0,25 sn → saniyede 40
        } else {
            // Pasif dolum: fırtınada 5 kat, yağmur altında 3 kat
            boolean yagmurda = oyuncu.m_9236_().m_46758_(oyuncu.m_20183_());
            // Per 5 ticks, charge is base×5×config: in a storm 25, in rain 15, otherwise 5. With a
            // config of 1.0, clear weather gives 20 per second, against a flight drain of 40 per
            // second.
            int baz = oyuncu.m_9236_().m_46470_() ? 5 : yagmurda ? 3 : 1;
            yeni += (int) Math.round(baz * 5 * Ayarlar.firtinaDolum()); // 5 tick başına dolum (config ile ölçeklenir)
        }
        // The clamp keeps energy within 0 to MAX_ENERJI, and the stack is only written when the
        // value actually changed.
        yeni = Math.max(0, Math.min(FirtinaCekici.MAX_ENERJI, yeni));
        if (yeni != enerji) FirtinaCekici.enerjiAyarla(cekic, yeni);
        // Once energy reaches 0 with flight switched on, flight is turned off and the empty
        // message is sent. This can also happen off the ground drain path if the config scales
        // charge to 0.
        if (yeni == 0 && FirtinaCekici.ucusAcikMi(cekic)) {
            FirtinaCekici.ucusAyarla(cekic, false);
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_bos"), true);
        }
    }

    // ---------------------------------------------------------------------
    // Yıldırım çarpması: çekiç taşıyan oyuncu zarar görmez, enerjisi dolar
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void yildirimCarpti(EntityStruckByLightningEvent event) {
        // This applies to any Player. A hammer in the first checked hand wins when both hands hold
        // one.
        if (!(event.getEntity() instanceof Player oyuncu)) return;
        ItemStack cekic = FirtinaCekici.cekicMi(oyuncu.m_21205_()) ? oyuncu.m_21205_()
                : FirtinaCekici.cekicMi(oyuncu.m_21206_()) ? oyuncu.m_21206_() : ItemStack.f_41583_;
        if (cekic.m_41619_()) return;
        // The event is cancelled on both sides before the client check, so hammer holders take no
        // lightning effects anywhere. The refill below runs only on the server.
        event.setCanceled(true); // yıldırımın etkisini iptal et
        if (oyuncu.m_9236_().f_46443_) return;
        // Anlık tam enerji + efendi benzeri etkiler
        Guvenli.calistir("Yıldırım şarjı", oyuncu, () -> {
            // The bonuses last 600 ticks, the same as EFENDI_SURESI, but they do not add a master
            // entry. Flight still drains energy, and no guard bolts fire.
            FirtinaCekici.enerjiAyarla(cekic, FirtinaCekici.MAX_ENERJI);
            oyuncu.m_20095_();
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 1));
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 1));
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 0));
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_sarj"), true);
            if (oyuncu instanceof ServerPlayer sp)
                Basarimlar.ver(sp, "firtina_yildirim");
        });
    }

    // ---------------------------------------------------------------------
    // Düşme koruması: çakılırken ya da uçuşu açık çekiç taşırken
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void dustugunde(LivingFallEvent event) {
        // Falls are cancelled during a dive, or when any stack in f_35974_ is a hammer with flight
        // on. The hammer does not need to be held for this.
        if (!(event.getEntity() instanceof Player oyuncu)) return;
        boolean cakiliyor = oyuncu.getPersistentData().m_128471_(CAKILIYOR);
        boolean ucusAcik = oyuncu.m_150109_().f_35974_.stream()
                .anyMatch(s -> FirtinaCekici.cekicMi(s) && FirtinaCekici.ucusAcikMi(s));
        if (cakiliyor || ucusAcik) event.setCanceled(true);
    }

    /**
     * Creative always succeeds without spending anything. Otherwise an exact balance is enough
     * (energy equal to the cost drops to 0), while a shortfall sends the empty message and changes
     * nothing.
     */
    private static boolean enerjiHarca(ServerPlayer oyuncu, ItemStack cekic, int miktar) {
        if (oyuncu.m_7500_()) return true;
        int enerji = FirtinaCekici.enerji(cekic);
        if (enerji < miktar) {
            oyuncu.m_5661_(Component.m_237115_("message.evsaria.firtina_bos"), true);
            return false;
        }
        FirtinaCekici.enerjiAyarla(cekic, enerji - miktar);
        return true;
    }
}

/*
 * Implements a rage power with a volcanic giant form. The power flag, rage amount, giant flag,
 * held block id, cooldown stamps and a one-time rescue flag live in the player's persistent NBT.
 * Key handlers (r, g, v), damage and death events and a per-tick handler change that NBT on the
 * server, and senkronla sends it to the player and to watchers, whose copies land in istemciDurum.
 * Query methods read NBT on the server and istemciDurum on the client, so the same call works on
 * both sides. Every change of form goes through donus, which sets the flag, applies or removes
 * attribute modifiers, refreshes the hitbox and syncs.
 */
package com.evsaria;

import com.evsaria.entity.FirlatilanBlokEntity;
import com.evsaria.guc.Boyutlar;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.Yikim;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.OfkeDurumuPaketi;
import com.evsaria.network.SarsintiPaketi;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Öfke gücü ve volkanik dev formu: öfke toplama, deve dönüşüm, dev yetenekleri ve ilgili olaylar.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class OfkeSistemi {
    /**
     * Upper bound that ofkeEkle clamps rage to, and the value rage is set to by the human-form
     * death rescue.
     */
    public static final float MAX_OFKE = 100.0F;
    /**
     * r refuses to transform below this rage, and ofkeEkle shows a ready message when rage crosses
     * it upward while in human form.
     */
    public static final float DONUS_ESIGI = 25.0F;

    private OfkeSistemi() {}

    // ---- NBT anahtarları (oyuncu kalıcı verisi) ----
    private static final String GUC        = "evsaria_ofke_gucu";
    /**
     * Float rage value, read with a getter that yields 0 when the key is absent, so a new power
     * holder starts from whatever gucVer writes.
     */
    private static final String OFKE       = "evsaria_ofke";
    /**
     * Giant-form flag; devMi reads it on the server, and the EntityEvent.Size handler depends on
     * it to scale the player.
     */
    private static final String DEV        = "evsaria_dev_formu";
    private static final String SICRIYOR   = "evsaria_sicriyor"; // sıçrama sürüyor (yere inince çarpma)
    /**
     * Prefix only: the ability name is appended, for example "sarsinti", so each ability keeps its
     * own game-time stamp.
     */
    private static final String BEKLEME    = "evsaria_ofke_bekleme_";
    private static final String TUTULAN   = "evsaria_tutulan_blok";
    /**
     * Set by both branches of olumEsigi; once set, the human-form branch no longer cancels a
     * death.
     */
    private static final String KURTULDU  = "evsaria_olumden_kurtuldu";

    /** İstemci tarafı dönüşüm animasyonu: oyuncu-id → [başlangıç zamanı (ms), yön]; yön 1 ise deve dönüş, değilse geri dönüş. */
    public static final Map<Integer, long[]> istemciDonusum = new ConcurrentHashMap<>();
    /**
     * donusumIlerleme divides the elapsed milliseconds by this and clamps at 1, so the animation
     * is complete after 1.4 seconds.
     */
    public static final long DONUSUM_MS = 1400;

    /** 0 = insan, 1 = dev; yön'e göre 0↔1 arası gezer. */
    public static float donusumIlerleme(Player p) {
        // The synced form flag is the fallback when no animation entry exists for this entity id.
        boolean dev = devMi(p);
        long[] d = istemciDonusum.get(p.m_19879_());
        // With no entry the result jumps to the end state: 1 for giant, 0 for human.
        if (d == null) return dev ? 1f : 0f;
        // Example: 700 ms after the start t = 700 / 1400 = 0.5; after 2000 ms t stays clamped at
        // 1, so an old entry just holds the final value.
        float t = Math.min(1f, (Util.m_137550_() - d[0]) / (float) DONUSUM_MS);
        // Direction 1 grows from 0 to 1; any other direction runs 1 − t, so 350 ms into a return
        // gives 0.75.
        return d[1] == 1 ? t : 1f - t;
    }

    /** Alınan hasarın öfkeye çevrilme oranı. */
    public static final float ALINAN_HASAR_CARPANI = 6.0F;
    /** Verilen hasarın öfkeye çevrilme oranı. */
    public static final float VERILEN_HASAR_CARPANI = 1.5F;
    /** İnsan haldeyken tick başına azalan öfke. */
    public static final float NORMAL_AZALMA = 0.04F;
    /** Dev haldeyken tick başına azalan öfke; Ayarlar.devSuresi() ile bölünür. */
    public static final float DEV_AZALMA        = 0.20f;

    /**
     * Multiplies both the hitbox and the per-pose eye height in the size handler.
     */
    public static final float BOYUT             = 1.4f;   // dev-form boyut çarpanı
    // --- Bekleme süreleri (tick) ---
    public static final int SARSINTI_BEKLEME   = 60;   // ~3 sn: Yer Sarsıntısı
    /**
     * Also used by tickIc: the landing check waits until more than 5 of these ticks have passed.
     */
    public static final int SICRAMA_BEKLEME    = 40;   // ~2 sn: süper sıçrama
    /**
     * Minimum gap in ticks between two throws of a held block.
     */
    public static final int FIRLATMA_BEKLEME   = 20;

    /**
     * Base damage of the key-triggered quake, before the proximity factor in darbe and
     * Ayarlar.hasar.
     */
    public static final float SARSINTI_HASARI  = 12.0f;
    /**
     * Radius in blocks of the key-triggered quake's shockwave; screen shake reaches three times
     * this (21 blocks).
     */
    public static final double SARSINTI_YARICAPI = 7.0;
    public static final float BLOK_HASARI = 10.0F;
    public static final boolean CEVREYE_ZARAR = true;
    /**
     * Crater radius only for the cooldown quake; taklitSarsinti uses a fixed 2.1 instead.
     */
    public static final double SARSINTI_KRATERI = 3.5; // sarsıntı krateri yarıçapı
    /**
     * Crater radius dug when a giant lands from a super jump with environment damage on.
     */
    public static final double SICRAMA_KRATERI  = 2.5; // iniş krateri yarıçapı
    /**
     * kirilabilir rejects blocks whose hardness is above this or negative, which limits both
     * crater digging and floor decoration.
     */
    public static final float  KIRILABILIR_SERTLIK = 5.0f; // bedrock/obsidyen kırılmaz; taş/toprak/odun kırılır

    /** Dev formunun özellik değiştiricileri: {özellik, UUID, miktar, işlem}. */
    private static final Object[][] OZELLIKLER = {
            {Attributes.f_22281_, "3f4b6a1e-7c2d-4e8f-9a01-0b1c2d3e4f51", 10.0, AttributeModifier.Operation.ADDITION},
            {Attributes.f_22276_, "3f4b6a1e-7c2d-4e8f-9a01-0b1c2d3e4f52", 20.0, AttributeModifier.Operation.ADDITION},
            {Attributes.f_22284_, "3f4b6a1e-7c2d-4e8f-9a01-0b1c2d3e4f53", 10.0, AttributeModifier.Operation.ADDITION},
            {Attributes.f_22278_, "3f4b6a1e-7c2d-4e8f-9a01-0b1c2d3e4f54", 0.9, AttributeModifier.Operation.ADDITION},
            {Attributes.f_22279_, "3f4b6a1e-7c2d-4e8f-9a01-0b1c2d3e4f55", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL}};

    /**
     * Client copy of the four synced values; blok holds the raw block state id, with 0 meaning
     * nothing is held.
     */
    public record Durum(boolean guc, float ofke, boolean dev, int blok) {}

    // İstemci değer önbelleği: sunucunun gönderdiği durum paketleriyle dolar.
    public static final Map<Integer, Durum> istemciDurum = new ConcurrentHashMap<>();

    // --- Magma yumruğu (insan formunda yakın dövüş) ---
    public static final float MAGMA_HASARI = 7.0f;
    /**
     * Ticks between magma punches; beklemeBitti stamps the time even when nothing is hit.
     */
    public static final int   MAGMA_BEKLEME = 120; // ~6 sn


    // ===================== GÜÇ / ÖFKE SORGULARI =====================

    /** Oyuncunun öfke gücüne sahip olup olmadığı. */
    public static boolean gucuVar(Player p) {
        // On the client the answer comes only from the packet cache; an entity with no cache entry
        // yet counts as having no power.
        if (p.m_9236_().f_46443_) {
            Durum d = istemciDurum.get(p.m_19879_());
            return d != null && d.guc();
        }
        // On the server a missing key reads as false, so a player who never received the power is
        // reported without it.
        return p.getPersistentData().m_128471_(GUC);
    }

    public static boolean devMi(Player p) {
        // Same client/server split as gucuVar: a missing cache entry counts as human form.
        if (p.m_9236_().f_46443_) {
            Durum d = istemciDurum.get(p.m_19879_());
            return d != null && d.dev();
        }
        return p.getPersistentData().m_128471_(DEV);
    }

    public static float ofke(Player p) {
        // A missing client cache entry reads as 0 rage.
        if (p.m_9236_().f_46443_) {
            Durum d = istemciDurum.get(p.m_19879_());
            return d != null ? d.ofke() : 0;
        }
        return p.getPersistentData().m_128457_(OFKE);
    }

    /** Dev'in elinde tuttuğu blok, boşsa {@code null}. */
    @Nullable
    public static BlockState tutulanBlok(Player p) {
        // The id comes from the same NBT int on the server or the synced record on the client, and
        // both sources yield 0 when nothing is held.
        int id;
        if (p.m_9236_().f_46443_) {
            Durum d = istemciDurum.get(p.m_19879_());
            id = d != null ? d.blok() : 0;
        } else {
            id = p.getPersistentData().m_128451_(TUTULAN);
        }
        // An id of 0 is treated as an empty hand; any other id is turned back into a block state
        // with Block.m_49803_.
        return id == 0 ? null : Block.m_49803_(id);
    }

    /** Beklemenin bitmesine kalan tick sayısı (en az 0). */
    public static int beklemeKalan(Player p, String ad, int sure) {
        if (!p.getPersistentData().m_128441_(BEKLEME + ad)) return 0; // even before game time reaches sure
        long son = p.getPersistentData().m_128454_(BEKLEME + ad);
        // Example: sure 60, stamp at game time 1000, now 1030 gives 60 − 30 = 30 ticks left; at
        // 1070 the result would be −10, so max clamps it to 0.
        return (int) Math.max(0, sure - (p.m_9236_().m_46467_() - son));
    }

    // ===================== GÜÇ KAZANIMI / KALDIRILMASI =====================

    /**
     * Öfke gücünü ver ve başlangıç öfkesini ayarla. Oyuncu zaten güce sahipse yalnızca bildirim gösterir.
     */
    public static void gucVer(ServerPlayer p) {
        // Writes go straight into the player's persistent NBT, which the other handlers read back.
        CompoundTag v = p.getPersistentData();
        // A player who already has the power gets only an action-bar message, and their current
        // rage is left untouched.
        if (v.m_128471_(GUC)) {
            p.m_5661_(Component.m_237115_("message.evsaria.ofke_zaten"), true);
            return;
        }
        v.m_128379_(GUC, true);
        v.m_128350_(OFKE, 60.000004F);
        // Sync runs before the chat message so the client cache already shows the power when the
        // message arrives.
        senkronla(p);
        p.m_5661_(Component.m_237115_("message.evsaria.ofke_kazanildi"), false);
        Basarimlar.kahraman(p, "dev_kalp", "dev");
    }

    // ===================== ANA YÖNETİCİ =====================

    /** Güç tuşu: öfke yeterliyse deve dönüş; devken alt tuşla insana dönüş, değilse yer sarsıntısı. */
    public static void r(ServerPlayer p) {
        // Players without the power are ignored entirely.
        if (!gucuVar(p)) return;
        if (!devMi(p)) {
            // In human form, below 25 rage, only a message is shown and no transformation happens.
            if (ofke(p) < DONUS_ESIGI) { p.m_5661_(Component.m_237115_("message.evsaria.ofke_yetersiz"), true); return; }
            donus(p, true);
        } else if (Guc.alt(p)) {
            donus(p, false);
        } else {
            sarsinti(p, SARSINTI_YARICAPI, SARSINTI_HASARI, 1.0F); // yakındakilere vur ve savur
        }
    }

    /** İnsan formunda önündeki koni içindeki hedeflere ateşli yumruk; bakılan bloğu da kırıp tutuşturur. */
    public static void magmaYumrugu(ServerPlayer p) {
        // The cooldown is checked and stamped first, so a punch that hits nothing still uses up
        // the 120 ticks.
        if (!beklemeBitti(p, "magma", MAGMA_BEKLEME)) return;
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        Vec3 goz = p.m_146892_();
        Vec3 bak = p.m_20154_();

        int sayi = 0;
        // Candidates come from a box grown by 4.5 blocks and filtered by Gucler.etkilenir; the
        // cone test below narrows them down.
        for (LivingEntity e : l.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(4.5),
                e -> Gucler.etkilenir(e, p))) {
            // Vector from the eyes to the target's mid-height, so tall and short targets are aimed
            // at their centre.
            Vec3 f = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(goz);
            // Cone test: farther than 4.5 blocks, or a dot product below 0.55 between the unit
            // direction and the look vector (a half-angle of about 57°), is skipped.
            if (f.m_82553_() > 4.5 || f.m_82541_().m_82526_(bak) < 0.55) continue;
            e.f_19802_ = 0; // hasar bağışıklığını sıfırla
            // Damage goes through Ayarlar.hasar with the player as the source, so the kill is
            // credited to them.
            e.m_6469_(l.m_269111_().m_269075_(p), Ayarlar.hasar(MAGMA_HASARI));
            e.m_20254_(4);
            // Knockback subtracts the given direction, so passing the negated look x/z pushes the
            // target along the player's gaze.
            e.m_147240_(1.3, -bak.f_82479_, -bak.f_82481_);
            sayi++;
        }

        // Bakılan bloğa vurursa çevresini kır ve tutuştur.
        Vec3 c = goz.m_82549_(bak.m_82490_(2.0));
        // Ray of 4.5 blocks that stops on collision shapes and passes through fluids.
        BlockHitResult bh = l.m_45547_(new ClipContext(goz, goz.m_82549_(bak.m_82490_(4.5)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        if (bh.m_6662_() == HitResult.Type.BLOCK) {
            // Destruction and ignition are centred on the exact hit point, not on the block's
            // centre.
            Yikim.kure(l, bh.m_82450_(), 1.6, p, 6.0F, 14, 0.4f);
            Yikim.tutustur(l, bh.m_82450_(), 1.5, 0.3f);
        }

        l.m_8767_(ParticleTypes.f_123756_, c.f_82479_, c.f_82480_, c.f_82481_, 12, 0.6, 0.4, 0.6, 0.0);
        l.m_8767_(ParticleTypes.f_123744_, c.f_82479_, c.f_82480_, c.f_82481_, 30, 0.8, 0.5, 0.8, 0.08);
        l.m_8767_(ParticleTypes.f_123813_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);

        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.2f, 0.6f);
        l.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.4f);
        p.m_21011_(InteractionHand.MAIN_HAND, true);

        // Each target hit in the cone gives 4 rage, so three hits give 12; ofkeEkle clamps the
        // total at 100.
        if (sayi > 0) ofkeEkle(p, 4.0f * sayi); // vurulan her hedef için öfke
    }

    // ===================== SÜPER SIÇRAMA =====================

    /** Varsayılan güçte sıçrama. */
    public static void g(ServerPlayer p) { g(p, 0.35f); }
    /** Devken {@code oran} (0..1) gücünde sıçrar; insan formunda magma yumruğu atar. */
    public static void g(ServerPlayer p, float oran) {
        // In human form the same key fires the magma punch instead, but only for power holders.
        if (!devMi(p)) {
            if (gucuVar(p)) magmaYumrugu(p);
            return;
        }
        // The cooldown is only checked in giant form, so magma punches do not use up the jump
        // cooldown.
        if (!beklemeBitti(p, "sicrama", SICRAMA_BEKLEME)) return;

        // Out-of-range charges are clamped, so oran 1.7 acts as 1 and −0.2 acts as 0.
        oran = Math.max(0f, Math.min(1f, oran));

        // Bakış yönünde yatay itiş, orana göre yükseklik.
        Vec3 bakis = p.m_20154_();
        // Example at oran 0.35: yatay = 1.0 + 0.91 = 1.91 and dikey = 0.8 + 0.315 = 1.115.
        double yatay = 1.0 + 2.6 * oran;
        double dikey = 0.8 + 0.9 * oran;
        Vec3 duz = new Vec3(bakis.f_82479_, 0, bakis.f_82481_);
        // When looking almost straight up or down the flattened vector is near zero, so it becomes
        // zero instead of being normalised; the jump is then purely vertical.
        duz = duz.m_82556_() < 1e-4 ? Vec3.f_82478_ : duz.m_82541_();
        // Vertical speed is the larger of dikey and look.y × 1.6 + dikey × 0.6; looking straight
        // up at 0.35 gives 1.6 + 0.669 = 2.269, which wins over 1.115.
        p.m_20334_(duz.f_82479_ * yatay, Math.max(dikey, bakis.f_82480_ * 1.6 + dikey * 0.6), duz.f_82481_ * yatay);

        Gorsel.halka(p.m_284548_(), p.m_20182_(), 2.0f + 4.0f * oran, 10, 0xFF6A1A);

        var nbt = p.getPersistentData();
        p.f_19864_ = true; // hızı istemciye gönder
        // The flag also cancels fall damage in dusme until tickIc clears it on landing.
        nbt.m_128379_(SICRIYOR, true); // yere inişte çarpma için

        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_12361_, SoundSource.PLAYERS, 1.5f, 0.5f);
        l.m_8767_(ParticleTypes.f_123813_, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                2, 0.4, 0, 0.4, 0);
        // Dust rings are drawn out to radius 2 around the takeoff point.
        zeminParcaciklari(l, p.m_20183_(), p.m_20182_(), 2.0);
    }

    // ===================== BLOK YETENEĞİ (sadece dev) =====================

    /** Blok yeteneği: el boşken bakılan bloğu kavra, doluyken tutulan bloğu fırlat. */
    public static void v(ServerPlayer p) {
        // Only a giant can grab or throw; the human-form key does nothing here.
        if (!devMi(p)) return;
        BlockState tutulan = tutulanBlok(p);
        // The held-block id decides the action: none grabs, anything held is thrown.
        if (tutulan == null) kavra(p);
        else firlat(p, tutulan);
    }

    private static void kavra(ServerPlayer p) {
        // A 10-tick stamp is written before the raycast, so even a miss blocks the next grab for
        // half a second.
        if (!beklemeBitti(p, "kavra", 10)) return;
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        Vec3 goz = p.m_146892_();
        // Reach is 6 blocks along the look vector, stopping on collision shapes and ignoring
        // fluids.
        BlockHitResult hit = l.m_45547_(new ClipContext(goz, goz.m_82549_(p.m_20154_().m_82490_(6)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;
        BlockPos pos = hit.m_82425_();
        BlockState blok = l.m_8055_(pos);

        // Kırılmaz, çok sert, korunan alanda ya da blok varlığı olan bloklar sökülemez.
        float sertlik = blok.m_60800_(l, pos);
        // Negative hardness, hardness above 50, a protected dimension according to
        // Boyutlar.korunan, a block entity at the spot, or missing edit rights all refuse the grab
        // with a message.
        if (sertlik < 0 || sertlik > 50.0f || Boyutlar.korunan(l) || l.m_7702_(pos) != null
                || !l.m_7966_(p, pos) || !p.m_36326_()) {
            p.m_5661_(Component.m_237115_("message.evsaria.blok_sokulemez"), true);
            return;
        }

        // The block is removed without a drop; its state survives only as the id stored in NBT
        // below.
        l.m_7471_(pos, false); // bloğu yerinden kaldır
        l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, blok), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, 30, 0.4, 0.4, 0.4, 0.15);
        l.m_5594_(null, pos, blok.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.5f, 0.6f);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_12361_, SoundSource.PLAYERS, 1.0f, 0.6f);

        // The numeric state id is what tutulanBlok decodes; it is synced right away so the client
        // sees the held block.
        p.getPersistentData().m_128405_(TUTULAN, Block.m_49956_(blok));
        senkronla(p);
        p.m_5661_(Component.m_237115_("message.evsaria.blok_kaldirildi"), true);
    }

    private static void firlat(ServerPlayer p, BlockState blok) {
        // The cooldown is checked before the NBT is cleared, so a throw attempted too soon keeps
        // the block in hand.
        if (!beklemeBitti(p, "firlat", FIRLATMA_BEKLEME)) return;
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        // The hand is cleared and synced before spawning, so a block cannot be thrown twice from
        // one id.
        p.getPersistentData().m_128473_(TUTULAN);
        senkronla(p);

        FirlatilanBlokEntity atilan = new FirlatilanBlokEntity(l, p, blok);
        // Başın üstünden, biraz önden çıkar.
        Vec3 cikis = p.m_20182_().m_82520_(0, p.m_20206_() + 0.2, 0)
                .m_82549_(p.m_20154_().m_82490_(0.6));
        atilan.m_6034_(cikis.f_82479_, cikis.f_82480_, cikis.f_82481_);
        // Launched along the player's pitch and yaw with speed 2.3 and spread 0.3.
        atilan.m_37251_(p, p.m_146909_(), p.m_146908_(), 0f, 2.3f, 0.3f);
        l.m_7967_(atilan);

        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_12357_, SoundSource.PLAYERS, 1.2f, 0.7f);
        p.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    /**
     * Called on death and on leaving giant form, so a block never stays held by a human.
     */
    private static void tutulaniDusur(ServerPlayer p) {
        BlockState b = tutulanBlok(p);
        if (b == null) return;
        p.getPersistentData().m_128473_(TUTULAN);
        // Only blocks that have an item form are dropped; a block whose item is air just
        // disappears.
        if (b.m_60734_().m_5456_() != Items.f_41852_) p.m_19998_(b.m_60734_());
        senkronla(p);
    }

    /** Elle güç silme (komut / geri alma). */
    public static void gucuKaldir(ServerPlayer p) {
        // Reverting first removes the attribute modifiers and drops any held block before the
        // power flag is cleared.
        if (devMi(p)) donus(p, false);
        CompoundTag v = p.getPersistentData();
        v.m_128379_(GUC, false);
        v.m_128350_(OFKE, 0f);
        senkronla(p);
    }

    // ===================== DEV DÖNÜŞÜ =====================

    /** Dev formuna gir ({@code dev} true) ya da insan formuna dön. */
    private static void donus(ServerPlayer p, boolean dev) {
        // The flag is written first, so the size event fired by m_6210_ sees the new form through
        // devMi.
        p.getPersistentData().m_128379_(DEV, dev);
        if (dev) Basarimlar.ver(p, "dev_donus");
        // Modifiers change before healing, so the full heal below already includes the +20 max
        // health.
        ozellikleriAyarla(p, dev);
        p.m_6210_(); // boyutu hemen yenile
        senkronla(p);
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        if (dev) {
            // Healing to the raised maximum means every transformation starts at full health.
            p.m_5634_(p.m_21233_()); // tam canla dön
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.DEV_DONUS.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
            l.m_8767_(ParticleTypes.f_123756_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                    30, 0.6, 1.0, 0.6, 0);
            l.m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                    30, 0.6, 1.0, 0.6, 0.05);
            // Screen shake of strength 0.6 for players within 16 blocks, fading linearly with
            // distance.
            sarsintiGonder(l, p.m_20182_(), 0.6f, 16);
        } else {
            // The held block is dropped before the return effects play, while the player is still
            // at this position.
            tutulaniDusur(p); // tutulan blok düşsün
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0f, 0.7f);
            l.m_8767_(ParticleTypes.f_123796_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                    20, 0.4, 0.8, 0.4, 0.02);
            // Removing the health modifier lowers max health, so current health above it is cut
            // down to it.
            if (p.m_21223_() > p.m_21233_()) p.m_21153_(p.m_21233_()); // can üst sınırı düştüyse kırp
        }
    }

    /**
     * Each modifier is removed by its fixed UUID before it is added, so repeated calls never
     * stack; with ekle false only the removal runs.
     */
    private static void ozellikleriAyarla(Player p, boolean ekle) {
        for (Object[] o : OZELLIKLER) {
            AttributeInstance ai = p.m_21051_((Attribute) o[0]);
            // Attributes the entity does not have are skipped instead of failing.
            if (ai == null) continue;
            java.util.UUID id = UUID.fromString((String) o[1]);
            ai.m_22120_(id); // önce eskisini kaldır
            if (ekle) {
                ai.m_22118_(new AttributeModifier(id, "Volkanik Dev", (Double) o[2], (AttributeModifier.Operation) o[3]));
            }
        }
    }

    // ===================== YER SARSINTISI =====================

    /** Beklemesiz sarsıntı; çevreye zarar açıksa küçük bir krater de açar. */
    public static void taklitSarsinti(ServerPlayer p, double r, float hasar, float guc) {
        // No cooldown here, so callers can fire it as often as they like; the crater is a fixed
        // 2.1 when Ayarlar.cevreyeZarar allows it.
        darbe(p, r, hasar, guc);
        if (Ayarlar.cevreyeZarar()) krater(p, 2.1);
    }

    private static void sarsinti(ServerPlayer p, double r, float hasar, float guc) {
        // Shares the "sarsinti" cooldown; during cooldown neither the shockwave nor the crater
        // happens.
        if (!beklemeBitti(p, "sarsinti", SARSINTI_BEKLEME)) return;
        darbe(p, r, hasar, guc);
        if (Ayarlar.cevreyeZarar()) krater(p, SARSINTI_KRATERI);
    }

    /** Blok kırmayan şok dalgası: yarıçaptaki hedefleri savurur ve yakınlığa göre hasar verir. */
    private static void darbe(ServerPlayer p, double r, float hasar, float guc) {
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        Gorsel.halka(l, p.m_20182_(), (float) r, 18, 0xFF7A1A);    // dış şok halkası
        Gorsel.halka(l, p.m_20182_(), (float) r * 0.6f, 12, 0xFFD040); // iç halka

        // Merkeze yakın olan daha güçlü savrulur ve daha çok hasar alır.
        for (LivingEntity e : l.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(r))) {
            if (e == p) continue;
            // Squared distances are compared, so for r 7 anything more than 49 squared blocks away
            // is skipped.
            if (e.m_20280_(p) > r * r) continue; // küre dışı
            // MucitYetenekleri.hedefOlabilir decides who may be hit; the caster is excluded
            // separately above.
            if (!MucitYetenekleri.hedefOlabilir(e, p)) continue;
            Vec3 yon = e.m_20182_().m_82546_(p.m_20182_());
            // A target standing at the caster's exact position is pushed along +z instead of
            // normalising a zero vector.
            yon = yon.m_82556_() < 0.01 ? new Vec3(0, 0, 1) : yon.m_82541_();
            // Example: r 7 at distance 3.5 gives yakinlik 0.5, so the horizontal factor is 1.1 ×
            // guc, the vertical 1.0 × guc, and 12 base damage becomes 9 before Ayarlar.hasar.
            double yakinlik = 1.0 - Math.sqrt(e.m_20280_(p)) / r; // 0..1
            e.m_5997_(yon.f_82479_ * (0.6 + yakinlik) * guc,
                    (0.7 + yakinlik * 0.6) * guc,
                    yon.f_82481_ * (0.6 + yakinlik) * guc);
            e.f_19864_ = true;
            // Invulnerability frames are reset so the hit lands even if the target was just
            // damaged.
            e.f_19802_ = 0;
            e.m_6469_(l.m_269111_().m_269075_(p),
                    Ayarlar.hasar(hasar * (0.5f + 0.5f * (float) yakinlik)));
        }

        // Ground dust is drawn from the block below the feet out to the full shockwave radius.
        zeminParcaciklari(l, p.m_20183_().m_7495_(), p.m_20182_(), r);
        l.m_8767_(ParticleTypes.f_123812_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 1, 0, 0, 0, 0);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.YER_SARSINTISI.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        // Shake reach is 3 × r blocks, so a radius-7 quake shakes screens up to 21 blocks away.
        sarsintiGonder(l, p.m_20182_(), 1.0f * guc, (int) (r * 3));
        p.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    /**
     * Oyuncunun altında basık bir küre biçiminde krater açar (y ekseni 1.7 ile sıkıştırılır).
     * Kenardaki blokların bir kısmı düşen blok olarak dışa savrulur, kalanı kırılır;
     * ardından krater tabanına rastgele magma ve ateş yerleştirilir.
     */
    private static void krater(ServerPlayer p, double r) {
        // The crater centre is the block under the feet, so it is dug downward from the ground.
        net.minecraft.server.level.ServerLevel l = p.m_284548_();
        BlockPos merkez = p.m_20183_().m_7495_();
        // Integer bound for the cube scan; r 3.5 scans −4 to 4 on each horizontal axis.
        int R = (int) Math.ceil(r);
        int enkaz = 0;
        RandomSource rnd = l.f_46441_;

        // Basık küre içindeki blokları kaldır.
        for (int dy = 1; dy >= -R; dy--) {
            for (int dx = -R; dx <= R; dx++) {
                for (int dz = -R; dz <= R; dz++) {
                    double d = Math.sqrt(dx * dx + (dy * 1.7) * (dy * 1.7) + dz * dz);
                    // Up to 0.6 of random extra radius roughens the crater edge.
                    if (d > r + rnd.m_188500_() * 0.6) continue;
                    BlockPos bp = merkez.m_7918_(dx, dy, dz);
                    BlockState bs = l.m_8055_(bp);
                    // Air and any block that kirilabilir rejects are left in place.
                    if (bs.m_60795_() || !kirilabilir(l, bp, bs, p)) continue;
                    // Kenara yakın üst bloklar (en fazla 16) enkaz olarak fırlatılır, kalanı kırılır.
                    if (d / r > 0.7 && dy >= -1 && enkaz < 16 && rnd.m_188501_() < 0.45) {
                        // The falling block entity takes over this position's block state; the
                        // velocity set below flings it outward.
                        FallingBlockEntity fb = FallingBlockEntity.m_201971_(l, bp, bs);
                        Vec3 yon = new Vec3(dx, 0, dz);
                        // At dx = dz = 0 the outward direction is zero, so that piece only flies
                        // upward.
                        yon = yon.m_82556_() < 0.01 ? new Vec3(0, 0, 0) : yon.m_82541_();
                        fb.m_20334_(yon.f_82479_ * (0.25 + rnd.m_188500_() * 0.3),
                                0.5 + rnd.m_188500_() * 0.45,
                                yon.f_82481_ * (0.25 + rnd.m_188500_() * 0.3));
                        fb.f_19864_ = true;
                        enkaz++;
                    } else {
                        // Every other block is destroyed, and drops its item only 15% of the time.
                        l.m_46953_(bp, rnd.m_188501_() < 0.15, p);
                    }
                }
            }
        }

        // Krater tabanına magma ve ateş serp.
        for (int dx = -R; dx <= R; dx++) {
            for (int dz = -R; dz <= R; dz++) {
                if (dx * dx + dz * dz > r * r * 0.5) continue;
                BlockPos bp = merkez.m_7918_(dx, 0, dz);
                int i = 0;
                // Boşluktan aşağı inip ilk katı bloğu bul.
                while (i < R + 2 && l.m_8055_(bp).m_60795_()) { bp = bp.m_7495_(); i++; }
                BlockState taban = l.m_8055_(bp);
                // Floors still made of air, or ones kirilabilir rejects, get nothing.
                if (taban.m_60795_() || !kirilabilir(l, bp, taban, p)) continue;
                float sans = rnd.m_188501_();
                // A roll below 0.25 turns the floor block into magma; 0.25 to 0.33 lights fire
                // above it when that space is air, so about 8% of columns burn.
                if (sans < 0.25f) {
                    l.m_46597_(bp, Blocks.f_50450_.m_49966_());
                } else if (sans < 0.33f && l.m_8055_(bp.m_7494_()).m_60795_()) {
                    l.m_46597_(bp.m_7494_(), net.minecraft.world.level.block.BaseFireBlock.m_49245_(l, bp.m_7494_()));
                }
            }
        }

        l.m_8767_(ParticleTypes.f_123756_, merkez.m_123341_() + 0.5, merkez.m_123342_() + 0.5,
                merkez.m_123343_() + 0.5, 20, r * 0.4, 0.2, r * 0.4, 0);
        l.m_8767_(ParticleTypes.f_123755_, merkez.m_123341_() + 0.5, merkez.m_123342_() + 1,
                merkez.m_123343_() + 0.5, 25, r * 0.4, 0.4, r * 0.4, 0.04);
    }

    /** Blok kırılabilir mi: sertliği sınır içinde, sıvı içermiyor, blok varlığı yok ve oyuncu burada değişiklik yapabiliyor. */
    private static boolean kirilabilir(net.minecraft.server.level.ServerLevel l, BlockPos bp,
                                       BlockState bs, ServerPlayer p) {
        // Negative hardness, such as bedrock, fails the same check as hardness above 5.
        float sertlik = bs.m_60800_(l, bp);
        if (sertlik < 0 || sertlik > KIRILABILIR_SERTLIK) return false;
        // Blocks holding any fluid, including waterlogged ones, are kept.
        if (!bs.m_60819_().m_76178_()) return false;
        // Block entities are never broken, and neither are blocks the player may not edit.
        if (l.m_7702_(bp) != null || !l.m_7966_(p, bp) || !p.m_36326_()) return false;
        return true;
    }

    /** Merkez çevresindeki iç içe halkalarda zemin bloğu parçacıkları çıkarır. */
    private static void zeminParcaciklari(net.minecraft.server.level.ServerLevel l, BlockPos zemin,
                                          Vec3 merkez, double r) {
        // Rings are drawn at radius 1, 2, … up to r with 8 × radius points each; r 7 gives 8 + 16
        // + … + 56 = 224 sample points.
        for (double yr = 1; yr <= r; yr += 1.0) {
            int n = (int) (yr * 8);
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * i / n;
                BlockPos bp = BlockPos.m_274561_(merkez.f_82479_ + Math.cos(a) * yr,
                        merkez.f_82480_ - 0.5,
                        merkez.f_82481_ + Math.sin(a) * yr);
                BlockState bs = l.m_8055_(bp);
                if (bs.m_60795_()) bs = l.m_8055_(zemin); // hava ise merkezdeki zemini kullan
                // If both the ring spot and the centre ground are air, this point gets no
                // particle.
                if (bs.m_60795_()) continue;
                l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                        bp.m_123341_() + 0.5, merkez.f_82480_ + 0.1, bp.m_123343_() + 0.5, 3, 0.25, 0.1, 0.25, 0.25);
            }
        }
        l.m_8767_(ParticleTypes.f_123756_, merkez.f_82479_, merkez.f_82480_ + 0.2, merkez.f_82481_,
                8, r * 0.3, 0.1, r * 0.3, 0);
    }

    /**
     * Menzildeki oyunculara ekran sarsıntısı paketi gönderir; güç mesafeyle doğrusal azalır.
     */
    private static void sarsintiGonder(net.minecraft.server.level.ServerLevel l, Vec3 yer, float guc, int menzil) {
        // Every player in the level is checked, not just players tracking the caster.
        for (ServerPlayer o : l.m_6907_()) {
            double d = o.m_20182_().m_82554_(yer);
            if (d > menzil) continue;
            // Linear falloff: strength 1 with range 21 at distance 10.5 sends 0.5; the packet goes
            // only to that player.
            float g = guc * (float) (1.0 - d / menzil);
            ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> o), new SarsintiPaketi(g));
        }
    }

    // ===================== OLAYLAR =====================

    @SubscribeEvent
    public static void oyuncuTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick at the END phase and only on the server, where the NBT is
        // authoritative.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        // The tick body runs through Guvenli.calistir, labelled "Öfke" and given the player.
        Guvenli.calistir("Öfke", event.player, () -> tickIc((ServerPlayer) event.player));
    }

    private static void tickIc(ServerPlayer p) {
        // Players without the power pay only this flag read each tick.
        if (!gucuVar(p)) return;
        CompoundTag v = p.getPersistentData();
        boolean dev = v.m_128471_(DEV);

        // Power holders are extinguished every tick, in either form.
        if (p.m_6060_()) p.m_20095_(); // ateşi söndür

        // Devken suya girmek anında insan formuna döndürür
        if (dev && p.m_20072_()) {
            donus(p, false);
            net.minecraft.server.level.ServerLevel l = p.m_284548_();
            l.m_8767_(ParticleTypes.f_123796_, p.m_20185_(), p.m_20186_() + 1.2, p.m_20189_(),
                    40, 0.6, 0.9, 0.6, 0.08);
            l.m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(),
                    20, 0.5, 0.8, 0.5, 0.04);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                    SoundEvents.f_12031_, SoundSource.PLAYERS, 1.6f, 0.7f);
            p.m_5661_(Component.m_237115_("message.evsaria.dev_su"), true);
            return;
        }

        // Öfkeyi azalt
        float onceki = v.m_128457_(OFKE);
        // Example: human decay 0.04 per tick drains 100 rage in 2500 ticks; giant decay 0.20
        // divided by Ayarlar.devSuresi drains it in 500 ticks when that returns 1.
        float ofke = Math.max(0, onceki - (dev ? (float) (DEV_AZALMA / Ayarlar.devSuresi()) : NORMAL_AZALMA));
        v.m_128350_(OFKE, ofke);

        // Sıçramadan sonra yere inince çarpma
        boolean havalandi = beklemeKalan(p, "sicrama", SICRAMA_BEKLEME) < SICRAMA_BEKLEME - 5;
        if (v.m_128471_(SICRIYOR) && havalandi && p.m_20096_()) {
            v.m_128473_(SICRIYOR);
            // The flag is cleared on landing in either form, but only a giant causes the
            // radius-4.5 slam and crater.
            if (dev) { darbe(p, 4.5, 8.0F, 0.8F); if (Ayarlar.cevreyeZarar()) krater(p, SICRAMA_KRATERI); }
        }

        if (dev) {
            // Running out of rage forces a return; the early return skips the regeneration and
            // particles below.
            if (ofke <= 0) {
                donus(p, false);
                p.m_5661_(Component.m_237115_("message.evsaria.ofke_bitti"), true);
                return;
            }
            // Değiştiriciler kaybolduysa yeniden uygula, saniyede 1 can yenile
            if (p.f_19797_ % 20 == 0) {
                AttributeInstance h = p.m_21051_(Attributes.f_22281_);
                if (h != null && h.m_22111_(UUID.fromString((String) OZELLIKLER[0][1])) == null) {
                    ozellikleriAyarla(p, true);
                }
                p.m_5634_(1);
            }
            // Baş üstünde parçacık
            if (p.f_19797_ % 3 == 0) {
                // A particle puff above the head every third tick.
                p.m_284548_().m_8767_(ParticleTypes.f_123762_, p.m_20185_(), p.m_20186_() + 2.2,
                        p.m_20189_(), 1, 0.3, 0.2, 0.3, 0.01);
            }
        }

        // Durumu her 5 tickte senkronla
        if (p.f_19797_ % 5 == 0) senkronla(p);
    }

    /** Güç, öfke, dev ve tutulan blok durumunu oyuncuya ve onu izleyenlere gönderir. */
    public static void senkronla(ServerPlayer p) {
        // The packet carries the entity id, which receivers use as the key into istemciDurum.
        CompoundTag v = p.getPersistentData();
        ModNetwork.KANAL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                new OfkeDurumuPaketi(p.m_19879_(), v.m_128471_(GUC), v.m_128457_(OFKE),
                        v.m_128471_(DEV), v.m_128451_(TUTULAN)));
    }

    // --- Hasardan öfke kazanımı ---
    @SubscribeEvent
    public static void hasar(LivingHurtEvent event) {
        // Runs through Guvenli.calistir with no player attached, since the victim and the attacker
        // may both be involved.
        Guvenli.calistir("Öfke hasar", null, () -> {
            LivingEntity varlik = event.getEntity();
            if (varlik instanceof ServerPlayer kurban && gucuVar(kurban)) {
                // Damage taken is multiplied by 6 and by Ayarlar.ofkeDolum: 5 damage at a factor
                // of 1 gives 30 rage.
                ofkeEkle(kurban, event.getAmount() * ALINAN_HASAR_CARPANI * (float) Ayarlar.ofkeDolum());
            }
            // Rage for damage dealt credits the entity that caused it, so indirect hits such as
            // projectiles still count.
            Entity kaynak = event.getSource().m_7639_();
            if (kaynak instanceof ServerPlayer vuran && gucuVar(vuran)) {
                // Damage dealt is multiplied by only 1.5: 8 damage at a factor of 1 gives 12 rage.
                ofkeEkle(vuran, event.getAmount() * VERILEN_HASAR_CARPANI * (float) Ayarlar.ofkeDolum());

                // Dev çıplak elle doğrudan vurursa hedefi savur
                if (devMi(vuran) && event.getSource().m_7640_() == vuran
                        && vuran.m_21205_().m_41619_()) {
                    Vec3 yon = event.getEntity().m_20182_().m_82546_(vuran.m_20182_()).m_82541_();
                    // Adds 1.4 × the horizontal direction and 0.5 upward to the victim's current
                    // velocity.
                    event.getEntity().m_5997_(yon.f_82479_ * 1.4, 0.5, yon.f_82481_ * 1.4);
                    event.getEntity().f_19864_ = true;
                }
            }
        });
    }

    /** Öfke ekler (en fazla 100); insan formunda dönüş eşiği aşılınca bildirir. */
    private static void ofkeEkle(ServerPlayer p, float miktar) {
        // A player who lost the power gains nothing, even from the callers above.
        if (!gucuVar(p)) return;
        CompoundTag v = p.getPersistentData();
        // Clamped at 100: 95 rage plus 12 stores 100.
        float yeni = Math.min(MAX_OFKE, v.m_128457_(OFKE) + miktar);
        // True only on an upward crossing in human form: 20 + 10 crosses 25 and notifies, 30 + 5
        // does not.
        boolean doldu = v.m_128457_(OFKE) < DONUS_ESIGI && yeni >= DONUS_ESIGI && !v.m_128471_(DEV);
        v.m_128350_(OFKE, yeni);
        if (doldu) {
            p.m_5661_(Component.m_237115_("message.evsaria.ofke_hazir"), true);
        }
    }

    /** Dev elle blok kırarken 8 kat hızlı kırar. */
    @SubscribeEvent
    public static void kirmaHizi(PlayerEvent.BreakSpeed event) {
        // devMi works on both sides, so client-side dig prediction and the server agree on the
        // speed.
        Player p = event.getEntity();
        // Only an empty main hand gets the ×8 multiplier; holding a tool keeps normal speed.
        if (devMi(p) && p.m_21205_().m_41619_()) {
            event.setNewSpeed(event.getOriginalSpeed() * 8f);
        }
    }

    /** Devken ya da sıçrarken düşme hasarı yok. */
    @SubscribeEvent
    public static void dusme(LivingFallEvent event) {
        // The whole fall event is cancelled, so no damage is taken and nothing after it applies.
        if (event.getEntity() instanceof Player p) {
            // The jump flag is read straight from NBT, so on the client it reads false.
            if (devMi(p) || p.getPersistentData().m_128471_(SICRIYOR)) {
                event.setCanceled(true);
            }
        }
    }

    /** Dev formunda çarpışma kutusunu ve göz yüksekliğini BOYUT ile ölçekler. */
    @SubscribeEvent
    public static void boyut(EntityEvent.Size event) {
        // Non-player entities keep their size.
        if (!(event.getEntity() instanceof Player p)) return;
        // Sunucuda dünyaya eklenmemiş oyuncu için durum okunmaz.
        if (!p.isAddedToWorld() && !p.m_9236_().f_46443_) return;
        boolean dev;
        // If reading the form throws, the size is left as proposed.
        try { dev = devMi(p); } catch (Throwable t) { return; }
        if (!dev) return;

        // Scaling the already proposed size keeps any change made by earlier handlers: a 0.6 by
        // 1.8 player becomes 0.84 by 2.52.
        EntityDimensions eski = event.getNewSize();
        event.setNewSize(eski.m_20388_(BOYUT), false);
        // Duruşa göre varsayılan göz yüksekliği, sonra ölçeklenir.
        float goz;
        switch (event.getPose()) {
            case CROUCHING -> goz = 1.27f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> goz = 0.40f;
            case SLEEPING -> goz = 0.20f;
            default -> goz = 1.62f;
        }
        // A standing giant gets an eye height of 1.62 × 1.4 = 2.268; the pose values are fixed
        // here, not read from the proposed size.
        event.setNewEyeHeight(goz * BOYUT);
    }

    /**
     * Ölüm eşiği: devken ölüm iptal edilir ve insan formuna çöküş olur; insanken bir kez
     * ölüm iptal edilip tam öfkeyle deve dönülür.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void olumEsigi(LivingDeathEvent event) {
        // Runs at highest priority so the cancellation happens before other death handlers.
        if (!(event.getEntity() instanceof ServerPlayer p) || !gucuVar(p)) return;
        // Damage types in the tag tested here pass through, and the death goes ahead.
        if (event.getSource().m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) return;
        // When Ayarlar.olumEsigi is off, deaths are never intercepted.
        if (!Ayarlar.olumEsigi()) return;
        CompoundTag v = p.getPersistentData();

        if (devMi(p)) {
            // --- Dev çöküşü: öfke tükenir, insan formuna dönülür.
            event.setCanceled(true);
            Guvenli.calistir("Dev çöküşü", p, () -> {
                // Marking the rescue used here means a later human-form death will not be
                // cancelled.
                v.m_128379_(KURTULDU, true);
                v.m_128350_(OFKE, 0f);
                // Reverting removes the health modifier before health is set to 6, so the 6 is not
                // cut down afterwards.
                donus(p, false);

                p.m_21153_(6f);
                // All effects are cleared before the 40-tick effect is given, so only that one
                // remains.
                p.m_21219_();
                p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 2));

                net.minecraft.server.level.ServerLevel l = p.m_284548_();
                l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50137_.m_49966_()),
                        p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(), 80, 0.8, 1.2, 0.8, 0.2);
                l.m_8767_(ParticleTypes.f_123756_, p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(),
                        20, 0.6, 0.8, 0.6, 0);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        SoundEvents.f_11726_, SoundSource.PLAYERS, 2.0f, 0.5f);
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 0.6f);
                p.m_5661_(Component.m_237115_("message.evsaria.dev_coktu")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
            });
            return;
        }

        if (v.m_128471_(KURTULDU)) return; // insan formunda kurtulma yalnızca bir kez
        // In human form the death is cancelled once, and the flag is set inside the guarded block.
        event.setCanceled(true);
        Guvenli.calistir("Öfke patlaması", p, () -> {
            v.m_128379_(KURTULDU, true);
            // Health is set to 1 first; donus(true) then heals to the raised maximum.
            p.m_21153_(1);
            // Öfke önce doldurulur, sonra deve dönülür.
            v.m_128350_(OFKE, MAX_OFKE);
            p.m_21219_();
            // Rage is already at 100, so the next tick does not immediately revert the new giant
            // for having zero rage.
            donus(p, true);
            // Applied after effects are cleared, so this 100-tick effect is not removed with them.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 3));

            p.m_20095_();
            // A radius-6 shockwave with no cooldown and no crater knocks back whatever surrounded
            // the player.
            darbe(p, 6.0, 6.0F, 1.2F);

            Basarimlar.ver(p, "dev_olum");
            p.m_5661_(Component.m_237115_("message.evsaria.olum_esigi")
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), true);
        });
    }

    /** Güç sahibini ateş hasarından korur. */
    @SubscribeEvent
    public static void atesBagisikligi(LivingAttackEvent event) {
        // Attacks whose damage type is in the tag tested here are cancelled before any damage is
        // applied, in either form.
        if (event.getEntity() instanceof Player p && gucuVar(p)
                && event.getSource().m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
        }
    }

    /** Ölünce tutulan blok düşer. */
    @SubscribeEvent
    public static void oldu(LivingDeathEvent event) {
        // Forge skips cancelled events for listeners that do not opt in, so a death that olumEsigi
        // cancelled never reaches this handler.
        if (event.getEntity() instanceof ServerPlayer p) {
            Guvenli.calistir("Öfke ölüm", null, () -> tutulaniDusur(p));
        }
    }

    /** Yeniden doğunca güç korunur, öfke sıfırlanır. */
    @SubscribeEvent
    public static void yenidenDogma(PlayerEvent.Clone event) {
        // Only the power flag is carried to the new entity, with rage reset to 0; the other keys
        // are not copied by this handler.
        if (event.getOriginal().getPersistentData().m_128471_(GUC)) {
            event.getEntity().getPersistentData().m_128379_(GUC, true);
            event.getEntity().getPersistentData().m_128350_(OFKE, 0f);
        }
    }

    /** Girişte boyutu yenile ve durumu senkronla. */
    @SubscribeEvent
    public static void girisYapti(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer p && gucuVar(p)) {
            // The giant flag survives in NBT, so the size is refreshed at login so the scaled
            // hitbox applies straight away.
            p.m_6210_();
            // Fills the client cache so client-side queries match the server from the start.
            senkronla(p);
        }
    }

    /**
     * Check and stamp are combined: the current game time is written only when the cooldown is
     * over, so failed attempts never extend it.
     */
    private static boolean beklemeBitti(ServerPlayer p, String ad, int sure) {
        if (beklemeKalan(p, ad, sure) > 0) return false;
        p.getPersistentData().m_128356_(BEKLEME + ad, p.m_9236_().m_46467_());
        return true;
    }
}

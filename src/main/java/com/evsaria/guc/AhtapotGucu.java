/*
 * Runs the server side of a power worn as a chest item: arms that can be taken off, a walking
 * mode, a timed shield and an auto-attack mode, plus grabbing, throwing and grappling. Each
 * player's mode flags live in their persistent data. Grabbed, thrown and hooked targets live in
 * three lists on this object that all players share, each entry keyed by its owner's UUID. The
 * ability entry points r, g and v start actions; pasif applies mode effects for one player each
 * tick; and sunucuTick calls kiskacTick to move held targets, resolve thrown impacts and pull
 * hooked players. Mode toggles report to the client through durumGonder's packed flag byte.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Ahtapot gücü: mekanik kollarla tutma ve fırlatma, kanca, yer darbesi,
 * kalkan, yürüyüş ve saldırı modları.
 */
public class AhtapotGucu extends Guc {

    public static final String AD = "ahtapot";

    /**
     * Reach for grabbing a living target in r; prying a block uses its own 12-block ray and the
     * hook uses a 20-block ray.
     */
    public static final double KISKAC_MENZIL = 16;
    /**
     * Damage to a thrown living entity when it lands; the same value is also passed to
     * Yikim.kirilir when checking whether a block may be pried loose.
     */
    public static final float FIRLATMA_HASAR = 6f;
    /**
     * Damage to each entity caught by one of the four ground-slam hits in darbe.
     */
    public static final float DARBE_HASAR = 3.5f;
    /**
     * Damage per attack-mode strike, dealt four ticks after the strike visual starts.
     */
    public static final float SALDIRI_HASAR = 3.5f;
    public static final int CELIK = 0x9FE6E0;
    /**
     * The shield lasts 60 ticks, and g passes four times this, 240, to ekBekleme under the
     * "Kalkan" key.
     */
    public static final int KALKAN_SURE = 60;
    /** Bir oyuncunun en fazla tutulabileceği süre (tick). */
    public static final int OYUNCU_TASIMA = 200;

    /**
     * Persistent-data keys: YURUYUS, SALDIRI and KAPALI hold booleans, while KALKAN holds the game
     * time at which the shield ends.
     */
    private static final String YURUYUS = "evsaria_kol_yuruyus";
    private static final String SALDIRI = "evsaria_kol_saldiri";
    private static final String KALKAN = "evsaria_kol_kalkan";
    /** Mekanik kollar çıkarıldı mı. */
    private static final String KAPALI = "evsaria_kol_kapali";

    AhtapotGucu() {
        super(AD, 0xFF6FB7C8, 100, 220, 40);
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Only a chest-slot stack that is MEKANIK_KOLLAR counts as the source; anything else
        // yields the empty stack.
        ItemStack yigin = p.m_6844_(EquipmentSlot.CHEST);
        return yigin.m_150930_(ModItems.MEKANIK_KOLLAR.get()) ? yigin : ItemStack.f_41583_;
    }

    @Override
    public boolean dusmeKorumasi(Player p) {
        return !kollarKapali(p); // kollar takılıyken düşme hasarı yok
    }

    public boolean yuruyuste(Player p) {
        // A missing key reads as false, so a player who never toggled starts with walking off; the
        // same holds for the SALDIRI and KAPALI flags below.
        return p.getPersistentData().m_128471_(YURUYUS);
    }

    public boolean saldirida(Player p) {
        return p.getPersistentData().m_128471_(SALDIRI);
    }

    /** Kollar çıkarılıp kapalı mı. */
    public boolean kollarKapali(Player p) {
        return p.getPersistentData().m_128471_(KAPALI);
    }

    /** Kolları tak/çıkar. Kapatınca tüm anlık modlar biter. */
    public void kolDegistir(ServerPlayer p) {
        // Flips KAPALI and, when removing the arms, also ends walking, attack and shield, removes
        // the speed modifier and drops anything held, all before the sound and state update.
        if (!aktifMi(p)) return;
        CompoundTag veri = p.getPersistentData();
        boolean kapat = !veri.m_128471_(KAPALI);
        veri.m_128379_(KAPALI, kapat);
        if (kapat) {
            veri.m_128473_(YURUYUS);
            veri.m_128473_(SALDIRI);
            veri.m_128473_(KALKAN);
            hizAyarla(p, false);
            tasimaBirak(p);
            ItemStack yigin = kaynak(p);
            // The "Saldiri" tag is cleared as well, so the HUD icon that hudDeger reads from the
            // item goes away together with the flag.
            if (!yigin.m_41619_() && yigin.m_41782_()) yigin.m_41783_().m_128473_("Saldiri");
        }
        ServerLevel seviye = p.m_284548_();
        // The same sound events are played in both directions; only volume and pitch tell taking
        // off from putting on.
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                kapat ? SoundEvents.f_12311_ : SoundEvents.f_12312_,
                SoundSource.PLAYERS, 0.9f, kapat ? 1.1f : 0.8f);
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_KOL.get(),
                SoundSource.PLAYERS, 1.0f, kapat ? 1.3f : 0.9f);
        p.m_5661_(Component.m_237115_(kapat
                ? "message.evsaria.ahtapot_kollar_kapali"
                : "message.evsaria.ahtapot_kollar_acik").m_130940_(ChatFormatting.GRAY), true);
        durumGonder(p);
    }

    /** Kollar çıkarılmışsa yeniden takar. */
    private void kollariAc(ServerPlayer p) {
        // r, g and v call this first, so using any ability puts the arms back on, with the sound
        // and message from kolDegistir, before acting.
        if (kollarKapali(p)) kolDegistir(p);
    }

    public boolean kalkanda(Player p) {
        // Active while the stored end time is still ahead of the game time; a missing key reads as
        // 0, so no shield. Example: raised at time 1000, stored 1060, active through time 1059.
        return p.getPersistentData().m_128454_(KALKAN) > p.m_9236_().m_46467_();
    }

    private void durumGonder(ServerPlayer p) {
        // Bit 1 is walking, 2 shield, 4 attack and 8 arms off; walking plus attack gives 5.
        int bayrak = (yuruyuste(p) ? 1 : 0) | (kalkanda(p) ? 2 : 0)
                | (saldirida(p) ? 4 : 0) | (kollarKapali(p) ? 8 : 0);
        // The last argument is 1 when no bit is set and 120 otherwise; pasif resends the state
        // every 100 ticks while a mode is on, within that 120 span.
        Gorsel.ahtapot(p, (byte) bayrak, bayrak == 0 ? 1 : 120);
    }

    /** Yürüyüş modunu aç/kapat. */
    public void yuruyusDegistir(ServerPlayer p) {
        // Walking cannot be toggled while the arms are off.
        if (!aktifMi(p) || kollarKapali(p)) return;
        CompoundTag veri = p.getPersistentData();
        boolean ac = !veri.m_128471_(YURUYUS);
        veri.m_128379_(YURUYUS, ac);
        ServerLevel seviye = p.m_284548_();
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_KOL.get(),
                SoundSource.PLAYERS, 1.2f, ac ? 0.8f : 1.2f);
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12312_,
                SoundSource.PLAYERS, 0.8f, ac ? 0.7f : 1.1f);
        // Switching on gives an upward velocity of 0.55 and keeps the horizontal velocity;
        // f_19864_ marks the new velocity to be sent to the client.
        if (ac) p.m_20334_(p.m_20184_().f_82479_, 0.55, p.m_20184_().f_82481_);
        p.f_19864_ = true;
        durumGonder(p);
    }

    // --- Yürüyüş modunda hız ---
    private static final UUID HIZ_ID = UUID.fromString("5c2e9d4f-8b3a-4f1c-a7d6-2e3f4a5b6c71");

    /**
     * Only adds the modifier when it is missing and only removes it when it is present, so pasif
     * can call this every tick. MULTIPLY_TOTAL with 0.7 scales the final speed by 1.7, so a speed
     * of 0.1 becomes 0.17.
     */
    private static void hizAyarla(ServerPlayer p, boolean ac) {
        AttributeInstance ozellik = p.m_21051_(Attributes.f_22279_);
        if (ozellik == null) return;
        boolean mevcut = ozellik.m_22111_(HIZ_ID) != null;
        if (ac && !mevcut) {
            ozellik.m_22118_(new AttributeModifier(HIZ_ID, "Kol yürüyüşü", 0.7,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else if (!ac && mevcut) {
            ozellik.m_22120_(HIZ_ID);
        }
    }

    /** Anlık etkileri geri al. */
    public void temizle(ServerPlayer p) {
        CompoundTag veri = p.getPersistentData();
        // Read before the flags are removed: the reset visual is sent only if walking or attack
        // was on, and a shield alone does not trigger it.
        boolean vardi = veri.m_128471_(YURUYUS) || veri.m_128471_(SALDIRI);
        veri.m_128473_(YURUYUS);
        veri.m_128473_(SALDIRI);
        veri.m_128473_(KALKAN);
        hizAyarla(p, false);
        if (vardi) Gorsel.ahtapot(p, (byte) 0, 1);
        tasimaBirak(p);
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack yigin) {
        ServerLevel seviye = p.m_284548_();

        // With the arms off, only the periodic state resend and the speed-modifier removal run,
        // every 100 player ticks for the resend.
        if (kollarKapali(p)) { // kollar çıkarıldı: durumu arada bir yine gönder
            if (p.f_19797_ % 100 == 0) durumGonder(p);
            hizAyarla(p, false);
            return; // aşağıdakiler takılı kollar gerektirir
        }

        // Duvara değerken düşme sıfırlanır (kollar duvara tutunur).
        if (p.f_19862_) p.m_183634_();
        // While touching a wall in the air, a scrape sound plays every 8 ticks; the fall-distance
        // reset above runs on ground too.
        if (p.f_19862_ && !p.m_20096_() && p.f_19797_ % 8 == 0) {
            seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11746_,
                    SoundSource.PLAYERS, 0.5f, 1.4f);
        }

        // Yürüyüş modu: hız ve adım sesi.
        boolean yur = yuruyuste(p);
        // Called every tick, so the modifier always follows the walking flag, including after it
        // is cleared elsewhere.
        hizAyarla(p, yur);
        // Saldırı modunun HUD ikonu slottaki kaynak öğeden okunur.
        if (yigin.m_41782_() && yigin.m_41783_().m_128471_("Saldiri") != saldirida(p)) {
            yigin.m_41784_().m_128379_("Saldiri", saldirida(p));
        }
        if (yur) {
            p.m_183634_();
            // The step sound plays on ticks divisible by 7 while on the ground; in the air both 7
            // and 12 must divide the tick, so it plays every 84 ticks.
            if ((p.m_20096_() || p.f_19797_ % 12 == 0) && p.f_19797_ % 7 == 0) {
                seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11746_,
                        SoundSource.PLAYERS, 0.4f, 0.8f);
            }
        }

        // Etkin modlarda durumu arada bir yeniden gönder.
        if ((yur || saldirida(p) || kalkanda(p)) && p.f_19797_ % 100 == 0) durumGonder(p);

        // Kalkan süresi dolunca kaldır; açıkken yaklaşan mermileri saptır.
        long t = seviye.m_46467_();
        // The shield key is removed on the exact tick it ends, and the state is resent so the
        // client drops bit 2.
        if (p.getPersistentData().m_128441_(KALKAN)
                && p.getPersistentData().m_128454_(KALKAN) == t) {
            p.getPersistentData().m_128473_(KALKAN);
            durumGonder(p);
        }
        if (kalkanda(p)) {
            Vec3 on = p.m_20154_();
            for (Projectile pr : seviye.m_45976_(Projectile.class,
                    p.m_20191_().m_82400_(3.0))) {
                if (pr.m_19749_() == p) continue;
                Vec3 f = pr.m_20182_().m_82546_(p.m_20182_().m_82520_(0, 1, 0));
                // Skips a projectile unless it is in front of the player (direction from a point
                // one block above the feet has a dot product of at least 0.2 with the look vector)
                // and is closing in (its velocity points back toward that point).
                if (f.m_82541_().m_82526_(on) < 0.2 || pr.m_20184_().m_82526_(f) >= 0) continue;
                // The velocity is reversed and scaled to 60%, so an arrow coming in at 1.0 per
                // tick leaves at 0.6.
                pr.m_20256_(pr.m_20184_().m_82490_(-0.6));
                pr.f_19864_ = true;
                seviye.m_8767_(ParticleTypes.f_175830_, pr.m_20185_(), pr.m_20186_(), pr.m_20189_(),
                        8, 0.1, 0.1, 0.1, 0.2);
                seviye.m_6263_(null, pr.m_20185_(), pr.m_20186_(), pr.m_20189_(), SoundEvents.f_11668_,
                        SoundSource.PLAYERS, 0.4f, 1.9f);
            }
        }

        // Saldırı modu: dokunaç vuruşu (yaklaşık 0,7 sn'de bir, sıralı kol).
        if (saldirida(p) && t % 14 == 0) {
            // Fires when game time is a multiple of 14, and the arm index cycles 0 to 3. Example:
            // time 70 gives 70/14 = 5, so arm 1.
            saldir(seviye, p, (int) (t / 14) % 4);
        }
    }

    private static void saldir(ServerLevel seviye, ServerPlayer p, int kol) {
        LivingEntity hedef = null;
        // Squared distance is compared, so the start value 56.25 drops box corners farther than
        // 7.5 blocks; the nearest valid entity wins.
        double en = 7.5 * 7.5;
        for (LivingEntity e : seviye.m_45976_(LivingEntity.class,
                p.m_20191_().m_82400_(7.5))) {
            if (e == p || !Gucler.etkilenir(e, p) || !MucitYetenekleri.hedefOlabilir(e, p)) continue;
            double d = e.m_20280_(p);
            if (d < en) { en = d; hedef = e; }
        }
        if (hedef == null) return;
        final LivingEntity h = hedef;
        // The strike visual aims at the target's mid height.
        Gorsel.ahtapotSaldiri(p, h.m_20182_().m_82520_(0, h.m_20206_() * 0.5, 0), kol, 10);
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_KOL.get(),
                SoundSource.PLAYERS, 0.6f, 1.4f);
        Zamanlayici.sonra(4, () -> {
            // The hit lands four ticks later, and only if both are still alive then.
            if (!h.m_6084_() || !p.m_6084_()) return;
            Zamanlayici.vur(h, p, SALDIRI_HASAR);
            Vec3 d1 = h.m_20182_().m_82546_(p.m_20182_());
            // Knockback points horizontally away from the player; when the two positions nearly
            // coincide it is zero, so a zero vector is never normalised. The push is 0.6 sideways
            // and 0.4 up.
            d1 = d1.m_82556_() < 1.0E-3 ? Vec3.f_82478_ : new Vec3(d1.f_82479_, 0, d1.f_82481_).m_82541_();
            h.m_20256_(h.m_20184_().m_82520_(d1.f_82479_ * 0.6, 0.4, d1.f_82481_ * 0.6));
            h.f_19864_ = true;
            seviye.m_8767_(ParticleTypes.f_123797_, h.m_20185_(), h.m_20186_() + h.m_20206_() * 0.6,
                    h.m_20189_(), 10, 0.3, 0.3, 0.3, 0.3);
            seviye.m_6263_(null, h.m_20185_(), h.m_20186_(), h.m_20189_(), SoundEvents.f_11668_,
                    SoundSource.PLAYERS, 0.35f, 1.8f);
        });
    }

    // --- Tutma, fırlatma ve kanca listeleri ---

    /** Kıskaçla tutulan hedef. */
    private record Tasima(ResourceKey<Level> boyut, UUID sahip, int hedef, long baslangic) {}

    /**
     * Hook anchor: the block-hit point the owner is pulled toward.
     */
    private record Kanca(ResourceKey<Level> boyut, UUID sahip, Vec3 nokta, long baslangic) {}

    /**
     * A thrown entity watched for its impact; like Tasima it stores the entity id, looked up again
     * in its dimension every tick.
     */
    private record Ucan(ResourceKey<Level> boyut, UUID sahip, int hedef, long baslangic) {}

    /**
     * One list each for holds, hooks and throws, shared by every player of this power and searched
     * by owner UUID.
     */
    private final List<Tasima> tasimalar = new ArrayList<>();
    private final List<Kanca> kancalar = new ArrayList<>();
    private final List<Ucan> ucanlar = new ArrayList<>();

    /**
     * Returns the first hold owned by the player; r only starts a new hold when this returns null.
     */
    private Tasima tasinan(ServerPlayer p) {
        for (Tasima t : tasimalar) {
            if (t.sahip().equals(p.m_20148_())) return t;
        }
        return null;
    }

    /** Oyuncunun tuttuklarını bırakır; söküp tutulan bloklar yeniden düşer. */
    private void tasimaBirak(ServerPlayer p) {
        for (Tasima t : tasimalar)
            if (t.sahip().equals(p.m_20148_())) yercekimiVer(p.m_20194_(), t.boyut(), t.hedef());
        tasimalar.removeIf(t -> t.sahip().equals(p.m_20148_()));
    }

    /** Tutulan hedefin oyuncunun önünde durduğu nokta. */
    private static Vec3 tutmaYeri(ServerPlayer p, Entity e) {
        // Forward is the look vector flattened to the ground; sag is forward turned a quarter to
        // the right. Looking straight up or down flattens forward to zero, so the target is held
        // straight above the player's feet.
        Vec3 bak = p.m_20154_();
        Vec3 ileri = new Vec3(bak.f_82479_, 0, bak.f_82481_).m_82541_();
        Vec3 sag = new Vec3(-ileri.f_82481_, 0, ileri.f_82479_);
        // Example: a target 1.95 tall is held 1.9 ahead, 0.9 to the right and 2.0 - 0.585 = 1.415
        // above the player's feet.
        return p.m_20182_().m_82549_(ileri.m_82490_(1.9)).m_82549_(sag.m_82490_(0.9))
                .m_82520_(0, 2.0 - e.m_20206_() * 0.3, 0); // uzun varlıklar daha alçakta tutulur
    }

    /**
     * Checked in order: throw what is held (returns true); with alt, pry the looked-at block
     * (false); grab a looked-at living entity within 16 (false); otherwise hook the looked-at
     * block within 20 (true, or false when nothing is hit).
     */
    @Override
    protected boolean r(ServerPlayer p, ItemStack yigin) {
        kollariAc(p);
        ServerLevel seviye = p.m_284548_();
        Tasima t = tasinan(p);
        if (t != null) { // tutulan şeyi fırlat
            firlat(seviye, p, t);
            return true;
        }

        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_KOL.get(),
                SoundSource.PLAYERS, 1.3f, 1.0f);
        Vec3 goz = p.m_146892_();

        // Alt ile: bakılan bloğu sök ve tut.
        if (alt(p)) {
            BlockHitResult h = seviye.m_45547_(new ClipContext(goz,
                    goz.m_82549_(p.m_20154_().m_82490_(12)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            if (h.m_6662_() != HitResult.Type.BLOCK) {
                mesaj(p, "buyu_hedef_yok");
                return false;
            }
            BlockPos bp = h.m_82425_();
            BlockState bs = seviye.m_8055_(bp);
            // Blocks that have a block entity, or that Yikim.kirilir rejects, are refused.
            if (seviye.m_7702_(bp) != null || !Yikim.kirilir(seviye, bp, bs, p,
                    FIRLATMA_HASAR)) {
                mesaj(p, "kaos_sokulemez");
                return false;
            }
            // The block becomes a falling block entity that drops no item and has no gravity, so
            // it hangs where it was until kiskacTick moves it.
            FallingBlockEntity fb = FallingBlockEntity.m_201971_(seviye, bp, bs);
            fb.f_31943_ = false;
            fb.m_20242_(true);
            fb.f_31942_ = -100000; // süre dolup kendiliğinden düşmesin
            seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                    bp.m_123341_() + 0.5, bp.m_123342_() + 0.5, bp.m_123343_() + 0.5, 20, 0.4, 0.4, 0.4, 0.1);
            tasimaBasla(seviye, p, fb);
            return false;
        }

        // Önce bakılan canlı.
        LivingEntity e = Zamanlayici.bakilan(p, KISKAC_MENZIL, x -> Gucler.etkilenir(x, p));
        if (e != null) {
            // Survival flight of a grabbed player is switched off and the ability change is sent;
            // creative players are left alone.
            if (e instanceof ServerPlayer o && o.m_150110_().f_35935_ && !o.m_7500_()) {
                o.m_150110_().f_35935_ = false; // tutulan oyuncunun uçuşu kapanır
                o.m_6885_();
            }
            if (e instanceof Mob m) { // yolunu bıraksın
                m.m_21573_().m_26573_();
            }
            tasimaBasla(seviye, p, e);
            return false;
        }

        // Yoksa bakılan bloğa kanca at.
        BlockHitResult h = seviye.m_45547_(new ClipContext(goz,
                goz.m_82549_(p.m_20154_().m_82490_(20)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        if (h.m_6662_() != HitResult.Type.BLOCK) {
            mesaj(p, "buyu_hedef_yok");
            return false;
        }
        Vec3 n = h.m_82450_();
        // Any earlier hook of this player is replaced, so each player has at most one hook entry.
        kancalar.removeIf(k -> k.sahip().equals(p.m_20148_()));
        kancalar.add(new Kanca(seviye.m_46472_(), p.m_20148_(), n, seviye.m_46467_()));
        Gorsel.ahtapotVurus(p, (byte) 0, n, -1, 20);
        return true;
    }

    private void tasimaBasla(ServerLevel seviye, ServerPlayer p, Entity e) {
        // Holds start at the entity's current position; kiskacTick keeps it there for 5 ticks
        // before pulling it to tutmaYeri.
        tasimalar.add(new Tasima(seviye.m_46472_(), p.m_20148_(), e.m_19879_(), seviye.m_46467_()));
        Gorsel.ahtapotVurus(p, (byte) 1, e.m_20182_(), e.m_19879_(), 20);
        seviye.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_11745_,
                SoundSource.PLAYERS, 0.8f, 0.8f);
    }

    private void firlat(ServerLevel seviye, ServerPlayer p, Tasima t) {
        // The hold is removed before the lookup, so it ends even if the entity is gone.
        tasimalar.remove(t);
        Entity e = seviye.m_6815_(t.hedef());
        if (e == null) return;
        Vec3 bak = p.m_20154_();
        // Launch velocity is 2.6 times the horizontal look and 2.0 times the vertical look plus
        // 0.25; looking level along +z gives (0, 0.25, 2.6). A block regains gravity so it arcs.
        e.m_20334_(bak.f_82479_ * 2.6, bak.f_82480_ * 2.0 + 0.25, bak.f_82481_ * 2.6);
        e.f_19864_ = true;
        if (e instanceof FallingBlockEntity fb) fb.m_20242_(false);
        ucanlar.add(new Ucan(seviye.m_46472_(), p.m_20148_(), e.m_19879_(), seviye.m_46467_()));
        Gorsel.ahtapotVurus(p, (byte) 4, e.m_20182_().m_82549_(bak.m_82490_(2)), 0, 8);
        Gorsel.poz(p, 8, Gorsel.POZ_ILERI);
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_FIRLAT.get(),
                SoundSource.PLAYERS, 1.3f, 1.0f);
    }

    private void kiskacTick(MinecraftServer server) {
        // Tutulan hedefler.
        List<Tasima> dolan = new ArrayList<>();
        Iterator<Tasima> it = tasimalar.iterator();
        while (it.hasNext()) {
            Tasima t = it.next();
            ServerLevel seviye = server.m_129880_(t.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(t.sahip());
            Entity e = seviye == null ? null : seviye.m_6815_(t.hedef());
            // A hold ends when the target or owner is gone or dead, the owner is in another
            // dimension, or aktifMi fails; a held block gets its gravity back.
            if (e == null || !e.m_6084_() || p == null || !p.m_6084_()
                    || p.m_9236_() != seviye || !aktifMi(p)) {
                if (e instanceof FallingBlockEntity fb) fb.m_20242_(false); // blok havada asılı kalmasın
                it.remove();
                continue;
            }
            long yas = seviye.m_46467_() - t.baslangic();
            // A held player is thrown once held longer than OYUNCU_TASIMA, 200 ticks.
            if (e instanceof Player && yas > OYUNCU_TASIMA) { // süresi dolan oyuncu fırlatılır
                dolan.add(t);
                continue;
            }
            Vec3 hedef = yas < 5 ? e.m_20182_() : tutmaYeri(p, e); // ilk 5 tick yerinde, sonra tutma yerine
            // The pull is 40% of the gap per tick, capped at 1.4: a gap of 2 gives 0.8, a gap of 5
            // would give 2.0 but is cut to 1.4.
            Vec3 h = hedef.m_82546_(e.m_20182_()).m_82490_(0.4);
            if (h.m_82553_() > 1.4) h = h.m_82541_().m_82490_(1.4);
            e.m_20256_(h);
            e.f_19864_ = true;
            e.m_183634_();
            if (e instanceof LivingEntity le) {
                le.m_21195_(MobEffects.f_19620_);
                // Deals 0.5 damage at ages 19, 39, 59 and so on; mobs also lose their path and
                // target every tick.
                if (yas % 20 == 19) Zamanlayici.vur(le, p, 0.5f); // tutarken sıkılır
                if (le instanceof Mob m) { m.m_21573_().m_26573_(); m.m_6710_(null); }
            }
            if (yas % 10 == 0) {
                Gorsel.ahtapotVurus(p, (byte) 1, e.m_20182_(), e.m_19879_(), 20);
            }
            if (yas == 5) {
                seviye.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_11668_,
                        SoundSource.PLAYERS, 0.4f, 1.6f);
            }
        }
        // Süresi dolan oyuncu tutmalarını fırlat.
        for (Tasima t : dolan) {
            ServerLevel seviye = server.m_129880_(t.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(t.sahip());
            // If the level or owner has vanished, the hold is simply dropped instead of thrown.
            if (seviye != null && p != null) {
                firlat(seviye, p, t);
                beklet(p, 0);
            } else tasimalar.remove(t);
        }

        // Fırlatılanlar: çarpınca hasar ve sarsıntı.
        Iterator<Ucan> ui = ucanlar.iterator();
        while (ui.hasNext()) {
            Ucan u = ui.next();
            ServerLevel seviye = server.m_129880_(u.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(u.sahip());
            Entity e = seviye == null ? null : seviye.m_6815_(u.hedef());
            // A missing level yields an age of 999, so the entry is removed below.
            long yas = seviye == null ? 999 : seviye.m_46467_() - u.baslangic();
            // A throw is watched for at most 50 ticks.
            if (e == null || !e.m_6084_() || p == null || yas > 50) {
                ui.remove();
                continue;
            }
            // Impact only counts after 2 ticks, so a throw launched from the ground does not land
            // at once.
            boolean carpti = yas > 2 && (e.m_20096_() || e.f_19862_ || e.f_19863_);
            // Living entities within 0.6 of the thrown one take 4.2 damage and 60% of its
            // velocity, and touching one counts as an impact.
            for (LivingEntity o : seviye.m_45976_(LivingEntity.class,
                    e.m_20191_().m_82400_(0.6))) {
                if (o == e || o == p || !Gucler.etkilenir(o, p)) continue;
                Zamanlayici.vur(o, p, 4.2f);
                o.m_20256_(o.m_20184_().m_82549_(e.m_20184_().m_82490_(0.6)));
                o.f_19864_ = true;
                carpti = true;
            }
            if (!carpti) continue;
            Vec3 konum = e.m_20182_();
            // On impact a thrown living entity takes FIRLATMA_HASAR, while a block bursts into
            // particles and is discarded.
            if (e instanceof LivingEntity le) {
                Zamanlayici.vur(le, p, FIRLATMA_HASAR);
            } else if (e instanceof FallingBlockEntity fb) {
                seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, fb.m_31980_()),
                        konum.f_82479_, konum.f_82480_ + 0.5, konum.f_82481_, 40, 0.5, 0.5, 0.5, 0.2);
                fb.m_146870_(); // blok çarpınca yok olur
            }
            seviye.m_8767_(ParticleTypes.f_123813_, konum.f_82479_, konum.f_82480_ + 0.5, konum.f_82481_,
                    1, 0, 0, 0, 0);
            Yikim.sars(seviye, konum, 10, 0.3f);
            seviye.m_6263_(null, konum.f_82479_, konum.f_82480_, konum.f_82481_, ModSounds.AHTAPOT_DARBE.get(),
                    SoundSource.PLAYERS, 1.2f, 1.1f);
            // Each throw resolves one impact at most.
            ui.remove();
        }

        // Kanca atışları: oyuncuyu kanca noktasına çek.
        Iterator<Kanca> ik = kancalar.iterator();
        while (ik.hasNext()) {
            Kanca k = ik.next();
            ServerLevel seviye = server.m_129880_(k.boyut());
            ServerPlayer p = server.m_6846_().m_11259_(k.sahip());
            if (seviye == null || p == null || !p.m_6084_() || p.m_9236_() != seviye) {
                ik.remove();
                continue;
            }
            long yas = seviye.m_46467_() - k.baslangic();
            // No pull for the first 4 ticks after the hook is placed.
            if (yas < 4) continue; // atışın ilk kareleri
            Vec3 fark = k.nokta().m_82546_(p.m_20182_().m_82520_(0, 1, 0));
            // The pull ends within 1.6 blocks of the anchor, measured from one block above the
            // feet, or after 20 ticks, keeping 40% of the velocity.
            if (yas > 20 || fark.m_82553_() < 1.6) { // vardı ya da süre doldu
                p.m_20256_(p.m_20184_().m_82490_(0.4)); // yavaşla
                p.f_19864_ = true;
                ik.remove();
                continue;
            }
            // Otherwise the player is set moving straight at the anchor at 1.25 blocks per tick,
            // with fall distance reset.
            p.m_20256_(fark.m_82541_().m_82490_(1.25));
            p.f_19864_ = true;
            p.m_183634_();
        }
    }

    /**
     * With alt, raises the shield if ekBekleme allows and returns false; otherwise it starts a
     * four-hit ground slam centred 3.2 blocks ahead and returns true.
     */
    @Override
    protected boolean g(ServerPlayer p, ItemStack yigin) {
        kollariAc(p);
        ServerLevel seviye = p.m_284548_();
        if (alt(p)) { // kol kalkanı
            if (!ekBekleme(p, yigin, "Kalkan", KALKAN_SURE * 4)) return false;
            // The end time is stored, not a countdown; kalkanda compares it with the game time.
            p.getPersistentData().m_128356_(KALKAN, seviye.m_46467_() + KALKAN_SURE);
            durumGonder(p);
            Gorsel.poz(p, KALKAN_SURE, Gorsel.POZ_KALKAN);
            seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11679_,
                    SoundSource.PLAYERS, 1.2f, 0.7f);
            seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_KOL.get(),
                    SoundSource.PLAYERS, 1.0f, 0.7f);
            return false;
        }
        Vec3 bak = p.m_20154_();
        Vec3 ileri = new Vec3(bak.f_82479_, 0, bak.f_82481_).m_82541_();
        Vec3 yan = new Vec3(-ileri.f_82481_, 0, ileri.f_82479_);
        Vec3 merkez = p.m_20182_().m_82549_(ileri.m_82490_(3.2));
        Gorsel.ahtapotVurus(p, (byte) 2, merkez, -1, 26);
        Gorsel.poz(p, 22, Gorsel.POZ_IKI_ILERI);
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_KOL.get(),
                SoundSource.PLAYERS, 1.2f, 0.8f);
        // Each pair is a sideways and a forward offset from the centre: two hits 1.2 to each side
        // and 0.9 beyond it, two hits 1.0 to each side and 0.8 short of it.
        double[][] nokta = {{1.2, 0.9}, {-1.2, 0.9}, {1.0, -0.8}, {-1.0, -0.8}};
        for (int i = 0; i < 4; i++) { // dört noktaya sırayla darbe
            Vec3 v0 = merkez.m_82549_(yan.m_82490_(nokta[i][0])).m_82549_(ileri.m_82490_(nokta[i][1]));
            // The hits land after 6, 10, 14 and 18 ticks and are skipped if the player has died or
            // changed level by then.
            Zamanlayici.sonra(6 + i * 4, () -> {
                if (!p.m_6084_() || p.m_9236_() != seviye) return;
                darbe(seviye, p, zemin(seviye, v0));
            });
        }
        return true;
    }

    /**
     * Casts from 2 above to 4 below the point and returns the hit surface; on a miss the point is
     * used unchanged.
     */
    static Vec3 zemin(ServerLevel seviye, Vec3 konum) {
        HitResult h = seviye.m_45547_(new ClipContext(konum.m_82520_(0, 2, 0), konum.m_82520_(0, -4, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, (Entity) null));
        return h.m_6662_() == HitResult.Type.MISS ? konum : h.m_82450_();
    }

    private static void darbe(ServerLevel seviye, ServerPlayer p, Vec3 konum) {
        // The hit box reaches 2 blocks horizontally and 2.5 vertically from the impact point.
        for (LivingEntity e : seviye.m_45976_(LivingEntity.class,
                new AABB(konum, konum).m_82377_(2, 2.5, 2))) {
            if (e == p || !Gucler.etkilenir(e, p)) continue;
            Zamanlayici.vur(e, p, DARBE_HASAR);
            Vec3 d = e.m_20182_().m_82546_(konum);
            d = d.m_82556_() < 1.0E-3 ? Vec3.f_82478_ : new Vec3(d.f_82479_, 0, d.f_82481_).m_82541_();
            // Knockback is 0.4 outward horizontally plus 0.55 up; an entity at the exact centre
            // only goes up.
            e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ * 0.4, 0.55, d.f_82481_ * 0.4));
            e.f_19864_ = true;
        }
        // Darbe noktasında krater, toz ve sarsıntı.
        Yikim.krater(seviye, konum, 1.3, p, 4, 0f, 6f);
        // Dust uses the block under the impact point, and none is spawned when it is air.
        BlockState zemin = seviye.m_8055_(BlockPos.m_274446_(konum).m_7495_());
        if (!zemin.m_60795_()) {
            seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, zemin),
                    konum.f_82479_, konum.f_82480_ + 0.1, konum.f_82481_, 30, 0.6, 0.1, 0.6, 0.2);
        }
        seviye.m_8767_(ParticleTypes.f_123796_, konum.f_82479_, konum.f_82480_ + 0.2, konum.f_82481_,
                6, 0.4, 0.05, 0.4, 0.05);
        Gorsel.halka(seviye, konum.m_82520_(0, 0.05, 0), 2f, 10, CELIK);
        Yikim.sars(seviye, konum, 12, 0.25f);
        seviye.m_6263_(null, konum.f_82479_, konum.f_82480_, konum.f_82481_, ModSounds.AHTAPOT_DARBE.get(),
                SoundSource.PLAYERS, 1.2f, 0.9f + seviye.f_46441_.m_188501_() * 0.2f);
    }

    /**
     * Toggles attack mode both in persistent data and in the item tag that hudDeger reads. Returns
     * true when the mode was switched off and false when it was switched on.
     */
    @Override
    protected boolean v(ServerPlayer p, ItemStack yigin) {
        kollariAc(p);
        ServerLevel seviye = p.m_284548_();
        boolean ac = !saldirida(p);
        p.getPersistentData().m_128379_(SALDIRI, ac);
        yigin.m_41784_().m_128379_("Saldiri", ac);
        durumGonder(p);
        seviye.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AHTAPOT_FIRTINA.get(),
                SoundSource.PLAYERS, ac ? 1.6f : 0.8f, ac ? 1.0f : 1.4f);
        p.m_5661_(Component.m_237115_(ac
                ? "message.evsaria.ahtapot_saldiri_acik"
                : "message.evsaria.ahtapot_saldiri_kapali")
                .m_130940_(ac ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
        return !ac;
    }

    @Override
    public String hudDeger(Player p, ItemStack yigin) {
        // Shows a symbol only while the item tag's "Saldiri" flag is true; otherwise returns null.
        return yigin.m_41782_() && yigin.m_41783_().m_128471_("Saldiri") ? "\u2694" : null;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        kiskacTick(server);
    }

    @Override
    public void sifirla() {
        // The lists live only in this object, so clearing them ends every hold, hook and throw at
        // once. Held blocks get their gravity back first.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        for (Tasima t : tasimalar) yercekimiVer(server, t.boyut(), t.hedef());
        tasimalar.clear();
        kancalar.clear();
        ucanlar.clear();
    }

    /**
     * On leaving, holds and hooks are dropped; throws stay until kiskacTick finds the owner
     * missing and removes them.
     */
    @Override
    public void cikis(ServerPlayer p) {
        tasimaBirak(p);
        kancalar.removeIf(k -> k.sahip().equals(p.m_20148_()));
    }
}

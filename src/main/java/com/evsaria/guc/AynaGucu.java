/*
 * Runs the mirror power, whose three abilities share static state and item tag data. r spawns a
 * decoy beside the player, records its entity id in the static map keyed by the player's UUID, and
 * points mobs that were targeting the player at the decoy instead. g swaps places with that decoy,
 * or with the first locked target within 24 blocks if there is no decoy, then damages entities
 * around both points. v writes a shield end tick and a charge count into the power's source item,
 * which the static attack handler later reads to cancel hits, use up charges and reflect damage. v
 * must run before the handler has any effect, and cikis and sifirla clear the map per player or
 * entirely.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.entity.AynaKopyasiEntity;
import com.evsaria.kolye.Kolye;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 🪞 Ayna Gücü — Ayna Takviyeleri (M1 ~ M3)
 *
 * • M1 – Yansıma Kopyası (Y): Yanına bir kopya koy; seni hedefleyen moblar kopyaya yönelir.
 * • M2 – Takas Aynası (G): Kopyanla, kopya yoksa baktığın Mob/Oyuncu ile yer değiştir.
 * • M3 – Ayna Kalkanı (V): 8 saniye boyunca 2 saldırıyı engeller ve hasarı saldırana yansıtır.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public class AynaGucu extends Guc {

    /**
     * Base damage for each entity hit around the two swap points in g, scaled through
     * Ayarlar.hasar before use.
     */
    public static final float KIRIK_HASARI = 7f;
    public static final int   KALKAN_HAK = 2;        // kaç engelleme çıkarır

    /**
     * Tag key on the source item for the charges left; saldiri lowers it and removes it when it
     * reaches zero.
     */
    private static final String HAK = "AynaKalkaniHak";

    public static final int KALKAN_SURESI = 160;     // ~8 saniye
    /**
     * Tag key holding an absolute game time, not a duration: the shield counts as active while
     * that time is still ahead.
     */
    private static final String KALKAN = "AynaKalkani";

    /** Oyuncu UUID → yerleştirdiği kopyanın entity id'si. (Sunucu tarafı, oturum içi) */
    private static final Map<UUID, Integer> kopyalar = new HashMap<>();

    AynaGucu() {
        super("ayna", 0xFFB8E6FF, 200, 80, 240); // Y 10s · G 4s · V 12s
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        ItemStack s = Kolye.kolye(p);
        // An empty stack means the power is unavailable; saldiri checks for it before reading any
        // tags.
        return s.m_150930_(ModItems.AYNA_PARCASI.get()) ? s : ItemStack.f_41583_;
    }

    /** Çıkışta sahte karakteri temizle. */
    @Override
    public void cikis(ServerPlayer p) {
        // The entry is removed first so that kopya can no longer resolve it; the type check keeps
        // a reused id from discarding an unrelated entity.
        Integer id = kopyalar.remove(p.m_20148_());
        if (id != null) {
            Entity e = p.m_284548_().m_6815_(id);
            if (e instanceof AynaKopyasiEntity) e.m_146870_();
        }
    }

    @Override
    public void sifirla() { kopyalar.clear(); }

    /* --------------------------------------------------------------------- */

    /** Bu oyuncunun mevcut kopyasını bul (varsa). */
    private static AynaKopyasiEntity kopya(ServerPlayer p) {
        Integer id = kopyalar.get(p.m_20148_());
        if (id == null) return null;
        Entity e = p.m_284548_().m_6815_(id);
        // Returns null for a missing or dead decoy but leaves its map entry in place; r overwrites
        // the entry and g falls back to a looked-at target.
        return (e instanceof AynaKopyasiEntity k && k.m_6084_()) ? k : null;
    }

    /* ── M1: Yansıma Kopyası ── */
    @Override
    @SuppressWarnings("unused")
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();

        // Eski varsa kır.
        AynaKopyasiEntity eski = kopya(p);
        // The map holds one id per player, so the old decoy must be broken here or it would stay
        // in the world untracked.
        if (eski != null) eski.kiril();

        AynaKopyasiEntity k = ModEntities.AYNA_KOPYASI.get().m_20615_(l);
        // Reports failure to the caller when the entity cannot be created.
        if (k == null) return false;
        // Sağa 1,5 blok kaydır; sahibin baktığı yöne baksın.
        Vec3 yan = Vec3.m_82498_(0, p.m_146908_() + 90).m_82490_(1.5);
        // Only x and z get the sideways offset; the decoy keeps the player's exact height, yaw and
        // pitch.
        k.m_7678_(p.m_20185_() + yan.f_82479_, p.m_20186_(), p.m_20189_() + yan.f_82481_, p.m_146908_(), p.m_146909_());
        k.m_5616_(p.m_6080_());
        k.sahipAyarla(p);

        l.m_7967_(k);
        // Stored after spawning so the id is the live entity's, replacing any previous entry for
        // this player.
        kopyalar.put(p.m_20148_(), k.m_19879_());

        Gorsel.halka(l, k.m_20182_(), 1.6f, 12, 0xB8E6FF);
        Gorsel.iz(l, p.m_20182_().m_82520_(0, 1, 0), k.m_20182_().m_82520_(0, 1, 0), 10, 0xB8E6FF);

        // Yakındaki düşmanları bu sahte karaktere çek.
        for (Mob m : l.m_6443_(Mob.class, p.m_20191_().m_82400_(20), m -> m.m_5448_() == p)) {
            // Only mobs within 20 blocks whose current target is this player are redirected; mobs
            // chasing someone else are left alone.
            m.m_6710_(k);
        }

        l.m_8767_(ParticleTypes.f_123810_, k.m_20185_(), k.m_20186_() + 1.0, k.m_20189_(), 30, 0.3, 0.7, 0.3, 0.05);
        l.m_6263_(null, k.m_20185_(), k.m_20186_(), k.m_20189_(), ModSounds.AYNA_KOPYA.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        return true;
    }

    /* ── M2: Takas Aynası ── (önce kopyayla; yoksa bakılan hedefle) */
    @Override
    @SuppressWarnings("unused")
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        // Önce kopya var mı? "Kopyamla yer değiştir".
        LivingEntity hedef = kopya(p);
        if (hedef == null) {
            // Yoksa bakılan hedefle.
            List<LivingEntity> h = MucitYetenekleri.kilitliHedefler(p, p.m_9236_(), 1);
            // The squared distance is compared against 576, which is 24 blocks, so a target at 25
            // blocks fails. The decoy path above has no range limit.
            if (h.isEmpty() || h.get(0).m_20280_(p) > 24 * 24) {
                mesaj(p, "buyu_hedef_yok"); return false;
            }
            hedef = h.get(0);
        }

        ServerLevel l = p.m_284548_();
        // Both positions are captured before either teleport, so the second move uses the first
        // entity's original spot.
        Vec3 benim = p.m_20182_();
        Vec3 onun  = hedef.m_20182_();

        // Takas: iki varlık da birbirinin konumuna ışınlanır.
        float benimYaw = p.m_146908_();
        // The player takes the target's yaw but keeps their own pitch; a target player gets the
        // saved original yaw.
        p.f_8906_.m_9774_(onun.f_82479_, onun.f_82480_, onun.f_82481_, hedef.m_146908_(), p.m_146909_());
        if (hedef instanceof ServerPlayer o) {
            o.f_8906_.m_9774_(benim.f_82479_, benim.f_82480_, benim.f_82481_, benimYaw, o.m_146909_());
        } else {
            // Only server players are moved through their connection; any other living target is
            // repositioned directly.
            hedef.m_6021_(benim.f_82479_, benim.f_82480_, benim.f_82481_);
        }
        // Both fall distances are reset so that the swap cannot turn into fall damage.
        p.m_183634_(); hedef.m_183634_();

        Gorsel.iz(l, benim.m_82520_(0, 1, 0), onun.m_82520_(0, 1, 0), 12, 0xB8E6FF);
        for (Vec3 v : new Vec3[]{benim, onun}) {
            l.m_8767_(ParticleTypes.f_123810_, v.f_82479_, v.f_82480_ + 1.0, v.f_82481_, 20, 0.3, 0.6, 0.3, 0.05);
        }

        // Takas anı hasarı: iki noktanın çevresindeki etkilenebilir varlıklara.
        for (Vec3 v : new Vec3[]{benim, onun}) {
            // Runs after the teleports, so the swapped target is now standing in the first box and
            // can be hit if Gucler.etkilenir allows. Each box reaches 2.5 blocks from its point,
            // and an entity inside both boxes is hit twice.
            for (LivingEntity e : l.m_6443_(LivingEntity.class,
                    new AABB(v, v).m_82400_(2.5), e -> Gucler.etkilenir(e, p))) {
                // Clearing this timer lets the hit land even if the entity was just damaged,
                // including the second hit from the other box.
                e.f_19802_ = 0;
                e.m_6469_(l.m_269111_().m_269104_(p, p), Ayarlar.hasar(KIRIK_HASARI));
            }
            l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50058_.m_49966_()),
                    v.f_82479_, v.f_82480_ + 1.0, v.f_82481_, 40, 0.6, 0.6, 0.6, 0.3);
        }
        l.m_6263_(null, onun.f_82479_, onun.f_82480_, onun.f_82481_, SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 1.2f);
        l.m_6263_(null, benim.f_82479_, benim.f_82480_, benim.f_82481_, ModSounds.AYNA_DEGIS.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        l.m_6263_(null, onun.f_82479_,  onun.f_82480_,  onun.f_82481_,  ModSounds.AYNA_DEGIS.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        return true;
    }

    /* ── M3: Ayna Kalkanı ── */
    @Override
    @SuppressWarnings("unused")
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        kaynak.m_41784_().m_128356_(KALKAN, p.m_9236_().m_46467_() + KALKAN_SURESI);
        kaynak.m_41783_().m_128405_(HAK, KALKAN_HAK);
        Gorsel.aynaKalkan(p, KALKAN_SURESI, KALKAN_HAK);
        Gorsel.poz(p, 10, Gorsel.POZ_YUKARI);  // V: dimdik dur
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 1.4f);
        p.m_284548_().m_8767_(ParticleTypes.f_123810_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 30, 0.6, 0.8, 0.6, 0.02);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.AYNA_KALKAN.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        return true;
    }

    /** Kalkan: saldırıyı engelle, saldırgana yansıt; HAK tükenince kalkan biter. */
    @SubscribeEvent
    public static void saldiri(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Damage sources in this tag are not blocked by the shield.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        ItemStack s = Gucler.AYNA.kaynak(p);
        // A missing key reads as 0, so a shield that was never cast or was already cleared fails
        // this check.
        if (s.m_41619_() || !s.m_41782_() || s.m_41783_().m_128454_(KALKAN) <= p.m_9236_().m_46467_()) return;

        // The hit is cancelled before the cooldown check, so repeated hits inside the window are
        // still blocked.
        event.setCanceled(true);

        // Son engellemeden bu yana 10 tick geçmediyse hak düşme ve yansıtma.
        long simdi = p.m_9236_().m_46467_();
        // Example: last counted block at tick 1000 and a new hit at 1005 gives 5 < 10, so the hit
        // is blocked but costs no charge and is not reflected.
        if (simdi - s.m_41783_().m_128454_("AynaSonEngel") < 10) return;
        s.m_41783_().m_128356_("AynaSonEngel", simdi);

        // With KALKAN_HAK = 2, the first counted block leaves 1 and the second leaves 0, ending
        // the shield. A missing key also gives 0 and ends it at once.
        int hak = s.m_41783_().m_128441_(HAK) ? s.m_41783_().m_128451_(HAK) - 1 : 0;

        ServerLevel l = p.m_284548_();
        if (hak <= 0) {
            s.m_41783_().m_128473_(KALKAN);
            s.m_41783_().m_128473_(HAK);
            Gorsel.aynaKalkan(p, 14, 0);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.4f, 0.8f);
        } else {
            s.m_41783_().m_128405_(HAK, hak);
            // Remaining ticks until the stored end time, clamped to at least 1 for the display.
            long kalan = s.m_41783_().m_128454_(KALKAN) - l.m_46467_();
            Gorsel.aynaKalkan(p, (int) Math.max(1, kalan), hak);
            l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 1.4f);
        }

        // Yansıma anı: saldırana aynı hasarı geri ver.
        l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50203_.m_49966_()),
                p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 30, 0.6, 0.6, 0.6, 0.25);
        Entity saldiran = event.getSource().m_7639_();
        // The player is excluded so that self-inflicted damage is not reflected back onto them.
        if (saldiran instanceof LivingEntity le && saldiran != p) {
            le.f_19802_ = 0;
            // The reflected amount is exactly the blocked amount, and the target's hurt timer is
            // cleared first so it is not ignored.
            le.m_6469_(p.m_269291_().m_269374_(p), event.getAmount());
        }
        l.m_8767_(ParticleTypes.f_123810_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 20, 0.5, 0.7, 0.5, 0.15);
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.KALKAN_YANSITMA.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
    }
}

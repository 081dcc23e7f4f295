/*
 * Implements a root-themed power with four parts: a passive that applies an effect every 40 ticks
 * while the player stands on certain blocks, a hook ability (r), a trap ability (g) that hits
 * eligible living entities within 9 blocks, and a summon ability (v) that spawns a guardian in
 * front of the player. r stores a target and end tick in kancalar, which sunucuTick reads every
 * tick to pull the player. r also stores an end tick in dusmeKoruma, which dusmeKorumasi reads.
 * Entries in both maps expire by comparison with the level time. cikis clears one player's entries
 * and sifirla clears all of them.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModEntities;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.AgacMuhafizEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * KÖK GÜCÜ.
 * <p>Pasif: toprak ya da kütük üzerinde yavaşça iyileşir. Yetenek 1: bakılan bloğa kanca atıp
 * kendini oraya çeker. Yetenek 2 – Tuzak: yakındaki yaratıkları köklendirir ve zamanla hasar verir.
 * Ultimate – Ağaç Muhafız: bir ağaç muhafızı çağırır.</p>
 */
public class KokGucu extends Guc {

    /**
     * Maximum ray length in blocks for the hook's look trace in r.
     */
    public static final double KANCA_MENZIL = 24;
    /**
     * Radius of the trap in g; it is used both to grow the search box and, squared (81), as the
     * exact distance limit.
     */
    public static final double TUZAK_YARICAP = 9.0;

    /** Hedefe doğru çekilen oyuncular: oyuncu → {hedef, sona eriş tick}. */
    private record Kanca(Vec3 hedef, long son) {}

    /**
     * Only sunucuTick removes entries, when the player is gone, the hook has expired or the player
     * has arrived; cikis and sifirla also clear it.
     */
    private final Map<UUID, Kanca> kancalar = new HashMap<>();
    /** Düşme koruması: oyuncu UUID → son geçerlilik tick. */
    private final Map<UUID, Long> dusmeKoruma = new HashMap<>();

    KokGucu() {
        // Yaprak yeşili renk
        super("kok", 0xFF6FCF4A, 40, 240, 900);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        // Only the feet slot is checked, so boots of another type give no source.
        ItemStack kostum = oyuncu.m_6844_(EquipmentSlot.FEET);
        // Returns the boots themselves when they match, otherwise the ItemStack.f_41583_ constant.
        return kostum.m_150930_(ModItems.KOK_CIZMELERI.get()) ? kostum : ItemStack.f_41583_;
    }

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        // Toprak ya da kütük üzerinde yavaş can yenilenmesi
        if (oyuncu.f_19797_ % 40 != 0) return;
        // Reads the block state one position below the player's block position, the block being
        // stood on.
        var altBlok = oyuncu.m_9236_().m_8055_(oyuncu.m_20183_().m_7495_());
        if (altBlok.m_204336_(BlockTags.f_144274_) || altBlok.m_204336_(BlockTags.f_13035_)
                || altBlok.m_60713_(Blocks.f_152544_) || altBlok.m_60713_(Blocks.f_152543_)) {
            // The 60-tick duration is longer than the 40-tick check interval, so the effect stays
            // on without gaps while the player remains on a matching block.
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0, false, false, true));
        }
    }

    @Override
    public boolean dusmeKorumasi(Player oyuncu) {
        Long son = dusmeKoruma.get(oyuncu.m_20148_());
        // Protection holds while the stored tick is still ahead of the level time; a missing entry
        // means no protection.
        return son != null && son > oyuncu.m_9236_().m_46467_();
    }

    @Override
    public void cikis(ServerPlayer oyuncu) {
        kancalar.remove(oyuncu.m_20148_());
        dusmeKoruma.remove(oyuncu.m_20148_());
    }

    @Override
    public void sifirla() {
        kancalar.clear();
        dusmeKoruma.clear();
    }

    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        // Traces the player's view up to 24 blocks without fluids; anything other than a block hit
        // cancels the ability with a message.
        HitResult isin = oyuncu.m_19907_(KANCA_MENZIL, 1.0F, false);
        if (!(isin instanceof BlockHitResult blokSonuc) || isin.m_6662_() != HitResult.Type.BLOCK) {
            mesaj(oyuncu, "kok_tutunamadi");
            return false;
        }
        long an = oyuncu.m_9236_().m_46467_();
        // The pull lasts 30 ticks: a hook made at level time 1000 is dropped by sunucuTick once
        // the time passes 1030.
        kancalar.put(oyuncu.m_20148_(), new Kanca(blokSonuc.m_82450_(), an + 30));
        Gorsel.kanca(oyuncu, blokSonuc.m_82450_(), 30);
        Gorsel.poz(oyuncu, 20, Gorsel.POZ_ILERI);
        // Fall protection runs twice as long as the pull (until 1060 in the same example), so it
        // still covers the landing after the pull ends.
        dusmeKoruma.put(oyuncu.m_20148_(), an + 60);
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.KOK_KANCA.get(), SoundSource.PLAYERS, 1.3F, 1.0F);
        oyuncu.m_284548_().m_6263_(null, blokSonuc.m_82450_().f_82479_, blokSonuc.m_82450_().f_82480_,
                blokSonuc.m_82450_().f_82481_, SoundEvents.f_144190_, SoundSource.PLAYERS, 1.0F, 1.0F);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer sunucu) {
        // An explicit iterator is needed because entries are removed during the loop; removing
        // through the map would throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Kanca>> it = kancalar.entrySet().iterator();
        while (it.hasNext()) {
            var giris = it.next();
            ServerPlayer oyuncu = sunucu.m_6846_().m_11259_(giris.getKey());
            // Entries are dropped when the player is offline, fails m_6084_, or the end tick has
            // passed.
            if (oyuncu == null || !oyuncu.m_6084_() || oyuncu.m_9236_().m_46467_() > giris.getValue().son()) {
                it.remove();
                continue;
            }
            Vec3 merkez = giris.getValue().hedef();
            // The distance is measured from one block above the player's position, roughly body
            // height, to the hooked point.
            Vec3 fark = merkez.m_82546_(oyuncu.m_20182_().m_82520_(0, 1, 0));
            // Within 1.5 blocks the pull stops: velocity is scaled to 30% plus a 0.25 lift, and
            // the entry is removed so the player lands gently.
            if (fark.m_82553_() < 1.5) {
                // Hedefe varınca yumuşak duruş
                oyuncu.m_20256_(oyuncu.m_20184_().m_82490_(0.3).m_82520_(0, 0.25, 0));
                oyuncu.f_19864_ = true;
                it.remove();
                continue;
            }
            // Otherwise velocity is set to the unit direction times 1.3 on every tick, replacing
            // any existing motion.
            oyuncu.m_20256_(fark.m_82541_().m_82490_(1.3));
            oyuncu.f_19864_ = true;
            oyuncu.m_183634_();
            ServerLevel dunya = oyuncu.m_284548_();
            // Leaf particles are drawn only every 4th tick, at 2.5-block steps from 1.5 up to the
            // distance; 10 blocks gives points at 1.5, 4, 6.5 and 9.
            if (dunya.m_46467_() % 4 == 0) {
                Vec3 start = oyuncu.m_20182_().m_82520_(0, 1, 0);
                BlockParticleOption yaprak = new BlockParticleOption(ParticleTypes.f_123794_,
                        Blocks.f_50050_.m_49966_());
                for (double d = 1.5; d < fark.m_82553_(); d += 2.5) {
                    Vec3 nokta = start.m_82549_(fark.m_82541_().m_82490_(d));
                    dunya.m_8767_(yaprak, nokta.f_82479_, nokta.f_82480_, nokta.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);
                }
            }
        }
    }

    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel dunya = oyuncu.m_284548_();
        BlockParticleOption kokParcacik = new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_152549_.m_49966_());
        int vurulan = 0;

        for (LivingEntity hedef : dunya.m_6443_(LivingEntity.class,
                oyuncu.m_20191_().m_82400_(TUZAK_YARICAP),
                x -> Gucler.baglanabilir(x, oyuncu) && x.m_20280_(oyuncu) <= TUZAK_YARICAP * TUZAK_YARICAP)) {
            Gucler.kokle(hedef, 100, "kok");
            Gorsel.sarmasik(hedef, 100);
            Gucler.zamanliHasar(hedef, oyuncu, 1.5F, 20, 100);
            // Hedefin etrafından topraktan köklerin fırlaması
            double yaricap = hedef.m_20205_() * 0.5 + 0.6;
            for (int i = 0; i < 6; i++) {
                // Six bursts are spaced 60 degrees apart, with the ring rotated by the entity id
                // times 0.7 so that nearby targets don't show identical patterns.
                double aci = i * Math.PI * 2d / 6 + hedef.m_19879_() * 0.7;
                double x = hedef.m_20185_() + Math.cos(aci) * yaricap;
                double z = hedef.m_20189_() + Math.sin(aci) * yaricap;
                dunya.m_8767_(kokParcacik, x, hedef.m_20186_() + 0.1, z, 8, 0.12, 0.05, 0.12, 0.25);
            }
            dunya.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                            Blocks.f_50493_.m_49966_()),
                    hedef.m_20185_(), hedef.m_20186_() + 0.1, hedef.m_20189_(), 20, yaricap * 0.6, 0.1, yaricap * 0.6, 0.2);
            dunya.m_6263_(null, hedef.m_20185_(), hedef.m_20186_(), hedef.m_20189_(),
                    SoundEvents.f_144206_, SoundSource.PLAYERS, 1.4F, 0.7F);
            vurulan++;
        }
        // No targets found means the ability fails with a message, and the heal and sounds below
        // are skipped.
        if (vurulan == 0) {
            mesaj(oyuncu, "buyu_hedef_yok");
            return false;
        }
        // Heal scales with targets hit and is capped at 10: one target gives 4, three give 8, four
        // or more give 10.
        oyuncu.m_5634_(Math.min(10.0F, 2.0F + 2.0F * vurulan));
        dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.KOK_TUZAK.get(), SoundSource.PLAYERS, 1.8F, 1.0F);
        dunya.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_144190_, SoundSource.PLAYERS, 1.5F, 0.8F);
        return true;
    }

    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel dunya = oyuncu.m_284548_();
        // Builds the direction from pitch 0 and the player's yaw, so the spawn point is horizontal
        // in front of the player, ignoring where they look vertically.
        Vec3 bakis = Vec3.m_82498_(0, oyuncu.m_146908_());
        // Places the guardian 2.5 blocks ahead; the next lines center it on that block with +0.5
        // offsets.
        BlockPos yer = BlockPos.m_274446_(oyuncu.m_20182_().m_82549_(bakis.m_82490_(2.5)));
        AgacMuhafizEntity muhafiz = ModEntities.AGAC_MUHAFIZ.get().m_20615_(dunya);
        // If the entity type cannot create an instance, the ultimate reports failure and nothing
        // else runs.
        if (muhafiz == null) return false;
        muhafiz.m_7678_(yer.m_123341_() + 0.5, yer.m_123342_(), yer.m_123343_() + 0.5, oyuncu.m_146908_(), 0);
        // The owner is set before m_6518_ and before the entity is added to the level.
        muhafiz.sahipAyarla(oyuncu);
        muhafiz.m_6518_(dunya, dunya.m_6436_(yer), MobSpawnType.MOB_SUMMONED, null, null);
        dunya.m_7967_(muhafiz);

        Gorsel.halka(dunya, muhafiz.m_20182_(), 3.5F, 18, 0x6FCF4A);
        Gorsel.poz(oyuncu, 15, Gorsel.POZ_YUKARI);
        dunya.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                        Blocks.f_49999_.m_49966_()),
                muhafiz.m_20185_(), muhafiz.m_20186_() + 1.0, muhafiz.m_20189_(), 60, 0.6, 1.0, 0.6, 0.2);
        dunya.m_8767_(ParticleTypes.f_123749_,
                muhafiz.m_20185_(), muhafiz.m_20186_() + 1.0, muhafiz.m_20189_(), 40, 0.8, 1.2, 0.8, 0.1);
        dunya.m_6263_(null, muhafiz.m_20185_(), muhafiz.m_20186_(), muhafiz.m_20189_(),
                ModSounds.KOK_MUHAFIZ.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        dunya.m_6263_(null, muhafiz.m_20185_(), muhafiz.m_20186_(), muhafiz.m_20189_(),
                SoundEvents.f_12009_, SoundSource.PLAYERS, 1.0F, 0.6F);
        return true;
    }
}

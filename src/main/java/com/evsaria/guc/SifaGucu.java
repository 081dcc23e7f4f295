/*
 * Runs a healing power that works while the life staff is held. Every 40 ticks it passively heals
 * the holder by 1 when they are below max health. The right action drains a non-friendly target
 * for 8 damage, or otherwise heals an ally or the caster. The left action buffs nearby allied
 * players and pushes away nearby non-friendly entities. The special action roots non-friendly
 * entities in an 8×3×8 zone and schedules 24 heal pulses for allied players there.
 * Zamanlayici.dost decides who is an ally, and Gucler.etkilenir decides whether an entity may be
 * affected.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.item.ElYardimci;
import com.evsaria.network.DurumPaketi;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * ŞİFA — HAYAT ASASI.
 *
 * Hayat asası eldeyken aktif.
 *  • PASİF: 2 sn'de bir yarım kalp kendi kendine.
 *  • Sağ tık — baktığı dost olmayan hedefe 8 hasar ve zayıflık, sahibine can;
 *    aksi halde dostu ya da kendini iyileştirir (+6 ve yenilenme).
 *  • Sol tık — 8 blok içindeki dostlara emilim ve direnç; 4 blok içindeki
 *    dost olmayanlara 3 hasar ve geri itme.
 *  • Özel — Hayat Ağacı: 8 blok içindeki dost olmayanlar köklenir ve zamanla
 *    hasar alır; 6 sn boyunca alandaki dostlar iyileşir.
 */
public class SifaGucu extends Guc {

    SifaGucu() { super("sifa", -7540596, 40, 400, 900); }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        return ElYardimci.eldeki(p, ModItems.HAYAT_ASASI.get());
    }

    @Override
    public void pasif(ServerPlayer p, ItemStack kaynak) {
        if (p.f_19797_ % 40 == 0 && p.m_21223_() < p.m_21233_()) p.m_5634_(1f);
    }

    @Override
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        // Any entity within 22 blocks is accepted here; which branch runs is decided below.
        LivingEntity h = Zamanlayici.bakilan(p, 22.0, e -> true);
        Vec3 el = p.m_146892_().m_82492_(0, 0.3, 0);
        // The heal branch runs when there is no target, the target is an ally, or the target
        // cannot be affected. In that last case the caster is healed, not the target.
        if (h == null || Zamanlayici.dost(p, h) || !Gucler.etkilenir(h, p)) {
            // kendini ya da dostu iyileştir
            LivingEntity iyi = (h != null && Zamanlayici.dost(p, h)) ? h : p;
            iyi.m_5634_(6f);
            iyi.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0));
            l.m_8767_(ParticleTypes.f_123750_, iyi.m_20185_(), iyi.m_20186_() + iyi.m_20206_() + 0.3,
                    iyi.m_20189_(), 4, 0.3, 0.2, 0.3, 0.0);
            if (iyi != p) Gorsel.iz(l, el, iyi.m_20182_().m_82520_(0, 1, 0), 12, 0x8CF08C);
        } else {
            // dost olmayana hasar, sahibine can
            Zamanlayici.vur(h, p, 8f);
            p.m_5634_(2f);
            h.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0));
            Gorsel.iz(l, el, h.m_20182_().m_82520_(0, 1, 0), 12, 0xE0F27A);
            l.m_8767_(ParticleTypes.f_123798_, h.m_20185_(), h.m_20186_() + 1, h.m_20189_(),
                    4, 0.3, 0.3, 0.3, 0.1);
        }
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.SIFA_ISIN.get(), SoundSource.PLAYERS, 1.2f, 1f);
        return true;
    }

    @Override
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        for (Player o : l.m_6443_(Player.class, p.m_20191_().m_82400_(8.0),
                a -> Zamanlayici.dost(p, a))) {
            // Level-2 effect for 300 ticks, plus a 120-tick effect. The client status shows 160
            // ticks, which matches neither duration.
            o.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 300, 2)); // 15 sn
            o.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 0));
            DurumPaketi.gonder(o, DurumPaketi.SIFA_KORUMA, 160);
            l.m_8767_(ParticleTypes.f_123748_, o.m_20185_(), o.m_20186_() + 1, o.m_20189_(),
                    15, 0.4, 0.6, 0.4, 0.0);
        }
        // yakındaki dost olmayanları it
        for (LivingEntity e : l.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(4.0),
                v -> Gucler.etkilenir(v, p) && !Zamanlayici.dost(p, v))) {
            Zamanlayici.vur(e, p, 3f);
            // The push direction is horizontal only, because y is zeroed before normalising. It is
            // then scaled to 0.8 with a fixed 0.3 upward lift.
            Vec3 it = e.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            e.m_20256_(it.m_82490_(0.8).m_82520_(0, 0.3, 0));
            e.f_19864_ = true;
        }
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                ModSounds.SIFA_KALKAN.get(), SoundSource.PLAYERS, 1.3f, 1f);
        return true;
    }

    @Override
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        Vec3 m = p.m_20182_();
        l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_,
                ModSounds.SIFA_AGAC.get(), SoundSource.PLAYERS, 1.8f, 1f);
        Gorsel.agac(l, m, 120); // 6 sn
        // alandaki dost olmayanlar köklenir ve zamanla hasar alır
        for (LivingEntity e : l.m_6443_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(m, m).m_82377_(8, 3, 8),
                v -> Gucler.etkilenir(v, p) && !Zamanlayici.dost(p, v))) {
            // Rooting and the visual both last 80 ticks.
            Gucler.kokle(e, 80, "kok");
            Gorsel.sarmasik(e, 80);
            Gucler.zamanliHasar(e, p, 2f, 20, 100);
        }
        // 6 sn boyunca her 5 tickte dostları iyileştir
        for (int i = 0; i < 120; i += 5) {
            Zamanlayici.sonra(i, () -> {
                for (Player o : l.m_6443_(Player.class,
                        new net.minecraft.world.phys.AABB(m, m).m_82377_(8, 3, 8),
                        a -> Zamanlayici.dost(p, a)))
                    if (o.m_21223_() < o.m_21233_()) o.m_5634_(1f);
                // zemin parçacıkları: alanda rastgele 4 nokta
                for (int k = 0; k < 4; k++) {
                    double a2 = l.f_46441_.m_188500_() * Math.PI * 2;
                    // The radius is uniform from 0 to 8 rather than area-weighted, so the
                    // particles cluster near the centre.
                    double r2 = l.f_46441_.m_188500_() * 8.0;
                    l.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                                    ParticleTypes.f_123794_, Blocks.f_152471_.m_49966_()),
                            m.f_82479_ + Math.cos(a2) * r2, m.f_82480_ + 0.3,
                            m.f_82481_ + Math.sin(a2) * r2, 2, 0.1, 0.3, 0.1, 0.05);
                }
                l.m_8767_(ParticleTypes.f_123748_, m.f_82479_, m.f_82480_ + 2.5, m.f_82481_,
                        4, 1.5, 1.2, 1.5, 0.0);
            });
        }
        Gorsel.poz(p, 25, Gorsel.POZ_YUKARI);
        return true;
    }
}

package com.evsaria.guc.obur;

import java.util.EnumMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.FrostWalkerEnchantment;

/**
 * ÖBÜR — PASİFLER.
 * <p>
 * Midedeki tatlar ve süresi dolmamış süreli tatlar, eşiği geçtiklerinde
 * Obür'e sürekli etkiler verir.
 */
public final class OburPasif {

    /** Süreli tatların oyuncu verisindeki anahtar öneki; değer bitiş zamanıdır. */
    public static final String SURELI = "evsaria_obur_tat_";

    /** Bir tadın etkin sayılması için gereken en düşük değer. */
    public static final float ESIK = 0.3f;

    private OburPasif() {}

    /** Midenin toplam tadı ile süresi dolmamış süreli tatlar (tam güçte).
     *  Süresi dolan süreli tatların kaydı silinir. */
    public static EnumMap<Tat, Float> etkin(Player p, ItemStack yuva) {
        // The stomach is read from NBT on every call.
        EnumMap<Tat, Float> m = Mide.toplam(yuva);
        long t = p.m_9236_().m_46467_();
        for (Tat tat : Tat.values()) {
            String k = SURELI + tat.name();
            if (p.getPersistentData().m_128441_(k)) {
                if (p.getPersistentData().m_128454_(k) > t) {
                    // A timed taste counts at full strength, so a stomach ATES of 0.4 with a live
                    // timed ATES becomes 1.0.
                    m.merge(tat, 1f, Math::max);
                } else {
                    // Expired entries are deleted here, so every caller of etkin, including the
                    // damage handlers, also changes player data.
                    p.getPersistentData().m_128473_(k);
                }
            }
        }
        return m;
    }

    /** Tat eşiği geçiyor mu. */
    public static boolean var(EnumMap<Tat, Float> m, Tat t) {
        // A value of exactly 0.3 counts as active.
        return Lezzet.deger(m, t) >= ESIK;
    }

    /** Verilen etki zaten daha güçlü ya da aynı güçte ve yeterince uzun
     *  duruyorsa dokunma. */
    private static void ver(ServerPlayer p, MobEffect e, int amp, int sure) {
        MobEffectInstance mevcut = p.m_21124_(e);
        // A weaker existing effect is replaced, and a stronger one is never lowered.
        if (mevcut != null && mevcut.m_19564_() > amp) return;
        if (mevcut != null && mevcut.m_19564_() == amp
                && mevcut.m_19557_() > sure - 25) return;
        p.m_7292_(new MobEffectInstance(e, sure, amp, true, false, true));
    }

    /** Her tik çağrılır; tat etkileri 10 tikte bir uygulanır. */
    public static void tick(ServerPlayer p, ItemStack yuva) {
        ServerLevel l = p.m_284548_();

        // Bu iki etki Obür'de her tik kaldırılır.
        if (p.m_21023_(MobEffects.f_19612_)) p.m_21195_(MobEffects.f_19612_);
        if (p.m_21023_(MobEffects.f_19604_)) p.m_21195_(MobEffects.f_19604_);

        // The removals above run every tick and everything below runs every 10 ticks. Because of
        // this gate, a period N below really fires every lcm(10, N) ticks; 20, 80 and 100 are
        // multiples of 10.
        if (p.f_19797_ % 10 != 0) return;

        EnumMap<Tat, Float> m = etkin(p, yuva);
        // With no active taste nothing is renewed, and effects given earlier run out on their own.
        if (m.isEmpty()) return;
        if (OburPasif.var(m, Tat.SERT))     ver(p, MobEffects.f_19606_, 0, 60);
        if (OburPasif.var(m, Tat.ATES))     ver(p, MobEffects.f_19607_, 0, 60);
        // SU: sudayken ek etki.
        if (OburPasif.var(m, Tat.SU)) {
            ver(p, MobEffects.f_19608_, 0, 60);
            if (p.m_20069_()) ver(p, MobEffects.f_19593_, 0, 40);
        }
        if (OburPasif.var(m, Tat.ISIK))     ver(p, MobEffects.f_19611_, 0, 300);
        if (OburPasif.var(m, Tat.ELEKTRIK))  ver(p, MobEffects.f_19596_, 0, 60);
        if (OburPasif.var(m, Tat.AGIR))      ver(p, MobEffects.f_19600_, 0, 60);
        if (OburPasif.var(m, Tat.BUYU))     ver(p, MobEffects.f_19621_, 0, 60);

        // ZEHİR ve KARANLIK: ilgili kötü etkileri kaldırır.
        if (OburPasif.var(m, Tat.ZEHIR))    p.m_21195_(MobEffects.f_19614_);
        if (OburPasif.var(m, Tat.KARANLIK)) { p.m_21195_(MobEffects.f_19615_); p.m_21195_(MobEffects.f_216964_); }

        // BUZ: donma sıfırlanır; yerdeyken çevredeki su donar.
        if (OburPasif.var(m, Tat.BUZ)) {
            // The freeze counter is reset on every 10-tick pass, which outweighs freezing picked
            // up between passes.
            p.m_146917_(0);
            if (p.m_20096_()) FrostWalkerEnchantment.m_45018_(p, l, p.m_20183_(), 1);
        }

        // HAFIF: hızla düşerken (eğilmeden, uçmadan) yavaş düşüş.
        if (OburPasif.var(m, Tat.HAFIF) && !p.m_20096_() && p.m_20184_().f_82480_ < -0.45
                && !p.m_6144_() && !p.m_150110_().f_35935_) {
            ver(p, MobEffects.f_19591_, 0, 30);
        }

        // ŞİFA: can eksikse 80 tikte bir iyileşme.
        if (OburPasif.var(m, Tat.SIFA) && p.f_19797_ % 80 == 0
                && p.m_21223_() < p.m_21233_()) {
            p.m_5634_(1f);
            l.m_8767_(ParticleTypes.f_123750_, p.m_20185_(), p.m_20186_() + 2,
                p.m_20189_(), 1, 0.2, 0.1, 0.2, 0.0);
        }

        // DOĞA: 100 tikte bir çevreye kemik tozu.
        if (OburPasif.var(m, Tat.DOGA) && p.f_19797_ % 100 == 0)
            OburEtkileri.kemikTozu(l, p, p.m_20182_(), 4, 1);

        // Görünürken baskın tadın parçacığı.
        if (p.f_19797_ % 20 == 0 && !p.m_20145_()) {
            Tat b = Lezzet.baskin(m);
            if (b != null) l.m_8767_(OburEtkileri.tatTozu(b), p.m_20185_(),
                p.m_20188_() - 0.35, p.m_20189_(), 1, 0.12, 0.02, 0.12, 0.0);
        }
    }
}

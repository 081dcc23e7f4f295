package com.evsaria.guc.obur;

import com.evsaria.Guvenli;
import com.evsaria.guc.Gucler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ÖBÜR — OLAYLAR.
 * <ul>
 *   <li><b>Obür SALDIRIRKEN</b> — midedeki tatlara göre kurbana ek hasar ve etkiler.</li>
 *   <li><b>Obüre ZARAR GELİRKEN</b> — PATLAYICI patlama hasarını yarıya indirir;
 *       ENDER bazen hasarı yarıya indirip rastgele ışınlar.</li>
 *   <li><b>CANI BİTERKEN</b> — midede bir totem varsa tüketilir ve ölüm iptal edilir.</li>
 *   <li><b>YEMEK YEDİĞİNDE</b> — yemeğin besin değerine göre iyileşir.</li>
 * </ul>
 * Obür OLMAYAN herkes için tamamen sessiz.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class OburOlaylari {

    /** Son Ender ışınlanmasının oyun zamanı. */
    private static final String ENDER_SON = "evsaria_obur_ender";

    private OburOlaylari() {}

    /**
     * At LOW priority this runs after handlers at normal priority, so the amount it changes
     * already includes their changes.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hasar(LivingHurtEvent event) {
        DamageSource k = event.getSource();
        LivingEntity kurban = event.getEntity();

        // Yalnız Obür'ün kendi doğrudan vuruşları; yetenek hasarları sayılmaz.
        if (!OburEtkileri.yetenekHasari
                && k.m_7639_() instanceof ServerPlayer p && k.m_7640_() == p
                && kurban != p && Gucler.OBUR.aktifMi(p)) {
            // Requiring the direct entity to be the player leaves out Obür's projectiles, and
            // kurban != p leaves out self-damage.
            Guvenli.calistir("Obur vuruş", p, () -> {
            EnumMap<Tat, Float> m = OburPasif.etkin(p, Gucler.OBUR.kaynak(p));
            if (m.isEmpty()) return;
            // Only KESKIN adds damage. Since the threshold is 0.3, the bonus runs from 0.6 up to
            // 2; a value of 0.5 gives +1.
            float ek = 0f;
            // KESKİN: tadın gücüne göre en çok 2 ek hasar.
            if (OburPasif.var(m, Tat.KESKIN))
                ek += 2f * Math.min(1f, Lezzet.deger(m, Tat.KESKIN));
            // ATEŞ: tutuşturur.
            if (OburPasif.var(m, Tat.ATES)) kurban.m_20254_(3);
            // BUZ: yavaşlatır ve dondurur.
            if (OburPasif.var(m, Tat.BUZ)) {
                kurban.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                // Adds 40 to the freeze counter but caps it at 40 above the value from m_146888_,
                // so repeated hits cannot pile it up without bound.
                kurban.m_146917_(Math.min(kurban.m_146891_() + 40, kurban.m_146888_() + 40));
            }
            // ZEHİR, karanlık, yapışkan.
            if (OburPasif.var(m, Tat.ZEHIR))
                kurban.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
            if (OburPasif.var(m, Tat.KARANLIK))
                kurban.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0));
            if (OburPasif.var(m, Tat.YAPISKAN))
                kurban.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2));
            // AĞIR: kurbanı geri iter.
            if (OburPasif.var(m, Tat.AGIR))
                OburEtkileri.it(kurban, p.m_20182_(), 0.6, 0.15);
            // ELEKTRİK: %20 olasılıkla zincirleme yıldırım.
            if (OburPasif.var(m, Tat.ELEKTRIK)
                    && p.m_217043_().m_188501_() < 0.20f)
                OburEtkileri.zincir(p.m_284548_(), p,
                        kurban.m_20182_().m_82520_(0, kurban.m_20206_() * 0.5, 0), null, 2, 2.5f);

            // The amount is set once, after every taste has been checked, and only when something
            // was added.
            if (ek > 0f) event.setAmount(event.getAmount() + ek);
            });
        }

        // This block is separate from the attack block, so when one Obür hits another, both blocks
        // run in the same event.
        if (kurban instanceof ServerPlayer p && Gucler.OBUR.aktifMi(p)) {
            Guvenli.calistir("Obur savunma", p, () -> {
            EnumMap<Tat, Float> m = OburPasif.etkin(p, Gucler.OBUR.kaynak(p));
            // PATLAYICI: patlama hasarı yarıya iner.
            if (OburPasif.var(m, Tat.PATLAYICI) && k.m_269533_(DamageTypeTags.f_268415_))
                event.setAmount(event.getAmount() * 0.5f);

            // ENDER: en az 2 hasarda, 80 tik bekleme ile %25 olasılıkla hasar yarıya
            // iner ve Obür rastgele ışınlanır.
            long t = p.m_9236_().m_46467_();
            // PATLAYICI halves the damage first, so a 3-damage explosion becomes 1.5 and then
            // fails the 2-damage floor here. With no stored time the read gives 0, so the first
            // use passes.
            if (OburPasif.var(m, Tat.ENDER)
                    && !k.m_269533_(DamageTypeTags.f_268738_)
                    && event.getAmount() >= 2f
                    && t - p.getPersistentData().m_128454_(ENDER_SON) > 80L
                    && p.m_217043_().m_188501_() < 0.25f) {
                // The random roll is checked last, so the cooldown is stamped only on a successful
                // roll; failed rolls start no wait.
                p.getPersistentData().m_128356_(ENDER_SON, t);
                event.setAmount(event.getAmount() * 0.5f);
                OburEtkileri.rastgeleIsinla(p, 7);
            }
            });
        }
    }

    /** CANI BİTERKEN: midede bir totem varsa tüketilir, ölüm iptal edilir ve
     *  totem etkileri verilir. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void olum(LivingDeathEvent event) {
        // Only server-side players are handled; at HIGH priority this runs before handlers at
        // normal priority.
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!Gucler.OBUR.aktifMi(p)) return;
        // Totemi atlatan hasar türlerine karşı işe yaramaz.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;

        ItemStack yuva = Gucler.OBUR.kaynak(p);
        List<Mide.Lokma> mide = new ArrayList<>(Mide.oku(yuva));
        int i = -1;
        for (int n = 0; n < mide.size(); n++) {
            // CANLI entries are skipped even if their item is a totem, and only the first match is
            // used.
            if (mide.get(n).kaynak() != Mide.CANLI
                    && mide.get(n).esya().m_150930_(Items.f_42747_)) {
                i = n;
                break;
            }
        }
        if (i < 0) return;

        // Totem tüketilir — tek kullanımlık.
        mide.remove(i);
        // The reduced stomach is written back before the death is cancelled, so the same totem
        // cannot save the player twice.
        Mide.yaz(yuva, mide);
        event.setCanceled(true);
        p.m_21153_(1f);
        // Effects are cleared before the totem effects are given; in the other order the clear
        // would remove them.
        p.m_21219_();

        p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
        p.m_9236_().m_7605_(p, (byte) 35);

        // Ses, parçacık ve mesaj.
        ServerLevel l = p.m_284548_();
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
            SoundEvents.f_12321_, SoundSource.PLAYERS, 1.2f, 0.6f);
        l.m_8767_(ParticleTypes.f_123767_, p.m_20185_(),
            p.m_20186_() + 1.0, p.m_20189_(), 40, 0.4, 0.8, 0.4, 0.4);
        p.m_5661_(Component.m_237115_("message.evsaria.obur_totem")
            .m_130940_(ChatFormatting.GOLD), true);
    }

    /** YEMEK: yenen yemeğin besin değerine göre ek iyileşme. */
    @SubscribeEvent
    public static void yedi(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!Gucler.OBUR.aktifMi(p)) return;
        FoodProperties y = event.getItem().getFoodProperties(p);
        // Healing is 1 plus a quarter of the food value: a food value of 8 heals 3. Items without
        // food properties heal nothing.
        if (y != null) p.m_5634_(1f + y.m_38744_() * 0.25f);
    }
}

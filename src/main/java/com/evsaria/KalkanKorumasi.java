package com.evsaria;

import com.evsaria.item.DonenKalkanItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dönen kalkanla korunma. Kalkan en az 3 tik kullanılırken önden ya da yandan
 * gelen saldırılar engellenir:
 * <br/>• hasar iptal edilir, kalkan hasara orantılı dayanıklılık kaybeder;
 * <br/>• parçacık ve ses çıkar, güçlü vuruşlar oyuncuyu biraz geri iter;
 * <br/>• mermiler geri sektirilir;
 * <br/>• engelden hemen sonra (en fazla 1 tik) gelen zararlı etkiler reddedilir
 * ve yanma söndürülür.
 * <br/>Arkadan gelen saldırılar engellenmez.
 */
@Mod.EventBusSubscriber(modid = EvsaRia.MOD_ID)
public final class KalkanKorumasi {

    /** Son engelin oyun zamanını tutan NBT anahtarı. */
    private static final String SON_ENGEL = "evsaria_kalkan_engel";
    /** Yatay bakış yönü ile saldırı yönü arasındaki kosinüs bunun altındaysa
     (saldırı arkadan) engel açılmaz. */
    private static final double ON_ACI = -0.17;

    private KalkanKorumasi() {
    }

    /** Oyuncu en az 3 tiktir dönen kalkan kullanıyorsa o kalkan, yoksa boş yığın. */
    public static ItemStack korunuyor(Player p) {
        if (!p.m_6117_() || p.m_21252_() < 3) {
            return ItemStack.f_41583_;
        }
        ItemStack s = p.m_21211_();
        if (s.m_41720_() instanceof DonenKalkanItem) {
            return s;
        }
        return ItemStack.f_41583_;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void saldiri(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player p)) {
            return;
        }
        if (p.m_9236_().f_46443_) {
            return;
        }
        ItemStack kalkan = korunuyor(p);
        if (kalkan.m_41619_()) {
            return;
        }

        DamageSource hasar = event.getSource();
        // Bu etiketli hasar türleri engellenmez.
        if (hasar.m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        // Saldırının kaynağı: hasar konumu, yoksa saldıranın konumu.
        Vec3 kaynak = hasar.m_7270_();
        if (kaynak == null && hasar.m_7639_() != null) {
            kaynak = hasar.m_7639_().m_20182_();
        }
        if (kaynak == null) {
            return;
        }
        // Mermide kaynak, uçuş yönünün tersine 2 hız adımı geride alınır
        Entity dogrudan = hasar.m_7640_();
        if (dogrudan instanceof Projectile pr) {
            kaynak = pr.m_20182_().m_82546_(pr.m_20184_().m_82490_(2.0));
        }

        // Açı yalnızca yatay düzlemde denetlenir.
        Vec3 fark = kaynak.m_82546_(p.m_20182_());
        Vec3 yatay = new Vec3(fark.f_82479_, 0, fark.f_82481_);
        if (yatay.m_82556_() > 0.25) { // çok yakın kaynakta açı denetlenmez
            Vec3 bak = p.m_20252_(1.0F);
            Vec3 bakYatay = new Vec3(bak.f_82479_, 0, bak.f_82481_).m_82541_();
            if (yatay.m_82541_().m_82526_(bakYatay) < ON_ACI) {
                return; // arkadan gelen saldırı
            }
        }

        // — Engel açıldı —
        event.setCanceled(true);

        float miktar = event.getAmount();

        // Engelin zamanı; zararlı etki ve yanma denetimleri buna bakar.
        p.getPersistentData().m_128356_(SON_ENGEL, p.m_9236_().m_46467_());

        // Dayanıklılık kaybı hasara orantılı.
        kalkan.m_41622_(1 + (int) (miktar / 2.0F), p,
                e -> e.m_21166_(p.m_7655_() == InteractionHand.MAIN_HAND
                        ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));

        if (p.m_9236_() instanceof ServerLevel sl) {
            // Oyuncunun önünde parçacık
            Vec3 on = p.m_146892_().m_82549_(p.m_20252_(1.0F).m_82490_(0.6))
                    .m_82492_(0, 0.4, 0);
            sl.m_8767_(ParticleTypes.f_123797_, on.f_82479_, on.f_82480_, on.f_82481_,
                    6, 0.25, 0.25, 0.25, 0.2);
            if (p.f_19797_ % 3 == 0 || miktar >= 4.0F) {
                sl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        SoundEvents.f_12346_, SoundSource.PLAYERS, 0.9F,
                        0.9F + p.m_217043_().m_188501_() * 0.2F);
            }
        }

        // Güçlü vuruşta oyuncu saldırının tersine itilir
        if (miktar >= 6.0F && yatay.m_82556_() > 0.01) {
            Vec3 it = yatay.m_82541_().m_82490_(-Math.min(0.6, miktar * 0.04));
            p.m_20256_(p.m_20184_().m_82520_(it.f_82479_, 0.05, it.f_82481_));
            p.f_19864_ = true; // hız istemciye gönderilsin
        }

        // Mermi geri sektirilir
        if (dogrudan instanceof Projectile pr && !pr.m_213877_()) {
            pr.m_20256_(pr.m_20184_().m_82490_(-0.4).m_82520_(0, 0.15, 0));
            pr.f_19864_ = true;
        }
    }

    /**
     * Son engelden bu yana en fazla 1 tik geçtiyse true.
     */
    private static boolean yeniEngel(Player p) {
        return p.getPersistentData().m_128441_(SON_ENGEL)
                && p.m_9236_().m_46467_() - p.getPersistentData().m_128454_(SON_ENGEL) <= 1;
    }

    /** Yeni bir engel anında, kalkan hâlâ tutuluyorsa zararlı etkiler reddedilir. */
    @SubscribeEvent
    public static void etki(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player p)) {
            return;
        }
        if (p.m_9236_().f_46443_) {
            return;
        }
        if (event.getEffectInstance().m_19544_().m_19483_() != MobEffectCategory.HARMFUL) {
            return;
        }
        if (!korunuyor(p).m_41619_() && yeniEngel(p)) {
            event.setResult(Event.Result.DENY);
        }
    }

    /** Yeni bir engel anında, lavda değilken yanma söndürülür. */
    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player p)) {
            return;
        }
        if (p.m_9236_().f_46443_) {
            return;
        }
        if (p.m_6060_() && yeniEngel(p) && !p.m_20077_()) {
            p.m_20095_();
        }
    }
}

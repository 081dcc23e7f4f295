/*
 * Implements the executioner power, which is tied to a vest worn in the chest slot and supplies
 * three actions plus a passive damage multiplier. R dashes the player and, 8 ticks later, can fire
 * a held non-revolver firearm through Zamanlayici. G launches a flash bomb entity, and the static
 * flas method applies the blast effects at a given centre. V hands out a timed revolver, and cikis
 * ends that revolver when the power is released.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;
import com.evsaria.item.AtesliSilahItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Infazci gücü, göğüsteki Infazci yeleğine bağlıdır. R = atılma (hareket ya da bakış yönüne),
 *  G = Flaş Bombası atar, V = 160 tick'lik Infaz Revolveri verir (güç bırakılınca söner).
 *  Pasif: güç aktifken +%15 hasar, canı azken ayrıca ×1.3. */
public class InfazciGucu extends Guc {
    InfazciGucu() { super("infazci", 0xFFE6E6E6, 120, 280, 700); }

    /**
     * Returns the chest stack itself only when it is the executioner vest, otherwise the empty
     * stack, so an unequipped vest yields no source.
     */
    @Override protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        return gogus.m_150930_(ModItems.INFAZCI_YELEGI.get()) ? gogus : ItemStack.f_41583_;
    }

    /**
     * Same chest-slot vest check as kendiKaynak, exposed as a static boolean for callers without
     * an instance.
     */
    public static boolean yelekte(Player oyuncu) {
        return oyuncu.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.INFAZCI_YELEGI.get());
    }

    /** Güç aktifken +%15 hasar; can, azami canın %30'unun altındaysa ayrıca ×1.3. */
    public static float hasarCarpani(ServerPlayer oyuncu) {
        // With the power inactive the multiplier stays neutral at 1.0.
        if (!Gucler.INFAZCI.aktifMi(oyuncu)) return 1.0f;
        float c = 1.15f;
        // The low-health bonus stacks multiplicatively: with 20 max health and under 6 health the
        // result is 1.15 × 1.3 = 1.495.
        if (oyuncu.m_21223_() < oyuncu.m_21233_() * 0.3f) c *= 1.3f;
        return c;
    }

    /** R — Atılma: hareket/bakış yönüne fırlar, kısa süreli direnç kazanır. */
    @Override protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        // The dash is refused with the "yerde_olmali" message only when both state checks fail,
        // and returning false reports that the ability did not run.
        if (!oyuncu.m_20096_() && !oyuncu.m_20069_()) { mesaj(oyuncu, "yerde_olmali"); return false; }
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 hiz = oyuncu.m_20184_();
        // Only the horizontal part of the current velocity is kept, so falling or jumping speed
        // does not steer the dash.
        Vec3 yon = new Vec3(hiz.f_82479_, 0, hiz.f_82481_);
        // 0.004 is a squared length, so any horizontal speed below about 0.063 per tick counts as
        // standing still.
        if (yon.m_82556_() < 0.004) {                    // duruyorsa baktığı yöne
            Vec3 bak = oyuncu.m_20154_();
            yon = new Vec3(bak.f_82479_, 0, bak.f_82481_);
        }
        // Normalising gives a unit direction, so the dash speed does not depend on how fast the
        // player was already moving.
        yon = yon.m_82541_();
        // Replaces the velocity with 1.35 horizontally along the chosen direction plus a small
        // 0.22 upward lift.
        oyuncu.m_20334_(yon.f_82479_ * 1.35, 0.22, yon.f_82481_ * 1.35);
        oyuncu.f_19864_ = true;
        // Amplifier 1 for 30 ticks, with the last two flags false, gives the brief protection the
        // doc comment describes.
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 1, false, false));
        Gorsel.poz(oyuncu, 10, Gorsel.POZ_ATILIM);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0f, 0.8f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12315_, SoundSource.PLAYERS, 0.8f, 0.6f);
        seviye.m_8767_(ParticleTypes.f_123796_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.1, oyuncu.m_20189_(),
                10, 0.3, 0.05, 0.3, 0.02);

        // 8 tick sonra elde revolver dışında bir ateşli silah varsa anında ateşler.
        Zamanlayici.sonra(8, () -> {
            // Skips the follow-up if the player stopped being alive during the 8-tick delay.
            if (!oyuncu.m_6084_()) return;
            ItemStack eldeki = oyuncu.m_21205_();
            if (eldeki.m_41720_() instanceof AtesliSilahItem silah && silah.tur() != AtesliSilahItem.Tur.REVOLVER) {
                silah.aninda(oyuncu, eldeki);
            }
            // The trail particles appear whether or not a shot was fired.
            seviye.m_8767_(ParticleTypes.f_123759_, oyuncu.m_20185_(), oyuncu.m_20186_() + 0.1,
                    oyuncu.m_20189_(), 6, 0.3, 0.05, 0.3, 0.01);
        });
        return true;
    }

    /** G — Flaş Bombası fırlatır. */
    @Override protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        // The bomb carries the flash bomb item and the value 3.0 into the projectile entity.
        GucMermisiEntity bomba = new GucMermisiEntity(seviye, oyuncu, ModItems.FLAS_BOMBASI.get(), 3.0f);
        // Launches from the player's rotation with pitch lowered by 6 degrees, which tilts the
        // throw slightly upward, at speed 1.25 with 0.4 inaccuracy.
        bomba.m_37251_(oyuncu, oyuncu.m_146909_() - 6.0f, oyuncu.m_146908_(), 0.0f, 1.25f, 0.4f);
        seviye.m_7967_(bomba);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.BOMBA_AT.get(), SoundSource.PLAYERS, 1.0f, 1.3f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11794_, SoundSource.PLAYERS, 0.8f, 1.8f);
        // Swings the off hand so the throw is shown from the left side, matching the left-forward
        // pose.
        oyuncu.m_21011_(InteractionHand.OFF_HAND, true);
        Gorsel.poz(oyuncu, 6, Gorsel.POZ_SOL_ILERI);
        return true;
    }

    /** Flaş patlaması. Menzil içinde patlamayı görebilenleri kör eder; patlamaya bakanlar daha
     *  uzun kör kalır. Ayrıca bulantı, yavaşlık ve halsizlik verir, sahibi varsa hasar vurur. */
    public static void flas(ServerLevel seviye, Vec3 merkez, ServerPlayer sahip) {
        seviye.m_8767_(ParticleTypes.f_123747_, merkez.f_82479_, merkez.f_82480_ + 0.2, merkez.f_82481_,
                3, 0.1, 0.1, 0.1, 0);
        seviye.m_8767_(ParticleTypes.f_123810_, merkez.f_82479_, merkez.f_82480_ + 0.2, merkez.f_82481_,
                40, 0.2, 0.2, 0.2, 0.35);
        seviye.m_8767_(ParticleTypes.f_123755_, merkez.f_82479_, merkez.f_82480_ + 0.2, merkez.f_82481_,
                14, 0.4, 0.3, 0.4, 0.02);
        seviye.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_11928_, SoundSource.PLAYERS, 2.5f, 1.6f);
        seviye.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_11934_, SoundSource.PLAYERS, 2.0f, 1.2f);
        seviye.m_6263_(null, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.9f);
        Gorsel.halka(seviye, merkez.m_82520_(0, 0.15, 0), 6.0f, 10, 0xFFFFFF); // beyaz flaş dalgası

        // The bounding box is a cube of half-width 7, so the distance check below trims its
        // corners down to a sphere.
        double menzil = 7.0;
        AABB kutu = new AABB(merkez, merkez).m_82400_(menzil);
        for (LivingEntity yasayan : seviye.m_45976_(LivingEntity.class, kutu)) {
            // The owner is never affected, and Gucler.etkilenir decides which other entities count
            // as targets.
            if (yasayan == sahip || !yasayan.m_6084_() || !Gucler.etkilenir(yasayan, sahip)) continue;
            double uzaklik = Math.sqrt(yasayan.m_20238_(merkez));
            if (uzaklik > menzil) continue;
            Vec3 goz = yasayan.m_146892_();
            // Casts a ray from the entity's eyes to a point 0.2 above the centre against block
            // colliders only, ignoring fluids, so a wall between them blocks the flash entirely.
            boolean gorus = seviye.m_45547_(new ClipContext(goz, merkez.m_82520_(0, 0.2, 0),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, yasayan)).m_6662_()
                            == HitResult.Type.MISS;
            if (!gorus) continue;
            Vec3 bak = yasayan.m_20154_();
            Vec3 ona = merkez.m_82546_(goz).m_82541_();
            // Compares the look vector with the unit vector toward the blast, and a dot product
            // above 0.2 counts as looking at it.
            boolean bakiyor = bak.m_82526_(ona) > 0.2;  // ~78°
            // Scales linearly with distance: at 3.5 blocks oran = 1 − 0.5 × 0.5 = 0.75.
            float oran = (float) (1.0 - (uzaklik / menzil) * 0.5); // merkezde 1.0, dışta 0.5
            // At that 0.75 a viewer who looks is blinded for (int)(110 × 0.75) = 82 ticks, and one
            // who does not for (int)(45 × 0.75) = 33 ticks.
            int kor = (int) ((bakiyor ? 110 : 45) * oran);
            yasayan.m_7292_(new MobEffectInstance(MobEffects.f_19610_, kor, 0));
            yasayan.m_7292_(new MobEffectInstance(MobEffects.f_19604_, bakiyor ? 140 : 60, 0)); // bulantı
            yasayan.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 2));                 // slow
            yasayan.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 70, 0));                 // halsizlik
            if (yasayan instanceof Mob dusman) {
                dusman.m_6710_(null);                 // afallar, hedef kaybeder
                // Besides clearing the target, the mob's current navigation is stopped so it does
                // not keep walking toward its old goal.
                dusman.m_21573_().m_26573_();
            }
            // Damage uses the same falloff, for example 3 × 0.75 = 2.25 at 3.5 blocks, and a blast
            // without an owner deals none.
            if (sahip != null) Zamanlayici.vur(yasayan, sahip, 3.0f * oran);
        }
    }

    /** V — Infaz Revolveri: 160 tick'lik revolver verir, aynı süre direnç ekler. */
    @Override protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        // If the revolver cannot be given, the ability reports failure before any sound, message
        // or effect is produced.
        if (!AtesliSilahItem.revolverVer(oyuncu, 160)) return false;
        ServerLevel seviye = oyuncu.m_284548_();
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.DURBUN.get(), SoundSource.PLAYERS, 1.0f, 0.7f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11679_, SoundSource.PLAYERS, 1.2f, 0.8f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11841_, SoundSource.PLAYERS, 1.0f, 0.6f);
        seviye.m_8767_(ParticleTypes.f_123762_, oyuncu.m_20185_(), oyuncu.m_20186_() + 1.2,
                oyuncu.m_20189_(), 10, 0.3, 0.2, 0.3, 0.02);
        // The localized text is shown in bold dark red, with true passed as the display flag.
        oyuncu.m_5661_(Component.m_237115_("message.evsaria.infaz_revolveri")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true);
        // Protection lasts the same 160 ticks as the revolver, at amplifier 0, weaker than the
        // dash's amplifier 1.
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 160, 0, false, false));
        return true;
    }

    /** Güç bırakılınca infaz revolverini sonlandırır. */
    @Override public void cikis(ServerPlayer oyuncu) { AtesliSilahItem.revolverBitir(oyuncu); }
}

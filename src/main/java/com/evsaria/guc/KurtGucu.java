/*
 * Switches a player between human and wolf form and runs the wolf attacks. The form flag and the
 * time of the last switch are kept in the tag of the item that formEsyasi finds, so the state
 * travels with that item. The r, g and v actions check formda first; only r can turn a human into
 * a wolf. A leap started by g is recorded in atilanlar, and sunucuTick applies its landing hit
 * later. Timed visuals and staggered hits are queued through Zamanlayici.sonra.
 */
package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.kolye.Kolye;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * Kurt gücü: insan ve kurt formu arasinda geçiş yapilir; saldirilar yalnizca
 * kurt formunda kullanilabilir.
 */
public class KurtGucu extends Guc {

    /**
     * Tag key for the wolf form flag.
     */
    private static final String FORM = "KurtFormu";
    /**
     * Tag key for the game time at which the last form change started; ilerleme measures against
     * it.
     */
    private static final String DEGISIM = "KurtDegisim";
    /**
     * Length of one transformation in ticks; also the length of the effect given when changing
     * into a wolf, and the delay of the closing howl.
     */
    public static final int DONUSUM_SURESI = 30;
    /**
     * Maps a player's UUID to the game time of their leap. sunucuTick removes an entry when the
     * player is gone, when the landing hit fires, or once more than 60 ticks have passed.
     */
    private final Map<UUID, Long> atilanlar = new HashMap<>();

    KurtGucu() {
        super("kurt", 0xFFB0A090, 20, 120, 600);
    }

    /**
     * Gives the necklace only when it is an AY_DISI item; any other necklace yields the empty
     * stack.
     */
    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack esya = Kolye.kolye(oyuncu);
        return esya.m_150930_(ModItems.AY_DISI.get()) ? esya : ItemStack.f_41583_;
    }

    /**
     * False when there is no form item, or when it has no tag, so a new item starts in human form.
     */
    public static boolean formda(Player oyuncu) {
        ItemStack esya = formEsyasi(oyuncu);
        return !esya.m_41619_() && esya.m_41782_() && esya.m_41783_().m_128471_(FORM);
    }

    /** Dönüşüm ilerlemesi: 0 insan, 1 kurt. */
    public static float ilerleme(Player oyuncu, float ticKismi) {
        // Without an item or a tag there is no transformation yet, so the player counts as fully
        // human.
        ItemStack esya = formEsyasi(oyuncu);
        if (esya.m_41619_() || !esya.m_41782_()) {
            return 0;
        }
        boolean form = esya.m_41783_().m_128471_(FORM);
        long baslangic = esya.m_41783_().m_128454_(DEGISIM);
        // A start time of 0 counts as finished. Otherwise the fraction is elapsed ticks plus the
        // partial tick over 30, clamped to 0..1. Example: start 100, time 115, partial 0.5 gives
        // 15.5/30 ≈ 0.52, which is returned for wolf form and as 0.48 when turning back.
        float oran = baslangic == 0
                ? 1
                : Mth.m_14036_((oyuncu.m_9236_().m_46467_() - baslangic + ticKismi) / DONUSUM_SURESI, 0, 1);
        return form ? oran : 1 - oran;
    }

    /**
     * Uses the player's own AY_DISI necklace first and otherwise the item from
     * TaklitciGucu.kopyaKaynagi for "kurt", so copied wolf powers store their form on that item.
     */
    private static ItemStack formEsyasi(Player oyuncu) {
        ItemStack esya = Kolye.kolye(oyuncu);
        return esya.m_150930_(ModItems.AY_DISI.get()) ? esya : TaklitciGucu.kopyaKaynagi(oyuncu, "kurt");
    }

    @Override
    public void taklitHazirla(ServerPlayer oyuncu) {
        // Already a wolf, so nothing changes and the start time is not reset.
        if (formda(oyuncu)) {
            return;
        }
        formAyarla(oyuncu, true);
        // Backdates the start by a full transformation, so ilerleme reaches 1 at once. With start
        // = now − 30, it computes (30 + partial)/30, which clamps to 1 and skips the animation.
        formEsyasi(oyuncu).m_41784_().m_128356_(DEGISIM, oyuncu.m_9236_().m_46467_() - DONUSUM_SURESI);
    }

    /**
     * Sets the flag and stamps the current game time, which restarts the ilerleme fraction in
     * either direction.
     */
    private static void formAyarla(ServerPlayer oyuncu, boolean form) {
        formEsyasi(oyuncu).m_41784_().m_128379_(FORM, form);
        formEsyasi(oyuncu).m_41784_().m_128356_(DEGISIM, oyuncu.m_9236_().m_46467_());
    }

    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
        // Acts only in wolf form and only when f_19797_ is a multiple of 20. The 260-tick effect
        // given every 20 ticks never runs out between refreshes.
        if (!formda(oyuncu) || oyuncu.f_19797_ % 20 != 0) {
            return;
        }
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, false, false, false));
    }

    /**
     * Drops a pending leap when the player leaves, so sunucuTick does not look them up.
     */
    @Override
    public void cikis(ServerPlayer oyuncu) {
        atilanlar.remove(oyuncu.m_20148_());
    }

    @Override
    public void sifirla() {
        atilanlar.clear();
    }

    /**
     * Three outcomes: a human becomes a wolf, a wolf holding alt turns back, and any other wolf
     * strikes three times. A human holding alt gets false, and nothing happens.
     */
    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
        ServerLevel seviye = oyuncu.m_284548_();
        if (alt(oyuncu) && !formda(oyuncu)) {
            return false;
        }
        // Turning into a wolf. The flag and timer are set first, and the rest only schedules
        // effects across the 30-tick change.
        if (!formda(oyuncu)) {
            formAyarla(oyuncu, true);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    ModSounds.KURT_DONUS.get(), SoundSource.PLAYERS, 1.5f, 1);
            oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DONUSUM_SURESI, 3, false, false));
            BlockParticleOption parcacik = new BlockParticleOption(ParticleTypes.f_123794_,
                    Blocks.f_50101_.m_49966_());
            // Bursts at t = 0, 2, …, 28, which makes 15. The extra sound and particles fire at t =
            // 0, 6, 12, 18 and 24, and the single extra sound at t = 10.
            for (int t = 0; t < DONUSUM_SURESI; t += 2) {
                // A copy of the loop counter, so the lambda can capture a fixed value.
                int adim = t;
                Zamanlayici.sonra(t, () -> {
                    seviye.m_8767_(parcacik, oyuncu.m_20185_(), oyuncu.m_20186_() + 1,
                            oyuncu.m_20189_(), 5, 0.35, 0.55, 0.35, 0.08);
                    if (adim % 6 == 0) {
                        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(),
                                oyuncu.m_20189_(), SoundEvents.f_11708_, SoundSource.PLAYERS,
                                1, 0.5f + seviye.f_46441_.m_188501_() * 0.3f);
                        seviye.m_8767_(ParticleTypes.f_123797_, oyuncu.m_20185_(),
                                oyuncu.m_20186_() + 1.2, oyuncu.m_20189_(), 4, 0.3, 0.4,
                                0.3, 0.05);
                    }
                    if (adim == 10) {
                        seviye.m_6263_(null, oyuncu.m_20185_(),
                                oyuncu.m_20186_(), oyuncu.m_20189_(), SoundEvents.f_12619_,
                                SoundSource.PLAYERS, 1.4f, 0.6f);
                    }
                });
            }
            // Closes the change at tick 30 with the howl, a larger burst and the howl pose.
            Zamanlayici.sonra(DONUSUM_SURESI, () -> {
                seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(),
                        oyuncu.m_20189_(), ModSounds.KURT_ULUMA.get(), SoundSource.PLAYERS,
                        1.2f, 1.15f);
                seviye.m_8767_(parcacik, oyuncu.m_20185_(), oyuncu.m_20186_() + 1,
                        oyuncu.m_20189_(), 30, 0.6, 0.8, 0.6, 0.15);
                Gorsel.poz(oyuncu, DONUSUM_SURESI, Gorsel.POZ_ULUMA);
            });
            return true;
        }
        // Turning back: the flag is cleared, and the effect that pasif keeps refreshing is removed
        // at once.
        if (alt(oyuncu)) {
            formAyarla(oyuncu, false);
            oyuncu.m_21195_(MobEffects.f_19611_);
            seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                            Blocks.f_50101_.m_49966_()), oyuncu.m_20185_(), oyuncu.m_20186_() + 1,
                    oyuncu.m_20189_(), 30, 0.4, 0.7, 0.4, 0.1);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_12625_, SoundSource.PLAYERS, 1, 0.7f);
            return true;
        }
        // Kurt formunun ana saldirisi: hizli üçlü pençe, son vurus geri iter.
        for (int i = 0; i < 3; i++) {
            final int vurus = i;
            // The hits land at 0, 4 and 8 ticks. Each one checks again that oyuncu.m_6084_()
            // holds, so queued hits stop if it no longer does.
            Zamanlayici.sonra(i * 4, () -> {
                if (!oyuncu.m_6084_()) {
                    return;
                }
                Vec3 goz = oyuncu.m_146892_();
                Vec3 bak = oyuncu.m_20154_();
                for (LivingEntity varlik : seviye.m_6443_(LivingEntity.class,
                        oyuncu.m_20191_().m_82400_(3.8), hedef -> Gucler.etkilenir(hedef, oyuncu))) {
                    Vec3 fark = varlik.m_20182_().m_82520_(0, varlik.m_20206_() * .5, 0)
                            .m_82546_(goz);
                    // A target counts only when it lies within 3.8 of the eyes, measured to its
                    // mid-height, and when its unit direction scores at least 0.5 against the look
                    // vector, a cone of about 60°.
                    if (fark.m_82553_() > 3.8 || fark.m_82541_().m_82526_(bak) < 0.5) {
                        continue;
                    }
                    // The first two hits deal 4, and the third deals 6 and knocks the target back
                    // along the look direction.
                    Zamanlayici.vur(varlik, oyuncu, vurus == 2 ? 6 : 4);
                    if (vurus == 2) {
                        varlik.m_147240_(0.9, -bak.f_82479_, -bak.f_82481_);
                    }
                }
                Vec3 merkez = goz.m_82549_(bak.m_82490_(1.8));
                seviye.m_8767_(ParticleTypes.f_123766_, merkez.f_82479_,
                        merkez.f_82480_ - 0.3, merkez.f_82481_, 2, 0.4, 0.3, 0.4, 0);
                seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(),
                        oyuncu.m_20189_(), ModSounds.KURT_PENCE.get(), SoundSource.PLAYERS,
                        1, 0.9f + vurus * 0.15f);
                // vurus 0 and 2 swing the main hand and vurus 1 the off hand, so the swings
                // alternate.
                oyuncu.m_21011_(vurus % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND,
                        true);
            });
        }
        return true;
    }

    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
        if (!formda(oyuncu)) {
            mesaj(oyuncu, "kurt_form_gerek");
            return false;
        }
        Vec3 bakis = oyuncu.m_20154_();
        // Bakis yönünde sicrama; inis hasari sunucuTick'te uygulanir.
        oyuncu.m_20334_(bakis.f_82479_ * 1.7, Math.max(0.5, bakis.f_82480_ * 1.2 + 0.45),
                bakis.f_82481_ * 1.7);
        oyuncu.f_19864_ = true;
        atilanlar.put(oyuncu.m_20148_(), oyuncu.m_9236_().m_46467_());
        Gorsel.poz(oyuncu, 22, Gorsel.POZ_ATILIM);
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12619_, SoundSource.PLAYERS, 1.2f, 0.8f);
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.KURT_PENCE.get(), SoundSource.PLAYERS, 1.2f, 0.7f);
        return true;
    }

    @Override
    public void sunucuTick(MinecraftServer server) {
        // Returning true removes the leap, so each leap deals at most one landing hit.
        atilanlar.entrySet().removeIf(giris -> {
            ServerPlayer oyuncu = server.m_6846_().m_11259_(giris.getKey());
            if (oyuncu == null) {
                return true;
            }
            long gecen = oyuncu.m_9236_().m_46467_() - giris.getValue();
            // This call runs on every tick the leap is tracked, before any expiry check.
            oyuncu.m_183634_();
            if (gecen > 60) {
                return true;
            }
            // Ticks 0–3 are skipped because the player may still be on the ground from takeoff;
            // after that the first tick on the ground triggers the landing.
            if (gecen < 4 || !oyuncu.m_20096_()) {
                return false;
            }
            ServerLevel seviye = oyuncu.m_284548_();
            for (LivingEntity varlik : seviye.m_6443_(LivingEntity.class,
                    oyuncu.m_20191_().m_82400_(2.8), hedef -> Gucler.etkilenir(hedef, oyuncu))) {
                // Each valid target within 2.8 takes 8 damage and a 40-tick effect, then is pushed
                // 0.7 outward horizontally plus 0.35 upward.
                Zamanlayici.vur(varlik, oyuncu, 8);
                varlik.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
                Vec3 yon = varlik.m_20182_().m_82546_(oyuncu.m_20182_())
                        .m_82542_(1, 0, 1).m_82541_();
                varlik.m_20256_(yon.m_82490_(0.7).m_82520_(0, 0.35, 0));
                varlik.f_19864_ = true;
            }
            BlockState zemin = seviye.m_8055_(oyuncu.m_20183_().m_7495_());
            // Particles from the block below appear only when zemin.m_60795_() is false.
            if (!zemin.m_60795_()) {
                seviye.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, zemin),
                        oyuncu.m_20185_(), oyuncu.m_20186_() + 0.1, oyuncu.m_20189_(), 18,
                        0.6, 0.05, 0.6, 0.1);
            }
            Vec3 bak = oyuncu.m_20154_();
            seviye.m_8767_(ParticleTypes.f_123766_, oyuncu.m_20185_() + bak.f_82479_ * 1.2,
                    oyuncu.m_20186_() + 0.6, oyuncu.m_20189_() + bak.f_82481_ * 1.2, 2, 0.4, 0.1,
                    0.4, 0);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    ModSounds.KURT_PENCE.get(), SoundSource.PLAYERS, 1.2f, 0.8f);
            seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_12619_, SoundSource.PLAYERS, 0.9f, 1);
            return true;
        });
    }

    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
        if (!formda(oyuncu)) {
            mesaj(oyuncu, "kurt_form_gerek");
            return false;
        }
        ServerLevel seviye = oyuncu.m_284548_();
        for (LivingEntity varlik : seviye.m_6443_(LivingEntity.class, oyuncu.m_20191_().m_82400_(12),
                hedef -> Gucler.etkilenir(hedef, oyuncu))) {
            Zamanlayici.vur(varlik, oyuncu, 4);
            varlik.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
            varlik.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            Vec3 yon = varlik.m_20182_().m_82546_(oyuncu.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            varlik.m_20256_(varlik.m_20184_().m_82549_(yon.m_82490_(0.9)).m_82520_(0, 0.2, 0));
            varlik.f_19864_ = true;
            // Passes null to m_6710_ on mobs.
            if (varlik instanceof Mob mob) {
                mob.m_6710_(null);
            }
        }
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 160, 1));
        oyuncu.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 160, 0));
        // Hands Yikim.secerek the blocks around the player that carry the glass, glass pane or
        // BlockTags.f_13047_ tags.
        Yikim.secerek(seviye, oyuncu.m_20182_().m_82520_(0, 1, 0), 9, oyuncu,
                bs -> bs.m_204336_(Tags.Blocks.GLASS) || bs.m_204336_(Tags.Blocks.GLASS_PANES)
                        || bs.m_204336_(BlockTags.f_13047_), 120);
        Gorsel.halka(seviye, oyuncu.m_20182_(), 12, 20, 0xB0A090);
        Gorsel.kubbe(seviye, oyuncu.m_20182_(), 6, 15, 0xB0A090, 1);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                ModSounds.KURT_ULUMA.get(), SoundSource.PLAYERS, 2.5f, 1);
        Gorsel.poz(oyuncu, 50, Gorsel.POZ_ULUMA);
        // Small particle bursts at t = 0, 3, …, 39, 14 in all, during the howl pose.
        for (int t = 0; t < 40; t += 3) {
            Zamanlayici.sonra(t, () -> seviye.m_8767_(ParticleTypes.f_123796_, oyuncu.m_20185_(),
                    oyuncu.m_20188_() + 0.3, oyuncu.m_20189_(), 2, 0.1, 0.05, 0.1, 0.04));
        }
        return true;
    }
}

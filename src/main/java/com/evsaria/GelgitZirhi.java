/*
 * Tracks whether the Gelgit item in the chest slot is open or closed, using two keys in the
 * stack's tag: a target-state flag and the tick the current transition started. ilerleme turns
 * these into a 0..1 progress value. degistir flips the flag on the server and moves the start time
 * so the progress stays continuous, then plays a sound and particles.
 */
package com.evsaria;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Gelgit kostümünün gövde yuvasındaki açılıp kapanma durumunu yönetir.
 */
public final class GelgitZirhi {
    /**
     * Transition length, in the same ticks as the level time passed to ilerleme.
     */
    public static final int ACILMA_SURESI = 36;

    private static final String ACIK = "KostumAcik";
    /**
     * A DEGISIM value of 0 means no transition was recorded, and ilerleme treats it as finished.
     */
    private static final String DEGISIM = "KostumDegisim";

    private GelgitZirhi() {}

    public static boolean takiliMi(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST)
                .m_150930_(ModItems.GELGIT_ELDIVENLERI.get());
    }

    public static boolean acikMi(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(ACIK);
    }

    public static float ilerleme(ItemStack stack, long simdi, float partial) {
        if (!stack.m_150930_(ModItems.GELGIT_ELDIVENLERI.get())) return 0f;

        boolean acik = acikMi(stack);
        long baslangic = stack.m_41782_() ? stack.m_41783_().m_128454_(DEGISIM) : 0L;
        // Example: start 100, now 118 and partial 0 give 18/36 = 0.5. The clamp keeps stale or
        // future start times within 0..1.
        float oran = baslangic == 0L ? 1f
                : Mth.m_14036_((simdi - baslangic + partial) / ACILMA_SURESI, 0f, 1f);
        // oran is progress toward the stored state, so a closing item reports 1 minus it, and a
        // finished closed item reports 0.
        return acik ? oran : 1f - oran;
    }

    /**
     * Because a finished closed item yields 0, this is true only when the item is worn, open and
     * fully opened.
     */
    public static boolean tamMi(LivingEntity entity) {
        if (!takiliMi(entity)) return false;
        return ilerleme(entity.m_6844_(EquipmentSlot.CHEST),
                entity.m_9236_().m_46467_(), 0f) >= 1f;
    }

    public static void degistir(ServerPlayer sp) {
        if (!takiliMi(sp)) return;
        if (!Ayarlar.kahramanAcik("gelgit")) {
            sp.m_5661_(Component.m_237115_("message.evsaria.kahraman_kapali"), true);
            return;
        }

        ItemStack stack = sp.m_6844_(EquipmentSlot.CHEST);
        long simdi = sp.m_9236_().m_46467_();
        float oran = ilerleme(stack, simdi, 0f);
        // Example: toggling to closed while 9 ticks into opening (0.25) sets the start to now
        // minus 27. ilerleme then gives 1 - 27/36 = 0.25, so the animation reverses without a
        // jump.
        boolean sonraki = !acikMi(stack);
        // Yarıda kalan geçiş, kalan ilerlemeden geriye doğru devam eder
        long baslangic = sonraki ? simdi - (long) (oran * ACILMA_SURESI)
                : simdi - (long) ((1f - oran) * ACILMA_SURESI);

        stack.m_41784_().m_128379_(ACIK, sonraki);
        // max(1, ...) keeps a real start from being read as 0 (no transition), for example when
        // world time is below 36.
        stack.m_41784_().m_128356_(DEGISIM, Math.max(1L, baslangic));

        ServerLevel sl = sp.m_284548_();
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                sonraki ? ModSounds.GELGIT_AC.get() : ModSounds.GELGIT_KAPA.get(),
                SoundSource.PLAYERS, 1.1f, 1f);

        // Converts the body angle from degrees to radians. The loop runs for taraf -1 and 1,
        // placing two particle bursts 0.38 blocks to either side of the player.
        float by = sp.f_20883_ * 0.017453292F;
        for (int taraf = -1; taraf <= 1; taraf += 2) {
            double x = sp.m_20185_() - Mth.m_14089_(by) * 0.38 * taraf;
            double z = sp.m_20189_() - Mth.m_14031_(by) * 0.38 * taraf;
            sl.m_8767_(ParticleTypes.f_123769_, x, sp.m_20186_() + 0.75, z,
                    10, 0.08, 0.10, 0.08, 0.20);
            sl.m_8767_(ParticleTypes.f_123772_, x, sp.m_20186_() + 0.80, z,
                    4, 0.08, 0.10, 0.08, 0.02);
        }

    }
}

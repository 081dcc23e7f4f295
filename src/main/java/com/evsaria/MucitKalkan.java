/*
 * Cuts damage taken by a server player wearing the full set and pays for it from the chestplate's
 * stored energy. Each hit absorbs 85 percent, capped by what the energy can buy at 16 per health
 * point. The chestplate then loses durability, and particles and a sound play. Listening at LOW
 * priority, it sees the amount left by earlier handlers.
 */
package com.evsaria;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mücit Zırhı Kalkanı — tam set giyen oyuncuya gelen hasarın büyük kısmını emer; emdiği her
 * can için göğüslüğün enerjisinden harcar. Enerjisi tükenirse kalkan söner.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class MucitKalkan {

    /** Emilen hasarın oranı; kalanı cana geçer. */
    public static final float EMILIM = 0.85f;

    /** Her emilen can için harcanan enerji. */
    public static final int HASAR_BASINA_ENERJI = 16;

    private MucitKalkan() {
    }

    /**
     * Kalkanın emmediği hasar kaynakları.
     */
    private static boolean onlenemez(DamageSource kaynak) {
        // Any source matching this tag or one of these four damage types reaches health in full.
        return kaynak.m_269533_(DamageTypeTags.f_268738_)
                || kaynak.m_276093_(DamageTypes.f_268722_)
                || kaynak.m_276093_(DamageTypes.f_268441_)
                || kaynak.m_276093_(DamageTypes.f_268612_)
                || kaynak.m_276093_(DamageTypes.f_268724_);
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hasar(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer oyuncu)) return;
        if (!MucitZirhi.tamSetMi(oyuncu) || onlenemez(event.getSource())) return;

        float miktar = event.getAmount();
        // Zero or negative hits are skipped so no energy is spent on them.
        if (miktar <= 0) return;

        ItemStack gogus = oyuncu.m_6844_(EquipmentSlot.CHEST);
        int enerji = MucitZirhi.enerji(gogus);
        // With no stored energy the shield is off and the full hit passes through.
        if (enerji <= 0) return;

        // Enerjinin yeteceğinden fazlasını ememez; kalan hasar cana uygulanır.
        float emilen = Math.min(miktar * EMILIM, enerji / (float) HASAR_BASINA_ENERJI);
        // Example: a 10 hit at 100 energy absorbs min(8.5, 6.25) = 6.25, leaving 0 energy and 3.75
        // damage; a 4 hit at 200 energy absorbs 3.4 and leaves 146.
        MucitZirhi.enerjiAyarla(gogus, enerji - Math.round(emilen * HASAR_BASINA_ENERJI));
        // Göğüslük, emilen hasarın yarısı kadar yıpranır.
        if (gogus.m_41763_()) {
            // Wear is at least 1 even for tiny hits, e.g. 6.25 absorbed costs 3.
            gogus.m_41622_(Math.max(1, Math.round(emilen * 0.5f)), oyuncu,
                    x -> x.m_21166_(EquipmentSlot.CHEST));
        }

        event.setAmount(miktar - emilen);

        // The cast applies before doubling, so 6.25 absorbed gives 8 + 12 = 20 particles.
        oyuncu.m_284548_().m_8767_(ParticleTypes.f_175830_,
                oyuncu.m_20185_(), oyuncu.m_20186_() + 1.1, oyuncu.m_20189_(), 8 + (int) emilen * 2,
                0.35, 0.5, 0.35, 0.15);
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.25f, 1.7f + oyuncu.m_217043_().m_188501_() * 0.2f);

        // Re-reads the stored value, so the extra sound marks a hit that drained the shield.
        if (MucitZirhi.enerji(gogus) <= 0) {
            oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                    SoundEvents.f_11738_, SoundSource.PLAYERS, 1f, 1.4f);
        }
    }
}

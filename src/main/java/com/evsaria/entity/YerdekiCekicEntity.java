/*
 * Replaces plain dropped item entities of this mod's items with a subclass that bounces on
 * landing. The join-level handler cancels the original entity and spawns a copy built by olustur.
 * The tick override compares the previous tick's vertical speed with the moment of landing to
 * decide on a bounce and its strength.
 */
package com.evsaria.entity;

import com.evsaria.ModEntities;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Yerdeki eşya — bu modun eşyaları için, yere düşünce seken ItemEntity.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public class YerdekiCekicEntity extends ItemEntity {

    /** Sekme için gereken en düşük düşüş hızı. */
    private static final double SEKME_ESIGI = -0.16;

    /**
     * Vertical velocity sampled at the start of the previous tick. The landing check uses it
     * instead of the velocity left after this tick's update.
     */
    private double oncekiDusus;

    public YerdekiCekicEntity(EntityType<? extends YerdekiCekicEntity> type, Level level) {
        super(type, level);
    }

    /** Eski eşya entity'sinin yerine geçecek kopyayı kurar: aynı eşya, konum, hız ve atan. */
    public static YerdekiCekicEntity olustur(Level level, Entity eski, ItemStack stack) {
        YerdekiCekicEntity e = new YerdekiCekicEntity(ModEntities.YERDEKI_CEKIC.get(), level);
        e.m_32045_(stack.m_41777_());
        e.m_20359_(eski);
        e.m_20256_(eski.m_20184_());
        // The pickup delay is 40 when the old entity had an owner and 10 otherwise; that owner's
        // UUID is also copied to the new entity.
        boolean atilan = eski instanceof ItemEntity ie && ie.m_19749_() != null;
        e.m_32010_(atilan ? 40 : 10);
        // Rastgele yön.
        e.m_146922_(level.f_46441_.m_188501_() * 360f);
        if (eski instanceof ItemEntity atanItem && atanItem.m_19749_() != null) {
            e.m_32052_(atanItem.m_19749_().m_20148_());
        }
        return e;
    }

    /** Yere yeterince hızlı düşünce seker. */
    @Override
    public void m_8119_() {
        // Speed and airborne state are sampled before the base update, so landing shows up as a
        // change across the update.
        double vy = m_20184_().f_82480_;
        boolean havadaydi = !m_20096_();
        super.m_8119_();
        // Bounces only when the entity was airborne, is now on the ground, fell faster than 0.16
        // and is not in water. Example: a previous fall of -0.5 gives an upward speed of 0.19 and
        // cuts horizontal speed to 55%. Falls steeper than -0.30 also play a quiet sound on the
        // server.
        if (havadaydi && m_20096_() && oncekiDusus < SEKME_ESIGI && !m_20069_()) {
            Vec3 h = m_20184_();
            m_20334_(h.f_82479_ * 0.55, -oncekiDusus * 0.38, h.f_82481_ * 0.55);
            if (!m_9236_().f_46443_ && oncekiDusus < -0.30) {
                m_5496_(SoundEvents.f_11675_, 0.25f,
                        0.6f + f_19796_.m_188501_() * 0.4f); // çarpma sesi
            }
        }
        oncekiDusus = vy;
    }

    /** Bu modun eşyalarına ait sıradan ItemEntity'leri bu sınıfla değiştirir. */
    @SubscribeEvent
    public static void girdi(EntityJoinLevelEvent event) {
        // Skips the client side and entities loaded from disk. The exact class check ignores
        // subclasses, this one included, so the spawned copy never triggers another swap.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
        if (event.getEntity().getClass() != net.minecraft.world.entity.item.ItemEntity.class) return;
        ItemEntity eski = (ItemEntity) event.getEntity();
        ItemStack s = eski.m_32055_();
        // Items that supply their own custom entity are left alone. After that, only items whose
        // registry namespace is evsaria are swapped.
        if (s.m_41619_() || s.m_41720_().hasCustomEntity(s)) return;
        // Yalnızca bu modun eşyaları.
        if (!"evsaria".equals(BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).m_135827_())) return;
        event.setCanceled(true);
        event.getLevel().m_7967_(olustur(event.getLevel(), eski, s));
    }
}

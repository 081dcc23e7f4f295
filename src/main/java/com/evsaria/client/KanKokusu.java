package com.evsaria.client;

import com.evsaria.guc.KurtGucu;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

// KAN KOKUSU — kurt formunda yakındaki canlıların işaretlenmesi.
public final class KanKokusu {
    private KanKokusu() {}

    public static final int RENK = 0xD01E1E;

    /** Kurt formu tam dolmuşken, oyuncuya 28 bloktan yakın, yaşayan canlılar için true döner. */
    public static boolean goster(Entity e) {
        // Any exception simply hides the marker.
        try {
            Minecraft mc = Minecraft.m_91087_();
            // The local player and dead entities are never marked.
            if (mc.f_91074_ == null || e == mc.f_91074_ || !(e instanceof LivingEntity le) || !le.m_6084_())
                return false;
            if (!KurtGucu.formda(mc.f_91074_)) return false;
            // Progress must be exactly full, so nothing shows mid-transformation.
            if (KurtGucu.ilerleme(mc.f_91074_, 0f) < 1f) return false;
            // 28 blok (uzaklığın karesi)
            return e.m_20280_(mc.f_91074_) < 784;
        } catch (Throwable t) { return false; }
    }
}

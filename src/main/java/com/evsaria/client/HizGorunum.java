/*
 * Tracks a forward-lean angle, in degrees, for each player on the client. On each client tick the
 * angle eases toward a target that depends on running speed and speed level, and the previous and
 * current values are kept so egim can interpolate between them by partial tick. hizli and kademe
 * decide the target and are also used by other classes.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.HizGucu;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hızlı oyuncuların koşarken öne eğilme açısını istemcide takip eder.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class HizGorunum {
    private HizGorunum() {}

    /** Oyuncu kimliğine göre önceki ve şimdiki eğim açısı. */
    private static final Map<Integer, float[]> egimler = new HashMap<>();

    /**
     * Because && binds tighter than ||, a player counts as fast when wearing the HIZ_BOTLARI
     * boots, or when the HIZ power is both active and a copy.
     */
    public static boolean hizli(Player p) {
        return p.m_6844_(EquipmentSlot.FEET)
                        .m_150930_(ModItems.HIZ_BOTLARI.get())
            || Gucler.HIZ.aktifMi(p) && Gucler.HIZ.kopyaMi(p);
    }

    /** Hız kademesi; {@link GorselCizici}'de 33 numaralı görsel etkinse 5. */
    public static int kademe(Player p) {
        ItemStack s = Gucler.HIZ.kaynak(p);
        // An empty source stack means no speed level at all, which gives a target lean of 14
        // degrees.
        if (s.m_41619_()) return 0;
        int k = HizGucu.kademe(s);
        // When the HIZ_GUCU visual is active for this player, the level is set to 5 whatever the
        // stack says.
        return GorselCizici.aktif(Gorsel.HIZ_GUCU, p.m_19879_()) != null ? 5 : k;
    }

    /** Kısmi tick'e göre ara değerlenmiş eğim açısı (derece). */
    public static float egim(Player p, float pt) {
        float[] e = egimler.get(p.m_19879_());
        // A player not in the map, or one removed by the size cap, leans 0 degrees.
        return e == null ? 0.0F : Mth.m_14179_(pt, e[0], e[1]);
    }

    // ---- Eğim takibi --------------------------------------------------------------

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Leaving the world drops every stored lean, so no angles carry over into the next world.
        if (mc.f_91073_ == null) { egimler.clear(); return; }
        for (Player p : mc.f_91073_.m_6907_()) {
            float hedef = 0.0F;
            if (hizli(p) && !p.m_20069_() && !p.m_150110_().f_35935_) {
                double dx = p.m_20185_() - p.f_19854_;
                double dz = p.m_20189_() - p.f_19856_;
                // yalnızca koşarken ve gerçekten hareket ediyorken
                boolean kosuyor = p.m_20142_() && (dx * dx + dz * dz) > 0.01;
                // The target grows by 5.5 degrees per level: level 2 gives 25 degrees and level 5
                // gives 41.5 degrees.
                if (kosuyor) hedef = 14.0F + kademe(p) * 5.5F;
            }
            float[] e = egimler.computeIfAbsent(p.m_19879_(), k -> new float[2]);
            // The old current value becomes the previous one before the update, which egim needs
            // for interpolation.
            e[0] = e[1];
            // Each tick covers 30 percent of the remaining gap; with a target of 14 the lean goes
            // 0, 4.2, 7.14 and so on.
            e[1] = Mth.m_14179_(0.3F, e[1], hedef);
            // Without this snap, easing back to zero would only ever approach zero and never reach
            // it.
            if (e[1] < 0.05F && hedef == 0.0F) e[1] = 0.0F;
        }
        // Entries for players who are gone are never removed one by one; the whole map is cleared
        // past 64 entries.
        if (egimler.size() > 64) egimler.clear();
    }
}

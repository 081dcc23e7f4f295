/*
 * Records short-lived floor tiles under qualifying players on every client tick and draws them as
 * fading coloured quads. The tick handler removes expired tiles and adds a new tile only when a
 * player's block position changes, plus up to two echo tiles next to it. ciz reads the same static
 * list, works out each tile's age with the partial tick, and turns that age into an alpha value.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.guc.Gucler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Hareketin ardından zeminde sönen ritim (bas & eko) izlerini çizer.
 * Sunucudan paket gelmez — ritim kulaklığı/Rıtım gücü olan oyuncuların konumu her
 * istemcide yerelde izlenir ve renk zamanla değişir. Yalnız görsel.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class Pist {

    private Pist() {}

    /**
     * One tile. zaman is the world time when it was made, renk is a hue in [0,1), and guc scales
     * brightness (1.0 for the main tile, 0.55 for an echo).
     */
    private record Kare(int x, int z, double y, long zaman, float renk, float guc) {}

    private static final List<Kare> kareler = new ArrayList<>();
    /**
     * Last block position seen for each entity id, so a tile is added only on entering a new
     * block. It is cleared completely once it holds more than 64 entries.
     */
    private static final Map<Integer, BlockPos> son = new HashMap<>();
    /**
     * Lifetime in ticks. Ages are measured in the same units as the world time used for zaman.
     */
    private static final int OMUR = 26; // ~1.3 sn

    public static boolean bos() { return kareler.isEmpty(); }

    private static boolean encore(Player p) {
        return p.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.RITIM_KULAKLIGI.get())
                || (Gucler.RITIM.aktifMi(p) && Gucler.RITIM.kopyaMi(p));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no world loaded, all state is dropped, so tiles and positions never carry over into
        // the next world.
        if (mc.f_91073_ == null) { kareler.clear(); son.clear(); return; }
        long t = mc.f_91073_.m_46467_();
        // A tile made at t=100 is kept until t=126 and removed at t=127.
        kareler.removeIf(k -> t - k.zaman() > OMUR);

        for (Player p : mc.f_91073_.m_6907_()) {
            if (!encore(p) || p.m_20145_() || !p.m_20096_() || p.m_6047_()) continue;
            BlockPos bp = p.m_20183_();
            // Map.put returns the previous position, which is null the first time a player is
            // seen, so a player's first sighting still adds a tile.
            BlockPos once = son.put(p.m_19879_(), bp);
            if (bp.equals(once)) continue; // yeni kareye ilerlemedi
            double y = p.m_20186_() + 0.03;
            // The hue advances 0.023 per tick and completes a cycle about every 43 ticks. For
            // example, t=50 gives 1.15 % 1 = 0.15.
            float renk = ((t * 0.023f) % 1f);
            kareler.add(new Kare(bp.m_123341_(), bp.m_123343_(), y, t, renk, 1.0f));
            // eko: en fazla 2 bitişik kareye kaydırılmış renk
            for (int i = 0; i < 2; i++) {
                // The random offset is shifted by -1 to pick a neighbouring column. A (0,0) pick
                // is skipped rather than retried, so fewer than two echoes can appear.
                int dx = mc.f_91073_.f_46441_.m_188503_(3) - 1;
                int dz = mc.f_91073_.f_46441_.m_188503_(3) - 1;
                if (dx == 0 && dz == 0) continue;
                BlockPos k = bp.m_7918_(dx, 0, dz);
                if (mc.f_91073_.m_8055_(k.m_7495_()).m_60795_()) continue;
                // Echo i=0 shifts the hue by 0.3 and echo i=1 by 0.5. For example, renk 0.8 plus
                // 0.3 wraps to 0.1.
                kareler.add(new Kare(k.m_123341_(), k.m_123343_(), y, t, (renk + 0.3f + i * 0.2f) % 1f, 0.55f));
            }
        }
        // Tiles are appended in time order, so cutting from the front drops the oldest ones first.
        if (kareler.size() > 400) kareler.subList(0, kareler.size() - 400).clear();
        if (son.size() > 64) son.clear();
    }

    /**
     * Draws in world coordinates by translating the pose by minus the camera position. The push
     * and pop around the loop leave the caller's stack unchanged.
     */
    public static void ciz(VertexConsumer vc, PoseStack ps, Vec3 kam, float pt) {
        if (kareler.isEmpty()) return;
        long t = Minecraft.m_91087_().f_91073_.m_46467_();
        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();

        for (Kare k : kareler) {
            // A tile made at 100, drawn at t=110 with pt=0.5, gets an age of 10.5 / 26 ≈ 0.40.
            float yas = (t - k.zaman() + pt) / OMUR;
            if (yas < 0 || yas >= 1) continue;
            // The value ramps up linearly over the first 10% of the age, then falls linearly to
            // zero. For example, yas 0.05 gives 0.5 and yas 0.4 gives 1 − 0.3/0.9 ≈ 0.67, before
            // multiplying by guc.
            float g = (yas < 0.1f ? yas / 0.1f : 1f - (yas - 0.1f) / 0.9f) * k.guc();
            int c = Mth.m_14169_(k.renk(), 0.75f, 1.0f);
            float r = ((c >> 16) & 255) / 255f, gr = ((c >> 8) & 255) / 255f, b = (c & 255) / 255f;
            float y = (float) k.y();
            float x = k.x(), z = k.z();
            // The coloured fill is inset 0.06 from each block edge, with alpha at most 0.45.
            RunCizim.dortgen(vc, m, x + 0.06f, y, z + 0.06f, x + 0.94f, y, z + 0.06f, x + 0.94f, y, z + 0.94f, x + 0.06f, y, z + 0.94f,
                    r, gr, b, 0.45f * g);
            // kenarda ince beyaz parıltı şeridi
            RunCizim.dortgen(vc, m, x + 0.02f, y + 0.002f, z + 0.02f, x + 0.98f, y + 0.002f, z + 0.02f, x + 0.98f, y + 0.002f, z + 0.10f, x + 0.02f, y + 0.002f, z + 0.10f,
                    1f, 1f, 1f, 0.25f * g);
        }
        ps.m_85849_();
    }
}

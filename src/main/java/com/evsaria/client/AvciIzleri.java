/*
 * Records footprints for nearby hostile mobs and other players while the local player holds the
 * Şahin Yayı, and draws them as fading marks on the ground. The client tick handler adds entries
 * to a shared time-ordered deque and removes old ones. The render handler reads the same deque
 * each frame and builds two flat quads per print. Both stop when the bow leaves the player's
 * hands, so prints only show while it is held.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Şahin Yayı eldeyken yakındaki düşmanların ve oyuncuların ayak izlerini kaydeder
 * ve bunları yerde zamanla solan izler olarak çizer.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class AvciIzleri {

    private AvciIzleri() {}

    /**
     * One print: a world position already shifted to the left or right foot, the heading in
     * radians, which foot it is, and the game tick it was made on.
     */
    private record Iz(double x, double y, double z, float yon, boolean sol, long zaman) {}

    /**
     * Kept in order of creation, so the oldest prints are always at the head and pruning only
     * needs to look at the front.
     */
    private static final ArrayDeque<Iz> izler = new ArrayDeque<>();
    /**
     * Per entity id, the position where that entity last left a print. This sets the stride
     * spacing.
     */
    private static final Map<Integer, Vec3> sonIz = new HashMap<>();
    /**
     * Per entity id, whether its last print was the left foot, so feet alternate.
     */
    private static final Map<Integer, Boolean> ayak = new HashMap<>();
    /**
     * Lifetime in ticks; 240 ticks is 12 seconds at 20 ticks per second.
     */
    private static final int OMUR = 240;
    /**
     * Upper limit on stored prints; past it the oldest entry is dropped.
     */
    private static final int AZAMI = 600;

    /**
     * True if the Şahin Yayı is in either of the player's two hand slots.
     */
    private static boolean yayda(Player p) {
        return p.m_21205_().m_150930_(ModItems.SAHIN_YAYI.get())
            || p.m_21206_().m_150930_(ModItems.SAHIN_YAYI.get());
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a level or player, stored prints and last positions are discarded so nothing
        // from a previous world is left over.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            izler.clear();
            sonIz.clear();
            return;
        }
        long t = mc.f_91073_.m_46467_();
        while (!izler.isEmpty() && t - izler.peekFirst().zaman() > OMUR) izler.pollFirst();
        // Old prints are pruned every tick, even without the bow, but new prints are only sampled
        // on even ticks.
        if (!yayda(mc.f_91074_) || (t % 2) != 0) return;
        Guvenli.calistir("Avc\u0131 izleri", mc.f_91074_, () -> {
            // Looks 40 blocks out from the player's box, skipping the player itself and dead
            // entities.
            for (LivingEntity e : mc.f_91073_.m_6443_(LivingEntity.class,
                    mc.f_91074_.m_20191_().m_82400_(40.0),
                    e -> e != mc.f_91074_ && e.m_6084_()
                        && (e instanceof Enemy || e instanceof Player))) {
                // Airborne or swimming entities leave no print.
                if (!e.m_20096_() || e.m_20069_()) continue;
                Vec3 son = sonIz.get(e.m_19879_());
                Vec3 simdi = e.m_20182_();
                // bir önceki izden bir adım uzaklaşmadıysa yeni iz bırakma
                double adim = Math.max(0.55, e.m_20205_() * 0.9);
                // Squared distances are compared to avoid a square root. For a 0.6-wide entity the
                // step is max(0.55, 0.54) = 0.55, so it must move about 0.3025 squared blocks.
                if (son != null && son.m_82557_(simdi) < adim * adim) continue;
                // The default is false, so an entity's first print is a left foot.
                boolean sol = !ayak.getOrDefault(e.m_19879_(), false);
                ayak.put(e.m_19879_(), sol);
                sonIz.put(e.m_19879_(), simdi);
                // Yaw in degrees times π/180 gives radians.
                float yon = e.m_146908_() * 0.017453292F;
                // Half-stance offset: ±0.22 of the entity's width, for example ±0.132 for width
                // 0.6. It is applied along (cos, sin) of the yaw, which is sideways to the facing
                // direction.
                double yan = (sol ? 1 : -1) * e.m_20205_() * 0.22;
                // The small lift of 0.015 keeps the quad just above the ground surface so it does
                // not flicker into it.
                izler.addLast(new Iz(simdi.f_82479_ + Math.cos(yon) * yan, simdi.f_82480_ + 0.015,
                    simdi.f_82481_ + Math.sin(yon) * yan, yon, sol, t));
                if (izler.size() > AZAMI) izler.pollFirst();
            }
            // Entries for entities that are gone from the level are removed, then foot flags that
            // no longer have a position.
            sonIz.keySet().removeIf(id -> mc.f_91073_.m_6815_(id) == null);
            ayak.keySet().removeIf(id -> !sonIz.containsKey(id));
        });
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // Draws once per frame, after particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || izler.isEmpty() || !yayda(mc.f_91074_)) return;
        Guvenli.calistir("Avc\u0131 izleri \u00e7izimi", mc.f_91074_, () -> {
            Vec3 kam = event.getCamera().m_90583_();
            PoseStack ps = event.getPoseStack();
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
            VertexConsumer vc = buf.m_6299_(RenderType.m_269166_());
            ps.m_85836_();
            // Shifting by the negative camera position lets world coordinates be passed directly
            // to the vertices.
            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
            Matrix4f m = ps.m_85850_().m_252922_();
            long simdi = mc.f_91073_.m_46467_();
            for (Iz iz : izler) {
                // Age as a fraction of the lifetime, smoothed by the partial tick. A print 120
                // ticks old is at 0.5.
                float yas = (simdi - iz.zaman() + event.getPartialTick()) / OMUR;
                if (yas >= 1f) continue;
                // Alpha fades from 0.75 to 0. At age 0.5 it is 0.375, and red has moved from 0.85
                // to 0.6.
                float a = (1f - yas) * 0.75f;
                float r = Mth.m_14179_(yas, 0.85f, 0.35f);
                float g = Mth.m_14179_(yas, 0.18f, 0.22f);
                float b = Mth.m_14179_(yas, 0.12f, 0.12f);
                float c = Mth.m_14089_(iz.yon());
                float s = Mth.m_14031_(iz.yon());
                // The larger front pad sits 0.06 ahead of the print point and is 0.15 wide by 0.22
                // long.
                dortgen(vc, m, iz, c, s, 0f, 0.06f, 0.075f, 0.11f, r, g, b, a);
                // The smaller heel pad sits 0.09 behind and is 0.12 wide by 0.10 long.
                dortgen(vc, m, iz, c, s, 0f, -0.09f, 0.06f, 0.05f, r, g, b, a);
            }
            ps.m_85849_();
            // Flushes the batch after the pose is popped, so the quads are sent with the matrix
            // captured above.
            buf.m_109912_(RenderType.m_269166_());
        });
    }

    /** İzin yönüne göre döndürülmüş, yere yatay bir dörtgen çizer. */
    private static void dortgen(VertexConsumer vc, Matrix4f m, Iz iz, float c, float s,
                                float ox, float oz, float yg, float uz, float r, float g, float b, float a) {
        // (-s, c) is the forward direction of the heading, and (c, s) is sideways. oz moves the
        // centre forward, ox moves it sideways.
        float ix = -s, iz2 = c, yx = c, yz = s;
        float mx = (float) iz.x() + ix * oz + yx * ox;
        float mz = (float) iz.z() + iz2 * oz + yz * ox;
        float y = (float) iz.y();
        // Corners go around the rectangle in order: yg is half the width sideways and uz is half
        // the length forward. All four share one y, so the quad lies flat.
        float[][] k = {{-yg, -uz}, {yg, -uz}, {yg, uz}, {-yg, uz}};
        for (float[] p : k) {
            vc.m_252986_(m, mx + yx * p[0] + ix * p[1], y, mz + yz * p[0] + iz2 * p[1])
                .m_85950_(r, g, b, a).m_5752_();
        }
    }
}

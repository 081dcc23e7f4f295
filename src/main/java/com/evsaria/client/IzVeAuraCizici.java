/*
 * Records, on each client tick, a short history of mid-height positions for three projectile
 * types, keyed by entity id, and prunes entries whose entity is gone or dead. During the
 * AFTER_PARTICLES render stage it reads that same map and draws strips from each projectile's
 * interpolated position back through the stored points, narrowing and fading with age. It also
 * draws flickering lightning arms around players in hammer flight. The tick and render handlers
 * share only the izler map, and both run inside Guvenli.calistir.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.entity.BuyuOkuEntity;
import com.evsaria.entity.DonenKalkanEntity;
import com.evsaria.entity.FirtinaCekiciEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Kahraman projektilleri (dönen kalkan, fırtına çekici, büyü oku) için parlak
 * uçuş izi çizer ve çekiçle uçan oyuncuların etrafında şimşek aurası gösterir.
 * Çizim {@link RenderLevelStageEvent.Stage#AFTER_PARTICLES} aşamasında yapılır.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class IzVeAuraCizici {

    /** Her projektil için tutulan iz noktası sayısı. */
    private static final int IZ_UZUNLUGU = 9;
    /**
     * Each deque holds the newest position at the front and at most IZ_UZUNLUGU points.
     */
    private static final Map<Integer, ArrayDeque<net.minecraft.world.phys.Vec3>> izler = new HashMap<>();

    /** Projektilin iz rengi; izlenmeyen varlıklar için -1. */
    private static int izRengi(Entity e) {
        // Colours are plain RGB with no alpha, so -1 cannot clash with a real colour; alpha is
        // passed separately when the strips are drawn.
        if (e instanceof DonenKalkanEntity) return 0xFFD890;
        if (e instanceof FirtinaCekiciEntity) return 0xB890FF;
        if (e instanceof BuyuOkuEntity) return 0x40F0D8;
        return -1;
    }

    @SubscribeEvent
    public static void istemciTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is used, so exactly one point is recorded per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Dünya yoksa iz önbelleği temizlenir; oyun duraklatıldıysa izler dondurulur.
        if (mc.f_91073_ == null || mc.m_91104_()) {
            // Only a missing world clears the cache; while paused, nothing is recorded or pruned,
            // so the trails stay frozen.
            if (mc.f_91073_ == null) izler.clear();
            return;
        }
        // Projektillerin konumlarını her tick kaydet, kaybolanları çıkar.
        Guvenli.calistir("Uçuş izleri", mc.f_91074_, () -> {
            for (Entity e : mc.f_91073_.m_104735_()) {
                if (izRengi(e) < 0) continue;
                ArrayDeque<net.minecraft.world.phys.Vec3> d = izler.computeIfAbsent(
                        e.m_19879_(), k -> new ArrayDeque<>());
                // The stored point is raised by half the entity height, so the trail runs through
                // the projectile's middle rather than its feet.
                d.addFirst(e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0));
                while (d.size() > IZ_UZUNLUGU) d.removeLast();
            }
            // Pruning runs after recording, so an entry is dropped as soon as its id no longer
            // resolves or the entity is not alive.
            izler.entrySet().removeIf(g -> {
                Entity e = mc.f_91073_.m_6815_(g.getKey());
                return e == null || !e.m_6084_();
            });
        });
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Guvenli.calistir("İz ve aura çizimi", mc.f_91074_, () -> cizIc(event, mc));
    }

    private static void cizIc(RenderLevelStageEvent event, Minecraft mc) {
        float pt = event.getPartialTick();
        net.minecraft.world.phys.Vec3 kam = event.getCamera().m_90583_();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        // A single consumer is used for the whole pass and is flushed in the finally block.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());

        ps.m_85836_();
        try {
            // Translating by the negative camera position lets the strips use world coordinates
            // directly.
            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
            Matrix4f m = ps.m_85850_().m_252922_();

            // 1) Projektil izleri — yeniden eskiye doğru incelip solar.
            for (Map.Entry<Integer, ArrayDeque<net.minecraft.world.phys.Vec3>> g : izler.entrySet()) {
                Entity e = mc.f_91073_.m_6815_(g.getKey());
                // One point cannot form a segment, so a trail needs at least two.
                if (e == null || g.getValue().size() < 2) continue;
                int renk = izRengi(e);
                float r = ((renk >> 16) & 0xFF) / 255f;
                float gr = ((renk >> 8) & 0xFF) / 255f;
                float b = (renk & 0xFF) / 255f;

                // İz, projektilin interpole edilmiş şu anki konumundan başlar.
                net.minecraft.world.phys.Vec3 onceki = e.m_20318_(pt).m_82520_(0, e.m_20206_() * 0.5, 0);
                int i = 0;
                int n = g.getValue().size();
                for (net.minecraft.world.phys.Vec3 p : g.getValue()) {
                    i++;
                    // The first stored point is skipped because the interpolated current position
                    // already stands in for it. With nine points, i=2 gives kalan ≈ 0.78 (width ≈
                    // 0.19, alpha ≈ 0.43), while i=9 gives kalan 0, so the oldest segment is fully
                    // transparent.
                    if (i == 1) continue; // en yeni kayıt atlanır
                    float kalan = 1f - (i / (float) n);
                    // A squared distance above 1e-4 means the segment is longer than 0.01 blocks;
                    // this skips degenerate strips when a projectile barely moves.
                    if (onceki.m_82557_(p) > 1.0E-4) {
                        // Önce geniş soluk renkli şerit, üstüne ince beyaz çekirdek.
                        RunCizim.serit(vc, m, onceki, p, kam,
                                0.22f * kalan + 0.02f, r, gr, b, 0.55f * kalan);
                        RunCizim.serit(vc, m, onceki, p, kam,
                                0.06f * kalan + 0.01f, 1f, 1f, 1f, 0.6f * kalan);
                    }
                    // The segment chain continues from this point even when the segment was
                    // skipped.
                    onceki = p;
                }
            }

            // 2) Çekiç uçuşu aurası — uçan oyuncunun etrafında rastgele şimşek kolları.
            for (Player p : mc.f_91073_.m_6907_()) {
                // Invisible players and players who are not both in hammer mode and flying get no
                // aura.
                if (p.m_20145_() || !MucitGorunum.cekicUcusu(p) || !MucitGorunum.ucuyorMu(p)) continue;
                if (p == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) continue; // birinci şahısta kendi aurasını çizme
                // Halving the tick count keeps the same seed for two ticks. For id 5, ticks 10 and
                // 11 both give 160, so each player's pattern changes only every other tick.
                RandomSource rnd = RandomSource.m_216335_(p.m_19879_() * 31L + (p.f_19797_ / 2));
                net.minecraft.world.phys.Vec3 merkez = p.m_20318_(pt).m_82520_(0, p.m_20206_() * 0.5, 0);
                // There are three arms of five segments each. An arm starts within ±0.45 blocks
                // horizontally and ±0.8 blocks vertically of the centre, and each step wanders up
                // to ±0.25 blocks on every axis.
                for (int k = 0; k < 3; k++) {
                    net.minecraft.world.phys.Vec3 nokta = merkez.m_82520_(
                            (rnd.m_188500_() - 0.5) * 0.9, (rnd.m_188500_() - 0.5) * 1.6, (rnd.m_188500_() - 0.5) * 0.9);
                    for (int s = 0; s < 5; s++) {
                        net.minecraft.world.phys.Vec3 sonraki = nokta.m_82520_(
                                (rnd.m_188500_() - 0.5) * 0.5, (rnd.m_188500_() - 0.5) * 0.5, (rnd.m_188500_() - 0.5) * 0.5);
                        // Aura segmentleri: mor dış şerit + parlak beyaz çekirdek.
                        RunCizim.serit(vc, m, nokta, sonraki, kam, 0.07f, 0.65f, 0.45f, 1.0f, 0.6f);
                        RunCizim.serit(vc, m, nokta, sonraki, kam, 0.02f, 1.0f, 1.0f, 1.0f, 0.9f);
                        nokta = sonraki;
                    }
                }
            }
        } finally {
            // Popping and flushing in finally keeps the pose stack balanced and the batch ended,
            // even if drawing throws.
            ps.m_85849_();
            buf.m_109912_(RenderType.m_110502_());
        }
    }
}

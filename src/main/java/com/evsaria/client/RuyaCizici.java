/*
 * Draws floating "Z" letters above entities with an active sleep visual, after particles are
 * rendered in each frame. It reads the active entries from GorselCizici, looks each entity up by
 * id and draws three letters per entity, each at its own point in a repeating rise-and-fade cycle.
 * The drawing runs inside Guvenli.calistir, and the shared buffer is flushed at the end of each
 * pass.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Etkideki varlıkların başının üstünde süzülen "Z" harfleri çizer. */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class RuyaCizici {
    private RuyaCizici() {}

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // Only one render stage is handled, so the letters are drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        List<GorselCizici.Aktif> aktifler = GorselCizici.aktifler(Gorsel.UYKU);
        if (aktifler.isEmpty()) return;

        Guvenli.calistir("Uyku harfleri", mc.f_91074_, () -> {
            float pt = event.getPartialTick();
            Vec3 kam = event.getCamera().m_90583_();
            PoseStack ps = event.getPoseStack();
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
            Font font = mc.f_91062_;
            for (GorselCizici.Aktif aktif : aktifler) {
                // Entries with a remaining duration of 1 or less are skipped.
                if (aktif.p().sure <= 1) continue;
                Entity varlik = mc.f_91073_.m_6815_(aktif.p().id);
                // In first-person view, the local player gets no letters, so they never float over
                // the player's own camera.
                if (varlik == null || (varlik == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()))
                    continue;
                double x = Mth.m_14139_(pt, varlik.f_19854_, varlik.m_20185_());
                double y = Mth.m_14139_(pt, varlik.f_19855_, varlik.m_20186_()) + varlik.m_20206_() + 0.25;
                double z = Mth.m_14139_(pt, varlik.f_19856_, varlik.m_20189_());
                for (int i = 0; i < 3; i++) {
                    // The three letters are offset by a third of a cycle each. For example, with
                    // sn 1 the phases are 0.55, 0.883 and 0.217.
                    float faz = ((aktif.sn() * 0.55f) + i / 3f) % 1.0f;
                    // The letter fades in over the first quarter of the cycle and out over the
                    // second half. At phase 0.55 this gives min(2.2, 0.9) = 0.9, which is then
                    // scaled by the entry's visibility.
                    float alfa = Mth.m_14036_(Math.min(faz * 4f, (1f - faz) * 2f), 0f, 1f) * aktif.gorunurluk();
                    if (alfa <= 0.05f) continue;
                    ps.m_85836_();
                    // Positions are taken relative to the camera. Each letter sways sideways on a
                    // sine wave and climbs 0.7 blocks over one cycle.
                    ps.m_85837_(x - kam.f_82479_ + Math.sin(faz * Math.PI * 2 + i) * 0.18 + faz * 0.25,
                            y - kam.f_82480_ + faz * 0.7, z - kam.f_82481_);
                    ps.m_252781_(event.getCamera().m_253121_());
                    float olcek = 0.018f + faz * 0.022f;
                    // The negative X and Y flip the text so it is drawn upright. The size grows
                    // from 0.018 to 0.04 as the phase rises.
                    ps.m_85841_(-olcek, -olcek, olcek);
                    // The alpha goes into the top byte, on top of a fixed RGB colour.
                    int renk = ((int) (alfa * 255f) << 24) | 0xC8BEFF;
                    font.m_271703_("Z", -font.m_92895_("Z") / 2f, -4f, renk, false,
                            ps.m_85850_().m_252922_(), buf, Font.DisplayMode.SEE_THROUGH, 0, 0xF000F0);
                    ps.m_85849_();
                }
            }
            // Flushing here makes the batched letters draw during this stage, instead of waiting
            // for a later buffer end.
            buf.m_109911_();
        });
    }
}

/*
 * Draws see-through boxes for a list of block positions until a deadline. ayarla replaces the
 * packed positions, the parallel colours and a millisecond expiry. On each AFTER_PARTICLES stage,
 * ciz either drops the list once the deadline has passed or hands the remaining time to cizIc.
 * cizIc builds a 0.70-wide box centred in each block, with alpha that pulses and fades over the
 * last 1.5 s. Depth testing is off only during the flush, so the boxes show through walls.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Maden görüşü: verilen blok konumlarını kendi renkleriyle, duvarların
 * arkasından da görünen yarı saydam kutular olarak çizer; süre bitince
 * çizim kendiliğinden silinir.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class MadenCizici {
    private static long[] konum = new long[0];
    private static int[] renk = new int[0];
    private static long bitis = 0L;

    /**
     * The arrays are kept as passed, not copied, and renk must be at least as long as k. Ticks are
     * converted at 50 ms each, so 100 ticks last 5000 ms.
     */
    public static void ayarla(long[] k, int[] r, int sureTick) {
        konum = k;
        renk = r;
        bitis = Util.m_137550_() + sureTick * 50L;
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES
                || konum.length == 0) {
            return;
        }
        // When time runs out, only konum is emptied; the length check then ends every later frame
        // early until the next ayarla.
        long kalan = bitis - Util.m_137550_();
        if (kalan <= 0L) {
            konum = new long[0];
            return;
        }
        Guvenli.calistir("Maden görüşü", Minecraft.m_91087_().f_91074_, () -> cizIc(event, kalan));
    }

    private static void cizIc(RenderLevelStageEvent event, long kalanMs) {
        Minecraft mc = Minecraft.m_91087_();
        Vec3 kam = event.getCamera().m_90583_();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        VertexConsumer vc = buf.m_6299_(OzelRenderTipleri.DUVAR_ARKASI);
        // solma stays at 1 until the last 1500 ms, then falls linearly, so 750 ms left gives 0.5.
        // nabiz swings between 0.5 and 1.0. With both at those values, alpha is 0.55·0.5·1 =
        // 0.275.
        float solma = Math.min(1.0F, kalanMs / 1500.0F);
        float nabiz = 0.75F + 0.25F * Mth.m_14031_(Util.m_137550_() / 180.0F);
        float alfa = 0.55F * solma * nabiz;
        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();
        for (int i = 0; i < konum.length; i++) {
            // The long is unpacked into a block position; the 0.15 offset with size 0.70 leaves an
            // equal 0.15 margin on each side.
            BlockPos bp = BlockPos.m_122022_(konum[i]);
            int c = renk[i];
            // The colour is read as 0xRRGGBB, and any bits above the low 24 are ignored.
            kutu(vc, m, bp.m_123341_() + 0.15F, bp.m_123342_() + 0.15F, bp.m_123343_() + 0.15F, 0.70F,
                    ((c >> 16) & 255) / 255.0F, ((c >> 8) & 255) / 255.0F, (c & 255) / 255.0F, alfa);
        }
        ps.m_85849_();
        // Depth testing is disabled only around the flush and turned back on right after it.
        RenderSystem.disableDepthTest();
        buf.m_109912_(OzelRenderTipleri.DUVAR_ARKASI);
        RenderSystem.enableDepthTest();
    }

    private static void kutu(VertexConsumer vc, Matrix4f m, float x, float y, float z,
                             float s, float r, float g, float b, float a) {
        float X = x + s;
        float Y = y + s;
        float Z = z + s;
        // Six faces with four corners each, stored as 12 floats (x, y, z per corner); the inner
        // loop steps through them three at a time.
        float[][] yuzler = {
                {x, y, z, X, y, z, X, y, Z, x, y, Z},
                {x, Y, z, x, Y, Z, X, Y, Z, X, Y, z},
                {x, y, z, x, Y, z, X, Y, z, X, y, z},
                {x, y, Z, X, y, Z, X, Y, Z, x, Y, Z},
                {x, y, z, x, y, Z, x, Y, Z, x, Y, z},
                {X, y, z, X, Y, z, X, Y, Z, X, y, Z}
        };
        for (float[] f : yuzler) {
            for (int i = 0; i < 12; i += 3) {
                vc.m_252986_(m, f[i], f[i + 1], f[i + 2]).m_85950_(r, g, b, a).m_5752_();
            }
        }
    }
}

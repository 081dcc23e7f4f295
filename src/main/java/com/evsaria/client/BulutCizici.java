/*
 * Draws a slowly shifting greenish cloud as 46 small translucent shaded cubes around a centre
 * point. Each cube's base angle, radius, height, size and tint come from a fixed integer hash of
 * its index. The shape therefore stays stable from frame to frame, and only the time-driven drift
 * and bobbing move it. Callers pass the camera position, and the cloud is drawn relative to it.
 */
package com.evsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Bir merkez çevresinde küçük yarı saydam küplerden oluşan yeşilimsi bulut çizer. */
final class BulutCizici {

    private BulutCizici() {}

    /** (i, k) çiftinden 0..1 arasında sabit bir sahte rastgele sayı üretir. */
    private static float hash(int i, int k) {
        // The large odd multipliers and xor-shifts spread nearby inputs apart. The low 16 bits
        // divided by 65535 give a result from 0 to 1 inclusive.
        int h = i * 374761393 + k * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535f;
    }

    /** Bulut ilk 0.8 saniyede açılarak tam boyuna ulaşır; g saydamlığı ölçekler. */
    static void bulut(VertexConsumer vc, PoseStack ps, Vec3 kam, Vec3 mrk, float R,
                      float gecenSn, float g, float zaman) {
        // Opening fraction: at 0.4 s it is 0.5, which halves every radius and cube size. From 0.8
        // s on it stays at 1.
        float ac = Math.min(1f, gecenSn / 0.8f);
        ps.m_85836_();
        ps.m_85837_(mrk.f_82479_ - kam.f_82479_, mrk.f_82480_ - kam.f_82480_, mrk.f_82481_ - kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();
        int adet = 46;
        for (int i = 0; i < adet; i++) {
            // Base angle is spread over a full turn. Each cube drifts at its own rate of up to
            // ±0.024 radians per unit of time, in either direction.
            float a = hash(i, 1) * 6.2831855F + zaman * 0.012f * (hash(i, 2) - 0.5f) * 4f;
            // Taking the square root of a uniform value spreads the cubes evenly over the disc's
            // area instead of crowding the centre.
            float r = Mth.m_14116_(hash(i, 3)) * R * ac;
            // Height ranges from 0.2 to 2.4, plus a per-cube bob of ±0.15.
            float y = 0.2f + hash(i, 4) * 2.2f + Mth.m_14031_(zaman * 0.05f + i) * 0.15f;
            float x = Mth.m_14089_(a) * r;
            float z = Mth.m_14031_(a) * r;
            // Edge length is 0.55 to 1.35, scaled by a 0.7 to 1.0 pulse and by the opening
            // fraction.
            float b = (0.55f + hash(i, 5) * 0.8f) * (0.85f + 0.15f * Mth.m_14031_(zaman * 0.08f + i * 1.7f)) * ac;
            // ic is 1 at the centre and 0 at the rim. The 0.01 floor avoids dividing by zero when
            // R is 0.
            float ic = 1f - r / Math.max(0.01f, R);
            float yuk = y / 2.4f;
            float cr = 0.22f + 0.25f * yuk;
            // Higher cubes are brighter. Inner cubes lose up to 0.12 green, and inner cubes are
            // also drawn more opaque, up to 0.40 against 0.28 at the rim, before g is applied.
            float cg = 0.55f + 0.25f * yuk - 0.12f * ic;
            float cb = 0.12f + 0.10f * yuk;
            // Subtracting half the edge centres the cube on the sampled point.
            kup(vc, m, x - b / 2f, y - b / 2f, z - b / 2f, b,
                cr, cg, cb, (0.28f + 0.12f * ic) * g);
        }
        ps.m_85849_();
    }

    private static void kup(VertexConsumer vc, Matrix4f m, float x, float y, float z, float b,
                            float r, float g, float bl, float a) {
        float X = x + b, Y = y + b, Z = z + b;
        // Each face gets its own fixed shade: top ×1.2 (green ×1.15), bottom ×0.6, z faces ×0.9, x
        // faces ×0.8. This gives a lit look without normals.
        dort(vc, m, x, Y, z, x, Y, Z, X, Y, Z, X, Y, z, r * 1.2f, g * 1.15f, bl * 1.2f, a);
        dort(vc, m, x, y, z, X, y, z, X, y, Z, x, y, Z, r * 0.6f, g * 0.6f, bl * 0.6f, a);
        dort(vc, m, x, y, z, x, Y, z, X, Y, z, X, y, z, r * 0.9f, g * 0.9f, bl * 0.9f, a);
        dort(vc, m, x, y, Z, X, y, Z, X, Y, Z, x, Y, Z, r * 0.9f, g * 0.9f, bl * 0.9f, a);
        dort(vc, m, x, y, z, x, y, Z, x, Y, Z, x, Y, z, r * 0.8f, g * 0.8f, bl * 0.8f, a);
        dort(vc, m, X, y, z, X, Y, z, X, Y, Z, X, y, Z, r * 0.8f, g * 0.8f, bl * 0.8f, a);
    }

    private static void dort(VertexConsumer vc, Matrix4f m, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float x4, float y4, float z4,
                             float r, float g, float b, float a) {
        // The brightening multipliers used for the top face could push a channel past 1, so each
        // channel is capped at 1.
        r = Math.min(1f, r);
        g = Math.min(1f, g);
        b = Math.min(1f, b);
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x4, y4, z4).m_85950_(r, g, b, a).m_5752_();
    }
}

/*
 * Builds shapes on a VertexConsumer using a given matrix, giving each vertex a position and an
 * RGBA colour. dortgen is the basic piece: cizgi turns a segment into a quad strip, halka joins
 * quads into a ring, and runDairesi combines rings and strips into a circle pattern animated by
 * its zaman argument. serit builds a strip that faces a camera point. kure emits its own sphere
 * vertices, four per cell, without going through dortgen.
 */
package com.evsaria.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Rün dairesi ve benzeri geometriyi bir VertexConsumer'a çizen ortak yardımcılar. */
public final class RunCizim {

    /**
     * Full turn (2π) in radians, as a float.
     */
    private static final float TAM_TUR = 6.2831855F;

    private RunCizim() {}

    /** Düz renkli bir dörtgeni iki yüzlü çizer (köşeler önce verilen, sonra ters sırada). */
    public static void dortgen(VertexConsumer vc, Matrix4f m,
                               float x1, float y1, float z1,
                               float x2, float y2, float z2,
                               float x3, float y3, float z3,
                               float x4, float y4, float z4,
                               float r, float g, float b, float a) {
        // The four corners are emitted in the given order, then again reversed, so the quad exists
        // in both windings.
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x4, y4, z4).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x4, y4, z4).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
    }

    /** X-Z düzleminde (y = 0) bir çizgi şeridi — iki uç + genişlik. */
    public static void cizgi(VertexConsumer vc, Matrix4f m,
                             float x1, float z1, float x2, float z2,
                             float w, float r, float g, float b, float a) {
        float dx = x2 - x1, dz = z2 - z1;
        float boy = Mth.m_14116_(dx * dx + dz * dz);
        if (boy < 1.0E-4F) return;
        // The half-width offset is perpendicular to the segment. A segment from (0,0) to (2,0)
        // with w=0.2 gives nx=0 and nz=0.1, so the strip spans z = ±0.1.
        float nx = -dz / boy * w * 0.5F, nz = dx / boy * w * 0.5F;
        dortgen(vc, m,
                x1 + nx, 0, z1 + nz,  x2 + nx, 0, z2 + nz,
                x2 - nx, 0, z2 - nz,  x1 - nx, 0, z1 - nz,
                r, g, b, a);
    }

    /** X-Z düzleminde parçalı bir halka. */
    public static void halka(VertexConsumer vc, Matrix4f m, float rad, float w, int parca,
                             float r, float g, float b, float a) {
        // For rad 1 and w 0.1, the ring runs from radius 0.95 to 1.05. A parca of 0 or less draws
        // nothing.
        float ic = rad - w * 0.5F, dis = rad + w * 0.5F;
        for (int i = 0; i < parca; i++) {
            float a1 = TAM_TUR * i / parca, a2 = TAM_TUR * (i + 1) / parca;
            float c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);
            float c2 = Mth.m_14089_(a2), s2 = Mth.m_14031_(a2);
            dortgen(vc, m,
                    c1 * ic, 0, s1 * ic,  c1 * dis, 0, s1 * dis,
                    c2 * dis, 0, s2 * dis, c2 * ic, 0, s2 * ic,
                    r, g, b, a);
        }
    }

    /**
     * Rün dairesi: dış halka ve dönen altı köşeli yıldız; detaylıysa ayrıca orta halka,
     * dönen işaretler ve merkez halka.
     */
    public static void runDairesi(VertexConsumer vc, Matrix4f m, float R, float zaman,
                                  float r, float g, float b, float a, boolean detayli) {
        // For R=2, w=0.07 and there are 56 segments. For R=0.5, both values are held at their
        // floors, 0.025 and 24.
        float w = Math.max(0.025f, R * 0.035f);
        int parca = Math.max(24, (int) (R * 28));
        // dış halka
        halka(vc, m, R, w * 1.4f, parca, r, g, b, a);
        if (detayli) {
            // orta ince halka
            halka(vc, m, R * 0.80f, w, parca, r, g, b, a * 0.9f);
            // dönen ışınlar ve işaretler
            int adet = 18;
            // The marks turn 0.02 radians per unit of zaman, while the star below turns 0.035 in
            // the opposite direction.
            float don = zaman * 0.020f;
            for (int i = 0; i < adet; i++) {
                float aci = don + TAM_TUR * i / adet;
                float c = Mth.m_14089_(aci), s = Mth.m_14031_(aci);
                // teğet yönü
                float tc = -s, ts = c;
                float r1 = R * 0.84f, r2 = R * 0.96f;
                float orta = R * 0.90f;
                // Over i = 0, 1, 2, 3 this gives 3, 2, 1, 0 and then repeats, so the 18 marks
                // cycle through the four shapes.
                int desen = (i * 7 + 3) % 4;
                // her açıda radyal kısa çentik
                cizgi(vc, m, c * r1, s * r1, c * r2, s * r2, w * 0.8f, r, g, b, a);
                // k is a small tangential offset used to bend or shift each mark away from the
                // radial line.
                float k = R * 0.035f;
                switch (desen) {
                    case 0 -> cizgi(vc, m, c * orta - tc * k, s * orta - ts * k, c * orta + tc * k, s * orta + ts * k, w * 0.7f, r, g, b, a);
                    case 1 -> cizgi(vc, m, c * r2, s * r2, c * orta + tc * k, s * orta + ts * k, w * 0.7f, r, g, b, a);
                    case 2 -> cizgi(vc, m, c * r1, s * r1, c * orta - tc * k, s * orta - ts * k, w * 0.7f, r, g, b, a);
                    default -> cizgi(vc, m, c * r1 + tc * k, s * r1 + ts * k, c * r2 + tc * k, s * r2 + ts * k, w * 0.6f, r, g, b, a);
                }
            }
        }
        // ters yönde dönen altı köşeli yıldız (iki üçgen)
        float yr = R * (detayli ? 0.78f : 0.9f);
        float yd = -zaman * 0.035f;
        for (int ucgen = 0; ucgen < 2; ucgen++) {
            for (int i = 0; i < 3; i++) {
                // Triangle 0 uses the even sixths (0°, 120°, 240°) and triangle 1 the odd sixths
                // (60°, 180°, 300°). Each segment joins one corner to the next.
                float a1 = yd + TAM_TUR * (i * 2 + ucgen) / 6f;
                float a2 = yd + TAM_TUR * ((i + 1) * 2 + ucgen) / 6f;
                cizgi(vc, m, Mth.m_14089_(a1) * yr, Mth.m_14031_(a1) * yr, Mth.m_14089_(a2) * yr, Mth.m_14031_(a2) * yr, w, r, g, b, a * 0.85f);
            }
        }
        // The centre ring uses half the outer segment count, but never fewer than 16.
        if (detayli) {
            // merkez halka
            halka(vc, m, R * 0.30f, w, Math.max(16, parca / 2), r, g, b, a * 0.9f);
        }
    }

    /**
     * İki nokta arasındaki parçayı kameraya dönük bir şerit olarak çizer.
     * {@code gen} = yarı genişlik.
     */
    public static void serit(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b, Vec3 kam,
                             float gen, float r, float g, float bl, float al) {
        Vec3 yon = b.m_82546_(a);
        Vec3 bakis = a.m_82549_(b).m_82490_(0.5).m_82546_(kam);
        // The cross product of the segment direction and the camera-to-midpoint vector is
        // perpendicular to both, so the strip's face turns toward the camera.
        Vec3 yan = yon.m_82537_(bakis);
        // The strip is skipped when the segment has zero length or points straight at the camera,
        // since the cross product then vanishes.
        if (yan.m_82556_() < 1.0E-8) return;
        // The full strip width is 2 × gen.
        yan = yan.m_82541_().m_82490_(gen);
        Vec3 p1 = a.m_82549_(yan), p2 = a.m_82546_(yan), p3 = b.m_82546_(yan), p4 = b.m_82549_(yan);
        dortgen(vc, m,
                (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_,
                (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_,
                (float) p3.f_82479_, (float) p3.f_82480_, (float) p3.f_82481_,
                (float) p4.f_82479_, (float) p4.f_82480_, (float) p4.f_82481_,
                r, g, bl, al);
    }

    /** Enlem/boylam parçalı bir küreyi dörtgenler halinde çizer; {@code rad} yarıçap. */
    public static void kure(VertexConsumer vc, Matrix4f m, float rad, float r, float g, float b, float a) {
        // 10 × 20 cells, each emitted as four vertices from kureNokta.
        int enlem = 10, boylam = 20;
        for (int i = 0; i < enlem; i++) {
            // Latitude bands run from −π/2 (bottom pole) to +π/2 (top pole).
            float t1 = 3.1415927F * i / enlem - 1.5707964F;
            float t2 = 3.1415927F * (i + 1) / enlem - 1.5707964F;
            for (int j = 0; j < boylam; j++) {
                float p1 = TAM_TUR * j / boylam;
                float p2 = TAM_TUR * (j + 1) / boylam;
                kureNokta(vc, m, rad, t1, p1, r, g, b, a);
                kureNokta(vc, m, rad, t1, p2, r, g, b, a);
                kureNokta(vc, m, rad, t2, p2, r, g, b, a);
                kureNokta(vc, m, rad, t2, p1, r, g, b, a);
            }
        }
    }

    private static void kureNokta(VertexConsumer vc, Matrix4f m, float rad, float en, float boy,
                                  float r, float g, float b, float a) {
        // Spherical to Cartesian: x = cos(en)·cos(boy)·rad, y = sin(en)·rad, z =
        // cos(en)·sin(boy)·rad.
        float c = Mth.m_14089_(en);
        vc.m_252986_(m, c * Mth.m_14089_(boy) * rad, Mth.m_14031_(en) * rad, c * Mth.m_14031_(boy) * rad)
          .m_85950_(r, g, b, a).m_5752_();
    }
}

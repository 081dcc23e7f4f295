/*
 * Builds two dragon wings from code every frame and writes them straight into a vertex stream. ciz
 * first works out joint positions in model pixels from the open/closed blend, the flap phase and
 * the size. It then maps each point through the body part's pose with cevir and emits a fan of
 * membrane triangles through ucgen and kose. Last, kemik adds tapered four-sided bones on top. The
 * positions handed to the vertex consumer are already in pose space, so no matrix goes with them.
 * The order of the nok array in ciz must match the UV table, because ucgen looks up texture
 * coordinates by the same index.
 */
package com.evsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Ejder kanatları: omuz (S) → dirsek (E) → bilek (W) → üç parmak ucu (T) ve
 * gövdeye dönen iç kenar (H) ile kapalı bir zar; üstüne kemikler çizilir.
 */
public final class EjderKanat {

    private EjderKanat() {}

    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/ejder_kanat.png");

    /** Zar noktalarının (nok dizisi sırasıyla) doku koordinatları. */
    private static final float[][] UV = {
            {0f, 0.10f}, {0.25f, 0.00f}, {0.55f, 0.04f}, {1.00f, 0.15f}, {0.80f, 0.45f},
            {0.85f, 0.70f}, {0.62f, 0.80f}, {0.50f, 1.00f}, {0.28f, 0.95f}, {0.05f, 0.85f}
    };

    /**
     * Blends two direction arrays component by component and normalizes the result, so only the
     * direction is kept; joint lengths come from the separate multipliers in ciz. Example: t=0.5
     * between {0,1,0} and {1,0,0} gives about (0.707, 0.707, 0).
     */
    private static Vector3f lerp(float[] a, float[] b, float t) {
        return new Vector3f(Mth.m_14179_(t, a[0], b[0]),
                Mth.m_14179_(t, a[1], b[1]), Mth.m_14179_(t, a[2], b[2])).normalize();
    }

    /**
     * Rotates v about the z axis by aci radians and leaves z unchanged; for v=(1,0,0) and aci=π/2
     * the result is (0,1,0).
     */
    private static Vector3f don(Vector3f v, float aci) {
        float c = Mth.m_14089_(aci), s = Mth.m_14031_(aci);
        return new Vector3f(v.x * c - v.y * s, v.x * s + v.y * c, v.z);
    }

    /**
     * İki kanadı çizer (taraf -1 ve +1). acik=açıklık 0..1, faz=çırpma fazı [rad],
     * genlik=çırpma genliği, suzul=süzülme oranı, buyu=boyut ölçeği, zaman=canlılık
     * zamanı (nefes dalgası için).
     */
    public static void ciz(PoseStack ps, MultiBufferSource buf, int isik, ModelPart govde,
                           float acik, float faz, float genlik, float suzul,
                           float buyu, float zaman) {
        // At a size of 0.02 or less both wings are skipped and no buffer is requested.
        if (buyu <= 0.02f) return;

        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(DOKU));

        // taraf is -1 for one wing and +1 for the other. It mirrors x through ayna, negates the
        // flap angles and puts the shoulder and the inner edge on that side.
        for (int taraf : new int[]{-1, 1}) {
            // --- kapalı (0) ve açık (1) pozlardaki kemik yönleri ---
            float[] ust0 = {0.25f, -1f, 0.20f}, ust1 = {1f, -0.60f, 0.25f + 0.5f * suzul};
            // Each pair holds a closed (0) and an open (1) bone direction, and acik blends between
            // them; suzul tilts the open pose further along z, so suzul=1 makes the forearm's open
            // z 1.0 instead of 0.3.
            float[] on0 = {-0.05f, 1f, -0.10f}, on1 = {1f, 0.10f, 0.30f + 0.7f * suzul};
            float[][] pts0 = {{0.14f, 1f, 0.05f}, {0.05f, 1f, 0.07f}, {-0.03f, 1f, 0.09f}};
            // In the closed pose all three fingers point almost straight along y; opening fans
            // them from x-dominant (1, 0.12) to y-dominant (0.18, 1).
            float[][] pts1 = {{1f, 0.12f, 0.20f + 0.6f * suzul}, {0.62f, 0.90f, 0.30f + 0.5f * suzul},
                    {0.18f, 1f, 0.40f + 0.4f * suzul}};

            // --- çırpma: eklemler gecikmeli fazla döner; kapalıyken hafif nefes dalgası ---
            float nefes = (acik < 0.05f) ? Mth.m_14031_(zaman * 0.06f) * 0.04f : 0f;
            // The joints follow the same sine with a growing phase lag (0, then 0.45 and 0.9 rad
            // further out) and a growing amplitude, so the motion travels outward along the wing.
            // nefes adds a slow 0.04 rad sway only when acik is below 0.05.
            float a1 = -taraf * (genlik * Mth.m_14031_(faz) + nefes);          // omuz
            float a2 = -taraf * (genlik * 1.2f * Mth.m_14031_(faz - 0.45f));   // dirsek
            float a3 = -taraf * (genlik * 1.4f * Mth.m_14031_(faz - 0.9f));    // parmak savrulma

            float sk = buyu;                // kanat boyutu ölçeği
            Vector3f S = new Vector3f(1.5f * taraf, 1.5f, 2.6f);            // omuz (sırt hizasında)
            // The shoulder-to-elbow direction is blended, mirrored, then turned by the shoulder
            // angle; the elbow sits 7*sk pixels from S.
            Vector3f d1 = ayna(don(lerp(ust0, ust1, acik), 0f), taraf);
            d1 = don(d1, a1);
            Vector3f E = new Vector3f(d1).mul(7f * sk).add(S);              // dirsek
            // Outer segments add fractions of the inner angles (elbow angle at 0.6, finger angle
            // at a further 0.5), so each bone carries the motion of the bones before it.
            Vector3f d2 = don(ayna(lerp(on0, on1, acik), taraf), a1 + a2 * 0.6f);
            Vector3f W = new Vector3f(d2).mul(9f * sk).add(E);              // bilek

            // Finger length grows from 0.55 to 1.0 times sk as the wing opens; with sk=1 and
            // acik=0 the first tip lies 16*0.55=8.8 pixels from the wrist.
            float parmakBoy = Mth.m_14179_(acik, 0.55f, 1.0f) * sk;        // kapalıyken kısa
            float[] boy = {16f, 15f, 13f};
            Vector3f[] T = new Vector3f[3];
            for (int i = 0; i < 3; i++) {
                Vector3f d3 = don(ayna(lerp(pts0[i], pts1[i], acik), taraf),
                        a1 + a2 * 0.6f + a3 * 0.5f);
                T[i] = new Vector3f(d3).mul(boy[i] * parmakBoy).add(W);
            }
            // H is fixed relative to the body and does not take the flap angles, so the trailing
            // membrane edge stays on the back.
            Vector3f H = new Vector3f(2f * taraf, 11.5f, 2.5f);             // arka iç kenar

            // --- zar yüzeyi: parmak uçları arasındaki kenarlar bileğe doğru çekilir,
            //     tüm üçgenler bilekten (W) yelpaze gibi açılır ---
            Vector3f M12 = ara(T[0], T[1], W, 0.3f);
            Vector3f M23 = ara(T[1], T[2], W, 0.3f);
            Vector3f M3H = ara(T[2], H, W, 0.22f);
            // The index order here (S=0, E=1, W=2, tips at 3, 5 and 7, H=9) is what the triangle
            // and bone calls below and the UV table depend on.
            Vector3f[] nok = {S, E, W, T[0], M12, T[1], M23, T[2], M3H, H};
            Vector3f[] c = new Vector3f[nok.length];
            for (int i = 0; i < nok.length; i++) c[i] = cevir(ps, govde, nok[i]);
            // The first triangle covers shoulder, elbow and wrist; the other seven fan around the
            // wrist (index 2) through each pair of neighbouring outline points and close back to
            // the shoulder.
            ucgen(vc, c, 0, 1, 2, isik);
            ucgen(vc, c, 2, 3, 4, isik);
            ucgen(vc, c, 2, 4, 5, isik);
            ucgen(vc, c, 2, 5, 6, isik);
            ucgen(vc, c, 2, 6, 7, isik);
            ucgen(vc, c, 2, 7, 8, isik);
            ucgen(vc, c, 2, 8, 9, isik);
            ucgen(vc, c, 2, 9, 0, isik);

            // --- iskelet: omuz→dirsek→bilek, bilekten parmak uçlarına ve iki çıkıntı ---
            kemik(vc, c[0], c[1], 0.075f * sk, 0.060f * sk, isik);   // omuz → dirsek
            kemik(vc, c[1], c[2], 0.060f * sk, 0.045f * sk, isik);   // dirsek → bilek
            for (int i = 0; i < 3; i++)                               // bilek → her parmak ucu
                kemik(vc, c[2], c[new int[]{3, 5, 7}[i]], 0.040f * sk, 0.012f * sk, isik);
            // Two short spurs are offset in model pixels from W and from E, then transformed one
            // at a time, since they are not in the membrane outline.
            Vector3f bas = new Vector3f(W).add(new Vector3f(0.6f * taraf, -2.2f, -0.4f).mul(sk));
            kemik(vc, c[2], cevir(ps, govde, bas), 0.035f * sk, 0.008f * sk, isik);
            Vector3f dk = new Vector3f(E).add(new Vector3f(0.2f * taraf, -1.6f, 0.6f).mul(sk));
            kemik(vc, c[1], cevir(ps, govde, dk), 0.030f * sk, 0.006f * sk, isik);
        }
    }

    private static Vector3f ayna(Vector3f v, int k) { return new Vector3f(v.x * k, v.y, v.z); }

    /** [a,b] orta noktası, w'ye doğru cek oranında çekilmiş. */
    private static Vector3f ara(Vector3f a, Vector3f b, Vector3f w, float cek) {
        // Example: a=(0,0,0), b=(2,0,0), w=(1,4,0) and cek=0.3 give the midpoint (1,0,0) moved 30%
        // of the way toward w, which is (1,1.2,0).
        Vector3f m = new Vector3f(a).add(b).mul(0.5f);
        return m.add(new Vector3f(w).sub(m).mul(cek));
    }

    /** Model pikseli cinsinden noktayı govde parçasının dönüşümüyle çizim uzayına çevirir. */
    private static Vector3f cevir(PoseStack ps, ModelPart govde, Vector3f p) {
        // The body part's transform is applied on a pushed pose that is popped afterward, so the
        // caller's stack is left as it was; dividing by 16 turns model pixels into the units of
        // the pose matrix.
        ps.m_85836_();
        govde.m_104299_(ps);
        Vector4f v = new Vector4f(p.x / 16f, p.y / 16f, p.z / 16f, 1f)
                .mul(ps.m_85850_().m_252922_());
        ps.m_85849_();
        return new Vector3f(v.x(), v.y(), v.z());
    }

    private static void ucgen(VertexConsumer vc, Vector3f[] c, int a, int b, int d, int isik) {
        // The normal is the cross product of the two edges leaving a, so the vertex order decides
        // which way it faces; a near-zero area, such as two points in the same place, is skipped
        // so a zero vector is never normalized.
        Vector3f n = new Vector3f(c[b]).sub(c[a]).cross(new Vector3f(c[d]).sub(c[a]));
        if (n.lengthSquared() < 1e-12f) return;
        n.normalize();
        kose(vc, c[a], n, UV[a], isik);
        kose(vc, c[b], n, UV[b], isik);
        kose(vc, c[d], n, UV[d], isik);
        kose(vc, c[d], n, UV[d], isik);   // dörtgen tampon için son köşe tekrarlanır
    }

    private static void kose(VertexConsumer vc, Vector3f p, Vector3f n, float[] uv, int isik) {
        // Scaling by 63/64 and 47/64 keeps membrane v within 0..0.734, below the 0.75..1 band that
        // kemik uses for bones.
        vc.m_5954_(p.x, p.y, p.z, 1f, 1f, 1f, 1f, uv[0] * 63f / 64f, uv[1] * 47f / 64f,
                OverlayTexture.f_118083_, isik, n.x, n.y, n.z);
    }

    /** a'dan b'ye r0 → r1 incelen dört yüzlü bir kemik çizer. */
    private static void kemik(VertexConsumer vc, Vector3f a, Vector3f b,
                              float r0, float r1, int isik) {
        Vector3f t = new Vector3f(b).sub(a);
        if (t.lengthSquared() < 1e-10f) return;
        t.normalize();
        // The side axis u is world up crossed with the bone direction. It switches to the x axis
        // when the bone is within about 26 degrees of vertical, where that cross product tends to
        // zero.
        Vector3f u = Math.abs(t.y) < 0.9f
                ? new Vector3f(0, 1, 0).cross(t).normalize()
                : new Vector3f(1f, 0, 0).cross(t).normalize();
        Vector3f v = new Vector3f(t).cross(u).normalize();
        Vector3f[] yon = {u, v, new Vector3f(u).negate(), new Vector3f(v).negate()};
        float v0 = 0.75f, v1 = 1f;
        // Each of the four sides is a quad between neighbouring frame directions, with radius r0
        // at a and r1 at b. Its normal lies halfway between those two directions, and a quarter of
        // the texture width, starting at u=0.25*i, is mapped onto it.
        for (int i = 0; i < 4; i++) {
            Vector3f n1 = yon[i], n2 = yon[(i + 1) % 4];
            Vector3f a1 = new Vector3f(n1).mul(r0).add(a), a2 = new Vector3f(n2).mul(r0).add(a);
            Vector3f b1 = new Vector3f(n1).mul(r1).add(b), b2 = new Vector3f(n2).mul(r1).add(b);
            Vector3f n = new Vector3f(n1).add(n2).normalize();          // yüz normali
            float u0 = 0.25f * i, u1 = u0 + 0.25f;
            vc.m_5954_(a1.x, a1.y, a1.z, 1f, 1f, 1f, 1f, u0, v0, OverlayTexture.f_118083_, isik, n.x, n.y, n.z);
            vc.m_5954_(b1.x, b1.y, b1.z, 1f, 1f, 1f, 1f, u0, v1, OverlayTexture.f_118083_, isik, n.x, n.y, n.z);
            vc.m_5954_(b2.x, b2.y, b2.z, 1f, 1f, 1f, 1f, u1, v1, OverlayTexture.f_118083_, isik, n.x, n.y, n.z);
            vc.m_5954_(a2.x, a2.y, a2.z, 1f, 1f, 1f, 1f, u1, v0, OverlayTexture.f_118083_, isik, n.x, n.y, n.z);
        }
    }
}

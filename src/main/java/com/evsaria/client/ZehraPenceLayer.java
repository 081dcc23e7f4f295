/*
 * Draws a gear rig on a player whose chest slot holds the ZEHIR_PENCESI item: bracers on both
 * arms, a back tank with a liquid gauge, a mask on the head, and hoses that join the tank to the
 * arms and the mask. The five model parts are built lazily into static fields by modeller, which
 * both the body layer and birinciSahis call before drawing. The body layer places each piece by
 * applying the matching player-model part's transform. It then maps hose endpoints into the
 * current pose space through nokta and draws each hose as a six-sided tube along a cubic Bezier
 * curve.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.item.ZehraPenceItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Zehra Pençesi teçhizatı: kollarda kolluklar, gövdede sıvı göstergeli tank, başta maske ve
 * tankı kollara ve maskeye bağlayan hortumlar.
 */
public class ZehraPenceLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Only the bracers use this texture; the tank, gauge, mask and hoses all use TANK.
     */
    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/zehra_pence.png");
    private static final ResourceLocation TANK =
            new ResourceLocation("evsaria", "textures/entity/zehra_tank.png");

    /**
     * These are static, so every layer instance shares them, and they stay null until modeller
     * runs; sagKolluk also serves as the built-once flag.
     */
    private static ModelPart sagKolluk, solKolluk, tank, sivi, maske;

    public ZehraPenceLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    // ---- model tanımları ----

    private static ModelPart kollukYap(boolean sag) {
        // k mirrors the spike's x offset and z tilt for the left arm, so the spike sits at x -3.6
        // on the right and +3.6 on the left.
        float k = sag ? 1f : -1f;
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition kok = mesh.m_171576_();
        // The main sleeve is a 4x5x4 box starting at y 3.5, grown by 0.55 on every side; its x
        // start shifts from -3 to -1 between sides so the box mirrors.
        PartDefinition b = kok.m_171599_("kolluk", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(sag ? -3f : -1f, 3.5f, -2f, 4, 5, 4, new CubeDeformation(0.55f)),
                PartPose.f_171404_);
        b.m_171599_("diken", CubeListBuilder.m_171558_()
                        .m_171514_(16, 0).m_171481_(-0.5f, -1.5f, -0.5f, 1, 3, 1),
                PartPose.m_171423_(-3.6f * k, 6f, 0f, 0f, 0f, 0.35f * k));
        b.m_171599_("vana", CubeListBuilder.m_171558_()
                        .m_171514_(16, 0).m_171481_(sag ? -2f : 0f, 4.2f, 2.4f, 2, 1.2f, 0.8f),
                PartPose.f_171404_);
        // The spike and valve were added under the kolluk part, so the returned kolluk part
        // carries them with it; texture size is 32x32.
        return LayerDefinition.m_171565_(mesh, 32, 32).m_171564_().m_171324_("kolluk");
    }

    private static void modeller() {
        // Only sagKolluk is tested, which works because one call assigns all five fields before
        // any can be used.
        if (sagKolluk != null) return;
        sagKolluk = kollukYap(true);
        solKolluk = kollukYap(false);
        // tank gövdesi, şeritler, bağlantılar ve omuz askıları tek parça
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.m_171576_();
        r.m_171599_("tank",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-3.5f, 1f, 2.3f, 7, 9, 3.5f)
                        .m_171514_(32, 0).m_171481_(-3f, 0.2f, 2.6f, 6, 0.8f, 3f)
                        .m_171514_(32, 0).m_171481_(-3f, 10f, 2.6f, 6, 0.8f, 3f)
                        .m_171514_(32, 16).m_171481_(-1.8f, 2.2f, 5.75f, 3.6f, 6.6f, 0.3f)
                        .m_171514_(32, 0).m_171481_(-4.3f, 7.8f, 3.2f, 1f, 1.6f, 1.6f)
                        .m_171514_(32, 0).m_171481_(3.3f, 7.8f, 3.2f, 1f, 1.6f, 1.6f)
                        .m_171514_(32, 16).m_171481_(-2.6f, -0.5f, 3.4f, 1f, 0.8f, 1f)
                        .m_171514_(32, 16).m_171481_(1.6f, -0.5f, 3.4f, 1f, 0.8f, 1f)
                        .m_171514_(32, 32).m_171481_(-3.6f, -0.25f, -2.35f, 1.2f, 0.5f, 4.7f)
                        .m_171514_(32, 32).m_171481_(2.4f, -0.25f, -2.35f, 1.2f, 0.5f, 4.7f)
                        .m_171514_(32, 32).m_171481_(-3.6f, 0f, -2.45f, 1.2f, 9f, 0.4f)
                        .m_171514_(32, 32).m_171481_(2.4f, 0f, -2.45f, 1.2f, 9f, 0.4f)
                        .m_171514_(32, 32).m_171481_(-4.1f, 8f, -2.4f, 8.2f, 1f, 4.8f),
                PartPose.f_171404_);
        // All the tank pieces are boxes on one part, so a single draw call covers them.
        tank = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_().m_171324_("tank");
        // sıvı göstergesi; yüksekliği çizimde doluluğa göre ölçeklenir
        MeshDefinition sm = new MeshDefinition();
        // The pivot at y 8.5, z 6.1 puts the gauge just in front of the thin 32,16 panel on the
        // tank, which spans z 5.75 to 6.05.
        sm.m_171576_().m_171599_("sivi",
                CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-1.3f, 0f, 0f, 2.6f, 6f, 0.2f),
                PartPose.m_171419_(0f, 8.5f, 6.1f));
        // The gauge is kept as a separate part so its height can be changed per frame without
        // touching the tank.
        sivi = LayerDefinition.m_171565_(sm, 64, 64).m_171564_().m_171324_("sivi");
        MeshDefinition mm = new MeshDefinition();
        mm.m_171576_().m_171599_("maske",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171481_(-3.2f, -3.6f, -4.75f, 6.4f, 3.2f, 0.8f)
                        .m_171514_(0, 16).m_171481_(-1.3f, -3f, -5.6f, 2.6f, 2.2f, 0.9f)
                        .m_171514_(32, 16).m_171481_(-0.8f, -2.6f, -5.75f, 1.6f, 1.4f, 0.2f)
                        .m_171514_(32, 0).m_171481_(-4.6f, -3.2f, -4.9f, 1.5f, 2f, 2f)
                        .m_171514_(32, 0).m_171481_(3.1f, -3.2f, -4.9f, 1.5f, 2f, 2f)
                        .m_171514_(0, 48).m_171481_(-4.15f, -2.6f, -4.15f, 8.3f, 0.6f, 8.3f),
                PartPose.f_171404_);
        maske = LayerDefinition.m_171565_(mm, 64, 64).m_171564_().m_171324_("maske");
    }

    // ---- çizim ----

    private static void kollukCiz(ModelPart m, PoseStack ps, MultiBufferSource buf, int isik, float il) {
        // Bracers always use the DOKU texture with the light value passed in.
        m.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik, OverlayTexture.f_118083_);
    }

    // ---- gövde katmanı: kollukları kollara, hortumları tanka bağla ----

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas, float netHeadYaw, float headPitch) {
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        // Nothing is drawn unless the first player check is false and the chest stack is the
        // ZEHIR_PENCESI item.
        if (p.m_20145_() || !s.m_150930_(ModItems.ZEHIR_PENCESI.get())) return;
        Guvenli.calistir("Zehra teçhizatı", Minecraft.m_91087_().f_91074_, () -> {
        modeller();
        PlayerModel<AbstractClientPlayer> m = m_117386_();
        float il = ZehraPenceItem.ilerleme(s, p.m_9236_().m_46467_(), pt);
        // The zehir value is turned into a fill fraction, so 50 gives 0.5 and 100 gives 1.
        float doluluk = ZehraPenceItem.zehir(s) / 100f;

        ps.m_85836_();
        // The bracer pairing is f_102811_ with sagKolluk and f_102812_ with solKolluk;
        // birinciSahis uses the same pairing.
        m.f_102811_.m_104299_(ps);
        kollukCiz(sagKolluk, ps, buf, isik, il);
        ps.m_85849_();
        ps.m_85836_();
        m.f_102812_.m_104299_(ps);
        kollukCiz(solKolluk, ps, buf, isik, il);
        ps.m_85849_();

        ps.m_85836_();
        m.f_102810_.m_104299_(ps);
        tank.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(TANK)), isik, OverlayTexture.f_118083_);
        // A threshold of 0.01 skips the gauge when the tank is nearly empty.
        if (doluluk > 0.01f) { // sıvı hafifçe dalgalanır, tam ışıkla çizilir
            // dalga swings between 0.97 and 1.03 as yas advances.
            float dalga = 1f + 0.03f * Mth.m_14031_(yas * 0.3f);
            // Math.min caps the magnitude at 1: doluluk 0.5 with dalga 1.02 gives -0.51, and a
            // full tank with dalga 1.03 gives -1.
            sivi.f_233554_ = -Math.min(1f, doluluk * dalga);
            sivi.m_104301_(ps, buf.m_6299_(RenderType.m_234338_(TANK)), 0xF000F0, OverlayTexture.f_118083_);
            // sivi is shared static state, so the field is put back to 1 after drawing; otherwise
            // the next draw would start from this frame's value.
            sivi.f_233554_ = 1f;
        }
        ps.m_85849_();
        ps.m_85836_();
        m.f_102808_.m_104299_(ps);
        maske.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(TANK)), isik, OverlayTexture.f_118083_);
        ps.m_85849_();
        // One consumer is taken for all four hoses, since they share the TANK texture.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(TANK));
        for (int yan : new int[]{-1, 1}) {
            // Tank-side x offsets are scaled by yan and arm-side offsets by -yan, so the two hoses
            // mirror each other.
            ModelPart kol = yan < 0 ? m.f_102811_ : m.f_102812_;
            // tanktan kola inen hortum
            Vector3f h0 = nokta(ps, m.f_102810_, 3.8f * yan, 9f, 4f);
            // h1 and h2 act only as Bezier control points; the tube passes through h0 and h3.
            Vector3f h1 = nokta(ps, m.f_102810_, 5.6f * yan, 11f, 5f);
            Vector3f h2 = nokta(ps, kol, 0.8f * -yan, 1f, 4f);
            Vector3f h3 = nokta(ps, kol, 0.8f * -yan, 5.5f, 2.6f);
            // The radius is in block units, since nokta divides pixels by 16; 0.032 is about half
            // a pixel.
            hortum(vc, isik, h0, h1, h2, h3, 0.032f);
            // tank tepesinden maskeye çıkan hortum
            Vector3f b0 = nokta(ps, m.f_102810_, 2.1f * yan, -0.2f, 3.9f);
            Vector3f b1 = nokta(ps, m.f_102810_, 3.5f * yan, -2.5f, 4.5f);
            Vector3f b2 = nokta(ps, m.f_102808_, 5.0f * yan, 1f, -1f);
            Vector3f b3 = nokta(ps, m.f_102808_, 3.9f * yan, -2.2f, -3.9f);
            hortum(vc, isik, b0, b1, b2, b3, 0.026f);
        }
        });
    }

    /** Parçanın yerel noktasını (piksel biriminde) mevcut poz uzayına çevirir (hortum uçları için). */
    private static Vector3f nokta(PoseStack ps, ModelPart parca, float x, float y, float z) {
        ps.m_85836_();
        parca.m_104299_(ps);
        // Pixel coordinates are divided by 16 before the pose matrix is applied, so x 8 becomes
        // 0.5. The returned point is already in pose space, so hortum can emit vertices without
        // any further transform.
        Vector4f v = new Vector4f(x / 16f, y / 16f, z / 16f, 1f).mul(ps.m_85850_().m_252922_());
        ps.m_85849_();
        return new Vector3f(v.x(), v.y(), v.z());
    }

    private static Vector3f bezier(Vector3f a, Vector3f b, Vector3f c, Vector3f d, float t) {
        float u = 1 - t;
        // These are the Bernstein weights and they always sum to 1. t 0 gives a, t 1 gives d, and
        // t 0.5 gives weights 0.125, 0.375, 0.375, 0.125.
        float k0 = u * u * u, k1 = 3 * u * u * t, k2 = 3 * u * t * t, k3 = t * t * t;
        return new Vector3f(a.x * k0 + b.x * k1 + c.x * k2 + d.x * k3,
                a.y * k0 + b.y * k1 + c.y * k2 + d.y * k3,
                a.z * k0 + b.z * k1 + c.z * k2 + d.z * k3);
    }

    /** Kübik Bezier eğrisi boyunca altı kenarlı bir boru çizer. */
    private static void hortum(VertexConsumer vc, int isik, Vector3f a, Vector3f b, Vector3f c, Vector3f d, float r) {
        // The tube has 12 segments and 13 rings of 6 points, which gives 72 quads per hose.
        int adim = 12, kenar = 6;
        Vector3f[] p = new Vector3f[adim + 1];
        for (int i = 0; i <= adim; i++) p[i] = bezier(a, b, c, d, i / (float) adim);
        Vector3f[][] halka = new Vector3f[adim + 1][kenar];
        Vector3f[][] normal = new Vector3f[adim + 1][kenar];
        Vector3f oncekiU = null;
        for (int i = 0; i <= adim; i++) {
            // The tangent is a central difference between neighbouring samples, falling back to
            // one-sided at the two ends.
            Vector3f t = new Vector3f(p[Math.min(adim, i + 1)]).sub(p[Math.max(0, i - 1)]);
            // If two neighbouring samples coincide, the tangent becomes straight up so normalizing
            // never divides by zero.
            if (t.lengthSquared() < 1e-10f) t.set(0, 1, 0);
            t.normalize();
            // referans yönü: bir önceki halkadan taşı (borunun burulmasını önler)
            Vector3f u = oncekiU != null ? new Vector3f(oncekiU)
                    : Math.abs(t.y) < 0.9f ? new Vector3f(0, 1, 0) : new Vector3f(1, 0, 0);
            // This removes the tangent's component from u so that u becomes perpendicular to t.
            // The first ring starts from world up, or from the x axis when the tangent is within
            // |y| 0.9 of vertical.
            u.sub(new Vector3f(t).mul(u.dot(t)));
            // This fallback handles a u that has become parallel to t.
            if (u.lengthSquared() < 1e-10f) u.set(1, 0, 0);
            u.normalize();
            // t, u and v form an orthonormal frame, and the ring is laid out as u·cos + v·sin.
            Vector3f v = new Vector3f(t).cross(u).normalize();
            oncekiU = u;
            for (int k = 0; k < kenar; k++) {
                // 6.2831855 is 2π, so the six points are 60 degrees apart.
                float aci = 6.2831855f * k / kenar;
                Vector3f n = new Vector3f(u).mul(Mth.m_14089_(aci)).add(new Vector3f(v).mul(Mth.m_14031_(aci)));
                normal[i][k] = n;
                // n is a unit radial vector, so it also serves as the smooth vertex normal.
                halka[i][k] = new Vector3f(n).mul(r).add(p[i]);
            }
        }
        for (int i = 0; i < adim; i++) {
            // doku: alt çeyrek şerit, dört sütun sırayla
            float v0 = 0.75f, v1 = 1.0f;
            // Texture columns cycle every four segments: segment 5 gives column 1, which is u 0.25
            // to 0.5.
            int sutun = i % 4;
            float u0 = sutun * 16 / 64f, u1 = u0 + 0.25f;
            for (int k = 0; k < kenar; k++) {
                // The modulo wraps side 5 back to point 0, which closes the tube.
                int k2 = (k + 1) % kenar;
                // Each quad spans ring i to ring i+1 between points k and k2.
                kose(vc, halka[i][k], normal[i][k], u0, v0, isik);
                kose(vc, halka[i + 1][k], normal[i + 1][k], u1, v0, isik);
                kose(vc, halka[i + 1][k2], normal[i + 1][k2], u1, v1, isik);
                kose(vc, halka[i][k2], normal[i][k2], u0, v1, isik);
            }
        }
    }

    private static void kose(VertexConsumer vc, Vector3f p, Vector3f n, float u, float v, int isik) {
        // The vertex color is opaque white, so the texture shows unchanged.
        vc.m_5954_(p.x, p.y, p.z, 1f, 1f, 1f, 1f, u, v, OverlayTexture.f_118083_, isik, n.x, n.y, n.z);
    }

    // ---- 1. şahıs elleri ----

    public static void birinciSahis(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                                    ModelPart deriKolu, PlayerModel<AbstractClientPlayer> model) {
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        if (!s.m_150930_(ModItems.ZEHIR_PENCESI.get())) return;
        // Only the two arm parts of the given model get a bracer; any other part returns early.
        if (deriKolu != model.f_102811_ && deriKolu != model.f_102812_) return;
        Guvenli.calistir("Zehra pençesi (1. şahıs)", Minecraft.m_91087_().f_91074_, () -> {
            modeller();
            ps.m_85836_();
            deriKolu.m_104299_(ps);
            kollukCiz(deriKolu == model.f_102811_ ? sagKolluk : solKolluk, ps, buf, isik,
                    ZehraPenceItem.ilerleme(s, p.m_9236_().m_46467_(), Minecraft.m_91087_().m_91296_()));
            ps.m_85849_();
        });
    }
}

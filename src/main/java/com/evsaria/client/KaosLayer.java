/*
 * Draws an energy overlay on players for whom Gucler.KAOS is active. It fits a glowing eye texture
 * over the head, puts rune rings and trailing ribbons on both arms, and adds a spinning rune
 * circle while the player flies. Strength guc is 1 during a pose or an active KAOS visual, 0.8
 * while flying and 0.5 otherwise, and it scales brightness and alpha throughout. All drawing runs
 * inside Guvenli.calistir, and every push on the pose stack is matched by a pop.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.guc.Gucler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class KaosLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation GOZ = new ResourceLocation("evsaria", "textures/entity/kaos_goz.png");
    /**
     * Built once and shared by every instance; it stays null until the first render.
     */
    private static ModelPart kafa;

    public KaosLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    // başın biraz üstüne oturan göz modeli, ilk kullanımda kurulur
    private static ModelPart kafa() {
        if (kafa == null) {
            MeshDefinition m = new MeshDefinition();
            // An 8-unit cube spanning -4, -8, -4, inflated by 0.03 so it draws just outside the
            // head surface; the texture size is 64x32.
            m.m_171576_().m_171599_("kafa",
                    CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171488_(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(0.03f)),
                    PartPose.f_171404_);
            kafa = LayerDefinition.m_171565_(m, 64, 32).m_171564_().m_171324_("kafa");
        }
        return kafa;
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas,
                        float netHeadYaw, float headPitch) {
        if (p.m_20145_() || !Gucler.KAOS.aktifMi(p)) return;
        Guvenli.calistir("Kaos enerjisi", Minecraft.m_91087_().f_91074_, () -> {
            boolean ucuyor = MucitGorunum.ucuyorMu(p);
            int poz = GorselCizici.poz(p);
            boolean buyu = poz >= 0 || GorselCizici.aktif(Gorsel.KAOS, p.m_19879_()) != null;
            float guc = buyu ? 1f : (ucuyor ? 0.8f : 0.5f);
            float z = p.f_19797_ + pt;

            // gözler — başa bindirilmiş model
            ps.m_85836_();
            // Moves the stack into the parent head part's space, so the eye cube follows the head.
            m_117386_().f_102808_.m_104299_(ps);
            // Brightness moves between 0.7·guc and 1.0·guc.
            float on = guc * (0.85f + 0.15f * Mth.m_14031_(z * 0.3f));
            kafa().m_104306_(ps, buf.m_6299_(RenderType.m_110488_(GOZ)), 15728880,
                    OverlayTexture.f_118083_, on, on, on, 1f);
            ps.m_85849_();

            // büyü lifleri — iki kolda halkalar ve kıvrılan şeritler
            VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
            el(ps, vc, m_117386_().f_102811_, z, guc, 0);
            el(ps, vc, m_117386_().f_102812_, z, guc, 1);

            if (ucuyor) {
                // uçarken: dönen rün çemberi + halka
                ps.m_85836_();
                // Lifted 1.48 along y, then spun by 3 degrees per unit of z.
                ps.m_85837_(0, 1.48, 0);
                ps.m_252781_(Axis.f_252436_.m_252977_(z * 3f));
                RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), 0.75f, z, 0.95f, 0.15f, 0.3f, 0.75f, false);
                RunCizim.halka(vc, ps.m_85850_().m_252922_(), 0.95f, 0.04f, 40, 1f, 0.35f, 0.45f, 0.5f);
                ps.m_85849_();
            }
        });
    }

    private void el(PoseStack ps, VertexConsumer vc, ModelPart kol, float z, float guc, int sira) {
        ps.m_85836_();
        kol.m_104299_(ps);
        // The offset is mirrored per arm (-1/16 for the first, +1/16 for the second), with 0.65625
        // (10.5/16) along y, all in the arm's local space.
        ps.m_252880_((sira == 0 ? -1f : 1f) / 16f, 0.65625f, 0f);
        // iki dönen büyü halkası bileğin etrafında
        for (int i = 0; i < 2; i++) {
            ps.m_85836_();
            // Ring i spins at 8 or 13 degrees per unit of z, reversed on the second arm. It is
            // tilted 25 or 65 degrees, with radius 0.2 or 0.26.
            ps.m_252781_(Axis.f_252436_.m_252977_(z * (8 + i * 5) * (sira == 0 ? 1 : -1)));
            ps.m_252781_(Axis.f_252529_.m_252977_(25 + i * 40));
            RunCizim.halka(vc, ps.m_85850_().m_252922_(), 0.2f + i * 0.06f, 0.025f, 24, 0.95f, 0.15f, 0.3f, 0.8f * guc);
            ps.m_85849_();
        }
        // kıvrılan şeritler: kolun yerel uzayında, kolla birlikte döner
        Matrix4f m = ps.m_85850_().m_252922_();
        // A fixed view vector is passed to RunCizim.serit for every segment.
        Vec3 kam = new Vec3(0, 0, -10);
        for (int s = 0; s < 3; s++) {
            Vec3 once = Vec3.f_82478_;
            for (int j = 1; j <= 5; j++) {
                // The three strands start 2.1 radians apart, and each has five segments with t
                // running from 0.2 to 1.0.
                float t = j / 5f;
                double ac = z * 0.25 + s * 2.1 + t * 4.0;
                // The radius shrinks from 0.16 toward 0.08 at t = 1, and the strand drops as far
                // as 0.35·guc, so lower strength gives shorter ribbons.
                Vec3 v = new Vec3(Math.cos(ac) * 0.16 * (1 - t * 0.5), -t * 0.35 * guc, Math.sin(ac) * 0.16 * (1 - t * 0.5));
                // Alpha fades with t and reaches 0 on the last segment; once carries each end
                // point forward so the segments join up.
                RunCizim.serit(vc, m, once, v, kam, 0.02f, 1f, 0.25f, 0.4f, (1f - t) * 0.8f * guc);
                once = v;
            }
        }
        ps.m_85849_();
    }
}

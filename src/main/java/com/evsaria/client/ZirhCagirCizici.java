/*
 * On the client, once per frame after particles are drawn, this draws an armour-summon effect for
 * each active ZIRH_CAGIR visual: six armour pieces either fall from the sky onto a living entity
 * or fly up off it. ciz filters the render stage, turns each active entry into an entity plus a
 * mark and direction, and passes it to parcalar, which places, spins and draws every piece and
 * drops trail particles. The four model parts are built once into static fields by modeller, which
 * ciz calls before parcalar reads them. One shared buffer source collects all draws and is flushed
 * once after every entry is done.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Zırh çağırma efekti: zırh parçaları gökten taşıyıcının üzerine iner ya da ondan göğe çıkar.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class ZirhCagirCizici {

    private ZirhCagirCizici() {}

    /** Model parçaları: 64x64 doku için gövde/kol/bacak + biraz daha şişirilmiş kafa. */
    private static ModelPart govde, kol, bacak, kafa;

    /** Her parça için: sağa kayma, yükseklik, başlama gecikmesi. */
    private static final float[][] YER = {
        {0.0f, 1.12f, 0.00f}, {0.375f, 1.12f, 0.12f}, {-0.375f, 1.12f, 0.18f},
        {0.12f, 0.375f, 0.24f}, {-0.12f, 0.375f, 0.30f}, {0.0f, 1.75f, 0.36f}};

    /**
     * The null check on govde covers all four parts because they are always assigned together, so
     * later calls return at once. Boxes are centred on the origin (for example -6 to 6 vertically
     * for a 12-high box), so the spins applied in parcalar turn each piece about its middle.
     */
    private static void modeller() {
        if (govde != null) return;
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation katman = new CubeDeformation(0.5f);
        root.m_171599_("govde", CubeListBuilder.m_171558_()
            .m_171514_(16, 16).m_171488_(-4, -6, -2, 8, 12, 4, katman), PartPose.f_171404_);
        root.m_171599_("kol", CubeListBuilder.m_171558_()
            .m_171514_(40, 16).m_171488_(-2, -6, -2, 4, 12, 4, katman), PartPose.f_171404_);
        root.m_171599_("bacak", CubeListBuilder.m_171558_()
            .m_171514_(0, 16).m_171488_(-2, -6, -2, 4, 12, 4, katman), PartPose.f_171404_);
        root.m_171599_("kafa", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-4, -4, -4, 8, 8, 8, new CubeDeformation(0.6f)), PartPose.f_171404_);
        ModelPart baked = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
        govde = baked.m_171324_("govde");
        kol = baked.m_171324_("kol");
        bacak = baked.m_171324_("bacak");
        kafa = baked.m_171324_("kafa");
    }

    /** Mark 2-5 kendi klasörünü kullanır, diğerleri temel dinamo dokusunu. */
    private static ResourceLocation doku(int mark, boolean parlama) {
        // Marks outside 2 to 5, including 0, fall back to level 1 and the plain "dinamo" folder,
        // so mark 3 uses "dinamo3" but mark 7 uses "dinamo".
        int seviye = mark >= 2 && mark <= 5 ? mark : 1;
        String klasor = seviye == 1 ? "dinamo" : "dinamo" + seviye;
        return new ResourceLocation("evsaria",
            "textures/models/armor/" + klasor + "/" + (parlama ? "parlama_19.png" : "kostum_19.png"));
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent e) {
        // The event fires for several stages every frame, so without this filter the pieces would
        // be drawn more than once.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        List<GorselCizici.Aktif> l = GorselCizici.aktifler(Gorsel.ZIRH_CAGIR);
        if (l.isEmpty()) return;

        Guvenli.calistir("Zırh çağırma", mc.f_91074_, () -> {
            modeller();
            float pt = e.getPartialTick();
            Vec3 kam = e.getCamera().m_90583_();
            PoseStack ps = e.getPoseStack();
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();

            for (GorselCizici.Aktif aktif : l) {
                // An entry whose entity is not loaded or is not living is skipped without a
                // message.
                Entity entity = mc.f_91073_.m_6815_(aktif.p().id);
                if (entity instanceof LivingEntity le) {
                    // Birler basamağı mark; 10'dan küçük varyant geliş, diğerleri gidiş.
                    int mark = aktif.p().varyant % 10;
                    // Variant 3 means mark 3 arriving, and variant 13 means mark 3 leaving; any
                    // variant of 10 or more counts as leaving.
                    boolean gelis = aktif.p().varyant < 10;
                    parcalar(ps, buf, kam, le, mark, gelis, aktif.t(), pt, mc);
                }
            }
            // The flush must come after the loop so that pieces from every entry are drawn in one
            // batch.
            buf.m_109911_();
        });
    }

    private static void parcalar(PoseStack ps, MultiBufferSource buf, Vec3 kam,
                                  LivingEntity entity, int mark, boolean gelis,
                                  float t, float pt, Minecraft mc) {
        Vec3 konum = entity.m_20318_(pt);
        float yawD = Mth.m_14189_(pt, entity.f_20884_, entity.f_20883_);
        float yaw = yawD * 0.017453292F;
        // This is a horizontal unit vector at right angles to the body's facing, used for the side
        // offsets stored in YER.
        Vec3 sag = new Vec3(-Mth.m_14089_(yaw), 0, -Mth.m_14031_(yaw));
        ModelPart[] model = { govde, kol, kol, bacak, bacak, kafa };
        ResourceLocation dk = doku(mark, false), pk = doku(mark, true);

        for (int i = 0; i < 6; i++) {
            // The resting spot is the entity position plus the side offset along sag plus the
            // row's height.
            Vec3 yer = konum.m_82549_(sag.m_82490_(YER[i][0])).m_82520_(0, YER[i][1], 0);
            // When leaving, delays shrink to 60%, so the pieces depart closer together than they
            // arrive.
            float gec = YER[i][2] * (gelis ? 1.0f : 0.6f);
            // Progress runs from 0 to 1. For example, an arriving right arm (delay 0.12) at t =
            // 0.43 gives (0.43 − 0.12) / 0.62 = 0.5.
            float u = Mth.m_14036_((t - gec) / (gelis ? 0.62f : 0.55f), 0, 1);
            float ac = yaw + i * 1.047f + 0.4f;
            // The sky point is 7 blocks out to the side and 15 + 1.5·i blocks up. The angle steps
            // about 60° per piece, so the six pieces come from spread directions.
            Vec3 gok = yer.m_82520_(Mth.m_14031_(ac) * 7.0, 15.0 + i * 1.5, Mth.m_14089_(ac) * 7.0);
            Vec3 p; float donus;
            if (gelis) {
                if (u <= 0) continue;
                // Squaring u eases in, so the piece speeds up as it nears the body. Its spin drops
                // from 540° to 0 as it lands.
                float k = u * u; p = gok.m_165921_(yer, k); donus = (1 - u) * 540;
            } else {
                // A leaving piece moves from its rest spot toward the sky with growing spin. Once
                // u reaches 1 it is skipped, so finished pieces vanish.
                float k = u * u; p = yer.m_165921_(gok, k); donus = u * 540;
                if (u >= 1) continue;
            }

            // Hareket halindeki parçanın arkasında iz parçacıkları.
            if (u > 0.02f && u < 0.98f && mc.f_91073_.f_46441_.m_188501_() < 0.5f) {
                // The trail is set 0.4 blocks behind the moving piece, toward where it came from.
                Vec3 yon = gelis ? gok.m_82546_(yer).m_82541_() : yer.m_82546_(gok).m_82541_();
                Vec3 iz = p.m_82549_(yon.m_82490_(0.4));
                mc.f_91073_.m_7106_(ParticleTypes.f_123744_, iz.f_82479_, iz.f_82480_, iz.f_82481_, 0, 0, 0);
                if (mc.f_91073_.f_46441_.m_188501_() < 0.4f)
                    mc.f_91073_.m_7106_(ParticleTypes.f_123762_, iz.f_82479_, iz.f_82480_, iz.f_82481_, 0, 0.01, 0);
            }

            ps.m_85836_();
            // The pose stack is camera-relative, so the camera position is subtracted from the
            // world position.
            ps.m_85837_(p.f_82479_ - kam.f_82479_, p.f_82480_ - kam.f_82480_, p.f_82481_ - kam.f_82481_);
            ps.m_252781_(Axis.f_252436_.m_252977_(180 - yawD));
            ps.m_85841_(-1, -1, 1);
            if (donus > 0.01f) {
                // Even and odd pieces tumble in opposite directions, with an extra roll at 40% of
                // the angle.
                ps.m_252781_(Axis.f_252529_.m_252977_(donus * (i % 2 == 0 ? 1 : -1)));
                ps.m_252781_(Axis.f_252403_.m_252977_(donus * 0.4f));
            }
            // Light is sampled where the piece is now, so a falling piece grows brighter or darker
            // as it passes through the world.
            int isik = LevelRenderer.m_109541_(mc.f_91073_, BlockPos.m_274446_(p));
            // Parlama katmanı ortam ışığından bağımsız, tam parlaklıkta çizilir.
            model[i].m_104301_(ps, buf.m_6299_(RenderType.m_110458_(dk)), isik, OverlayTexture.f_118083_);
            model[i].m_104301_(ps, buf.m_6299_(RenderType.m_110488_(pk)), 0xF000F0, OverlayTexture.f_118083_);
            // Popping the pose keeps each piece's transforms from piling onto the next.
            ps.m_85849_();
        }
    }
}

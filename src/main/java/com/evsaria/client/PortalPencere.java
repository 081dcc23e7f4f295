package com.evsaria.client;

import com.evsaria.BuyuYetenekleri;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Portal kapısının içini bir "dünyaya pencere" olarak çizer: kapı alanı stencil
 * tamponuyla kırpılır ve içine eşleşen çıkışın önündeki bloklar ve varlıklar çizilir.
 * GL durumu her durumda geri yüklenir.
 */
public final class PortalPencere {

    /**
     * Volume copied from in front of the exit, in blocks: 0..ILERI along the normal, ±YAN
     * sideways, ALT below and UST above.
     */
    private static final int ILERI = 9;
    private static final int YAN = 5;
    private static final int ALT = 3;
    private static final int UST = 5;

    /**
     * Enabling the stencil is tried at most once per run. If it fails, hazir keeps returning
     * false.
     */
    private static boolean sablonDenendi;

    private PortalPencere() {}

    /** Ana framebuffer'da stencil var mı? Yoksa bir kez etkinleştirmeyi dener. */
    public static boolean hazir() {
        RenderTarget rt = Minecraft.m_91087_().m_91385_();
        if (!rt.isStencilEnabled() && !sablonDenendi) {
            sablonDenendi = true;
            rt.enableStencil();
        }
        return rt.isStencilEnabled();
    }

    /**
     * Giriş portalının diskine, çıkış portalının önündeki dünyayı çizer.
     * Portal çok küçükse ya da kameradan çok uzaksa hiçbir şey yapmaz.
     */
    public static void ciz(PoseStack ps, Vec3 kam, MultiBufferSource.BufferSource buf,
                           BuyuYetenekleri.Portal giris, BuyuYetenekleri.Portal cikis,
                           float boyut, float pt) {
        if (boyut <= 0.05f) return;
        Minecraft mc = Minecraft.m_91087_();
        Vec3 a = giris.merkez();
        Vec3 b = cikis.merkez();
        Vec3 na = giris.normal();
        Vec3 nb = cikis.normal();
        // Compares squared distances, so 80*80 means 80 blocks.
        if (kam.m_82557_(a) > 80.0 * 80.0) return; // çok uzaksa pencere çizme

        // Kameranın portalın hangi tarafında olduğuna göre hedef yönü belirle.
        double taraf = Math.signum(kam.m_82546_(a).m_82526_(na));
        // Camera exactly in the portal plane gives signum 0. Defaulting to +1 keeps hedef
        // non-zero.
        if (taraf == 0) taraf = 1;
        Vec3 hedef = na.m_82490_(-taraf);

        // Çıkış yönünü hedefe getiren yaw düzeltmesi: saf Y-ekseni dönüşü.
        double alfa = Math.atan2(nb.f_82479_ * hedef.f_82481_ - nb.f_82481_ * hedef.f_82479_,
                nb.f_82479_ * hedef.f_82479_ + nb.f_82481_ * hedef.f_82481_);
        // Signed horizontal angle from nb to hedef; Y components are ignored. For nb = (1,0,0) and
        // hedef = (0,0,1), atan2(1, 0) = π/2.
        float fi = (float) -alfa;

        float rad = 1.2f * boyut;

        // Bekleyen çizimleri boşalt ve stencil tamponunu temizle.
        buf.m_109911_();
        // Buffered draws are flushed first so they are not clipped by the stencil test enabled
        // here. The stencil is then cleared to 0, so only this disk marks 1.
        GL11.glEnable(GL11.GL_STENCIL_TEST);
        GL11.glStencilMask(0xFF);
        GL11.glClearStencil(0);
        GL11.glClear(GL11.GL_STENCIL_BUFFER_BIT);
        try {
            // (1) maske: kapı diskini yalnız stencil'e yaz; renk ve derinlik yazımı kapalı.
            GL11.glStencilFunc(GL11.GL_ALWAYS, 1, 0xFF);
            // Marks only fragments that pass the LEQUAL depth test. Parts of the disk hidden
            // behind nearer geometry stay 0, so the window is occluded correctly.
            GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_REPLACE);
            RenderSystem.colorMask(false, false, false, false);
            RenderSystem.depthMask(false);
            RenderSystem.enableDepthTest();
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            disk(ps, kam, giris, rad, 1f, 1f, 1f, 1f);

            // (2) pencere arka planı: yalnız maskeli alanda, diski sis rengiyle en uzak
            //     derinliğe (1.0) çiz ki içerideki bloklar ve varlıklar önünde kalsın.
            GL11.glStencilFunc(GL11.GL_EQUAL, 1, 0xFF);
            GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.depthMask(true);
            // ALWAYS together with depth range (1,1) writes far depth over the whole masked area.
            // This erases the world's depth there, so the copied blocks are not hidden by what was
            // drawn behind the door.
            RenderSystem.depthFunc(GL11.GL_ALWAYS);
            GL11.glDepthRange(1.0, 1.0);
            float[] sis = RenderSystem.getShaderFogColor();
            // Slightly larger than the mask so the stencil alone sets the window's edge.
            disk(ps, kam, giris, rad * 1.02f, sis[0], sis[1], sis[2], 1f);
            // Depth range must be restored before the contents are drawn, or they would all land
            // at far depth.
            GL11.glDepthRange(0.0, 1.0);
            RenderSystem.depthFunc(GL11.GL_LEQUAL);

            // (3) çıkıştaki dünyayı giriş merkezine taşıyıp döndürerek çiz.
            ps.m_85836_();
            // Blocks and entities are positioned relative to the exit centre b. Putting the origin
            // at the entrance centre and rotating by fi maps the exit's view onto the entrance.
            ps.m_85837_(a.f_82479_ - kam.f_82479_, a.f_82480_ - kam.f_82480_, a.f_82481_ - kam.f_82481_);
            ps.m_252781_(Axis.f_252436_.m_252961_(fi));

            bloklar(ps, buf, b, nb, mc);
            varliklar(ps, buf, b, nb, mc, pt);

            ps.m_85849_();
            // Flush while the stencil test is still on. Otherwise buffered geometry would be drawn
            // later, unclipped.
            buf.m_109911_();
        } finally {
            // Ne olursa olsun yazım durumunu geri yükle, stencil'i temizle ve testi kapat.
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.depthMask(true);
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            GL11.glDepthRange(0.0, 1.0);
            GL11.glStencilMask(0xFF);
            // Clear the stencil again so later passes start from zeros.
            GL11.glClear(GL11.GL_STENCIL_BUFFER_BIT);
            GL11.glDisable(GL11.GL_STENCIL_TEST);
        }
    }

    /** Portal merkezinde, portal düzleminde dolu renkli bir disk çizer. */
    private static void disk(PoseStack ps, Vec3 kam, BuyuYetenekleri.Portal p,
                             float rad, float r, float g, float b, float al) {
        ps.m_85836_();
        Vec3 m = p.merkez();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        // Rotates to the portal's yaw, then tips the XZ-plane disk upright.
        ps.m_252781_(Axis.f_252436_.m_252977_(-p.yaw()));
        ps.m_252781_(Axis.f_252529_.m_252977_(90f)); // diski dikey düzleme yatır
        Matrix4f mat = ps.m_85850_().m_252922_();

        RenderSystem.setShader(GameRenderer::m_172811_);
        // Culling is off so the disk shows from either side of the portal.
        RenderSystem.disableCull();
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        // 48 separate triangles (144 vertices) sharing the centre point.
        int parca = 48;
        for (int i = 0; i < parca; i++) {
            float a1 = 6.2831855F * i / parca;
            float a2 = 6.2831855F * (i + 1) / parca;
            bb.m_252986_(mat, 0f, 0f, 0f).m_85950_(r, g, b, al).m_5752_();
            bb.m_252986_(mat, Mth.m_14089_(a1) * rad, 0f, Mth.m_14031_(a1) * rad).m_85950_(r, g, b, al).m_5752_();
            bb.m_252986_(mat, Mth.m_14089_(a2) * rad, 0f, Mth.m_14031_(a2) * rad).m_85950_(r, g, b, al).m_5752_();
        }
        BufferUploader.m_231202_(bb.m_231175_());
        RenderSystem.enableCull();
        ps.m_85849_();
    }

    /** Çıkış yönündeki hacmin bloklarını gerçek bloklar olarak çizer. */
    private static void bloklar(PoseStack ps, MultiBufferSource buf, Vec3 b, Vec3 nb, Minecraft mc) {
        BlockRenderDispatcher br = mc.m_91289_();
        // Horizontal vector perpendicular to nb in the XZ plane.
        Vec3 sag = new Vec3(-nb.f_82481_, 0, nb.f_82479_);
        Set<BlockPos> gorulen = new HashSet<>();
        for (int d = 0; d <= ILERI; d++) {
            for (int s = -YAN; s <= YAN; s++) {
                for (int u = -ALT; u <= UST; u++) {
                    // Samples are stepped along possibly non-axis directions, so several can round
                    // to the same block. gorulen stops a block from being drawn twice. The grid
                    // has 10 × 11 × 9 = 990 samples.
                    Vec3 q = b.m_82549_(nb.m_82490_(d + 0.3)).m_82549_(sag.m_82490_(s)).m_82520_(0, u, 0);
                    BlockPos bp = BlockPos.m_274446_(q);
                    if (!gorulen.add(bp)) continue;
                    // The plane test below still keeps blocks whose centre is up to 0.2 behind the
                    // exit plane.
                    Vec3 orta = Vec3.m_82512_(bp);
                    // çıkış düzleminin arkasında kalan blokları atla
                    if (orta.m_82546_(b).m_82526_(nb) < -0.2) continue;
                    BlockState st = mc.f_91073_.m_8055_(bp);
                    if (st.m_60795_()) continue;
                    // Non-model shapes are skipped. Only those holding a fluid are drawn, as a
                    // substitute block.
                    if (st.m_60799_() != RenderShape.MODEL) {
                        if (!st.m_60819_().m_76178_()) sivi(ps, buf, bp, b, st, mc);
                        continue;
                    }
                    int isik = LevelRenderer.m_109541_(mc.f_91073_, st.m_60815_() ? bp.m_7494_() : bp);
                    ps.m_85836_();
                    ps.m_85837_(bp.m_123341_() - b.f_82479_, bp.m_123342_() - b.f_82480_, bp.m_123343_() - b.f_82481_);
                    br.renderSingleBlock(st, ps, buf, isik, OverlayTexture.f_118083_,
                            ModelData.EMPTY,
                            ItemBlockRenderTypes.m_109284_(st, false));
                    ps.m_85849_();
                }
            }
        }
    }

    /** Sıvıyı yerine geçen katı bir blokla çizer (lav için bir, diğer sıvılar için başka blok). */
    private static void sivi(PoseStack ps, MultiBufferSource buf, BlockPos bp, Vec3 b,
                             BlockState st, Minecraft mc) {
        BlockState gorunus = st.m_60819_().m_205070_(FluidTags.f_13132_)
                ? Blocks.f_50450_.m_49966_() : Blocks.f_50203_.m_49966_();
        ps.m_85836_();
        ps.m_85837_(bp.m_123341_() - b.f_82479_, bp.m_123342_() - b.f_82480_, bp.m_123343_() - b.f_82481_);
        // Only Y is scaled, and about the block's lower corner, so the substitute is 0.88 high and
        // sits on the block floor.
        ps.m_85841_(1.0f, 0.88f, 1.0f); // sıvı yüzeyi bloktan biraz alçak görünsün
        mc.m_91289_().renderSingleBlock(gorunus, ps, buf,
                LevelRenderer.m_109541_(mc.f_91073_, bp), OverlayTexture.f_118083_,
                ModelData.EMPTY,
                ItemBlockRenderTypes.m_109284_(gorunus, false));
        ps.m_85849_();
    }

    /** Çıkış hacmindeki kaldırılmamış ve görünür varlıkları (en fazla 16) çizer. */
    private static void varliklar(PoseStack ps, MultiBufferSource buf, Vec3 b, Vec3 nb,
                                  Minecraft mc, float pt) {
        // Starts as the point b and is widened by 6, 5 and 6. It is then moved 4.5 along nb and
        // widened by 4.5 in X and Z, giving ±10.5 horizontally around the shifted centre and ±5
        // vertically.
        AABB alan = new AABB(b, b)
                .m_82377_(YAN + 1.0, UST, YAN + 1.0)
                .m_82383_(nb.m_82490_(ILERI * 0.5))
                .m_82377_(ILERI * 0.5, 0, ILERI * 0.5);
        boolean ilkSahis = mc.f_91066_.m_92176_().m_90612_();
        int adet = 0;
        for (Entity e : mc.f_91073_.m_6249_((Entity) null, alan,
                x -> !x.m_213877_() && !x.m_20145_())) {
            if (e == mc.m_91288_() && ilkSahis) continue; // birinci şahısta kendi gövdeni çizme
            Vec3 konum = e.m_20318_(pt);
            if (konum.m_82546_(b).m_82526_(nb) < 0.1) continue; // çıkış düzleminin arkasındakileri atla
            // The cap counts only entities that passed the filters above; the 17th ends the loop.
            if (++adet > 16) break;
            int isik = mc.m_91290_().m_114394_(e, pt);
            mc.m_91290_().m_114384_(e,
                    konum.f_82479_ - b.f_82479_, konum.f_82480_ - b.f_82480_, konum.f_82481_ - b.f_82481_,
                    Mth.m_14179_(pt, e.f_19859_, e.m_146908_()), pt, ps, buf, isik);
        }
    }
}

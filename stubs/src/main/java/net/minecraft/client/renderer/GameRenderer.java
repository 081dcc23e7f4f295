// Stand-in for the host: draws one frame: level stages, entities, hands, HUD overlays and the open screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    /**
     * Minecraft loads this shader from resources; here it is a fixed object that carries only its
     * name.
     */
    private static final ShaderInstance KONUM_RENK = new ShaderInstance("position_color");
    private final Minecraft mc;
    private final LevelRenderer dunyaCizici = new LevelRenderer();
    private final ForgeGui arayuz = new ForgeGui();
    public float gorusCarpani = 1.0F;
    /** The last frame's camera angles as the mod left them; where the GUI's and the screen's text begin in Font's record. */
    public ViewportEvent.ComputeCameraAngles acilar;
    public int arayuzYazisi, ekranYazisi;

    public GameRenderer(Minecraft mc) { this.mc = mc; }

    public static ShaderInstance m_172811_() { return KONUM_RENK; } // getPositionColorShader

    public Camera m_109153_() { return mc.m_91290_().f_114358_; } // getMainCamera

    public void m_109093_(float pt, long zaman, boolean dunyaCiz) { // render
        mc.kareZamani = pt;
        LocalPlayer p = mc.f_91074_;
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        if (dunyaCiz && p != null && mc.f_91073_ != null) {
            Camera kamera = m_109153_();
            kamera.m_90575_(mc.f_91073_, mc.m_91288_(), !mc.f_91066_.m_92176_().m_90612_(), false, pt);
            ComputeFovModifierEvent fov = new ComputeFovModifierEvent(p, 1.0F);
            MinecraftForge.EVENT_BUS.post(fov);
            gorusCarpani = fov.getNewFovModifier();
            acilar = new ViewportEvent.ComputeCameraAngles(kamera, pt, p.m_146908_(), p.m_146909_(), 0);
            MinecraftForge.EVENT_BUS.post(acilar);
            PoseStack ps = new PoseStack();
            dunyaCizici.m_109599_(ps, pt, kamera, buf);
            if (mc.f_91066_.m_92176_().m_90612_()) eller(p, new PoseStack(), buf, pt);
        }
        GuiGraphics g = new GuiGraphics(mc, buf);
        int gen = mc.m_91268_().m_85445_(), yuk = mc.m_91268_().m_85446_();
        arayuzYazisi = Font.CIZILEN_YAZILAR.size();
        if (p != null && !mc.f_91066_.f_92062_) {
            for (IGuiOverlay k : RegisterGuiOverlaysEvent.KATMANLAR.values()) k.render(arayuz, g, pt, gen, yuk);
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        }
        ekranYazisi = Font.CIZILEN_YAZILAR.size();
        if (mc.f_91080_ != null) {
            int mx = (int) mc.fareX, my = (int) mc.fareY;
            mc.f_91080_.m_88315_(g, mx, my, pt);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(mc.f_91080_, g, mx, my));
        }
        buf.m_109911_();
    }

    private void eller(LocalPlayer p, PoseStack ps, MultiBufferSource buf, float pt) {
        // Light is fixed at full brightness here, where Minecraft reads it from the level at the
        // player.
        int isik = 15728880;
        for (InteractionHand el : InteractionHand.values()) {
            ItemStack s = p.m_21120_(el);
            if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(el, ps, buf, isik, pt, 0, 0, s))) continue;
            // Minecraft's hand renderer also draws held items; this stub draws nothing for them
            // and draws only the bare main-hand arm.
            if (el != InteractionHand.MAIN_HAND || !s.m_41619_()) continue;
            HumanoidArm kol = p.m_5737_();
            if (MinecraftForge.EVENT_BUS.post(new RenderArmEvent(ps, buf, isik, p, kol))) continue;
            if (mc.m_91290_().<AbstractClientPlayer>m_114382_(p) instanceof PlayerRenderer r) {
                if (kol == HumanoidArm.RIGHT) r.m_117770_(ps, buf, isik, p);
                else r.m_117813_(ps, buf, isik, p);
            }
        }
    }
}

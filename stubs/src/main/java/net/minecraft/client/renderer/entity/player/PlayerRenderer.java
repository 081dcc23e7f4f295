// Stand-in for the host: the player renderer; fires RenderPlayerEvent around the living render.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context baglam, boolean ince) {
        super(baglam, new PlayerModel<>(baglam.m_174023_(ModelLayers.f_171162_), ince), 0.5F);
        // Only the cape layer is added, while the game also adds armor, held item, elytra and
        // other layers.
        m_115326_(new CapeLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer oyuncu) { return oyuncu.m_108560_(); }

    @Override
    public void m_7392_(AbstractClientPlayer p, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int isik) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, this, pt, ps, buf, isik))) return;
        super.m_7392_(p, yaw, pt, ps, buf, isik);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(p, this, pt, ps, buf, isik));
    }

    public void m_117770_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p) { // renderRightHand
        kol(ps, buf, isik, p, f_115290_.f_102811_);
    }

    public void m_117813_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p) { // renderLeftHand
        kol(ps, buf, isik, p, f_115290_.f_102812_);
    }

    private void kol(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p, ModelPart kol) {
        f_115290_.f_102608_ = 0;
        f_115290_.f_102817_ = false;
        f_115290_.m_6973_(p, 0, 0, 0, 0, 0);
        kol.f_104203_ = 0;
        // Renders the arm alone, while the game also renders the matching sleeve part.
        kol.m_104301_(ps, buf.m_6299_(RenderType.m_110458_(p.m_108560_())), isik, OverlayTexture.f_118083_);
    }
}

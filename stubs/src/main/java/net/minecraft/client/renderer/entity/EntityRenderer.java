// Stand-in for the host: the base entity renderer; draws nothing but the name tag text.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
    protected float f_114477_; // shadowRadius
    private final Font yazi;

    protected EntityRenderer(EntityRendererProvider.Context baglam) {
        this.f_114476_ = baglam.m_174022_();
        this.yazi = baglam.m_174028_();
    }

    public abstract ResourceLocation m_5478_(T varlik); // getTextureLocation

    public void m_7392_(T varlik, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int isik) { // render
        RenderNameTagEvent olay = new RenderNameTagEvent(varlik, varlik.m_5446_());
        MinecraftForge.EVENT_BUS.post(olay);
        if (olay.getResult() != Event.Result.DENY && (olay.getResult() == Event.Result.ALLOW || m_6512_(varlik)))
            m_7649_(varlik, olay.getContent(), ps, buf, isik);
    }

    protected boolean m_6512_(T varlik) { return varlik.m_8077_(); } // shouldShowName

    /**
     * Unlike Minecraft, the tag is not turned to face the camera, has no distance limit and gets
     * no background.
     */
    protected void m_7649_(T varlik, Component ad, PoseStack ps, MultiBufferSource buf, int isik) { // renderNameTag
        ps.m_85836_();
        ps.m_252880_(0, varlik.m_20206_() + 0.5F, 0);
        ps.m_85841_(-0.025F, -0.025F, 0.025F);
        yazi.m_271703_(ad, -yazi.m_92852_(ad) / 2f, 0, -1, false, ps.m_85850_().m_252922_(), buf,
                Font.DisplayMode.NORMAL, 0, isik);
        ps.m_85849_();
    }
}

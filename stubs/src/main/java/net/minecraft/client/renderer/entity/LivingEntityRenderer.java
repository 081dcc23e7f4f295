// Stand-in for the host: renders a living entity's model (poses it) and then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_; // model
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>(); // layers

    public LivingEntityRenderer(EntityRendererProvider.Context baglam, M model, float golge) {
        super(baglam);
        this.f_115290_ = model;
        this.f_114477_ = golge;
    }

    public final boolean m_115326_(RenderLayer<T, M> katman) { return f_115291_.add(katman); } // addLayer

    @Override public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T v, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int isik) {
        ps.m_85836_();
        float govde = v.f_20884_ + (v.f_20883_ - v.f_20884_) * pt;
        float bas = v.f_20886_ + (v.f_20885_ - v.f_20886_) * pt;
        float yas = v.f_19797_ + pt;
        m_7523_(v, ps, yas, govde, pt);
        ps.m_85841_(-1, -1, 1);
        ps.m_252880_(0, -1.501F, 0);
        // Limb swing and amount stay 0 here, while the game passes its walk animation values.
        f_115290_.m_6973_(v, 0, 0, yas, bas - govde, v.m_146909_());
        if (!v.m_20145_())
            f_115290_.m_7695_(ps, buf.m_6299_(RenderType.m_110458_(m_5478_(v))), isik, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (RenderLayer<T, M> k : f_115291_) k.m_6494_(ps, buf, isik, v, 0, 0, pt, yas, bas - govde, v.m_146909_());
        ps.m_85849_();
        super.m_7392_(v, yaw, pt, ps, buf, isik);
    }

    protected void m_7523_(T v, PoseStack ps, float yas, float govdeYaw, float pt) { // setupRotations
        // Applies only the body yaw, while the game also tilts dying and sleeping entities.
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - govdeYaw));
    }
}

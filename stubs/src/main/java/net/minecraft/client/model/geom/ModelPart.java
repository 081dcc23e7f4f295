// Stand-in for the host: a model part with its pose, visibility and children; drawing does nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1; // xScale, yScale, zScale
    public boolean f_104207_ = true; // visible
    private final int kupSayisi;
    private final Map<String, ModelPart> cocuklar;

    public ModelPart(int kupSayisi, Map<String, ModelPart> cocuklar) {
        this.kupSayisi = kupSayisi;
        this.cocuklar = cocuklar;
    }

    public ModelPart m_171324_(String ad) { // getChild
        ModelPart p = cocuklar.get(ad);
        if (p == null) throw new NoSuchElementException("Can't find part " + ad);
        return p;
    }

    public void m_171322_(PartPose p) { // loadPose
        f_104200_ = p.f_171405_; f_104201_ = p.f_171406_; f_104202_ = p.f_171407_;
        f_104203_ = p.f_171408_; f_104204_ = p.f_171409_; f_104205_ = p.f_171410_;
        f_233553_ = f_233554_ = f_233555_ = 1;
    }

    public void m_104315_(ModelPart o) { // copyFrom
        f_233553_ = o.f_233553_; f_233554_ = o.f_233554_; f_233555_ = o.f_233555_;
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
    }

    public void m_104299_(PoseStack ps) { // translateAndRotate
        ps.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
            ps.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        if (f_233553_ != 1 || f_233554_ != 1 || f_233555_ != 1) ps.m_85841_(f_233553_, f_233554_, f_233555_);
    }

    public void m_104301_(PoseStack ps, VertexConsumer vc, int isik, int kaplama) { // render
        m_104306_(ps, vc, isik, kaplama, 1, 1, 1, 1);
    }

    /**
     * Draws no cubes; the game writes this part's cubes between the transform and the children.
     */
    public void m_104306_(PoseStack ps, VertexConsumer vc, int isik, int kaplama,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (kupSayisi == 0 && cocuklar.isEmpty())) return;
        ps.m_85836_();
        m_104299_(ps);
        for (ModelPart c : cocuklar.values()) c.m_104306_(ps, vc, isik, kaplama, r, g, b, a);
        ps.m_85849_();
    }
}

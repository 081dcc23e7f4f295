// Stand-in for the host: collects the cubes of one part (only their count is kept).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    int kupSayisi;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create

    public CubeListBuilder m_171514_(int u, int v) { return this; } // texOffs

    public CubeListBuilder m_171480_() { return this; } // mirror

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { // addBox
        kupSayisi++;
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation c) {
        kupSayisi++;
        return this;
    }
}

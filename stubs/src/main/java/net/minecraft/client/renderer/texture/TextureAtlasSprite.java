// Stand-in for the host: a sprite that spans the whole atlas (u and v from 0 to 1).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation ad;

    public TextureAtlasSprite(ResourceLocation ad) { this.ad = ad; }

    @Override public String toString() { return ad.toString(); }

    public float m_118409_() { return 0f; } // getU0
    public float m_118410_() { return 1f; } // getU1
    public float m_118411_() { return 0f; } // getV0
    public float m_118412_() { return 1f; } // getV1
    public float m_118367_(double u) { return (float) (u / 16.0); } // getU
    public float m_118393_(double v) { return (float) (v / 16.0); } // getV
}

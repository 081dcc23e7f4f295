// Stand-in for the host: one baked face with its packed vertex data.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
    private final int[] koseler;

    public BakedQuad(int[] koseler) { this.koseler = koseler; }

    public int[] m_111303_() { return koseler; } // getVertices
}

// Stand-in for the host: a vertex buffer that counts its vertices; nothing is drawn.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private int koseSayisi;

    public void m_166779_(VertexFormat.Mode mod, VertexFormat bicim) { koseSayisi = 0; } // begin

    @Override public void m_5752_() { koseSayisi++; }

    public RenderedBuffer m_231175_() { return new RenderedBuffer(koseSayisi); } // end

    public record RenderedBuffer(int koseSayisi) {}
}

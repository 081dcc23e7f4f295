// Stand-in for the host: the frame's shared buffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource kaynak = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() { return kaynak; } // bufferSource
}

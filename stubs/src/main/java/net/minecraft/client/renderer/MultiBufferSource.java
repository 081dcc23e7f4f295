// Stand-in for the host: hands out vertex sinks per render type; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType tur); // getBuffer

    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer BOS = new VertexConsumer() {};

        @Override public VertexConsumer m_6299_(RenderType tur) { return BOS; }

        public void m_109911_() {} // endBatch

        public void m_109912_(RenderType tur) {} // endBatch
    }
}

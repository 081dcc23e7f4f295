// Stand-in for the host: a sink for vertices; nothing is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { return this; } // vertex

    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; } // color

    default VertexConsumer m_7421_(float u, float v) { return this; } // uv

    default VertexConsumer m_85969_(int uv) { return this; } // uv2

    default void m_5752_() {} // endVertex

    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                         int kaplama, int isik, float nx, float ny, float nz) { // vertex
        m_5752_();
    }
}

// Stand-in for the host: uploading a buffer draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer tampon) {} // drawWithShader
}

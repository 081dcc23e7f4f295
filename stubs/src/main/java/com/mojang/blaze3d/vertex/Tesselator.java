// Stand-in for the host: the shared immediate-mode buffer.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator ORNEK = new Tesselator();
    private final BufferBuilder tampon = new BufferBuilder();

    public static Tesselator m_85913_() { return ORNEK; } // getInstance

    public BufferBuilder m_85915_() { return tampon; } // getBuilder
}

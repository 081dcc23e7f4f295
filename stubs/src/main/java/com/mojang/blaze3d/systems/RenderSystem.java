// Stand-in for the host: render state calls; no effect.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    private static final float[] SIS_RENGI = {0f, 0f, 0f, 0f};

    public static void colorMask(boolean r, boolean g, boolean b, boolean a) {}

    public static void depthMask(boolean yaz) {}

    public static void depthFunc(int islev) {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void setShader(Supplier<?> golgelendirici) {}

    /**
     * Always returns a new copy of all zeros, since nothing here sets a fog colour. Minecraft's
     * RenderSystem returns the colour last set through setShaderFogColor.
     */
    public static float[] getShaderFogColor() { return SIS_RENGI.clone(); }
}

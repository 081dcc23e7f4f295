// Stand-in for the host: the main framebuffer; only its stencil flag is kept.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    private boolean sablon;

    public boolean isStencilEnabled() { return sablon; }

    public void enableStencil() { sablon = true; }
}

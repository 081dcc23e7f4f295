// Stand-in for the host: a named piece of render state.
package net.minecraft.client.renderer;

/**
 * Shards here carry only a name, where Minecraft's also set up and clear render state.
 */
public abstract class RenderStateShard {
    protected static final RenderStateShard f_173103_ = new Parca("rendertype_translucent_shader"); // shader
    protected static final RenderStateShard f_173104_ = new Parca("position_color_shader");
    protected static final RenderStateShard f_110145_ = new Parca("block_sheet_mipped"); // texture
    protected static final RenderStateShard f_110136_ = new Parca("lightning_transparency");
    protected static final RenderStateShard f_110139_ = new Parca("translucent_transparency");
    protected static final RenderStateShard f_110111_ = new Parca("no_depth_test");
    protected static final RenderStateShard f_110110_ = new Parca("no_cull");
    protected static final RenderStateShard f_110152_ = new Parca("lightmap");
    protected static final RenderStateShard f_110115_ = new Parca("color_write");
    protected final String f_110133_; // name

    protected RenderStateShard(String ad) { this.f_110133_ = ad; }

    @Override public String toString() { return f_110133_; }

    private static final class Parca extends RenderStateShard {
        Parca(String ad) { super(ad); }
    }
}

// Stand-in for the host: a named render type; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> TURLER = new ConcurrentHashMap<>();

    /**
     * Every argument but the name is dropped, so the format, mode, buffer size and setup actions
     * are not kept.
     */
    public RenderType(String ad, VertexFormat bicim, VertexFormat.Mode mod, int tampon,
                      boolean kirilma, boolean sirala, Runnable basla, Runnable bitir) {
        super(ad);
    }

    private static RenderType tur(String ad) {
        // Types are cached by name and all share one format and QUADS mode, where Minecraft gives
        // each its own format and state.
        return TURLER.computeIfAbsent(ad, a -> new Basit(a, DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS));
    }

    public static RenderType m_110451_() { return tur("solid"); } // solid
    public static RenderType m_110502_() { return tur("lightning"); } // lightning
    public static RenderType m_269166_() { return tur("debug_quads"); } // debugQuads
    public static RenderType m_110458_(ResourceLocation d) { return tur("entity_cutout_no_cull:" + d); } // entityCutoutNoCull
    public static RenderType m_110473_(ResourceLocation d) { return tur("entity_translucent:" + d); } // entityTranslucent
    public static RenderType m_110488_(ResourceLocation d) { return tur("eyes:" + d); } // eyes
    public static RenderType m_110431_(ResourceLocation d) { return tur("armor_cutout_no_cull:" + d); } // armorCutoutNoCull
    public static RenderType m_234338_(ResourceLocation d) { return tur("entity_translucent_emissive:" + d); } // entityTranslucentEmissive
    public static RenderType m_110436_(ResourceLocation d, float u, float v) { return tur("energy_swirl:" + d); } // energySwirl

    public static RenderType m_173215_(String ad, VertexFormat bicim, VertexFormat.Mode mod, int tampon,
                                       boolean kirilma, boolean sirala, CompositeState durum) { // create
        // The composite state is ignored, and unlike the named factories the result is not cached.
        return new Basit(ad, bicim, mod);
    }

    private static final class Basit extends RenderType {
        Basit(String ad, VertexFormat bicim, VertexFormat.Mode mod) {
            super(ad, bicim, mod, 256, false, false, () -> {}, () -> {});
        }
    }

    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); } // builder

        public static class CompositeStateBuilder {
            /**
             * Each setter ignores its shard, so the built state holds nothing.
             */
            public CompositeStateBuilder m_173292_(RenderStateShard p) { return this; } // setShaderState
            public CompositeStateBuilder m_173290_(RenderStateShard p) { return this; } // setTextureState
            public CompositeStateBuilder m_110685_(RenderStateShard p) { return this; } // setTransparencyState
            public CompositeStateBuilder m_110663_(RenderStateShard p) { return this; } // setDepthTestState
            public CompositeStateBuilder m_110661_(RenderStateShard p) { return this; } // setCullState
            public CompositeStateBuilder m_110671_(RenderStateShard p) { return this; } // setLightmapState
            public CompositeStateBuilder m_110687_(RenderStateShard p) { return this; } // setWriteMaskState

            public CompositeState m_110691_(boolean anahat) { return new CompositeState(); } // createCompositeState
        }
    }
}

// Stand-in for the host: a baked model; the stand-in has no geometry, so it has no quads.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    default List<BakedQuad> m_213637_(BlockState durum, Direction yon, RandomSource rastgele) { return List.of(); } // getQuads
}

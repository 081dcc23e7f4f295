// Stand-in for the host: draws single blocks (nothing is drawn).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    /**
     * Empty here; Minecraft draws the block's model.
     */
    public void m_110912_(BlockState durum, PoseStack ps, MultiBufferSource buf, int isik, int kaplama) {} // renderSingleBlock

    public void renderSingleBlock(BlockState durum, PoseStack ps, MultiBufferSource buf, int isik, int kaplama,
                                  ModelData veri, RenderType tur) {}
}

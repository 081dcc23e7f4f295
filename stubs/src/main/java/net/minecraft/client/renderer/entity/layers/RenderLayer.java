// Stand-in for the host: one extra layer drawn on top of an entity.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

/**
 * Unlike vanilla, this stub offers no texture or cutout-render helpers, only the parent model.
 */
public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> ebeveyn;

    public RenderLayer(RenderLayerParent<T, M> ebeveyn) { this.ebeveyn = ebeveyn; }

    public M m_117386_() { return ebeveyn.m_7200_(); } // getParentModel

    public abstract void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, T varlik, float uzuvSalinim,
                                 float uzuvMiktar, float pt, float yas, float basYaw, float basPitch); // render
}

// Stand-in for the host: renders items (nothing is drawn); item models are plain and empty.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private static final BakedModel ESYA_MODELI = new BakedModel() {};

    /**
     * Draws nothing here, while the game renders the stack.
     */
    public void m_115143_(ItemStack s, ItemDisplayContext baglam, boolean sol, PoseStack ps, MultiBufferSource buf,
                          int isik, int kaplama, BakedModel model) {} // render

    public void m_269128_(ItemStack s, ItemDisplayContext baglam, int isik, int kaplama, PoseStack ps,
                          MultiBufferSource buf, Level seviye, int tohum) {} // renderStatic

    public void m_269491_(LivingEntity v, ItemStack s, ItemDisplayContext baglam, boolean sol, PoseStack ps,
                          MultiBufferSource buf, Level seviye, int isik, int kaplama, int tohum) {} // renderStatic

    /**
     * Every stack gets the same shared empty model, while the game resolves each item's own model.
     */
    public BakedModel m_174264_(ItemStack s, Level seviye, LivingEntity v, int tohum) { return ESYA_MODELI; } // getModel
}

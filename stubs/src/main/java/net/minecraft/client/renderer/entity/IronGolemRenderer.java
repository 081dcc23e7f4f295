// Stand-in for the host: the iron golem renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemRenderer extends LivingEntityRenderer<IronGolem, IronGolemModel<IronGolem>> {
    private static final ResourceLocation DOKU = new ResourceLocation("textures/entity/iron_golem/iron_golem.png");

    /**
     * Unlike the game's iron golem renderer, this one adds no crackiness or flower layers.
     */
    public IronGolemRenderer(EntityRendererProvider.Context baglam) {
        super(baglam, new IronGolemModel<>(IronGolemModel.m_170697_().m_171564_()), 0.7F);
    }

    @Override public ResourceLocation m_5478_(IronGolem golem) { return DOKU; }
}

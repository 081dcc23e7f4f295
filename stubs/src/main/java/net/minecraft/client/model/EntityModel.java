// Stand-in for the host: the base of entity models.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public float f_102608_; // attackTime

    public abstract void m_6973_(T varlik, float uzuvSalinim, float uzuvMiktar, float yas, float basYaw, float basPitch); // setupAnim

    public abstract void m_7695_(PoseStack ps, VertexConsumer vc, int isik, int kaplama,
                                 float r, float g, float b, float a); // renderToBuffer
}

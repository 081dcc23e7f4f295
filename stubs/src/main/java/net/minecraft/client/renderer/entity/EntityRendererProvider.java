// Stand-in for the host: makes an entity renderer from the shared render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context baglam); // create

    /**
     * Holds only four of the parts that Minecraft's context offers; its other getters are absent.
     */
    class Context {
        private final EntityRenderDispatcher dagitici;
        private final ItemRenderer esyaCizici;
        private final EntityModelSet modeller;
        private final Font yazi;

        public Context(EntityRenderDispatcher dagitici, ItemRenderer esyaCizici, EntityModelSet modeller, Font yazi) {
            this.dagitici = dagitici;
            this.esyaCizici = esyaCizici;
            this.modeller = modeller;
            this.yazi = yazi;
        }

        public EntityRenderDispatcher m_174022_() { return dagitici; } // getEntityRenderDispatcher
        public ItemRenderer m_174025_() { return esyaCizici; } // getItemRenderer
        public ModelPart m_174023_(ModelLayerLocation yer) { return modeller.m_171103_(yer); } // bakeLayer
        public Font m_174028_() { return yazi; } // getFont
    }
}

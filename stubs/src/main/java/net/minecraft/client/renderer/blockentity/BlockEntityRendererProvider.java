// Stand-in for the host: makes a block entity renderer from the render context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context baglam); // create

    class Context {
        private final ItemRenderer esyaCizici;

        public Context(ItemRenderer esyaCizici) { this.esyaCizici = esyaCizici; }

        public ItemRenderer m_234447_() { return esyaCizici; } // getItemRenderer
    }
}

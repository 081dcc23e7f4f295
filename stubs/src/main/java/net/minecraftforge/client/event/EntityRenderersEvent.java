// Stand-in for the host: renderer registration and layer adding (both write into the client's dispatcher).
package net.minecraftforge.client.event;

import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    protected final EntityRenderDispatcher dagitici = Minecraft.m_91087_().m_91290_();

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> tur, EntityRendererProvider<T> s) {
            // Forge's version only records the provider, and the game builds renderers from it at
            // the next resource reload; here it goes straight into the dispatcher.
            dagitici.kaydet(tur, s);
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> tur,
                                                                        BlockEntityRendererProvider<T> s) {
            dagitici.kaydet(tur, s);
        }
    }

    /** Fired once the renderers are built; making it builds them, as the game's resource reload does. */
    public static class AddLayers extends EntityRenderersEvent {
        public AddLayers() { dagitici.yenile(); }

        public Set<String> getSkins() { return dagitici.oyuncuCiziciler.keySet(); }

        public EntityRenderer<? extends Player> getSkin(String deri) { return dagitici.oyuncuCiziciler.get(deri); }

        public EntityModelSet getEntityModels() { return dagitici.modeller; }
    }
}

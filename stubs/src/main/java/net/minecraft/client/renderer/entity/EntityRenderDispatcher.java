// Stand-in for the host: keeps the entity and block entity renderers and picks one per entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public final Camera f_114358_ = new Camera(); // camera
    private final Map<EntityType<?>, EntityRendererProvider<?>> saglayicilar = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blokSaglayicilar = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> ciziciler = new LinkedHashMap<>();
    public final Map<String, EntityRenderer<? extends AbstractClientPlayer>> oyuncuCiziciler = new LinkedHashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blokCiziciler = new LinkedHashMap<>();
    public final EntityModelSet modeller = new EntityModelSet();
    private EntityRenderer<Entity> bos;

    public <T extends Entity> void kaydet(EntityType<? extends T> tur, EntityRendererProvider<T> s) { saglayicilar.put(tur, s); }

    public <T extends BlockEntity> void kaydet(BlockEntityType<? extends T> tur, BlockEntityRendererProvider<T> s) {
        blokSaglayicilar.put(tur, s);
    }

    /** Builds every renderer from the registered providers (the game does this on resource reload). */
    public void yenile() {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer esya = mc.m_91291_();
        EntityRendererProvider.Context b = new EntityRendererProvider.Context(this, esya, modeller, mc.f_91062_);
        ciziciler.clear();
        saglayicilar.forEach((tur, s) -> ciziciler.put(tur, s.m_174009_(b)));
        oyuncuCiziciler.put("default", new PlayerRenderer(b, false));
        oyuncuCiziciler.put("slim", new PlayerRenderer(b, true));
        BlockEntityRendererProvider.Context bb = new BlockEntityRendererProvider.Context(esya);
        blokCiziciler.clear();
        blokSaglayicilar.forEach((tur, s) -> blokCiziciler.put(tur, s.m_173570_(bb)));
        bos = new EntityRenderer<>(b) {
            @Override public ResourceLocation m_5478_(Entity e) { return new ResourceLocation("textures/misc/white.png"); }
        };
    }

    // The game returns EntityRenderer<? super T>; the mod assigns the result to EntityRenderer<Entity>.
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> m_114382_(T e) { // getRenderer
        EntityRenderer<?> r = e instanceof AbstractClientPlayer p ? oyuncuCiziciler.get(p.m_108564_())
                : ciziciler.get(e.m_6095_());
        return (EntityRenderer<T>) (r != null ? r : bos);
    }

    public Quaternionf m_253208_() { return f_114358_.m_253121_(); } // cameraOrientation

    /**
     * Fixed full brightness here, where Minecraft reads the block and sky light at the entity.
     */
    public int m_114394_(Entity e, float pt) { return 15728880; } // getPackedLightCoords

    /**
     * Unlike Minecraft, no shadow, fire or hitbox is drawn and no render offset is applied; only
     * the renderer's render runs between the push and the pop.
     */
    public <E extends Entity> void m_114384_(E e, double x, double y, double z, float yaw, float pt,
                                             PoseStack ps, MultiBufferSource buf, int isik) { // render
        ps.m_85836_();
        ps.m_85837_(x, y, z);
        m_114382_(e).m_7392_(e, yaw, pt, ps, buf, isik);
        ps.m_85849_();
    }
}

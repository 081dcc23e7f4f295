/*
 * Draws an ice-textured overlay on both arms of a player wearing the Buz Kalbi pendant. In third
 * person, a render layer copies the parent model's pose into a slightly inflated player model and
 * shows only its arms. In first person, a lowest-priority arm-render handler poses one arm of that
 * same shared model by hand and draws it over the normal arm. Both paths build the model lazily
 * through one accessor.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.kolye.Kolye;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Buz Kalbi kolyesi takılıyken kolların üzerine buz dokusu çizer — üçüncü şahısta katman olarak,
 * birinci şahısta RenderArmEvent ile.
 */
public class AyazElLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * The texture is shared by both render paths.
     */
    private static final ResourceLocation DOKU =
        new ResourceLocation("evsaria", "textures/entity/buz_el.png");
    /**
     * A single static instance, shared by the third-person layer and the first-person handler, so
     * pose values written by one stay on it for the other.
     */
    private static PlayerModel<AbstractClientPlayer> model;

    public AyazElLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Biraz şişirilmiş oyuncu modeli; ilk kullanımda oluşturulur. */
    static PlayerModel<AbstractClientPlayer> model() {
        if (model == null) {
            model = new PlayerModel<>(
                LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0.28F), false) , 64, 64)
                    .m_171564_(), false);
        }
        return model;
    }

    static boolean buzlu(Player p) {
        return Kolye.kolye(p).m_150930_(ModItems.BUZ_KALBI.get());
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas,
                        float netHeadYaw, float headPitch) {
        // Invisible players get no overlay.
        if (p.m_20145_() || !buzlu(p)) return;
        PlayerModel<AbstractClientPlayer> m = model();
        // Copies the parent model's current state so the overlay arms move with the real arms.
        this.m_117386_().m_102872_(m);
        // Hides every part, then re-enables only the right and left arms, so just the arms receive
        // the ice texture.
        m.m_8009_(false);
        m.f_102811_.f_104207_ = true;
        m.f_102812_.f_104207_ = true;
        m.m_7695_(ps, buf.m_6299_(RenderType.m_110458_(DOKU)), isik,
            OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
    }

    /** Birinci şahısta görünen kolun üzerine buz örtüsünü çizer. */
    @Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
    public static final class BirinciSahis {

        private BirinciSahis() {}

        /**
         * Lowest priority makes this run after other handlers of the same event. The event is not
         * cancelled, so the normal arm still draws underneath.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void kol(RenderArmEvent event) {
            if (!buzlu(event.getPlayer())) return;
            Guvenli.calistir("Buzlu el", event.getPlayer(), () -> {
                PlayerModel<AbstractClientPlayer> m = model();
                boolean sag = event.getArm() == HumanoidArm.RIGHT;
                ModelPart kol = sag ? m.f_102811_ : m.f_102812_;
                kol.f_104207_ = true;
                // kolu birinci şahıs kol konumuna yerleştir
                kol.f_104200_ = sag ? -5f : 5f;
                kol.f_104201_ = 2f;
                kol.f_104202_ = 0f;
                kol.f_104203_ = 0f;
                kol.f_104204_ = 0f;
                kol.f_104205_ = sag ? 0.1F : -0.1F;
                kol.m_104301_(event.getPoseStack(),
                    event.getMultiBufferSource().m_6299_(RenderType.m_110458_(DOKU)),
                    event.getPackedLight(), OverlayTexture.f_118083_);
            });
        }
    }
}

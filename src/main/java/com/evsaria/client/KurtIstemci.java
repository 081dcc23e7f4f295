/*
 * Replaces the first-person arm once the wolf transformation is at least half done. The arm event
 * is cancelled, and the matching arm of the model from ZirhModelleri.kurt() is drawn with the wolf
 * texture instead. Below 0.5 progress the normal arm is left alone.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.KurtGucu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kurt formunda birinci şahıs kolunu kurt kolu olarak çizer.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class KurtIstemci {

    private KurtIstemci() {
    }

    private static final ResourceLocation DOKU =
            new ResourceLocation("evsaria", "textures/entity/kurt_formu.png");

    /**
     * Dönüşüm yarıyı geçince oyuncunun kolu yerine kurt kolu çizilir.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void kol(RenderArmEvent event) {
        if (event.isCanceled()) {
            return;
        }
        if (KurtGucu.ilerleme(event.getPlayer(), Minecraft.m_91087_().m_91296_()) < 0.5F) {
            return; // eşiğin altında normal kol çizilir
        }
        // The event is cancelled before the drawing call, so the normal arm is suppressed
        // regardless of what happens inside Guvenli.calistir.
        event.setCanceled(true);
        Guvenli.calistir("Kurt kolu", event.getPlayer(), () -> {
            HumanoidModel<?> m = ZirhModelleri.kurt();
            boolean sag = event.getArm() == HumanoidArm.RIGHT;
            ModelPart kol = sag ? m.f_102811_ : m.f_102812_;

            // Every pose field of the arm is written here, so its placement does not depend on
            // state the model kept from earlier use. The ±5 offset and the ±0.1 angle flip sign
            // with the side, so the two arms mirror each other.
            kol.f_104207_ = true;
            kol.f_104200_ = sag ? -5.0F : 5.0F;
            kol.f_104201_ = 2.0F;
            kol.f_104202_ = 0.0F;
            kol.f_104203_ = 0.0F;
            kol.f_104204_ = 0.0F;
            kol.f_104205_ = sag ? 0.1F : -0.1F;
            kol.m_104301_(event.getPoseStack(),
                    event.getMultiBufferSource().m_6299_(RenderType.m_110458_(DOKU)),
                    event.getPackedLight(), OverlayTexture.f_118083_);
        });
    }
}

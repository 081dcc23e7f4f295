/*
 * Draws the dragon-form arm in first person once EjderGucu.ilerleme reaches 0.6 for the current
 * partial tick. It cancels the event, then, inside Guvenli.calistir, poses one arm of the
 * ZirhModelleri.ejder() model and renders it with the DOKU texture.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.EjderGucu;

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
 * Ejder Formu yeterince ilerlemişse birinci şahıs kolunu vanilla kol yerine
 * ejder kolu olarak çizer.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class EjderIstemci {

    /**
     * The class holds only static handlers and is never instantiated.
     */
    private EjderIstemci() {}

    private static final ResourceLocation DOKU = new ResourceLocation("evsaria",
            "textures/entity/ejder_formu.png");

	/**
	 * LOW priority lets handlers at higher priority cancel first; an already-canceled event is
	 * left untouched.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void kol(RenderArmEvent event) {
        // Form yeterince ilerlemediyse vanilla kol kalsın.
        if (event.isCanceled() || EjderGucu.ilerleme(event.getPlayer(),
                Minecraft.m_91087_().m_91296_()) < 0.6F) return;
        // Cancelled before the guarded block, so the vanilla arm stays hidden even if drawing the
        // dragon arm fails.
        event.setCanceled(true);
        Guvenli.calistir("Ejder kolu", event.getPlayer(), () -> {
        HumanoidModel<?> m = ZirhModelleri.ejder();
        boolean sag = event.getArm() == HumanoidArm.RIGHT;
        ModelPart kol = sag ? m.f_102811_ : m.f_102812_;
        // Yalnızca bu kolu çiz.
        kol.f_104207_ = true;
        // X offset mirrors by side (-5 right, +5 left). Rotations are zeroed except a Z tilt of
        // ±0.1 radian, about 5.7°, with opposite signs per side.
        kol.f_104200_ = sag ? -5.0F : 5.0F;   // vanilla kolun nerede olduğu
        kol.f_104201_ = 2.0F;                  // omuz hizası
        kol.f_104202_ = 0.0F;
        kol.f_104203_ = 0.0F;
        kol.f_104204_ = 0.0F;
        kol.f_104205_ = sag ? 0.1F : -0.1F;   // hafif dışa yatık
        kol.m_104301_(event.getPoseStack(),
                event.getMultiBufferSource().m_6299_(RenderType.m_110458_(DOKU)),
                event.getPackedLight(), OverlayTexture.f_118083_);
        });
    }

}

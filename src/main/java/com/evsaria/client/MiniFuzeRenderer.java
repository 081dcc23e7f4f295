/*
 * Draws a mini missile as its item stack (m_7846_) at scale 0.7, 0.15 blocks up and full-bright.
 * It is turned to face its velocity and spun around its own axis. The base renderer runs
 * afterwards outside the pushed pose.
 */
package com.evsaria.client;

import com.evsaria.entity.MiniFuzeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

/** Mini füzeyi hız yönüne dönük, kendi ekseninde dönen tam parlak bir eşya olarak çizer. */
public class MiniFuzeRenderer extends EntityRenderer<MiniFuzeEntity> {

	private static final float BOYUT = 0.7f;
	private final ItemRenderer itemRenderer;

	public MiniFuzeRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.m_174025_();
	}

	@Override
	public void m_7392_(MiniFuzeEntity fuze, float yaw, float partialTicks, PoseStack ps,
			MultiBufferSource buffer, int isik) {
		Vec3 hiz = fuze.m_20184_();
		// A squared speed below 1e-6 is replaced by +Z, so a resting missile still gets defined
		// facing angles.
		if (hiz.m_82556_() < 1e-6) {
			hiz = new Vec3(0, 0, 1);
		}
		// The heading comes from the x and z velocity, and the pitch from y against the horizontal
		// length.
		float yatay = (float) Math.sqrt(hiz.f_82479_ * hiz.f_82479_ + hiz.f_82481_ * hiz.f_82481_);
		float donus = (float) Math.toDegrees(Mth.m_14136_(hiz.f_82479_, hiz.f_82481_));
		float egim = (float) Math.toDegrees(Mth.m_14136_(hiz.f_82480_, yatay));
		ps.m_85836_();
		ps.m_85837_(0, 0.15, 0);
		ps.m_252781_(Axis.f_252436_.m_252977_(donus)); // uçuş yönüne dön
		ps.m_252781_(Axis.f_252529_.m_252977_(-egim)); // yukarı/aşağı eğim
		// The spin advances 25 degrees per tick, so one full turn takes 14.4 ticks.
		ps.m_252781_(Axis.f_252403_.m_252977_((fuze.f_19797_ + partialTicks) * 25f)); // kendi ekseninde dönüş
		ps.m_85841_(BOYUT, BOYUT, BOYUT);
		itemRenderer.m_269128_(fuze.m_7846_(), ItemDisplayContext.NONE, 0xF000F0, OverlayTexture.f_118083_,
				ps, buffer, fuze.m_9236_(), fuze.m_19879_());
		ps.m_85849_();
		super.m_7392_(fuze, yaw, partialTicks, ps, buffer, isik);
	}

	@Override
	public ResourceLocation m_5478_(MiniFuzeEntity fuze) {
		return InventoryMenu.f_39692_;
	}
}

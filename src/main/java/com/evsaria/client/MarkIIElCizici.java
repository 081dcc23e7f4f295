/*
 * When MucitParlamaLayer.kilicAcik is true for the local player, this cancels the first-person
 * hand render event and draws the bare arm with the player's PlayerRenderer instead. The handler
 * returns early, leaving the event untouched, if there is no player or either player flag m_20145_
 * or m_150108_ is set. el maps the event's hand to an arm and brackets drawing in a push/pop on
 * the event's pose stack. kolCiz then places the arm from swing and equip progress.
 */
package com.evsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kılıç açıkken birinci şahıs el çizimini iptal edip kolu oyuncu modeliyle
 * kendisi çizer.
 */
@net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "evsaria", value = net.minecraftforge.api.distmarker.Dist.CLIENT)
public final class MarkIIElCizici {

	private MarkIIElCizici() {
	}

	@net.minecraftforge.eventbus.api.SubscribeEvent
	public static void el(net.minecraftforge.client.event.RenderHandEvent event) {
		net.minecraft.client.player.LocalPlayer p = Minecraft.m_91087_().f_91074_;
		if (p == null || p.m_20145_() || p.m_150108_()
				|| !MucitParlamaLayer.kilicAcik(p)) {
			return;
		}
		event.setCanceled(true);
		// The main hand uses the player's main arm and the off hand uses the opposite arm.
		HumanoidArm kol = event.getHand() == InteractionHand.MAIN_HAND
				? p.m_5737_()
				: p.m_5737_().m_20828_();
		PoseStack ps = event.getPoseStack();
		ps.m_85836_();
		kolCiz(ps, event, p, kol);
		ps.m_85849_();
	}

	private static void kolCiz(PoseStack ps, net.minecraftforge.client.event.RenderHandEvent event,
			net.minecraft.client.player.AbstractClientPlayer p, HumanoidArm kol) {
		// Kol konumu sallanma ve kuşanma ilerlemesine göre; sol kolda yön ters çevrilir
		boolean sag = kol != HumanoidArm.LEFT;
		float yon = sag ? 1f : -1f;
		float salla = event.getSwingProgress();
		float esit = event.getEquipProgress();
		// egri is the square root of swing progress. For example, salla 0.25 gives egri 0.5, so
		// xKayma = -0.3·sin(π/2) = -0.3, yKayma = 0.4·sin(π) = 0 and zKayma = -0.4·sin(π/4) ≈
		// -0.28.
		float egri = Mth.m_14116_(salla);
		float xKayma = -0.3f * Mth.m_14031_(egri * (float) Math.PI);
		float yKayma = 0.4f * Mth.m_14031_(egri * (float) (Math.PI * 2));
		float zKayma = -0.4f * Mth.m_14031_(salla * (float) Math.PI);
		// Equip progress lowers the arm 0.6 per unit. yon mirrors the X offset for the left arm.
		ps.m_252880_(yon * (xKayma + 0.64000005f), yKayma - 0.6f + esit * -0.6f, zKayma - 0.71999997f);
		ps.m_252781_(Axis.f_252436_.m_252977_(yon * 45f));
		float sallanma = Mth.m_14031_(salla * salla * (float) Math.PI);
		float sinusEgri = Mth.m_14031_(egri * (float) Math.PI);
		ps.m_252781_(Axis.f_252436_.m_252977_(yon * sinusEgri * 70f));
		ps.m_252781_(Axis.f_252403_.m_252977_(yon * sallanma * -20f));
		// A fixed chain places the arm model. Every yaw and roll step is multiplied by yon to
		// mirror the left arm, while the 200-degree step is shared by both.
		ps.m_252880_(yon * -1f, 3.6f, 3.5f);
		ps.m_252781_(Axis.f_252403_.m_252977_(yon * 120f));
		ps.m_252781_(Axis.f_252529_.m_252977_(200f));
		ps.m_252781_(Axis.f_252436_.m_252977_(yon * -135f));
		ps.m_252880_(yon * 5.6f, 0f, 0f);
		// The arm is drawn only when the dispatcher returns a PlayerRenderer. Otherwise the event
		// is already cancelled and no hand appears.
		if (Minecraft.m_91087_().m_91290_().m_114382_(p)instanceof PlayerRenderer r) {
			if (sag) {
				r.m_117770_(ps, event.getMultiBufferSource(), event.getPackedLight(), p);
			} else {
				r.m_117813_(ps, event.getMultiBufferSource(), event.getPackedLight(), p);
			}
		}
	}
}

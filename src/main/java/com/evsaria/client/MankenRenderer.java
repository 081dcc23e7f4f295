/*
 * Draws a mannequin entity as a two-layer plinth topped by a client-side puppet (MankenKuklasi),
 * stored per entity id. Each frame the puppet is refreshed from the mannequin and drawn by
 * whatever renderer the game dispatcher returns for it. Puppets live in a static map tied to the
 * current client level. Changing level clears the map, and a client tick handler drops every
 * puppet when no level is loaded and, every 100 ticks, drops those whose id no longer resolves to
 * a MankenEntity. The puppet's active power (Guc) sets the plinth's glow colour and the coloured
 * name shown for unnamed mannequins, while an event handler hides the puppet's own name tag.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.entity.MankenEntity;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

/** Manken gövdesi + kullanıcının seçtiği kahramanı giymiş bir kukla (vitrin). */
public class MankenRenderer extends EntityRenderer<MankenEntity> {

	private static final ResourceLocation KAIDE = new ResourceLocation("evsaria",
			"textures/entity/manken_kaide.png");
	private static final ResourceLocation KAIDE_ISIK = new ResourceLocation("evsaria",
			"textures/entity/manken_kaide_parlama.png");
	/**
	 * Puppets keyed by the mannequin's entity id. The entries only make sense for the level held
	 * in kuklaDunyasi, so the map is cleared whenever that level changes.
	 */
	private static final Map<Integer, MankenKuklasi> kuklalar = new HashMap<>();
	private static ClientLevel kuklaDunyasi;
	private final ModelPart kaide;

	public MankenRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.f_114477_ = 0.5f;
		// Plinth mesh: a 12x1x12 top slab at y 0 using texture offset (0,15) and a 14x1x14 base at
		// y 1 using offset (0,0), on a 64x32 texture. It is baked once per renderer.
		MeshDefinition mesh = new MeshDefinition();
		mesh.m_171576_().m_171599_("ust",
				CubeListBuilder.m_171558_().m_171514_(0, 15).m_171481_(-6, 0, -6, 12, 1, 12), PartPose.f_171404_);
		mesh.m_171576_().m_171599_("taban",
				CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7, 1, -7, 14, 1, 14), PartPose.f_171404_);
		kaide = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
	}

	@Override
	public ResourceLocation m_5478_(MankenEntity manken) {
		// Returns the puppet's skin constant rather than the plinth texture, because the two
		// plinth layers bind KAIDE and KAIDE_ISIK themselves.
		return MankenKuklasi.DERI;
	}

	/**
	 * Creates the puppet on first request with the current client level. If the level reference
	 * has changed since the last call, the whole map is emptied first, so a puppet built for an
	 * old level is never reused.
	 */
	private static MankenKuklasi kukla(MankenEntity manken) {
		ClientLevel dunya = Minecraft.m_91087_().f_91073_;
		if (dunya != kuklaDunyasi) {
			kuklalar.clear();
			kuklaDunyasi = dunya;
		}
		return kuklalar.computeIfAbsent(manken.m_19879_(), id -> new MankenKuklasi(dunya, manken));
	}

	/**
	 * Any RuntimeException from Gucler.aktif counts as "no active power". A failure there
	 * therefore only removes the colour and the name, and every caller must handle null.
	 */
	private static Guc kahraman(MankenKuklasi kukla) {
		try {
			return Gucler.aktif(kukla);
		} catch (RuntimeException ignored) {
			return null;
		}
	}

	@Override
	public void m_7392_(MankenEntity manken, float yaw, float partialTicks, PoseStack ps, MultiBufferSource buffer,
			int isik) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Nothing is drawn without a client level, because the puppet is constructed against it.
		if (minecraft.f_91073_ == null) {
			return;
		}
		ps.m_85836_();
		// Ticks since the last hit plus the partial tick. For 5 ticks the whole figure rocks by
		// sin(sallan/1.5·π)·3 degrees: at sallan 0.75 that is sin(π/2)·3 = 3 degrees, and at 1.5
		// it is back to 0.
		float sallan = manken.m_9236_().m_46467_() - manken.sonVurus + partialTicks;
		if (sallan < 5f) {
			ps.m_252781_(Axis.f_252436_
					.m_252977_(Mth.m_14031_(sallan / 1.5f * (float) Math.PI) * 3f));
		}
		MankenKuklasi kukla = kukla(manken);
		Guvenli.calistir("Manken", minecraft.f_91074_, () -> {
			// Raises the puppet 0.125, which matches the plinth height also added to both pose
			// stacks below.
			kukla.esitle(manken, manken.m_20186_() + 0.125);
			Guc guc = kahraman(kukla);
			// Gold 0xFFFFD27A is the glow colour when the puppet has no power.
			int renk = guc != null ? guc.renk : 0xFFFFD27A;

			// Kaide ve kahraman rengiyle nabız gibi parlayan katmanı
			ps.m_85836_();
			// The plinth is turned against the mannequin's yaw, lifted 0.125 and flipped 180
			// degrees. Because this happens inside its own push/pop, none of it reaches the
			// puppet.
			ps.m_252781_(Axis.f_252436_.m_252977_(-manken.m_146908_()));
			ps.m_85837_(0, 0.125, 0);
			ps.m_252781_(Axis.f_252529_.m_252977_(180));
			kaide.m_104301_(ps, buffer.m_6299_(RenderType.m_110458_(KAIDE)), isik, OverlayTexture.f_118083_);
			// The pulse runs between 0.5 and 1.0 with the tick count. Each RGB channel of renk is
			// multiplied by it: the gold fallback at the midpoint 0.75 gives about (0.75, 0.62,
			// 0.36).
			float parlaklik = 0.75f + 0.25f * Mth.m_14031_((manken.f_19797_ + partialTicks) * 0.08f);
			// The glow layer uses full-bright packed light 0xF000F0, so it shines regardless of
			// the surrounding light level.
			kaide.m_104306_(ps, buffer.m_6299_(RenderType.m_110488_(KAIDE_ISIK)), 0xF000F0,
					OverlayTexture.f_118083_, ((renk >> 16) & 255) / 255f * parlaklik,
					((renk >> 8) & 255) / 255f * parlaklik, (renk & 255) / 255f * parlaklik, 1f);
			ps.m_85849_();

			// Poz 7'de kukla havada hafifçe süzülür ve yana eğilir
			PoseStack kps = new PoseStack();
			// A fresh stack copies both matrices of ps. The puppet therefore keeps the hit wobble
			// but not the plinth's popped yaw and flip, and its own offsets never leak back into
			// ps.
			kps.m_85850_().m_252922_().set(ps.m_85850_().m_252922_());
			kps.m_85850_().m_252943_().set(ps.m_85850_().m_252943_());
			kps.m_85837_(0, 0.125, 0);
			// In pose 7 the puppet hovers 0.45 ± 0.06 blocks up. It then tilts 22 degrees around
			// the horizontal axis (cos yaw, 0, sin yaw), pivoting 0.9 above its base by
			// translating up, rotating and translating back.
			if (kukla.poz == 7) {
				float zaman = manken.f_19797_ + partialTicks;
				kps.m_85837_(0, 0.45 + Mth.m_14031_(zaman * 0.08f) * 0.06, 0);
				float aci = (float) Math.toRadians(manken.m_146908_());
				kps.m_85837_(0, 0.9, 0);
				kps.m_252781_(new Quaternionf().rotateAxis((float) Math.toRadians(22), Mth.m_14089_(aci), 0,
						Mth.m_14031_(aci)));
				kps.m_85837_(0, -0.9, 0);
			}

			EntityRenderer<? super MankenKuklasi> renderer = minecraft.m_91290_().m_114382_(kukla);
			renderer.m_7392_(kukla, manken.m_146908_(), partialTicks, kps, buffer, isik);
		});
		ps.m_85849_();
		// The base renderer is called after the outer pop, so its own drawing uses the unwobbled
		// pose.
		super.m_7392_(manken, yaw, partialTicks, ps, buffer, isik);
	}

	@Override
	protected boolean m_6512_(MankenEntity manken) {
		// Named mannequins follow the base rule or show when they equal Minecraft's f_91076_.
		// Unnamed ones show only when they equal it and their puppet's power has a translatable
		// name.
		if (manken.m_8077_()) {
			return super.m_6512_(manken) || Minecraft.m_91087_().f_91076_ == manken;
		}
		return Minecraft.m_91087_().f_91076_ == manken && kahramanAdi(manken) != null;
	}

	@Override
	protected void m_7649_(MankenEntity manken, net.minecraft.network.chat.Component ad, PoseStack ps,
			MultiBufferSource buffer, int isik) {
		// İsimsiz mankende etiket yerine renkli kahraman adı çıkar
		net.minecraft.network.chat.Component yazi = manken.m_8077_() ? ad : kahramanAdi(manken);
		// A null from kahramanAdi means no tag at all is drawn.
		if (yazi == null) {
			return;
		}
		ps.m_85836_();
		// Lifts the tag by the plinth height, plus 0.5 in pose 7 to clear the hovering puppet.
		ps.m_85837_(0, 0.125 + (manken.poz() == 7 ? 0.5 : 0), 0);
		super.m_7649_(manken, yazi, ps, buffer, isik);
		ps.m_85849_();
	}

	private static net.minecraft.network.chat.Component kahramanAdi(MankenEntity manken) {
		// Reads the map without creating an entry, so before a mannequin's first render this
		// returns null.
		MankenKuklasi kukla = kuklalar.get(manken.m_19879_());
		if (kukla == null) {
			return null;
		}
		Guc guc = kahraman(kukla);
		if (guc == null) {
			return null;
		}
		// Tries the guide key first and falls back to the HUD key. If neither exists in the loaded
		// language, it returns null rather than showing a raw key.
		String anahtar = "rehber2.evsaria.bolum." + guc.ad;
		if (!I18n.m_118936_(anahtar)) {
			anahtar = "hud.evsaria.guc." + guc.ad;
		}
		if (!I18n.m_118936_(anahtar)) {
			return null;
		}
		// Masking with 0xFFFFFF drops the power colour's alpha for the text style.
		return net.minecraft.network.chat.Component.m_237115_(anahtar).m_130938_(
				stil -> stil.m_178520_(guc.renk & 0xFFFFFF));
	}

	@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
	public static final class Olaylar {

		@SubscribeEvent
		public static void adEtiketi(RenderNameTagEvent event) {
			// Denies the name tag for puppet entities, so only the mannequin's tag handled above
			// can appear.
			if (event.getEntity() instanceof MankenKuklasi) {
				event.setResult(Event.Result.DENY);
			}
		}

		@SubscribeEvent
		public static void temizle(TickEvent.ClientTickEvent event) {
			// Runs once per client tick, in the END phase only.
			if (event.phase != TickEvent.Phase.END) {
				return;
			}
			// Dünyadan çıkınca hepsini, 100 tickte bir de artık olmayan mankenlerin kuklalarını at
			Minecraft minecraft = Minecraft.m_91087_();
			if (minecraft.f_91073_ == null) {
				kuklalar.clear();
				kuklaDunyasi = null;
				return;
			}
			// Prunes the map when the level time is a multiple of 100. An id reused by an entity
			// of another type is removed as well.
			if (minecraft.f_91073_.m_46467_() % 100 == 0) {
				kuklalar.keySet().removeIf(id -> !(minecraft.f_91073_.m_6815_(id) instanceof MankenEntity));
			}
		}
	}
}

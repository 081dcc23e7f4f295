/*
 * Draws a spinning halo above the head of a player who wears the ZIHIN_TACI item in the head slot.
 * The acik map stores a per-entity open ratio that eases toward 1 while aktif holds and toward 0
 * otherwise. That ratio shifts, speeds up and enlarges the halo, and above 0.05 it adds a second,
 * smaller halo that turns the other way. ciz draws the HALE baked model through the item renderer.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Zihin Tacı takan oyuncunun başı üstünde dönen hale; aktifken büyür ve hızlanır. */
public class ZihinHaleLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public static final ResourceLocation HALE = new ResourceLocation("evsaria", "item/zihin_hale");

    public ZihinHaleLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas, float netHeadYaw, float headPitch) {
        if (p.m_20145_()) return;
        ItemStack tac = p.m_6844_(EquipmentSlot.HEAD);
        if (!tac.m_150930_(ModItems.ZIHIN_TACI.get())) return;
        boolean aktif = aktif(p);
        // Each frame moves the stored ratio 15% of the way toward its target, so from 0 it goes
        // 0.15, 0.2775 and so on.
        float a = Mth.m_14179_(0.15f, acik.getOrDefault(p.m_19879_(), 0f), aktif ? 1f : 0f);
        acik.put(p.m_19879_(), a);
        // başın üstünde süzülür, yavaşça döner
        ps.m_85836_();
        m_117386_().f_102808_.m_104299_(ps);
        // The base offset is -0.66, with a further -0.08 at full ratio, plus a bob of amplitude
        // 0.025.
        ps.m_252880_(0, -0.66f - 0.08f * a + Mth.m_14031_(yas * 0.08f) * 0.025f, 0);
        ps.m_252781_(Axis.f_252529_.m_252977_(180f));
        // At full ratio the spin is 3.5 times faster and the size is 1.25, with a pulse of ±0.05.
        ciz(ps, buf, tac, yas * (1f + 2.5f * a), 1f + 0.25f * a + 0.05f * a * Mth.m_14031_(yas * 0.6f));
        if (a > 0.05f) {
            ps.m_85836_();
            ps.m_252880_(0, 0.06f, 0);
            // The inner ring spins backward at 4 times the rate and scales with the ratio, so it
            // grows in from nothing.
            ciz(ps, buf, tac, -yas * 4f, 0.7f * a);
            ps.m_85849_();
        }
        ps.m_85849_();
    }

    /** Oyuncu kimliğine göre halenin yumuşatılmış açıklık oranı (0 = kapalı). */
    private static final Map<Integer, Float> acik = new HashMap<>();

    /** Poz sürerken ya da zihin kalkanı açıkken hale aktiftir. */
    public static boolean aktif(Player p) {
        // The halo is active when poz is non-negative or zihinKalkani holds for the entity id.
        return GorselCizici.poz(p) >= 0 || GorselCizici.zihinKalkani(p.m_19879_());
    }

    static void ciz(PoseStack ps, MultiBufferSource buf, ItemStack s, float yas, float boy) {
        Minecraft mc = Minecraft.m_91087_();
        BakedModel m = mc.m_91304_().getModel(HALE);
        if (m == mc.m_91304_().m_119409_()) return; // hale modeli eksik
        ps.m_85836_();
        ps.m_252781_(Axis.f_252436_.m_252977_(yas * 2f));
        // The base scale is 0.55 times boy, so boy 1.25 gives 0.6875.
        ps.m_85841_(0.55f * boy, 0.55f * boy, 0.55f * boy);
        mc.m_91291_().m_115143_(s, ItemDisplayContext.NONE, false, ps, buf,
                15728880, OverlayTexture.f_118083_, m);
        ps.m_85849_();
    }
}

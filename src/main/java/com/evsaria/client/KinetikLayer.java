/*
 * Draws a rotating translucent corona around a player whose chest slot holds the Kinetik armor,
 * with its look scaled by the armor's stored energy. The render callback computes an energy
 * fraction and a tick-based time. It calls halka once for the main ring, and again for a second
 * ring spun the opposite way once energy reaches 75%. halka pushes its own pose and attaches to
 * the model's body part. It then draws two ring passes and a few orbiting light orbs through
 * RunCizim, and pops the pose so the caller's matrix is unchanged.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.guc.KinetikGucu;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Kinetik Zırh Yörünge Koronası: zırh ÜZERİNDE oyuna özgü hareketli bir halka + enerjiye göre yoğunluk. */
public class KinetikLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public KinetikLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack p, MultiBufferSource buf, int light, AbstractClientPlayer pl,
                       float limbSwing, float limbSwingAmount, float pt, float age, float netHeadYaw, float headPitch) {
        ItemStack s = pl.m_6844_(EquipmentSlot.CHEST);
        // Nothing is drawn for an invisible player or when the chest item is not the Kinetik
        // armor.
        if (pl.m_20145_() || !s.m_150930_(ModItems.KINETIK_ZIRH.get())) return;

        Guvenli.calistir("Kozmik yörünge", Minecraft.m_91087_().f_91074_, () -> {
            // Energy fraction from 0 to 1, e.g. 45 of 100 gives 0.45; it drives spin speed,
            // opacity and orb size.
            float e = KinetikGucu.enerji(s) / (float) KinetikGucu.MAX;
            // Tick count plus partial tick gives a time value that advances smoothly between
            // frames.
            float z = pl.f_19797_ + pt;
            VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
            // Ana eğik halka — dolunca daha hızlı döner
            halka(p, vc, z * (1.5f + e * 6f), 22f, 0.62f, e, z, false);
            // %75+ enerji: ters yönde ikinci halka
            if (e >= 0.75f) halka(p, vc, -z * (2f + e * 5f), -28f, 0.72f, (e - 0.75f) * 4f, z, true);
        });
    }

    /** Döndürülebilir yarı saydam halka + üzerinde ışık noktaları. */
    private void halka(PoseStack p, VertexConsumer vc, float donus, float egim, float r,
                       float e, float z, boolean ikinci) {
        // Every push in this method is matched by a pop, so each ring starts from the caller's
        // pose and the second ring is not stacked on the first.
        p.m_85836_();
        // Follows the body part's transform so the ring moves and leans with the torso.
        m_117386_().f_102810_.m_104299_(p);
        p.m_85837_(0, 0.62, 0);
        p.m_252781_(Axis.f_252403_.m_252977_(egim));
        p.m_252781_(Axis.f_252436_.m_252977_(donus));
        // Alpha runs from 0.18 at empty to 0.88 at full energy.
        float al = 0.18f + 0.7f * e;
        // Yarı saydam gövde + parlak çekirdek (iki geçiş, klasik additive hissi)
        RunCizim.halka(vc, p.m_85850_().m_252922_(), r, 0.025f + 0.02f * e, 48,
                0.69f, 0.42f, 1f, al);
        RunCizim.halka(vc, p.m_85850_().m_252922_(), r, 0.008f, 48,
                1f, 0.95f, 0.9f, al);
        // Üzerinde dönen ışık noktaları (boyutları enerjiyle artar)
        int adet = ikinci ? 2 : 3;
        // Only at 0.99 or more energy does orb size pulse, between 0.5 and 1.0 times; otherwise
        // the factor stays 1.
        float nabiz = e >= 0.99f ? 0.75f + 0.25f * Mth.m_14031_(z * 0.6f) : 1f;
        for (int i = 0; i < adet; i++) {
            // Orbs are spaced evenly around the ring: three at 120 degrees apart, or two at 180.
            float ac = i * 6.2831855f / adet;
            p.m_85836_();
            p.m_252880_(Mth.m_14089_(ac) * r, 0f, Mth.m_14031_(ac) * r);
            float b = (0.035f + 0.03f * e) * nabiz;
            // Each orb is a bright core plus a larger, fainter halo 2.2 times its size.
            RunCizim.kure(vc, p.m_85850_().m_252922_(), b, 1f, 0.88f, 0.6f, 0.9f);
            RunCizim.kure(vc, p.m_85850_().m_252922_(), b * 2.2f, 0.69f, 0.42f, 1f, 0.25f + 0.3f * e);
            p.m_85849_();
        }
        p.m_85849_();
    }
}

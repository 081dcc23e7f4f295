package com.evsaria.client;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

import org.joml.Matrix4f;

/**
 * Güneş Tacı'nın gözlerdeki ışığı.
 *
 * <p>Taç takılıyken başın önünde parlak bir çekirdek ve turuncu bir hale çizilir; alaz
 * durumuna göre güçlenir, etkinken artı biçimli bir parıltı eklenir.
 */
public class AlazGozLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public AlazGozLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> tasiyici) {
        super(tasiyici);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu,
                       float yuruyus, float yurumeHizi, float pt, float yas, float kafaY, float kafaPitch) {
        // Taç takılıysa ve görünmez değilse: gözler yanar.
        if (oyuncu.m_20145_() || !oyuncu.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.GUNES_TACI.get())) {
            return;
        }
        byte mod = AlazCizici.mod(oyuncu);
        // (1) ışın ve (3) ulti tam güç, (2) şarj dolarken artar, (0) sönük.
        float güç = (mod == 1 || mod == 3) ? 1f : mod == 2 ? 0.4f + 0.6f * Math.min(1f, AlazCizici.sure(oyuncu) / 1.5f) : 0f;
        // Dinlenik nabız — ayakta duran alazın bile yumuşak bir kabarması olsun diye.
        float nabız = 0.75f + 0.15f * Mth.m_14031_(yas * 0.12f);

        ps.m_85836_();
        // The coordinates below are in the head part's space after this transform.
        this.m_117386_().f_102808_.m_104299_(ps); // başa bağlı: baş hareketini izler
        Matrix4f mat = ps.m_85850_().m_252922_();
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_()); // saydam ışık geometrisi

        float z = -0.371875f; // yüzün hemen önü
        float cx = 0f, cy = -0.55625f;

        // Çekirdek — beyaza yakın küçük kare.
        float sk = 0.0375f;
        kare(vc, mat, cx - sk, cy - sk, cx + sk, cy + sk, z, 1f, 0.97f, 0.85f, 0.70f + 0.30f * güç);

        // Hale — turuncu, güç ve nabızla büyür.
        float r = (1.2f + 2.6f * güç) / 16f * (0.9f + 0.1f * nabız);
        // The small z offsets keep the stacked squares off a shared plane so they don't flicker
        // against each other.
        kare(vc, mat, cx - r, cy - r, cx + r, cy + r, z - 0.001f, 1f, 0.62f, 0.18f, 0.25f + 0.40f * güç);

        // Parıltı — alaz etkinken yatay ve dikey iki şerit.
        if (güç > 0f) {
            // Each strip is 2k long and 0.7k wide, and together they form a plus.
            float k = r * 1.8f;
            kare(vc, mat, cx - k, cy - k * 0.35f, cx + k, cy + k * 0.35f, z - 0.002f, 1f, 0.80f, 0.35f, 0.30f * güç);
            kare(vc, mat, cx - k * 0.35f, cy - k, cx + k * 0.35f, cy + k, z - 0.002f, 1f, 0.80f, 0.35f, 0.30f * güç);
        }
        ps.m_85849_();
    }

    /**
     * Düşey düzlemde dolgu kare; iki yüzü de çizilir.
     */
    private static void kare(VertexConsumer vc, Matrix4f m, float x1, float y1, float x2, float y2,
                            float z, float r, float g, float b, float a) {
        // Each square is sent twice with opposite winding, so it shows from either side.
        vc.m_252986_(m, x1, y1, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y1, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y2, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x1, y2, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x1, y2, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y2, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x2, y1, z).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, x1, y1, z).m_85950_(r, g, b, a).m_5752_();
    }
}

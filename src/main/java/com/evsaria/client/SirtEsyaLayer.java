/*
 * Draws the weapons hung on a player's back, using lists that are kept in a static map by entity
 * id. For each listed item, it takes a cached example stack and a per-item model centre and
 * length, then places the item on the torso. The round shield, the pistol and the hammer each have
 * a fixed spot. Other items are crossed on the back, with at most two drawn. Per-item scaling
 * normalises each model's size before it is drawn.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Oyuncunun sırtına asılı silahları çizer. Asılı listeler oyuncu kimliğine göre
 * {@link #ayarla} ile tutulur; listesi olmayan oyuncuya hiçbir şey çizilmez.
 */
public class SirtEsyaLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Maps an entity id to the item list given to ayarla. The list object itself is stored, not a
     * copy.
     */
    private static final Map<Integer, List<Item>> asili = new HashMap<>();
    /**
     * Keeps one stack per item, so the stacks are not recreated every frame.
     */
    private static final Map<Item, ItemStack> ornek = new HashMap<>();

    public SirtEsyaLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * Passing an empty list removes the player's entry, which stops drawing for that player.
     */
    public static void ayarla(int id, List<Item> esyalar) {
        if (esyalar.isEmpty()) asili.remove(id);
        else asili.put(id, esyalar);
    }

    /** Eşya modelinin piksel cinsinden merkezi (x, y, z) ve boyu. */
    private static float[] olcu(Item esya) {
        // Holds the centre X, Y and Z and the length, in model pixels, for this item.
        if (esya == ModItems.KESKIN_TUFEGI.get())         return new float[]{8.5f, 10.2f, 8.85f, 37.2f};
        if (esya == ModItems.INFAZCI_POMPALI.get())       return new float[]{7.0f, 8.0f, 8.0f, 30.0f};
        if (esya == ModItems.GELGIT_MIZRAGI.get())        return new float[]{8.0f, 8.0f, 8.0f, 34.8f};
        if (esya == ModItems.RUN_ASASI.get())             return new float[]{8.0f, 7.85f, 8.0f, 16.7f};
        if (esya == ModItems.HAYAT_ASASI.get())           return new float[]{8.0f, 9.5f, 8.0f, 27.0f};
        if (esya == ModItems.SAHIN_YAYI.get())            return new float[]{5.8f, 8.0f, 8.0f, 16.0f};
        if (esya == ModItems.DONEN_KALKAN.get())          return new float[]{8.0f, 8.0f, 7.75f, 16.0f};
        if (esya == ModItems.INFAZCI_TABANCASI.get())     return new float[]{7.1f, 9.7f, 8.0f, 9.4f};
        if (esya == ModItems.FIRTINA_CEKICI.get())        return new float[]{8.0f, 7.6f, 8.0f, 15.2f};
        // Items not listed here are treated as a model centred at 8 pixels and 16 pixels long.
        return new float[]{8.0f, 8.0f, 8.0f, 16.0f};
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer p,
                        float limbSwing, float limbSwingAmount, float pt, float yas, float netHeadYaw, float headPitch) {
        List<Item> esyalar = asili.get(p.m_19879_());
        if (esyalar == null || esyalar.isEmpty()) return;
        // Invisible or sleeping players are skipped.
        if (p.m_20145_() || p.m_5803_()) return; // görünmezken ya da uyurken çizilmez

        Guvenli.calistir("Sırttaki silahlar", Minecraft.m_91087_().f_91074_, () -> {
            // Göğüslük giyiliyse silahlar sırttan biraz daha uzakta durur
            boolean kalinSirt = !p.m_6844_(EquipmentSlot.CHEST).m_41619_();
            float sirtZ = kalinSirt ? 0.2f : 0.15f;

            int uzun = 0; // sırta çapraz asılan uzun eşya sayısı; en fazla iki
            for (Item esya : esyalar) {
                // computeIfAbsent creates the stack the first time an item is seen, then reuses
                // it.
                ItemStack yigin = ornek.computeIfAbsent(esya, ItemStack::new);
                float[] b = olcu(esya);
                ps.m_85836_();
                m_117386_().f_102810_.m_104299_(ps); // gövde: vücutla dönsün
                // The half turn makes the items face outward from the back.
                ps.m_252781_(Axis.f_252403_.m_252977_(180));

                if (esya == ModItems.DONEN_KALKAN.get()) {
                    ps.m_85837_(0, -0.36, sirtZ + 0.11);
                    // The length is normalised to 0.6 blocks. With a 16-pixel shield, the scale is
                    // 0.6 / 1 = 0.6.
                    olcekle(ps, b, 0.6f / (b[3] / 16f));
                } else if (esya == ModItems.INFAZCI_TABANCASI.get()) {
                    ps.m_85837_(-0.33, -0.72, 0.02);
                    ps.m_252781_(Axis.f_252436_.m_252977_(90));
                    ps.m_252781_(Axis.f_252403_.m_252977_(172));
                    olcekle(ps, b, 0.42f / (b[3] / 16f));
                } else if (esya == ModItems.FIRTINA_CEKICI.get()) {
                    ps.m_85837_(0.34, -0.78, 0.0);
                    ps.m_252781_(Axis.f_252436_.m_252977_(90));
                    ps.m_252781_(Axis.f_252403_.m_252977_(-10));
                    olcekle(ps, b, 0.6f / (b[3] / 16f));
                } else {
                    // Uzun eşyalar sırtta çapraz durur: ilki bir yana, ikincisi öbür yana eğik
                    if (uzun >= 2) { ps.m_85849_(); continue; }
                    float aci = uzun == 0 ? 38f : -38f;
                    // The second long item sits 0.07 further out, so the two crossed items do not
                    // overlap.
                    ps.m_85837_(0, -0.38, sirtZ + 0.035 + uzun * 0.07);
                    ps.m_252781_(Axis.f_252403_.m_252977_(aci));
                    // The on-screen length is three quarters of the model length, clamped to
                    // between 0.75 and 1.25. For the rifle, 37.2 / 16 × 0.75 = 1.74 clamps to
                    // 1.25, which gives a scale of 1.25 / 2.325 ≈ 0.54.
                    float boy = Math.min(1.25f, Math.max(0.75f, b[3] / 16f * 0.75f));
                    olcekle(ps, b, boy / (b[3] / 16f));
                    uzun++;
                }
                Minecraft.m_91087_().m_91291_().m_269128_(yigin, ItemDisplayContext.NONE, isik,
                        OverlayTexture.f_118083_, ps, buf, p.m_9236_(), p.m_19879_());
                ps.m_85849_();
            }
        });
    }

    /** Verilen oranda ölçekler ve eşyayı model merkezine göre kaydırır. */
    private static void olcekle(PoseStack ps, float[] boyut, float s) {
        ps.m_85841_(s, s, s);
        // This runs after scaling, so the move is in the item's own units. It shifts the model
        // centre to the middle pixel, 8. For example, a centre X of 8.5 moves by −0.5 / 16.
        ps.m_252880_((8f - boyut[0]) / 16f, (8f - boyut[1]) / 16f, (8f - boyut[2]) / 16f);
    }
}

package com.evsaria.client;

import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

/**
 * Ground renderer for item entities. The spinning shield and the storm hammer each have their own
 * pose; every other item goes through genel.
 */
public class YerdekiCekicRenderer extends EntityRenderer<ItemEntity> {

    private final ItemRenderer itemRenderer;

    public YerdekiCekicRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.itemRenderer = ctx.m_174025_();
        sinirlar.clear(); // Kaynaklar yeniden yüklenince modeller yeniden pişirilir
        this.f_114477_ = 0.35f; // Gölge boyutu küçük olsun
    }

    @Override
    public void m_7392_(ItemEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        // Every branch pops this push exactly once before calling super. An early return without
        // the pop would leave the stack unbalanced.
        pose.m_85836_();

        // KALKAN: havadayken döner, yerdeyken hafif eğik durur.
        if (entity.m_32055_().m_150930_(ModItems.DONEN_KALKAN.get())) {
            pose.m_85837_(0, 0.42, 0);
            pose.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
            if (!entity.m_20096_())
                pose.m_252781_(Axis.f_252529_.m_252977_((entity.f_19797_ + partialTick) * 25f));
            else pose.m_252781_(Axis.f_252529_.m_252977_(-12f));
            pose.m_85841_(0.85f, 0.85f, 0.85f);
            itemRenderer.m_269128_(entity.m_32055_(), ItemDisplayContext.NONE, light,
                    OverlayTexture.f_118083_, pose, buffer, entity.m_9236_(), entity.m_19879_());
            pose.m_85849_();
            // super runs after the pop, so it sees the caller's untouched pose.
            super.m_7392_(entity, yaw, partialTick, pose, buffer, light);
            return;
        }

        // Sadece Fırtına Çekici için özel uçan ve dönen animasyon
        if (!entity.m_32055_().m_150930_(ModItems.FIRTINA_CEKICI.get())) {
            // Diğer eşyalar genel yere yatma çizimiyle
            genel(entity, partialTick, pose, buffer, light);
            pose.m_85849_();
            super.m_7392_(entity, yaw, partialTick, pose, buffer, light);
            return;
        }
        // Yerden biraz yukarıda çiz
        pose.m_85837_(0, 0.45, 0);

        // Yönüne doğru döner
        pose.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
        
        // Dönme animasyonu (eğer yerde durmuyorsa havada döner)
        if (!entity.m_20096_()) {
            float spinAngle = (entity.f_19797_ + partialTick) * 25f;
            pose.m_252781_(Axis.f_252529_.m_252977_(spinAngle));
        }

        pose.m_252781_(Axis.f_252529_.m_252977_(180f)); // Ters çevir
        pose.m_252781_(Axis.f_252403_.m_252977_(45f)); // 45° eğ

        itemRenderer.m_269128_(entity.m_32055_(), ItemDisplayContext.NONE, light, OverlayTexture.f_118083_,
                pose, buffer, entity.m_9236_(), entity.m_19879_());

        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffer, light);
    }

    // Eşya başına modelin sınır kutusu önbelleği: {minX, minY, minZ, maxX, maxY, maxZ}
    private static final Map<Item, float[]> sinirlar = new HashMap<>();

    /**
     * The box is cached per Item and computed once per renderer creation. Stacks of the same item with different models
     * share the first box computed.
     */
    private float[] sinir(ItemEntity entity) {
        return sinirlar.computeIfAbsent(entity.m_32055_().m_41720_(), i -> {
            // Starts with min above max so the first vertex overwrites every slot. If there are no
            // quads, min stays above max and the fallback below is used.
            float[] k = {1, 1, 1, 0, 0, 0};
            BakedModel m = itemRenderer.m_174264_(entity.m_32055_(),
                    entity.m_9236_(), null, 0);
            // A fixed seed makes randomised models give the same quads on every computation.
            RandomSource rnd = RandomSource.m_216335_(42L);
            List<BakedQuad> qs = new ArrayList<>(m.m_213637_(null, null, rnd));
            for (Direction d : Direction.values())
                qs.addAll(m.m_213637_(null, d, rnd));
            for (BakedQuad q : qs) {
                int[] v = q.m_111303_();
                // The stride is ints per vertex, since a quad has 4 vertices. The first three ints
                // of each vertex are x, y, z stored as float bits.
                int vs = v.length / 4;
                for (int t = 0; t < 4; t++)
                    for (int e = 0; e < 3; e++) {
                        float pc = Float.intBitsToFloat(v[t * vs + e]);
                        k[e] = Math.min(k[e], pc);
                        k[e + 3] = Math.max(k[e + 3], pc);
                    }
            }
            if (k[0] > k[3]) return new float[]{0, 0, 0.47f, 1, 1, 0.53f}; // dörtgen yoksa ince düz eşya varsay
            return k;
        });
    }

    /** Genel eşyaları sınır kutusuna göre ölçekleyip yere yatırarak çizer;
     *  havadayken döndürür, yığınlarda birkaç kopya gösterir. */
    private void genel(ItemEntity entity, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        float[] k = sinir(entity);
        float cx = (k[0] + k[3]) / 2f, cy = (k[1] + k[4]) / 2f, cz = (k[2] + k[5]) / 2f;
        float en = Math.max(k[3] - k[0], Math.max(k[4] - k[1], k[5] - k[2]));
        boolean bloklu = entity.m_32055_().m_41720_() instanceof BlockItem
                && en <= 1.01f && (k[5] - k[2]) > 0.9f;
        // Scale is 0.62 / largest extent, clamped to 0.3–0.85. An extent of 1 gives 0.62; an
        // extent of 0.06 gives 10.3, clamped to 0.85. The 0.05 floor prevents division by zero.
        float olcek = bloklu ? 0.32f : Mth.m_14036_(0.62f / Math.max(0.05f, en), 0.3f, 0.85f);

        // AÇI: havadayken hıza bağlı döner; yerde/suda bloklar 90°'nin, diğerleri
        // 90° + 180°'nin en yakın katına yavaşça oturur.
        float aci = aciler.getOrDefault(entity.m_19879_(), 90f);
        Vec3 hiz = entity.m_20184_();
        if (entity.m_20096_() || entity.m_20069_()) {
            // Blocks aim for the nearest multiple of 90°; other items aim for the nearest 90 +
            // 180k. For example, 200° gives round(110 / 180) = 1, so the target is 270°.
            float hedef = bloklu ? Math.round(aci / 90f) * 90f : Math.round((aci - 90f) / 180f) * 180f + 90f;
            // Covers 35% of the remaining gap on each frame, so settling speed depends on frame
            // rate.
            aci += (hedef - aci) * 0.35f; // YAVAŞÇA OTURUR
        } else
            aci = (entity.m_19879_() * 47) % 360 /* varlığa özgü başlangıç açısı */
                    + (entity.f_19797_ + partialTick) * (float) (14.0 + Math.min(1.5, hiz.m_82553_()) * 30);
        // Taking mod 3600 keeps the float small. Because 3600 is a multiple of 180, snapped
        // targets keep their form. Clearing past 512 entries resets every item to the 90° default.
        aciler.put(entity.m_19879_(), aci % 3600f);
        if (aciler.size() > 512) aciler.clear();

        // Yükseklik: yerde/suda taban kalınlığının yarısı, havada en uzun kenarın yarısı
        boolean yerde = entity.m_20096_() || entity.m_20069_();
        float y = (bloklu ? (k[4] - k[1]) / 2f : (k[5] - k[2]) / 2f);
        float yukseklik = yerde ? y * olcek : en / 2f * olcek;
        pose.m_85837_(0, yukseklik + 0.01, 0);
        pose.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_())); // yönüne döner
        pose.m_252781_(Axis.f_252529_.m_252977_(aci));

        pose.m_85841_(olcek, olcek, olcek);

        // Yığın: adede göre 1–3 kopya çizilir
        int adet = entity.m_32055_().m_41613_() > 32 ? 3 : (entity.m_32055_().m_41613_() > 1 ? 2 : 1);
        for (int s = 0; s < adet; s++) {
            pose.m_85836_();
            if (s > 0) {
                // Copy 1 is offset by (0.22, −0.12) and copy 2 by (0.09, 0.12). Flat items are
                // also pushed back by 1.05 × their thickness per copy.
                pose.m_252880_((s * 0.37f % 0.5f) - 0.15f, s % 2 == 0 ? 0.12f : -0.12f,
                        bloklu ? 0 : -(k[5] - k[2]) * 1.05f * s);
                pose.m_252781_(Axis.f_252403_.m_252977_(s * 37f));
            }
            // Moves the box centre to (0.5, 0.5, 0.5), the centre of unit model space, so the
            // rotation and scale above act around the model's own centre.
            pose.m_252880_(0.5f - cx, 0.5f - cy, 0.5f - cz);
            itemRenderer.m_269128_(entity.m_32055_(), ItemDisplayContext.NONE, light, OverlayTexture.f_118083_,
                    pose, buffer, entity.m_9236_(), entity.m_19879_() + s);
            pose.m_85849_();
        }
    }

    // Varlık kimliğine göre son çizimdeki açı
    private static final Map<Integer, Float> aciler = new HashMap<>();

    @Override
    public ResourceLocation m_5478_(ItemEntity entity) {
        return InventoryMenu.f_39692_;
    }
}

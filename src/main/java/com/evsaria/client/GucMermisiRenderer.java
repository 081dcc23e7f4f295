/*
 * Draws a thrown projectile through item models, choosing its look from the entity's state and its
 * stack. Armed mines settle with an eased spin, blink, and get a pulsing ring. A stuck sticky bomb
 * swells and then falls through to the later paths. A stuck flash bomb lies tilted, the hawk goes
 * to sahin, and every other projectile is aimed along its interpolated yaw and pitch. The pose
 * pushed at the start is popped on each return path.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.entity.GucMermisiEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Atılan güç mermisini öge modeliyle çizer. Mayın, yapışkan bomba, flaş bombası ve şahin
 * için ayrı görünümler kullanılır.
 */
public class GucMermisiRenderer extends EntityRenderer<GucMermisiEntity> {

    private final ItemRenderer itemRenderer;

    public GucMermisiRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(GucMermisiEntity mermi, float yaw, float pt, PoseStack ps,
                        MultiBufferSource buf, int isik) {
        // İlk tiklerde kameraya çok yakınken çizilmez
        if (mermi.f_19797_ < 2 && this.f_114476_.f_114358_.m_90592_().m_20280_(mermi) < 6.0D) return;

        // The mine branch pops this push before drawing its ring, and the ring opens its own push.
        ps.m_85836_();
        if (mermi.mayinMi()) {
            float t = mermi.f_19797_ + pt;
            float kur = Math.min(1.0F, t / 20.0F);
            // Cubic ease-out over the 20-tick arming time. At t=10, kur is 0.5 and e is 0.875, so
            // the mine sits 0.06+0.35*0.125, about 0.10 high, with 67.5 degrees of spin left.
            float e = 1.0F - (1.0F - kur) * (1.0F - kur) * (1.0F - kur);
            ps.m_85837_(0.0D, 0.06D + 0.35D * (1.0F - e), 0.0D);
            // Yere çakılış gibi: dönerek iner, kurulunca sabit durur
            ps.m_252781_(Axis.f_252436_.m_252977_((mermi.m_19879_() * 37) % 360 + (1.0F - e) * 540.0F));

            // Kurulduktan sonra her 20 tikte kısa süre tam parlaklıkta yanar
            boolean yanik = kur >= 1.0F && t % 20.0F < 3.0F;
            this.itemRenderer.m_269128_(mermi.m_7846_(), ItemDisplayContext.NONE,
                    yanik ? 0xF000F0 : isik, OverlayTexture.f_118083_, ps, buf, mermi.m_9236_(), mermi.m_19879_());
            ps.m_85849_();

            // Kurulu mayının çevresinde yayılan nabız halkası
            if (kur >= 1.0F && mermi.m_7846_().m_150930_(ModItems.MAYIN.get())) {
                // At t=25, nabiz is 0.25, so the outer ring's first size argument is 0.375 and its
                // last argument is 0.2625. The inner ring shows only while nabiz < 0.15, the same
                // 3-tick window in which the mine is lit.
                float nabiz = t % 20.0F / 20.0F;
                VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
                ps.m_85836_();
                ps.m_85837_(0.0D, 0.08D, 0.0D);
                Matrix4f mat = ps.m_85850_().m_252922_();
                if (nabiz < 0.15F) RunCizim.halka(vc, mat, 0.12F, 0.12F, 12, 1.0F, 0.15F, 0.05F, 0.9F);
                RunCizim.halka(vc, mat, 0.25F + nabiz * 0.5F, 0.03F, 24, 1.0F, 0.25F, 0.1F, 0.35F * (1.0F - nabiz));
                ps.m_85849_();
            }
            return;
        }

        // Yapışmış yapışkan bomba, zamanla hızlanan bir nabızla şişer
        if (mermi.m_7846_().m_150930_(ModItems.YAPISKAN_BOMBA.get()) && mermi.sapliMi()) {
            float t = mermi.f_19797_ + pt;
            // hiz climbs from 0.3 to its cap of 1.5 at t=48. Negative sine halves are clamped to
            // zero, so the scale only swells between 1 and 1.12. The scale is not popped here and
            // carries into whichever path draws next.
            float hiz = 0.3F + Math.min(1.2F, t / 40.0F);
            float b = 1.0F + 0.12F * Math.max(0.0F, Mth.m_14031_(t * hiz));
            ps.m_85841_(b, b, b);
        }

        // Yapışmış flaş bombası yatık durur ve hafifçe sallanır
        if (mermi.sapliMi() && mermi.m_7846_().m_150930_(ModItems.FLAS_BOMBASI.get())) {
            float t = mermi.f_19797_ + pt;
            ps.m_252880_(0.0F, 0.14F, 0.0F);
            ps.m_252781_(Axis.f_252436_.m_252977_((mermi.m_19879_() * 53) % 360));
            ps.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14031_(t * 1.3F) * 6.0F));
            ps.m_252781_(Axis.f_252403_.m_252977_(90.0F + 0.0F));
            this.itemRenderer.m_269128_(mermi.m_7846_(), ItemDisplayContext.NONE, isik,
                    OverlayTexture.f_118083_, ps, buf, mermi.m_9236_(), mermi.m_19879_());
            ps.m_85849_();
            return;
        }

        // Şahin: gövde ve kanat modelleriyle ayrı ayrı çizilir
        if (mermi.m_7846_().m_150930_(ModItems.SAHIN.get())) {
            // The pop that follows closes the push for sahin too, including its early return.
            sahin(mermi, pt, ps, buf, isik);
            ps.m_85849_();
            return;
        }

        // Applies the yaw (minus 90) and the pitch, both interpolated by pt, then a fixed -90
        // about Z, to turn the item model relative to the flight direction.
        ps.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(pt, mermi.f_19859_, mermi.m_146908_()) - 90.0F));
        ps.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pt, mermi.f_19860_, mermi.m_146909_())));
        ps.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
        // When donerMi() is true, the model spins 25 degrees per tick.
        if (mermi.donerMi()) ps.m_252781_(Axis.f_252436_.m_252977_((mermi.f_19797_ + pt) * 25.0F));
        // The projectile is full-bright (0xF000F0) while flying and uses world light once stuck.
        this.itemRenderer.m_269128_(mermi.m_7846_(), ItemDisplayContext.NONE,
                mermi.sapliMi() ? isik : 0xF000F0, OverlayTexture.f_118083_, ps, buf, mermi.m_9236_(), mermi.m_19879_());
        ps.m_85849_();
        // Only this default path calls the base renderer. The mine, flash bomb and hawk paths
        // return before it.
        super.m_7392_(mermi, yaw, pt, ps, buf, isik);
    }

    @Override
    public ResourceLocation m_5478_(GucMermisiEntity mermi) {
        // Returns the InventoryMenu atlas location; the visible drawing goes through itemRenderer.
        return InventoryMenu.f_39692_;
    }

    /**
     * These are extra model locations that sahin fetches by name from the model manager.
     */
    public static final ResourceLocation SAHIN_GOVDE =
            new ResourceLocation("evsaria", "item/sahin_govde");
    public static final ResourceLocation SAHIN_KANAT_SOL =
            new ResourceLocation("evsaria", "item/sahin_kanat_sol");
    public static final ResourceLocation SAHIN_KANAT_SAG =
            new ResourceLocation("evsaria", "item/sahin_kanat_sag");

    /** Şahin mermisini gövde ve kanat modelleriyle çizer; dalışta kanat çırpma durur. */
    private void sahin(GucMermisiEntity mermi, float pt, PoseStack ps, MultiBufferSource buf, int isik) {
        Minecraft mc = Minecraft.m_91087_();
        BakedModel govde = mc.m_91304_().getModel(SAHIN_GOVDE);
        BakedModel sol = mc.m_91304_().getModel(SAHIN_KANAT_SOL);
        BakedModel sag = mc.m_91304_().getModel(SAHIN_KANAT_SAG);
        ItemStack stack = mermi.m_7846_();
        Vec3 velocity = mermi.m_20184_();
        float hiz = (float) velocity.m_82553_();
        // For example, a velocity of (0.3, -0.9, 0) has a speed of about 0.95 and counts as a
        // dive, which freezes the wings.
        boolean dalis = velocity.f_82480_ < -0.4D && hiz > 0.9D;

        ps.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(pt, mermi.f_19859_, mermi.m_146908_()) - 90.0F));
        ps.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pt, mermi.f_19860_, mermi.m_146909_())));
        ps.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
        ps.m_85841_(1.6F, 1.6F, 1.6F);

        // Model yüklenmediyse düz öge olarak çiz
        if (govde == mc.m_91304_().m_119409_()) {
            this.itemRenderer.m_269128_(stack, ItemDisplayContext.NONE, isik, OverlayTexture.f_118083_, ps, buf, mermi.m_9236_(), mermi.m_19879_());
            return;
        }
        this.itemRenderer.m_115143_(stack, ItemDisplayContext.NONE, false, ps, buf, isik, OverlayTexture.f_118083_, govde);
        float t = mermi.f_19797_ + pt;
        // The flap swings between -28 and 48 degrees, and is held at 55 while diving.
        float cirp = dalis ? 55.0F : Mth.m_14031_(t * 0.9F) * 38.0F + 10.0F;
        float omuzX = -0.07499999F;
        float omuzY = 0.03125F;
        // Moving to the shoulder point, rotating and moving back turns the wing about the shoulder
        // rather than the model origin.
        ps.m_85836_(); ps.m_252880_(omuzX, omuzY, 0.0F); ps.m_252781_(Axis.f_252436_.m_252977_(cirp));
        ps.m_252880_(-omuzX, -omuzY, 0.0F);
        this.itemRenderer.m_115143_(stack, ItemDisplayContext.NONE, false, ps, buf, isik, OverlayTexture.f_118083_, sol);
        ps.m_85849_();
        // Sağ kanat, aynalı omuz noktası çevresinde ters yönde çırpar
        float omuzX2 = 0.07499999F;
        // Uses the mirrored shoulder and a negated angle so both wings open and close together.
        ps.m_85836_(); ps.m_252880_(omuzX2, omuzY, 0.0F); ps.m_252781_(Axis.f_252436_.m_252977_(-cirp));
        ps.m_252880_(-omuzX2, -omuzY, 0.0F);
        this.itemRenderer.m_115143_(stack, ItemDisplayContext.NONE, false, ps, buf, isik, OverlayTexture.f_118083_, sag);
        ps.m_85849_();
    }
}

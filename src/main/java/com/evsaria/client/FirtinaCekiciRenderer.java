/*
 * Draws the storm hammer entity as its item model. When sapliMi() is true the model points along
 * the stored stuck yaw and pitch; otherwise it points along the motion vector. Both branches turn
 * the model's +Y axis onto a direction and add a shake, spin or sway. They then shift the model so
 * a point of the head sits on the entity origin, before scaling, tilting 45 degrees and passing
 * the stack to the item renderer. Stuck time (sapliBas) and the spinning flag come from the
 * entity, and tick age plus partial tick drives every oscillation.
 */
package com.evsaria.client;

import com.evsaria.entity.FirlatmaYardim;
import com.evsaria.entity.FirtinaCekiciEntity;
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

public class FirtinaCekiciRenderer extends EntityRenderer<FirtinaCekiciEntity> {
    private final ItemRenderer itemRenderer;

    /** Çekiç başının merkez ve uç uzaklıkları (ölçeksiz). */
    private static final float BAS_MERKEZ = 0.27499998F;
    private static final float BAS_UC = 0.45F;

    /** Öğe modelinin çizim ölçeği. */
    private static final float OLCEK = 1.1F;

    public FirtinaCekiciRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        // Gölge yarıçapı.
        this.f_114477_ = 0.3F;
    }

    @Override
    public void m_7392_(FirtinaCekiciEntity cekic, float yaw, float pt, PoseStack ps,
                        MultiBufferSource buf, int isik) {
        // Yeni fırlatılmış, kameraya yakın çekiç ilk iki tick çizilmez.
        if (cekic.f_19797_ < 2 && !cekic.sapliMi() && !cekic.donuyorMu()
                && this.f_114476_.f_114358_.m_90592_().m_20280_(cekic) < 6.0) {
            // Returning here leaves the pose untouched, so there is nothing to restore. A hammer
            // that is stuck or spinning is always drawn, even on its first two ticks.
            return;
        }
        // Tick age plus the partial tick makes the shake, spin and sway phases advance smoothly
        // between ticks instead of jumping once per tick.
        float t = cekic.f_19797_ + pt;

        ps.m_85836_();
        if (cekic.sapliMi()) {
            // Saplıyken öğe kilitlendiği yönü gösterir.
            Vec3 d = FirlatmaYardim.yon(cekic.sapliYaw(), cekic.sapliPitch());
            ps.m_252781_(Axis.f_252436_.m_252977_(cekic.sapliYaw()));
            // The tilt is the angle between the direction and +Y, taken as acos of its y
            // component: a level direction (y = 0) tilts 90 degrees, and straight down (y = -1)
            // tilts 180. Clamping to [-1, 1] keeps acos from returning NaN when rounding pushes y
            // slightly out of range.
            ps.m_252781_(Axis.f_252529_.m_252977_(
                    (float) Math.toDegrees(Math.acos(Mth.m_14008_(d.f_82480_, -1.0, 1.0)))));
            // Dönerken sürekli titrer; saplanma anından sonraki titreme 10 tickte söner.
            float titre = 0.0F;
            if (cekic.donuyorMu()) {
                // While spinning, the amplitude swings between 0 and 12 degrees (6 ± 6) and
                // overrides the stuck fade.
                titre = 6.0F + 6.0F * Mth.m_14031_(t * 0.9F);
            } else if (cekic.sapliBas >= 0) {
                float s = t - cekic.sapliBas;
                // s counts ticks since the stuck moment, so the amplitude is 7 at s = 0, 3.5 at s
                // = 5 and 0 from s = 10 on. The max keeps it from going negative, and a negative
                // sapliBas means no shake at all.
                titre = Math.max(0.0F, 1.0F - s / 10.0F) * 7.0F;
            }
            // Once the shake has faded, this threshold skips both extra rotations.
            if (titre > 0.01F) {
                ps.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14031_(t * 2.7F) * titre));
                // The two axes use unrelated frequencies (2.7 and 3.3) so the shake never settles
                // into a simple loop, and the Z swing is 80% of the X swing.
                ps.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14089_(t * 3.3F) * titre * 0.8F));
            }
            // 0.495 equals BAS_UC × OLCEK (0.45 × 1.1), so this shift puts the head tip on the
            // entity origin at the final scale.
            ps.m_252880_(0.0F, -0.495F, 0.0F);
        } else {
            Vec3 h = cekic.m_20184_();
            // A squared speed at or below 1e-6 is too small to normalise reliably, so a nearly
            // still hammer points straight up instead.
            Vec3 d = h.m_82556_() > 1.0E-6 ? h.m_82541_() : new Vec3(0.0, 1.0, 0.0);
            // Öğeyi hareket yönüne döndür (model +Y'ye bakar).
            ps.m_252781_(Axis.f_252436_.m_252977_(FirlatmaYardim.yaw(d)));
            ps.m_252781_(Axis.f_252529_.m_252977_(
                    (float) Math.toDegrees(Math.acos(Mth.m_14008_(d.f_82480_, -1.0, 1.0)))));

            if (cekic.donuyorMu()) {
                // Dönerken kendi ekseninde döner.
                ps.m_252781_(Axis.f_252436_.m_252977_(t * 14.0F));
            } else {
                // Uçarken hafifçe yalpalar.
                ps.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(t * 0.8F) * 2.5F));
            }
            // Başın merkezi entity orijinine gelsin.
            ps.m_252880_(0.0F, -0.30249998F, 0.0F);
        }
        // Both translations above come before this scale, so they are written in scaled units:
        // 0.27499998 × 1.1 ≈ 0.3025 and 0.45 × 1.1 = 0.495. Changing OLCEK means changing those
        // offsets too.
        ps.m_85841_(OLCEK, OLCEK, OLCEK);
        // Öğe modelinin çapraz açısını düzelt.
        ps.m_252781_(Axis.f_252403_.m_252977_(45.0F));

        // Öğe modelini çiz.
        this.itemRenderer.m_269128_(
                cekic.m_7846_(),
                ItemDisplayContext.NONE,
                isik,
                OverlayTexture.f_118083_,
                ps,
                buf,
                cekic.m_9236_(),
                cekic.m_19879_()
        );

        // The pose is restored before calling the base renderer, so the base renderer works in the
        // entity's untransformed pose.
        ps.m_85849_();
        super.m_7392_(cekic, yaw, pt, ps, buf, isik);
    }

    /** Öğe modeli blok atlasından çizilir. */
    @Override
    public ResourceLocation m_5478_(FirtinaCekiciEntity cekic) {
        return InventoryMenu.f_39692_;
    }
}

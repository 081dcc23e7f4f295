/*
 * Renders a thrown block entity as its block model spinning about its own center, with the spin
 * driven by the entity's tick count.
 */
package com.evsaria.client;

import com.evsaria.entity.FirlatilanBlokEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fırlatılan bloğu, merkezinin çevresinde iki eksende dönerek çizer.
 */
public class FirlatilanBlokRenderer extends EntityRenderer<FirlatilanBlokEntity> {

    public FirlatilanBlokRenderer(EntityRendererProvider.Context baglam) {
        super(baglam);
        this.f_114477_ = 0.5f;
    }

    @Override
    public void m_7392_(FirlatilanBlokEntity varlik, float yaw, float kare, PoseStack ps,
                        MultiBufferSource buf, int isik) {
        ps.m_85836_();
        // Spin is 18 degrees per tick, counted from varlik.f_19797_ plus the partial tick kare,
        // which makes one full turn every 20 ticks on the first axis and 0.6 of that rate on the
        // second.
        float donus = (varlik.f_19797_ + kare) * 18f;
        // Moving up, rotating, then shifting by -0.5 on each axis puts the unit block's center on
        // the pivot, so it turns in place instead of around a corner.
        ps.m_85837_(0.0, 0.5, 0.0);
        ps.m_252781_(Axis.f_252529_.m_252977_(donus));
        ps.m_252781_(Axis.f_252403_.m_252977_(donus * 0.6f));
        ps.m_85837_(-0.5, -0.5, -0.5);

        BlockState blok = varlik.blok();
        Minecraft.m_91087_().m_91289_().m_110912_(blok, ps, buf, isik,
                OverlayTexture.f_118083_);
        ps.m_85849_();
        // The base renderer runs after the pop, so it gets the pose without the spin.
        super.m_7392_(varlik, yaw, kare, ps, buf, isik);
    }

    @Override
    public ResourceLocation m_5478_(FirlatilanBlokEntity varlik) {
        // Blok atlası.
        return InventoryMenu.f_39692_;
    }
}

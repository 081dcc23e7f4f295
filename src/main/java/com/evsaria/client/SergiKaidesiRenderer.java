package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.block.SergiKaidesiBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Sergi Kaidesi doluyken üstündeki eşyayı süzülerek (istenirse dönerek) çizer;
 * altına dönen bir rün dairesi basar.
 */
public class SergiKaidesiRenderer implements BlockEntityRenderer<SergiKaidesiBlockEntity> {

    private final ItemRenderer esyaCizici;

    public SergiKaidesiRenderer(BlockEntityRendererProvider.Context ctx) {
        this.esyaCizici = ctx.m_234447_();
    }

    @Override
    public void m_6922_(SergiKaidesiBlockEntity be, float pt, PoseStack ps, MultiBufferSource buf,
                        int isik, int kaplama) {
        ItemStack yigin = be.esya();
        // An empty stack or a missing level draws nothing, because the level supplies the light.
        if (yigin.m_41619_() || be.m_58904_() == null) return;
        // The player's tick count plus partial tick keeps the bobbing and spinning smooth between
        // ticks; the world's game time grows too large for a float to hold the fraction.
        float t = Minecraft.m_91087_().f_91074_.f_19797_ + pt;
        boolean capraz = yigin.m_150930_(ModItems.FIRTINA_CEKICI.get())
                || yigin.m_150930_(ModItems.RUN_ASASI.get());
        boolean zirh = yigin.m_41720_() instanceof ArmorItem;
        ps.m_85836_();
        // The item bobs ±0.04 blocks. Crossed items float higher, 1.45 against 1.3, because they
        // are drawn larger.
        ps.m_85837_(0.5, (capraz ? 1.45 : 1.3) + Mth.m_14031_(t * 0.08f) * 0.04, 0.5);
        if (be.donsun()) ps.m_252781_(Axis.f_252436_.m_252977_(t * 1.5f));
        // Çekiç ve asa çapraz durur
        if (capraz) ps.m_252781_(Axis.f_252403_.m_252977_(45f));
        // Hammer and staff 0.85, armour 0.6, everything else 0.7.
        float olcek = capraz ? 0.85f : zirh ? 0.6f : 0.7f;
        ps.m_85841_(olcek, olcek, olcek);
        // The item floats above the block, so light is sampled from the position above and the
        // passed isik is unused.
        int yukariIsik = LevelRenderer.m_109541_(be.m_58904_(), be.m_58899_().m_7494_());
        esyaCizici.m_269128_(yigin, ItemDisplayContext.NONE, yukariIsik, OverlayTexture.f_118083_,
                ps, buf, be.m_58904_(), 0);
        ps.m_85849_();

        // Kaidenin üstünde ters yönde dönen rün dairesi
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        ps.m_85836_();
        // The rune circle sits at the block centre, 0.8875 up.
        ps.m_85837_(0.5, 0.8875, 0.5);
        // It turns the opposite way at 2°/tick, against the item's 1.5°/tick.
        ps.m_252781_(Axis.f_252436_.m_252977_(-t * 2));
        RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), 0.36f, t,
                0.6f, 0.45f, 1f, 0.5f, false);
        ps.m_85849_();
    }
}

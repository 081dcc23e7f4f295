// Stand-in for the host: the world renderer; draws the entities and fires each level stage. Light is always full.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class LevelRenderer {
    /**
     * Always full-bright here, where Minecraft packs the block and sky light found at the
     * position.
     */
    public static int m_109541_(BlockGetter seviye, BlockPos konum) { return 15728880; } // getLightColor

    /**
     * No terrain, sky or weather is drawn here, unlike Minecraft; only entities and block entities
     * are drawn, and each stage's event is posted after its step.
     */
    public void m_109599_(PoseStack ps, float pt, Camera kamera, MultiBufferSource.BufferSource buf) { // renderLevel
        Minecraft mc = Minecraft.m_91087_();
        for (RenderLevelStageEvent.Stage asama : RenderLevelStageEvent.Stage.SIRA) {
            if (asama == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                Vec3 k = kamera.m_90583_();
                boolean ilkSahis = mc.f_91066_.m_92176_().m_90612_();
                // Entities are drawn with no frustum or distance culling, unlike Minecraft.
                for (Entity e : mc.f_91073_.m_104735_()) {
                    if (e == kamera.m_90592_() && ilkSahis) continue;
                    mc.m_91290_().m_114384_(e, e.m_20185_() - k.f_82479_, e.m_20186_() - k.f_82480_, e.m_20189_() - k.f_82481_,
                            e.m_146908_(), pt, ps, buf, mc.m_91290_().m_114394_(e, pt));
                }
                buf.m_109911_();
            } else if (asama == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
                blokVarliklari(mc, ps, pt, kamera.m_90583_(), buf);
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(asama, ps, pt, kamera));
        }
    }

    @SuppressWarnings("unchecked")
    private static void blokVarliklari(Minecraft mc, PoseStack ps, float pt, Vec3 k, MultiBufferSource.BufferSource buf) {
        List<BlockEntity> l = new ArrayList<>(mc.f_91073_.blokVarliklari());
        if (mc.f_91073_.sunucuSeviyesi != null) l.addAll(mc.f_91073_.sunucuSeviyesi.blokVarliklari()); // the blocks it reads through
        for (BlockEntity be : l) {
            BlockEntityRenderer<BlockEntity> r = (BlockEntityRenderer<BlockEntity>) mc.m_91290_().blokCiziciler.get(be.m_58903_());
            if (r == null) continue;
            BlockPos p = be.m_58899_();
            ps.m_85836_();
            ps.m_85837_(p.m_123341_() - k.f_82479_, p.m_123342_() - k.f_82480_, p.m_123343_() - k.f_82481_);
            r.m_6922_(be, pt, ps, buf, m_109541_(mc.f_91073_, p), OverlayTexture.f_118083_);
            ps.m_85849_();
        }
        buf.m_109911_();
    }
}

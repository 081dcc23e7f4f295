/*
 * Draws the block that any player in the level is holding, as reported by OfkeSistemi.tutulanBlok,
 * once per frame after entities. The block floats above the player's head, or in front of the
 * camera when the local player is in first person. The event handler filters the stage and runs
 * the work through Guvenli.calistir with a label and the local player. The inner method places
 * each block relative to the camera, turns it to the player's facing, bobs it and lights it from
 * its own position. It flushes the shared buffer once at the end.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.OfkeSistemi;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Oyuncuların tuttuğu bloğu çizer.
 * <ul>
 *   <li>Üçüncü kişi: her oyuncunun kafasının üstünde.</li>
 *   <li>Birinci şahıs: taşıyanın kendisi bloğu kameranın önünde, bakış
 *       yönünde görür.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class TutulanBlokCizici {

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // The event fires for several stages per frame; without this check the blocks would be
        // drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Guvenli.calistir("Tutulan blok", Minecraft.m_91087_().f_91074_,
                () -> cizIc(event));
    }

    private static void cizIc(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // With no level there are no players to iterate, and the buffer is never touched.
        if (mc.f_91073_ == null) {
            return;
        }
        Camera kamera = event.getCamera();
        Vec3 kam = kamera.m_90583_();
        float pt = event.getPartialTick();
        PoseStack ps = event.getPoseStack();
        // This buffer source is shared by the loop; everything queued in it is flushed by the
        // single end-batch call after the loop.
        MultiBufferSource.BufferSource buf =
                mc.m_91269_().m_110104_();

        for (Player oyuncu : mc.f_91073_.m_6907_()) {
            // A null result is the only reason a player is skipped.
            BlockState blok = OfkeSistemi.tutulanBlok(oyuncu);
            if (blok == null) {
                continue;
            }
            // Only the local player, and only when the camera option reports first person, uses
            // the camera-front placement. Every other case, including the local player in third
            // person, uses the head position.
            boolean benBirinciSahis = oyuncu == mc.f_91074_
                    && mc.f_91066_.m_92176_().m_90612_();
            Vec3 yer;
            float donus;
            if (benBirinciSahis) {
                // Kameranın önünde, bakış yönünde.
                Vec3 bakis = Vec3.m_82498_(0.0F, oyuncu.m_5675_(pt));
                // The direction is built with pitch 0, so the block stays level instead of tilting
                // with the view. It sits 1.3 blocks ahead of the camera and 0.55 up.
                yer = kam.m_82549_(bakis.m_82490_(1.3D))
                        .m_82520_(0.0D, 0.55D, 0.0D);
                donus = -oyuncu.m_5675_(pt);
            } else {
                // Kafanın üstünde.
                yer = oyuncu.m_20318_(pt)
                        .m_82520_(0.0D, oyuncu.m_20206_() + 0.55D, 0.0D);
                // Body rotation is interpolated between its previous and current value by the
                // partial tick, then negated like the first-person yaw.
                donus = -Mth.m_14189_(pt, oyuncu.f_20884_, oyuncu.f_20883_);
            }

            // Hafifçe sallanır — "taşınıyor" hissi.
            float sallanma = Mth.m_14031_((oyuncu.f_19797_ + pt) * 0.25f) * 0.04f;

            ps.m_85836_();
            // The offset is camera-relative because positions at this stage are drawn relative to
            // the camera. The bob moves only Y, within plus or minus 0.04.
            ps.m_85837_(yer.f_82479_ - kam.f_82479_, yer.f_82480_ - kam.f_82480_ + sallanma,
                    yer.f_82481_ - kam.f_82481_);
            ps.m_252781_(Axis.f_252436_.m_252977_(donus));
            ps.m_85841_(0.95f, 0.95f, 0.95f);
            // Applied after the rotate and 0.95 scale, this shift centres the unit block model on
            // the pivot, so it turns about its middle rather than a corner.
            ps.m_85837_(-0.5D, -0.5D, -0.5D);

            // Light is sampled at the block cell containing the floating position, not at the
            // player's feet.
            int isik = LevelRenderer.m_109541_(
                    mc.f_91073_, BlockPos.m_274446_(yer));
            mc.m_91289_().m_110912_(blok, ps, buf, isik,
                    OverlayTexture.f_118083_);
            ps.m_85849_();
        }
        // A single flush after the loop draws all queued block geometry at this stage.
        buf.m_109911_();
    }
}

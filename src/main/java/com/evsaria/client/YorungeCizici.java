/*
 * Keeps timed visual states per entity on the client and draws them around those entities each
 * frame. durum records a state keyed by entity id and type with start and end world times, aktif
 * tells whether one is still running, tersKontrol uses it to invert the local movement input while
 * type ZIHIN_KONTROL is active, and ciz runs after entities are rendered to prune old entries and
 * draw plates, crystals, a drone, a halo or leaves with a fade in and out. All of these share the
 * static durumlar map.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.network.DurumPaketi;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Varlıkların çevresinde süreli görsel durumlar çizer (tür başına):
 *  - 1: dönen demir plakalar,
 *  - 2: yükselen şifa yaprakları,
 *  - 3: dönen kristal parçaları,
 *  - 4: baş üstünde zihin tacı hâlesi; oyuncunun hareket girdisi de ters çevrilir,
 *  - 6: omuz üstünde siber drone.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class YorungeCizici {

    private YorungeCizici() {}

    /**
     * Start and end are world game times in ticks; son is bas plus the duration given to durum.
     */
    private record Durum(long bas, long son) {}

    /**
     * Keyed by anahtar, so there is one entry per entity and type, and a new durum call for the
     * same pair replaces the old one.
     */
    private static final Map<Long, Durum> durumlar = new HashMap<>();

    /**
     * Packs the entity id above the low 8 bits and the type into them; for example id 5 and type 3
     * give 5·256 + 3 = 1283. The & 0xFF keeps a negative byte from spilling into the id bits, and
     * ciz recovers the id with >> 8 and the type with & 0xFF.
     */
    private static long anahtar(int idSayisi, byte tur) {
        return ((long) idSayisi << 8) | (tur & 0xFF);
    }

    /**
     * Ignored when no level is loaded. Restarting an existing pair also resets bas, so the fade-in
     * plays again.
     */
    public static void durum(int idSayisi, byte tur, int sure) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        long simdi = mc.f_91073_.m_46467_();
        durumlar.put(anahtar(idSayisi, tur), new Durum(simdi, simdi + sure));
    }

    /**
     * Active while the current time is strictly below son; a duration of 0 is never active, and a
     * missing entry counts as inactive.
     */
    public static boolean aktif(int idSayisi, byte tur) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return false;
        Durum d = durumlar.get(anahtar(idSayisi, tur));
        return d != null && mc.f_91073_.m_46467_() < d.son();
    }

    /** Tür 4 aktifken hareket girdisini tersine çevirir. */
    @SubscribeEvent
    public static void tersKontrol(MovementInputUpdateEvent event) {
        if (!aktif(event.getEntity().m_19879_(), DurumPaketi.ZIHIN_KONTROL)) return;
        Input in = event.getInput();
        // Negating both axis values reverses the analogue movement, and the pressed-key flags
        // below are swapped pairwise to match.
        in.f_108566_ = -in.f_108566_;             // sağ/sol
        in.f_108567_ = -in.f_108567_;             // geri/ileri
        // Both original flags are saved before being overwritten; without the copies, the second
        // assignment of each pair would read the already replaced value, and both flags would end
        // up equal.
        boolean ileri = in.f_108568_;
        boolean sol = in.f_108570_;
        in.f_108568_ = in.f_108569_;
        in.f_108569_ = ileri;
        in.f_108570_ = in.f_108571_;
        in.f_108571_ = sol;
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        // Clearing when no level is loaded drops states keyed by entity ids from a world that is
        // gone.
        if (mc.f_91073_ == null) {
            durumlar.clear();
            return;
        }
        if (durumlar.isEmpty()) return;
        Guvenli.calistir("Yörünge modelleri", mc.f_91074_, () -> {
            float partial = event.getPartialTick();
            long simdi = mc.f_91073_.m_46467_();
            // Pruning runs before the loop, because removing entries during the for-each would
            // break the iteration. An entry lingers up to 10 ticks after son, or until its entity
            // is no longer found; in that time kalan is negative, so g is 0 and nothing is drawn.
            durumlar.entrySet().removeIf(e -> mc.f_91073_.m_46467_() > e.getValue().son() + 10
                    || mc.f_91073_.m_6815_((int) (e.getKey() >> 8)) == null);

            // Every translation below subtracts this camera position, because the pose stack here
            // is placed relative to the camera.
            Vec3 kam = event.getCamera().m_90583_();
            PoseStack pose = event.getPoseStack();
            // All items go into this shared buffer source, which is flushed once at the end of the
            // pass.
            MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

            for (var giris : durumlar.entrySet()) {
                Entity e = mc.f_91073_.m_6815_((int) (giris.getKey() >> 8));
                if (e == null || e.m_20145_()) continue;
                byte tur = (byte) (giris.getKey() & 0xFF);
                Durum d = giris.getValue();
                // Başta 8 tikte açılır, sonda 10 tikte kapanır
                float zaman = (simdi - d.bas()) + partial;
                float kalan = (d.son() - simdi) - partial;
                float acilis = Mth.m_14036_(zaman / 8f, 0, 1);
                float kapanis = Mth.m_14036_(kalan / 10f, 0, 1);
                float g = Math.min(acilis, kapanis);
                if (g <= 0) continue;
                // Ease-out: 4 ticks after start acilis = 0.5, and with much time left kapanis = 1,
                // so g = 0.5 becomes 1 − 0.25 = 0.75.
                g = 1 - (1 - g) * (1 - g); // aceleyle belir, ağır ağır çekil

                // Anchor point at 55% of the entity height on its interpolated position; the light
                // is sampled at this block.
                Vec3 gog = e.m_20318_(partial).m_82520_(0, e.m_20206_() * 0.55, 0);
                int isik = LevelRenderer.m_109541_(mc.f_91073_, BlockPos.m_274446_(gog));

                if (tur == DurumPaketi.DEMIR_KALKAN) { // Demir plakalar
                    ItemStack plaka = new ItemStack(ModItems.DEMIR_PLAKA.get());
                    for (int i = 0; i < 4; i++) {
                        // Four plates 90° apart. The radius shrinks from 2.6 at g = 0 to 1.25 at g
                        // = 1, so the plates close in while fading in, and alternate plates sit
                        // 0.25 above or below the anchor.
                        float aci = zaman * 0.12f + i * (float) (Math.PI / 2);
                        float r = 2.6f - 1.35f * g;
                        float y = (i % 2 == 0 ? 0.25f : -0.25f) + 0.08f * Mth.m_14031_(zaman * 0.2f + i);
                        pose.m_85836_();
                        pose.m_85837_(gog.f_82479_ - kam.f_82479_ + Mth.m_14089_(aci) * r,
                                gog.f_82480_ - kam.f_82480_ + y,
                                gog.f_82481_ - kam.f_82481_ + Mth.m_14031_(aci) * r);
                        // Rotation in radians here, unlike the degree rotations elsewhere, since
                        // aci is in radians.
                        pose.m_252781_(Axis.f_252436_.m_252961_(-aci + (float) (Math.PI / 2)));
                        // Scale goes from 0.1 to 1.0 with g, so the plates never shrink to zero.
                        pose.m_85841_(0.9f * g + 0.1f, 0.9f * g + 0.1f, 0.9f * g + 0.1f);
                        mc.m_91291_().m_269128_(plaka, ItemDisplayContext.NONE, isik,
                                OverlayTexture.f_118083_, pose, buffer, mc.f_91073_, e.m_19879_() + i);
                        pose.m_85849_();
                    }
                } else if (tur == DurumPaketi.KRISTAL_ZIRH) { // Kristal parçaları
                    ItemStack kristal = new ItemStack(ModItems.KRISTAL_PARCASI.get());
                    for (int i = 0; i < 8; i++) {
                        // Even pieces turn one way at 0.1 and odd ones the other way at 0.08, all
                        // starting 45° apart; the radius runs from 2.2 down to 1.0 as g reaches 1.
                        float aci = zaman * (i % 2 == 0 ? 0.1f : -0.08f)
                                + i * (float) (2 * Math.PI / 8);
                        float r = 2.2f - 1.2f * g;
                        float y = (i % 2 == 0 ? 0.35f : -0.3f) + 0.2f * Mth.m_14031_(aci * 2);
                        pose.m_85836_();
                        pose.m_85837_(gog.f_82479_ - kam.f_82479_ + Mth.m_14089_(aci) * r,
                                gog.f_82480_ - kam.f_82480_ + y,
                                gog.f_82481_ - kam.f_82481_ + Mth.m_14031_(aci) * r);
                        pose.m_252781_(Axis.f_252436_.m_252961_(-aci));
                        pose.m_252781_(Axis.f_252403_.m_252977_(-70f));
                        pose.m_252781_(Axis.f_252436_.m_252977_(zaman * 6f + i * 40));
                        pose.m_85841_(0.55f * g, 0.55f * g, 0.55f * g);
                        mc.m_91291_().m_269128_(kristal, ItemDisplayContext.NONE, 0x00F000F0,
                                OverlayTexture.f_118083_, pose, buffer, mc.f_91073_, e.m_19879_() + i);
                        pose.m_85849_();
                    }
                } else if (tur == DurumPaketi.SIBER_DRONE) { // Siber drone
                    float yaw = e.m_5675_(partial);
                    Vec3 bak = Vec3.m_82498_(0, yaw);
                    // Horizontal vector perpendicular to the facing direction; the drone sits 0.8
                    // to this side, 0.2 behind, and 0.55 above the entity's height, with a small
                    // bob.
                    Vec3 sag = new Vec3(-bak.f_82481_, 0, bak.f_82479_);
                    Vec3 yer = e.m_20318_(partial).m_82549_(sag.m_82490_(0.8))
                            .m_82549_(bak.m_82490_(-0.2))
                            .m_82520_(0, e.m_20206_() + 0.55 + 0.07 * Mth.m_14031_(zaman * 0.15f), 0);
                    // For the local player in first person, the drone is raised another 0.25 and
                    // moved 0.3 further sideways.
                    if (e == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_())
                        yer = yer.m_82520_(0, 0.25, 0).m_82549_(sag.m_82490_(0.3)); // birinci şahısta biraz yukarı ve yana
                    pose.m_85836_();
                    pose.m_85837_(yer.f_82479_ - kam.f_82479_, yer.f_82480_ - kam.f_82480_, yer.f_82481_ - kam.f_82481_);
                    pose.m_252781_(Axis.f_252436_.m_252977_(-yaw + 180));
                    pose.m_252781_(Axis.f_252403_.m_252977_(4 * Mth.m_14031_(zaman * 0.11f)));
                    pose.m_85841_(0.75f * g, 0.75f * g, 0.75f * g);
                    mc.m_91291_().m_269128_(new ItemStack(ModItems.SIBER_DRONE.get()), ItemDisplayContext.NONE,
                            0x00F000F0, OverlayTexture.f_118083_, pose, buffer, mc.f_91073_, e.m_19879_());
                    pose.m_85849_();
                } else if (tur == DurumPaketi.ZIHIN_KONTROL) { // Zihin tacı hâlesi
                    // birinci şahısta oyuncunun kendi hâlesi çizilmez
                    if (e == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) continue;
                    pose.m_85836_();
                    pose.m_85837_(gog.f_82479_ - kam.f_82479_,
                            e.m_20206_() * 0.45 + 0.35 + gog.f_82480_ - kam.f_82480_
                                    + 0.05f * Mth.m_14031_(zaman * 0.1f),
                            gog.f_82481_ - kam.f_82481_);
                    // Scale grows with entity width; a width of 0.6 gives (0.6 + 0.36)·g = 0.96·g.
                    float olcek = (0.6f + e.m_20205_() * 0.6f) * g;
                    ZihinHaleLayer.ciz(pose, buffer, new ItemStack(ModItems.ZIHIN_TACI.get()), zaman, olcek);
                    pose.m_85849_();
                } else if (tur == DurumPaketi.SIFA_KORUMA) { // Şifa yaprakları
                    ItemStack yaprak = new ItemStack(ModItems.SIFA_YAPRAGI.get());
                    for (int i = 0; i < 6; i++) {
                        float t = zaman * 0.07f + i * (float) (2 * Math.PI) / 6;
                        // Six leaves 60° apart, on a radius from 0.2 at g = 0 to 1.2 at g = 1.
                        float r = 1.0f * g + 0.2f;
                        // Height is a sawtooth: (zaman·0.02 + i/6) mod 1 rises from 0 to 1 over 50
                        // ticks, so each leaf climbs from −0.6 to 1.0 and then wraps to the
                        // bottom, with i/6 staggering the leaves.
                        float y = -0.6f + (zaman * 0.02f + i / 6f) % 1f * 1.6f; // sürekli süzülerek yükseliyor
                        pose.m_85836_();
                        pose.m_85837_(gog.f_82479_ - kam.f_82479_ + Mth.m_14089_(t) * r,
                                gog.f_82480_ - kam.f_82480_ + y,
                                gog.f_82481_ - kam.f_82481_ + Mth.m_14031_(t) * r);
                        pose.m_252781_(Axis.f_252436_.m_252961_(-t));
                        pose.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(zaman * 0.1f + i) * 25));
                        pose.m_85841_(0.5f * g, 0.5f * g, 0.5f * g);
                        mc.m_91291_().m_269128_(yaprak, ItemDisplayContext.NONE, 0x00F000F0,
                                OverlayTexture.f_118083_, pose, buffer, mc.f_91073_, e.m_19879_() + i);
                        pose.m_85849_();
                    }
                }
            }
            // One flush after all entities draws every batched item.
            buffer.m_109911_();
        });
    }
}

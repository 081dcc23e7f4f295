// Stand-in for the host: fired at each stage of drawing the level.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage asama;
    private final PoseStack ps;
    private final float pt;
    private final Camera kamera;

    public RenderLevelStageEvent(Stage asama, PoseStack ps, float pt, Camera kamera) {
        this.asama = asama;
        this.ps = ps;
        this.pt = pt;
        this.kamera = kamera;
    }

    public Stage getStage() { return asama; }
    public PoseStack getPoseStack() { return ps; }
    public float getPartialTick() { return pt; }
    public Camera getCamera() { return kamera; }

    public static class Stage {
        public static final Stage AFTER_SKY = new Stage("after_sky");
        public static final Stage AFTER_SOLID_BLOCKS = new Stage("after_solid_blocks");
        public static final Stage AFTER_ENTITIES = new Stage("after_entities");
        public static final Stage AFTER_BLOCK_ENTITIES = new Stage("after_block_entities");
        public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage("after_translucent_blocks");
        public static final Stage AFTER_PARTICLES = new Stage("after_particles");
        public static final Stage AFTER_WEATHER = new Stage("after_weather");
        public static final Stage AFTER_LEVEL = new Stage("after_level");
        /** In drawing order. */
        public static final List<Stage> SIRA = List.of(AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_ENTITIES,
                AFTER_BLOCK_ENTITIES, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER, AFTER_LEVEL);
        private final String ad;

        private Stage(String ad) { this.ad = ad; }

        @Override public String toString() { return ad; }
    }
}

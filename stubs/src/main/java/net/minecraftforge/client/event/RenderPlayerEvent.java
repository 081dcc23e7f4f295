// Stand-in for the host: fired around drawing a player.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {
    private final PlayerRenderer cizici;
    private final float pt;
    private final PoseStack ps;
    private final MultiBufferSource buf;
    private final int isik;

    public RenderPlayerEvent(Player p, PlayerRenderer cizici, float pt, PoseStack ps, MultiBufferSource buf, int isik) {
        super(p);
        this.cizici = cizici;
        this.pt = pt;
        this.ps = ps;
        this.buf = buf;
        this.isik = isik;
    }

    public PlayerRenderer getRenderer() { return cizici; }
    public float getPartialTick() { return pt; }
    public PoseStack getPoseStack() { return ps; }
    public MultiBufferSource getMultiBufferSource() { return buf; }
    public int getPackedLight() { return isik; }

    public static class Pre extends RenderPlayerEvent {
        public Pre(Player p, PlayerRenderer c, float pt, PoseStack ps, MultiBufferSource buf, int isik) { super(p, c, pt, ps, buf, isik); }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(Player p, PlayerRenderer c, float pt, PoseStack ps, MultiBufferSource buf, int isik) { super(p, c, pt, ps, buf, isik); }
    }
}

// Stand-in for the host: fired before the client player's bare arm is drawn in first person.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.eventbus.api.Event;

public class RenderArmEvent extends Event {
    private final PoseStack ps;
    private final MultiBufferSource buf;
    private final int isik;
    private final AbstractClientPlayer oyuncu;
    private final HumanoidArm kol;

    public RenderArmEvent(PoseStack ps, MultiBufferSource buf, int isik, AbstractClientPlayer oyuncu, HumanoidArm kol) {
        this.ps = ps;
        this.buf = buf;
        this.isik = isik;
        this.oyuncu = oyuncu;
        this.kol = kol;
    }

    public PoseStack getPoseStack() { return ps; }
    public MultiBufferSource getMultiBufferSource() { return buf; }
    public int getPackedLight() { return isik; }
    public AbstractClientPlayer getPlayer() { return oyuncu; }
    public HumanoidArm getArm() { return kol; }
}

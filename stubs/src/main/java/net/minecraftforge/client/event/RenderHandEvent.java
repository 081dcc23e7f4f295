// Stand-in for the host: fired before a hand (and its item) is drawn in first person.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final InteractionHand el;
    private final PoseStack ps;
    private final MultiBufferSource buf;
    private final int isik;
    private final float pt, salinim, kusanma;
    private final ItemStack esya;

    public RenderHandEvent(InteractionHand el, PoseStack ps, MultiBufferSource buf, int isik, float pt,
                           float salinim, float kusanma, ItemStack esya) {
        this.el = el;
        this.ps = ps;
        this.buf = buf;
        this.isik = isik;
        this.pt = pt;
        this.salinim = salinim;
        this.kusanma = kusanma;
        this.esya = esya;
    }

    public InteractionHand getHand() { return el; }
    public PoseStack getPoseStack() { return ps; }
    public MultiBufferSource getMultiBufferSource() { return buf; }
    public int getPackedLight() { return isik; }
    public float getPartialTick() { return pt; }
    public float getSwingProgress() { return salinim; }
    public float getEquipProgress() { return kusanma; }
    public ItemStack getItemStack() { return esya; }
}

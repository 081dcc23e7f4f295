// Stand-in for the host: decides whether (and with what text) an entity's name tag is drawn.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class RenderNameTagEvent extends EntityEvent {
    private final Component yazi;

    public RenderNameTagEvent(Entity v, Component yazi) {
        super(v);
        this.yazi = yazi;
    }

    public Component getContent() { return yazi; }
}

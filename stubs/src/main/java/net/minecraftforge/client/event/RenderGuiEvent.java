// Stand-in for the host: fired around the in-game GUI.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final GuiGraphics g;

    public RenderGuiEvent(GuiGraphics g) { this.g = g; }

    public GuiGraphics getGuiGraphics() { return g; }

    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics g) { super(g); }
    }
}

// Stand-in for the host: fired while a container screen draws.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> ekran;

    public ContainerScreenEvent(AbstractContainerScreen<?> ekran) { this.ekran = ekran; }

    public AbstractContainerScreen<?> getContainerScreen() { return ekran; }

    public static class Render extends ContainerScreenEvent {
        private final GuiGraphics g;
        private final int mx, my;

        public Render(AbstractContainerScreen<?> ekran, GuiGraphics g, int mx, int my) {
            super(ekran);
            this.g = g;
            this.mx = mx;
            this.my = my;
        }

        public GuiGraphics getGuiGraphics() { return g; }
        public int getMouseX() { return mx; }
        public int getMouseY() { return my; }

        public static class Background extends Render {
            public Background(AbstractContainerScreen<?> ekran, GuiGraphics g, int mx, int my) { super(ekran, g, mx, my); }
        }
    }
}

// Stand-in for the host: screen opening, closing and drawing.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen ekran;

    public ScreenEvent(Screen ekran) { this.ekran = ekran; }

    public Screen getScreen() { return ekran; }

    public static class Opening extends ScreenEvent {
        private final Screen yeni;

        /**
         * The current screen passed first is dropped here, whereas Forge keeps it as the screen
         * being replaced and returns it from getCurrentScreen.
         */
        public Opening(Screen simdiki, Screen yeni) {
            super(yeni);
            this.yeni = yeni;
        }

        public Screen getNewScreen() { return yeni; }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen ekran) { super(ekran); }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics g;
        private final int mx, my;

        public Render(Screen ekran, GuiGraphics g, int mx, int my) {
            super(ekran);
            this.g = g;
            this.mx = mx;
            this.my = my;
        }

        public GuiGraphics getGuiGraphics() { return g; }
        public int getMouseX() { return mx; }
        public int getMouseY() { return my; }

        public static class Post extends Render {
            public Post(Screen ekran, GuiGraphics g, int mx, int my) { super(ekran, g, mx, my); }
        }
    }
}

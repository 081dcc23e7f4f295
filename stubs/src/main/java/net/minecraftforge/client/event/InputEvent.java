// Stand-in for the host: raw input events.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class MouseScrollingEvent extends InputEvent {
        private final double miktar;

        public MouseScrollingEvent(double miktar) { this.miktar = miktar; }

        public double getScrollDelta() { return miktar; }
    }
}

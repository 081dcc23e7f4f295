// Stand-in for the host: HUD overlay registration; overlays are kept in drawing order.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    /** Registered overlays by id, bottom first. */
    public static final Map<String, IGuiOverlay> KATMANLAR = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay katman) { KATMANLAR.put(id, katman); }
}

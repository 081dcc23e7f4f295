// Stand-in for the host: the client setup events of the MOD bus, in the order the game fires them.
package konsol;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class IstemciOlaylari {
    /** Step name and event, each made when its turn comes. */
    public static Map<String, Supplier<Event>> kurulum() {
        Map<String, Supplier<Event>> m = new LinkedHashMap<>();
        m.put("FMLClientSetupEvent", FMLClientSetupEvent::new);
        m.put("RegisterKeyMappingsEvent", () -> new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        m.put("RegisterGuiOverlaysEvent", RegisterGuiOverlaysEvent::new);
        m.put("EntityRenderersEvent.RegisterRenderers", EntityRenderersEvent.RegisterRenderers::new);
        m.put("EntityRenderersEvent.AddLayers", EntityRenderersEvent.AddLayers::new);
        m.put("ModelEvent.RegisterAdditional", ModelEvent.RegisterAdditional::new);
        return m;
    }
}

// Stand-in for the host: net.minecraftforge.event.server.ServerLifecycleEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
    private final MinecraftServer sunucu;

    public ServerLifecycleEvent(MinecraftServer sunucu) { this.sunucu = sunucu; }

    public MinecraftServer getServer() { return sunucu; }
}

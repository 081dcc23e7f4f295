// Stand-in for the host: net.minecraftforge.server.ServerLifecycleHooks (the running server, set by the host).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    public static MinecraftServer sunucu;

    public static MinecraftServer getCurrentServer() { return sunucu; }
}

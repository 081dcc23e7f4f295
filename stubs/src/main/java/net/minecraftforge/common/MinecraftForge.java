// Stand-in for the host: net.minecraftforge.common.MinecraftForge (the FORGE event bus).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.OlayYolu;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new OlayYolu("forge");
}

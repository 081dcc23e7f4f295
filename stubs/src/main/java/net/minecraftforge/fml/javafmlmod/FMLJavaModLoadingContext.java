// Stand-in for the host: net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext TEK = new FMLJavaModLoadingContext();

    /** MOD bus of the mod being built (set by the loader). */
    public IEventBus modYolu = new net.minecraftforge.eventbus.OlayYolu("mod");

    public static FMLJavaModLoadingContext get() { return TEK; }

    public IEventBus getModEventBus() { return modYolu; }
}

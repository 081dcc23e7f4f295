// Stand-in for the host: net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (MOD bus).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}

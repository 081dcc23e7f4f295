// Stand-in for the host: net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (MOD bus).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}

// Stand-in for the host: net.minecraftforge.registries.RegisterEvent (MOD bus, once per registry).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> kayit;

    public RegisterEvent(ForgeRegistry<?> kayit) { this.kayit = kayit; }

    public ResourceLocation getRegistryName() { return kayit.getRegistryName(); }
    public ForgeRegistry<?> kayit() { return kayit; }
}

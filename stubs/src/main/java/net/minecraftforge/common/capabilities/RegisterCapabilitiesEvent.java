// Stand-in for the host: net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (MOD bus).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> tur) { CapabilityManager.bul(tur.getName()).kayitli = true; }
}

// Stand-in for the host: net.minecraftforge.event.AttachCapabilitiesEvent.
package net.minecraftforge.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.GenericEvent;

public class AttachCapabilitiesEvent<T> extends GenericEvent<T> {
    private final T nesne;
    private final Map<ResourceLocation, ICapabilityProvider> saglayicilar = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(Class<T> tur, T nesne) {
        super(tur);
        this.nesne = nesne;
    }

    public T getObject() { return nesne; }

    public void addCapability(ResourceLocation anahtar, ICapabilityProvider saglayici) {
        if (saglayicilar.putIfAbsent(anahtar, saglayici) != null)
            throw new IllegalStateException("Duplicate Capability Key: " + anahtar + " " + saglayici);
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return Collections.unmodifiableMap(saglayicilar);
    }
}

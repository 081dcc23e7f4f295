// Stand-in for the host: net.minecraftforge.common.capabilities.CapabilityDispatcher: the providers
// AttachCapabilitiesEvent gave one object (an entity keeps one; see topla).
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class CapabilityDispatcher implements ICapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> saglayicilar;
    private boolean gecersiz;

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> saglayicilar) {
        this.saglayicilar = new LinkedHashMap<>(saglayicilar);
    }

    /** Fires AttachCapabilitiesEvent for the object on the FORGE bus and keeps what was attached. */
    public static <T> CapabilityDispatcher topla(Class<T> tur, T nesne) {
        AttachCapabilitiesEvent<T> olay = new AttachCapabilitiesEvent<>(tur, nesne);
        MinecraftForge.EVENT_BUS.post(olay);
        return new CapabilityDispatcher(olay.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction yon) {
        if (gecersiz) return LazyOptional.empty();
        for (ICapabilityProvider s : saglayicilar.values()) {
            LazyOptional<T> o = s.getCapability(cap, yon);
            if (o.isPresent()) return o;
        }
        return LazyOptional.empty();
    }

    /** invalidateCaps: the capabilities answer empty until reviveCaps. */
    public void invalidate() { gecersiz = true; }
    public void revive() { gecersiz = false; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeNBT() {
        CompoundTag t = new CompoundTag();
        saglayicilar.forEach((k, s) -> {
            if (s instanceof INBTSerializable n && n.serializeNBT() instanceof net.minecraft.nbt.Tag v)
                t.m_128365_(k.toString(), v);
        });
        return t;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeNBT(CompoundTag t) {
        saglayicilar.forEach((k, s) -> {
            if (s instanceof INBTSerializable n && t.m_128441_(k.toString())) n.deserializeNBT(t.m_128423_(k.toString()));
        });
    }
}

// Stand-in for the host: net.minecraftforge.registries.DeferredRegister: entries kept as suppliers and made
// when the registry's RegisterEvent reaches the MOD bus given to register(bus).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> kayit;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> girdiler = new LinkedHashMap<>();
    private boolean yolaBaglandi, dolduruldu;

    private DeferredRegister(ForgeRegistry<T> kayit, String modId) {
        this.kayit = kayit;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> kayit, String modId) {
        return new DeferredRegister<>((ForgeRegistry<T>) kayit, modId);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> kayitAnahtari, String modId) {
        return new DeferredRegister<>(ForgeRegistry.adla(kayitAnahtari.m_135782_()), modId);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String ad, Supplier<? extends I> yapici) {
        if (dolduruldu)
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> nesne = new RegistryObject<>(new ResourceLocation(modId, ad), kayit);
        if (girdiler.putIfAbsent((RegistryObject<T>) nesne, yapici) != null)
            throw new IllegalArgumentException("Duplicate registration " + ad);
        return nesne;
    }

    public void register(IEventBus yol) {
        if (yolaBaglandi) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        yolaBaglandi = true;
        yol.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::doldur);
    }

    private void doldur(RegisterEvent olay) {
        if (olay.kayit() != kayit) return;
        dolduruldu = true;
        girdiler.forEach((nesne, yapici) -> {
            // One entry that fails is reported and the others are still made.
            try {
                T deger = yapici.get();
                kayit.register(nesne.getId(), deger);
                nesne.doldur(deger);
            } catch (RuntimeException | LinkageError e) {
                System.err.println("! " + nesne.getId() + " (" + kayit.getRegistryName() + ") could not be made: " + e);
                e.printStackTrace();
            }
        });
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableSet(girdiler.keySet()); }
}

// Stand-in for the host: net.minecraftforge.registries.RegistryObject (filled when its registry fires).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation ad;
    private final ForgeRegistry<? super T> kayit;
    private T deger;

    RegistryObject(ResourceLocation ad, ForgeRegistry<? super T> kayit) {
        this.ad = ad;
        this.kayit = kayit;
    }

    /** An object for an entry registered elsewhere (looked up by id on use). */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation ad, IForgeRegistry<T> kayit) {
        return new RegistryObject<>(ad, (ForgeRegistry<T>) kayit);
    }

    @SuppressWarnings("unchecked")
    private T bul() {
        // Looks the entry up by id on first use and keeps the first non-null result, whereas Forge
        // fills the value when its registry fires.
        if (deger == null) deger = (T) kayit.getValue(ad);
        return deger;
    }

    void doldur(T deger) { this.deger = deger; }

    @Override
    public T get() {
        T d = bul();
        if (d == null) throw new NullPointerException("Registry Object not present: " + ad);
        return d;
    }

    public ResourceLocation getId() { return ad; }
    public boolean isPresent() { return bul() != null; }

    @Override public String toString() { return "RegistryObject[" + ad + "]"; }
}

// Stand-in for the host: a registry read by id and number (a view over the Forge registry of the same name).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public interface Registry<T> extends IdMap<T> {
    ResourceLocation m_7981_(T deger); // getKey

    static <T> Registry<T> gorunum(ForgeRegistry<T> f) {
        return new Registry<>() {
            public ResourceLocation m_7981_(T deger) { return f.getKey(deger); }
            public int m_7447_(T deger) { return f.getID(deger); }
            public T m_7942_(int id) { return f.getValue(id); }
        };
    }
}

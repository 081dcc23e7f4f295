// Stand-in for the host: net.minecraft.core.IdMap, values numbered by a registry.
package net.minecraft.core;

public interface IdMap<T> {
    int m_7447_(T deger); // getId

    T m_7942_(int id); // byId
}

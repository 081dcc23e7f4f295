// Stand-in for the host: access to the dynamic registries (the stand-in needs none of them).
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() { }; // EMPTY
}

// Stand-in for the host: looks values of one registry up by id.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T> {
    Optional<T> bul(ResourceLocation id);
}

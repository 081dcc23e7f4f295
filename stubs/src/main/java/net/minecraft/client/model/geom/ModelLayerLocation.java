// Stand-in for the host: names one model layer.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation f_171118_, String f_171119_) { // model, layer
    @Override public String toString() { return f_171118_ + "#" + f_171119_; }
}

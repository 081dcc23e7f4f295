// Stand-in for the host: the root of a model's part tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition kok = new PartDefinition(0, PartPose.f_171404_);

    public PartDefinition m_171576_() { return kok; } // getRoot
}

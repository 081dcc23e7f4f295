// Stand-in for the host: a mesh with its texture size, baked into model parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int gen, yuk;

    private LayerDefinition(MeshDefinition mesh, int gen, int yuk) {
        this.mesh = mesh;
        this.gen = gen;
        this.yuk = yuk;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int gen, int yuk) { // create
        return new LayerDefinition(mesh, gen, yuk);
    }

    public ModelPart m_171564_() { return mesh.m_171576_().m_171583_(gen, yuk); } // bakeRoot
}

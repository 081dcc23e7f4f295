// Stand-in for the host: a vertex layout, known by name only.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String ad;

    public VertexFormat(String ad) { this.ad = ad; }

    @Override public String toString() { return ad; }

    public enum Mode { LINES, TRIANGLES, TRIANGLE_STRIP, QUADS }
}

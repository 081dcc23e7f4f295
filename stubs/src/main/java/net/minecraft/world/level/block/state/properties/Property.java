// Stand-in for the host: a named block-state property with its possible values (the first is the default).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String ad;
    private final List<T> degerler;

    protected Property(String ad, List<T> degerler) { this.ad = ad; this.degerler = degerler; }

    public String m_61708_() { return ad; } // getName
    public List<T> m_6908_() { return degerler; } // getPossibleValues

    @Override public String toString() { return ad + degerler; }
}

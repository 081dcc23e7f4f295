// Stand-in for the host: the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> degerler;

    private AttributeSupplier(Map<Attribute, Double> degerler) { this.degerler = Map.copyOf(degerler); }

    /** A fresh set of instances for one entity. */
    public Map<Attribute, AttributeInstance> ornekler() {
        Map<Attribute, AttributeInstance> m = new LinkedHashMap<>();
        degerler.forEach((a, d) -> m.put(a, new AttributeInstance(a, d)));
        return m;
    }


    public static Builder m_22244_() { return new Builder(); } // builder

    public static class Builder {
        private final Map<Attribute, Double> degerler = new LinkedHashMap<>();

        public Builder() { }
        public Builder(AttributeSupplier temel) { degerler.putAll(temel.degerler); }

        public Builder m_22266_(Attribute a) { degerler.put(a, a.m_22082_()); return this; }   // add
        public Builder m_22268_(Attribute a, double d) { degerler.put(a, d); return this; }   // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(degerler); }         // build
    }
}

// Stand-in for the host: an entity attribute (name, default value, bounds).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String ad;
    private final double varsayilan, alt, ust;

    public Attribute(String ad, double varsayilan, double alt, double ust) {
        this.ad = ad;
        this.varsayilan = varsayilan;
        this.alt = alt;
        this.ust = ust;
    }

    public double m_22082_() { return varsayilan; }   // getDefaultValue
    public double m_6740_(double d) { return Double.isNaN(d) ? alt : Math.max(alt, Math.min(ust, d)); } // sanitizeValue

    @Override
    public String toString() { return ad; }
}

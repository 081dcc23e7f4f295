// Stand-in for the host: one attribute of one entity (base value plus modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute ozellik;
    private double taban;
    private final Map<UUID, AttributeModifier> degistiriciler = new LinkedHashMap<>();

    public AttributeInstance(Attribute ozellik, double taban) {
        this.ozellik = ozellik;
        this.taban = taban;
    }

    public AttributeModifier m_22111_(UUID id) { return degistiriciler.get(id); } // getModifier
    public boolean m_22109_(AttributeModifier m) { return degistiriciler.containsKey(m.m_22209_()); } // hasModifier
    /**
     * Adds the modifier exactly as a transient one; this stub keeps no separate permanent set,
     * unlike vanilla, where permanent modifiers are recorded so they are saved with the entity.
     */
    public void m_22118_(AttributeModifier m) { m_22125_(m); }  // addPermanentModifier
    public void m_22125_(AttributeModifier m) {                // addTransientModifier
        if (degistiriciler.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void m_22120_(UUID id) { degistiriciler.remove(id); }              // removeModifier(UUID)
    public void m_22130_(AttributeModifier m) { degistiriciler.remove(m.m_22209_()); } // removeModifier
    /** Host (sync): takes the other's base value and modifiers. */
    public void kopyala(AttributeInstance o) { taban = o.taban; degistiriciler.clear(); degistiriciler.putAll(o.degistiriciler); }

    public double m_22135_() { // getValue
        double d = taban;
        for (AttributeModifier m : degistiriciler.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) d += m.m_22218_();
        double s = d;
        for (AttributeModifier m : degistiriciler.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) s += d * m.m_22218_();
        for (AttributeModifier m : degistiriciler.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) s *= 1.0 + m.m_22218_();
        return ozellik.m_6740_(s);
    }
}

// Stand-in for the host: a named change to an attribute value.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * No equals or hashCode, so modifiers compare by identity; Minecraft compares them by UUID.
 */
public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }

    private final UUID id;
    private final String ad;
    private final double miktar;
    private final Operation islem;

    public AttributeModifier(UUID id, String ad, double miktar, Operation islem) {
        this.id = id;
        this.ad = ad;
        this.miktar = miktar;
        this.islem = islem;
    }

    public AttributeModifier(String ad, double miktar, Operation islem) { this(UUID.randomUUID(), ad, miktar, islem); }

    public UUID m_22209_() { return id; }            // getId
    public String m_22214_() { return ad; }          // getName
    public Operation m_22217_() { return islem; }    // getOperation
    public double m_22218_() { return miktar; }      // getAmount

    @Override
    public String toString() { return "AttributeModifier[" + ad + " " + islem + " " + miktar + "]"; }
}

// Stand-in for the host: a kind of damage (message id, hunger cost).
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268672_) { // msgId, exhaustion
    public DamageType(String ad) { this(ad, 0.1F); }
}

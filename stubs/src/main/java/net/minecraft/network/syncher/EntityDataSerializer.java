// Stand-in for the host: the kind of value a synched entity data slot holds.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    private final String ad;

    EntityDataSerializer(String ad) { this.ad = ad; }

    @Override
    public String toString() { return ad; }
}

// Stand-in for the host: net.minecraftforge.common.capabilities.Capability.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String ad;

    Capability(String ad) { this.ad = ad; }

    @Override
    public String toString() { return "Capability[" + ad + "]"; }
}

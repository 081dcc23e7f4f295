// Stand-in for the host: net.minecraftforge.common.capabilities.Capability.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String ad;
    boolean kayitli;

    Capability(String ad) { this.ad = ad; }

    public boolean isRegistered() { return kayitli; }

    @Override
    public String toString() { return "Capability[" + ad + "]"; }
}

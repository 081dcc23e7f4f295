// Stand-in for the host: net.minecraft.resources.ResourceLocation, a "namespace:path" id.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String alan, yol;

    public ResourceLocation(String alan, String yol) {
        if (!gecerli(alan, "a-z0-9_.-") || !gecerli(yol, "a-z0-9_./-")) {
            // This throws IllegalArgumentException, where the game throws its own
            // ResourceLocationException, so a catch for that type won't match here.
            throw new IllegalArgumentException("Gecersiz id: " + alan + ":" + yol);
        }
        this.alan = alan;
        this.yol = yol;
    }

    public ResourceLocation(String id) { this(bol(id)[0], bol(id)[1]); }

    private static String[] bol(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new String[] {"minecraft", id} : new String[] {i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)};
    }

    private static boolean gecerli(String s, String izin) { return s.matches("[" + izin + "]*"); }

    public static ResourceLocation m_135820_(String id) { // tryParse: null when invalid
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135815_() { return yol; } // getPath
    public String m_135827_() { return alan; } // getNamespace

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.alan.equals(alan) && r.yol.equals(yol); }
    @Override public int hashCode() { return 31 * alan.hashCode() + yol.hashCode(); }
    @Override public String toString() { return alan + ":" + yol; }
    @Override public int compareTo(ResourceLocation o) {
        int c = yol.compareTo(o.yol);
        return c != 0 ? c : alan.compareTo(o.alan);
    }
}

// Stand-in for the host: net.minecraft.Util.
package net.minecraft;

public class Util {
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; } // getMillis
}

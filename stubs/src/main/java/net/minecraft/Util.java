// Stand-in for the host: net.minecraft.Util.
package net.minecraft;

public class Util {
    /** Host: milliseconds added by the console's ticks (50 each), so that a tick lasts its 50 ms even when run faster. */
    public static long ileri;

    public static long m_137550_() { return System.nanoTime() / 1_000_000L + ileri; } // getMillis
}

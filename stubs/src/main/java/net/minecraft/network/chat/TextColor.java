// Stand-in for the host: net.minecraft.network.chat.TextColor, an RGB text colour.
package net.minecraft.network.chat;

public final class TextColor {
    private final int deger;

    private TextColor(int deger) { this.deger = deger; }

    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); } // fromRgb
    public int m_131265_() { return deger; } // getValue

    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.deger == deger; }
    @Override public int hashCode() { return deger; }
    /**
     * Always hex here; the game prints a named colour's name.
     */
    @Override public String toString() { return String.format("#%06X", deger); }
}

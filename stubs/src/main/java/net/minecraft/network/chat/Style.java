// Stand-in for the host: net.minecraft.network.chat.Style, kept but not rendered.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, false, false); // EMPTY
    private final TextColor renk;
    private final boolean kalin, egik;

    private Style(TextColor renk, boolean kalin, boolean egik) {
        this.renk = renk;
        this.kalin = kalin;
        this.egik = egik;
    }

    public TextColor m_131135_() { return renk; } // getColor
    public boolean m_131154_() { return kalin; } // isBold
    public boolean m_131161_() { return egik; } // isItalic
    public Style m_131148_(TextColor r) { return new Style(r, kalin, egik); } // withColor
    public Style m_178520_(int rgb) { return m_131148_(TextColor.m_131266_(rgb)); } // withColor(int)
    /**
     * Null becomes false here; Minecraft keeps null to inherit.
     */
    public Style m_131136_(Boolean b) { return new Style(renk, Boolean.TRUE.equals(b), egik); } // withBold
    public Style m_131155_(Boolean b) { return new Style(renk, kalin, Boolean.TRUE.equals(b)); } // withItalic

    public Style m_131157_(ChatFormatting f) { // applyFormat
        if (f.m_126664_()) return m_131148_(TextColor.m_131266_(f.m_126665_()));
        if (f == ChatFormatting.BOLD) return m_131136_(true);
        if (f == ChatFormatting.ITALIC) return m_131155_(true);
        return f == ChatFormatting.RESET ? f_131099_ : this;
    }
}

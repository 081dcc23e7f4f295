// Stand-in for the host: a one-line text field that takes typed characters and backspace.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font yazi;
    private String deger = "";
    private int enUzun = 32;
    private Component ipucu;
    private Consumer<String> dinleyici;

    public EditBox(Font yazi, int x, int y, int gen, int yuk, Component mesaj) {
        super(x, y, gen, yuk, mesaj);
        this.yazi = yazi;
    }

    public void m_257771_(Component ipucu) { this.ipucu = ipucu; } // setHint

    /**
     * A current value longer than the new limit is not cut here, unlike the game.
     */
    public void m_94199_(int enUzun) { this.enUzun = enUzun; } // setMaxLength

    public void m_94182_(boolean cerceve) {} // setBordered

    public void m_94202_(int renk) {} // setTextColor

    public void m_94151_(Consumer<String> dinleyici) { this.dinleyici = dinleyici; } // setResponder

    public String m_94155_() { return deger; } // getValue

    public void m_94144_(String s) { // setValue
        deger = s.length() > enUzun ? s.substring(0, enUzun) : s;
        if (dinleyici != null) dinleyici.accept(deger);
    }

    @Override
    public boolean m_5534_(char c, int degisken) {
        // Always appends at the end, with no cursor, and takes any character from space up, where
        // the game filters characters not allowed in chat.
        if (!f_93624_ || !m_93696_() || c < ' ' || deger.length() >= enUzun) return false;
        m_94144_(deger + c);
        return true;
    }

    @Override
    public boolean m_7933_(int tus, int tarama, int degisken) {
        if (!f_93624_ || !m_93696_() || tus != 259 || deger.isEmpty()) return false;
        m_94144_(deger.substring(0, deger.length() - 1));
        return true;
    }

    @Override
    public void m_5716_(double mx, double my) { m_93692_(true); }

    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        if (!deger.isEmpty()) g.m_280056_(yazi, deger, x + 4, y + 4, 0xE0E0E0, true);
        else if (ipucu != null && !m_93696_()) g.m_280614_(yazi, ipucu, x + 4, y + 4, 0x707070, false);
    }
}

// Stand-in for the host: a GUI widget with its box, visibility, focus and label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y;
    protected int f_93618_, f_93619_; // width, height
    public boolean f_93624_ = true; // visible
    private boolean odak;
    private final Component mesaj;

    protected AbstractWidget(int x, int y, int gen, int yuk, Component mesaj) {
        this.x = x;
        this.y = y;
        this.f_93618_ = gen;
        this.f_93619_ = yuk;
        this.mesaj = mesaj;
    }

    public Component m_6035_() { return mesaj; } // getMessage

    public int m_5711_() { return f_93618_; } // getWidth

    public int m_93694_() { return f_93619_; } // getHeight

    public int m_252754_() { return x; } // getX

    public int m_252907_() { return y; } // getY

    public void m_93692_(boolean odak) { this.odak = odak; } // setFocused

    public boolean m_93696_() { return odak; } // isFocused

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) { if (f_93624_) m_87963_(g, mx, my, pt); } // render

    protected abstract void m_87963_(GuiGraphics g, int mx, int my, float pt); // renderWidget

    public boolean m_5953_(double mx, double my) { // isMouseOver
        return f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    /**
     * There is no active flag and no click sound; the game's widget ignores clicks while inactive
     * and plays the button sound before onClick.
     */
    public boolean m_6375_(double mx, double my, int tus) { // mouseClicked
        if (tus != 0 || !m_5953_(mx, my)) return false;
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mx, double my) {} // onClick

    public boolean m_7933_(int tus, int tarama, int degisken) { return false; } // keyPressed

    public boolean m_5534_(char c, int degisken) { return false; } // charTyped
}

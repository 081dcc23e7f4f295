// Stand-in for the host: a screen with its title, size and widgets (kept so the host can use them).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_, f_96544_; // width, height
    private final List<AbstractWidget> cocuklar = new ArrayList<>();
    private AbstractWidget odak;

    protected Screen(Component baslik) { this.f_96539_ = baslik; }

    public Component m_96636_() { return f_96539_; } // getTitle

    public final void m_6575_(Minecraft mc, int gen, int yuk) { // init
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = gen;
        f_96544_ = yuk;
        cocuklar.clear();
        odak = null;
        m_7856_();
    }

    protected void m_7856_() {} // init

    protected <T extends AbstractWidget> T m_142416_(T w) { cocuklar.add(w); return w; } // addRenderableWidget

    public List<AbstractWidget> m_6702_() { return cocuklar; } // children

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) { // render
        for (AbstractWidget w : cocuklar) w.m_88315_(g, mx, my, pt);
    }

    /**
     * Draws nothing in this stub, while the game dims the world or draws a background.
     */
    public void m_280273_(GuiGraphics g) {} // renderBackground

    public void m_7522_(AbstractWidget w) { // setFocused
        if (odak != null && odak != w) odak.m_93692_(false);
        odak = w;
        if (w != null) w.m_93692_(true);
    }

    public boolean m_6375_(double mx, double my, int tus) { // mouseClicked
        for (AbstractWidget w : cocuklar) {
            if (w.m_6375_(mx, my, tus)) {
                m_7522_(w);
                return true;
            }
        }
        return false;
    }

    /**
     * Always false in this stub, while the game passes the scroll to the child widget under the
     * mouse.
     */
    public boolean m_6050_(double mx, double my, double miktar) { return false; } // mouseScrolled

    public boolean m_7933_(int tus, int tarama, int degisken) { // keyPressed
        // 256 is GLFW's escape key; unlike the game, shouldCloseOnEsc is never asked and Tab moves
        // no focus.
        if (tus == 256) {
            m_7379_();
            return true;
        }
        return odak != null && odak.m_7933_(tus, tarama, degisken);
    }

    public boolean m_5534_(char c, int degisken) { return odak != null && odak.m_5534_(c, degisken); } // charTyped

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose

    public boolean m_7043_() { return true; } // isPauseScreen

    public void m_86600_() {} // tick
}

// Stand-in for the host: a screen over a container menu; fires ContainerScreenEvent.Render.Background.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97728_ = 8, f_97729_ = 6; // titleLabelX, titleLabelY
    protected final T f_97732_; // menu
    protected int f_97735_, f_97736_; // leftPos, topPos

    public AbstractContainerScreen(T menu, Inventory envanter, Component baslik) {
        super(baslik);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_7286_(g, pt, mx, my);
        // Only the Background event fires; the game also draws slots, items, labels and the
        // carried stack and fires the Foreground event.
        MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Background(this, g, mx, my));
        super.m_88315_(g, mx, my, pt);
        g.m_280614_(f_96547_, f_96539_, f_97735_ + f_97728_, f_97736_ + f_97729_, 0x404040, false);
    }

    protected abstract void m_7286_(GuiGraphics g, float pt, int mx, int my); // renderBg

    protected void m_280072_(GuiGraphics g, int mx, int my) { // renderTooltip: the hovered slot's stack
        if (!f_97732_.m_142621_().m_41619_()) return;
        for (Slot s : f_97732_.f_38839_) {
            int x = f_97735_ + s.f_40220_, y = f_97736_ + s.f_40221_;
            if (s.m_6657_() && mx >= x - 1 && my >= y - 1 && mx < x + 17 && my < y + 17) g.m_280153_(f_96547_, s.m_7993_(), mx, my);
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int tus) { // mouseClicked: a widget, else the slot under the mouse (-999 outside)
        if (super.m_6375_(mx, my, tus)) return true;
        int i = mx < f_97735_ || my < f_97736_ || mx >= f_97735_ + f_97726_ || my >= f_97736_ + f_97727_ ? -999 : -1;
        for (Slot s : f_97732_.f_38839_) {
            int x = f_97735_ + s.f_40220_, y = f_97736_ + s.f_40221_;
            if (s.m_6659_() && mx >= x - 1 && my >= y - 1 && mx < x + 17 && my < y + 17) i = s.f_40219_;
        }
        if (i == -1) return false;
        // Every click goes out as PICKUP; the game also sends QUICK_MOVE, THROW, CLONE, SWAP and
        // drags.
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, i, tus, ClickType.PICKUP, f_96541_.f_91074_);
        return true;
    }

    @Override
    public void m_7379_() { // onClose: the player closes the menu
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }

    public T m_6262_() { return f_97732_; } // getMenu

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }
}

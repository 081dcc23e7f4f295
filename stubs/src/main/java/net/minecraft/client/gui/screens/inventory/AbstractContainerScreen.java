// Stand-in for the host: a screen over a container menu; fires ContainerScreenEvent.Render.Background.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
        MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Background(this, g, mx, my));
        super.m_88315_(g, mx, my, pt);
        g.m_280614_(f_96547_, f_96539_, f_97735_ + f_97728_, f_97736_ + f_97729_, 0x404040, false);
    }

    protected abstract void m_7286_(GuiGraphics g, float pt, int mx, int my); // renderBg

    protected void m_280072_(GuiGraphics g, int mx, int my) {} // renderTooltip

    public T m_6262_() { return f_97732_; } // getMenu

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }
}

// Stand-in for the host: GUI drawing; shapes and items draw nothing, text is recorded in Font.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphics {
    private final Minecraft mc;
    private final MultiBufferSource.BufferSource kaynak;
    private final PoseStack poz = new PoseStack();

    public GuiGraphics(Minecraft mc, MultiBufferSource.BufferSource kaynak) {
        this.mc = mc;
        this.kaynak = kaynak;
    }

    public PoseStack m_280168_() { return poz; } // pose

    public MultiBufferSource.BufferSource m_280091_() { return kaynak; } // bufferSource

    public int m_280182_() { return mc.m_91268_().m_85445_(); } // guiWidth

    public int m_280206_() { return mc.m_91268_().m_85446_(); } // guiHeight

    /**
     * Flush, scissor, fill, gradient and blit calls have empty bodies here, while the game draws
     * or clips with them.
     */
    public void m_280262_() {} // flush

    public void m_280588_(int x1, int y1, int x2, int y2) {} // enableScissor

    public void m_280618_() {} // disableScissor

    public void m_280509_(int x1, int y1, int x2, int y2, int renk) {} // fill

    public void m_280024_(int x1, int y1, int x2, int y2, int renk1, int renk2) {} // fillGradient

    public void m_280218_(ResourceLocation doku, int x, int y, int u, int v, int gen, int yuk) {} // blit

    public void m_280027_(ResourceLocation doku, int x, int y, int gen, int yuk, int kenar, int kenarY,
                          int dokuGen, int dokuYuk, int u, int v) {} // blitNineSliced

    private int kaydet(String s, int x, int y) { return Font.kaydet(s, poz.m_85850_().m_252922_(), x, y); }

    public int m_280056_(Font f, String s, int x, int y, int renk, boolean golge) { return x + kaydet(s, x, y); } // drawString

    public int m_280614_(Font f, Component c, int x, int y, int renk, boolean golge) { return x + kaydet(c.getString(), x, y); }

    public int m_280649_(Font f, FormattedCharSequence s, int x, int y, int renk, boolean golge) { return x + kaydet(s.metin(), x, y); }

    /**
     * Draws nothing, where the game renders the item's model.
     */
    public void m_280480_(ItemStack s, int x, int y) {} // renderItem

    public void m_280370_(Font f, ItemStack s, int x, int y) { // renderItemDecorations
        // Only records the count, starting at x + 17; the game right-aligns it to end there and
        // also draws the durability bar and cooldown.
        if (s.m_41613_() > 1) kaydet(String.valueOf(s.m_41613_()), x + 17, y + 9);
    }

    public void m_280557_(Font f, Component c, int x, int y) { kaydet(c.getString(), x + 12, y - 12); } // renderTooltip

    public void m_280153_(Font f, ItemStack s, int x, int y) { // renderTooltip: the stack's whole tooltip
        m_280666_(f, s.m_41651_(mc.f_91074_, TooltipFlag.f_256752_), x, y);
    }

    public void m_280666_(Font f, List<Component> satirlar, int x, int y) { // renderComponentTooltip
        for (int i = 0; i < satirlar.size(); i++) kaydet(satirlar.get(i).getString(), x + 12, y - 12 + i * 10);
    }

    public void m_280245_(Font f, List<? extends FormattedCharSequence> satirlar, int x, int y) { // renderTooltip
        for (int i = 0; i < satirlar.size(); i++) kaydet(satirlar.get(i).metin(), x + 12, y - 12 + i * 10);
    }
}

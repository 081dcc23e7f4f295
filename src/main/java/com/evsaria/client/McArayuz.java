/*
 * Static helpers that draw GUI pieces. Panels, buttons and tooltip backgrounds come from vanilla
 * textures and the tooltip utility. Sunken boxes, inventory slots and dark stone-style buttons are
 * built from filled rectangles. The public ARGB constants are colours for callers to use.
 */
package com.evsaria.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.resources.ResourceLocation;

/**
 * Vanilla arayüz dokularıyla panel, yuva, düğme ve ipucu kutusu çizen
 * yardımcılar.
 */
public final class McArayuz {

	private McArayuz() {
	}

	private static final ResourceLocation PANEL = new ResourceLocation("textures/gui/demo_background.png");
	private static final ResourceLocation DUGME = new ResourceLocation("textures/gui/widgets.png");

	public static final int YAZI_KOYU = 0xFF404040;
	public static final int SARI = 0xFFFFFF55;
	public static final int GRI = 0xFFAAAAAA;
	public static final int KOYU_GRI = 0xFF555555;
	public static final int BEYAZ = 0xFFFFFFFF;
	public static final int CIZGI = 0xFF5A5A5A;
	public static final int ICERI = 0xE0101010;

	/** Demo arka plan dokusundan kenarlı panel. */
	public static void panel(GuiGraphics g, int x, int y, int w, int h) {
		// Stretches the 248x166 region at the texture origin into w by h, keeping 4-pixel edges.
		g.m_280027_(PANEL, x, y, w, h, 4, 4, 248, 166, 0, 0);
	}

	/** İçe gömük kenarlı kutu. */
	public static void cukur(GuiGraphics g, int x, int y, int w, int h, int ic) {
		// Fills with ic, then draws dark top and left edges and white bottom and right edges to
		// look inset. The dark edges stop one pixel short, so two corners take each colour.
		g.m_280509_(x, y, x + w, y + h, ic);
		g.m_280509_(x, y, x + w - 1, y + 1, 0xFF373737);
		g.m_280509_(x, y, x + 1, y + h - 1, 0xFF373737);
		g.m_280509_(x + 1, y + h - 1, x + w, y + h, BEYAZ);
		g.m_280509_(x + w - 1, y + 1, x + w, y + h, BEYAZ);
	}

	/** 18x18 envanter yuvası. */
	public static void yuva(GuiGraphics g, int x, int y) {
		cukur(g, x, y, 18, 18, 0xFF8B8B8B);
	}

	/** Vanilla düğme dokusu (pasif/normal/üstünde). */
	public static void dugme(GuiGraphics g, int x, int y, int w, int h, boolean ustunde, boolean pasif) {
		// Texture rows: 46 is disabled, 66 normal and 86 hovered. pasif takes precedence over
		// ustunde.
		int v = 46 + (pasif ? 0 : ustunde ? 2 : 1) * 20;
		g.m_280027_(DUGME, x, y, w, h, 20, 4, 200, 20, 0, v);
	}

	/** Siyah çerçeveli, kabartma kenarlı koyu gri düğme; üstündeyken açılır. */
	public static void tas(GuiGraphics g, int x, int y, int w, int h, boolean ustunde) {
		// A 1-pixel black frame surrounds a fill and top-left highlight that both lighten when
		// hovered. The bottom-right shadow stays fixed.
		g.m_280509_(x, y, x + w, y + h, 0xFF000000);
		g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, ustunde ? 0xFF4A4A4A : 0xFF313131);
		g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, ustunde ? 0xFF7A7A7A : 0xFF5A5A5A);
		g.m_280509_(x + 1, y + 1, x + 2, y + h - 1, ustunde ? 0xFF7A7A7A : 0xFF5A5A5A);
		g.m_280509_(x + 1, y + h - 2, x + w - 1, y + h - 1, 0xFF1C1C1C);
		g.m_280509_(x + w - 2, y + 1, x + w - 1, y + h - 1, 0xFF1C1C1C);
	}

	/** Vanilla ipucu arka planı. */
	public static void ipucuKutusu(GuiGraphics g, int x, int y, int w, int h) {
		// Draws at z level 0.
		TooltipRenderUtil.m_280205_(g, x, y, w, h, 0);
	}
}

// Stand-in for the host: the game window; only its GUI-scaled size (settable by the host).
package com.mojang.blaze3d.platform;

public class Window {
    public int genislik = 427, yukseklik = 240;

    public int m_85445_() { return genislik; } // getGuiScaledWidth

    public int m_85446_() { return yukseklik; } // getGuiScaledHeight
}

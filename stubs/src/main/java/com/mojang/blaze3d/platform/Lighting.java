// Stand-in for the host: GUI lighting switches; no effect.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_166384_() {} // setupFor3DItems

    public static void m_84931_() {} // setupForFlatItems
}

// Stand-in for the host: small math helpers.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin and Math.cos here, while Minecraft's Mth reads a lookup table, so results
     * differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); } // sin
    public static float m_14089_(float a) { return (float) Math.cos(a); } // cos
    public static float m_14116_(float f) { return (float) Math.sqrt(f); } // sqrt
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static float m_14154_(float f) { return Math.abs(f); } // abs
    public static int m_14107_(double d) { return (int) Math.floor(d); } // floor
    public static int m_14143_(float f) { return (int) Math.floor(f); }
    public static int m_14167_(float f) { return (int) Math.ceil(f); } // ceil
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); } // clamp
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); } // lerp
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14177_(float d) { // wrapDegrees to [-180, 180)
        float w = d % 360f;
        if (w >= 180f) w -= 360f;
        if (w < -180f) w += 360f;
        return w;
    }
    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); } // rotLerp
    public static int m_14169_(float h, float s, float v) { // hsvToRgb
        float c = v * s, hh = (h - (float) Math.floor(h)) * 6f, x = c * (1 - Math.abs(hh % 2 - 1)), m = v - c;
        float[] rgb = switch ((int) hh) {
            case 0 -> new float[]{c, x, 0}; case 1 -> new float[]{x, c, 0}; case 2 -> new float[]{0, c, x};
            case 3 -> new float[]{0, x, c}; case 4 -> new float[]{x, 0, c}; default -> new float[]{c, 0, x};
        };
        return (int) ((rgb[0] + m) * 255) << 16 | (int) ((rgb[1] + m) * 255) << 8 | (int) ((rgb[2] + m) * 255);
    }
}

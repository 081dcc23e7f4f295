// Stand-in for the host: text measuring (6 px a character) and drawing; drawn text is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    /** Every piece of text drawn since the host last cleared it, in drawing order, with its box on the screen. */
    public static final List<Yazi> CIZILEN_YAZILAR = Collections.synchronizedList(new ArrayList<>());

    public record Yazi(String metin, int x, int y, int sagX, int altY) {
        @Override public String toString() { return metin; }
    }

    /** Records the text drawn at x, y under the pose m (its box is 6 px a character by 8). */
    static int kaydet(String s, Matrix4f m, float x, float y) {
        if (!s.isBlank()) {
            Vector3f a = m.transformPosition(new Vector3f(x, y, 0)), b = m.transformPosition(new Vector3f(x + s.length() * 6, y + 8, 0));
            CIZILEN_YAZILAR.add(new Yazi(s, Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                    Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))));
        }
        return s.length() * 6;
    }

    public int m_92895_(String s) { return s.length() * 6; } // width

    public int m_92852_(Component c) { return m_92895_(c.getString()); } // width

    public String m_92834_(String s, int gen) { return s.substring(0, Math.min(s.length(), Math.max(0, gen / 6))); } // plainSubstrByWidth

    public List<FormattedCharSequence> m_92923_(Component c, int gen) { // split
        List<FormattedCharSequence> satirlar = new ArrayList<>();
        for (String paragraf : c.getString().split("\n", -1)) {
            StringBuilder satir = new StringBuilder();
            for (String kelime : paragraf.split(" ")) {
                if (satir.length() > 0 && m_92895_(satir + " " + kelime) > gen) {
                    satirlar.add(FormattedCharSequence.yazi(satir.toString()));
                    satir.setLength(0);
                }
                if (satir.length() > 0) satir.append(' ');
                satir.append(kelime);
            }
            satirlar.add(FormattedCharSequence.yazi(satir.toString()));
        }
        return satirlar;
    }

    public int m_271703_(String s, float x, float y, int renk, boolean golge, Matrix4f m, MultiBufferSource buf,
                         DisplayMode mod, int arka, int isik) { // drawInBatch
        return (int) x + kaydet(s, m, x, y);
    }

    public int m_271703_(Component c, float x, float y, int renk, boolean golge, Matrix4f m, MultiBufferSource buf,
                         DisplayMode mod, int arka, int isik) {
        return (int) x + kaydet(c.getString(), m, x, y);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}

// Stand-in for the host: net.minecraft.network.chat.MutableComponent, text with a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern BICIM = Pattern.compile("%(?:(\\d+)\\$)?([-#+ 0,(.\\d]*)([a-zA-Z%])");
    private final String metin, anahtar;
    private final Object[] args;
    private final List<Component> kardesler = new ArrayList<>();
    private Style stil = Style.f_131099_;

    MutableComponent(String metin, String anahtar, Object[] args) {
        this.metin = metin;
        this.anahtar = anahtar;
        this.args = args;
    }

    public String m_237508_() { return anahtar; } // the translation key (null for literal text)
    public Object[] m_237523_() { return args; } // the translation args

    // Own text without siblings: literal text, or the translation with its args filled in.
    String kendi() {
        if (anahtar == null) return metin;
        String kalip = Language.m_128107_().m_6834_(anahtar);
        Matcher m = BICIM.matcher(kalip);
        StringBuilder s = new StringBuilder();
        int sira = 0;
        while (m.find()) {
            String d;
            if (m.group(3).equals("%")) d = "%";
            else if (m.group(3).equals("n")) d = "\n";
            else {
                // An index outside the arguments gives empty text here; the game treats it as a
                // format error and shows the pattern unformatted.
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : sira++;
                Object a = i >= 0 && i < args.length ? args[i] : "";
                if (a instanceof Component c) a = c.getString();
                try {
                    // Passes other conversions such as %d to String.format and turns %n into a
                    // newline, whereas the game only understands %s, positional %1$s and %%, and
                    // shows the pattern raw on anything else.
                    d = m.group(3).equals("s") ? String.valueOf(a) : String.format("%" + m.group(2) + m.group(3), a);
                } catch (RuntimeException e) {
                    d = String.valueOf(a);
                }
            }
            m.appendReplacement(s, Matcher.quoteReplacement(d));
        }
        m.appendTail(s);
        return s.toString();
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(kendi());
        for (Component c : kardesler) s.append(c.getString());
        return s.toString();
    }

    public Style m_7383_() { return stil; }
    public List<Component> m_7360_() { return kardesler; }

    public MutableComponent m_6881_() { // copy
        MutableComponent k = new MutableComponent(metin, anahtar, args);
        k.stil = stil;
        k.kardesler.addAll(kardesler);
        return k;
    }

    public MutableComponent m_6270_(Style s) { stil = s; return this; } // setStyle
    public MutableComponent m_7220_(Component c) { kardesler.add(c); return this; } // append
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); } // append(String)
    public MutableComponent m_130938_(UnaryOperator<Style> f) { stil = f.apply(stil); return this; } // withStyle
    public MutableComponent m_130940_(ChatFormatting f) { stil = stil.m_131157_(f); return this; } // withStyle

    public MutableComponent m_130944_(ChatFormatting... f) { // withStyle(formats)
        for (ChatFormatting x : f) m_130940_(x);
        return this;
    }

    @Override public String toString() { return getString(); }
}

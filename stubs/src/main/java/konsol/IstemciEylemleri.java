// Stand-in for the host: the console's client actions: hud, screen, click, type and close.
package konsol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.ViewportEvent;

public class IstemciEylemleri {
    public static void kaydet() {
        Konsol.EYLEMLER.put("hud", (k, a) -> hud(k));
        Konsol.EYLEMLER.put("screen", (k, a) -> ekran(k));
        Konsol.EYLEMLER.put("click", IstemciEylemleri::tikla);
        Konsol.EYLEMLER.put("type", (k, a) -> {
            Screen s = acik();
            String metin = String.join(" ", List.of(a).subList(1, a.length));
            for (int i = 0; i < metin.length(); i++) { // \b and \n press Backspace and Enter
                char c = metin.charAt(i);
                // Characters other than the two escapes reach the screen only as typed characters,
                // with no key press event alongside each as real keyboard input brings; 259 and
                // 257 are GLFW's key codes for Backspace and Enter.
                if (c == '\\' && i + 1 < metin.length() && "bn".indexOf(metin.charAt(i + 1)) >= 0)
                    s.m_7933_(metin.charAt(++i) == 'b' ? 259 : 257, 0, 0);
                else s.m_5534_(c, 0);
            }
            k.yaz(s.m_6702_().stream().filter(AbstractWidget::m_93696_).findFirst()
                    .map(w -> "typed into " + widget(w)).orElse("typed " + metin + " (no field has the focus)"));
        });
        Konsol.EYLEMLER.put("close", (k, a) -> {
            Screen s = acik();
            s.m_7379_();
            k.yaz("closed " + baslik(s));
        });
    }

    /** Draws one frame and returns the text the GUI overlays (bolum 0) or the open screen (1) drew. */
    private static List<Font.Yazi> kare(int bolum) {
        Minecraft mc = Minecraft.m_91087_();
        Font.CIZILEN_YAZILAR.clear();
        mc.f_91063_.m_109093_(1.0F, 0, true);
        List<Font.Yazi> l = new ArrayList<>(Font.CIZILEN_YAZILAR);
        int ekran = mc.f_91063_.ekranYazisi;
        return bolum == 0 ? l.subList(mc.f_91063_.arayuzYazisi, ekran) : l.subList(ekran, l.size());
    }

    private static void hud(Konsol k) {
        Minecraft mc = Minecraft.m_91087_();
        List<Font.Yazi> l = kare(0);
        if (l.isEmpty()) k.yaz("(the overlays drew no text)");
        satirlar(k, l, false);
        float fov = mc.f_91063_.gorusCarpani;
        if (fov != 1.0F) k.yaz("fov x" + Konsol.sayi(fov));
        ViewportEvent.ComputeCameraAngles a = mc.f_91063_.acilar;
        if (a != null && (a.getYaw() != mc.f_91074_.m_146908_() || a.getPitch() != mc.f_91074_.m_146909_() || a.getRoll() != 0))
            k.yaz("camera yaw " + Konsol.sayi(a.getYaw()) + " pitch " + Konsol.sayi(a.getPitch()) + " roll " + Konsol.sayi(a.getRoll()));
    }

    /** Text on one line: runs drawn one after another at the same height, sorted left to right. */
    private static void satirlar(Konsol k, List<Font.Yazi> l, boolean yerli) {
        for (int i = 0; i < l.size(); ) {
            int j = i;
            while (j < l.size() && l.get(j).y() == l.get(i).y()) j++;
            List<Font.Yazi> sira = new ArrayList<>(l.subList(i, j));
            sira.sort((x, y) -> Integer.compare(x.x(), y.x()));
            StringBuilder sb = new StringBuilder(yerli ? "  @" + sira.get(0).x() + "," + sira.get(0).y() + " " : "");
            for (Font.Yazi y : sira) sb.append(y.metin()).append(y == sira.get(sira.size() - 1) ? "" : "  ");
            k.yaz(sb.toString());
            i = j;
        }
    }

    private static Screen acik() {
        Screen s = Minecraft.m_91087_().f_91080_;
        if (s == null) throw new IllegalStateException("no screen is open");
        return s;
    }

    private static String baslik(Screen s) {
        String t = s.m_96636_().getString();
        return (t.isEmpty() ? "" : t + " ") + "(" + s.getClass().getSimpleName() + ")";
    }

    private static String widget(AbstractWidget w) {
        Component m = w.m_6035_();
        String s = (w instanceof EditBox ? "field" : "button") + (m == null || m.getString().isEmpty() ? "" : " \"" + m.getString() + "\"") + " @" + w.m_252754_() + "," + w.m_252907_();
        if (w instanceof EditBox e) s += " value \"" + e.m_94155_() + "\"";
        if (!w.f_93624_) s += " hidden";
        if (w.m_93696_()) s += " focused";
        return s;
    }

    private static void ekran(Konsol k) {
        Screen s = acik();
        List<Font.Yazi> yazilar = kare(1);
        k.yaz("screen " + baslik(s));
        for (int i = 0; i < s.m_6702_().size(); i++) k.yaz("widget " + i + ": " + widget(s.m_6702_().get(i)));
        if (s instanceof AbstractContainerScreen<?> c) {
            for (Slot y : c.m_6262_().f_38839_) {
                if (!y.m_6657_()) continue;
                List<String> ipucu = new ArrayList<>();
                for (Component t : y.m_7993_().m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.f_256752_)) ipucu.add(t.getString());
                k.yaz("slot " + y.f_40219_ + (y.m_7993_().m_41613_() > 1 ? " x" + y.m_7993_().m_41613_() : "") + ": " + String.join(" | ", ipucu));
            }
        }
        satirlar(k, yazilar, true);
    }

    /** click <widget index> | <x> <y> | <label> [right]: the widget's middle, the point, or the middle of the text drawn with that label. */
    private static void tikla(Konsol k, String[] a) {
        Minecraft mc = Minecraft.m_91087_();
        Screen s = acik();
        List<Font.Yazi> yazilar = kare(1);
        int tus = a.length > 2 && a[a.length - 1].equals("right") ? 1 : 0; // "click ... right": the right button
        if (tus == 1) a = java.util.Arrays.copyOf(a, a.length - 1);
        String etiket = String.join(" ", List.of(a).subList(1, a.length));
        double x, y;
        String ne;
        if (a.length == 3 && a[1].matches("-?\\d+") && a[2].matches("-?\\d+")) {
            x = Integer.parseInt(a[1]);
            y = Integer.parseInt(a[2]);
            ne = a[1] + "," + a[2];
        } else {
            AbstractWidget w = etiket.matches("\\d+") && Integer.parseInt(etiket) < s.m_6702_().size()
                    ? s.m_6702_().get(Integer.parseInt(etiket)) : null;
            Font.Yazi t = null;
            // the widget or the drawn text labelled so (ignoring case), else the first whose label contains it
            for (int tam = 1; tam >= 0 && w == null && t == null; tam--) {
                for (AbstractWidget v : s.m_6702_()) if (w == null && v.f_93624_ && v.m_6035_() != null && uyar(v.m_6035_().getString(), etiket, tam)) w = v;
                for (Font.Yazi z : yazilar) if (w == null && t == null && uyar(z.metin(), etiket, tam)) t = z;
            }
            if (w != null) {
                x = w.m_252754_() + w.m_5711_() / 2.0;
                y = w.m_252907_() + w.m_93694_() / 2.0;
                ne = widget(w);
            } else if (t != null) {
                x = (t.x() + t.sagX()) / 2.0;
                y = (t.y() + t.altY()) / 2.0;
                ne = "\"" + t.metin() + "\" @" + t.x() + "," + t.y();
            } else throw new IllegalArgumentException("nothing on the screen is labelled " + etiket);
        }
        mc.fareX = x;
        mc.fareY = y;
        // Only the press is sent to the screen; no release follows it, as it would after a real
        // mouse click.
        boolean oldu = s.m_6375_(x, y, tus);
        k.yaz("clicked " + ne + (oldu ? "" : " (nothing there)"));
    }

    private static boolean uyar(String metin, String etiket, int tam) {
        String m = metin.strip().toLowerCase(Locale.ROOT), e = etiket.toLowerCase(Locale.ROOT);
        return tam == 1 ? m.equals(e) : m.contains(e);
    }
}

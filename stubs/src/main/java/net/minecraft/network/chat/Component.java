// Stand-in for the host: net.minecraft.network.chat.Component, chat text (literal or translated).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;

public interface Component {
    String getString();

    Style m_7383_(); // getStyle

    List<Component> m_7360_(); // getSiblings

    MutableComponent m_6881_(); // copy

    static MutableComponent m_237113_(String metin) { return new MutableComponent(metin, null, new Object[0]); } // literal
    static MutableComponent m_237115_(String anahtar) { return new MutableComponent(null, anahtar, new Object[0]); } // translatable
    static MutableComponent m_237110_(String anahtar, Object... args) { return new MutableComponent(null, anahtar, args); } // translatable
    static MutableComponent m_237119_() { return m_237113_(""); } // empty

    // JSON form of a component, as the game sends it over the network.
    class Serializer {
        public static String m_130703_(Component c) { return json(c).toString(); } // toJson

        public static MutableComponent m_130701_(String s) { return oku(JsonParser.parseString(s)); } // fromJson

        private static JsonElement json(Component c) {
            JsonObject o = new JsonObject();
            if (c instanceof MutableComponent m && m.m_237508_() != null) {
                o.addProperty("translate", m.m_237508_());
                JsonArray a = new JsonArray();
                for (Object x : m.m_237523_()) {
                    if (x instanceof Component k) a.add(json(k));
                    else a.add(String.valueOf(x));
                }
                o.add("with", a);
            } else {
                o.addProperty("text", c instanceof MutableComponent m ? m.kendi() : c.getString());
            }
            Style s = c.m_7383_();
            if (s.m_131135_() != null) o.addProperty("color", s.m_131135_().toString());
            if (s.m_131154_()) o.addProperty("bold", true);
            if (s.m_131161_()) o.addProperty("italic", true);
            if (!c.m_7360_().isEmpty() && c instanceof MutableComponent) {
                JsonArray e = new JsonArray();
                for (Component k : c.m_7360_()) e.add(json(k));
                o.add("extra", e);
            }
            return o;
        }

        private static MutableComponent oku(JsonElement j) {
            // A JSON array reaches getAsString here, which Gson allows only for a single element;
            // the game reads an array as its first element with the rest appended.
            if (!j.isJsonObject()) return m_237113_(j.getAsString());
            JsonObject o = j.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                JsonArray a = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[a.size()];
                for (int i = 0; i < args.length; i++) args[i] = a.get(i).isJsonObject() ? oku(a.get(i)) : a.get(i).getAsString();
                c = m_237110_(o.get("translate").getAsString(), args);
            } else {
                c = m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            }
            Style s = Style.f_131099_;
            // Accepts only #RRGGBB and throws on a named colour such as "red", which the game
            // parses.
            if (o.has("color")) s = s.m_178520_(Integer.parseInt(o.get("color").getAsString().substring(1), 16));
            if (o.has("bold")) s = s.m_131136_(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.m_131155_(o.get("italic").getAsBoolean());
            c.m_6270_(s);
            if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) c.m_7220_(oku(e));
            return c;
        }
    }
}

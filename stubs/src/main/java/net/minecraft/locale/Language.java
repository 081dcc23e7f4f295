// Stand-in for the host: net.minecraft.locale.Language, en_us translations from assets/<ns>/lang on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language ornek;
    private final Map<String, String> ceviriler = new HashMap<>();

    public static synchronized Language m_128107_() { // getInstance
        if (ornek == null) {
            ornek = new Language();
            ornek.yukle();
        }
        return ornek;
    }

    public String m_6834_(String anahtar) { return ceviriler.getOrDefault(anahtar, anahtar); } // getOrDefault
    public boolean m_6722_(String anahtar) { return ceviriler.containsKey(anahtar); } // has

    // Reads assets/<ns>/lang/en_us.json of the known namespaces through the class loader (folders and jars,
    // also behind a manifest-only class path).
    private void yukle() {
        for (String alan : new String[] {"minecraft", "forge", "evsaria"}) {
            try {
                for (java.net.URL u : Collections.list(Language.class.getClassLoader().getResources("assets/" + alan + "/lang/en_us.json"))) {
                    try (InputStream in = u.openStream()) { oku(in); }
                }
            } catch (Exception e) {
                System.err.println("Dil dosyasi okunamadi: " + alan + ": " + e);
            }
        }
    }

    private void oku(InputStream in) {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        o.entrySet().forEach(g -> ceviriler.put(g.getKey(), g.getValue().getAsString()));
    }
}

// Stand-in for the host: net.minecraft.advancements.Advancement, an id with named criteria and requirements.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Set<String> kriterler;
    private final String[][] gereksinimler;
    private final Component baslik;

    public Advancement(ResourceLocation id, Set<String> kriterler, String[][] gereksinimler, Component baslik) {
        this.id = id;
        this.kriterler = kriterler;
        this.gereksinimler = gereksinimler;
        this.baslik = baslik;
    }

    // Reads an advancement file: "criteria" names, "requirements" (all criteria when absent), display title.
    public static Advancement yukle(ResourceLocation id, JsonObject json) {
        // An empty criteria object is accepted here; the game rejects it, and also rejects
        // requirements that name unknown criteria.
        Set<String> k = new LinkedHashSet<>(json.getAsJsonObject("criteria").keySet());
        List<String[]> g = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement grup : json.getAsJsonArray("requirements")) {
                g.add(grup.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toArray(String[]::new));
            }
        } else {
            for (String ad : k) g.add(new String[] {ad});
        }
        Component baslik = null;
        if (json.has("display") && json.getAsJsonObject("display").has("title")) {
            JsonElement t = json.getAsJsonObject("display").get("title");
            baslik = Component.Serializer.m_130701_(t.toString());
        }
        return new Advancement(id, k, g.toArray(String[][]::new), baslik);
    }

    public ResourceLocation m_138327_() { return id; } // getId
    public Set<String> kriterler() { return kriterler; }
    public String[][] m_138329_() { return gereksinimler; } // getRequirements
    public Component baslik() { return baslik; }

    @Override public String toString() { return "Advancement[" + id + "]"; }
}

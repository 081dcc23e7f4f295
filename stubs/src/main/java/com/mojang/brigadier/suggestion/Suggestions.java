// Stand-in for the host: com.mojang.brigadier.suggestion.Suggestions, the offered completions.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> liste;

    public Suggestions(List<String> liste) { this.liste = liste; }

    public List<String> getList() { return liste; }
    public boolean isEmpty() { return liste.isEmpty(); }
}

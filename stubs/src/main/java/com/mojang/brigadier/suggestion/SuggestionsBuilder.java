// Stand-in for the host: com.mojang.brigadier.suggestion.SuggestionsBuilder, completions for the text being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String girdi;
    private final int bas;
    private final List<String> oneriler = new ArrayList<>();

    public SuggestionsBuilder(String girdi, int bas) {
        this.girdi = girdi;
        this.bas = bas;
    }

    public String getInput() { return girdi; }
    public int getStart() { return bas; }
    public String getRemaining() { return girdi.substring(bas); }
    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String s) {
        if (!s.equals(getRemaining())) oneriler.add(s);
        return this;
    }

    /**
     * Keeps call order and duplicates; the library's build drops duplicates and sorts ignoring
     * case.
     */
    public Suggestions build() { return new Suggestions(List.copyOf(oneriler)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}

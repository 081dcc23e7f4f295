// Stand-in for the host: net.minecraft.commands.SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> adaylar, SuggestionsBuilder b) { // suggest
        String kalan = b.getRemainingLowerCase();
        // Matches by prefix only, while the game also matches after underscores.
        for (String s : adaylar) if (s.toLowerCase(Locale.ROOT).startsWith(kalan)) b.suggest(s);
        return b.buildFuture();
    }
}

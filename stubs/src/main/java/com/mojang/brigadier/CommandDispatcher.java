// Stand-in for the host: com.mojang.brigadier.CommandDispatcher: the command tree, parsed and run word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> kok = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> getRoot() { return kok; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> b) {
        CommandNode<S> n = b.build();
        kok.addChild(n);
        // Returns the node stored under that name, which is the older node after a merge; the
        // library returns the node just built.
        return kok.getChild(n.getName());
    }

    // Where parsing stopped: the deepest node reached, the arguments read and the cursor.
    private record Ayrim<S>(CommandNode<S> dugum, Map<String, Object> args, int imlec, CommandSyntaxException hata) {}

    private Ayrim<S> ayristir(String girdi, S kaynak, boolean sonunaKadar) {
        StringReader r = new StringReader(girdi);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> dugum = kok;
        while (r.canRead()) {
            if (dugum != kok) {
                if (r.peek() != ' ') return new Ayrim<>(dugum, args, r.getCursor(), new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", girdi, r.getCursor()));
                r.skip();
            }
            int bas = r.getCursor();
            if (!sonunaKadar && girdi.indexOf(' ', bas) < 0) return new Ayrim<>(dugum, args, bas, null);
            CommandNode<S> bulunan = null;
            CommandSyntaxException hata = null;
            List<CommandNode<S>> sira = new ArrayList<>();
            dugum.getChildren().stream().filter(c -> c.getType() == null).forEach(sira::add);
            dugum.getChildren().stream().filter(c -> c.getType() != null).forEach(sira::add);
            // The first child that reads its word wins, with no backtracking if later words then
            // fail; the library parses on under each matching child and keeps the best result.
            for (CommandNode<S> c : sira) {
                if (!c.canUse(kaynak)) continue;
                r.setCursor(bas);
                try {
                    if (c.getType() == null) {
                        while (r.canRead() && r.peek() != ' ') r.skip();
                        if (!girdi.substring(bas, r.getCursor()).equals(c.getName())) continue;
                    } else {
                        Object d = c.getType().parse(r);
                        if (r.canRead() && r.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", girdi, r.getCursor());
                        args.put(c.getName(), d);
                    }
                    bulunan = c;
                    break;
                } catch (CommandSyntaxException e) {
                    if (hata == null) hata = e;
                }
            }
            if (bulunan == null) {
                if (hata == null) {
                    hata = new CommandSyntaxException(dugum == kok ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", girdi, bas);
                }
                return new Ayrim<>(dugum, args, bas, hata);
            }
            dugum = bulunan;
        }
        return new Ayrim<>(dugum, args, r.getCursor(), null);
    }

    public int execute(String girdi, S kaynak) throws CommandSyntaxException {
        Ayrim<S> a = ayristir(girdi, kaynak, true);
        if (a.hata() != null) throw a.hata();
        if (a.dugum() == kok || a.dugum().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", girdi, girdi.length());
        }
        return a.dugum().getCommand().run(new CommandContext<>(kaynak, girdi, a.args()));
    }

    // Completions for the last (unfinished) word of the line: literal names and argument suggestions.
    public List<String> oneriler(String girdi, S kaynak) {
        Ayrim<S> a = ayristir(girdi, kaynak, false);
        List<String> l = new ArrayList<>();
        if (a.hata() != null) return l;
        SuggestionsBuilder b = new SuggestionsBuilder(girdi, a.imlec());
        for (CommandNode<S> c : a.dugum().getChildren()) {
            if (!c.canUse(kaynak)) continue;
            // Literals match case-sensitively here, and an argument without a provider suggests
            // nothing; the library lowercases both sides and falls back to the type's own
            // suggestions.
            if (c.getType() == null && c.getName().startsWith(b.getRemaining())) l.add(c.getName());
            else if (c.getCustomSuggestions() != null) {
                try {
                    l.addAll(c.getCustomSuggestions().getSuggestions(new CommandContext<>(kaynak, girdi, a.args()), new SuggestionsBuilder(girdi, a.imlec())).join().getList());
                } catch (CommandSyntaxException e) {
                    // no suggestions from this argument
                }
            }
        }
        return l;
    }
}

// Stand-in for the host: com.mojang.brigadier.tree.CommandNode: a literal word or a typed argument, with children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String ad;
    private final ArgumentType<?> tur; // null for a literal (and the root)
    private final Command<S> komut;
    private final Predicate<S> gereklilik;
    private final SuggestionProvider<S> oneri;
    private final Map<String, CommandNode<S>> cocuklar = new LinkedHashMap<>();

    public CommandNode(String ad, ArgumentType<?> tur, Command<S> komut, Predicate<S> gereklilik, SuggestionProvider<S> oneri) {
        this.ad = ad;
        this.tur = tur;
        this.komut = komut;
        this.gereklilik = gereklilik;
        this.oneri = oneri;
    }

    public String getName() { return ad; }
    public ArgumentType<?> getType() { return tur; }
    public Command<S> getCommand() { return komut; }
    public Predicate<S> getRequirement() { return gereklilik; }
    public SuggestionProvider<S> getCustomSuggestions() { return oneri; }
    public boolean canUse(S kaynak) { return gereklilik.test(kaynak); }
    public java.util.Collection<CommandNode<S>> getChildren() { return cocuklar.values(); }
    public CommandNode<S> getChild(String ad) { return cocuklar.get(ad); }

    public void addChild(CommandNode<S> c) { // a node of the same name merges its children into the old one
        CommandNode<S> eski = cocuklar.get(c.ad);
        // A new node with a command replaces the old one, taking its children and dropping its
        // requirement; the library keeps the old node and just copies the command over.
        if (eski == null || c.komut != null) {
            if (eski != null) c.cocuklar.putAll(eski.cocuklar);
            cocuklar.put(c.ad, c);
        } else {
            c.cocuklar.values().forEach(eski::addChild);
        }
    }
}

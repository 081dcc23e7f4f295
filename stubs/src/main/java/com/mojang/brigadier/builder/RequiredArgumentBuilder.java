// Stand-in for the host: com.mojang.brigadier.builder.RequiredArgumentBuilder, a named typed argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String ad;
    private final ArgumentType<T> tur;
    private SuggestionProvider<S> oneri;

    private RequiredArgumentBuilder(String ad, ArgumentType<T> tur) {
        this.ad = ad;
        this.tur = tur;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String ad, ArgumentType<T> tur) { return new RequiredArgumentBuilder<>(ad, tur); }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> o) {
        oneri = o;
        return this;
    }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    @Override public CommandNode<S> build() { return kur(new CommandNode<>(ad, tur, komut, gereklilik, oneri)); }
}

// Stand-in for the host: com.mojang.brigadier.builder.LiteralArgumentBuilder, a fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String kelime;

    protected LiteralArgumentBuilder(String kelime) { this.kelime = kelime; }

    public static <S> LiteralArgumentBuilder<S> literal(String kelime) { return new LiteralArgumentBuilder<>(kelime); }

    public String getLiteral() { return kelime; }
    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public CommandNode<S> build() { return kur(new CommandNode<>(kelime, null, komut, gereklilik, null)); }
}

// Stand-in for the host: com.mojang.brigadier.builder.ArgumentBuilder, builds a node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final List<CommandNode<S>> cocuklar = new ArrayList<>();
    protected Command<S> komut;
    protected Predicate<S> gereklilik = s -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> cocuk) {
        cocuklar.add(cocuk.build());
        return getThis();
    }

    public T executes(Command<S> k) {
        komut = k;
        return getThis();
    }

    public T requires(Predicate<S> g) {
        gereklilik = g;
        return getThis();
    }

    public Command<S> getCommand() { return komut; }
    public Predicate<S> getRequirement() { return gereklilik; }

    public abstract CommandNode<S> build();

    protected CommandNode<S> kur(CommandNode<S> n) {
        cocuklar.forEach(n::addChild);
        return n;
    }
}

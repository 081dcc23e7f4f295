// Stand-in for the host: com.mojang.brigadier.arguments.StringArgumentType (word, string, greedy).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final int tur; // 0 word, 1 quotable, 2 greedy

    private StringArgumentType(int tur) { this.tur = tur; }

    public static StringArgumentType word() { return new StringArgumentType(0); }
    public static StringArgumentType string() { return new StringArgumentType(1); }
    public static StringArgumentType greedyString() { return new StringArgumentType(2); }
    public static String getString(CommandContext<?> ctx, String ad) { return ctx.getArgument(ad, String.class); }

    @Override
    public String parse(StringReader r) throws CommandSyntaxException {
        if (tur == 2) {
            String s = r.getRemaining();
            r.setCursor(r.getString().length());
            return s;
        }
        return tur == 0 ? r.readUnquotedString() : r.readString();
    }
}

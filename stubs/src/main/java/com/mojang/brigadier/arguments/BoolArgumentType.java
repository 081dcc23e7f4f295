// Stand-in for the host: com.mojang.brigadier.arguments.BoolArgumentType, true or false (errors as the game words them).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Has no suggestion method; the library's type suggests true and false.
 */
public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() { return new BoolArgumentType(); }
    public static boolean getBool(CommandContext<?> ctx, String ad) { return ctx.getArgument(ad, Boolean.class); }

    @Override
    public Boolean parse(StringReader r) throws CommandSyntaxException {
        int bas = r.getCursor();
        String s = r.readString();
        if (s.isEmpty()) throw new CommandSyntaxException("Expected boolean", r.getString(), bas);
        if (s.equals("true") || s.equals("false")) return s.equals("true");
        r.setCursor(bas);
        throw new CommandSyntaxException("Invalid boolean, expected 'true' or 'false' but found '" + s + "'", r.getString(), bas);
    }
}

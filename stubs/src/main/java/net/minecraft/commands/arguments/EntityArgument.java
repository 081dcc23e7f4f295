// Stand-in for the host: net.minecraft.commands.arguments.EntityArgument (players only: a name, @s or @p).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); } // player

    @Override
    public String parse(StringReader r) throws CommandSyntaxException {
        int bas = r.getCursor();
        if (r.canRead() && r.peek() == '@') {
            r.skip();
            String s = r.readUnquotedString();
            // Only @s and @p are accepted, without bracket options, while the game parses every
            // selector type.
            if (s.equals("s") || s.equals("p")) return "@" + s;
            r.setCursor(bas);
            throw new CommandSyntaxException("Unknown selector type '@" + s + "'", r.getString(), bas);
        }
        String ad = r.readUnquotedString();
        if (ad.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", r.getString(), bas);
        return ad;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String ad) throws CommandSyntaxException { // getPlayer
        String secici = ctx.getArgument(ad, String.class);
        CommandSourceStack k = ctx.getSource();
        // @p gives the source player here, while the game picks the nearest player.
        if (secici.startsWith("@")) return k.m_81375_();
        for (ServerPlayer p : k.m_81377_().m_6846_().m_11314_()) {
            if (p.m_5446_().getString().equals(secici)) return p;
        }
        throw new CommandSyntaxException("No player was found");
    }
}

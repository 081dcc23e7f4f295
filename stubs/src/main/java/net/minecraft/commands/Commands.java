// Stand-in for the host: net.minecraft.commands.Commands: tree builders and running a typed command line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dagitici;

    public Commands() { this(new CommandDispatcher<>()); }

    public Commands(CommandDispatcher<CommandSourceStack> dagitici) { this.dagitici = dagitici; }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String kelime) { return LiteralArgumentBuilder.literal(kelime); } // literal

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String ad, ArgumentType<T> tur) { return RequiredArgumentBuilder.argument(ad, tur); } // argument

    // performPrefixedCommand: runs "/..." or "..."; errors go to the source as the game shows them.
    public int m_230957_(CommandSourceStack k, String satir) {
        String girdi = satir.startsWith("/") ? satir.substring(1) : satir;
        try {
            return dagitici.execute(girdi, k);
        } catch (CommandSyntaxException e) {
            k.m_81352_(Component.m_237113_(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) { // the line up to the error, the rest, then <--[HERE]
                int c = Math.min(e.getInput().length(), e.getCursor());
                // This is plain text here, while the game underlines the rest in red, italicises
                // the marker and makes the line clickable to refill the command.
                k.m_81352_(Component.m_237113_((c > 10 ? "..." : "") + e.getInput().substring(Math.max(0, c - 10), c)
                        + e.getInput().substring(c) + "<--[HERE]"));
            }
        } catch (RuntimeException e) {
            k.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
            System.err.println("Komut hatasi: " + girdi);
            e.printStackTrace();
        }
        return 0;
    }
}

// Stand-in for the host: the game's /gamemode <mode> [target] (permission 2): sets the game mode of the player running it or of the target.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import java.util.Locale;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class GameModeCommand {
    public static void kaydet(CommandDispatcher<CommandSourceStack> d) { // register
        LiteralArgumentBuilder<CommandSourceStack> b = Commands.m_82127_("gamemode").requires(k -> k.m_6761_(2));
        for (GameType t : GameType.values())
            b.then(Commands.m_82127_(t.name().toLowerCase(Locale.ROOT)).executes(c -> ayarla(c.getSource(), c.getSource().m_81375_(), t))
                    .then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes(c -> ayarla(c.getSource(), EntityArgument.m_91474_(c, "target"), t))));
        d.register(b);
    }

    /** setMode: a player who already has the mode is left alone, and nothing is said. */
    private static int ayarla(CommandSourceStack k, ServerPlayer p, GameType t) {
        if (!p.m_143403_(t)) return 0;
        String mod = t.name().charAt(0) + t.name().substring(1).toLowerCase(Locale.ROOT) + " Mode"; // gameMode.<name>
        if (k.m_81373_() == p) {
            k.m_288197_(() -> Component.m_237113_("Set own game mode to " + mod), true);
        } else {
            p.m_5661_(Component.m_237113_("Your game mode has been updated to " + mod), false);
            k.m_288197_(() -> Component.m_237113_("Set " + p.m_5446_().getString() + "'s game mode to " + mod), true);
        }
        return 1;
    }
}

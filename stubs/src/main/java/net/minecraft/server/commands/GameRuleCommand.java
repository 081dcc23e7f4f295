// Stand-in for the host: the game's /gamerule <rule> <value> (permission 2), for the true/false rules the stand-in holds.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

public class GameRuleCommand {
    public static void kaydet(CommandDispatcher<CommandSourceStack> d) { // register
        GameRules.Key r = GameRules.f_46133_;
        d.register(Commands.m_82127_("gamerule").requires(k -> k.m_6761_(2))
                .then(Commands.m_82127_(r.toString()).then(Commands.m_82129_("value", BoolArgumentType.bool())
                        .executes(c -> ayarla(c.getSource(), r, BoolArgumentType.getBool(c, "value"))))));
    }

    private static int ayarla(CommandSourceStack k, GameRules.Key r, boolean b) {
        for (ServerLevel l : k.m_81377_().m_129785_()) l.m_46469_().ayarla(r, b); // the server's rules, which every level reads
        k.m_288197_(() -> Component.m_237113_("Gamerule " + r + " is now set to: " + b), true);
        return b ? 1 : 0;
    }
}

// Stand-in for the host: net.minecraft.commands.CommandSourceStack: who runs a command, where, and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity varlik;
    private final ServerLevel level;
    private final int yetki;
    private final Consumer<Component> yanit;

    public CommandSourceStack(Entity varlik, ServerLevel level, int yetki, Consumer<Component> yanit) {
        this.varlik = varlik;
        this.level = level;
        this.yetki = yetki;
        this.yanit = yanit;
    }

    // A player's source: replies go to the player's chat.
    public static CommandSourceStack oyuncu(ServerPlayer p, int yetki) {
        return new CommandSourceStack(p, p.m_284548_(), yetki, c -> p.m_5661_(c, false));
    }

    public boolean m_6761_(int seviye) { return yetki >= seviye; } // hasPermission
    public MinecraftServer m_81377_() { return level.m_7654_(); } // getServer
    public Entity m_81373_() { return varlik; } // getEntity

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (varlik instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void m_81352_(Component c) { yanit.accept(Component.m_237119_().m_7220_(c).m_130940_(ChatFormatting.RED)); } // sendFailure
    /**
     * The boolean is ignored here, while the game also broadcasts the message to operators when it
     * is true.
     */
    public void m_288197_(Supplier<Component> c, boolean yoneticilere) { yanit.accept(c.get()); } // sendSuccess
}

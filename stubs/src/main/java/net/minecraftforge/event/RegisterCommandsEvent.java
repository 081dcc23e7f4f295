// Stand-in for the host: net.minecraftforge.event.RegisterCommandsEvent.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSourceStack> dagitici;

    public RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dagitici) { this.dagitici = dagitici; }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dagitici; }
}

// Stand-in for the host: fired after the client player's movement input is read.
package net.minecraftforge.client.event;

import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MovementInputUpdateEvent extends PlayerEvent {
    private final Input girdi;

    public MovementInputUpdateEvent(Player oyuncu, Input girdi) {
        super(oyuncu);
        this.girdi = girdi;
    }

    public Input getInput() { return girdi; }
}

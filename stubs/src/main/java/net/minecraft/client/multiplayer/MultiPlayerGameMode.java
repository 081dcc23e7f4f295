// Stand-in for the host: the client's game mode; a menu button click goes to the player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    private final Minecraft mc;

    public MultiPlayerGameMode(Minecraft mc) { this.mc = mc; }

    public void m_105208_(int menuNo, int dugme) { // handleInventoryButtonClick
        Player p = mc.f_91074_;
        if (p != null && p.f_36096_.f_38840_ == menuNo) p.f_36096_.m_6366_(p, dugme);
    }
}

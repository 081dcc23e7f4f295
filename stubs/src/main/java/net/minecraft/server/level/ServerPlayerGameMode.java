// Stand-in for the host: a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType mod = GameType.SURVIVAL;

    public GameType m_9290_() { return mod; }       // getGameModeForPlayer
    boolean degistir(GameType yeni) {
        if (yeni == mod) return false;
        mod = yeni;
        return true;
    }
}

// Stand-in for the host: the players logged in to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> oyuncular = new ArrayList<>();

    public void ekle(ServerPlayer p) { if (!oyuncular.contains(p)) oyuncular.add(p); }
    public void cikar(ServerPlayer p) { oyuncular.remove(p); }

    public List<ServerPlayer> m_11314_() { return List.copyOf(oyuncular); } // getPlayers
    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer p : oyuncular) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}

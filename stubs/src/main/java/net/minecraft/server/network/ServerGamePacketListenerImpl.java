// Stand-in for the host: a server player's connection (teleports land directly, one process).
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_; // player

    public ServerGamePacketListenerImpl(ServerPlayer oyuncu) { this.f_9743_ = oyuncu; }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) { // teleport
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }
}

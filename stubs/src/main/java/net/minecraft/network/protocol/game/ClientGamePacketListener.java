// Stand-in for the host: net.minecraft.network.protocol.game.ClientGamePacketListener, the client's play side.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}

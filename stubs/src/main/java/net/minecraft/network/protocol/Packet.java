// Stand-in for the host: net.minecraft.network.protocol.Packet, a message for one side.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    void m_5779_(FriendlyByteBuf buf); // write

    void m_5797_(T dinleyici); // handle
}

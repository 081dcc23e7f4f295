// Stand-in for the host: net.minecraft.network.PacketListener, a side that handles packets.
package net.minecraft.network;

public interface PacketListener {
}

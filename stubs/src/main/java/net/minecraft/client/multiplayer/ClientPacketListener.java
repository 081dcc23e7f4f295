// Stand-in for the host: the client's connection; its presence means "in a game".
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}

// Stand-in for the host: net.minecraftforge.network.NetworkEvent and its Context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** The receiving side of one message; work runs at once (one process, one thread). */
    public static class Context {
        private final ServerPlayer gonderen;
        private boolean islendi;

        public Context(ServerPlayer gonderen) { this.gonderen = gonderen; }

        public ServerPlayer getSender() { return gonderen; }

        public CompletableFuture<Void> enqueueWork(Runnable is) {
            is.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean islendi) { this.islendi = islendi; }
        public boolean getPacketHandled() { return islendi; }
    }
}

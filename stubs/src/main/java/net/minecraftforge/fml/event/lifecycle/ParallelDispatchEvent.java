// Stand-in for the host: net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (work runs at once).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable is) {
        is.run();
        return CompletableFuture.completedFuture(null);
    }
}

// Stand-in for the host: net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (work runs at once).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable is) {
        is.run();
        return CompletableFuture.completedFuture(null);
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> is) {
        return CompletableFuture.completedFuture(is.get());
    }
}

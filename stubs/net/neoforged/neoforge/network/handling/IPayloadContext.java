// Stand-in for NeoForge's IPayloadContext: what a payload handler gets: here the main-thread queue.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    /** Runs the task on the receiving side's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}

// Stand-in for NeoForge's IPayloadContext: what a payload handler gets: the receiving player and the main-thread queue.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** Runs the task on the receiving side's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    Player player();
}

// Stand-in for NeoForge's PacketDistributor: sends payloads to the joined client, through the registered codec.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** To the joined client when its player tracks the entity (within the type's tracking range, in chunks); not to the entity itself. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = Minecraft.getInstance().serverPlayer();
        if (player == null || player == entity || player.level() != entity.level()) return;
        double range = entity.getType().clientTrackingRange() * 16;
        if (Math.abs(player.getX() - entity.getX()) <= range && Math.abs(player.getZ() - entity.getZ()) <= range) deliver(payload, payloads);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player == Minecraft.getInstance().serverPlayer()) deliver(payload, payloads);
    }

    private static void deliver(CustomPacketPayload payload, CustomPacketPayload[] payloads) {
        receive(payload);
        for (CustomPacketPayload p : payloads) receive(p);
    }

    /** Encodes into a netty buffer, decodes a fresh copy and hands it to the handler on the client. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(T payload) {
        PayloadRegistrar.Registered<T> reg = (PayloadRegistrar.Registered<T>) PayloadRegistrar.clientbound().get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), Minecraft.getInstance().level.registryAccess());
        reg.codec().encode(buf, payload);
        T copy = reg.codec().decode(buf);
        int left = buf.readableBytes();
        buf.release();
        if (left > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + left + " bytes unread");
        // enqueueWork runs the task at once on the calling thread instead of queueing it for the
        // client main thread.
        reg.handler().handle(copy, task -> { task.run(); return CompletableFuture.completedFuture(null); });
    }
}

// Stand-in for NeoForge's PayloadRegistrar: registers payload types with their codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registered<?>> CLIENTBOUND = new LinkedHashMap<>();

    /** The version and the optional flag are not kept: the one client here always has this mod. */
    public PayloadRegistrar(String version) {}

    public PayloadRegistrar versioned(String version) { return this; }

    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (CLIENTBOUND.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        CLIENTBOUND.put(type.id(), new Registered<>(codec, handler));
        return this;
    }

    /** Stand-in: every clientbound payload registered so far, by id. */
    public static Map<ResourceLocation, Registered<?>> clientbound() { return CLIENTBOUND; }

    public record Registered<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
}

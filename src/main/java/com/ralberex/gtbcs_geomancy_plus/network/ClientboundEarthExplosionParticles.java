/*
 * Payload sent from server to client that carries a position and radius for an earth explosion
 * effect. The client decodes it and passes both values to GGClientCastHelper on the game thread.
 */
package com.ralberex.gtbcs_geomancy_plus.network;

import com.ralberex.gtbcs_geomancy_plus.util.GGClientCastHelper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public class ClientboundEarthExplosionParticles implements CustomPacketPayload {
    private final Vec3 pos;
    private final float radius;

    /**
     * Identifier under which this payload is registered and matched when it arrives.
     */
    public static final Type<ClientboundEarthExplosionParticles> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "earth_explosion_particles"));

    /**
     * Builds the codec from write and the buffer constructor, so those two must stay symmetric.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientboundEarthExplosionParticles> STREAM_CODEC =
            CustomPacketPayload.codec(ClientboundEarthExplosionParticles::write, ClientboundEarthExplosionParticles::new);

    public ClientboundEarthExplosionParticles(Vec3 pos, float radius) {
        this.pos = pos;
        this.radius = radius;
    }

    /**
     * Reads the fields in the order write emits them: vector first, then float. Changing one side
     * alone misaligns every later read.
     */
    public ClientboundEarthExplosionParticles(FriendlyByteBuf buf) {
        this.pos = buf.readVec3();
        this.radius = buf.readFloat();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeVec3(pos);
        buf.writeFloat(radius);
    }

    /**
     * Payload handlers may run off the main client thread, so the particle work is deferred
     * through enqueueWork to the game thread.
     */
    public static void handle(final ClientboundEarthExplosionParticles packet, final IPayloadContext context){
        context.enqueueWork(() -> GGClientCastHelper.handleClientboundEarthExplosion(packet.pos, packet.radius));
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

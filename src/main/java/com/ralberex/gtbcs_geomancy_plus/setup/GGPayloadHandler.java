/*
 * Registers the mod's single network payload on the mod event bus: a server-to-client packet that
 * carries earth explosion particle data.
 */
package com.ralberex.gtbcs_geomancy_plus.setup;

import com.ralberex.gtbcs_geomancy_plus.network.ClientboundEarthExplosionParticles;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, modid = "gtbcs_geomancy_plus")
public class GGPayloadHandler {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // The registrar is marked optional, so a peer without this channel can still connect, and
        // the version string is what both sides compare.
        final PayloadRegistrar registrar = event.registrar("gtbcs_geomancy_plus").versioned("1.0.0").optional();
        registrar.playToClient(ClientboundEarthExplosionParticles.TYPE, ClientboundEarthExplosionParticles.STREAM_CODEC, ClientboundEarthExplosionParticles::handle);
    }

}

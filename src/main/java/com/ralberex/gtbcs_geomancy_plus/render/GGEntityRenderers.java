/*
 * Client-only registration that binds each mod entity type to the renderer the client uses to draw
 * it. Eight types get the mod's own renderer classes. The extended and summoned types reuse
 * renderer classes from Mowzie's Mobs, so that mod must be present on the client. Binding happens
 * once, when the mod event bus fires the renderer registration event during client setup.
 */
package com.ralberex.gtbcs_geomancy_plus.render;

import com.bobmowzie.mowziesmobs.client.render.entity.RenderEarthSpike;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderNaga;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderNothing;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSolarBeam;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSunstrike;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT keeps this class, and the renderer classes it references, from loading on a
 * dedicated server.
 */
@EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GGEntityRenderers {
    /**
     * The GGEntities holders are resolved with get here, which works because registries are filled
     * before this event fires. A type left out of this list has no renderer on the client.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        // Each constructor reference is called with the renderer context the event supplies, so
        // each renderer class needs a constructor that takes that context.
        event.registerEntityRenderer(GGEntities.TREMOR_SPIKE.get(), TremorSpikeEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.ERODING_BOULDER.get(), ErodingBoulderEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.CHUNKER.get(), ChunkerEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.SEISMIC_RIDE.get(), SeismicRideEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.DRIPSTONE_BOLT.get(), DripstoneBoltEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.RESONATE_PILLAR.get(), ResonatePillarEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.RESONATOR.get(), ResonatorEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.PETRIVISE_PILLAR.get(), PetrivisePillarEntityRenderer::new);

        // Extended entities reuse Mowzie's Mobs renderers
        event.registerEntityRenderer(GGEntities.EXTENDED_SUNSTRIKE.get(), RenderSunstrike::new);
        event.registerEntityRenderer(GGEntities.EXTENDED_SOLAR_BEAM.get(), RenderSolarBeam::new);
        // The extended fissure is bound to RenderNothing instead of a model renderer.
        event.registerEntityRenderer(GGEntities.EXTENDED_FISSURE.get(), RenderNothing::new);
        event.registerEntityRenderer(GGEntities.EXTENDED_EARTH_SPIKE.get(), RenderEarthSpike::new);
        event.registerEntityRenderer(GGEntities.SUMMONED_NAGA.get(), RenderNaga::new);
    }
}

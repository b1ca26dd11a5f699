/*
 * Builds the GeckoLib renderer for Seismic Ride from SeismicRideEntityModel and stacks the
 * emissive glow layer over the base model pass.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SeismicRideEntityRenderer extends GeoEntityRenderer<SeismicRideEntity> {
    public SeismicRideEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SeismicRideEntityModel());
        this.addRenderLayer(new SeismicRideEntityLayer(this));
    }
}

/*
 * Client renderer that draws each petrivise pillar entity with GeckoLib, using the
 * PetrivisePillarEntityModel created once when the renderer is built.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PetrivisePillarEntityRenderer extends GeoEntityRenderer<PetrivisePillarEntity> {
    public PetrivisePillarEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PetrivisePillarEntityModel());
    }
}

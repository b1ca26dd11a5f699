/*
 * Client renderer that draws each eroding boulder entity with GeckoLib, using the
 * ErodingBoulderEntityModel created once when the renderer is built.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ErodingBoulderEntityRenderer extends GeoEntityRenderer<ErodingBoulderEntity> {
    public ErodingBoulderEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ErodingBoulderEntityModel());
    }
}

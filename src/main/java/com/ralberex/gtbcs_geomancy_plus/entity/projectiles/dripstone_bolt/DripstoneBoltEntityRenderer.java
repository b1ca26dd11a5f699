/*
 * Client renderer that draws each dripstone bolt entity with GeckoLib, using the
 * DripstoneBoltEntityModel created once when the renderer is built.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DripstoneBoltEntityRenderer extends GeoEntityRenderer<DripstoneBoltEntity> {
    public DripstoneBoltEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DripstoneBoltEntityModel());
    }
}

/*
 * Client renderer that draws each chunker entity with GeckoLib, using the ChunkerEntityModel
 * created once when the renderer is built.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ChunkerEntityRenderer extends GeoEntityRenderer<ChunkerEntity> {
    public ChunkerEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ChunkerEntityModel());
    }
}

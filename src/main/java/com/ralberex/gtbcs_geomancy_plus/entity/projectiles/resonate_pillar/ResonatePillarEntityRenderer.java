package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The base model is drawn first; the glow layer reads the stage and brightness synced by the
 * entity.
 */
public class ResonatePillarEntityRenderer extends GeoEntityRenderer<ResonatePillarEntity> {
    public ResonatePillarEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ResonatePillarEntityModel());
        // Glow layer: texture by stage, brightness from the entity's synced value.
        this.addRenderLayer(new ResonatePillarEntityLayer(this));
    }
}

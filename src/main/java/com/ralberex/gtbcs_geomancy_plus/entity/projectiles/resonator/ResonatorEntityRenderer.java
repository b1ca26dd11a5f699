/*
 * Client renderer that draws resonator entities with GeckoLib through a ResonatorEntityModel
 * created once per renderer, and adds one extra render layer on top of the base model.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ResonatorEntityRenderer extends GeoEntityRenderer<ResonatorEntity> {
    public ResonatorEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ResonatorEntityModel());
        // Glow layer tinted by the resonator's breathing brightness.
        this.addRenderLayer(new ResonatorEntityLayer(this));
    }
}

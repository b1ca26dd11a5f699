/*
 * Supplies GeckoLib with fixed resource locations for the Resonator entity: one geometry file, one
 * texture and one animation file, all under the gtbcs_geomancy_plus namespace. Every getter
 * ignores the entity it is given and returns the same shared constant, so all Resonator instances
 * use identical assets.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// This file is the model provider for the Resonator entity. It determines the paths
public class ResonatorEntityModel extends GeoModel<ResonatorEntity> {
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/resonator.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/resonator/resonator.png");
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/resonator.animation.json");


    /**
     * The entity argument is unused; no per-instance model or texture switching happens in these
     * getters.
     */
    @Override
    public ResourceLocation getModelResource(ResonatorEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ResonatorEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ResonatorEntity animatable) {
        return animationResource;
    }
}

/*
 * Supplies GeckoLib with fixed resource locations for the Seismic Ride entity: one geometry file,
 * one base texture and one animation file under the gtbcs_geomancy_plus namespace. Each getter
 * ignores the entity and returns a shared constant; the glowing overlay texture is handled
 * separately by SeismicRideEntityLayer.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// This file is the model provider for the Seismic Ride entity. It determines the paths
public class SeismicRideEntityModel extends GeoModel<SeismicRideEntity> {
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/seismic_ride.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/seismic_ride/seismic_ride.png");
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/seismic_ride.animation.json");


    @Override
    public ResourceLocation getModelResource(SeismicRideEntity object) {
        return modelResource;
    }

    /**
     * This is the base texture only; the emissive pass draws on top of it with its own texture.
     */
    @Override
    public ResourceLocation getTextureResource(SeismicRideEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(SeismicRideEntity animatable) {
        return animationResource;
    }
}

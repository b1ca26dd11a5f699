/*
 * Maps the boulder entity to its GeckoLib geometry, texture and animation files. The three
 * locations are built once as public static constants, and each getter returns its constant
 * whatever entity is passed, so every boulder shares the same assets.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ChunkerEntityModel extends GeoModel<ChunkerEntity> {
    
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/boulder.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus","textures/models/entity/boulder/boulder.png");
    /**
     * This file must define the idle_roll animation, because the entity's controller loops that
     * name on every frame.
     */
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus","animations/boulder.animation.json");

    @Override
    public ResourceLocation getModelResource(ChunkerEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ChunkerEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ChunkerEntity animatable) {
        return animationResource;
    }
}

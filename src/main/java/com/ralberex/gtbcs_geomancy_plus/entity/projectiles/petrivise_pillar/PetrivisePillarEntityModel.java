/*
 * Tells GeckoLib where to find the geometry, texture and animation for the petrivise pillar
 * entity. Each of the three getters ignores its entity argument and returns a shared static
 * constant, so every pillar is drawn and animated from the same set of asset files.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PetrivisePillarEntityModel extends GeoModel<PetrivisePillarEntity> {
    /**
     * Each path is resolved inside the gtbcs_geomancy_plus namespace, that is, relative to that
     * mod's assets folder.
     */
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/petrivise_pillar.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/petrivise_pillar/petrivise_pillar.png");
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/petrivise.animation.json");

    @Override
    public ResourceLocation getModelResource(PetrivisePillarEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(PetrivisePillarEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(PetrivisePillarEntity animatable) {
        return animationResource;
    }
}

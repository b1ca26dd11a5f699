/*
 * Tells GeckoLib where the eroding boulder's geometry, texture and animation files live; these are
 * the small_boulder assets under the mod's namespace. Each getter ignores its entity argument and
 * returns one shared constant, so every boulder looks the same.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ErodingBoulderEntityModel extends GeoModel<ErodingBoulderEntity> {
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/small_boulder.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/small_boulder/small_boulder.png");
    /**
     * This animation file has to contain the idle_loop clip that ErodingBoulderEntity plays.
     */
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/small_boulder.animation.json");

    @Override
    public ResourceLocation getModelResource(ErodingBoulderEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ErodingBoulderEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ErodingBoulderEntity animatable) {
        return animationResource;
    }
}

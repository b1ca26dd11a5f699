/*
 * Maps every resonate pillar entity to one fixed geometry, texture and animation location for
 * GeckoLib; the getters ignore which pillar is asked about.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ResonatePillarEntityModel extends GeoModel<ResonatePillarEntity> {
    /**
     * These locations are public and static, so they can be read without a model instance. The
     * emissive overlay textures live in the same texture folder but are separate files.
     */
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/resonate_pillar.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/resonate_pillar/resonate_pillar.png");
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/resonate_pillar.animation.json");

    @Override
    public ResourceLocation getModelResource(ResonatePillarEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ResonatePillarEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ResonatePillarEntity animatable) {
        return animationResource;
    }
}

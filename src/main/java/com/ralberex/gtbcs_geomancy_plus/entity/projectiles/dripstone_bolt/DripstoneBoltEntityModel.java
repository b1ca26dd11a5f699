/*
 * Tells GeckoLib where the dripstone bolt's geometry, texture and animation files live under the
 * mod's namespace. Each getter ignores its entity argument and returns one shared constant, so
 * every bolt renders the same way.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DripstoneBoltEntityModel extends GeoModel<DripstoneBoltEntity> {
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/dripstone_bolt.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/dripstone_bolt/dripstone_bolt.png");
    /**
     * This animation file has to contain the traveling_loop clip that DripstoneBoltEntity plays.
     */
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/dripstone_bolt.animation.json");

    @Override
    public ResourceLocation getModelResource(DripstoneBoltEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(DripstoneBoltEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(DripstoneBoltEntity animatable) {
        return animationResource;
    }
}

/*
 * Picks GeckoLib resources for the Tremor Spike: one shared geometry and animation, plus one of
 * four textures chosen from the entity's synched variant. getTextureResource checks grass,
 * cobblestone and deepslate in turn and otherwise uses dirt, so the default and any unknown
 * variant id both render as dirt. Because the variant is synched data, the client texture follows
 * what the server detected under the spike.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// This file is the model provider for the Tremor Spike entity. It determines the paths
public class TremorSpikeEntityModel extends GeoModel<TremorSpikeEntity> {
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/tremor_spike.geo.json");
    public static final ResourceLocation dirtTextureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_dirt.png");
    public static final ResourceLocation grassTextureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_grass.png");
    public static final ResourceLocation cobblestoneTextureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_cobblestone.png");
    public static final ResourceLocation deepslateTextureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_deepslate.png");
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/tremor_spike.animation.json");

    @Override
    public ResourceLocation getModelResource(TremorSpikeEntity object) {
        return modelResource;
    }

    /**
     * Evaluated on each render, so a variant update that reaches the client switches the texture
     * on the next frame.
     */
    @Override
    public ResourceLocation getTextureResource(TremorSpikeEntity object) {
        if (object.isGrassVariant()) {
            return grassTextureResource;
        } else if (object.isCobblestoneVariant()) {
            return cobblestoneTextureResource;
        } else if (object.isDeepslateVariant()) {
            return deepslateTextureResource;
        } else {
            return dirtTextureResource;
        }
    }

    @Override
    public ResourceLocation getAnimationResource(TremorSpikeEntity animatable) {
        return animationResource;
    }
}

/*
 * Supplies GeckoLib with the geometry, animation and texture for the Stonecaller staff item. Each
 * getter ignores the item passed in and builds a fixed location in the gtbcs_geomancy_plus
 * namespace, so every Stonecaller uses the same assets.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.item.the_stonecaller;

import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheStonecallerModel extends GeoModel<TheStonecallerItem> {
    
    @Override
    public ResourceLocation getAnimationResource(TheStonecallerItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/the_stonecaller.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(TheStonecallerItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/the_stonecaller.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheStonecallerItem animatable) {
        // The base texture sits in the same folder as the emissive layer texture the renderer
        // draws on top of it.
        return ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/item/the_stonecaller/the_stonecaller.png");
    }

}

/*
 * Draws the Stonecaller item through GeckoLib from the model class's assets. A second emissive
 * pass is added on top, using the eyes render type over a separate layer texture, so that layer
 * stays fully bright whatever the light level. The layer is registered once in the constructor and
 * applies to every render of the item.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.item.the_stonecaller;

import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;
import com.ralberex.spelllib.render.GSLRenderEmissiveLayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class TheStonecallerRenderer extends GeoItemRenderer<TheStonecallerItem> {

    
    /**
     * Separate texture for the emissive pass, drawn over the model's base texture rather than
     * replacing it.
     */
    private static final ResourceLocation LAYER_TEXTURE = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/item/the_stonecaller/the_stonecaller_layer.png");

    /**
     * One sixteenth, 0.0625, the size in blocks of one GeckoLib model unit, since geometry is laid
     * out at sixteen units per block.
     */
    private static final float SCALE_RECIPROCAL = 1.0f / 16.0f;

    public TheStonecallerRenderer() {
        super(new TheStonecallerModel());
        
        // Add emissive layer that uses standard entity emissive rendering (always bright)
        addRenderLayer(new GSLRenderEmissiveLayer(
            this, 
            RenderType.eyes(LAYER_TEXTURE),  // Always emissive rendering type
            1.0f,
            0.8f,
            0.8f,
            0.8f
        ));
    }

    protected boolean renderArms = false;
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    public ItemDisplayContext transformType;
    protected TheStonecallerItem animatable;

    private final Set<String> hiddenBones = new HashSet<>();
    private final Set<String> suppressedBones = new HashSet<>();
}

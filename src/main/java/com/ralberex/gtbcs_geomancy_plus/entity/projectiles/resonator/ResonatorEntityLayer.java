package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Simple emissive layer renderer for Resonator entities
 * Uses the same approach as ResonatePillarEntityLayer but with a single texture
 */
@OnlyIn(Dist.CLIENT)
public class ResonatorEntityLayer extends GeoRenderLayer<ResonatorEntity> {
    
    /**
     * A single glow texture is used for every brightness. The intensity only changes the grey
     * tint.
     */
    public static final ResourceLocation BASE_EMISSIVE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "gtbcs_geomancy_plus", "textures/models/entity/resonator/resonator_layer.png");
    
    public ResonatorEntityLayer(GeoRenderer<ResonatorEntity> entityRenderer) {
        super(entityRenderer);
    }
    
    /**
     * The glow is drawn with an eyes render type at full brightness, so world light has no effect.
     * It is tinted grey by the synced brightness. A brightness of zero or less skips drawing.
     */
    @Override
    public void render(PoseStack poseStack, ResonatorEntity animatable, BakedGeoModel bakedModel, 
                      RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, 
                      float partialTick, int packedLight, int packedOverlay) {
        
        // Get the entity's emissive brightness
        float glowIntensity = animatable.getEmissiveBrightness();
        
        // Don't render if there's no glow
        if (glowIntensity <= 0.0f) {
            return;
        }
        
        // Single emissive texture for all intensities
        RenderType glowRenderType = RenderType.eyes(BASE_EMISSIVE_TEXTURE);
        // The buffer is taken from the glow render type, not from the buffer passed in, so these
        // vertices go through the emissive pipeline.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(glowRenderType);
        
        // Render emissive layer with maximum light level
        poseStack.pushPose();
        
        // Convert glow intensity to a packed grey color
        int packedColor = Utils.packRGB(new org.joml.Vector3f(glowIntensity, glowIntensity, glowIntensity));
        
        // Render with full brightness (15728880), no overlay, tinted by the glow color
        getRenderer().actuallyRender(poseStack, animatable, bakedModel, glowRenderType, 
                bufferSource, vertexConsumer, true, partialTick, 
                15728880, OverlayTexture.NO_OVERLAY, packedColor);
        
        // The pop must match the push above, or later layers inherit this pose.
        poseStack.popPose();
    }
}

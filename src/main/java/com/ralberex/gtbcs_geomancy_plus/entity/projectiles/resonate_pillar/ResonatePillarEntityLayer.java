/*
 * Draws a glowing overlay on a resonate pillar's GeckoLib model. Each render call reads the
 * entity's emissive brightness and skips drawing when it is zero or below. Otherwise it picks a
 * texture from the pillar's stage and re-renders the same baked model through an eyes render type
 * at full light, tinted grey by that brightness.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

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

@OnlyIn(Dist.CLIENT)
public class ResonatePillarEntityLayer extends GeoRenderLayer<ResonatePillarEntity> {
    
    public static final ResourceLocation BASE_EMISSIVE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "gtbcs_geomancy_plus", "textures/models/entity/resonate_pillar/resonate_pillar_layer_base.png");
    
    public static final ResourceLocation RESONATE_EMISSIVE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "gtbcs_geomancy_plus", "textures/models/entity/resonate_pillar/resonate_pillar_layer_resonate.png");
    
    public ResonatePillarEntityLayer(GeoRenderer<ResonatePillarEntity> entityRenderer) {
        super(entityRenderer);
    }
    
    /**
     * The incoming renderType, buffer, packedLight and packedOverlay are not used; the layer
     * supplies its own, so the glow stays the same in dark and bright surroundings.
     */
    @Override
    public void render(PoseStack poseStack, ResonatePillarEntity animatable, BakedGeoModel bakedModel, 
                      RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, 
                      float partialTick, int packedLight, int packedOverlay) {
        
        // Get the entity's emissive brightness
        float glowIntensity = animatable.getEmissiveBrightness();
        
        // Don't render if there's no glow
        if (glowIntensity <= 0.0f) {
            // Returning before pushPose leaves the pose stack untouched; for example, a brightness
            // of 0.0 draws nothing.
            return;
        }
        
        // Select texture based on current stage
        ResourceLocation emissiveTexture = getEmissiveTexture(animatable);
        
        // Create emissive render type
        RenderType glowRenderType = RenderType.eyes(emissiveTexture);
        // The buffer that was passed in belongs to the base render type, so a separate buffer is
        // fetched for the eyes type.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(glowRenderType);
        
        // Render emissive layer with maximum light level
        poseStack.pushPose();
        
        // Convert glow intensity to a packed grey color
        int packedColor = Utils.packRGB(new org.joml.Vector3f(glowIntensity, glowIntensity, glowIntensity));
        
        // Render with full brightness (15728880), no overlay, tinted by the glow color
        getRenderer().actuallyRender(poseStack, animatable, bakedModel, glowRenderType, 
                bufferSource, vertexConsumer, true, partialTick, 
                15728880, OverlayTexture.NO_OVERLAY, packedColor);
        
        // Balances the pushPose above, so the pose stack leaves this layer at the depth it
        // entered.
        poseStack.popPose();
    }
    
    /**
     * Selects the appropriate emissive texture based on the entity's stage
     */
    private ResourceLocation getEmissiveTexture(ResonatePillarEntity animatable) {
        ResonatePillarEntity.Stage stage = animatable.getStage();
        
        // Only STAGE_0 keeps the base glow. Going from STAGE_0 to STAGE_1 swaps the texture, while
        // going from STAGE_1 to STAGE_3 changes only the brightness.
        switch (stage) {
            case STAGE_0 -> {
                return BASE_EMISSIVE_TEXTURE;
            }
            case STAGE_1, STAGE_2, STAGE_3 -> {
                // Use resonate texture for all powered-up stages
                return RESONATE_EMISSIVE_TEXTURE;
            }
            // Any other stage constant falls back to the base glow.
            default -> {
                return BASE_EMISSIVE_TEXTURE;
            }
        }
    }
}

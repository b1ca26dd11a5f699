/*
 * Draws a second, full-bright pass of the Seismic Ride model with an emissive texture, tinted grey
 * by a brightness that depends on the entity's movement state. render asks getGlowIntensity for
 * that brightness and skips drawing when it is zero or below. Otherwise it re-renders the baked
 * model through the parent renderer using the eyes render type, maximum packed light and no
 * overlay. The layer is client-only and is attached by SeismicRideEntityRenderer.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@OnlyIn(Dist.CLIENT)
public class SeismicRideEntityLayer extends GeoRenderLayer<SeismicRideEntity> {
    public static final ResourceLocation EMISSIVE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "gtbcs_geomancy_plus", 
        "textures/models/entity/seismic_ride/seismic_ride_layer.png");

    public SeismicRideEntityLayer(GeoRenderer<SeismicRideEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, SeismicRideEntity animatable, BakedGeoModel bakedModel, 
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, 
                       float partialTick, int packedLight, int packedOverlay) {
        
        float glowIntensity = getGlowIntensity(animatable, partialTick);
        
        // Only render emissive layer if there's some glow
        if (glowIntensity <= 0.0f) return;
        
        // Use eyes RenderType for proper emissive rendering
        RenderType glowRenderType = RenderType.eyes(EMISSIVE_TEXTURE);
        // A separate buffer is fetched for the glow render type instead of reusing the incoming
        // buffer, which was opened for the base render type.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(glowRenderType);
        
        // Push and pop around the extra render keep the pose stack balanced for any layers that
        // run after this one.
        poseStack.pushPose();
        
        // Calculate packed color with current intensity
        int packedColor = Utils.packRGB(new Vector3f(glowIntensity, glowIntensity, glowIntensity));
        
        // Render the emissive overlay
        getRenderer().actuallyRender(poseStack, animatable, bakedModel, glowRenderType, 
                                   bufferSource, vertexConsumer, true, partialTick, 
                                   15728880, OverlayTexture.NO_OVERLAY, packedColor);
        
        poseStack.popPose();
    }
    
    /**
     * Order matters: the resting states are checked before rising and going forward, so if several
     * flags were set at once the breathing pulse wins.
     */
    private static float getGlowIntensity(SeismicRideEntity animatable, float partialTick) {
        if (animatable.isRestingInitial() || animatable.isRestingHover()) {
            // Breathing bioluminescence
            float time = animatable.tickCount + partialTick;
            // Swings between 0.30 and 1.00; sin(time * 0.15) repeats every 2π / 0.15 ≈ 42 ticks,
            // about two seconds at 20 ticks per second, and partialTick smooths it between ticks.
            return 0.65f + 0.35f * Mth.sin(time * 0.15f);
        }
        
        if (animatable.isRising()) {
            return 0.8f;
        }
        
        if (animatable.isGoingForward()) {
            return 1.0f; // Brightest while going forward
        }
        
        return 0.0f; // No glow in any other state
    }
}

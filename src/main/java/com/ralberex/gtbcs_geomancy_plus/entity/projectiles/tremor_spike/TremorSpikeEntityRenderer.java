/*
 * Draws the tremor spike through its GeckoLib model, enlarged and turned to match the entity's yaw
 * before the inherited render runs.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TremorSpikeEntityRenderer extends GeoEntityRenderer<TremorSpikeEntity> {

    public TremorSpikeEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TremorSpikeEntityModel());
    }

    @Override
    public void render(TremorSpikeEntity animatable, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Push and pop keep the scale and rotation local to this entity, so later renders that
        // share the stack are unaffected.
        poseStack.pushPose();

        float scale = 1.3f; // Renders the model 30% larger than its original size
        poseStack.scale(scale, scale, scale); // Apply the scaling transformation for uniform scaling in all directions
        // A yaw of 90 becomes -90 degrees about +Y. Because the scale is uniform, swapping this
        // line with the scale gives the same matrix.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw));
        super.render(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.popPose();
    }
}

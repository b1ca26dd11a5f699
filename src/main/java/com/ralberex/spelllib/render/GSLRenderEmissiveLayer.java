package com.ralberex.spelllib.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws the model a second time in a fixed render type (usually RenderType.eyes of a glow texture)
 * at full brightness, tinted by a fixed colour.
 */
public class GSLRenderEmissiveLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    /**
     * The glow is drawn with this light value whatever the world light is. ClientTest expects the
     * same constant on the glow draw.
     */
    private static final int FULL_BRIGHT = 15728880;

    private final RenderType glowRenderType;
    private final int packedColor;

    /**
     * Colour parts in ARGB order, each 0 to 1, as Minecraft packs colours.
     */
    public GSLRenderEmissiveLayer(GeoRenderer<T> renderer, RenderType glowRenderType, float alpha, float red, float green, float blue) {
        super(renderer);
        this.glowRenderType = glowRenderType;
        // Alpha 1 with RGB 0.8 packs to 255 << 24 | 204 << 16 | 204 << 8 | 204, as the stonecaller
        // test expects. With alpha at 255 the int is negative, which is normal for ARGB.
        this.packedColor = toByte(alpha) << 24 | toByte(red) << 16 | toByte(green) << 8 | toByte(blue);
    }

    /**
     * Parts outside 0 to 1 are clamped, so 1.5 becomes 255 and -0.2 becomes 0. No part can spill
     * into its neighbour's byte.
     */
    private static int toByte(float part) {
        return Math.round(Math.max(0.0F, Math.min(1.0F, part)) * 255.0F);
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // World light and hurt overlay are ignored on purpose: the glow must not darken at night.
        VertexConsumer glowBuffer = bufferSource.getBuffer(glowRenderType);
        // The incoming render type and buffer are not used. The model is redrawn into the glow
        // type's own buffer, so the glow looks the same whatever the base draw used.
        getRenderer().actuallyRender(poseStack, animatable, bakedModel, glowRenderType, bufferSource, glowBuffer,
                true, partialTick, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, packedColor);
    }
}

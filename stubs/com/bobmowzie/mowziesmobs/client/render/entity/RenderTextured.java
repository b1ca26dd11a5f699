// Stand-in helper (not a Mowzie's Mobs class): the Mowzie's renderers here draw their entity once with its texture.
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class RenderTextured<T extends Entity> extends EntityRenderer<T> {
    private final ResourceLocation texture;
    /** Glowing effects draw with RenderType.eyes at full brightness. */
    private final boolean glowing;

    protected RenderTextured(EntityRendererProvider.Context context, String namespace, String texture, boolean glowing) {
        super(context);
        this.texture = ResourceLocation.fromNamespaceAndPath(namespace, texture);
        this.glowing = glowing;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        ResourceLocation tex = getTextureLocation(entity);
        bufferSource.getBuffer(glowing ? RenderType.eyes(tex) : RenderType.entityCutoutNoCull(tex))
                .drawn(glowing ? 15728880 : packedLight, OverlayTexture.NO_OVERLAY, -1);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}

// Stand-in for GeckoLib's GeoRenderer: the shared render pass; actuallyRender records one draw of the model.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    default RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityCutoutNoCull(texture);
    }

    /** One frame: the texture's render type and buffer, the instance's animation pass, the model, then each layer. */
    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, long instanceId, float partialTick, int packedLight, int packedOverlay) {
        // No preRender, postRender or renderFinal step and no render event runs here, unlike
        // GeckoLib's defaultRender.
        GeoModel<T> model = getGeoModel();
        RenderType renderType = getRenderType(animatable, getTextureLocation(animatable), bufferSource, partialTick);
        VertexConsumer buffer = bufferSource.getBuffer(renderType);
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
        model.handleAnimations(animatable, instanceId, partialTick);
        poseStack.pushPose();
        actuallyRender(poseStack, animatable, baked, renderType, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, -1);
        for (GeoRenderLayer<T> layer : getRenderLayers())
            layer.render(poseStack, animatable, baked, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        poseStack.popPose();
    }

    /** Draws the model into the buffer: one stand-in draw with the light, overlay and colour (ARGB) given. */
    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
                                MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                                float partialTick, int packedLight, int packedOverlay, int colour) {
        // Records a single draw, whereas GeckoLib's actuallyRender walks the baked model's bones
        // and writes each cube's vertices.
        buffer.drawn(packedLight, packedOverlay, colour);
    }
}

// Stand-in for GeckoLib's GeoItemRenderer: draws a GeoItem stack with its GeoModel's texture, runs that stack's animations, then its layers.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoItemRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return renderLayers;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    /** The stack's animations are those of its GeoItem id (GeoItem.getId). */
    @SuppressWarnings("unchecked")
    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Passes a partial tick of 0 and ignores the display context, whereas GeckoLib's renderer
        // uses the frame's partial tick and handles GUI rendering separately.
        defaultRender(poseStack, (T) stack.getItem(), bufferSource, GeoItem.getId(stack), 0, packedLight, packedOverlay);
    }
}

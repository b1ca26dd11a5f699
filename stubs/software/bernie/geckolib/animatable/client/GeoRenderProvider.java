// Stand-in for GeckoLib's GeoRenderProvider: the client render hook an item offers through createGeoRenderer.
package software.bernie.geckolib.animatable.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {};
    Map<Item, GeoRenderProvider> PROVIDERS = new ConcurrentHashMap<>();

    default BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
        return null;
    }

    /** The provider the stack's item hands out (asked once per item, as the client does), or DEFAULT. */
    static GeoRenderProvider of(ItemStack stack) {
        return PROVIDERS.computeIfAbsent(stack.getItem(), item -> {
            GeoRenderProvider[] found = {DEFAULT};
            if (item instanceof GeoItem geoItem) geoItem.createGeoRenderer(p -> found[0] = p);
            return found[0];
        });
    }
}

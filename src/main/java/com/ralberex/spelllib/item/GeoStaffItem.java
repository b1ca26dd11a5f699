package com.ralberex.spelllib.item;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base of the GeckoLib-animated staves. Subclasses give their renderer and add their own
 * controllers on top of super.registerControllers.
 */
public abstract class GeoStaffItem extends Item implements GeoItem {
    /**
     * Created once with the item and always handed back by getAnimatableInstanceCache. A new cache
     * per call would drop animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GeoStaffItem(Item.Properties properties) {
        super(properties);
        // Registered as synced so animations triggered on the server (triggerAnim) reach clients.
        GeoItem.registerSyncedAnimatable(this);
    }

    /**
     * Client only; called once, the first time GeckoLib asks for the item renderer.
     */
    protected abstract BlockEntityWithoutLevelRenderer getRenderer();

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // getRenderer is called at most once per provider. After that, the same renderer object is
        // returned on every request.
        consumer.accept(new GeoRenderProvider() {
            // Built lazily: renderer classes must not load until the client actually draws.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                if (renderer == null) {
                    renderer = getRenderer();
                }
                return renderer;
            }
        });
    }

    /**
     * The base staff has no animation of its own.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

// Stand-in for GeckoLib's GeoModel: names the model, texture and animation resources (none is loaded).
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED = new ConcurrentHashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** One placeholder per model resource. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Never fails here; GeckoLib throws when no model was loaded for the resource.
        return BAKED.computeIfAbsent(location, l -> new BakedGeoModel());
    }

    /** Runs the animation pass of that instance's controllers. */
    public void handleAnimations(T animatable, long instanceId, float partialTick) {
        animatable.getAnimatableInstanceCache().getManagerForId(instanceId).process(partialTick);
    }
}

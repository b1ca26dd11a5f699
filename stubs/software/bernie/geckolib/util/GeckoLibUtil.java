// Stand-in for GeckoLib's GeckoLibUtil: makes an animatable's instance cache.
package software.bernie.geckolib.util;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    /** Entities get a single manager; items (one object for every stack) one manager per id. */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // Block entities get per-id managers here; GeckoLib gives them a single one.
        return new AnimatableInstanceCache(animatable, !(animatable instanceof Entity));
    }
}

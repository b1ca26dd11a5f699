// Stand-in for GeckoLib's AnimatableInstanceCache: the animation managers of one animatable, made on first use.
package software.bernie.geckolib.animatable.instance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    /** true: one manager per id (items share one object); false: a single manager (entities). */
    protected final boolean perId;
    private final Map<Long, AnimatableManager<?>> managers = new ConcurrentHashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable, boolean perId) {
        this.animatable = animatable;
        this.perId = perId;
    }

    /** Lazy: the animatable's controller fields are set after its cache field is. */
    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        return (AnimatableManager<T>) managers.computeIfAbsent(perId ? uniqueId : 0L, id -> new AnimatableManager<>(animatable));
    }
}

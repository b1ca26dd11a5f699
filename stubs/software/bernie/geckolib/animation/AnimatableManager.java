// Stand-in for GeckoLib's AnimatableManager: the controllers of one animatable instance, by name.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<?> c : registrar.controllers())
            controllers.put(c.getName(), (AnimationController<T>) c);
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    /** Triggers on the named controller, or on every controller having the animation when the name is null. */
    public boolean tryTriggerAnimation(String controllerName, String animName) {
        boolean any = false;
        for (AnimationController<T> c : controllers.values())
            if (controllerName == null || controllerName.equals(c.getName())) any |= c.tryTriggerAnimation(animName);
        return any;
    }

    /** Stand-in: one animation pass over every controller (what rendering a frame does). */
    public void process(float partialTick) {
        for (AnimationController<T> c : controllers.values()) c.process(partialTick);
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... toAdd) {
            Collections.addAll(controllers, toAdd);
            return this;
        }
    }
}

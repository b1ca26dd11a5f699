// Stand-in for GeckoLib's AnimationController: runs its predicate on demand and keeps the animation last set or triggered.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected RawAnimation currentRawAnimation, triggeredAnimation;

    /**
     * transitionTickTime is ignored here; GeckoLib uses it as the ticks spent blending into a new
     * animation.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the named triggerable animation; false if this controller has none by that name. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        currentRawAnimation = triggeredAnimation = anim;
        return true;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        currentRawAnimation = rawAnimation;
    }

    /**
     * Stand-in for a frame's animation pass: a triggered animation plays over the predicate (nothing times
     * animations here, so it stays until another is triggered); otherwise the predicate runs.
     */
    public PlayState process(float partialTick) {
        if (triggeredAnimation != null) return PlayState.CONTINUE;
        return stateHandler.handle(new AnimationState<>(animatable, 0, 0, partialTick, false).withController(this));
    }

    public String getName() {
        return name;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public RawAnimation getTriggeredAnimation() {
        return triggeredAnimation;
    }
}

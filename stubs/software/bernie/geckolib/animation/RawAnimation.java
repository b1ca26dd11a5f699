// Stand-in for GeckoLib's RawAnimation: a readable list of animation stages (name + loop type).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality here is identity, so two instances with the same stages are unequal, whereas GeckoLib's
 * RawAnimation compares them by their stages.
 */
public final class RawAnimation {
    public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }

    public record Stage(String animationName, LoopType loopType) {}

    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, LoopType.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, LoopType.LOOP);
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, LoopType.HOLD_ON_LAST_FRAME);
    }

    public RawAnimation then(String animationName, LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    /** e.g. "RawAnimation[idle_roll LOOP]" */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        for (Stage s : stages) parts.add(s.animationName() + " " + s.loopType());
        return "RawAnimation" + parts;
    }
}

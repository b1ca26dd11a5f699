// Stand-in for GeckoLib's PlayState: what an animation predicate answers.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}

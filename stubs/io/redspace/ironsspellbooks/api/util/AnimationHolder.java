// Stand-in for Iron's Spells' AnimationHolder: names a player cast animation (or none: pass()).
package io.redspace.ironsspellbooks.api.util;

public class AnimationHolder {
    private static final AnimationHolder PASS = new AnimationHolder(null, true, false);

    /** Nothing here plays animations, so none of this is kept. */
    public AnimationHolder(String animationId, boolean playOnce, boolean animatesLegs) {
    }

    public static AnimationHolder pass() { return PASS; }
}

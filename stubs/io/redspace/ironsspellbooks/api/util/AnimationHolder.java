// Stand-in for Iron's Spells' AnimationHolder: names a player cast animation (or none: pass()).
package io.redspace.ironsspellbooks.api.util;

public class AnimationHolder {
    private static final AnimationHolder PASS = new AnimationHolder(null, true, false);
    public final String animationId;
    public final boolean playOnce;
    public final boolean animatesLegs;

    public AnimationHolder(String animationId, boolean playOnce, boolean animatesLegs) {
        this.animationId = animationId;
        this.playOnce = playOnce;
        this.animatesLegs = animatesLegs;
    }

    public static AnimationHolder pass() { return PASS; }
}

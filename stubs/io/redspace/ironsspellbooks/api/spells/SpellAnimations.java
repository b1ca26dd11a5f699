// Stand-in for Iron's Spells' SpellAnimations: the cast animations the spells name.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public class SpellAnimations {
    public static final AnimationHolder SLASH_ANIMATION = anim("instant_slash");
    public static final AnimationHolder OVERHEAD_MELEE_SWING_ANIMATION = anim("overhead_melee_swing");
    public static final AnimationHolder STOMP = anim("stomp");
    public static final AnimationHolder CHARGE_ANIMATION = new AnimationHolder("irons_spellbooks:charge_arms", false, false);
    public static final AnimationHolder PREPARE_CROSS_ARMS = new AnimationHolder("irons_spellbooks:prepare_cross_arms", false, false);

    private static AnimationHolder anim(String name) { return new AnimationHolder("irons_spellbooks:" + name, true, false); }
}

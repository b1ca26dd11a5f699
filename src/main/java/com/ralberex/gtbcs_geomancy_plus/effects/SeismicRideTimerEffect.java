/*
 * Defines a beneficial effect that carries no attribute modifiers and no tick behaviour of its
 * own.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SeismicRideTimerEffect extends MobEffect {
    public SeismicRideTimerEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8b4513);
    }
}

/*
 * Holds shared animation constants: a resource location in the mod's namespace and three animation
 * holders, each keyed by a namespaced animation id, for spells to return from their animation
 * getters.
 */
package com.ralberex.gtbcs_geomancy_plus.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import net.minecraft.resources.ResourceLocation;

public class GGSpellAnimations {
    public static ResourceLocation ANIMATION_RESOURCE = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animation");
    public static final AnimationHolder RESONATE_PILLAR_CHARGE = new AnimationHolder("gtbcs_geomancy_plus:resonance_pillar_charge", true, false);
    public static final AnimationHolder RESONATE_PILLAR_CAST = new AnimationHolder("gtbcs_geomancy_plus:resonance_pillar_cast", true, false);
    public static final AnimationHolder PETRIVISE_CAST = new AnimationHolder("gtbcs_geomancy_plus:petrivise_cast", true, false);

}

package com.ralberex.gtbcs_geomancy_plus.util;

import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;
import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticleOptions;

/**
 * Ready-made particle options. These are plain values: the particle type behind them is looked up
 * only when a particle is spawned, so they can be built before registration.
 */
public class GGParticleHelper {
    /**
     * The resonator's light green (0x75CB4F), the colour of its radius ring and Aegis hit rings.
     */
    public static final GlowingEnchantmentParticleOptions PILLAR_GREEN_PASSIVE_ENCHANT =
            new GlowingEnchantmentParticleOptions(GGGeneralUtil.hexToVector3f(0x75CB4F), 1.0F);
}

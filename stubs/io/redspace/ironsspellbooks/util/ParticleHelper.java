// Stand-in for Iron's Spells' ParticleHelper: shared particle options.
package io.redspace.ironsspellbooks.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

public class ParticleHelper {
    public static final ParticleOptions FIRE = ParticleTypes.FLAME;
}

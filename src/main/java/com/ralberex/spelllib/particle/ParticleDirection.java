package com.ralberex.spelllib.particle;

import net.minecraft.world.phys.Vec3;

/**
 * How the particles of a shape move once spawned.
 */
public enum ParticleDirection {
    UPWARD,
    INWARD,
    OUTWARD;

    /**
     * Motion for a particle whose offset from the shape's centre is offset. INWARD and
     * OUTWARD follow that offset; a particle sitting on the centre gets no sideways push.
     */
    public Vec3 motion(Vec3 offset, double speed) {
        // UPWARD ignores the offset completely.
        if (this == UPWARD) {
            return new Vec3(0.0D, speed, 0.0D);
        }
        // Offsets shorter than 1e-4 count as the centre.
        Vec3 dir = offset.lengthSqr() < 1.0E-8D ? Vec3.ZERO : offset.normalize();
        return dir.scale(this == OUTWARD ? speed : -speed);
    }
}

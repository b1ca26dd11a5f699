package com.ralberex.spelllib.particle;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Particles on the side of an upright cylinder standing on a point (its base centre).
 */
public class AdvancedCylinderParticleManager {

    public static void spawnParticles(Level level, Vec3 base, int count, ParticleOptions options,
                                      ParticleDirection direction, double radius, double height,
                                      double offsetX, double offsetY, double offsetZ, double speed, boolean force) {
        RandomSource random = level.getRandom();
        // The offsets shift the whole cylinder. Directions are still taken from the horizontal
        // offset to its axis.
        Vec3 centre = base.add(offsetX, offsetY, offsetZ);
        for (int i = 0; i < count; i++) {
            // Even steps round the side, random height, so a burst shows the whole outline.
            double angle = i * Math.PI * 2.0D / Math.max(count, 1);
            Vec3 side = new Vec3(Math.cos(angle) * radius, 0.0D, Math.sin(angle) * radius);
            // A height of 0 puts every particle on the base ring. A radius of 0 leaves INWARD and
            // OUTWARD without any sideways push.
            double y = random.nextDouble() * height;
            // INWARD and OUTWARD move across the axis only, so the cylinder keeps its height.
            Vec3 motion = direction.motion(side, speed);
            MagicManager.spawnParticles(level, options, centre.x + side.x, centre.y + y, centre.z + side.z, 1,
                    motion.x, motion.y, motion.z, speed, force);
        }
    }
}

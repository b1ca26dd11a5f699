package com.ralberex.spelllib.particle;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Particles spread evenly over the surface of a sphere at a given point.
 */
public class AdvancedSphereParticleManager {

    public static void spawnParticles(Level level, double x, double y, double z, int count, ParticleOptions options,
                                      ParticleDirection direction, double radius, boolean force) {
        RandomSource random = level.getRandom();
        // A tenth of the radius per tick: inward particles reach the centre in about 10 ticks,
        // outward ones double the sphere in the same time.
        double speed = Math.max(radius, 0.5D) * 0.1D;
        // Golden-angle spiral from pole to pole gives an even cover for any count; a random turn
        // keeps repeated small counts (cast ticks) from landing on the same spots.
        double turn = random.nextDouble() * Math.PI * 2.0D;
        for (int i = 0; i < count; i++) {
            // yUnit runs from 1 - 1/count down to -1 + 1/count. With count 2 it is 0.5 and -0.5.
            // Count 0 skips the loop, so there is no division by zero.
            double yUnit = 1.0D - 2.0D * (i + 0.5D) / count;
            // The ring radius at that height keeps every point on the unit sphere before scaling.
            double ring = Math.sqrt(1.0D - yUnit * yUnit);
            double angle = turn + i * 2.399963229728653D;
            Vec3 offset = new Vec3(Math.cos(angle) * ring, yUnit, Math.sin(angle) * ring).scale(radius);
            Vec3 motion = direction.motion(offset, speed);
            MagicManager.spawnParticles(level, options, x + offset.x, y + offset.y, z + offset.z, 1,
                    motion.x, motion.y, motion.z, speed, force);
        }
    }
}

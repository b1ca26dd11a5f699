/*
 * Spawns a client-side particle burst around a point, sized by a radius. The work runs inside a
 * callback that is handed the local player, and that player's level receives every particle. Three
 * loops run in order: fast dirt block particles, a faster and wider set of dirt particles, and a
 * small fixed cloud of slow rising smoke. All positions and speeds are drawn from the level's
 * random source.
 */
package com.ralberex.gtbcs_geomancy_plus.util;

import io.redspace.ironsspellbooks.util.MinecraftInstanceHelper;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class GGClientCastHelper {
    public static void handleClientboundEarthExplosion(Vec3 pos, float radius) {
        MinecraftInstanceHelper.ifPlayerPresent(player -> {
            Level level = player.level();
            double x = pos.x;
            double y = pos.y;
            double z = pos.z;
            RandomSource random = level.getRandom();

            // particle count scaling with radius
            int mainParticleCount = (int) (6.0f * radius * radius); // Main explosive particles
            // Counts grow with the square of the radius and are truncated: radius 2 gives 24 main
            // and 12 super particles, while radius 0.5 gives 1 and 0.
            int superParticleCount = (int) (3.0f * radius * radius); // "Super boosted" particles
            int dustCloudCount = 15; // Dust cloud particles

            // Main explosion (dirt blocks with high velocity)
            for (int i = 0; i < mainParticleCount; i++) {
                // spread particles in a cone around center
                double angle = random.nextDouble() * Math.PI * 2;
                // Pitch runs from -0.18π to 0.42π, so most directions tilt upward.
                double pitch = (random.nextDouble() - 0.3) * Math.PI * 0.6;
                double distance = random.nextDouble() * radius;

                // Spawn positions (near center)
                double particleX = x + Math.cos(angle) * Math.cos(pitch) * distance;
                // Scaling the vertical offset by 0.3 flattens the spawn volume into a squat disc
                // around the centre.
                double particleY = y + Math.sin(pitch) * distance * 0.3;
                double particleZ = z + Math.sin(angle) * Math.cos(pitch) * distance;

                // particle movement
                double explosiveForce = (0.8 + random.nextDouble() * 1.2) * (1.0 + radius * 0.3);
                // Force is 0.8 to 2.0 times (1 + 0.3 × radius), so 1.28 to 3.2 at radius 2. It
                // points along the same direction as the spawn offset, which makes particles fly
                // outward.
                double velocityX = Math.cos(angle) * Math.cos(pitch) * explosiveForce;
                // The absolute value keeps vertical speed non-negative, and the extra 0.3 lifts
                // even particles whose pitch points downward.
                double velocityY = Math.abs(Math.sin(pitch)) * explosiveForce + 0.3;
                double velocityZ = Math.sin(angle) * Math.cos(pitch) * explosiveForce;

                level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                        particleX, particleY, particleZ, velocityX, velocityY, velocityZ);
            }

            // Super boosted particles (higher velocity, broader spread)
            for (int i = 0; i < superParticleCount; i++) {
                // Wider spread pattern
                double angle = random.nextDouble() * Math.PI * 2;
                // Pitch runs from -0.14π to 0.56π, which is wider and steeper than the main burst.
                double pitch = (random.nextDouble() - 0.2) * Math.PI * 0.7;
                double distance = random.nextDouble() * radius * 0.7;

                // These spawn on a flat ring up to 0.7 × radius out, because pitch is ignored here
                // and only shapes the velocity.
                double particleX = x + Math.cos(angle) * distance;
                // The spawn height is 0 to 1 block above the centre.
                double particleY = y + random.nextDouble(); // More height variation
                double particleZ = z + Math.sin(angle) * distance;

                // Super boosted movement (significantly faster)
                double superExplosiveForce = (1.5 + random.nextDouble() * 1.5) * (1.0 + radius * 0.4);
                // Force is 1.5 to 3.0 times (1 + 0.4 × radius), so 2.7 to 5.4 at radius 2.
                double velocityX = Math.cos(angle) * Math.cos(pitch) * superExplosiveForce;
                double velocityY = Math.abs(Math.sin(pitch)) * superExplosiveForce + 0.5;
                double velocityZ = Math.sin(angle) * Math.cos(pitch) * superExplosiveForce;

                level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                        particleX, particleY, particleZ, velocityX, velocityY, velocityZ);
            }

            // Dust cloud effect
            for (int i = 0; i < dustCloudCount; i++) {
                // The count stays at 15 whatever the radius, spread over a 1.5-block square around
                // the centre.
                double particleX = x + (random.nextDouble() - 0.5) * 1.5;
                double particleY = y + random.nextDouble(); // Higher up
                double particleZ = z + (random.nextDouble() - 0.5) * 1.5;
                // Horizontal drift stays within ±0.025 and the rise is between 0.02 and 0.07, so
                // the smoke lingers near the blast.
                double velocityX = (random.nextDouble() - 0.5) * 0.05;
                double velocityY = random.nextDouble() * 0.05 + 0.02;
                double velocityZ = (random.nextDouble() - 0.5) * 0.05;

                level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, particleX, particleY, particleZ, velocityX, velocityY, velocityZ);
            }
        });
    }

}

package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Particles on a sphere around the middle of an entity.
 */
public class SphereParticleManager {

    /**
     * The radius is measured from the body's middle. A radius under half the entity's height
     * leaves the top and bottom particles inside the hitbox.
     */
    public static void spawnParticles(Level level, LivingEntity entity, int count, ParticleOptions options,
                                      ParticleDirection direction, double radius) {
        // Centred at half the entity's height so the sphere wraps the body, not the feet. Always
        // sent without the force flag, so players' particle settings apply.
        AdvancedSphereParticleManager.spawnParticles(level, entity.getX(), entity.getY() + entity.getBbHeight() * 0.5D,
                entity.getZ(), count, options, direction, radius, false);
    }
}

package com.ralberex.spelllib.particle;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Particles along a straight strip of ground in front of an entity, following its horizontal look.
 */
public class AdvancedLineParticleManager {

    /**
     * The strip starts forwardOffset blocks ahead of the entity and runs length blocks further
     * on; particles sit anywhere across width and up to height above the entity's feet. INWARD and OUTWARD move toward or away from the strip's middle.
     */
    public static void spawnParticles(Level level, LivingEntity entity, int count, ParticleOptions options,
                                      ParticleDirection direction, double length, double height,
                                      double forwardOffset, double width, boolean force) {
        RandomSource random = level.getRandom();
        Vec3 look = entity.getLookAngle();
        // Pitch is dropped so the strip lies flat; looking straight up or down falls back to the
        // body's facing.
        Vec3 forward = new Vec3(look.x, 0.0D, look.z);
        // Normalising a near-zero horizontal vector would give no usable direction. This happens
        // when the pitch is almost straight up or down.
        if (forward.lengthSqr() < 1.0E-6D) {
            double yaw = Math.toRadians(entity.getYRot());
            forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        }
        forward = forward.normalize();
        // Horizontal and perpendicular to forward. For example, forward (0, 0, 1) gives (-1, 0,
        // 0). Width is centred, so which side it points to does not matter.
        Vec3 right = new Vec3(-forward.z, 0.0D, forward.x);
        Vec3 start = entity.position().add(forward.scale(forwardOffset));
        // INWARD and OUTWARD aim at or away from this point: half the length along the strip and
        // half the height up.
        Vec3 middle = start.add(forward.scale(length * 0.5D)).add(0.0D, height * 0.5D, 0.0D);
        // The speed is fixed here and is not a parameter of this shape.
        double speed = 0.15D;
        for (int i = 0; i < count; i++) {
            // Along the strip in [0, length), across it within ±width / 2, and up in [0, height).
            Vec3 pos = start.add(forward.scale(random.nextDouble() * length))
                    .add(right.scale((random.nextDouble() - 0.5D) * width))
                    .add(0.0D, random.nextDouble() * height, 0.0D);
            Vec3 motion = direction.motion(pos.subtract(middle), speed);
            MagicManager.spawnParticles(level, options, pos.x, pos.y, pos.z, 1, motion.x, motion.y, motion.z, speed, force);
        }
    }
}

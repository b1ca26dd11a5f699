package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.ralberex.gtbcs_geomancy_plus.util.GGParticleHelper;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ResonatorParticleManager {
    
    /**
     * Runs only on the client, because addParticle on a server level has no visible effect;
     * calling it from server code does nothing.
     */
    public static void spawnAegisRadiusRing(Level level, Vec3 centerPos, float radius, int age) {
        if (level.isClientSide) {
            // Create a virtual rotating "ring" of energy
            int segments = 6;
            // Six segments spaced 60 degrees apart; pulsePhase cycles through 0 to 60 every 30
            // ticks and each segment is offset by 20, so at most two segments are visible at once.
            for (int seg = 0; seg < segments; seg++) {
                // Stagger segments so they appear at different times for the spinning effect
                double pulsePhase = (age * 2.0 + seg * 20) % 60.0;
                
                // Only show particles on visible segments
                if (pulsePhase < 20) {
                    // The angle drifts by up to 40 degrees while a segment is visible (pulsePhase
                    // 0 to 20, times 2), which produces the spin.
                    double segmentAngle = seg * (360.0 / segments) + pulsePhase * 2;
                    double angleRad = Math.toRadians(segmentAngle);
                    
                    // Create several particles per segment for a "blob" of energy
                    for (int particle = 0; particle < 4; particle++) {
                        // Spread the particles slightly around the segment angle
                        double particleAngle = angleRad + Math.toRadians((particle - 1.5) * 5);
                        // The radius wobbles by at most 0.2 blocks; for example, pulsePhase 5
                        // gives sin(1.5) times 0.2, about 0.2 blocks beyond radius.
                        double currentRadius = radius + Math.sin(pulsePhase * 0.3) * 0.2;
                        
                        // Calculate particle position
                        double offsetX = Math.cos(particleAngle) * currentRadius;
                        double offsetZ = Math.sin(particleAngle) * currentRadius;
                        
                        double particleX = centerPos.x + offsetX;
                        double particleY = centerPos.y + 0.15; // Fixed height above ground
                        double particleZ = centerPos.z + offsetZ;
                        
                        // Create velocity for visual effect - particles move outward slightly
                        double velocityX = Math.cos(particleAngle) * 0.01;
                        double velocityY = 0.04; // Slight upward motion
                        double velocityZ = Math.sin(particleAngle) * 0.01;
                        
                        // Use the green passive enchant particle
                        level.addParticle(GGParticleHelper.PILLAR_GREEN_PASSIVE_ENCHANT, 
                            particleX, particleY, particleZ, 
                            velocityX, velocityY, velocityZ);
                    }
                }
            }
        }
    }

    /**
     * timeLeft is expected to run from 10 down to 0. Values above 10 give a negative progress and
     * draw nothing.
     */
    public static void spawnHitEffect(Level level, Vec3 centerPos, float radius, int timeLeft) {
        if (level.isClientSide) {
            // For example, timeLeft 10 gives progress 0 and timeLeft 5 gives 0.5.
            float progress = (10 - timeLeft) / 10.0f;
            
            // Create a widening blast wave
            int ringCount = 4; // Multiple rings for depth
            for (int ring = 0; ring < ringCount; ring++) {
                // Each ring starts 0.2 later than the previous one; ring 3 starts at progress 0.6
                // and reaches 1.0 together with the others.
                float ringDelay = ring * 0.2f;
                float ringProgress = Math.max(0, progress - ringDelay) / (1.0f - ringDelay);
                
                // Rings that have not started yet (progress 0) are skipped, so at timeLeft 10 no
                // particles appear.
                if (ringProgress > 0 && ringProgress <= 1.0f) {
                    double ringRadius = radius * ringProgress;
                    // There are at least 6 particles per ring, and up to 12 at full progress.
                    int particlesInRing = Math.max(6, (int)(12 * ringProgress));
                    
                    for (int i = 0; i < particlesInRing; i++) {
                        double angle = (double) i / particlesInRing * 2 * Math.PI;
                        double offsetX = Math.cos(angle) * ringRadius;
                        double offsetZ = Math.sin(angle) * ringRadius;
                        
                        double particleX = centerPos.x + offsetX;
                        double particleY = centerPos.y + 0.1 + ringProgress * 0.5; // Rise higher
                        double particleZ = centerPos.z + offsetZ;
                        
                        // Create velocity for outward blast effect
                        double velocityX = Math.cos(angle) * 0.01;
                        double velocityY = 0.04 + ringProgress * 0.02; // More upward motion
                        double velocityZ = Math.sin(angle) * 0.01;
                        
                        level.addParticle(GGParticleHelper.PILLAR_GREEN_PASSIVE_ENCHANT, 
                            particleX, particleY, particleZ, 
                            velocityX, velocityY, velocityZ);
                    }
                }
            }
        }
    }
}

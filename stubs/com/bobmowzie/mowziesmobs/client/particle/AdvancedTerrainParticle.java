// Stand-in for Mowzie's Mobs' AdvancedTerrainParticle: spawns block-textured debris into the level.
package com.bobmowzie.mowziesmobs.client.particle;

import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;
import java.util.function.Supplier;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class AdvancedTerrainParticle {
    /** Adds one particle of the type with the block state; the look (rotation, scale, drag, duration, components) has no effect here. */
    public static void spawnTerrainParticle(Level level, Supplier<? extends ParticleType<BlockParticleOption>> type, double x, double y, double z,
                                            double motionX, double motionY, double motionZ, double rotation, double scale, double drag,
                                            double duration, BlockState state, ParticleComponent[] components) {
        level.addParticle(new BlockParticleOption(type.get(), state), x, y, z, motionX, motionY, motionZ);
    }
}

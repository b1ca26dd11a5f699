// Stand-in for Mowzie's Mobs' ParticleHandler: its registered particle types.
package com.bobmowzie.mowziesmobs.client.particle;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ParticleHandler {
    public static final DeferredRegister<ParticleType<?>> REG = DeferredRegister.create(Registries.PARTICLE_TYPE, "mowziesmobs");

    /** Block-textured debris; its options carry the block state. */
    public static final DeferredHolder<ParticleType<?>, ParticleType<BlockParticleOption>> TERRAIN = REG.register("terrain", () -> new ParticleType<BlockParticleOption>(false) {
        @Override
        public MapCodec<BlockParticleOption> codec() {
            return BlockParticleOption.codec(this);
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec() {
            return BlockParticleOption.streamCodec(this);
        }
    });
}

// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the code names.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "block", new ParticleType<BlockParticleOption>(false) {
        public MapCodec<BlockParticleOption> codec() { return BlockParticleOption.codec(this); }
        public StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec() { return BlockParticleOption.streamCodec(this); }
    });
    public static final SimpleParticleType FLAME = register("flame", false);
    public static final SimpleParticleType POOF = register("poof", false);
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke", true);

    private static SimpleParticleType register(String name, boolean overrideLimiter) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(overrideLimiter)); }
}

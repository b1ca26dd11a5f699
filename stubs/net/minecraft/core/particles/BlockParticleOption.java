// Stand-in for Minecraft's BlockParticleOption: a particle showing a block state (kept by block id in its codecs).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) { this.type = type; this.state = state; }

    public static MapCodec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        // Only the block id is written under block_state, and decoding gives that block's default
        // state, while Minecraft's codecs keep the full state with its properties.
        return BuiltInRegistries.BLOCK.byNameCodec().xmap(b -> new BlockParticleOption(type, b.defaultBlockState()), o -> o.state.getBlock()).fieldOf("block_state");
    }

    public static StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec(ParticleType<BlockParticleOption> type) {
        return ResourceLocation.STREAM_CODEC.map(id -> new BlockParticleOption(type, BuiltInRegistries.BLOCK.get(id).defaultBlockState()), o -> BuiltInRegistries.BLOCK.getKey(o.state.getBlock()));
    }

    public ParticleType<BlockParticleOption> getType() { return type; }
    @Override public String toString() { return BuiltInRegistries.PARTICLE_TYPE.getKey(type) + "[" + state + "]"; }
}

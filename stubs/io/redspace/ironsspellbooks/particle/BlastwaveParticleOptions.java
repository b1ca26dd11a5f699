// Stand-in for Iron's Spells' BlastwaveParticleOptions: an expanding ring of a colour and size.
package io.redspace.ironsspellbooks.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import org.joml.Vector3f;

public record BlastwaveParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    public static final MapCodec<BlastwaveParticleOptions> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.FLOAT.listOf().xmap(l -> new Vector3f(l.get(0), l.get(1), l.get(2)), v -> List.of(v.x, v.y, v.z)).fieldOf("color").forGetter(BlastwaveParticleOptions::color),
            Codec.FLOAT.fieldOf("scale").forGetter(BlastwaveParticleOptions::scale)).apply(i, BlastwaveParticleOptions::new));
    public static final StreamCodec<ByteBuf, BlastwaveParticleOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VECTOR3F, BlastwaveParticleOptions::color, ByteBufCodecs.FLOAT, BlastwaveParticleOptions::scale, BlastwaveParticleOptions::new);

    @Override
    public ParticleType<BlastwaveParticleOptions> getType() { return ParticleRegistry.BLASTWAVE_PARTICLE.get(); }
}

// Stand-in for Minecraft's ParticleType: a registered particle kind with its option codecs.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
    /** Nothing here limits particles, so the flag is not kept. */
    protected ParticleType(boolean overrideLimiter) {}

    public abstract MapCodec<T> codec();
    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}

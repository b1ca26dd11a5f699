// Stand-in for Iron's Spells' ParticleRegistry: the blastwave particle type.
package io.redspace.ironsspellbooks.registries;

import com.mojang.serialization.MapCodec;
import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(Registries.PARTICLE_TYPE, IronsSpellbooks.MODID);

    public static final DeferredHolder<ParticleType<?>, ParticleType<BlastwaveParticleOptions>> BLASTWAVE_PARTICLE =
            PARTICLE_TYPES.register("blastwave", () -> new ParticleType<BlastwaveParticleOptions>(true) {
                public MapCodec<BlastwaveParticleOptions> codec() { return BlastwaveParticleOptions.MAP_CODEC; }
                public StreamCodec<? super RegistryFriendlyByteBuf, BlastwaveParticleOptions> streamCodec() { return BlastwaveParticleOptions.STREAM_CODEC; }
            });
}

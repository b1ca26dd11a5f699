/*
 * Declares one particle type, glowing_enchant, whose options are encoded by the codecs of
 * GlowingEnchantmentParticleOptions. register must attach PARTICLE_TYPES to the mod event bus so
 * the type exists once registration runs.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticleOptions;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

// Reg for GG Particles
public class GGParticles {

    // Register Particles with Deferred Register
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "gtbcs_geomancy_plus");

    // Registers our particle types so they can be used
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }

    /**
     * PARTICLE_TYPES is declared above this field, which matters because static initializers run
     * in textual order. The true argument is the particle type's override-limiter flag.
     */
    public static final Supplier<ParticleType<GlowingEnchantmentParticleOptions>> GLOWING_ENCHANT =
            GGParticles.PARTICLE_TYPES.register("glowing_enchant", () -> new ParticleType<GlowingEnchantmentParticleOptions>(true) {
                // Map codec used when the particle options are read or written as data, for
                // example in particle commands.
                public MapCodec<GlowingEnchantmentParticleOptions> codec() {
                    return GlowingEnchantmentParticleOptions.MAP_CODEC;
                }

                // Stream codec used when the particle options are sent to clients over the
                // network.
                public StreamCodec<? super RegistryFriendlyByteBuf, GlowingEnchantmentParticleOptions> streamCodec() {
                    return GlowingEnchantmentParticleOptions.STREAM_CODEC;
                }
            });

}

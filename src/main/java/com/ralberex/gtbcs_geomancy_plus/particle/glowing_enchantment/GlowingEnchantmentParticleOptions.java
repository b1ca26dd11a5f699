package com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ralberex.gtbcs_geomancy_plus.init.GGParticles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;

import org.joml.Vector3f;

/**
 * Options of the glowing enchant particle: an RGB colour (0 to 1 each) and a size factor.
 */
public record GlowingEnchantmentParticleOptions(Vector3f color, float scale) implements ParticleOptions {

    /**
     * The particle reads color x, y and z as red, green and blue. No range check is done here, so
     * values outside 0 to 1 reach the particle unchanged.
     */
    public static final MapCodec<GlowingEnchantmentParticleOptions> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ExtraCodecs.VECTOR3F.fieldOf("color").forGetter(GlowingEnchantmentParticleOptions::color),
            Codec.FLOAT.fieldOf("scale").forGetter(GlowingEnchantmentParticleOptions::scale)
    ).apply(instance, GlowingEnchantmentParticleOptions::new));

    /**
     * Same fields in the same order as MAP_CODEC, so server-sent options decode to equal values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GlowingEnchantmentParticleOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VECTOR3F, GlowingEnchantmentParticleOptions::color,
            ByteBufCodecs.FLOAT, GlowingEnchantmentParticleOptions::scale,
            GlowingEnchantmentParticleOptions::new);

    /**
     * Resolved on each call: options such as GGParticleHelper's exist before the type is bound.
     */
    @Override
    public ParticleType<GlowingEnchantmentParticleOptions> getType() {
        return GGParticles.GLOWING_ENCHANT.get();
    }
}

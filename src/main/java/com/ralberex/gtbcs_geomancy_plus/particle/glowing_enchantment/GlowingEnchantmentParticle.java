/*
 * Client-only glyph particle whose colour and size come from GlowingEnchantmentParticleOptions.
 * The nested Provider builds one per spawn request and hands over the shared sprite set. On each
 * tick, the vanilla update moves the glyph by its given velocity and slows it by friction. Alpha
 * is then recomputed from age, so the glyph fades linearly to transparent. It ignores world light
 * and draws on the translucent sheet.
 */
package com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Enchanting glyph in the colour of its options, drawn at full brightness and fading out over
 * its life.
 */
@OnlyIn(Dist.CLIENT)
public class GlowingEnchantmentParticle extends TextureSheetParticle {
    /**
     * Returned as the light value every frame, so dark surroundings never dim the glyph.
     */
    private static final int FULL_BRIGHT = 15728880;

    protected GlowingEnchantmentParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                                         double zSpeed, GlowingEnchantmentParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        // The given speeds are used as they are; the vanilla constructor with speeds would add
        // its own random jitter.
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.rCol = options.color().x();
        this.gCol = options.color().y();
        this.bCol = options.color().z();
        // A scale of 1.0 gives a quad size of 0.1, and 2.0 gives 0.2.
        this.quadSize = 0.1F * options.scale();
        // Lifetime is 20 to 31 ticks, since nextInt(12) returns 0 to 11.
        this.lifetime = 20 + this.random.nextInt(12);
        // With no gravity, speed shrinks by 4% each tick; after 20 ticks about 44% is left.
        this.friction = 0.96F;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Linear fade: at age 10 of a 20-tick life alpha is 0.5; the max keeps it from going
        // negative.
        this.alpha = Math.max(0.0F, 1.0F - (float) this.age / this.lifetime);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    protected int getLightColor(float partialTick) {
        return FULL_BRIGHT;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<GlowingEnchantmentParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(GlowingEnchantmentParticleOptions options, ClientLevel level, double x, double y,
                                       double z, double xSpeed, double ySpeed, double zSpeed) {
            return new GlowingEnchantmentParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, options, sprites);
        }
    }
}

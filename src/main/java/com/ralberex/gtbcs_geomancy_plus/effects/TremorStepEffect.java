/*
 * Gives the holder a speed boost and a repeating ground shockwave. The tick hook runs every tick,
 * but a shockwave fires only on the server, only for a sprinting player, and only when that
 * player's tick count is a multiple of eight. Each shockwave damages living entities within 5.5
 * blocks using the tremor step spell's damage source, then spawns a blastwave ring, block dust and
 * an earthquake sound.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class TremorStepEffect extends MobEffect {
    private static final int TREMOR_INTERVAL_TICKS = 8;

    public TremorStepEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8b4513);
        addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "tremor_step_speed"),
                0.025,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
        );
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        if (!livingEntity.level().isClientSide && livingEntity instanceof Player player) {
            // Keyed to the player's own tick count, so while sprinting a shockwave comes every 8
            // ticks, which is 2.5 per second.
            if (player.isSprinting() && player.tickCount % TREMOR_INTERVAL_TICKS == 0) {
                triggerTremorShockwave(player, amplifier);
            }
        }
        return true;
    }

    private void triggerTremorShockwave(Player player, int amplifier) {
        Level level = player.level();
        double radius = 5.5;

        AABB boundingBox = new AABB(
            player.getX() - radius, player.getY() - radius, player.getZ() - radius,
            player.getX() + radius, player.getY() + radius, player.getZ() + radius
        );

        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(LivingEntity.class, boundingBox,
            entity -> entity != player && entity.distanceTo(player) <= radius);

        for (LivingEntity target : nearbyEntities) {
            // Damage equals the raw amplifier, so level I (amplifier 0) deals none and level III
            // deals 2, while the visuals and sound still play.
            if (amplifier > 0) {
                DamageSources.applyDamage(target, amplifier,
                    GGSpells.TREMOR_STEP_SPELL.get().getDamageSource(player, player));
                // Clearing invulnerability frames after each hit lets the next shockwave, 8 ticks
                // later, land instead of being ignored.
                target.invulnerableTime = 0;
            }
        }

        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(GGSchools.GEO.get().getTargetingColor(), (float) radius),
            player.getX(), player.getY() + 0.165f, player.getZ(),
            1, 0.0, 0.0, 0.0, 0.0, false);

        spawnBlockDiggingParticles(level, player, radius);

        // A null player means the sound is sent to everyone nearby, the sprinting player included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
            SoundRegistry.EARTHQUAKE_IMPACT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    private void spawnBlockDiggingParticles(Level level, Player player, double radius) {
        RandomSource random = level.getRandom();
        int particleCount = 35;

        for (int i = 0; i < particleCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The distance is uniform rather than square-rooted, so points cluster toward the
            // player instead of filling the disc evenly.
            double distance = random.nextDouble() * radius;
            double x = player.getX() + Math.cos(angle) * distance;
            double z = player.getZ() + Math.sin(angle) * distance;

            double y = player.getY();
            BlockPos groundPos = BlockPos.containing(x, y, z);

            // Look up to three blocks down for a visible block to take the particle texture from
            for (int j = 0; j < 3; j++) {
                // below(0) is the block at the player's feet, so the search covers that block and
                // the two under it; if all three are air or invisible, this point spawns nothing
                // and fewer than 35 particles appear.
                BlockPos checkPos = groundPos.below(j);
                BlockState groundBlock = level.getBlockState(checkPos);

                if (!groundBlock.isAir() && groundBlock.getRenderShape() != RenderShape.INVISIBLE) {
                    double particleX = x + (random.nextDouble() * 2 - 1) * 0.5;
                    // The particle sits 0.03 above the found block's top face and is jittered up
                    // to half a block horizontally.
                    double particleY = checkPos.getY() + 1.03;
                    double particleZ = z + (random.nextDouble() * 2 - 1) * 0.5;
                    double velocityX = random.nextGaussian() * 0.07;
                    double velocityY = Math.abs(random.nextGaussian() * 0.1);
                    double velocityZ = random.nextGaussian() * 0.07;

                    MagicManager.spawnParticles(level, new BlockParticleOption(ParticleTypes.BLOCK, groundBlock),
                        particleX, particleY, particleZ, 1, velocityX, velocityY, velocityZ, 0.03, false);
                    break;
                }
            }
        }
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Always true because the sprint and interval checks in applyEffectTick do the gating.
        return true;
    }
}

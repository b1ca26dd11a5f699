/*
 * Instant geo-school spell that sends an ExtendedEntityFissure along the caster's horizontal look
 * direction. onCast builds the fissure and gives it the caster as owner, its start point and the
 * damage from getDamage. Only then does it add the fissure to the level, play a burst sound, spray
 * block-textured particles from the ground under the caster and start a short screen shake, before
 * handing over to the base class. getDamage feeds both the cast and the tooltip, so the two always
 * show the same figure.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityFissure;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class FissureSpell extends AbstractSpell
{
    /**
     * Registry id of this spell in the gtbcs_geomancy_plus namespace, returned unchanged by
     * getSpellResource.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "fissure");

    /**
     * Built once per instance: uncommon at minimum, levels 1 to 8, a 15 second cooldown, and mana
     * drawn from the geo school resource.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(8)
            .setCooldownSeconds(15.0)
            .build();

    /**
     * Base and per-level mana cost are both 15, and spell power starts at 1 and rises by 1 per
     * level, which is what getSpellPower in getDamage works from.
     */
    public FissureSpell() {
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 15;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.SLASH_ANIMATION;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(MMSounds.ENTITY_BLUFF_ATTACK.get());
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Spawn the extended fissure
        var fissure = new ExtendedEntityFissure(
                GGEntities.EXTENDED_FISSURE.get(),
                level
        );

        fissure.setOwner(entity);

        // Start at the caster's position
        fissure.setPos(entity.position());

        // Only the x and z parts reach shoot, so pitch is dropped; because the vector is
        // normalised in 3D first, those parts shrink as the caster looks up or down, e.g. to a
        // horizontal length of 0.5 at 60 degrees of pitch.
        Vec3 shootVec = entity.getLookAngle().normalize();
        fissure.shoot(shootVec.x, shootVec.z);

        // Set spike damage
        fissure.setSpikeDamage(getDamage(entity, spellLevel));

        // Owner, start point, heading and damage are all set before the entity is added, so it
        // enters the world already configured.
        level.addFreshEntity(fissure);

        // Play sound
        entity.playSound(MMSounds.ENTITY_UMVUTHI_BURST.get(), 1.0f, 1.2f);

        // Spawn block particles around the caster
        spawnCastParticles(level, entity);

        // Screen shake for nearby players
        GSLScreenShakeEntity.createScreenShake(
                level,
                entity.position(),
                6.0f,
                0.008f,
                5,
                0,
                5,
                false
        );

        // The base handling runs only after the fissure, sound, particles and shake have been
        // started.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Emits 30 single particles textured with the block under the caster, each from its own random
     * spot and with its own random spread.
     */
    private void spawnCastParticles(Level level, LivingEntity caster) {
        // getOnPos is the block position supporting the caster; its state is what textures every
        // particle of this burst.
        BlockState blockBeneath = level.getBlockState(caster.getOnPos());

        for (int i = 0; i < 30; ++i) {
            // Each offset is uniform in -1.5 to 1.5, so particles start inside a 3 by 3 block
            // square centred on the caster.
            double xOffset = (caster.getRandom().nextFloat() * 3.0f - 1.5f);
            double zOffset = (caster.getRandom().nextFloat() * 3.0f - 1.5f);
            // Block-aligned feet height plus 0.1, so particles sit just above the floor level
            // rather than at the caster's exact height.
            double yPosition = caster.getBlockY() + 0.1f;

            // Random horizontal values in -1.5 to 1.5 with a fixed upward 2.2; these are passed as
            // the three arguments that follow the particle count of 1.
            Vec3 velocity = new Vec3(
                    caster.getRandom().nextFloat() * 3.0f - 1.5f,
                    2.2,
                    caster.getRandom().nextFloat() * 3.0f - 1.5f
            );

            MagicManager.spawnParticles(
                    level,
                    new BlockParticleOption(ParticleTypes.BLOCK, blockBeneath),
                    caster.getX() + xOffset,
                    yPosition,
                    caster.getZ() + zOffset,
                    1,
                    velocity.x,
                    velocity.y,
                    velocity.z,
                    0.1,
                    true
            );
        }
    }

    /**
     * Adds 2.5 per point of spell power to a flat 4, so a spell power of 2 gives 4 + 5 = 9 damage.
     */
    public float getDamage(LivingEntity caster, int spellLevel) {
        float baseDamage = 4.0f;
        float spellPower = getSpellPower(spellLevel, caster);

        return baseDamage + spellPower * 2.5f;
    }

    /**
     * Shows the damage truncated to two decimals, then a fixed colour-coded mod name line.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(caster, spellLevel), 2)),
                Component.literal("§9GTBC'S Geomancy Plus")
        );
    }
}

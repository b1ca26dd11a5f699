/*
 * Instant, recastable geo spell that plants a ResonatorEntity on top of the block the caster is
 * aiming at. onCast registers a recast entry only when none is active, so later casts use up that
 * entry, and every cast, first or recast, tries to place a resonator. spawnResonator relies on
 * performRaycast for the spot and on the level-based scaling helpers for lifetime, radius and
 * Aegis amplifier, and places nothing when the ray hits no block. The static tooltip helpers build
 * the shared info lines, and getUniqueInfo feeds them the same scaling values used at cast time.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntity;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Instant, recastable spell that places a resonator on the block the caster is looking at.
 */
@AutoSpellConfig
public class GeoConductorSpell extends AbstractSpell
{
    /**
     * Registry id returned by getSpellResource.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo_conductor");

    /**
     * Rare at minimum, at most level 3, a 75 second cooldown, and mana from the geo school
     * resource.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(75.00)
            .build();


    /**
     * Base and per-level mana cost are both 60; castTime is 0, in line with the instant cast type.
     */
    public GeoConductorSpell() {
        this.manaCostPerLevel = 60;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 60;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_SMALL_CRASH.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_SMALL_CRASH.get());
    }

    /**
     * Fixed at 3 for every level and never reads the caster, so a null caster is fine here.
     */
    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity caster) {
        return 3; // Number of times the spell can be recast
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Checking first keeps a recast already in progress from being replaced, which would reset
        // its remaining count; the new entry records the level, recast count and cast source of
        // the first cast.
        if (!playerMagicData.getPlayerRecasts().hasRecastForSpell(getSpellId())) {
            playerMagicData.getPlayerRecasts().addRecast(
                    new RecastInstance(getSpellId(), spellLevel, getRecastCount(spellLevel, entity), 100, castSource, null),
                    playerMagicData
            );
        }
        // Runs on the first cast and on each recast alike.
        spawnResonator(level, entity, spellLevel);

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }


    /**
     * Places one resonator per call; when the ray finds no block it returns before any particles
     * or entity are created, while onCast still goes on to super.onCast.
     */
    private void spawnResonator(Level level, LivingEntity caster, int spellLevel) {
        // Perform raycast to find where the resonator should spawn
        Vec3 spawnPosition = performRaycast(caster, getRaycastRange());

        if (spawnPosition == null) {
            return;
        }

        // Spawn particles at the location
        AdvancedSphereParticleManager.spawnParticles(
                level,
                spawnPosition.x,
                spawnPosition.y + 1.0D,
                spawnPosition.z,
                40,
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                ParticleDirection.OUTWARD,
                0.8D,
                false
        );

        // Create and configure resonator
        ResonatorEntity resonator = new ResonatorEntity(level, caster);
        // The point from performRaycast is already centred on top of the hit block, and the
        // deepslate burst above was placed one block higher still.
        resonator.setPos(spawnPosition.x, spawnPosition.y, spawnPosition.z);
        // Lifetime in ticks from getDuration, e.g. 600 at level 2.
        resonator.setMaxAge(getDuration(spellLevel));
        resonator.setEffectRadius(getEffectRadius(spellLevel));
        // The amplifier depends on the caster's spell power, so it is worked out here, at cast
        // time, from the caster passed in.
        resonator.setMaxAegisAmplifier(getMaxAegisAmplifier(spellLevel, caster));

        level.addFreshEntity(resonator);
    }

    /**
     * Casts from the eye along the look vector for range blocks against collision shapes, ignoring
     * fluids, so water and lava do not stop it, and returns null on a miss. A hit on the block at
     * 10, 64, -3 yields 10.5, 65.0, -2.5, the centre of its top face.
     */
    private Vec3 performRaycast(LivingEntity caster, double range) {
        Vec3 eyePos = caster.getEyePosition();
        Vec3 lookDirection = caster.getLookAngle();

        Vec3 endPos = eyePos.add(lookDirection.scale(range));

        BlockHitResult hitResult = caster.level().clip(new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster
        ));

        if (hitResult.getType() == HitResult.Type.BLOCK) {
            BlockPos hitPos = hitResult.getBlockPos();
            return new Vec3(
                    hitPos.getX() + 0.5,
                    hitPos.getY() + 1.0, // Place on top of the block
                    hitPos.getZ() + 0.5
            );
        }

        return null;
    }

    // ==================== SCALING METHODS ====================

    private double getRaycastRange() {
        return 30.0D;
    }

    /**
     * Grows linearly with level: level 3 gives 2.5 + 1.5 = 4.0.
     */
    private float getEffectRadius(int spellLevel) {
        return 2.5F + spellLevel * 0.5F; // Base: 2.5, +0.5 per level
    }

    /**
     * The int cast truncates toward zero: spell power 1.5 gives (int) 4.0 = 4, power 1.2 gives
     * (int) 3.4 = 3, and any result below 1 is raised to 1.
     */
    private int getMaxAegisAmplifier(int spellLevel, LivingEntity caster) {
        float spellPower = getSpellPower(spellLevel, caster);
        return Math.max(1, (int) (1.0F + spellPower * 2.0F)); // At least 1, scales with spell power
    }

    /**
     * In ticks: level 3 gives 200 + 600 = 800, which the tooltip converts through timeFromTicks.
     */
    public int getDuration(int spellLevel) {
        return 200 + (spellLevel * 200); // 10s base + 10s per level
    }

    // ==================== TOOLTIP HELPERS ====================

    public static List<MutableComponent> getAegisEffectTooltip(int amplifier) {
        // Turns an amplifier into percentages: amplifier 4 gives 0.1 armour and 0.05 spell resist,
        // shown after scaling by 100 as about 10 and 5.
        float armorGain = amplifier * 0.025F; // 2.5% per level
        float spellResistGain = amplifier * 0.0125F; // 1.25% per level

        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.armor_gain",
                        Utils.stringTruncation(armorGain * 100, 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.spell_resist_gain",
                        Utils.stringTruncation(spellResistGain * 100, 2))
        );
    }

    /**
     * Two fixed lines: a resonate header and a multiplier given as the literal text 1.15, not
     * computed from anything.
     */
    public static List<MutableComponent> getResonateEffectTooltip() {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.on_resonate"),
                Component.translatable("ui.gtbcs_geomancy_plus.resonate_multiplier", "1.15")
        );
    }

    /**
     * Builds lines in a fixed order: the given core stats, then Aegis lines only for a non-null
     * positive amplifier, then the resonate lines, then the footer if asked for. A null or zero
     * amplifier just drops the Aegis lines.
     */
    public static List<MutableComponent> buildResonatorSpellInfo(
            Integer aegisAmplifier,
            boolean includeFooter,
            MutableComponent... coreStats)
    {
        // Copied into an ArrayList because List.of is immutable and more lines are appended below.
        List<MutableComponent> tooltip = new ArrayList<>(List.of(coreStats));

        // Add Aegis tooltip
        if (aegisAmplifier != null && aegisAmplifier > 0) {
            tooltip.addAll(getAegisEffectTooltip(aegisAmplifier));
        }

        // Add Resonate tooltip
        tooltip.addAll(getResonateEffectTooltip());

        if (includeFooter) {
            tooltip.add(Component.literal("§9GTBC'S Geomancy Plus"));
        }

        return tooltip;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Duration and radius each to one decimal, computed by the same helpers the cast uses.
        MutableComponent[] coreStats = {
                Component.translatable("ui.gtbcs_geomancy_plus.duration",
                        Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.translatable("ui.gtbcs_geomancy_plus.radius",
                        Utils.stringTruncation(getEffectRadius(spellLevel), 1))
        };

        // getMaxAegisAmplifier never returns less than 1, so the Aegis lines always appear in this
        // tooltip.
        return buildResonatorSpellInfo(
                getMaxAegisAmplifier(spellLevel, caster), // Include Aegis tooltip
                true,  // Include footer
                coreStats
        );
    }

}

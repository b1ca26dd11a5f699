/*
 * Spawns a moving seismic ride entity four blocks ahead of the caster, facing the caster's yaw and
 * level with the horizon, and gives the caster a timer effect. During the charge, onServerCastTick
 * draws inward deepslate particles at the spawn point. onCast then spawns the ride, with a speed
 * taken from spell power and a lifetime taken from the level, and applies the timer effect for
 * that lifetime minus 220 ticks.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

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

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class SeismicSurfSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "seismic_surf");
    /**
     * Levels 1 to 3 bound the formulas below, so the ride lifetime runs from 1050 to 1950 ticks.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(90)
            .build();

    /**
     * castTime 30 is the charge length; this class does not override getEffectiveCastTime, so the
     * base class decides how that length is applied.
     */
    public SeismicSurfSpell() {
        this.manaCostPerLevel = 40;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 40;
    }

    /**
     * LONG cast: onServerCastTick runs during the charge and onCast runs when it completes.
     */
    @Override
    public CastType getCastType() {
        return CastType.LONG;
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_RUMBLE_1.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get());
    }

    /**
     * Recomputed every tick so the marker follows the caster's current facing; only 2 particles
     * per tick, drawn inward over a 3.0 radius.
     */
    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, 
                                 @Nullable MagicData playerMagicData) {
        // Spawn particles during cast
        Vec3 spawnPosition = calculateSpawnPosition(entity, getSpawnOffset());
        AdvancedSphereParticleManager.spawnParticles(level, 
                spawnPosition.x, spawnPosition.y + 0.5, spawnPosition.z,
                2, 
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                ParticleDirection.INWARD,
                3.0,
                false);
        
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    /**
     * The timer effect uses the same getDuration as the ride's max age, minus 220 ticks: at level
     * 1 the ride gets 1050 ticks and the effect 830. The MobEffectInstance uses amplifier 0, is
     * not ambient, hides its particles and shows its icon.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, 
                       MagicData playerMagicData) {
        // Spawn seismic ride
        spawnSeismicRide(level, entity, spellLevel);
        
        // Apply the seismic ride timer effect
        entity.addEffect(new MobEffectInstance(GGEffects.SEISMIC_RIDE_TIMER_EFFECT, getDuration(spellLevel) - 220, 0, false, false, true));
        
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Sets position, yaw, pitch, speed and max age before addFreshEntity, so the ride enters the
     * level fully configured.
     */
    private void spawnSeismicRide(Level level, LivingEntity caster, int spellLevel) {
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());
        
        // Spawn particles
        AdvancedSphereParticleManager.spawnParticles(level, 
                spawnPosition.x, spawnPosition.y + 0.5, spawnPosition.z,
                50, 
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                ParticleDirection.OUTWARD, 
                5.0, 
                false);
        
        SeismicRideEntity seismicRide = new SeismicRideEntity(level, caster);
        seismicRide.setPos(spawnPosition.x, spawnPosition.y, spawnPosition.z);
        
        // Set initial rotation based on caster's look direction
        seismicRide.setYRot(caster.getYRot());
        // Pitch is forced to 0 so the ride's heading stays horizontal whatever the caster's pitch;
        // only the yaw is copied.
        seismicRide.setXRot(0);
        
        // Set forward speed
        seismicRide.setForwardSpeed(getForwardVelocity(caster, spellLevel));
        seismicRide.setMaxAge(getDuration(spellLevel));
        level.addFreshEntity(seismicRide);
    }

    /**
     * Scales only the horizontal look components, so a steep look shortens the distance: looking
     * level gives 4 blocks, looking 60 degrees down gives about 2.
     */
    private Vec3 calculateSpawnPosition(LivingEntity caster, double offset) {
        Vec3 lookDirection = caster.getLookAngle();
        Vec3 casterPos = caster.position();
        return casterPos.add(
                lookDirection.x * offset,
                0,  // Keep Y at caster's feet level
                lookDirection.z * offset
        );
    }

    private double getSpawnOffset() {
        return 4.0;  // Spawn 4 blocks in front of player
    }

    /**
     * In ticks: level 1 gives 1050, level 2 gives 1500 and level 3 gives 1950.
     */
    public int getDuration(int spellLevel) {
        return 600 + spellLevel * 450;  // 600 ticks + 450 per level
    }

    /**
     * A 0.35 base plus a quarter of getSpellPower; for example, a spell power of 2 gives 0.35 +
     * 0.5 = 0.85.
     */
    public float getForwardVelocity(LivingEntity caster, int spellLevel) {
        return 0.35f + (getSpellPower(spellLevel, caster) * 0.25f);
    }

    /**
     * Plays the stomp when the cast finishes; the start animation is not overridden, so the base
     * class's default applies.
     */
    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }

    /**
     * Velocity is shown to two decimals and duration as time to one decimal, followed by the
     * credit line.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.forward_velocity", 
                        Utils.stringTruncation(getForwardVelocity(caster, spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.duration", 
                        Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.literal("§9GTBC'S Geomancy Plus")
        );
    }
}

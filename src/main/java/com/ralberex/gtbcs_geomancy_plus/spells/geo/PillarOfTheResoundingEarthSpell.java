/*
 * Turns a long-cast geo spell into a lasting pillar entity placed six blocks ahead of the caster
 * at foot height. While the cast charges, onServerCastTick draws inward basalt particles at that
 * spot and pulses a light screen shake. When the cast completes, onCast first removes each pillar
 * this caster already owns within 64 blocks, then spawns and configures a new one, then shakes the
 * screen. Damage, lifetime, shockwave radius and erode amplifier all come from the spell level and
 * are handed to the pillar before it enters the level; the same formulas feed the tooltip lines.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.spells.GGSpellAnimations;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedCylinderParticleManager;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class PillarOfTheResoundingEarthSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "pillar_of_the_resounding_earth");
    /**
     * Max level 6 bounds the level-scaled formulas below, so the shockwave radius tops out at 10
     * and the duration at 1400 ticks.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(6)
            .setCooldownSeconds(75)
            .build();

    /**
     * The base class combines baseManaCost and manaCostPerLevel into each level's mana cost;
     * castTime feeds getCastTime, which getEffectiveCastTime returns as the charge length.
     */
    public PillarOfTheResoundingEarthSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 20;
        this.baseManaCost = 70;
    }

    /**
     * A LONG cast charges first, calling onServerCastTick during the charge, and runs onCast when
     * the charge completes.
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return GGSpellAnimations.RESONATE_PILLAR_CHARGE;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return GGSpellAnimations.RESONATE_PILLAR_CAST;
    }

    /**
     * Returns the plain level cast time from getCastTime and ignores the entity, so the charge
     * length depends only on the spell level.
     */
    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        return getCastTime(spellLevel);
    }

    /**
     * Recomputes the spawn point on every call, so the particle cue follows the caster if they
     * turn or move before the cast ends.
     */
    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, 
                                 @Nullable MagicData playerMagicData) {
        // Spawn particles during cast at spawn position
        Vec3 spawnPosition = calculateSpawnPosition(entity, getSpawnOffset());
        // Only 3 particles per call because this runs every tick; the 0.5 lift raises them off the
        // ground at the spot where the pillar will appear.
        AdvancedSphereParticleManager.spawnParticles(level, 
                spawnPosition.x, spawnPosition.y + 0.5, spawnPosition.z,
                3, 
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BASALT.defaultBlockState()),
                ParticleDirection.INWARD,
                2.5,
                false);
        
        // Light screen shake every 5 ticks while casting
        if (playerMagicData != null && (playerMagicData.getCastDurationRemaining() + 1) % 5 == 0) {
            // The +1 shifts the check so remaining values such as 4, 9, 14 and 19 trigger a pulse.
            // A null MagicData skips the shake, but the particles above still spawn.
            GSLScreenShakeEntity.createScreenShake(level, entity.position(), 12.0f, 0.008f, 6, 0, 0, false);
        }
        
        // Keeps the base class's per-tick cast handling after the effects above.
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    /**
     * Order matters: old pillars are removed before the new one is spawned, otherwise the fresh
     * pillar, also owned by this caster and in range, would be caught by the sweep and discarded
     * at once.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, 
                       MagicData playerMagicData) {
        // Clear all existing resonate pillars within 64 blocks of the caster
        removeExistingPillars(level, entity, 64.0);
        
        // Spawn new pillar
        spawnResonatePillar(level, entity, spellLevel);
        
        // Big screen shake for spell cast
        GSLScreenShakeEntity.createScreenShake(level, entity.position(), 20.0f, 0.03f, 5, 5, 5, true);
        
        // Base cast handling runs last, once the pillar already exists in the level.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
    
    /**
     * Discards each live pillar whose summoner has the caster's UUID and that lies within radius,
     * with a deepslate burst and a break sound at each. Pillars from other summoners, or with no
     * summoner, are left alone. The AABB is a cube of side 2*radius used as a cheap entity query,
     * and the distance check below trims it to a sphere.
     */
    private void removeExistingPillars(Level level, LivingEntity caster, double radius) {
        Vec3 casterPos = caster.position();
        
        // Create area box for detection
        AABB searchArea = new AABB(
                casterPos.x - radius, casterPos.y - radius, casterPos.z - radius,
                casterPos.x + radius, casterPos.y + radius, casterPos.z + radius
        );
        
        // Find all resonate pillars owned by this caster
        List<ResonatePillarEntity> existingPillars = level.getEntitiesOfClass(
                ResonatePillarEntity.class,
                searchArea,
                entity -> entity != null && 
                         entity.isAlive() && 
                         entity.getSummoner() != null &&
                         entity.getSummoner().getUUID().equals(caster.getUUID())
        );
        
        // Remove all old pillars with particle effects
        for (ResonatePillarEntity pillar : existingPillars) {
            // Check if within range of caster
            double distance = pillar.position().distanceTo(casterPos);
            // A pillar in a corner of the cube can be up to radius times the square root of 3
            // away, about 110 blocks for radius 64; this check drops those so only pillars within
            // a true 64-block sphere are removed.
            if (distance <= radius) {
                // Create cylindrical particle burst where pillar was
                AdvancedCylinderParticleManager.spawnParticles(level, pillar.position(), 
                        80,
                        new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                        ParticleDirection.OUTWARD, 1.5, 3.5, 0.0, 0.0, 0.0, 0.03, false);
                
                // Play removal sound
                pillar.playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4.0F, 1.0F);
                
                // Remove ONLY this pillar
                pillar.discard();
            }
        }
    }

    /**
     * Builds the pillar at the same spot the charge particles marked and sets every stat before
     * addFreshEntity, so the entity enters the level already configured.
     */
    private void spawnResonatePillar(Level level, LivingEntity caster, int spellLevel) {
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());
        
        // Spawn particles
        AdvancedSphereParticleManager.spawnParticles(level, 
                spawnPosition.x, spawnPosition.y + 1, spawnPosition.z,
                80,
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BASALT.defaultBlockState()),
                ParticleDirection.OUTWARD, 
                0.8, 
                false);
        
        // removeExistingPillars later finds this caster's pillars through the UUID returned by
        // getSummoner.
        ResonatePillarEntity pillar = new ResonatePillarEntity(level, caster);
        pillar.setPos(spawnPosition.x, spawnPosition.y, spawnPosition.z);
        pillar.setDamage(getDamage(spellLevel, caster));
        pillar.setMaxAge(getDuration(spellLevel));
        pillar.setShockwaveRadius(getShockwaveRadius(spellLevel));
        pillar.setErodeAmplifier(getErodeAmplifier(spellLevel));
        level.addFreshEntity(pillar);
    }

    /**
     * Only the horizontal parts of the unit look vector are scaled, so the distance shrinks when
     * the caster looks up or down. Looking level along +X with offset 6 gives +6 X, looking 60
     * degrees downward gives about 3 blocks, and looking straight down puts the point at the
     * caster's feet.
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
        return 6.0;
    }

    /**
     * Level 1 gives 5.0 and level 6 gives 10.0.
     */
    private float getShockwaveRadius(int spellLevel) {
        return 4.0f + spellLevel * 1.0f;  // Radius scales from 5 to 10 blocks
    }

    /**
     * The value is in ticks and becomes the pillar's max age; level 3 gives 800 ticks.
     */
    public int getDuration(int spellLevel) {
        return 200 + spellLevel * 200;  // Duration from 20 to 70 seconds
    }

    /**
     * Three times getSpellPower, which the base class derives from the level and the caster, so
     * damage can differ between casters at the same level.
     */
    private float getDamage(int spellLevel, LivingEntity entity) {
        return getSpellPower(spellLevel, entity) * 3.0f;
    }
    
    /**
     * Level 3 gives amplifier 6; this is the value set on the pillar.
     */
    private int getErodeAmplifier(int spellLevel) {
        // Erode debuff scales with spell level
        return spellLevel * 2;
    }
    
    /**
     * Display value for the tooltip: level 3 gives amplifier 6, so 6 * 2.5 = 15.0.
     */
    private float getErodeArmorShredPercent(int spellLevel) {
        int amplifier = getErodeAmplifier(spellLevel);
        return amplifier * 2.5f;  // +2.5% armor shred per amplifier level
    }
    
    /**
     * Same amplifier at half the rate: level 3 gives 6 * 1.25 = 7.5.
     */
    private float getErodeSpellResistShredPercent(int spellLevel) {
        int amplifier = getErodeAmplifier(spellLevel);
        return amplifier * 1.25f;  // +1.25% spell resist shred per amplifier level
    }

    /**
     * Tooltip lines in order: damage, duration as time, radius, the two shred percentages, then a
     * credit line coloured by the §9 formatting code. Numbers are truncated to two decimals.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.damage", 
                        Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.duration", 
                        Utils.timeFromTicks(getDuration(spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.radius", 
                        Utils.stringTruncation(getShockwaveRadius(spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.erode_armor_shred", 
                        Utils.stringTruncation(getErodeArmorShredPercent(spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.erode_spell_resist_shred", 
                        Utils.stringTruncation(getErodeSpellResistShredPercent(spellLevel), 2)),
                Component.literal("§9GTBC'S Geomancy Plus")
        );
    }
}

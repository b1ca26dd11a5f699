/*
 * Raises rings of tremor spikes around the caster, and lets the spell be recast a level-dependent
 * number of times within a short window. On the first cast, onCast registers a recast instance.
 * For each ring it then works out the radius, spike count and delay, and calls
 * spawnTremorSpikeRing. That method places evenly spaced points on the circle and calls
 * spawnTremorSpike for each one, which scans down a fixed vertical window for solid ground and
 * spawns a spike there or skips the point. Every spike of one cast shares a damage value computed
 * once from spell power.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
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
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

@AutoSpellConfig
public class TremorSpikeSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "tremor_spike");
    /**
     * Levels 1 to 5 give 1 to 3 casts and 2 to 4 rings, through integer division of the level by
     * 2.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(25)
            .build();

    /**
     * castTime 16 is returned unchanged by getEffectiveCastTime for every level.
     */
    public TremorSpikeSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 16;
        this.baseManaCost = 50;
    }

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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_CRUMBLE.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_2.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.OVERHEAD_MELEE_SWING_ANIMATION;
    }

    /**
     * No finish animation; only the overhead swing plays, at the start.
     */
    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.pass();
    }
    /**
     * Uses the plain level cast time and ignores the entity.
     */
    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        return getCastTime(spellLevel);
    }
    
    /**
     * Integer division: levels 1, 2, 3, 4 and 5 give 1, 2, 2, 3 and 3.
     */
    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        return 1 + (spellLevel / 2);  // 1-3 casts depending on level
    }

    /**
     * Recast bookkeeping runs before spawning so the first cast opens the window; later casts find
     * the existing recast and skip that block. The rings are centred on the caster's position at
     * each cast, so every recast follows wherever the caster now stands.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, 
                       MagicData playerMagicData) {
        
        // Initialize recast on first cast
        if (!playerMagicData.getPlayerCooldowns().isOnCooldown(this) && 
            !playerMagicData.getPlayerRecasts().hasRecastForSpell(getSpellId())) {
            // Grants getRecastCount uses for this level, within an 80-tick window.
            playerMagicData.getPlayerRecasts().addRecast(
                    new RecastInstance(
                            getSpellId(),
                            spellLevel,
                            getRecastCount(spellLevel, entity),
                            80, // 4 seconds to recast
                            castSource,
                            null
                    ),
                    playerMagicData
            );
        }
        
        // Get player position
        Vec3 casterPos = entity.position();
        
        // Spawn concentric rings of spikes
        int ringCount = getRingCount(spellLevel);
        // Computed once outside the loop, so every spike of every ring gets the same damage.
        float baseDamage = getDamage(entity, spellLevel);
        
        // At level 3 (3 rings) the radii are 2.5, 4.0 and 5.5, the spike counts 6, 12 and 18, and
        // the delays 0, 3 and 6, for 36 spikes in total; the ground search runs from 3 above to 2
        // below the caster's feet.
        for (int ring = 0; ring < ringCount; ring++) {
            // Each ring is further out
            double radius = 2.5 + (ring * 1.5);  // Rings at 2.5, 4, 5.5, 7, etc.
            int spikeCount = 6 + (ring * 6);  // More spikes per ring: 6, 12, 18, 24, etc.
            int ringDelay = ring * 3;  // Delay between rings (0, 3, 6, 9, etc.)
            
            spawnTremorSpikeRing(level, casterPos, radius, spikeCount, 
                    entity.getY() - 2, entity.getY() + 3, ringDelay, entity, baseDamage);
        }
        
        // Screen shake on cast
        GSLScreenShakeEntity.createScreenShake(level, entity.position(), 8.0f, 0.03f, 12, 0, 6, false);
        
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
    
    private static void spawnTremorSpikeRing(Level level, Vec3 center, double radius, 
                                             int spikeCount, double minY, double maxY, 
                                             int ringDelay, LivingEntity caster, float damage) {
        // Spaces points evenly around the circle, starting on +X; Mth.cos and Mth.sin take
        // radians.
        for (int k = 0; k < spikeCount; k++) {
            // For the 6-spike ring at radius 2.5, k = 1 gives an angle of pi/3, a point about
            // (+1.25, +2.17) from the centre, and a rotation of 60 + 270 = 330 degrees.
            float angle = (k * 2.0f * (float) Math.PI) / spikeCount;
            double x = center.x + Mth.cos(angle) * radius;
            double z = center.z + Mth.sin(angle) * radius;
            
            // Rotation so spike points outward (from center to edge)
            float outwardRotation = (float) Math.toDegrees(angle) + 270f;
            
            // Spawn tall spike directly at the ring radius
            spawnTremorSpike(level, x, z, minY, maxY, outwardRotation, ringDelay, caster, damage);
        }
    }
    
    /**
     * Returns whether a spike was placed; a point with no sturdy ground inside the window gets no
     * spike.
     */
    private static boolean spawnTremorSpike(Level level, double x, double z, 
                                            double minY, double maxY, float rotation, 
                                            int delay, LivingEntity caster, float damage) {
        // Starts at the block containing maxY, so the scan runs top-down and the highest sturdy
        // surface in the window wins, even one above the caster.
        BlockPos pos = BlockPos.containing(x, maxY, z);
        boolean foundGround = false;
        double yOffset = 0.0;
        
        // Find ground position
        do {
            BlockPos below = pos.below();
            // A block counts as ground if its top face is sturdy; the spike then stands in the
            // block above it.
            if (level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
                // If that standing block is not empty and has a collision shape, such as a bottom
                // slab, the spike is raised to the top of the shape (0.5 for a bottom slab) so it
                // does not sink into it. Blocks with no collision leave the offset at 0.
                if (!level.isEmptyBlock(pos)) {
                    VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
                    if (!shape.isEmpty()) {
                        yOffset = shape.max(Direction.Axis.Y);
                    }
                }
                foundGround = true;
                break;
            }
            // With the caster at y 64.0, the scan starts at 67 and the last position checked is 61
            // (ground at 60); the loop stops once pos drops below floor(minY) - 1.
            pos = pos.below();
        } while (pos.getY() >= Mth.floor(minY) - 1);
        
        if (foundGround) {
            // y is the standing block's floor plus the offset; x and z keep the exact ring
            // coordinates rather than block centres.
            TremorSpikeEntity spike = new TremorSpikeEntity(level, x, pos.getY() + yOffset, z, rotation, delay, damage, caster);
            level.addFreshEntity(spike);
            return true;
        }
        
        return false;
    }

    /**
     * Levels 1 to 5 give 2, 3, 3, 4 and 4 rings.
     */
    public int getRingCount(int spellLevel) {
        return 2 + (spellLevel / 2);  // 2-4 rings total
    }

    /**
     * 2.5 plus 2.5 per point of spell power; a spell power of 2 gives 7.5.
     */
    public float getDamage(LivingEntity caster, int spellLevel) {
        return 2.5f + (getSpellPower(spellLevel, caster) * 2.5f);
    }

    /**
     * Tooltip lines show damage, ring count and recast count, each truncated to two decimals, then
     * the credit line.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.damage", 
                        Utils.stringTruncation(getDamage(caster, spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.ring_count", 
                        Utils.stringTruncation(getRingCount(spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.recast", 
                        Utils.stringTruncation(getRecastCount(spellLevel, caster), 2)),
                Component.literal("§9GTBC'S Geomancy Plus")
        );
    }
}

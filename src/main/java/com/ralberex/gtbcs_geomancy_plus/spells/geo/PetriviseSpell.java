/*
 * Instant geo spell that raises two rows of PetrivisePillarEntity pillars beside the caster, each
 * row facing the strip between them. onCast builds both walls from the caster's yaw, starts a wide
 * screen shake and puts a short casting effect on the caster before the base handling runs;
 * onServerCastTick only adds upward bedrock-textured particles. Each pillar's height comes from
 * findGroundLevel and its damage from getDamage, which the tooltip also reads along with a fixed
 * pillar count.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.spells.GGSpellAnimations;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedLineParticleManager;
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

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Spawns two walls of pillars on either side of the caster that slam inward.
 */
@AutoSpellConfig
public class PetriviseSpell extends AbstractSpell
{
    /**
     * Registry id returned by getSpellResource.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "petrivise");

    /**
     * Rare at minimum, up to level 3, a 25 second cooldown, and mana from the geo school resource.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(25.00)
            .build();


    /**
     * Mana cost is 60 base and 60 per level; spell power starts at 1 and adds 1 per level for
     * getSpellPower in getDamage.
     */
    public PetriviseSpell() {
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_RUMBLE_1.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return GGSpellAnimations.PETRIVISE_CAST;
    }

    /**
     * Returns AnimationHolder.pass() in place of a finish animation, so the visible motion comes
     * from the start animation.
     */
    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.pass();
    }

    /**
     * Takes getCastTime for the level directly instead of the base class calculation.
     */
    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        return getCastTime(spellLevel);
    }

    /**
     * Each server cast tick adds 10 upward bedrock-textured particles around the caster before the
     * base tick runs.
     */
    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Do particles
        AdvancedLineParticleManager.spawnParticles(
                level,
                entity,
                10,
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BEDROCK.defaultBlockState()),
                ParticleDirection.UPWARD,
                16.0D,
                4.0D,
                3.0D,
                3.0D,
                false
        );
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
         spawnPillarWalls(level, entity, spellLevel);

        // Screen shake for nearby players
        GSLScreenShakeEntity.createScreenShake(
                level,
                entity.position(),
                24.0f,
                0.015f,
                26,
                0,
                12,
                true
        );

        // Casting effect for 40 ticks at amplifier 3, not ambient, with no particles and no icon.
        entity.addEffect(new MobEffectInstance(
                GGEffects.CASTING_EFFECT, 40, 3, false, false, false
        ));

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Pillars are laid out from the caster's feet: pillar i stands i blocks ahead and 6 blocks to
     * each side, so the two rows are 12 blocks apart and span 20 positions forward.
     */
    private void spawnPillarWalls(Level level, LivingEntity caster, int spellLevel) {
        // Get forward direction (horizontal only)
        // Taken from the yaw alone, so walls stay level and looking straight up or down still
        // gives a direction.
        float yawRadians = caster.getYRot() * Mth.DEG_TO_RAD;
        // Yaw 0 gives 0, 0, 1, which is +Z, and yaw 90 gives -1, 0, 0; rightDirection turns this a
        // quarter turn, so at yaw 0 the right wall lies toward -X.
        Vec3 horizontalLook = new Vec3(-Mth.sin(yawRadians), 0, Mth.cos(yawRadians)).normalize();

        // Calculate perpendicular (right) direction
        Vec3 rightDirection = new Vec3(-horizontalLook.z, 0, horizontalLook.x).normalize();
        Vec3 leftDirection = rightDirection.scale(-1);

        // Spawn two parallel pillar walls, one on each side, running forward
        float sideDistance = 6.0f;
        int pillarCount = 20;

        // Computed once per cast and shared by all 40 pillars.
        float damage = getDamage(spellLevel, caster);
        float slamSpeed = 0.6f;
        // The smallest slam delay, which goes to the farthest pillar.
        int baseSlamDelay = 5;

        // Pre-calculate opposite rotations
        // rightFacingRot points left (toward center), leftFacingRot points right (toward center)
        float rightFacingRot = caster.getYRot() - 90.0f;
        float leftFacingRot = caster.getYRot() + 90.0f;

        // Warmup grows with distance while slam delay shrinks: pillar 0 gets 0 and 24, pillar 19
        // gets 19 and 5, so warmup plus slam delay is 24 for every pillar.
        for (int i = 0; i < pillarCount; i++) {
            float forwardDistance = i;
            int warmupDelay = i;
            int slamDelay = baseSlamDelay + (pillarCount - 1 - i);
            // Ids run 1 to 20, and each left and right pair shares the same id.
            int pillarId = i + 1;

            // Right side pillars (facing left, toward center)
            Vec3 rightPillarPos = caster.position()
                    .add(horizontalLook.scale(forwardDistance))
                    .add(rightDirection.scale(sideDistance));

            // Moves the pillar to the floor found near its spot; x and z stay as computed and are
            // not centred on a block.
            Vec3 rightGroundPos = findGroundLevel(level, rightPillarPos);

            PetrivisePillarEntity rightPillar = new PetrivisePillarEntity(
                    level,
                    rightGroundPos.x,
                    rightGroundPos.y,
                    rightGroundPos.z,
                    rightFacingRot,
                    warmupDelay,
                    slamDelay,
                    slamSpeed,
                    damage,
                    pillarId,
                    caster
            );

            // Only the pair at index 8 has screen shake enabled, so 2 of the 40 pillars shake the
            // screen.
            if (i == 8) {
                rightPillar.setEnableScreenShake(true);
            }

            level.addFreshEntity(rightPillar);

            // Left side pillars (facing right, toward center)
            Vec3 leftPillarPos = caster.position()
                    .add(horizontalLook.scale(forwardDistance))
                    .add(leftDirection.scale(sideDistance));

            Vec3 leftGroundPos = findGroundLevel(level, leftPillarPos);

            PetrivisePillarEntity leftPillar = new PetrivisePillarEntity(
                    level,
                    leftGroundPos.x,
                    leftGroundPos.y,
                    leftGroundPos.z,
                    leftFacingRot,
                    warmupDelay,
                    slamDelay,
                    slamSpeed,
                    damage,
                    pillarId,
                    caster
            );

            if (i == 8) {
                leftPillar.setEnableScreenShake(true);
            }

            level.addFreshEntity(leftPillar);
        }
    }

    /**
     * Scans one column downward from the block above the given position, testing each block below
     * for a sturdy top face; with y 64.0 it tests blocks 64 down to 60. On a hit it returns the
     * top of that sturdy block, raised by the collision height of any block standing on it, e.g.
     * 0.5 for a bottom slab; otherwise the input comes back unchanged.
     */
    private Vec3 findGroundLevel(Level level, Vec3 position) {
        double searchStartY = position.y + 1;
        int minSearchY = Mth.floor(position.y) - 2;
        BlockPos pos = new BlockPos(Mth.floor(position.x), Mth.floor(searchStartY), Mth.floor(position.z));
        boolean foundGround = false;
        double heightOffset = 0;

        // Search downward for ground
        do {
            BlockPos belowPos = pos.below();
            BlockState blockState = level.getBlockState(belowPos);

            if (blockState.isFaceSturdy(level, belowPos, Direction.UP)) {
                // Found solid ground, check if pillar position is clear
                if (!level.isEmptyBlock(pos)) {
                    BlockState currentBlockState = level.getBlockState(pos);
                    VoxelShape voxelShape = currentBlockState.getCollisionShape(level, pos);
                    if (!voxelShape.isEmpty()) {
                        heightOffset = voxelShape.max(Direction.Axis.Y);
                    }
                }
                foundGround = true;
                break;
            }

            pos = pos.below();
        } while (pos.getY() >= minSearchY - 1);

        if (foundGround) {
            // pos is the cell just above the ground; heightOffset stays 0 unless a block with a
            // collision shape fills that cell.
            return new Vec3(position.x, pos.getY() + heightOffset, position.z);
        }

        // Fallback to original position if no ground found
        return position;
    }

    /**
     * 15 flat plus 5 per point of spell power, so a spell power of 2 gives 25.
     */
    private float getDamage(int spellLevel, LivingEntity entity){
        return  15 + (5 * getSpellPower(spellLevel, entity));
    }

    /**
     * Matches the local pillarCount in spawnPillarWalls but is read only by the tooltip, so a
     * change to one needs the same change to the other.
     */
    private float getPillars(){
        return 20;
    }

    /**
     * Damage and wall count to two decimals, then resonate lines with the literal multiplier 1.0
     * and a petrivise bonus line, then the footer.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                // Spell specific
                Component.translatable("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.pillar_walls", Utils.stringTruncation(getPillars(), 2)),

                Component.translatable("ui.gtbcs_geomancy_plus.on_resonate"),
                Component.translatable("ui.gtbcs_geomancy_plus.resonate_multiplier", "1.0"),
                Component.translatable("ui.gtbcs_geomancy_plus.petrivise_resonate_bonus"),
                // Default footer
                Component.literal("§9GTBC'S Geomancy Plus")
        );
    }
}

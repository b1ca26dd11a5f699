/*
 * A short-lived ground spike that waits out a warmup delay, rises, damages nearby living entities
 * once, sinks and removes itself. State the client needs for animation and particles (activation,
 * rising, going down, damage, warmup and block variant) lives in synched entity data. Only the
 * server advances the warmup countdown and the 20-tick active phase in tick; the client just reads
 * the flags to spawn block particles. The block under the spike picks one of four variants, which
 * drives both the falling particle block here and the texture in TremorSpikeEntityModel.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TremorSpikeEntity extends Entity implements GeoEntity {
    /**
     * Instance cache required by GeoEntity and handed back from getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * ACTIVATE is set once the warmup reaches zero and is never cleared in this class; it alone
     * decides which animation plays.
     */
    private static final EntityDataAccessor<Boolean> ACTIVATE = SynchedEntityData.defineId(TremorSpikeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.defineId(TremorSpikeEntity.class, EntityDataSerializers.FLOAT);
    /**
     * WARMUP_TICKS is the live countdown, decremented on each server tick and synched to clients.
     */
    private static final EntityDataAccessor<Integer> WARMUP_TICKS = SynchedEntityData.defineId(TremorSpikeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> IS_RISING = SynchedEntityData.defineId(TremorSpikeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_GOING_DOWN = SynchedEntityData.defineId(TremorSpikeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> VARIANT_TYPE = SynchedEntityData.defineId(TremorSpikeEntity.class, EntityDataSerializers.INT);

    /**
     * Holds the delay given at construction; this field, not the synched countdown, is what gets
     * written to and read from NBT.
     */
    private int warmupDelayTicks;
    /**
     * Cached caster reference, null after loading until getCaster resolves casterUuid again on the
     * server.
     */
    private LivingEntity caster;
    private UUID casterUuid;
    /**
     * Guards dealDamageOnce so a spike never applies its hit twice.
     */
    private boolean hasDamaged = false;
    /**
     * Server ticks since activation: 7 ends the rise and triggers damage, 20 removes the entity.
     */
    private int activeTickCount = 0;
    /**
     * Set by detectBlockBeneath so the first-tick fallback in tick does not detect a second time.
     */
    private boolean hasDetectedBlock = false;

    // Variant types
    public static final int VARIANT_DIRT = 0;
    /**
     * Variant ids are plain ints in synched data; any value outside 0–3 falls back to dirt both in
     * getBlockForVariant and in the model's texture choice.
     */
    public static final int VARIANT_GRASS = 1;
    public static final int VARIANT_COBBLESTONE = 2;
    public static final int VARIANT_DEEPSLATE = 3;

    /**
     * Factory constructor: with warmup 0, no caster and damage 0, such a spike activates on its
     * first server tick.
     */
    public TremorSpikeEntity(EntityType<? extends TremorSpikeEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Spell-side constructor; detectBlockBeneath runs after setPos so blockPosition() refers to
     * the spawn spot rather than the origin. Warmup goes both into the saved field and the synched
     * countdown.
     */
    public TremorSpikeEntity(Level worldIn, double x, double y, double z, float yRot, int warmupDelay, float damage, LivingEntity casterIn) {
        this(GGEntities.TREMOR_SPIKE.get(), worldIn);
        this.warmupDelayTicks = warmupDelay;
        this.setCaster(casterIn);
        this.setDamage(damage);
        this.setWarmupTicks(warmupDelay);
        this.setYRot(yRot);
        this.setPos(x, y, z);
        // Detect block immediately
        this.detectBlockBeneath();
    }

    /**
     * Defaults: inactive, zero damage and warmup, neither rising nor sinking, dirt variant.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(ACTIVATE, false);
        builder.define(DAMAGE, 0f);
        builder.define(WARMUP_TICKS, 0);
        builder.define(IS_RISING, false);
        builder.define(IS_GOING_DOWN, false);
        builder.define(VARIANT_TYPE, VARIANT_DIRT);
    }

    /**
     * Owner is written only when known; reading later restores the UUID, and the live entity is
     * looked up again lazily.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Warmup", this.warmupDelayTicks);
        if (this.casterUuid != null) {
            tag.putUUID("Owner", this.casterUuid);
        }
        tag.putFloat("damage", this.getDamage());
        tag.putInt("variantType", this.getVariantType());
        tag.putBoolean("hasDetectedBlock", this.hasDetectedBlock);
    }

    /**
     * Missing keys read back as 0 or false; variantType is only applied when present, so older
     * data keeps the default dirt variant.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.warmupDelayTicks = tag.getInt("Warmup");
        if (tag.hasUUID("Owner")) {
            this.casterUuid = tag.getUUID("Owner");
        }
        this.setDamage(tag.getFloat("damage"));
        if (tag.contains("variantType")) {
            this.setVariantType(tag.getInt("variantType"));
        }
        this.hasDetectedBlock = tag.getBoolean("hasDetectedBlock");
    }

    public float getDamage() {
        return this.entityData.get(DAMAGE);
    }

    public void setDamage(float damage) {
        this.entityData.set(DAMAGE, damage);
    }

    public int getWarmupTicks() {
        return this.entityData.get(WARMUP_TICKS);
    }

    public void setWarmupTicks(int ticks) {
        this.entityData.set(WARMUP_TICKS, ticks);
    }

    /**
     * Keeps the reference and UUID in step; passing null clears both.
     */
    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.getUUID();
    }

    @Nullable
    public LivingEntity getCaster() {
        // Lazy lookup happens only on the server and only when the reference is missing but a UUID
        // is known; it stays null if that entity is not loaded or is not a LivingEntity.
        if (this.caster == null && this.casterUuid != null && this.level() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.level()).getEntity(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity)entity;
            }
        }
        return this.caster;
    }

    public boolean isActivate() {
        return this.entityData.get(ACTIVATE);
    }

    public void setActivate(boolean activate) {
        this.entityData.set(ACTIVATE, activate);
    }

    public boolean isRising() {
        return this.entityData.get(IS_RISING);
    }

    public void setRising(boolean rising) {
        this.entityData.set(IS_RISING, rising);
    }

    public boolean isGoingDown() {
        return this.entityData.get(IS_GOING_DOWN);
    }

    public void setGoingDown(boolean goingDown) {
        this.entityData.set(IS_GOING_DOWN, goingDown);
    }

    public int getVariantType() {
        return this.entityData.get(VARIANT_TYPE);
    }

    public void setVariantType(int variantType) {
        this.entityData.set(VARIANT_TYPE, variantType);
    }

    public boolean isDirtVariant() {
        return getVariantType() == VARIANT_DIRT;
    }

    public boolean isGrassVariant() {
        return getVariantType() == VARIANT_GRASS;
    }

    public boolean isCobblestoneVariant() {
        return getVariantType() == VARIANT_COBBLESTONE;
    }

    public boolean isDeepslateVariant() {
        return getVariantType() == VARIANT_DEEPSLATE;
    }

    /**
     * Checks run in order: the exact grass block, then the cobblestone tag, then the deepslate
     * tag, else dirt, so sand or stone, for example, becomes dirt. A spike at y = 65.0 samples the
     * block at y = 64.
     */
    private void detectBlockBeneath() {
        BlockPos posBelow = this.blockPosition().below();
        BlockState blockBelow = this.level().getBlockState(posBelow);
        
        int variantType;
        if (blockBelow.is(Blocks.GRASS_BLOCK)) {
            variantType = VARIANT_GRASS;
        } else if (blockBelow.is(GGTags.IS_COBBLESTONE_CATEGORY)) {
            variantType = VARIANT_COBBLESTONE;
        } else if (blockBelow.is(GGTags.IS_DEEPSLATE_CATEGORY)) {
            variantType = VARIANT_DEEPSLATE;
        } else {
            variantType = VARIANT_DIRT;
        }
        
        this.setVariantType(variantType);
        // Marks detection done even on the client, where it still sets the synched variant
        // locally.
        this.hasDetectedBlock = true;
    }

    @Override
    public void tick() {
        super.tick();
        
        // Detect block beneath on first tick if not done yet (server-side fallback)
        if (this.tickCount == 1 && !this.hasDetectedBlock && !this.level().isClientSide) {
            this.detectBlockBeneath();
        }
        
        // The client side only turns synched flags into particles; all timing is decided on the
        // server.
        if (this.level().isClientSide) {
            // Spawn digging particles while rising
            if (this.isRising()) {
                spawnBlockDiggingParticles();
            }
            
            // Spawn falling particles while going down
            if (this.isGoingDown()) {
                spawnGoingDownParticles();
            }
        } else {
            // Timeline with warmup 5: five ticks count it down to 0, the sixth activates and
            // counts activeTickCount 1 in the same tick, the twelfth (count 7) deals damage, and
            // the twenty-fifth (count 20) discards.
            int warmup = this.getWarmupTicks();
            
            // Handle warmup
            if (warmup > 0) {
                this.setWarmupTicks(warmup - 1);
            } else if (!this.isActivate()) {
                // Start rising
                this.setActivate(true);
                this.setRising(true);
            }

            // Handle rise and descent timing
            if (this.isActivate()) {
                this.activeTickCount++;
                
                // After 7 ticks (rise duration), deal damage and start going down
                if (this.activeTickCount == 7) {
                    // The rise ends in the same tick the hit lands and the going-down flag is set.
                    this.setRising(false);
                    
                    // Deal damage once
                    if (!hasDamaged) {
                        this.dealDamageOnce();
                        hasDamaged = true;
                    }
                    
                    // Start going down animation
                    this.setGoingDown(true);
                }
                
                // After another 13 ticks (7 + 13 = 20 total), discard
                if (this.activeTickCount >= 20) {
                    // Reached 13 ticks after the hit; >= still removes the entity on any tick past
                    // 20.
                    this.discard();
                }
            }
        }
    }

    private void dealDamageOnce() {
        // The box is widened 0.2 on each horizontal side but not vertically; it can include the
        // caster, which damage filters out.
        List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(0.2, 0.0, 0.2));
        for (LivingEntity livingEntity : entities) {
            this.damage(livingEntity);
        }
    }

    private void damage(LivingEntity hitEntity) {
        LivingEntity owner = this.getCaster();
        // Skips dead, invulnerable and caster targets. With no known owner, plain magic damage is
        // applied through vanilla hurt.
        if (hitEntity.isAlive() && !hitEntity.isInvulnerable() && hitEntity != owner) {
            if (owner == null) {
                hitEntity.hurt(this.damageSources().magic(), this.getDamage());
            } else {
                // With an owner, targets allied in either direction are spared, and damage goes
                // through the spell's own damage source via the spellbook library's applyDamage.
                if (!owner.isAlliedTo(hitEntity) && !hitEntity.isAlliedTo(owner)) {
                    DamageSources.applyDamage(hitEntity, this.getDamage(),
                            GGSpells.TREMOR_SPIKE_SPELL.get().getDamageSource(this, this.getCaster()));
                }
            }
        }
    }

    /**
     * Three particles per client tick using whatever block is under the spike, spread across the
     * bounding box width just above its base with random Gaussian speeds. With width 1.0 the
     * horizontal offsets fall in [-0.5, 0.5).
     */
    private void spawnBlockDiggingParticles() {
        for (int i = 0; i < 3; i++) {
            BlockState block = this.level().getBlockState(this.blockPosition().below());
            double x = this.getX() + (random.nextDouble() * 2.0 - 1.0) * this.getBbWidth() * 0.5;
            double y = this.getY() + 0.03;
            double z = this.getZ() + (random.nextDouble() * 2.0 - 1.0) * this.getBbWidth() * 0.5;
            double xSpeed = random.nextGaussian() * 0.07;
            double ySpeed = random.nextGaussian() * 0.07;
            double zSpeed = random.nextGaussian() * 0.07;
            // Blocks with an invisible render shape, such as air, produce no particle.
            if (block.getRenderShape() != RenderShape.INVISIBLE) {
                this.level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, block), x, y, z, xSpeed, ySpeed, zSpeed);
            }
        }
    }

    private void spawnGoingDownParticles() {
        // Spawn particles as the spike is falling back down
        for (int i = 0; i < 1; i++) {  // Only one particle per tick
            // Uses the variant's block rather than the world block, so the debris matches the
            // spike texture even if the ground has changed.
            BlockState spikeBlock = this.getBlockForVariant();
            
            // Spawn particles at the spike's current vertical position
            double x = this.getX() + (random.nextDouble() * 2.0 - 1.0) * this.getBbWidth() * 0.6;
            // Height lands 0.5 to 1.3 above the base, with a fall speed of 0.1 to 0.3 per tick.
            double y = this.getY() + 0.5 + random.nextDouble() * 0.8;  // Range around spike height
            double z = this.getZ() + (random.nextDouble() * 2.0 - 1.0) * this.getBbWidth() * 0.6;
            
            // Downward motion and slight dispersion
            double xSpeed = (random.nextDouble() * 2.0 - 1.0) * 0.15;
            double ySpeed = -0.1 - random.nextDouble() * 0.2;  // Downward velocity
            double zSpeed = (random.nextDouble() * 2.0 - 1.0) * 0.15;
            
            if (spikeBlock.getRenderShape() != RenderShape.INVISIBLE) {
                this.level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, spikeBlock), x, y, z, xSpeed, ySpeed, zSpeed);
            }
        }
    }

    private BlockState getBlockForVariant() {
        return switch (this.getVariantType()) {
            case VARIANT_GRASS -> Blocks.GRASS_BLOCK.defaultBlockState();
            case VARIANT_COBBLESTONE -> Blocks.COBBLESTONE.defaultBlockState();
            case VARIANT_DEEPSLATE -> Blocks.DEEPSLATE.defaultBlockState();
            case VARIANT_DIRT -> Blocks.DIRT.defaultBlockState();
            // Unknown variant ids fall back to dirt, matching the texture fallback in
            // TremorSpikeEntityModel.
            default -> Blocks.DIRT.defaultBlockState();
        };
    }

    // Animation constants
    private static final RawAnimation BLANK_ANIM = RawAnimation.begin().thenLoop("blank");
    /**
     * The rise clip plays once, while the blank clip loops while the spike is idle.
     */
    private static final RawAnimation SPIKE_RISE_ANIM = RawAnimation.begin().thenPlay("spike_rise");

    // Controller to handle animation transitions
    private final AnimationController<TremorSpikeEntity> controller = 
        new AnimationController<>(this, "spike_controller", 0, this::animationPredicate);

    /**
     * One controller with a transition of 0 ticks, so switching from blank to spike_rise has no
     * blending.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    // Animation predicate
    private PlayState animationPredicate(AnimationState<TremorSpikeEntity> state) {
        // Use spike_rise animation when activated, blank when not
        if (this.isActivate()) {
            // The choice depends only on ACTIVATE; the going-down flag affects particles, not
            // which animation plays.
            state.getController().setAnimation(SPIKE_RISE_ANIM);
        } else {
            state.getController().setAnimation(BLANK_ANIM);
        }
        return PlayState.CONTINUE;
    }

    /**
     * Returns the cache built when the field was initialized.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

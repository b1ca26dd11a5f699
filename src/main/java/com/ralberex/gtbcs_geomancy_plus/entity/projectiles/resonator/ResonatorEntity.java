package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Stationary entity that lives for DATA_MAX_AGE ticks. Every 40 ticks on the server it raises the
 * Aegis amplifier of its summoner and the summoner's allies within the radius. Anti-magic removes
 * it.
 */
public class ResonatorEntity extends Entity implements GeoEntity, AntiMagicSusceptible, IResonanceEntity {
    
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    // Data accessors
    private static final EntityDataAccessor<Integer> DATA_AGE = 
            SynchedEntityData.defineId(ResonatorEntity.class, EntityDataSerializers.INT);
    /**
     * Age and max age are synced so the client can pick animations and blink timing without extra
     * packets.
     */
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = 
            SynchedEntityData.defineId(ResonatorEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_SHOCKWAVE_RADIUS = 
            SynchedEntityData.defineId(ResonatorEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_EMISSIVE_BRIGHTNESS = 
            SynchedEntityData.defineId(ResonatorEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> DATA_HIT_EFFECT_TIMER = 
            SynchedEntityData.defineId(ResonatorEntity.class, EntityDataSerializers.INT);
    
    // Summoner tracking
    private UUID summonerUUID;
    /**
     * Not saved. It is rebuilt from summonerUUID on the server after loading.
     */
    private LivingEntity cachedSummoner;
    
    // Resonator-specific properties
    private int maxAegisAmplifier = 3; // Default max aegis level
    private int erodeEffectAmplifier = 1; // Default erode effect amplifier
    
    /**
     * Constructor used by the entity type factory. The summoner stays unset until setSummoner is
     * called or a save is read.
     */
    public ResonatorEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
    }
    
    public ResonatorEntity(Level level, LivingEntity summoner) {
        this(GGEntities.RESONATOR.get(), level);
        setSummoner(summoner);
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_AGE, 0);
        // 600 ticks at 20 ticks a second is 30 seconds.
        builder.define(DATA_MAX_AGE, 600); // 30 seconds default
        builder.define(DATA_SHOCKWAVE_RADIUS, 6.0F); // 6 block shockwave radius
        builder.define(DATA_EMISSIVE_BRIGHTNESS, 0.0F);
        builder.define(DATA_HIT_EFFECT_TIMER, 0);
    }
    
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Keys must match readAdditionalSaveData. Each key is read only if present, so older saves
        // keep the defaults.
        tag.putInt("Age", getAge());
        tag.putInt("MaxAge", getMaxAge());
        tag.putFloat("ShockwaveRadius", getEffectRadius());
        tag.putFloat("EmissiveBrightness", getEmissiveBrightness());
        tag.putInt("MaxAegisAmplifier", maxAegisAmplifier);
        tag.putInt("HitEffectTimer", getHitEffectTimer());
        tag.putInt("ErodeEffectAmplifier", erodeEffectAmplifier);
        if (summonerUUID != null) {
            tag.putUUID("Summoner", summonerUUID);
        }
    }
    
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Age")) {
            setAge(tag.getInt("Age"));
        }
        if (tag.contains("MaxAge")) {
            setMaxAge(tag.getInt("MaxAge"));
        }
        if (tag.contains("ShockwaveRadius")) {
            setEffectRadius(tag.getFloat("ShockwaveRadius"));
        }
        if (tag.contains("EmissiveBrightness")) {
            setEmissiveBrightness(tag.getFloat("EmissiveBrightness"));
        }
        if (tag.contains("MaxAegisAmplifier")) {
            // Loaded as saved, with no clamp. Only setMaxAegisAmplifier limits the value to 0 to
            // 15.
            maxAegisAmplifier = tag.getInt("MaxAegisAmplifier");
        }
        if (tag.contains("HitEffectTimer")) {
            setHitEffectTimer(tag.getInt("HitEffectTimer"));
        }
        if (tag.contains("ErodeEffectAmplifier")) {
            erodeEffectAmplifier = tag.getInt("ErodeEffectAmplifier");
        }
        if (tag.hasUUID("Summoner")) {
            summonerUUID = tag.getUUID("Summoner");
        }
    }
    
    // Data accessor methods
    public int getAge() {
        return entityData.get(DATA_AGE);
    }
    
    public void setAge(int age) {
        entityData.set(DATA_AGE, age);
    }
    
    public int getMaxAge() {
        return entityData.get(DATA_MAX_AGE);
    }
    
    public void setMaxAge(int maxAge) {
        entityData.set(DATA_MAX_AGE, maxAge);
    }
    
    public float getEffectRadius() {
        return entityData.get(DATA_SHOCKWAVE_RADIUS);
    }
    
    public void setEffectRadius(float radius) {
        entityData.set(DATA_SHOCKWAVE_RADIUS, radius);
    }
    
    public int getMaxAegisAmplifier() {
        return maxAegisAmplifier;
    }
    
    public void setMaxAegisAmplifier(int maxAmplifier) {
        // For example, 20 becomes 15 and -2 becomes 0.
        this.maxAegisAmplifier = Math.max(0, Math.min(maxAmplifier, 15)); // Clamped to 0..15
    }
    
    public int getResonanceErodeEffectAmplifier() {
        return erodeEffectAmplifier;
    }
    
    public void setResonanceErodeEffectAmplifier(int amplifier) {
        // Negative values become 0. There is no upper bound.
        this.erodeEffectAmplifier = Math.max(0, amplifier);
    }
    
    public float getEmissiveBrightness() {
        return entityData.get(DATA_EMISSIVE_BRIGHTNESS);
    }
    
    public void setEmissiveBrightness(float brightness) {
        entityData.set(DATA_EMISSIVE_BRIGHTNESS, brightness);
    }
    
    public int getHitEffectTimer() {
        return entityData.get(DATA_HIT_EFFECT_TIMER);
    }
    
    public void setHitEffectTimer(int timer) {
        entityData.set(DATA_HIT_EFFECT_TIMER, timer);
    }
    
    /**
     * Triggers a visual hit effect (shockwave) when aegis is applied
     */
    public void triggerHitEffect() {
        // tick() counts this down by one each tick and spawns hit particles while it is above
        // zero.
        setHitEffectTimer(10); // Show hit effect for 10 ticks
    }
    
    /**
     * Set the summoner of this resonator
     */
    public void setSummoner(@Nullable LivingEntity owner) {
        // A null owner is ignored, so any summoner already set is kept.
        if (owner != null) {
            this.summonerUUID = owner.getUUID();
            this.cachedSummoner = owner;
        }
    }
    
    /**
     * Get the summoner of this resonator
     */
    public LivingEntity getSummoner() {
        // A dead cached summoner falls through to a fresh lookup by UUID.
        if (cachedSummoner != null && cachedSummoner.isAlive()) {
            return cachedSummoner;
        }
        
        // The lookup needs a ServerLevel. On the client this returns null unless a live entity is
        // already cached.
        if (summonerUUID != null && level() instanceof ServerLevel) {
            if (((ServerLevel) level()).getEntity(summonerUUID) instanceof LivingEntity livingEntity) {
                cachedSummoner = livingEntity;
            }
            // If the lookup fails, this returns the stale cached value, which may be a dead entity
            // or null.
            return cachedSummoner;
        }
        
        return null;
    }
    
    /**
     * Resonance implementation - Resonators resonate with Resonate Pillars of the same summoner
     */
    @Override
    public float getResonanceMultiplier() {
        // 1.15 means 15 percent stronger resonance.
        return 1.15F; // 15% extra resonance power
    }
    
    @Override
    public void onResonanceShockwave(ResonatePillarEntity sourcePillar, ResonatePillarEntity.Stage stage, @Nullable LivingEntity sourceCaster,
                                   LivingEntity hitEntity, Level level, Vec3 center, float baseRadius, double distance, float baseDamage, float finalDamage) {
        // Call the default implementation from the interface
        IResonanceEntity.super.onResonanceShockwave(sourcePillar, stage, sourceCaster, hitEntity, level, center, baseRadius, distance, baseDamage, finalDamage);
    }
    
    /**
     * Resonators require the same summoner to resonate with Resonate Pillars
     */
    @Override
    public boolean canResonateWith(ResonatePillarEntity sourcePillar) {
        // Compared by UUID, so two different objects for the same summoner still match.
        LivingEntity pillarSummoner = sourcePillar.getSummoner();
        LivingEntity resonatorSummoner = this.getSummoner();
        
        // With no known summoner on either side, no resonance happens.
        if (pillarSummoner == null || resonatorSummoner == null) {
            return false;
        }
        
        // Only resonate if both have the same summoner
        return pillarSummoner.getUUID().equals(resonatorSummoner.getUUID());
    }
    
    @Override
    public Vector3f getResonanceParticleColor() {
        return GGGeneralUtil.hexToVector3f(0x75CB4F); // Light green
    }
    
    @Override
    public void tick() {
        super.tick();
        
        // Increment age
        // Age is read back after the write so every later check this tick uses the new value. The
        // first tick therefore sees an age of 1.
        setAge(getAge() + 1);
        int age = getAge();
        int maxAge = getMaxAge();
        
        // Update emissive brightness for breathing effect
        updateEmissiveBrightness();
        
        // Custom gravity handling - shockwave-like behavior
        Vec3 currentMotion = getDeltaMovement();
        // Vertical motion is handled here, outside vanilla gravity. isNoGravity returns false, so
        // check that vanilla does not apply gravity as well before changing this.
        double newY = applyArtificialGravity(currentMotion.y);
        setDeltaMovement(currentMotion.x, newY, currentMotion.z);
        
        // Move with physics
        move(MoverType.SELF, getDeltaMovement());
        
        // Stop horizontal movement - this is stationary
        Vec3 motion = getDeltaMovement();
        // Only horizontal motion is cleared after the move, so the entity can fall but never
        // drift.
        setDeltaMovement(0, motion.y, 0);
        
        // Center on block center when first landing or periodically when on ground
        if ((age == 1 || age % 60 == 0) && onGround()) {
            // Alignment runs on the first tick and every 60 ticks while on the ground. An entity
            // that lands later waits until the next multiple of 60.
            alignToBlockCenter();
        }
        
        // Decrement hit effect timer
        int hitTimer = getHitEffectTimer();
        if (hitTimer > 0) {
            // The particle call receives the value before the decrement, so a fresh trigger of 10
            // gives calls with 10 down to 1.
            setHitEffectTimer(hitTimer - 1);
            // Spawn colored shockwave particle effect around the resonator
            ResonatorParticleManager.spawnHitEffect(level(), position(), getEffectRadius(), hitTimer);
        }
        
        // Continuous radius ring animation - always active
        if (tickCount % 2 == 0) { // Every 2 ticks for smooth animation
            // This runs on both sides. It is up to the particle manager to act only where
            // particles can render.
            ResonatorParticleManager.spawnAegisRadiusRing(level(), position(), getEffectRadius(), getAge());
        }
        
        // Apply aegis shockwave effect (server-side only)
        if (!level().isClientSide && tickCount % 40 == 0) { // Every 2 seconds
            // Aegis is applied only on the server, on ticks where tickCount is a multiple of 40,
            // which is every 2 seconds.
            performAegisShockwave();
        }
        
        // Remove after lifetime expires
        if (age >= maxAge) {
            // Removal happens once the age reaches maxAge. For example, with maxAge 600 the entity
            // is discarded on the tick where its age becomes 600.
            playSound(MMSounds.EFFECT_GEOMANCY_BREAK_MEDIUM_2.get(), 3.0f, 1.0f);
            this.discard();
        }
    }
    
    /**
     * Apply artificial gravity that simulates shockwave behavior - stops immediately on solid blocks
     */
    private double applyArtificialGravity(double currentY) {
        // On the ground, downward speed is scaled by 0.8 and limited to no faster than -0.05. An
        // upward speed decays by the same 0.8.
        if (onGround()) {
            // On solid ground - stop moving down immediately
            return Math.max(currentY * 0.8, -0.05); // Gradually reduce velocity
        } else {
            // Apply smooth gravity with terminal velocity
            double gravity = -0.1;
            // In the air, speed drops 0.1 each tick down to a limit of -1.5, so the limit is
            // reached after about 15 ticks from rest.
            double terminalVelocity = -1.5;
            double newY = currentY + gravity;
            return Math.max(newY, terminalVelocity);
        }
    }
    
    /**
     * Align the entity to the center of the block it's standing on for perfect aegis shape
     */
    private void alignToBlockCenter() {
        // The block below must be solid-rendering, so slabs, glass and similar blocks leave the
        // position alone.
        if (!onGround()) {
            return; // Only align when on ground
        }
        
        Vec3 currentPos = position();
        BlockPos groundBlock = blockPosition().below();
        BlockState groundState = level().getBlockState(groundBlock);
        
        if (groundState.isAir() || !groundState.isSolidRender(level(), groundBlock)) {
            return; // Only align on solid ground
        }
        
        // Calculate block center
        double centerX = groundBlock.getX() + 0.5;
        double centerZ = groundBlock.getZ() + 0.5;
        // Only X and Z snap to the block centre, and Y is kept.
        double currentY = currentPos.y; // Keep current Y to avoid floating/sinking
        
        double distanceFromCenter = Math.sqrt(Math.pow(currentPos.x - centerX, 2) + Math.pow(currentPos.z - centerZ, 2));
        
        // The 0.1 tolerance stops teleporting every time for tiny offsets.
        if (distanceFromCenter > 0.1) { // Only adjust if not already close to center
            teleportTo(centerX, currentY, centerZ);
            // Reset horizontal momentum when aligning to center
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(0, motion.y, 0);
        }
    }
    
    /**
     * Perform aegis shockwave - circular AOE that applies Aegis effect to nearby allies and summoner
     */
    private void performAegisShockwave() {
        // The summoner may be null. Then the filter below rejects every entity.
        LivingEntity summoner = getSummoner();
        float radius = getEffectRadius();
        
        // Find all living entities within radius centered on this entity
        AABB aegisArea = new AABB(
            getX() - radius, getY() - 2, getZ() - radius,
            getX() + radius, getY() + 4, getZ() + radius
        );
        
        // The box spans from 2 below to 4 above the entity and is then cut to a sphere by
        // distance. So targets more than 2 blocks below are missed even within the radius.
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, aegisArea)
                .stream()
                .filter(entity -> entity.isAlive())
                .filter(entity -> entity.distanceTo(this) <= radius)
                .filter(entity -> {
                    // Always include the summoner
                    if (entity == summoner) {
                        return true;
                    }
                    // Check if entity is an ally of the summoner
                    if (summoner != null) {
                        // Tamed entities qualify only when the summoner owns them.
                        return GGGeneralUtil.isAlly(summoner, entity)
                                || (GGGeneralUtil.isTamed(entity) && ((TamableAnimal) entity).isOwnedBy(summoner));
                    }
                    return false;
                })
                .toList();
        
        // Apply or increase Aegis effect to all valid targets
        for (LivingEntity target : targets) {
            int currentAmplifier = 0;
            // Each pulse adds one amplifier level up to the maximum, and resets the duration to
            // 100 ticks. Pulses come every 40 ticks, so the effect never runs out while a target
            // stays in range.
            if (target.hasEffect(GGEffects.AEGIS_EFFECT)) {
                currentAmplifier = target.getEffect(GGEffects.AEGIS_EFFECT).getAmplifier();
            }
            
            // For example, an amplifier of 2 with a maximum of 3 becomes 3, and an amplifier of 3
            // stays 3.
            int newAmplifier = Math.min(currentAmplifier + 1, getMaxAegisAmplifier());
            target.addEffect(new MobEffectInstance(GGEffects.AEGIS_EFFECT, 100, newAmplifier, false, false, true));
        }
        
        // Trigger visual hit effect when aegis is actually applied
        if (!targets.isEmpty()) {
            // The hit effect shows only when at least one target received Aegis.
            triggerHitEffect();
        }
    }
    
    // AntiMagic implementation - completely disenchants when hit by anti-magic
    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        // Completely disenchant the entity when hit by anti-magic ability
        this.discard();
    }
    
    // Entity behavior overrides
    @Override
    public boolean isPushable() {
        return false;
    }
    
    @Override
    public boolean canBeCollidedWith() {
        return true;
    }
    
    @Override
    public boolean isPickable() {
        // Not pickable, so targeting and projectile picking pass through, even though
        // canBeCollidedWith returns true.
        return false; // Cannot be picked by players or projectiles
    }

    // Override to prevent fire ignition
    @Override
    public boolean isOnFire() {
        return false; // Cannot be on fire
    }

    @Override
    public boolean isPushedByFluid() {
        return false; // Not affected by water currents
    }

    @Override
    public boolean isNoGravity() {
        return false; // Uses gravity
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage is always ignored. Anti-magic and lifetime expiry are the only ways it is
        // removed.
        return false; // Cannot be damaged
    }
    
    // Animation setup
    private final RawAnimation IDLE_BLANK_ANIMATION = RawAnimation.begin().thenLoop("idle_blank");
    private final RawAnimation PILLAR_RISE_ANIMATION = RawAnimation.begin().thenPlay("pillar_rise");
    private final RawAnimation PILLAR_DIE_ANIMATION = RawAnimation.begin().thenPlay("pillar_die");
    
    /**
     * A transition time of 0 means switching between the rise, idle and die animations happens
     * instantly.
     */
    private final AnimationController<ResonatorEntity> controller = new AnimationController<>(this, "pillar_controller", 0, this::animationPredicate);
    
    /**
     * @return PlayState continue
     */
    private PlayState animationPredicate(AnimationState<ResonatorEntity> event) {
        int age = getAge();
        int maxAge = getMaxAge();
        
        // Play rising animation at birth (first 0.5 seconds)
        if (age <= 10) {
            event.getController().setAnimation(PILLAR_RISE_ANIMATION);
            return PlayState.CONTINUE;
        }
        
        // Play death animation at end of life (last 0.5 seconds)
        if (age >= maxAge - 10) {
            event.getController().setAnimation(PILLAR_DIE_ANIMATION);
            return PlayState.CONTINUE;
        }
        
        // Default idle animation
        event.getController().setAnimation(IDLE_BLANK_ANIMATION);
        return PlayState.CONTINUE;
    }
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }
    
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    
    /**
     * Update emissive brightness for breathing effect - pulses between 0.3 and 0.8
     * Blinks between 0.4 and 0.8 as the entity approaches death
     */
    private void updateEmissiveBrightness() {
        int age = getAge();
        int maxAge = getMaxAge();
        
        // The blink window covers the last 60 ticks. The sine is mapped to 0 to 1, and the result
        // is a hard switch between 0.4 and 0.8.
        if (age >= maxAge - 60) {
            // Blinking quickly in the last 3 seconds (60 ticks)
            double blinkCycle = Math.sin(age * 0.3) * 0.5 + 0.5; // Fast blink
            float blinkBrightness = blinkCycle > 0.5f ? 0.8f : 0.4f;
            setEmissiveBrightness(blinkBrightness);
        } else {
            // Slow breathing effect - pulses between 0.3 and 0.8 brightness
            double breathingCycle = Math.sin(age * 0.05) * 0.5 + 0.5; // 0 to 1
            float breathingBrightness = (float) (0.3 + (breathingCycle * 0.5)); // 0.3 to 0.8
            setEmissiveBrightness(breathingBrightness);
        }
    }
}

/*
 * A pillar entity runs through three phases set by its own age counter. It stands still during
 * warmup, then stands still for a slam delay while the server emits one burst of bedrock
 * particles, then moves along its facing each tick. While it moves, the server looks for a pillar
 * with the same nonzero group id that is also moving. On contact it damages non-allied living
 * entities around it, and both pillars are removed with a particle blast and a thrown bedrock
 * block. Timings, damage, speed and group id are synced entity data, so client animation and dust
 * follow the same clock. Resonance hooks pull targets toward a resonance point and accept only
 * pillars whose summoner matches this pillar's caster.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.UUID;

import javax.annotation.Nullable;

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
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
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

public class PetrivisePillarEntity extends Entity implements GeoEntity, IResonanceEntity {
    /**
     * GeckoLib animation state for this instance, handed back through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * These accessors are synced from server to client, so both sides derive the same phase from
     * age, warmup delay and slam delay without extra packets.
     */
    private static final EntityDataAccessor<Float> DATA_DAMAGE = SynchedEntityData.defineId(PetrivisePillarEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.defineId(PetrivisePillarEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_WARMUP_DELAY = SynchedEntityData.defineId(PetrivisePillarEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_SLAM_DELAY = SynchedEntityData.defineId(PetrivisePillarEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_SLAM_SPEED = SynchedEntityData.defineId(PetrivisePillarEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Group id that pairs pillars meant to meet. The value 0 opts out of pairing in
     * checkForPillarCollision.
     */
    private static final EntityDataAccessor<Integer> DATA_PILLAR_ID = SynchedEntityData.defineId(PetrivisePillarEntity.class, EntityDataSerializers.INT);
    // A slamming pillar that meets no partner (or has group id 0) ends after this many ticks: at
    // the spell's 0.6 slam speed that is 24 blocks, twice the gap between its walls.
    public static final int MAX_SLAM_TICKS = 40;

    /**
     * Only the UUID is saved. cachedCaster is a live reference that getCaster fills lazily after a
     * reload.
     */
    private UUID casterUUID;
    private LivingEntity cachedCaster;
    private boolean hasDamaged = false;
    /**
     * Plain field, not synced entity data. It is read only on the server in dealCollisionDamage,
     * where it gates the shake and sound, and it starts false unless setEnableScreenShake(true) is
     * called.
     */
    private boolean enableScreenShake = false;
    /**
     * Saved with the entity, so a reload during the slam delay does not emit the emerge burst a
     * second time.
     */
    private boolean hasSpawnedEmergeParticles = false;


    /**
     * Constructor used when the entity type creates the pillar, for example when loading or
     * spawning it on a client. With noPhysics set, move() shifts the pillar without block
     * collision, so a slam passes through terrain.
     */
    public PetrivisePillarEntity(EntityType<? extends PetrivisePillarEntity> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
    }

    /**
     * Spawn constructor. yRot fixes the facing that getLookAngle later turns into slam direction,
     * and pitch stays at its default of 0, so the slam is horizontal. For example, yRot 90 with
     * slamSpeed 0.5 moves the pillar 0.5 blocks toward negative X each slam tick.
     */
    public PetrivisePillarEntity(Level level, double x, double y, double z, float yRot, int warmupDelay, int slamDelay, float slamSpeed, float damage, int pillarId, LivingEntity caster) {
        this(GGEntities.PETRIVISE_PILLAR.get(), level);
        this.setPos(x, y, z);
        this.setYRot(yRot);
        this.setDamage(damage);
        this.setWarmupDelay(warmupDelay);
        this.setSlamDelay(slamDelay);
        this.setSlamSpeed(slamSpeed);
        this.setPillarId(pillarId);
        this.setCaster(caster);
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Defaults apply when no values are set: warmup 40 and slam delay 10 put the slam start at
        // age 50, and group id 0 means the pillar never pairs.
        builder.define(DATA_DAMAGE, 0.0F);
        builder.define(DATA_AGE, 0);
        builder.define(DATA_WARMUP_DELAY, 40);
        builder.define(DATA_SLAM_DELAY, 10);
        builder.define(DATA_SLAM_SPEED, 0.5F);
        builder.define(DATA_PILLAR_ID, 0);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The caster is written as a UUID only, because entity references cannot be stored in NBT.
        tag.putFloat("Damage", this.getDamage());
        tag.putInt("Age", this.getAge());
        tag.putInt("WarmupDelay", this.getWarmupDelay());
        tag.putInt("SlamDelay", this.getSlamDelay());
        tag.putFloat("SlamSpeed", this.getSlamSpeed());
        tag.putBoolean("HasDamaged", this.hasDamaged);
        tag.putInt("PillarId", this.getPillarId());
        tag.putBoolean("EnableScreenShake", this.enableScreenShake);
        tag.putBoolean("HasSpawnedEmergeParticles", this.hasSpawnedEmergeParticles);
        if (this.casterUUID != null) { tag.putUUID("Caster", this.casterUUID); }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Each key is checked first, so a tag missing a field keeps the default from
        // defineSynchedData instead of reading 0.
        if (tag.contains("Damage")) { this.setDamage(tag.getFloat("Damage")); }
        if (tag.contains("Age")) { this.setAge(tag.getInt("Age")); }
        if (tag.contains("WarmupDelay")) { this.setWarmupDelay(tag.getInt("WarmupDelay")); }
        if (tag.contains("SlamDelay")) { this.setSlamDelay(tag.getInt("SlamDelay")); }
        if (tag.contains("SlamSpeed")) { this.setSlamSpeed(tag.getFloat("SlamSpeed")); }
        if (tag.contains("HasDamaged")) { this.hasDamaged = tag.getBoolean("HasDamaged"); }
        if (tag.contains("PillarId")) { this.setPillarId(tag.getInt("PillarId")); }
        if (tag.contains("EnableScreenShake")) { this.enableScreenShake = tag.getBoolean("EnableScreenShake"); }
        if (tag.contains("HasSpawnedEmergeParticles")) { this.hasSpawnedEmergeParticles = tag.getBoolean("HasSpawnedEmergeParticles"); }
        if (tag.hasUUID("Caster")) { this.casterUUID = tag.getUUID("Caster"); }
    }

    public int getPillarId() { return this.entityData.get(DATA_PILLAR_ID); }
    public void setPillarId(int id) { this.entityData.set(DATA_PILLAR_ID, id); }
    public int getAge() { return this.entityData.get(DATA_AGE); }
    public void setAge(int age) { this.entityData.set(DATA_AGE, age); }
    public float getDamage() { return this.entityData.get(DATA_DAMAGE); }
    public void setDamage(float damage) { this.entityData.set(DATA_DAMAGE, damage); }
    public int getWarmupDelay() { return this.entityData.get(DATA_WARMUP_DELAY); }
    public void setWarmupDelay(int delay) { this.entityData.set(DATA_WARMUP_DELAY, delay); }
    public int getSlamDelay() { return this.entityData.get(DATA_SLAM_DELAY); }
    public void setSlamDelay(int delay) { this.entityData.set(DATA_SLAM_DELAY, delay); }
    public float getSlamSpeed() { return this.entityData.get(DATA_SLAM_SPEED); }
    public void setSlamSpeed(float speed) { this.entityData.set(DATA_SLAM_SPEED, speed); }

    /**
     * Null clears both the reference and the UUID, which leaves the pillar ownerless for damage
     * and resonance checks.
     */
    public void setCaster(@Nullable LivingEntity caster) {
        this.cachedCaster = caster;
        this.casterUUID = caster == null ? null : caster.getUUID();
    }

    /**
     * Looks the caster up by UUID only on a ServerLevel and keeps the first living match. On a
     * client, or while the caster is not loaded, it returns null unless setCaster supplied the
     * reference, and callers treat null as having no caster.
     */
    @Nullable
    public LivingEntity getCaster() {
        if (this.cachedCaster == null && this.casterUUID != null && this.level() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.level()).getEntity(this.casterUUID);
            if (entity instanceof LivingEntity) {
                this.cachedCaster = (LivingEntity)entity;
            }
        }
        return this.cachedCaster;
    }

    /**
     * Server-side flag for the collision shake and sound; its value is saved and restored with the
     * entity.
     */
    public boolean getEnableScreenShake() {
        return enableScreenShake;
    }

    public void setEnableScreenShake(boolean enable) {
        this.enableScreenShake = enable;
    }
    
    @Override
    public float getResonanceMultiplier() {
        // A fixed 1.0 means resonance damage on this entity is neither scaled up nor down.
        return 1.0f; // Default resonance multiplier
    }

    @Override
    public void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage, 
                                   LivingEntity owner, LivingEntity target, Level world, 
                                   Vec3 resonancePosition, float resonanceRadius, 
                                   double distanceFromSource, float baseDamage, float finalDamage) {
        // Call the default implementation from the interface
        IResonanceEntity.super.onResonanceShockwave(pillar, stage, owner, target, world, 
                                                   resonancePosition, resonanceRadius, distanceFromSource, 
                                                   baseDamage, finalDamage);

        // Pull-toward effect - move target towards the resonance center
        Vec3 targetPosition = target.position();
        // Vec3.normalize returns the zero vector for a near-zero length, so a target standing on
        // the resonance point gets lift but no horizontal pull.
        Vec3 pullDirection = resonancePosition.subtract(targetPosition).normalize();

        // Calculate pull strength based on stage and distance
        double maxPullStrength = 2.5; // Maximum pull strength
        // Worked example: stage value 2, distance 3, radius 6. Stage factor 1 - 0.2 = 0.8,
        // distance factor max(0.3, 0.5) = 0.5, so pull is 2.5 × 0.8 × 0.5 = 1.0 and lift is 0.2 +
        // 0.1 = 0.3. The 0.3 floor keeps a weak pull at or beyond the radius.
        double stageReduction = 1.0 - (stage.value * 0.1); // Later stages reduce pull slightly
        double distanceReduction = Math.max(0.3, 1.0 - (distanceFromSource / resonanceRadius)); // Closer = stronger pull
        double pullStrength = maxPullStrength * stageReduction * distanceReduction;

        // Apply the pull motion with upward lift to prevent ground catching
        Vec3 pullMotion = new Vec3(
            pullDirection.x * pullStrength,
            0.2 + (pullStrength * 0.1), // Small upward lift proportional to pull strength
            pullDirection.z * pullStrength
        );

        Vec3 currentMotion = target.getDeltaMovement();
        // The pull is added to the target's current velocity rather than replacing it, so existing
        // knockback or running motion is kept.
        target.setDeltaMovement(currentMotion.add(pullMotion));
        target.hurtMarked = true; // Force client sync of motion
    }
    
    @Override
    public boolean canResonateWith(ResonatePillarEntity pillar) {
        // Only resonate with pillars from the same summoner
        LivingEntity pillarOwner = pillar.getSummoner();
        // Owners are compared by UUID. Resonance is refused when either owner is null, which
        // includes a caster that is not currently loaded.
        LivingEntity thisOwner = this.getCaster();
        
        return pillarOwner != null && thisOwner != null &&
               pillarOwner.getUUID().equals(thisOwner.getUUID());
    }
    
    @Override
    public Vector3f getResonanceParticleColor() {
        // Targeting color of the Geo school
        return GGSchools.GEO.get().getTargetingColor();
    }

    /**
     * Age is bumped before the phase check, so the first tick sees age 1. With warmup 40 and slam
     * delay 10, ages 1–39 are warmup, 40–49 are the slam delay, and from age 50 the pillar moves.
     * An unpaired pillar is removed at age 90 or later.
     */
    @Override
    public void tick() {
        super.tick();
        
        // Increment age
        // Age is synced entity data and advances on both sides. The client uses it to pick phases
        // for particles and animation without extra packets.
        this.setAge(this.getAge() + 1);
        
        int age = this.getAge();
        int warmupDelay = this.getWarmupDelay();
        int slamDelay = this.getSlamDelay();
        int slamStartAge = warmupDelay + slamDelay;
        
        // Always stand still - only move when in slam phase
        if (age < warmupDelay) {
            // Warmup phase - stand absolutely still
            this.setDeltaMovement(Vec3.ZERO);
        } else if (age < slamStartAge) {
            // Slam delay phase - stand still but prepare
            this.setDeltaMovement(Vec3.ZERO);
            
            // Spawn emerge particles once when entering slam delay
            if (!hasSpawnedEmergeParticles && !level().isClientSide) {
                // Runs on the first server tick of the slam delay. The flag stops it from
                // repeating every tick of that phase.
                spawnEmergeParticles();
                hasSpawnedEmergeParticles = true;
            }
        } else {
            // Slam phase - move forward quickly in facing direction
            Vec3 lookDirection = this.getLookAngle().normalize();
            // Slam speed is in blocks per tick; the look vector is normalized, so speed alone sets
            // the distance.
            Vec3 movement = lookDirection.scale(this.getSlamSpeed());
            this.setDeltaMovement(movement);
            // hasImpulse marks the motion change for syncing to clients.
            this.hasImpulse = true;
            
            // Apply movement
            this.move(MoverType.SELF, this.getDeltaMovement());

            // Dig particles while moving
            if (level().isClientSide) {
                // Dust goes through level.addParticle, which shows particles only on the client it
                // runs on, so it is spawned client-side each slam tick.
                spawnBlockDiggingParticles();
            }
            
            // Server-side pillar collision detection and direct push
            if (!level().isClientSide) {
                // Collision runs first because it may remove this pillar. The isRemoved check then
                // stops the timeout from calling customRemove a second time and spawning a second
                // blast.
                checkForPillarCollision();
                applySubtlePushToNearbyEntities();
                if (!this.isRemoved() && age >= slamStartAge + MAX_SLAM_TICKS) {
                    this.customRemove();
                }
            }
        }
    }

    /**
     * Whichever pillar of a pair reaches this check first deals the collision damage and removes
     * both pillars. The partner is removed in the same call and does not deal damage of its own.
     */
    private void checkForPillarCollision() {
        // Get all nearby pillar entities
        AABB searchArea = this.getBoundingBox().inflate(1.5);
        // The query box is the pillar's own box grown 1.5 blocks on every side, so pillars collide
        // before their boxes actually overlap.
        java.util.List<PetrivisePillarEntity> nearbyPillars =
            level().getEntitiesOfClass(PetrivisePillarEntity.class, searchArea);
        
        for (PetrivisePillarEntity otherPillar : nearbyPillars) {
            // Don't check collision with ourselves
            if (otherPillar == this) continue;
            
            // Check if both pillars are part of the same group
            if (this.getPillarId() != otherPillar.getPillarId() || this.getPillarId() == 0) continue;
            
            // Only collide if both pillars are in slam phase (moving)
            int ourAge = this.getAge();
            int theirAge = otherPillar.getAge();
            int ourSlamStartAge = this.getWarmupDelay() + this.getSlamDelay();
            int theirSlamStartAge = otherPillar.getWarmupDelay() + otherPillar.getSlamDelay();
            
            // Both must have reached their own slam start. A pillar met while still in warmup or
            // slam delay is passed over and the search continues.
            if (ourAge >= ourSlamStartAge && theirAge >= theirSlamStartAge) {
                // Both pillars in same group are moving - collide and remove both
                this.dealCollisionDamage();
                this.customRemove(); // Trigger blast effects for this pillar
                otherPillar.customRemove(); // Trigger blast effects for the other pillar
                // After one pair is removed, other same-group pillars in range are left for their
                // own ticks.
                break; // Only collide with one pillar at a time
            }
        }
    }
    
    /**
     * Hits living entities within 1.5 blocks of the box. It skips the caster, dead or invulnerable
     * targets, and anyone allied in either direction; with a null caster, every other living
     * entity in range is hit. The damage source comes from the spell, with this pillar as the
     * direct source and the caster as owner.
     */
    private void dealCollisionDamage() {
        // Deal damage to entities in collision area
        AABB damageArea = this.getBoundingBox().inflate(1.5);
        java.util.List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, damageArea);
        LivingEntity caster = getCaster();
        
        for (LivingEntity target : targets) {
            if (target != caster && target.isAlive() && !target.isInvulnerable()) {
                if (caster == null || (!caster.isAlliedTo(target) && !target.isAlliedTo(caster))) {
                    DamageSources.applyDamage(target, this.getDamage(),
                        GGSpells.PETRIVISE_SPELL.get().getDamageSource(this, caster));
                }
            }
        }
        
        // Big screen shake and sound for collision impact (only if enabled)
        if (this.enableScreenShake) {
            // Shake and sound are centred on this pillar's position, the one that detected the
            // collision.
            GSLScreenShakeEntity.createScreenShake(level(), this.position(), 24f, 0.03f, 15, 0, 5, false);
            this.playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4.0F, 1.0F);
        }
    }

    /**
     * Each slam tick adds a small horizontal nudge along the pillar's facing to non-allied living
     * entities within 1.5 blocks. Invulnerable entities are not filtered out here, unlike in
     * dealCollisionDamage.
     */
    private void applySubtlePushToNearbyEntities() {
        // Only apply push during movement phase (when slamming)
        int age = this.getAge();
        int slamStartAge = this.getWarmupDelay() + this.getSlamDelay();
        
        // The caller already runs this only in the slam phase; the check also keeps any other
        // caller from pushing during warmup or delay.
        if (age < slamStartAge) return; // Don't push during warmup/delay
        
        // Get nearby entities
        AABB pushArea = this.getBoundingBox().inflate(1.5);
        java.util.List<LivingEntity> nearbyEntities = level().getEntitiesOfClass(LivingEntity.class, pushArea);
        LivingEntity caster = getCaster();
        
        Vec3 pillarDirection = this.getLookAngle().normalize();
        
        for (LivingEntity entity : nearbyEntities) {
            if (entity == caster || !entity.isAlive()) continue;
            
            // Don't push allies
            if (caster != null && (caster.isAlliedTo(entity) || entity.isAlliedTo(caster))) continue;
            
            // Apply very subtle push in pillar's movement direction
            Vec3 currentMotion = entity.getDeltaMovement();
            double pushStrength = 0.05; // Very subtle push
            // For example, facing negative X, an entity in range gains −0.05 X velocity per tick
            // it stays inside the box.
            Vec3 pushForce = pillarDirection.scale(pushStrength);
            
            // Add push to entity's motion, keeping their Y velocity unchanged
            Vec3 newMotion = currentMotion.add(pushForce.x, 0, pushForce.z);
            entity.setDeltaMovement(newMotion);
            
            // Mark that the entity's motion has changed; hurtMarked sends it to a pushed player's client
            entity.hasImpulse = true;
            // hasImpulse flags the velocity change; hurtMarked makes the server send the new
            // motion to a pushed player.
            entity.hurtMarked = true;
        }
    }

    /**
     * Called from the server in tick, and MagicManager.spawnParticles sends the particles to
     * clients. It places ten bedrock particles at random points in the bounding box, each with a
     * mostly upward drift.
     */
    private void spawnEmergeParticles() {
        // Emerge particles - bedrock block particles across the bounding box
        AABB boundingBox = this.getBoundingBox();
        
        for (int i = 0; i < 10; ++i) {
            double x = boundingBox.minX + this.random.nextDouble() * (boundingBox.maxX - boundingBox.minX);
            double y = boundingBox.minY + this.random.nextDouble() * (boundingBox.maxY - boundingBox.minY);
            double z = boundingBox.minZ + this.random.nextDouble() * (boundingBox.maxZ - boundingBox.minZ);
            
            // Upward motion for emerge effect
            double dx = (this.random.nextDouble() - 0.5D) * 0.3D;
            // Upward speed falls between 0.1 and 0.4, so every emerge particle rises.
            double dy = this.random.nextDouble() * 0.3D + 0.1D;
            double dz = (this.random.nextDouble() - 0.5D) * 0.3D;
            
            MagicManager.spawnParticles(level(),
                    new BlockParticleOption(ParticleTypes.BLOCK, net.minecraft.world.level.block.Blocks.BEDROCK.defaultBlockState()),
                    x, y, z, 1, dx, dy, dz, 0.03D, false);
        }
    }
    
    /**
     * Client-side trail made from the block under the pillar. Blocks whose render shape is
     * INVISIBLE, such as air, produce nothing, so a pillar crossing a gap leaves no dust.
     */
    private void spawnBlockDiggingParticles() {
        var level = this.level();
        BlockState block = level.getBlockState(this.blockPosition().below());
        if (block.getRenderShape() == RenderShape.INVISIBLE) return;

        // slight forward bias based on facing
        Vec3 fwd = this.getLookAngle().normalize();

        // center dust
        for (int i = 0; i < 1; i++) {
            // The first particle scatters up to 35% of the width around the base with small random
            // velocity.
            double px = this.getX() + (this.random.nextDouble() * 2 - 1) * this.getBbWidth() * 0.35;
            double py = this.getY() + 0.02;
            double pz = this.getZ() + (this.random.nextDouble() * 2 - 1) * this.getBbWidth() * 0.35;
            double vx = this.random.nextGaussian() * 0.06;
            double vy = this.random.nextGaussian() * 0.09;
            double vz = this.random.nextGaussian() * 0.06;
            level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, block), px, py, pz, vx, vy, vz);
        }

        // back curtain
        for (int i = 0; i < 1; i++) {
            // The second sits 0.55 blocks behind the centre and drifts backward at 0.13 plus
            // noise, forming a trailing wake.
            double px = this.getX() - (fwd.x * 0.55) + (random.nextDouble() - 0.5) * this.getBbWidth() * 0.45;
            double py = this.getY() + 0.06;
            double pz = this.getZ() - (fwd.z * 0.55) + (random.nextDouble() - 0.5) * this.getBbWidth() * 0.45;
            double vx = (-fwd.x) * 0.13 + random.nextGaussian() * 0.045;
            double vy = random.nextGaussian() * 0.08;
            double vz = (-fwd.z) * 0.13 + random.nextGaussian() * 0.045;
            level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, block), px, py, pz, vx, vy, vz);
        }

        // forward shards
        for (int i = 0; i < 1; i++) {
            // The third sits 0.78 blocks ahead and flies forward at 0.20, as if thrown off the
            // leading face.
            double px = this.getX() + fwd.x * 0.78 + (random.nextDouble() - 0.5) * this.getBbWidth() * 0.38;
            double py = this.getY() + 0.08;
            double pz = this.getZ() + fwd.z * 0.78 + (random.nextDouble() - 0.5) * this.getBbWidth() * 0.38;
            double vx = fwd.x * 0.20 + random.nextGaussian() * 0.03;
            double vy = random.nextGaussian() * 0.08;
            double vz = fwd.z * 0.20 + random.nextGaussian() * 0.03;
            level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, block), px, py, pz, vx, vy, vz);
        }
    }

    /**
     * Server-side burst of 78 particles sent to clients: 30 bedrock spread through the box, 25
     * cobblestone and 20 stone around the centre, then 3 smoke puffs. Each group has its own
     * spread and speed.
     */
    private void spawnDiscardBlast() {
        // Blast when entity is discarded
        AABB boundingBox = this.getBoundingBox();
        Vec3 center = boundingBox.getCenter();
        
        // Large explosive burst of bedrock blocks
        for (int i = 0; i < 30; ++i) {
            // Spawn points cover the whole box, so a tall pillar bursts along its full height.
            double x = boundingBox.minX + this.random.nextDouble() * (boundingBox.maxX - boundingBox.minX);
            double y = boundingBox.minY + this.random.nextDouble() * (boundingBox.maxY - boundingBox.minY);
            double z = boundingBox.minZ + this.random.nextDouble() * (boundingBox.maxZ - boundingBox.minZ);
            
            // Strong outward explosion
            double dx = (this.random.nextDouble() - 0.5D) * 2.5D;
            double dy = this.random.nextDouble() * 1.8D + 0.4D; // Upward component
            double dz = (this.random.nextDouble() - 0.5D) * 2.5D;
            
            MagicManager.spawnParticles(level(),
                    new BlockParticleOption(ParticleTypes.BLOCK, net.minecraft.world.level.block.Blocks.BEDROCK.defaultBlockState()),
                    x, y, z, 1, dx, dy, dz, 0.08D, false);
        }
        
        // Large radius cobblestone explosion
        for (int i = 0; i < 25; ++i) {
            // Cobblestone starts within ±0.75 blocks horizontally and up to 1.2 above the centre,
            // a tighter spread than the bedrock layer.
            double x = center.x + (this.random.nextDouble() - 0.5D) * 1.5D;
            double y = center.y + this.random.nextDouble() * 1.2D;
            double z = center.z + (this.random.nextDouble() - 0.5D) * 1.5D;
            
            double dx = (this.random.nextDouble() - 0.5D) * 2.0D;
            double dy = this.random.nextDouble() * 1.5D + 0.3D;
            double dz = (this.random.nextDouble() - 0.5D) * 2.0D;
            
            MagicManager.spawnParticles(level(),
                    new BlockParticleOption(ParticleTypes.BLOCK, net.minecraft.world.level.block.Blocks.COBBLESTONE.defaultBlockState()),
                    x, y, z, 1, dx, dy, dz, 0.06D, false);
        }
        
        // Vertical column burst from center
        for (int i = 0; i < 20; ++i) {
            // Stone starts within ±0.4 blocks of the centre but gets the largest sideways and
            // upward speeds, which gives the column burst.
            double x = center.x + (this.random.nextDouble() - 0.5D) * 0.8D;
            double y = center.y + this.random.nextDouble() * 0.8D;
            double z = center.z + (this.random.nextDouble() - 0.5D) * 0.8D;
            
            double dx = (this.random.nextDouble() - 0.5D) * 3.0D;
            double dy = this.random.nextDouble() * 2.0D + 0.5D; // Strong upward
            double dz = (this.random.nextDouble() - 0.5D) * 3.0D;
            
            MagicManager.spawnParticles(level(),
                    new BlockParticleOption(ParticleTypes.BLOCK, net.minecraft.world.level.block.Blocks.STONE.defaultBlockState()),
                    x, y, z, 1, dx, dy, dz, 0.1D, false);
        }
        
        // Dust cloud effect
        for (int i = 0; i < 3; ++i) {
            // Three smoke puffs start within a block of the centre and drift slowly upward.
            double x = center.x + (this.random.nextDouble() - 0.5D) * 2.0D;
            double y = center.y + this.random.nextDouble() * 1.5D;
            double z = center.z + (this.random.nextDouble() - 0.5D) * 2.0D;
            
            double dx = this.random.nextDouble() - 0.5D;
            double dy = this.random.nextDouble() * 0.8D + 0.2D;
            double dz = this.random.nextDouble() - 0.5D;
            
            MagicManager.spawnParticles(level(), ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    x, y, z, 1, dx, dy, dz, 0.05D, false);
        }
    }

    /**
     * Throws one bedrock block from the pillar's centre with random upward velocity as debris.
     */
    private void spawnFallingBlockRemnant() {
        // Random velocity variations
        double randomX = (this.random.nextDouble() - 0.5) * 1.5;  // -0.75 to 0.75
        double randomY = this.random.nextDouble() * 0.8 + 0.3;     // 0.3 to 1.1 (upward)
        double randomZ = (this.random.nextDouble() - 0.5) * 1.5;  // -0.75 to 0.75
        
        // Random duration: 80-120 ticks (4-6 seconds)
        int duration = 80 + this.random.nextInt(41); // 80-120
        
        // The lifetime is passed to the falling-block entity's constructor along with the bedrock
        // state.
        EntityFallingBlock fallingBlock = new EntityFallingBlock(
            EntityHandler.FALLING_BLOCK.get(),
            level(),
            duration,
            net.minecraft.world.level.block.Blocks.BEDROCK.defaultBlockState()
        );
        
        // Position at the pillar's center
        AABB boundingBox = this.getBoundingBox();
        Vec3 center = boundingBox.getCenter();
        fallingBlock.setPos(center.x, center.y, center.z);
        
        // Apply random velocity for visual appeal
        fallingBlock.setDeltaMovement(randomX, randomY, randomZ);
        
        // Reached only through customRemove's server branch, so the block is added on the server
        // and clients see it through normal entity syncing.
        level().addFreshEntity(fallingBlock);
    }

    /**
     * Used for both collision and slam timeout. Effects spawn only on the server, then discard
     * removes the entity on whichever side calls it. A client call removes only its local copy.
     */
    public void customRemove() {
        if (!level().isClientSide) {
            spawnDiscardBlast();
            spawnFallingBlockRemnant();
        }
        this.discard();
    }

    // Animation
    private final RawAnimation IDLE_BLANK_ANIMATION = RawAnimation.begin().thenLoop("idle_warmup");
    /**
     * The emerge clip plays once and holds its last frame, so the pillar stays risen through the
     * slam and the moving phase.
     */
    private final RawAnimation EMERGE_ANIMATION = RawAnimation.begin().thenPlayAndHold("petrivise_emerge");

    /**
     * A transition length of 0 makes the switch from idle to emerge happen at once.
     */
    private final AnimationController<PetrivisePillarEntity> controller = new AnimationController<>(this, "pillar_controller", 0, this::animationPredicate);

    /**
     * Only the warmup boundary matters here. Because age and warmup delay are synced, each client
     * switches clips at the same age the server does.
     */
    private PlayState animationPredicate(AnimationState<PetrivisePillarEntity> event) {
        int age = this.getAge();
        int warmupDelay = this.getWarmupDelay();
        
        if (age < warmupDelay) {
            // Warmup phase - use blank idle animation
            event.getController().setAnimation(IDLE_BLANK_ANIMATION);
        } else {
            // Slam delay and movement phases - use emerge animation
            event.getController().setAnimation(EMERGE_ANIMATION);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(this.controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // Collision
    @Override
    public boolean isPickable() {
        // Returning false keeps it out of crosshair picking, so players cannot hit or target it
        // directly.
        return false;
    }

    @Override
    public boolean isPushable() {
        // Other entities cannot shove the pillar off its path.
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        // True makes the pillar act as a solid surface that other entities' movement collides
        // with.
        return true;
    }
}

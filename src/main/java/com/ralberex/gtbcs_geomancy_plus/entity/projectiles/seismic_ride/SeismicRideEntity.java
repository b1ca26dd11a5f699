/*
 * Drives a rideable, invulnerable mount through a timed life that a per-tick age counter controls.
 * It rests, rises to 25 blocks above the ground below it, hovers, then travels along its facing
 * while the summoning player steers its yaw. Once age reaches the maximum age minus 220, or an
 * anti-magic effect lands after age 40, it holds height for 60 ticks and sinks for 160. It then
 * bursts into particles, falling blocks and a screen shake, and removes itself. Age, maximum age,
 * descent start and five phase flags sit in synced entity data and are saved, and movement comes
 * only from the velocity tick sets, as gravity is off and ridden input is zero.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SeismicRideEntity extends Mob implements GeoEntity, AntiMagicSusceptible {
    /**
     * Per-instance animation state, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Damage value, default 5.0, kept in synced data and saved under "Damage".
     */
    private static final EntityDataAccessor<Float> DATA_DAMAGE = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Ticks lived, raised by one at the start of every tick; every phase choice in tick is made
     * from this value.
     */
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.INT);
    /**
     * Defaults to 1000 through defineSynchedData; values given through setMaxAge are raised to at
     * least MINIMUM_MAX_AGE.
     */
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.INT);

    // Movement phase synchronized states
    private static final EntityDataAccessor<Boolean> IS_RESTING_INITIAL = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_RISING = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_RESTING_HOVER = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_GOING_FORWARD = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_GOING_DOWN = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Age at which the descent began, or -1 before it; the three descent stages are timed from it
     * rather than from the maximum age.
     */
    private static final EntityDataAccessor<Integer> GOING_DOWN_START_AGE = SynchedEntityData.defineId(SeismicRideEntity.class, EntityDataSerializers.INT);

    /**
     * Height in blocks above the top face of the ground block; the rise ends at it, the hover bobs
     * around it and the descent starts from it.
     */
    private final float hoverHeight = 25.0F;
    /**
     * With the 220-tick descent, this floor means descent begins no earlier than age 760, so the
     * forward phase, which starts at 361, always gets at least ages 361 to 759 unless anti-magic
     * ends it sooner.
     */
    private static final int MINIMUM_MAX_AGE = 980;

    /**
     * Blocks per tick in the forward phase, so 0.3 is 6 blocks a second at 20 ticks a second; a
     * plain field, not synced, so each side keeps its own value, and it is saved as
     * "ForwardSpeed".
     */
    private float forwardSpeed = 0.3f;
    /**
     * The UUID is what gets saved; the cached entity is not and is looked up again by getSummoner
     * after loading.
     */
    private UUID summonerUUID;
    private LivingEntity cachedSummoner;

    /**
     * Leaves the summoner unset, so it can only come from save data or a later setSummoner call.
     */
    public SeismicRideEntity(EntityType<? extends Mob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Builds the entity with the registered type and records the summoner as both UUID and cached
     * reference.
     */
    public SeismicRideEntity(Level level, LivingEntity summoner) {
        this(GGEntities.SEISMIC_RIDE.get(), level);
        setSummoner(summoner);
    }

    /**
     * The initial-rest flag starts true, so on the first tick the resting branch sees itself
     * already in phase and skips its entry sound; -1 marks that no descent has started.
     */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_DAMAGE, 5.0f);
        builder.define(DATA_AGE, 0);
        builder.define(DATA_MAX_AGE, 1000);

        // Define synchronized movement phase flags
        builder.define(IS_RESTING_INITIAL, true);
        builder.define(IS_RISING, false);
        builder.define(IS_RESTING_HOVER, false);
        builder.define(IS_GOING_FORWARD, false);
        builder.define(IS_GOING_DOWN, false);
        builder.define(GOING_DOWN_START_AGE, -1);
    }

    /**
     * Writes every synced value plus the forward speed; the summoner is stored only as a UUID, and
     * only when one is known.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", this.getDamage());
        tag.putInt("Age", this.getAge());
        tag.putInt("MaxAge", this.getMaxAge());
        tag.putFloat("ForwardSpeed", this.forwardSpeed);
        tag.putInt("GoingDownStartAge", this.getGoingDownStartAge());
        tag.putBoolean("IsRestingInitial", this.isRestingInitial());
        tag.putBoolean("IsRising", this.isRising());
        tag.putBoolean("IsRestingHover", this.isRestingHover());
        tag.putBoolean("IsGoingForward", this.isGoingForward());
        tag.putBoolean("IsGoingDown", this.isGoingDown());
        if (this.summonerUUID != null) {
            tag.putUUID("Summoner", this.summonerUUID);
        }
    }

    /**
     * Each key is read only when present, so missing keys keep their defaults; MaxAge goes through
     * setMaxAge, so a saved 500 loads as 980.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("Age")) {
            this.setAge(tag.getInt("Age"));
        }
        if (tag.contains("MaxAge")) {
            this.setMaxAge(tag.getInt("MaxAge"));
        }
        if (tag.contains("ForwardSpeed")) {
            this.forwardSpeed = tag.getFloat("ForwardSpeed");
        }
        if (tag.contains("GoingDownStartAge")) {
            this.setGoingDownStartAge(tag.getInt("GoingDownStartAge"));
        }
        if (tag.contains("Damage")) {
            this.setDamage(tag.getFloat("Damage"));
        }
        if (tag.contains("IsRestingInitial")) {
            this.setRestingInitial(tag.getBoolean("IsRestingInitial"));
        }
        if (tag.contains("IsRising")) {
            this.setRising(tag.getBoolean("IsRising"));
        }
        if (tag.contains("IsRestingHover")) {
            this.setRestingHover(tag.getBoolean("IsRestingHover"));
        }
        if (tag.contains("IsGoingForward")) {
            this.setGoingForward(tag.getBoolean("IsGoingForward"));
        }
        if (tag.contains("IsGoingDown")) {
            this.setGoingDown(tag.getBoolean("IsGoingDown"));
        }
        if (tag.hasUUID("Summoner")) {
            summonerUUID = tag.getUUID("Summoner");
        }
    }

    public int getAge() {
        return this.entityData.get(DATA_AGE);
    }

    public void setAge(int age) {
        this.entityData.set(DATA_AGE, age);
    }

    public int getMaxAge() {
        return this.entityData.get(DATA_MAX_AGE);
    }

    /**
     * Clamped from below only: 500 becomes 980, while 1200 is kept.
     */
    public void setMaxAge(int maxAge) {
        this.entityData.set(DATA_MAX_AGE, Math.max(maxAge, MINIMUM_MAX_AGE));
    }

    public int getGoingDownStartAge() {
        return this.entityData.get(GOING_DOWN_START_AGE);
    }

    public void setGoingDownStartAge(int age) {
        this.entityData.set(GOING_DOWN_START_AGE, age);
    }

    public void setDamage(float damage) {
        this.entityData.set(DATA_DAMAGE, damage);
    }

    public float getDamage() {
        return this.entityData.get(DATA_DAMAGE);
    }

    public float getForwardSpeed() {
        return this.forwardSpeed;
    }

    public void setForwardSpeed(float speed) {
        this.forwardSpeed = speed;
    }

    /**
     * Synchronized movement phase getters and setters
     */
    public boolean isRestingInitial() {
        return this.entityData.get(IS_RESTING_INITIAL);
    }

    public void setRestingInitial(boolean value) {
        this.entityData.set(IS_RESTING_INITIAL, value);
    }

    public boolean isRising() {
        return this.entityData.get(IS_RISING);
    }

    public void setRising(boolean value) {
        this.entityData.set(IS_RISING, value);
    }

    public boolean isRestingHover() {
        return this.entityData.get(IS_RESTING_HOVER);
    }

    public void setRestingHover(boolean value) {
        this.entityData.set(IS_RESTING_HOVER, value);
    }

    public boolean isGoingForward() {
        return this.entityData.get(IS_GOING_FORWARD);
    }

    public void setGoingForward(boolean value) {
        this.entityData.set(IS_GOING_FORWARD, value);
    }

    public boolean isGoingDown() {
        return this.entityData.get(IS_GOING_DOWN);
    }

    public void setGoingDown(boolean value) {
        this.entityData.set(IS_GOING_DOWN, value);
    }

    /**
     * Helper to set all phases at once
     */
    private void setPhase(boolean initial, boolean rising, boolean hover, boolean forward, boolean down) {
        // Callers pass exactly one true; the descent flag is otherwise set on its own by tick and
        // onAntiMagic, which leave the other four flags as they were.
        this.setRestingInitial(initial);
        this.setRising(rising);
        this.setRestingHover(hover);
        this.setGoingForward(forward);
        this.setGoingDown(down);
    }

    /**
     * A null owner is ignored and any earlier summoner stays recorded.
     */
    public void setSummoner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.summonerUUID = owner.getUUID();
            this.cachedSummoner = owner;
        }
    }

    /**
     * Uses the cached entity while it is alive; otherwise, on the server, looks up the UUID in
     * this level, and on the client gives null.
     */
    public LivingEntity getSummoner() {
        if (cachedSummoner != null && cachedSummoner.isAlive()) {
            return cachedSummoner;
        } else {
            if (summonerUUID != null && level() instanceof ServerLevel serverLevel) {
                Entity entity = serverLevel.getEntity(summonerUUID);
                if (entity instanceof LivingEntity livingEntity) {
                    this.cachedSummoner = livingEntity;
                }

                // When the lookup finds no living entity, whatever was cached before is returned.
                return cachedSummoner;
            }
        }
        return null;
    }

    /**
     * With a rider already seated the default handling runs; otherwise only the summoner, compared
     * by identity, is mounted, and the result reports success on both sides even when nobody
     * mounts.
     */
    public InteractionResult mobInteract(Player pPlayer, InteractionHand pHand) {
        if (this.isVehicle()) return super.mobInteract(pPlayer, pHand);
        if (pPlayer == getSummoner()) {
            doPlayerRide(pPlayer);
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    /**
     * Riding starts on the server only, after the rider's yaw and pitch are matched to the entity
     * so they face its heading.
     */
    protected void doPlayerRide(Player pPlayer) {
        if (!this.level().isClientSide) {
            pPlayer.setYRot(this.getYRot());
            pPlayer.setXRot(this.getXRot());
            pPlayer.startRiding(this);
        }
    }

    /**
     * A seated Mob takes priority, then a Player; any other first passenger gives null.
     */
    @Nullable
    public LivingEntity getControllingPassenger() {
        Entity entity = this.getFirstPassenger();
        if (entity instanceof Mob) {
            return (Mob)entity;
        } else {
            entity = this.getFirstPassenger();
            return entity instanceof Player ? (Player)entity : null;
        }
    }

    /**
     * The rider's yaw is copied only in the forward phase, which is how the player steers by
     * turning. Descent does not clear the forward flag, so turning still rotates the entity while
     * it sinks with no horizontal speed. yRotO holds the yaw from before this update, and the body
     * yaw is set to that value.
     */
    protected void tickRidden(Player player, Vec3 movementVector) {
        super.tickRidden(player, movementVector);
        yRotO = getYRot();
        if (isGoingForward()) {
            setYRot(player.getYRot());
            setRot(getYRot(), getXRot());
            yHeadRot = getYRot();
        }
        yBodyRot = yRotO;
    }

    /**
     * Zero input, so the rider's movement keys never move the entity.
     */
    protected Vec3 getRiddenInput(Player player, Vec3 playerMovementInput) {
        return Vec3.ZERO;
    }

    /**
     * For its own rider the seat is 2.45 blocks above the entity's position, centred horizontally.
     */
    public void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        if (this.isPassengerOfSameVehicle(passenger)) {
            float yOffset = 2.45f;
            moveFunction.accept(passenger, this.getX(), this.getY() + yOffset, this.getZ());
        } else {
            super.positionRider(passenger, moveFunction);
        }
    }

    /**
     * Runs on both sides. The descent check comes before the age ranges, so once descending, the
     * rest, rise, hover and forward branches stop running.
     */
    @Override
    public void tick() {
        super.tick();

        // The first age handled is 1, not 0.
        setAge(getAge() + 1);
        int age = getAge();

        int maxAge = getMaxAge();

        // With the default maximum age of 1000 this fires at age 780; the flag stops it firing
        // again, and horizontal motion is dropped at once.
        if (!isGoingDown() && age >= maxAge - 220) {
            setGoingDown(true);
            setGoingDownStartAge(age);
            setDeltaMovement(0, getDeltaMovement().y, 0);

            if (!level().isClientSide) {
                GSLScreenShakeEntity.createScreenShake(
                        level(),
                        this.position(),
                        6.0F,
                        0.008F,
                        10,
                        0,
                        5,
                        false
                );
            }
        }

        if (isGoingDown()) {
            // Because timing is relative, a descent triggered early still lasts the full 221
            // ticks: one started at age 150 ends at age 371.
            int goingDownAge = age - getGoingDownStartAge();

            // Stage one, goingDownAge 1 to 60: no horizontal motion, held at hover height with the
            // same bob as maintainHoverHeight.
            if (goingDownAge <= 60) {
                setDeltaMovement(0, getDeltaMovement().y, 0);

                BlockPos groundPos = findGroundBelow();
                // Adding one puts the target on the top face of the ground block, not inside it.
                double groundHeight = groundPos.getY() + 1;
                final double targetHeight = groundHeight + hoverHeight;

                // Bob of half a block up and down, repeating about every 25 ticks (2π / 0.25).
                double hoverOffset = 0.5 * Math.sin(age * 0.25);
                double hoverY = targetHeight + hoverOffset;

                double deltaY = hoverY - getY();
                // Gaps of 0.02 or less are left alone, so the vertical velocity from the previous
                // tick carries on.
                if (Math.abs(deltaY) > 0.02) {
                    Vec3 motion = getDeltaMovement();
                    setDeltaMovement(motion.x, deltaY * 0.25, motion.z);
                }

                // Cleared every tick the entity is moved by hand, so fall distance never builds up
                // while it floats.
                fallDistance = 0.0F;
                setOnGround(false);

            } else if (goingDownAge <= 220) {
                // The rumble plays at goingDownAge 61, then at 121 and 181 from the check below;
                // 241 lies past the last stage.
                if (goingDownAge == 61 && !level().isClientSide) {
                    playSound(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5F, 1.0F);
                }

                if (!level().isClientSide && (goingDownAge - 61) % 60 == 0 && goingDownAge > 61) {
                    playSound(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5F, 1.0F);
                }

                BlockPos groundPos = findGroundBelow();
                double groundHeight = groundPos.getY() + 1;

                // Progress runs from 0 at goingDownAge 60 to 1 at 220, and the cosine eases in: at
                // 140 progress is 0.5, cos(π/4) ≈ 0.707, so the target is 17.7 blocks above
                // ground, reaching ground level at 220.
                double descendProgress = (goingDownAge - 60) / 160.0;
                double scaledProgress = Math.cos(descendProgress * Math.PI * 0.5);

                double desiredY = groundHeight + hoverHeight * scaledProgress;

                double deltaY = desiredY - getY();

                if (Math.abs(deltaY) > 0.02) {
                    // Closes 10% of the remaining gap each tick with no horizontal motion;
                    // hasImpulse marks the velocity change for syncing.
                    setDeltaMovement(0, deltaY * 0.10, 0);
                    this.hasImpulse = true;
                }

                fallDistance = 0.0F;
                setOnGround(false);

                // Three deepslate particles a tick from random points in the bounding box,
                // drifting upward, spawned from the server.
                if (!level().isClientSide) {
                    AABB boundingBox = this.getBoundingBox();
                    for (int i = 0; i < 3; i++) {
                        double x = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * random.nextDouble();
                        double y = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * random.nextDouble();
                        double z = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * random.nextDouble();

                        double dx = (random.nextDouble() - 0.5) * 0.1;
                        double dy = 0.05 + random.nextDouble() * 0.10;
                        double dz = (random.nextDouble() - 0.5) * 0.1;

                        MagicManager.spawnParticles(level(),
                                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                                x, y, z, 1, dx, dy, dz, 0, false);
                    }
                }

            } else {
                // Reached at goingDownAge 221. The sound runs on both sides, the shake, particles
                // and falling blocks only on the server, and then both sides discard the entity.
                playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 2.5F, 1.0F);

                if (!level().isClientSide) {
                    GSLScreenShakeEntity.createScreenShake(
                            level(),
                            this.position(),
                            12.0F,
                            0.04F,
                            10,
                            0,
                            10,
                            false
                    );

                    spawnDiscardBlast();

                    spawnFallingBlockBlast();
                }

                this.discard();
            }

        } else if (age <= 100) {
            // Phase 1: Resting (0-100 ticks) - INITIAL STATE
            if (!isRestingInitial()) {
                // Runs only if the flag was cleared, for instance by loaded state, since a fresh
                // entity starts with it set.
                setPhase(true, false, false, false, false);

                if (!level().isClientSide) {
                    playSound(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5F, 1.0F);
                }
            }

            // Small hits at ages 5, 10 … 35 with pitch between 0.8 and 1.2, then a medium hit at
            // 40: eight sounds in all.
            if (age <= 40 && age % 5 == 0) {
                if (!level().isClientSide) {
                    if (age == 40) {
                        playSound(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get(), 1.0F, 1.0F);
                    } else {
                        float randomPitch = 0.8f + random.nextFloat() * 0.4f;
                        playSound(MMSounds.EFFECT_GEOMANCY_HIT_SMALL.get(), 1.0F, randomPitch);
                    }
                }
            }

            // Only horizontal motion is zeroed; vertical motion is left as it is, and without
            // gravity nothing else changes it.
            setDeltaMovement(0, getDeltaMovement().y, 0);

        } else if (age <= 260) {
            // Phase 2: Rising (100-260 ticks) - RISING PHASE
            if (!isRestingInitial() && isRising()) {
                // Already in correct phase, do nothing
            } else {
                // Entered at age 101 from the resting phase, with one shake and one rumble.
                setPhase(false, true, false, false, false);

                if (!level().isClientSide) {
                    GSLScreenShakeEntity.createScreenShake(
                            level(),
                            this.position(),
                            6.0F,
                            0.008F,
                            10,
                            0,
                            5,
                            false
                    );

                    playSound(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5F, 1.0F);
                }
            }

            // Ground is searched again every tick, so the target follows the terrain under the
            // entity.
            BlockPos groundPos = findGroundBelow();
            double groundHeight = groundPos.getY() + 1;
            // The progress runs from 0 at tick 100 to 1 at tick 260. The sine eases out, so the
            // rise is fast at first and slows near the top. It mirrors the cosine descent, and
            // both use the same 25-block height, hoverHeight.
            double risingProgress = (age - 100) / 160.0;
            double scaledProgress = Math.sin(risingProgress * Math.PI * 0.5);
            double desiredY = groundHeight + hoverHeight * scaledProgress;
            double deltaY = desiredY - getY();

            // At age 180, progress 0.5 gives sin(π/4) ≈ 0.707 and a target 17.7 blocks up; since
            // velocity closes only 10% of the gap per tick, the actual height trails the curve.
            if (Math.abs(deltaY) > 0.02) {
                setDeltaMovement(0, deltaY * 0.10, 0);
                this.hasImpulse = true;
            }

            fallDistance = 0.0F;
            setOnGround(false);

            // Two particles a tick, thrown downward from the box as the pillar rises.
            if (!level().isClientSide) {
                AABB boundingBox = this.getBoundingBox();

                for (int i = 0; i < 2; i++) {
                    double x = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * random.nextDouble();
                    double y = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * random.nextDouble();
                    double z = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * random.nextDouble();

                    double dx = (random.nextDouble() - 0.5) * 0.05;
                    double dy = -0.1 - random.nextDouble() * 0.05;
                    double dz = (random.nextDouble() - 0.5) * 0.05;

                    MagicManager.spawnParticles(level(),
                            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                            x, y, z, 1, dx, dy, dz, 0, false);
                }
            }

            // Extra rumbles at ages 160 and 220; 280 already falls in the hover phase.
            if (!level().isClientSide && (age - 100) % 60 == 0 && age > 100) {
                playSound(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5F, 1.0F);
            }

        } else if (age <= 360) {
            // Hover phase, ages 261 to 360: entered once with a screen shake and no sound.
            if (!isRising() && isRestingHover()) {
                // Already in correct phase, do nothing
            } else {
                setPhase(false, false, true, false, false);

                if (!level().isClientSide) {
                    GSLScreenShakeEntity.createScreenShake(
                            level(),
                            this.position(),
                            6.0F,
                            0.008F,
                            10,
                            0,
                            5,
                            false
                    );
                }
            }

            maintainHoverHeight();

        } else {
            // Forward phase, from age 361 until the descent begins.
            if (!isRestingHover() && isGoingForward()) {
                // Already in correct phase, do nothing
            } else {
                setPhase(false, false, false, true, false);

                if (!level().isClientSide) {
                    playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_2.get(), 2.5F, 1.0F);
                }
            }

            // Horizontal speed comes from the look direction scaled to forwardSpeed; the vertical
            // part is kept here and then replaced by maintainHoverHeight.
            Vec3 forward = this.getLookAngle().normalize().scale(forwardSpeed);
            setDeltaMovement(forward.x, getDeltaMovement().y, forward.z);
            // Must follow the horizontal assignment, because it reads motion.x and motion.z back
            // and keeps them while changing only y.
            maintainHoverHeight();
            this.hasImpulse = true;

            if (!level().isClientSide) {
                Vec3 velocity = this.getDeltaMovement();
                AABB boundingBox = this.getBoundingBox();

                for (int i = 0; i < 2; i++) {
                    double x = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * random.nextDouble();
                    double y = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * random.nextDouble();
                    double z = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * random.nextDouble();

                    // Debris is thrown back against 80% of the current velocity, leaving a trail
                    // behind the movement.
                    double dx = -velocity.x * 0.8 + (random.nextDouble() - 0.5) * 0.1;
                    double dy = random.nextDouble() * 0.05 + 0.01;
                    double dz = -velocity.z * 0.8 + (random.nextDouble() - 0.5) * 0.1;

                    MagicManager.spawnParticles(level(),
                            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                            x, y, z, 1, dx, dy, dz, 0, false);
                }

                // Smoke on every other tick, placed 1.5 velocity lengths behind the entity with up
                // to half a block of random offset.
                if (tickCount % 2 == 0) {
                    double x = this.getX() - velocity.x * 1.5 + (random.nextDouble() - 0.5);
                    double y = this.getY() + random.nextDouble() * 0.5;
                    double z = this.getZ() - velocity.z * 1.5 + (random.nextDouble() - 0.5);

                    double dx = (random.nextDouble() - 0.5) * 0.02;
                    double dy = random.nextDouble() * 0.02 + 0.01;
                    double dz = (random.nextDouble() - 0.5) * 0.02;

                    MagicManager.spawnParticles(level(), ParticleTypes.CAMPFIRE_COSY_SMOKE,
                            x, y, z, 1, dx, dy, dz, 0, false);
                }
            }
        }
    }

    /**
     * Walks down from the block under the entity while the block is air, so any non-air block,
     * liquids included, counts as ground. Over the void it stops at the minimum build height. At
     * full hover height each call checks about 25 blocks.
     */
    private BlockPos findGroundBelow() {
        BlockPos groundPos = this.blockPosition().below();

        while (level().isEmptyBlock(groundPos) && groundPos.getY() > level().getMinBuildHeight()) {
            groundPos = groundPos.below();
        }

        return groundPos;
    }

    /**
     * Aims at 25 blocks above ground plus the bob and sets vertical velocity to a quarter of the
     * gap, keeping horizontal motion as it was.
     */
    private void maintainHoverHeight() {
        BlockPos groundPos = findGroundBelow();
        double groundHeight = groundPos.getY() + 1;
        double targetHeight = groundHeight + hoverHeight;

        double hoverOffset = 0.5 * Math.sin(getAge() * 0.25);
        double hoverY = targetHeight + hoverOffset;

        double deltaY = hoverY - getY();
        if (Math.abs(deltaY) > 0.02) {
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(motion.x, deltaY * 0.25, motion.z);
        }

        fallDistance = 0.0F;
        setOnGround(false);
    }

    /**
     * Thirty deepslate particles spread over a 10 × 10 square centred on the entity and up to 5
     * blocks above it.
     */
    private void spawnDiscardBlast() {
        for (int i = 0; i < 30; i++) {
            double x = this.getX() + (random.nextDouble() - 0.5) * 10;
            double y = this.getY() + random.nextDouble() * 5.0;
            double z = this.getZ() + (random.nextDouble() - 0.5) * 10;

            double dx = (random.nextDouble() - 0.5) * 0.5;
            double dy = random.nextDouble() * 0.4 + 0.1;
            double dz = (random.nextDouble() - 0.5) * 0.5;

            MagicManager.spawnParticles(level(),
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                    x, y, z, 1, dx, dy, dz, 0, false);
        }
    }

    /**
     * Six falling cobbled-deepslate blocks launched from the box centre, each with horizontal
     * speed within ±0.75 and upward speed from 0.3 to 1.2.
     */
    private void spawnFallingBlockBlast() {
        AABB boundingBox = this.getBoundingBox();
        Vec3 center = boundingBox.getCenter();

        int fallingBlockCount = 6;
        for (int i = 0; i < fallingBlockCount; i++) {
            double velocityX = (random.nextDouble() - 0.5) * 1.5;
            double velocityY = random.nextDouble() * 0.9 + 0.3;
            double velocityZ = (random.nextDouble() - 0.5) * 1.5;

            // nextInt(41) gives 0 to 40, so the duration runs from 80 to 120.
            final int duration = 80 + random.nextInt(41);

            EntityFallingBlock fallingBlock = new EntityFallingBlock(
                    EntityHandler.FALLING_BLOCK.get(),
                    level(),
                    duration,
                    Blocks.COBBLED_DEEPSLATE.defaultBlockState()
            );

            fallingBlock.setPos(center.x, center.y, center.z);
            fallingBlock.setDeltaMovement(velocityX, velocityY, velocityZ);

            level().addFreshEntity(fallingBlock);
        }
    }

    /**
     * Ignored before age 40, during the opening hits. After that every hit plays the break sound
     * and shake, but the descent starts only once, so repeated hits don't restart its timer.
     */
    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        if (getAge() < 40) return;

        playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 2.5F, 1.0F);

        if (!level().isClientSide) {
            GSLScreenShakeEntity.createScreenShake(
                    level(),
                    this.position(),
                    12.0F,
                    0.008F,
                    10,
                    0,
                    5,
                    false
            );
        }

        if (!isGoingDown()) {
            setGoingDown(true);
            setGoingDownStartAge(getAge());
            setDeltaMovement(0, getDeltaMovement().y, 0);
        }
    }

    /**
     * Collisions with other entities don't push it.
     */
    @Override
    public boolean isPushable() {
        return false;
    }

    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    /**
     * Gravity is off, so vertical motion comes only from tick.
     */
    @Override
    public boolean isNoGravity() {
        return true;
    }

    /**
     * Every damage amount is rejected and reported as not taken.
     */
    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
        return false;
    }

    /**
     * Health is set high, but hurt rejects all damage; movement speed and follow range are zero
     * because tick sets the motion directly.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.MAX_HEALTH, 800.0D)
                .add(Attributes.FOLLOW_RANGE, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D);
    }

    /**
     * A single animation, played once and held on its last frame.
     */
    private final RawAnimation RIDE_BUILDING_ANIMATION = RawAnimation.begin().thenPlayAndHold("ride_building");
    /**
     * Zero transition ticks; the predicate never reads the phase flags, so the same animation runs
     * in every phase.
     */
    private final AnimationController<SeismicRideEntity> controller = new AnimationController<>(this, "seismic_ride_controller", 0, this::animationPredicate);

    /**
     * Sets the same animation on every call and always continues.
     */
    private PlayState animationPredicate(AnimationState<SeismicRideEntity> event) {
        event.getController().setAnimation(RIDE_BUILDING_ANIMATION);
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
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
 * Rolling boulder spawned by the Chunker spell: moves along its look direction with custom
 * gravity, damages and knocks back non-allied entities it touches, and breaks apart at max age.
 */
public class ChunkerEntity extends Entity implements GeoEntity, AntiMagicSusceptible, IResonanceEntity{
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Damage, age and max age are synched data, so the client sees the same values; defaults are 5
	 * damage and 110 ticks.
	 */
	private static final EntityDataAccessor<Float> DATA_DAMAGE = SynchedEntityData.defineId(ChunkerEntity.class,
			EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.defineId(ChunkerEntity.class,
			EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.defineId(ChunkerEntity.class,
			EntityDataSerializers.INT);
	
	// Anti-stuck mechanics
	private Vec3 lastPosition = Vec3.ZERO;
	/**
	 * stuckCounter stays within 0 to 15; the boulder counts as stuck above 3.
	 */
	private int stuckCounter = 0;
	private int lastStuckCheck = 0;

	/**
	 * Only the UUID is saved; the live summoner is looked up again from it after a reload.
	 */
	private UUID summonerUUID;



	// Cache summoner reference
	private LivingEntity cachedSummoner;
	public ChunkerEntity(EntityType<? extends Entity> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}

	public ChunkerEntity(Level level, LivingEntity summoner) {
		this(GGEntities.CHUNKER.get(), level);
		setSummoner(summoner);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_DAMAGE, 5.0f);
		builder.define(DATA_AGE, 0);
		builder.define(DATA_MAX_AGE, 110);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		// Keys written here match those read in readAdditionalSaveData; missing keys leave the
		// synched defaults in place.
		tag.putFloat("Damage", getDamage());
		tag.putInt("Age", getAge());
		tag.putInt("MaxAge", getMaxAge());
		if (summonerUUID != null)
			tag.putUUID("Summoner", summonerUUID);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("Age"))
			setAge(tag.getInt("Age"));
		if (tag.contains("MaxAge"))
			setMaxAge(tag.getInt("MaxAge"));
		if (tag.contains("Damage"))
			setDamage(tag.getFloat("Damage"));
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

	public void setMaxAge(int maxAge) {
		this.entityData.set(DATA_MAX_AGE, maxAge);
	}

	public void setDamage(float damage) {
		this.entityData.set(DATA_DAMAGE, damage);
	}

	public float getDamage() {
		return this.entityData.get(DATA_DAMAGE);
	}

	/**
	 * A null owner leaves any existing summoner unchanged rather than clearing it.
	 */
	public void setSummoner(@Nullable LivingEntity owner) {
		if (owner != null) {
			this.summonerUUID = owner.getUUID();
			this.cachedSummoner = owner;
		}
	}

	/**
	 * Returns the cached summoner while alive; otherwise, on the server only, looks it up by UUID.
	 * On the client, with no live cache, this always returns null.
	 */
	public LivingEntity getSummoner() {
		if (cachedSummoner != null && cachedSummoner.isAlive()) {
			return cachedSummoner;
		}
		
		if (summonerUUID != null && level() instanceof ServerLevel) {
			Entity entity = ((ServerLevel) level()).getEntity(summonerUUID);
			if (entity instanceof LivingEntity) {
				cachedSummoner = (LivingEntity) entity;
			}
			// If the lookup finds nothing, the old cached value is returned, which may be a dead
			// entity.
			return cachedSummoner;
		}
		
		return null;
	}

	// IResonanceEntity implementation
	@Override
	public float getResonanceMultiplier() {
		return 0.8f;
	}

	@Override
	public void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage, 
			LivingEntity owner, LivingEntity target, Level world, Vec3 resonancePosition,
			float resonanceRadius, double distanceFromSource, float baseDamage, float finalDamage) {
		
		// Call default implementation (damage + particles)
		IResonanceEntity.super.onResonanceShockwave(pillar, stage, owner, target, world, resonancePosition, 
				resonanceRadius, distanceFromSource, baseDamage, finalDamage);
		
		// Resonate "reels" targets in like gravity - pull them toward the resonance center
		Vec3 targetPosition = target.position();
		Vec3 pullDirection = resonancePosition.subtract(targetPosition).normalize();
		
		// Calculate pull strength based on distance and stage (closer targets get pulled harder)
		double maxPullStrength = 2.5;
		// Stage 0 keeps full pull, stage 3 pulls at 0.7 of it.
		double stageReduction = 1.0 - (stage.value * 0.1); // Higher stages pull slightly weaker
		// At half the radius this gives 0.5; from 70% of the radius outward it stays at the 0.3
		// floor. Example: stage 1, half radius gives 2.5 * 0.9 * 0.5 = 1.125.
		double distanceReduction = Math.max(0.3, 1.0 - (distanceFromSource / resonanceRadius)); // Minimum pull even at edge
		double pullStrength = maxPullStrength * stageReduction * distanceReduction;
		
		// Apply the pull force with upward bias
		Vec3 pullMotion = new Vec3(
			pullDirection.x * pullStrength,
			0.2 + (pullStrength * 0.1), // Slight upward lift
			pullDirection.z * pullStrength
		);
		
		Vec3 currentMotion = target.getDeltaMovement();
		// The pull is added to the target's existing motion, so repeated shockwaves stack.
		target.setDeltaMovement(currentMotion.add(pullMotion));
		
		// Ensure velocity changes are applied
		target.hurtMarked = true;
	}

	@Override
	public boolean canResonateWith(ResonatePillarEntity pillar) {
		// Only resonate with same geomancer
		LivingEntity pillarOwner = pillar.getSummoner();
		LivingEntity thisOwner = this.getSummoner();
		// Both owners must resolve; on the client getSummoner can return null, so this is then
		// false.
		return pillarOwner != null && thisOwner != null && pillarOwner.getUUID().equals(thisOwner.getUUID());
	}

	@Override
	public Vector3f getResonanceParticleColor() {
		// Geo school targeting color
		return GGSchools.GEO.get().getTargetingColor();
	}

	@Override
	public void tick() {
		super.tick();

		// Increase age every tick
		// Age is bumped before the max-age check, so with max age 110 the boulder is discarded on
		// its 110th tick.
		setAge(getAge() + 1);
		
		int age = getAge();
		int maxAge = getMaxAge();

		// Constant horizontal movement speed along the look direction
		float forwardSpeed = 0.25F; // Moderate default speed
		// Horizontal speed is reset to 0.25 blocks per tick each tick; only the vertical part
		// carries over between ticks.
		Vec3 forward = this.getLookAngle().normalize().scale(forwardSpeed);

		// Apply gravity with terminal velocity and anti-stuck mechanics
		double currentY = this.getDeltaMovement().y;
		double newY = applyCustomGravityWithAntiStuck(currentY);
		// Setting the look-based x and z every tick overwrites any horizontal knockback given to
		// the boulder.
		this.setDeltaMovement(forward.x, newY, forward.z);
		
		// Always push it forward, but with gravity handled by custom logic
		this.hasImpulse = true;
		move(MoverType.SELF, this.getDeltaMovement());

		// Apply damage and knockback to entities in contact
		if (!level().isClientSide && tickCount % 3 == 0) { // Check every 3 ticks instead of every tick
			final LivingEntity owner = getSummoner();
			AABB boundingBox = getBoundingBox();

			level().getEntitiesOfClass(LivingEntity.class, boundingBox).stream()
					.filter(entity -> entity.isAlive() && entity.getId() != this.getId() && entity != owner)
					.filter(entity -> {
						// Simple friendly fire check
						if (owner != null) {
							// With no resolved owner, every living entity in the box is hit.
							return !isAlly(owner, entity) && !isTamed(entity);
						}
						return true;
					})
					.forEach(entity -> {
						// Apply damage using the spell's method
						DamageSources.applyDamage(entity, getDamage(),
								GGSpells.CHUNKER_SPELL.get().getDamageSource(this, owner));

						// Apply knockback away from boulder
						Vec3 knockbackDirection = entity.position().subtract(this.position()).normalize();
						double knockbackStrength = 1.2;
						
						entity.setDeltaMovement(entity.getDeltaMovement().add(
								knockbackDirection.x * knockbackStrength,
								0.3, // Upward knockback
								knockbackDirection.z * knockbackStrength));
						entity.hasImpulse = true;
					});
		}
		
		// Spawn continuous trail particles and sound as it rolls
		if (!level().isClientSide) {
			spawnTrailParticles();
			
			// Play rumbling sound periodically
			if (tickCount == 1 || tickCount % 60 == 0) { // Start immediately and every 3 seconds  
				// tickCount 1 starts the rumble at once; 60 ticks is about 3 seconds between
				// repeats.
				playSound(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.0f, 1.0f);
			}
		}
		
		// Create screen shake effect
		if (!level().isClientSide && tickCount % 5 == 0) { // Every 5 ticks for screen shake
			GSLScreenShakeEntity.createScreenShake(
				level(),
				position(),
				10.0f,
				0.008f,
				4,
                0,
                2,
				true
			);
		}
		
		
		// Check if lifetime is over - discard sequence
		if (age >= maxAge) {
			// Play rock breaking sound
			playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4.0f, 1.0f);
			
			// The break sound plays on both sides, while the blast particles, shake and falling
			// blocks are spawned only on the server.
			if (!level().isClientSide) {
				// Spawn blast of dirt particles
				spawnDiscardBlast();
				
				// Create stronger screen shake for the blast
				GSLScreenShakeEntity.createScreenShake(
					level(),
					position(),
					10.0f,
					0.025f,
					10,
					0,
					5,
					false
				);
				
				// Launch falling blocks in all direction
				spawnFallingBlockBlast();
			}
			
			// Remove the boulder
			discard();
		}
	}

	/**
	 * Applies custom gravity with anti-stuck mechanics and terminal velocity
	 */
	private double applyCustomGravityWithAntiStuck(double currentY) {
		// Check if we're stuck (not moving horizontally when we should be)
		boolean isStuck = checkIfStuck();
		
		// Check distance to ground
		double distanceToGround = getDistanceToGround();
		
		// If stuck and close to ground, give strong upward boost to unstick
		if (isStuck && distanceToGround <= 2.0) {
			// Boost grows with stuck time: counter 4 gives 0.23, counter 15 gives 0.45, which the
			// cap below cuts to 0.4.
			double upwardBoost = 0.15 + (stuckCounter * 0.02); // Graduated boost based on how long we've been stuck
			return Math.min(currentY + upwardBoost, 0.4); // Cap the upward velocity
		}
		
		// Normal gravity handling
		if (distanceToGround <= 0.5) {
			// Very close to ground - let it settle gently with smooth damping
			if (currentY < -0.1) {
				// A fall of -0.5 becomes -0.4, then the max keeps the -0.05 floor only for values
				// already above it; -0.5 stays at -0.4.
				return Math.max(currentY * 0.8, -0.05); // Dampen downward velocity
			} else if (currentY > 0.1) {
				return Math.min(currentY * 0.8, 0.05); // Dampen upward velocity  
			} else {
				// Within ±0.1 the vertical speed decays by 10% per tick toward zero.
				return currentY * 0.9; // Very gentle settling
			}
		} else {
			// Normal gravity application with terminal velocity
			double gravity = -0.08;
			double terminalVelocity = -2.0;
			
			double newY = currentY + gravity;
			// Adds 0.08 downward per tick, clamped at -2.0 blocks per tick.
			return Math.max(newY, terminalVelocity);
		}
	}

	/**
	 * Checks if the chunker is stuck (not moving horizontally when it should be)
	 */
	private boolean checkIfStuck() {
		// Only check every few ticks to reduce performance impact
		if (tickCount - lastStuckCheck < 2) {
			// Between checks the previous result is reused.
			return stuckCounter > 3;
		}
		
		lastStuckCheck = tickCount;
		Vec3 currentPos = position();
		
		// Calculate horizontal movement since last check
		double horizontalMovement = Math.sqrt(
			Math.pow(currentPos.x - lastPosition.x, 2) + 
			Math.pow(currentPos.z - lastPosition.z, 2)
		);
		
		// If we're supposed to be moving but haven't moved much horizontally
		double minMovementPerCheck = 0.35; // Least horizontal movement per check
		// Checks run every 2 ticks at 0.25 per tick, so a freely rolling boulder moves about 0.5
		// between checks, above the 0.35 threshold.
		if (horizontalMovement < minMovementPerCheck) {
			stuckCounter++;
			
			// Check if we're near a block in front that might be blocking us
			if (hasBlockInFront()) {
				// A solid block ahead adds 3 in total, so two blocked checks already exceed the
				// stuck threshold of 3.
				stuckCounter += 2; // More likely to be stuck
			}
		} else {
			// Good progress lowers the counter by 2 per check, never below 0.
			stuckCounter = Math.max(0, stuckCounter - 2); // Recover from stuck state
		}
		
		lastPosition = currentPos;
		
		// Consider stuck if we've had no movement for several checks
		stuckCounter = Math.min(stuckCounter, 15); // Cap the counter
		return stuckCounter > 3;
	}

	/**
	 * Checks if there's a solid block directly in front of the chunker
	 */
	private boolean hasBlockInFront() {
		Vec3 lookDirection = getLookAngle();
		Vec3 checkPos = position().add(lookDirection.scale(1.0)); // Check 1 block ahead
		
		BlockPos blockPos = BlockPos.containing(checkPos);
		var blockState = level().getBlockState(blockPos);
		
		// Only full solid-rendering blocks count; non-full blocks and other blocks that do not
		// render as solid are ignored.
		return !blockState.isAir() && blockState.isSolidRender(level(), blockPos);
	}

	/**
	 * Gets the distance from the chunker to the ground by scanning the blocks below it
	 */
	private double getDistanceToGround() {
		BlockPos entityPos = blockPosition();
		Level level = level();
		
		// Check several blocks below
		for (int i = 0; i <= 3; i++) {
			// Scans the boulder's own block and the 3 below it; the first solid one is taken as
			// ground.
			BlockPos checkPos = entityPos.below(i);
			var blockState = level.getBlockState(checkPos);
			
			if (!blockState.isAir() && blockState.isSolidRender(level, checkPos)) {
				// Found solid ground - calculate exact distance
				double blockTop = checkPos.getY() + 1.0;
				double entityBottom = getY();
				// Clamped at 0 so a boulder sunk into the block still reads as on the ground.
				return Math.max(0.0, entityBottom - blockTop);
			}
		}
		
		// No ground found nearby
		return 4.0;
	}

	/**
	 * Spawns continuous trail of block and dust particles as it rolls
	 */
	private void spawnTrailParticles() {
		AABB boundingBox = getBoundingBox();
		Vec3 velocity = getDeltaMovement();
		
		// Spawn dirt block particles from the boulder surface
		int dirtParticleCount = 5 + random.nextInt(3);
		for (int i = 0; i < dirtParticleCount; i++) {
			// Spawn particles from the lower part of the boulder
			double x = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * random.nextDouble();
			// Particles start at 30% of the box height.
			double y = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * 0.3; // Lower part
			double z = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * random.nextDouble();
			
			// Particles kick up from the ground, moving opposite to the rolling direction
			double dx = -velocity.x * 0.5 + (random.nextDouble() - 0.5) * 0.2;
			double dy = random.nextDouble() * 0.1 + 0.02;
			double dz = -velocity.z * 0.5 + (random.nextDouble() - 0.5) * 0.2;
			
			MagicManager.spawnParticles(level(),
					new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
					x, y, z, 1, dx, dy, dz, 0.0, false);
		}
		
		// Spawn trail dust particles behind the boulder
		int dustCount = 2 + random.nextInt(2);
		for (int i = 0; i < dustCount; i++) {
			// Trail behind the boulder
			double x = getX() - velocity.x * (1.0 + random.nextDouble()) + (random.nextDouble() - 0.5) * 1.5;
			double y = boundingBox.minY + 0.1 + random.nextDouble() * 0.5;
			double z = getZ() - velocity.z * (1.0 + random.nextDouble()) + (random.nextDouble() - 0.5) * 1.5;
			
			double dx = (random.nextDouble() - 0.5) * 0.03;
			double dy = random.nextDouble() * 0.02 + 0.01;
			double dz = (random.nextDouble() - 0.5) * 0.03;
			
			MagicManager.spawnParticles(level(), ParticleTypes.POOF,
					x, y, z, 1, dx, dy, dz, 0.0, false);
		}
		
		// Spawn some clay block particles for variety
		if (tickCount % 2 == 0) {
			int impactCount = 3 + random.nextInt(2);
			for (int i = 0; i < impactCount; i++) {
				// More intense particles at impact points
				double x = getX() + (random.nextDouble() - 0.5) * (boundingBox.maxX - boundingBox.minX);
				double y = boundingBox.minY - 0.1; // Just below the boulder
				double z = getZ() + (random.nextDouble() - 0.5) * (boundingBox.maxZ - boundingBox.minZ);
				
				double dx = (random.nextDouble() - 0.5) * 0.15;
				double dy = random.nextDouble() * 0.08 + 0.02;
				double dz = (random.nextDouble() - 0.5) * 0.15;
				
				MagicManager.spawnParticles(level(),
						new BlockParticleOption(ParticleTypes.BLOCK, Blocks.CLAY.defaultBlockState()),
						x, y, z, 1, dx, dy, dz, 0.0, false);
			}
		}
		
		// Every other tick spawn cobblestone or gravel particles
		if (tickCount % 2 == 0) {
			int stoneCount = 3 + random.nextInt(2);
			for (int i = 0; i < stoneCount; i++) {
				double x = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * random.nextDouble();
				double y = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * 0.4;
				double z = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * random.nextDouble();
				
				double dx = -velocity.x * 0.3 + (random.nextDouble() - 0.5) * 0.1;
				double dy = random.nextDouble() * 0.06 + 0.01;
				double dz = -velocity.z * 0.3 + (random.nextDouble() - 0.5) * 0.1;
				
				// Mix between cobblestone and gravel
				var blockState = random.nextBoolean() ? 
						Blocks.COBBLESTONE.defaultBlockState() : 
						Blocks.GRAVEL.defaultBlockState();
				
				MagicManager.spawnParticles(level(),
						new BlockParticleOption(ParticleTypes.BLOCK, blockState),
						x, y, z, 1, dx, dy, dz, 0.0, false);
			}
		}
	}
	
	/**
	 * Spawns particle blast when the boulder discards/breaks
	 */
	private void spawnDiscardBlast() {
		// Spawn particles in a burst around the boulder
		float blastRadius = 5.0f;
		
		// Spawn dirt blocks flying up and out
		for (int i = 0; i < 30; i++) {
			// Random distribution around the boulder
			double x = getX() + (random.nextDouble() - 0.5) * blastRadius * 2.0;
			double y = getY() + random.nextDouble() * blastRadius; // Only upward
			double z = getZ() + (random.nextDouble() - 0.5) * blastRadius * 2.0;
			
			// Initial velocity pushing outward and upward
			double dx = (random.nextDouble() - 0.5) * 0.5;
			double dy = random.nextDouble() * 0.4 + 0.1;
			double dz = (random.nextDouble() - 0.5) * 0.5;
			
			MagicManager.spawnParticles(level(),
					new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
					x, y, z, 1, dx, dy, dz, 0.0, false);
		}
	}

	/**
	 * Spawns falling blocks in all directions
	 */
	private void spawnFallingBlockBlast() {
		AABB boundingBox = getBoundingBox();
		Vec3 center = boundingBox.getCenter();
		int fallingBlockCount = 10;
		// Ten dirt falling blocks launch from the box center with random horizontal speed up to
		// ±0.6 and upward speed 0.3 to 1.3.
		for (int i = 0; i < fallingBlockCount; i++) {
			// Make sure blocks move primarily horizontally
			double velocityX = (random.nextDouble() - 0.5) * 1.2; // Horizontal velocity
			double velocityY = random.nextDouble() + 0.3; // Vertical velocity
			double velocityZ = (random.nextDouble() - 0.5) * 1.2; // Horizontal velocity

			// Lifespan of the falling block
			int duration = 80 + random.nextInt(41); // 4-6 seconds

            var fallingBlock = new EntityFallingBlock(EntityHandler.FALLING_BLOCK.get(), level(), duration, Blocks.DIRT.defaultBlockState());
            fallingBlock.setPos(center.x, center.y, center.z);
            fallingBlock.setDeltaMovement(velocityX, velocityY, velocityZ);
            level().addFreshEntity(fallingBlock);
        }
    }

	/**
	 * Called when hit by an entity weapon (does nothing)
	 */
	@Override
	public boolean hurt(DamageSource pSource, float pAmount) {
		// Boulder cannot be damaged by weapons
		return false;
	}

	@Override
	public void onAntiMagic(MagicData playerMagicData) {
		// Anti-magic removes the boulder outright, without the break sound, particles or falling
		// blocks.
		discard();
	}

	@Override
	public boolean isPushable() {
		// Boulders cannot be pushed
		return false;
	}

	@Override
	public boolean canBeCollidedWith() {
		// Other entities collide with it
		return true;
	}

	@Override
	public boolean isPickable() {
		// Can be targeted by the crosshair
		return true;
	}

	@Override
	public boolean isNoGravity() {
		// Boulders should fall with gravity until they hit something
		return false;
	}

	/**
	 * Helper method to check if entities are allies
	 */
	private boolean isAlly(LivingEntity owner, LivingEntity target) {
		// A summoner without a team treats no one as an ally.
		return owner.getTeam() != null && owner.getTeam().isAlliedTo(target.getTeam());
	}

	/**
	 * Helper method to check if the target is tamed
	 */
	private boolean isTamed(LivingEntity target) {
		// Any tame animal is spared, not only those tamed by the summoner.
		if (target instanceof TamableAnimal tamableAnimal) {
			return tamableAnimal.isTame();
		}
	    return false;
	}

	// GeckoLib Animation System
	private final RawAnimation IDLE_ROLL_ANIMATION = RawAnimation.begin().thenLoop("idle_roll");

	/**
	 * Zero transition ticks: the roll animation starts without blending.
	 */
	private final AnimationController<ChunkerEntity> controller = new AnimationController<>(this,
			"boulder_roll_controller", 0, this::animationPredicate);

	private PlayState animationPredicate(AnimationState<ChunkerEntity> event) {
		// Play the roll animation constantly as the boulder spins
		event.getController().setAnimation(IDLE_ROLL_ANIMATION);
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
}

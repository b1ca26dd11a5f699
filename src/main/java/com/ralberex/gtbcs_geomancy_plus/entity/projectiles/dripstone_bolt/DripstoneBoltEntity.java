/*
 * Defines a gravity-free, GeckoLib-animated dripstone projectile for the spell system. It flies at
 * a fixed speed and leaves dripstone block particles behind it. On hitting a block or an entity,
 * it runs an area-damage pass around the hit point and then removes itself. An entity hit directly
 * first takes full damage from the spell's damage source before the shared area pass runs, and
 * that pass only does work on the server. The animation controller is held per instance and always
 * plays one looping clip, with the instance cache handed to GeckoLib.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DripstoneBoltEntity extends AbstractMagicProjectile implements GeoEntity {
    /**
     * GeckoLib keeps per-instance animation state here, and getAnimatableInstanceCache returns
     * this same object.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DripstoneBoltEntity(EntityType<? extends DripstoneBoltEntity> entityType, Level level) {
        super(entityType, level);
        // Gravity is switched off in this base constructor, so every other constructor, which
        // chains here, also yields a straight-flying bolt.
        this.setNoGravity(true);
    }

    public DripstoneBoltEntity(EntityType<? extends DripstoneBoltEntity> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.setOwner(shooter);
    }
    
    public DripstoneBoltEntity(Level levelIn, LivingEntity shooter) {
        // Looks up the registered bolt type, so callers only supply the level and the shooter.
        this(GGEntities.DRIPSTONE_BOLT.get(), levelIn, shooter);
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);
        Vec3 hitPos = blockHitResult.getLocation();
        // Block hits reuse the area pass at the exact hit location; discard runs on both sides
        // even though the damage step returns early on the client.
        applyAOEDamage(hitPos.x, hitPos.y, hitPos.z);
        this.discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        super.onHitEntity(entityHitResult);
        // The struck entity takes the full damage here and is not excluded from the area pass
        // below, so unless it is the owner it is also offered the half-damage hit.
        DamageSources.applyDamage(entityHitResult.getEntity(), getDamage(), GGSpells.DRIPSTONE_BOLT.get().getDamageSource(this, getOwner()));
        Vec3 hitPos = entityHitResult.getLocation();
        applyAOEDamage(hitPos.x, hitPos.y, hitPos.z);
        this.discard();
	}
    private void applyAOEDamage(double x, double y, double z) {
        if (level().isClientSide) return;
        Entity owner = this.getOwner();
        // The region is an axis-aligned cube, not a sphere: a hit at (10, 64, 10) covers (8, 62,
        // 8) to (12, 66, 12), so corners up to about 3.46 blocks away are included.
        float radius = 2.0f;
        AABB aoeRegion = new AABB(x - radius, y - radius, z - radius,
                                  x + radius, y + radius, z + radius);

        List<Entity> nearbyEntities = level().getEntities(this, aoeRegion,
                entity -> entity instanceof LivingEntity);

        for (Entity entity : nearbyEntities) {
            // The owner is skipped so the caster is not hurt by its own splash.
            if (entity == owner || !(entity instanceof LivingEntity)) continue;

            // Splash damage is half the bolt damage, for example 8 becomes 4.
            DamageSources.applyDamage(entity, getDamage() * 0.5f,
                    GGSpells.DRIPSTONE_BOLT.get().getDamageSource(this, owner));
        }

        // The blastwave ring uses the same radius of 2 but is centred on the bolt's own current
        // position, raised by 0.1, rather than on the hit coordinates.
        MagicManager.spawnParticles(level(),
        new BlastwaveParticleOptions(GGSchools.GEO.get().getTargetingColor(), radius),
        this.getX(), this.getY() + .1f, this.getZ(),
        1, 0, 0, 0, 0.0, true);
    }

    @Override
    public void impactParticles(double x, double y, double z) {
        MagicManager.spawnParticles(level(), 
            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DRIPSTONE_BLOCK.defaultBlockState()),
            x, y, z, 
            25, 0.0f, 0.0f, 0.0f, 0.18, true);
    }

    @Override
    public void trailParticles() {
        for (int i = 0; i < 2; i++) {
            double speed = 0.02;
            // Each offset is uniform in [-0.02, 0.02) and doubles as the particle's velocity, so
            // particles drift slightly away from where they spawn.
            double dx = Utils.random.nextDouble() * 2 * speed - speed;
            double dy = Utils.random.nextDouble() * 2 * speed - speed;
            double dz = Utils.random.nextDouble() * 2 * speed - speed;

            this.level().addParticle(
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DRIPSTONE_BLOCK.defaultBlockState()),
                this.getX() + dx, this.getY() + dy, this.getZ() + dz,
                dx, dy, dz);

            // From the second tick on, an extra particle is placed half a movement step behind the
            // bolt, filling the gap between successive positions.
            if (this.tickCount > 1) {
                this.level().addParticle(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DRIPSTONE_BLOCK.defaultBlockState()),
                    this.getX() + dx - this.getDeltaMovement().x / 2,
                    this.getY() + dy - this.getDeltaMovement().y / 2,
                    this.getZ() + dz - this.getDeltaMovement().z / 2,
                    dx, dy, dz);
            }
        }
    }

    @Override
    public float getSpeed() {
        // Fixed speed; the eroding boulder uses 1.15, so this bolt is more than twice as fast.
        return 2.5f;
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        return Optional.of(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.POINTED_DRIPSTONE_HIT));
    }

    private static final RawAnimation TRAVELING_LOOP_ANIM = RawAnimation.begin().thenLoop("traveling_loop");

    /**
     * A transition length of 0 means the loop starts without blending.
     */
    private final AnimationController<DripstoneBoltEntity> controller = new AnimationController<>(this, "stone_controller", 0, this::animationPredicate);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    private PlayState animationPredicate(AnimationState<DripstoneBoltEntity> state) {
        // Always selects the same loop and never stops it, whatever the entity is doing.
        state.getController().setAnimation(TRAVELING_LOOP_ANIM);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

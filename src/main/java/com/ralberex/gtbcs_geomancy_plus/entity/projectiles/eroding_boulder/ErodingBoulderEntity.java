/*
 * Defines a slow, GeckoLib-animated boulder projectile whose impact is a server-side explosion.
 * Entities inside a synced blast radius that pass a line-of-sight check take damage that falls off
 * with squared distance, and living ones also receive the erode effect at a stored amplifier. The
 * radius lives in synced entity data so clients see the same value, while the amplifier is a plain
 * field that is only saved to and loaded from NBT. After the damage pass, it sends the blastwave
 * ring and a custom earth-explosion packet, plays a hit sound and removes itself. In flight it
 * trails dirt particles spread along its last movement step.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.network.ClientboundEarthExplosionParticles;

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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ErodingBoulderEntity extends AbstractMagicProjectile implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced radius that onHit reads both for the damage range and for the particle size; it
     * defaults to 3.0 in defineSynchedData.
     */
    private static final EntityDataAccessor<Float> BLAST_RADIUS =
            SynchedEntityData.defineId(ErodingBoulderEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Not synced to clients: only onHit on the server reads it, and it survives reloads through
     * the save methods. A value of 0 is the effect's first level.
     */
    private int effectAmplifier = 0;

    public ErodingBoulderEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public ErodingBoulderEntity(Level level, LivingEntity shooter) {
        this(GGEntities.ERODING_BOULDER.get(), level);
        this.setOwner(shooter);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BLAST_RADIUS, 3.0f);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("BlastRadius", getBlastRadius());
        tag.putInt("EffectAmplifier", effectAmplifier);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys leave the defaults in place, so a tag without them yields a radius of 3.0
        // and an amplifier of 0.
        if (tag.contains("BlastRadius")) {
            this.setBlastRadius(tag.getFloat("BlastRadius"));
        }
        if (tag.contains("EffectAmplifier")) {
            this.effectAmplifier = tag.getInt("EffectAmplifier");
        }
    }

    public float getBlastRadius() {
        return this.entityData.get(BLAST_RADIUS);
    }

    public void setBlastRadius(float radius) {
        this.entityData.set(BLAST_RADIUS, radius);
    }

    public int getEffectAmplifier() {
        return this.effectAmplifier;
    }

    public void setEffectAmplifier(int amplifier) {
        this.effectAmplifier = amplifier;
    }

    @Override
    protected void onHit(HitResult hitResult) {
        // All damage, effects, particles, sound and removal happen on the server; on the client
        // this method does nothing.
        if (!level().isClientSide) {
            float explosionRadius = getBlastRadius();  // Visual and logical radius
            float explosionRadiusSqr = explosionRadius * explosionRadius;
    
            // The inflated box is only a coarse pre-filter; the squared-distance check below trims
            // it to a sphere around the hit location.
            List<Entity> entities = level().getEntities(this, this.getBoundingBox().inflate(explosionRadius));
    
            // Line-of-sight origin: up to 2 blocks above the impact point, stopped by blocks
            Vec3 losPoint = Utils.raycastForBlock(level(), this.position(), this.position().add(0, 2, 0), ClipContext.Fluid.NONE).getLocation();
    
            for (Entity entity : entities) {
                // Distance is measured to the hit location, not to the boulder, and the comparison
                // is strict, so an entity exactly at the radius is left out.
                double distanceSqr = entity.distanceToSqr(hitResult.getLocation());
                if (distanceSqr < explosionRadiusSqr && canHitEntity(entity)) {
                    if (Utils.hasLineOfSight(level(), losPoint, entity.getBoundingBox().getCenter(), true)) {
                        // Falloff is linear in squared distance. With radius 3 and an entity 1.5
                        // away, 2.25 / 9 = 0.25, so a damage of 10 becomes 7.5, and near the edge
                        // the damage approaches zero.
                        double falloff = 1.0 - (distanceSqr / explosionRadiusSqr);
                        float damage = (float)(this.damage * falloff);
    
                        DamageSources.applyDamage(entity, damage,
                                GGSpells.ERODING_BOULDER_SPELL.get().getDamageSource(this, getOwner()));
    
                        if (entity instanceof LivingEntity livingEntity) {
                            // Erode lasts 100 ticks with the ambient, particle and icon flags all
                            // off. Only living entities receive it; other hit entities just take
                            // damage.
                            livingEntity.addEffect(new MobEffectInstance(GGEffects.ERODE_EFFECT, 100, getEffectAmplifier(), false, false, false));
                        }
                    }
                }
            }
    
            // The ring is sized to the same radius as the damage zone and drawn slightly above the
            // boulder's position.
            MagicManager.spawnParticles(level(),
                    new BlastwaveParticleOptions(GGSchools.GEO.get().getTargetingColor(), explosionRadius),
                    this.getX(), this.getY() + 0.165f, this.getZ(),
                    1, 0, 0, 0, 0.0, false);
    
            // Earth explosion particles for clients tracking this entity
            PacketDistributor.sendToPlayersTrackingEntity(this,
                new ClientboundEarthExplosionParticles(
                    new Vec3(this.getX(), this.getY(), this.getZ()),
                    explosionRadius),
                new CustomPacketPayload[0]);
    
            // The sound and the discard come after the loop, so every target is processed before
            // the entity is removed.
            playSound(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get(), 2.7f, 1.0f);
            this.discard();
        }
    }
    
    
    
    @Override
    public void trailParticles() {
        Vec3 delta = this.getDeltaMovement();
        double previousX = this.getX() - delta.x;
        double previousY = this.getY() - delta.y;
        double previousZ = this.getZ() - delta.z;
        // The particle count scales with squared speed and is clamped to 1 to 4. At 1.15, 1.3225 *
        // 4 = 5.29 truncates to 5 and clamps to 4, while a speed of 0.4 gives 0.64, which
        // truncates to 0 and is raised to 1.
        int count = Mth.clamp((int)(delta.lengthSqr() * 4), 1, 4);
        BlockState dirtBlock = Blocks.DIRT.defaultBlockState();

        for (int i = 0; i < count; i++) {
            Vec3 offset = Utils.getRandomVec3(.25f);
            // progress runs 0, 1/count and so on, up to but not including 1, so the particles
            // spread from the previous position toward the current one.
            float progress = (float)i / count;

            double x = Mth.lerp(progress, previousX, this.getX());
            double y = Mth.lerp(progress, previousY, this.getY());
            double z = Mth.lerp(progress, previousZ, this.getZ());

            if (dirtBlock.getRenderShape() != RenderShape.INVISIBLE) {
                // Each particle is shifted by minus the random offset and half a block up, and
                // given half the offset as velocity, so it drifts back toward the flight path.
                this.level().addParticle(
                    new BlockParticleOption(ParticleTypes.BLOCK, dirtBlock),
                    x - offset.x, y + 0.5 - offset.y, z - offset.z,
                    offset.x * 0.5f, offset.y * 0.5f, offset.z * 0.5f
                );
            }
        }
    }

    /**
     * onHit spawns this projectile's impact visuals itself.
     */
    @Override
    public void impactParticles(double x, double y, double z) {
        // Do nothing
    }

    @Override
    public float getSpeed() {
        return 1.15f;
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        // This is the same sound that onHit plays directly at volume 2.7.
        return Optional.of(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get()));
    }

    /**
     * The boulder's animation file has to define idle_loop, which the predicate below plays
     * continuously.
     */
    private static final RawAnimation IDLE_LOOP_ANIM = RawAnimation.begin().thenLoop("idle_loop");

    /**
     * A transition length of 0 means the idle loop starts without blending.
     */
    private final AnimationController<ErodingBoulderEntity> controller = new AnimationController<>(this, "boulder_controller", 0, this::animationPredicate);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    private PlayState animationPredicate(AnimationState<ErodingBoulderEntity> state) {
        state.getController().setAnimation(IDLE_LOOP_ANIM);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

/*
 * Implements an earth spike that runs an emerge step on its first tick, hits nearby living targets
 * once with a damage value set from outside, then expires. tick replaces the inherited tick and
 * calls only baseTick. Both sides run the emerge step and play the sound, and the client also
 * spawns particles; only the server deals damage and lift when the countdown reaches zero. The
 * countdown, the emerge flag and the damage go into save data, so a reload neither replays the
 * emergence nor drops a pending hit.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.client.particle.AdvancedTerrainParticle;
import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityEarthSpike;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ExtendedEntityEarthSpike extends EntityEarthSpike {

    /**
     * Damage per target; stays at 10 unless setDamage is called, and a save without this key loads
     * as 0.
     */
    private double customDamage = 10.0D;
    private boolean customEmerged = false;
    /**
     * Ticks left until the hit; -1 means no hit is pending.
     */
    private int customDamageDelay = -1;

    public ExtendedEntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level world) {
        super(type, world);
    }

    public ExtendedEntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level worldIn, LivingEntity caster, BlockState blockState) {
        super(type, worldIn, caster, blockState);
    }

    public double getDamage() {
        return customDamage;
    }

    public void setDamage(double damage) {
        customDamage = damage;
    }

    @Override
    public void tick() {
        baseTick();
        // The decrement comes before the emerge step, so the 2 set on the first tick becomes 1 on
        // the second tick and 0 on the third, when the hit fires.
        if (customDamageDelay >= 0) {
            customDamageDelay--;
        }
        if (!customEmerged) {
            customEmerged = true;
            customDamageDelay = 2;
            playSound(MMSounds.ENTITY_BLUFF_SPIKE_EMERGE.get(), 1.0f, (random.nextFloat() - random.nextFloat()) * 0.2f + 1f);

            if (level().isClientSide()) {
                for (int i = 0; i < 30; i++) {
                    // Start points lie on a ring 0.6 to 0.8 blocks out at a random angle; velocity
                    // goes outward by a small Gaussian amount, up by 0.2 to 0.65 and slightly
                    // forward.
                    Vec3 offset = new Vec3(0.6 + random.nextFloat() * 0.2, 0.1, 0);
                    offset = offset.yRot(random.nextFloat() * (float) Math.PI * 2);
                    Vec3 vel = offset.normalize().scale(random.nextGaussian() * 0.12)
                            .yRot(random.nextFloat() * 0.2f - 0.1f)
                            .add(0,  random.nextDouble() * 0.45 + 0.2, 0)
                            .add(getForward().scale(0.1));
                    AdvancedTerrainParticle.spawnTerrainParticle(level(), ParticleHandler.TERRAIN, getX() + offset.x, getY(), getZ() + offset.z, vel.x, vel.y, vel.z,
                            0f, 0.4f + random.nextGaussian() * 0.3, 0.94f, 25f + random.nextFloat() * 10, getBlock(),
                            new ParticleComponent[]{
                                    new ParticleComponent.Gravity(1)
                            });
                }
            }
        }

        if (customDamageDelay == 0 && !level().isClientSide()) {
            // Reset to -1 so the hit happens only once per spike.
            customDamageDelay = -1;
            // Targets overlap the box grown by 0.4 blocks, exclude the caster and must accept
            // projectile hits; only living ones take damage.
            List<Entity> entitiesHit = level().getEntities(this, getBoundingBox().inflate(0.4), e -> e.canBeHitByProjectile() && e != this.getCaster());
            for (Entity entity : entitiesHit) {
                if (entity instanceof LivingEntity livingEntity) {
                    DamageSources.applyDamage(livingEntity, (float) getDamage(), GGSpells.FISSURE_SPELL.get().getDamageSource(this, getCaster()));
                    float knockbackResistance = (float) livingEntity.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue();
                    double liftY = 0.0D;
                    if (entity.onGround()) {
                        // Grounded targets get an upward push scaled by their lack of knockback
                        // resistance: resistance 0.5 gives 0.15 × 0.5 = 0.075, and full resistance
                        // gives none.
                        liftY += 0.15D * (1.0F - knockbackResistance);
                    }
                    entity.setDeltaMovement(entity.getDeltaMovement().add(0.0D, liftY, 0.0D));
                    // A player's motion is driven by their own client, so the new velocity has to
                    // be sent to them explicitly.
                    if (entity instanceof ServerPlayer) {
                        ((ServerPlayer)entity).connection.send(new ClientboundSetEntityMotionPacket(entity));
                    }
                }
            }
        }

        // Removes the spike once tickCount passes 200, about ten seconds at 20 ticks per second.
        if (tickCount > 200) {
            this.discard();
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.customDamage = compound.getDouble("customDamage");
        this.customEmerged = compound.getBoolean("customEmerged");
        this.customDamageDelay = compound.getInt("customDamageDelay");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putDouble("customDamage", this.customDamage);
        compound.putBoolean("customEmerged", this.customEmerged);
        compound.putInt("customDamageDelay", this.customDamageDelay);
    }
}

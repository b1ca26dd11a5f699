package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Invisible runner of the Fissure spell. Each server tick it steps SPIKE_SPACING blocks along
 * the ground in its direction and raises one earth spike there, MAX_SPIKES in all. It climbs or
 * drops with the terrain and ends early at a wall or a drop deeper than MAX_DROP blocks.
 */
public class ExtendedEntityFissure extends Entity {
    /**
     * Spikes are 0.8 wide and hit 0.4 around that, so 1.25 blocks apart they leave no gap.
     */
    private static final double SPIKE_SPACING = 1.25D;
    /**
     * 14 spikes reach 17.5 blocks from the caster in 14 ticks.
     */
    private static final int MAX_SPIKES = 14;
    /**
     * A drop of up to this many blocks is followed; a deeper one ends the fissure.
     */
    private static final int MAX_DROP = 3;

    // Nothing here is synced: the client draws nothing for the fissure (RenderNothing).
    private UUID ownerUUID;
    /**
     * Not saved. It is rebuilt from ownerUUID on the server after loading.
     */
    private LivingEntity cachedOwner;
    private double dirX;
    private double dirZ;
    private float spikeDamage = 10.0F;
    private int spikesRaised = 0;

    public ExtendedEntityFissure(EntityType<? extends ExtendedEntityFissure> entityType, Level level) {
        super(entityType, level);
        // It moves only through setPos in tick, so collision is switched off.
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    public LivingEntity getOwner() {
        // Only the server can look the owner up again. On the client, or after a load before the
        // owner is found, this stays null.
        if (cachedOwner == null && ownerUUID != null && level() instanceof ServerLevel serverLevel
                && serverLevel.getEntity(ownerUUID) instanceof LivingEntity livingEntity) {
            cachedOwner = livingEntity;
        }
        return cachedOwner;
    }

    /**
     * Horizontal direction of travel; only its heading matters. A zero vector (looking straight
     * up or down) leaves no heading and the fissure ends on its first tick.
     */
    public void shoot(double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        // Below this the heading is taken as zero, which tick treats as the end of the fissure.
        if (length < 1.0E-6D) {
            dirX = 0.0D;
            dirZ = 0.0D;
            return;
        }
        dirX = x / length;
        dirZ = z / length;
        // Heading +Z gives yaw 0 and heading +X gives -90; each spike copies this yaw.
        setYRot((float) Math.toDegrees(Math.atan2(-dirX, dirZ)));
    }

    public void setSpikeDamage(float damage) {
        this.spikeDamage = damage;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        // Checked before stepping. The 14th spike is raised, and the fissure is discarded on the
        // tick after it.
        if (spikesRaised >= MAX_SPIKES || (dirX == 0.0D && dirZ == 0.0D)) {
            discard();
            return;
        }
        // Each step starts from the last spike. Heading +X from x 0.5 puts spikes at 1.75, 3.0,
        // 4.25 and so on.
        double x = getX() + dirX * SPIKE_SPACING;
        double z = getZ() + dirZ * SPIKE_SPACING;
        BlockPos ground = findGround(x, z);
        if (ground == null) {
            discard();
            return;
        }
        // One above the ground block, so the next search starts at the level where a one-block
        // step up is found.
        setPos(x, ground.getY() + 1.0D, z);
        raiseSpike(level().getBlockState(ground));
        spikesRaised++;
    }

    /**
     * The ground block under (x, z): the highest block with a sturdy top and room above it, from
     * one block above the fissure's current ground (a step up) down to MAX_DROP blocks below it.
     * Null when nothing fits, which is a wall two or more blocks high or a deep drop.
     */
    @Nullable
    private BlockPos findGround(double x, double z) {
        BlockPos pos = BlockPos.containing(x, getY(), z);
        // With MAX_DROP 3 this checks five heights: the step-up block at the fissure's own level,
        // the current ground, then 1 to 3 below it. The highest match wins.
        for (int i = 0; i <= MAX_DROP + 1; i++) {
            if (isSturdyTop(pos) && !isSturdyTop(pos.above())) {
                return pos;
            }
            pos = pos.below();
        }
        return null;
    }

    private boolean isSturdyTop(BlockPos pos) {
        return level().getBlockState(pos).isFaceSturdy(level(), pos, Direction.UP);
    }

    private void raiseSpike(BlockState ground) {
        // The spike takes the ground block for its look and particles; the caster is kept out of
        // its hit.
        ExtendedEntityEarthSpike spike = new ExtendedEntityEarthSpike(GGEntities.EXTENDED_EARTH_SPIKE.get(), level(), getOwner(), ground);
        spike.setPos(getX(), getY(), getZ());
        // The spike faces the fissure's heading.
        spike.setYRot(getYRot());
        spike.setDamage(spikeDamage);
        level().addFreshEntity(spike);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("DirX", dirX);
        tag.putDouble("DirZ", dirZ);
        tag.putFloat("SpikeDamage", spikeDamage);
        tag.putInt("SpikesRaised", spikesRaised);
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Keys are read only when present, so a missing one keeps the field's default, e.g. 10
        // damage.
        if (tag.contains("DirX")) dirX = tag.getDouble("DirX");
        if (tag.contains("DirZ")) dirZ = tag.getDouble("DirZ");
        if (tag.contains("SpikeDamage")) spikeDamage = tag.getFloat("SpikeDamage");
        if (tag.contains("SpikesRaised")) spikesRaised = tag.getInt("SpikesRaised");
        if (tag.hasUUID("Owner")) ownerUUID = tag.getUUID("Owner");
    }
}

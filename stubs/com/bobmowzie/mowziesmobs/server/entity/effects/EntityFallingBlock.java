// Stand-in for Mowzie's Mobs' EntityFallingBlock: a decorative block that falls with gravity, lands and is removed after its duration.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EntityFallingBlock extends Entity {
    public static final double GRAVITY = 0.1;
    private BlockState block = Blocks.DIRT.defaultBlockState();
    private int duration = 70;

    public EntityFallingBlock(EntityType<? extends EntityFallingBlock> type, Level level) {
        super(type, level);
    }

    public EntityFallingBlock(EntityType<? extends EntityFallingBlock> type, Level level, int duration, BlockState block) {
        this(type, level);
        this.duration = duration;
        this.block = block;
    }

    @Override
    public void tick() {
        super.tick();
        if (!onGround()) setDeltaMovement(getDeltaMovement().add(0, -GRAVITY, 0));
        move(MoverType.SELF, getDeltaMovement());
        // Landed: stops sliding.
        if (onGround()) setDeltaMovement(getDeltaMovement().multiply(0.5, 0, 0.5));
        if (tickCount >= duration) discard();
    }

    /**
     * Nothing is synced in this stub, so a client keeps the dirt default block; the mod's falling
     * block syncs its block state to clients.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Stand-in: the block is kept by its id (default state).
        if (tag.contains("block")) block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("block"))).defaultBlockState();
        duration = tag.getInt("duration");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putString("block", BuiltInRegistries.BLOCK.getKey(block.getBlock()).toString());
        tag.putInt("duration", duration);
    }
}

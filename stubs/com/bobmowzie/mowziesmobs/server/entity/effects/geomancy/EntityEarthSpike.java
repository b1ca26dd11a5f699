// Stand-in for Mowzie's Mobs' EntityEarthSpike: a spike made of a block, raised by its caster (the subclass drives its emergence and hit).
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EntityEarthSpike extends Entity {
    private BlockState block = Blocks.STONE.defaultBlockState();
    private LivingEntity caster;
    private UUID casterUUID;

    public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level) {
        super(type, level);
    }

    public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level, LivingEntity caster, BlockState block) {
        this(type, level);
        this.caster = caster;
        this.casterUUID = caster == null ? null : caster.getUUID();
        if (block != null) this.block = block;
    }

    /** The caster, looked up by its saved UUID on the server when not known yet. */
    public LivingEntity getCaster() {
        if (caster == null && casterUUID != null && level() instanceof ServerLevel sl && sl.getEntity(casterUUID) instanceof LivingEntity le)
            caster = le;
        return caster;
    }

    public BlockState getBlock() {
        return block;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Stand-in: the block is kept by its id (default state).
        if (tag.contains("block")) block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("block"))).defaultBlockState();
        if (tag.hasUUID("caster")) casterUUID = tag.getUUID("caster");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putString("block", BuiltInRegistries.BLOCK.getKey(block.getBlock()).toString());
        if (casterUUID != null) tag.putUUID("caster", casterUUID);
    }
}

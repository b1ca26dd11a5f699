// Stand-in for Mowzie's Mobs' EntitySunstrike: a sun strike that, after a short delay, strikes once around itself and goes away.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntitySunstrike extends Entity {
    /** Ticks before the strike lands, and ticks the strike lingers after it. */
    public static final int STRIKE_DELAY = 10, LINGER = 10;
    public static final double STRIKE_RADIUS = 3;
    protected LivingEntity caster;

    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level) {
        super(type, level);
    }

    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level, LivingEntity caster, int x, int y, int z) {
        this(type, level);
        this.caster = caster;
        moveTo(x + 0.5, y, z + 0.5, 0, 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount == STRIKE_DELAY && !level().isClientSide()) damageEntityLivingBaseNearby(STRIKE_RADIUS);
        if (tickCount >= STRIKE_DELAY + LINGER) discard();
    }

    /** Burns the living entities in a column of this radius, sparing the caster. */
    public void damageEntityLivingBaseNearby(double radius) {
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius, 256, radius))) {
            if (e == caster || getDistanceSqXZToEntity(e) >= radius * radius) continue;
            if (e.hurt(damageSources().onFire(), 4)) e.igniteForSeconds(3);
        }
    }

    public double getDistanceSqXZToEntity(Entity entity) {
        double dx = getX() - entity.getX(), dz = getZ() - entity.getZ();
        return dx * dx + dz * dz;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}

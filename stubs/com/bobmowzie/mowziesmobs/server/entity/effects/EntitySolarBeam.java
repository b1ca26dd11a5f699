// Stand-in for Mowzie's Mobs' EntitySolarBeam: a 30-block beam that follows its caster, ends at the first solid block and finds what it crosses.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EntitySolarBeam extends Entity {
    public static final double RADIUS = 30;
    private static final EntityDataAccessor<Boolean> HAS_PLAYER = SynchedEntityData.defineId(EntitySolarBeam.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.defineId(EntitySolarBeam.class, EntityDataSerializers.INT);

    public LivingEntity caster;
    public double endPosX, endPosY, endPosZ;
    /** Radians: yaw 0 points to +X, pitch up is positive. */
    private float yaw, pitch;
    private int duration;
    /** Height of the beam's start above the caster's feet, kept while it follows the caster. */
    private double casterOffsetY;

    public EntitySolarBeam(EntityType<? extends EntitySolarBeam> type, Level level) {
        super(type, level);
    }

    public EntitySolarBeam(EntityType<? extends EntitySolarBeam> type, Level level, LivingEntity caster, double x, double y, double z, float yaw, float pitch, int duration) {
        this(type, level);
        this.caster = caster;
        this.yaw = yaw;
        this.pitch = pitch;
        this.duration = duration;
        entityData.set(CASTER, caster.getId());
        casterOffsetY = y - caster.getY();
        setPos(x, y, z);
        calculateEndPos();
    }

    @Override
    public void tick() {
        super.tick();
        if (caster == null && level().getEntity(entityData.get(CASTER)) instanceof LivingEntity le) caster = le;
        if (caster != null && getHasPlayer()) {
            yaw = (float) ((caster.yHeadRot + 90) * Math.PI / 180);
            pitch = (float) (-caster.getXRot() * Math.PI / 180);
            setPos(caster.getX(), caster.getY() + casterOffsetY, caster.getZ());
        }
        // Unlike the mod's beam, which hurts what it crosses while it lasts, this stub's tick only
        // moves the beam and its end point and damages nothing.
        calculateEndPos();
        if (tickCount > duration && !level().isClientSide()) discard();
    }

    /** End point: RADIUS along yaw/pitch, or the first solid block hit before that. */
    protected void calculateEndPos() {
        Vec3 from = position();
        Vec3 to = from.add(RADIUS * Math.cos(yaw) * Math.cos(pitch), RADIUS * Math.sin(pitch), RADIUS * Math.sin(yaw) * Math.cos(pitch));
        BlockHitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = hit.getType() == HitResult.Type.MISS ? to : hit.getLocation();
        endPosX = end.x;
        endPosY = end.y;
        endPosZ = end.z;
    }

    /** The first block hit, and the living entities (not the caster) whose boxes, grown by 0.3, the segment crosses before it. */
    public SolarbeamHitResult raytraceEntities(Level world, Vec3 from, Vec3 to, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        SolarbeamHitResult result = new SolarbeamHitResult();
        result.blockHit = world.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, stopOnLiquid ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
        Vec3 end = result.blockHit.getType() == HitResult.Type.MISS ? to : result.blockHit.getLocation();
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class, new AABB(from, end).inflate(1))) {
            AABB box = e.getBoundingBox().inflate(0.3);
            if (e != caster && (box.contains(from) || box.clip(from, end).isPresent())) result.entities.add(e);
        }
        return result;
    }

    public boolean getHasPlayer() {
        return entityData.get(HAS_PLAYER);
    }

    public void setHasPlayer(boolean hasPlayer) {
        entityData.set(HAS_PLAYER, hasPlayer);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(HAS_PLAYER, false);
        builder.define(CASTER, -1);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        casterOffsetY = tag.getDouble("casterOffsetY");
        duration = tag.getInt("duration");
        yaw = tag.getFloat("yaw");
        pitch = tag.getFloat("pitch");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("casterOffsetY", casterOffsetY);
        tag.putInt("duration", duration);
        tag.putFloat("yaw", yaw);
        tag.putFloat("pitch", pitch);
    }

    public static class SolarbeamHitResult {
        public BlockHitResult blockHit;
        private final List<LivingEntity> entities = new ArrayList<>();

        public List<LivingEntity> getEntities() {
            return entities;
        }
    }
}

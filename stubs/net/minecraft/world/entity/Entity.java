// Stand-in for Minecraft's Entity: position, motion, rotation, box, collision, synced/saved data, riding.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    private static final int FLAG_ONFIRE = 0, FLAG_SPRINTING = 3;
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private AABB bb;
    private float yRot, xRot;
    public float yRotO;
    private boolean onGround, invulnerable;
    public boolean noPhysics, hurtMarked, hasImpulse;
    public float fallDistance;
    public int tickCount, invulnerableTime;
    private int remainingFireTicks;
    private boolean removed;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this).define(DATA_SHARED_FLAGS_ID, (byte) 0).define(DATA_NO_GRAVITY, false);
        defineSynchedData(builder);
        entityData = builder.build();
    }

    // Abstract in Minecraft; empty here so that subclasses may call super.
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public String getScoreboardName() { return uuid.toString(); }

    public void tick() { baseTick(); }

    public void baseTick() {
        // Unlike Minecraft's baseTick, this skips fluids, lava, portals and leaving a removed
        // vehicle.
        yRotO = yRot;
        if (!level.isClientSide && remainingFireTicks > 0) {
            if (!fireImmune() && remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0F);
            remainingFireTicks = fireImmune() ? Math.max(0, remainingFireTicks - 4) : remainingFireTicks - 1;
        }
        if (!level.isClientSide) setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
    }

    protected void onBelowWorld() { discard(); }

    public void setOldPosAndRot() {
        yRotO = yRot;
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (isPassenger()) getVehicle().positionRider(this);
    }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public int getBlockY() { return blockPosition.getY(); }
    public BlockPos getOnPos() { return BlockPos.containing(getX(), getY() - 0.2, getZ()); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(position);
        float w = getBbWidth() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    /**
     * Passengers stay where they are here; Minecraft's teleportTo also moves them along.
     */
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float v) { if (Float.isFinite(v)) yRot = v; }
    public void setXRot(float v) { if (Float.isFinite(v)) xRot = v; }
    protected void setRot(float y, float x) { setYRot(y % 360.0F); setXRot(x % 360.0F); }
    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }
    public Vec3 getForward() { return Vec3.directionFromRotation(xRot, yRot); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * Mth.DEG_TO_RAD, f1 = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Mth.sin(f1) * Mth.cos(f), -Mth.sin(f), Mth.cos(f1) * Mth.cos(f));
    }

    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return type.getEyeHeight(); }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return entityData.get(DATA_NO_GRAVITY); }
    public void setNoGravity(boolean v) { entityData.set(DATA_NO_GRAVITY, v); }
    public double getGravity() { return isNoGravity() ? 0 : getDefaultGravity(); }
    protected double getDefaultGravity() { return 0; }

    // Stopped by solid blocks' boxes (Y first, the larger of X/Z last), as Minecraft; noPhysics skips collision.
    public void move(MoverType moverType, Vec3 movement) {
        // moverType is ignored here, and only block boxes stop movement, with no step-up, entity
        // or world-border collision as in Minecraft.
        Vec3 m = noPhysics ? movement : collide(movement);
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        if (noPhysics) return;
        boolean xc = !Mth.equal(movement.x, m.x), zc = !Mth.equal(movement.z, m.z), yc = movement.y != m.y;
        onGround = yc && movement.y < 0;
        // Landing resets fallDistance without dealing fall damage, which Minecraft applies first
        // through fallOn.
        if (onGround) fallDistance = 0; else if (m.y < 0) fallDistance -= (float) m.y;
        setDeltaMovement(xc ? 0 : deltaMovement.x, yc ? 0 : deltaMovement.y, zc ? 0 : deltaMovement.z);
    }

    private Vec3 collide(Vec3 m) {
        AABB box = bb, sweep = box.expandTowards(m).inflate(1.0E-7);
        List<AABB> shapes = new ArrayList<>();
        for (int x = Mth.floor(sweep.minX); x <= Mth.floor(sweep.maxX); x++)
            for (int y = Mth.floor(sweep.minY); y <= Mth.floor(sweep.maxY); y++)
                for (int z = Mth.floor(sweep.minZ); z <= Mth.floor(sweep.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    VoxelShape s = level.getBlockState(p).getCollisionShape(level, p);
                    if (!s.isEmpty()) shapes.add(s.bounds().move(x, y, z));
                }
        double dx = m.x, dy = collideAxis(Direction.Axis.Y, box, shapes, m.y), dz = m.z;
        box = box.move(0, dy, 0);
        if (Math.abs(dx) < Math.abs(dz)) { dz = collideAxis(Direction.Axis.Z, box, shapes, dz); box = box.move(0, 0, dz); }
        dx = collideAxis(Direction.Axis.X, box, shapes, dx);
        if (Math.abs(m.x) >= Math.abs(m.z)) dz = collideAxis(Direction.Axis.Z, box.move(dx, 0, 0), shapes, dz);
        return new Vec3(dx, dy, dz);
    }

    private static double collideAxis(Direction.Axis axis, AABB box, List<AABB> shapes, double d) {
        for (AABB s : shapes) {
            boolean overlaps = true;
            for (Direction.Axis o : Direction.Axis.values()) if (o != axis && !(box.max(o) > s.min(o) + 1.0E-7 && box.min(o) < s.max(o) - 1.0E-7)) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && s.min(axis) >= box.max(axis) - 1.0E-7) d = Math.min(d, s.min(axis) - box.max(axis));
            else if (d < 0 && s.max(axis) <= box.min(axis) + 1.0E-7) d = Math.max(d, s.max(axis) - box.min(axis));
        }
        return d;
    }

    protected boolean getSharedFlag(int flag) { return (entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }
    protected void setSharedFlag(int flag, boolean set) { byte b = entityData.get(DATA_SHARED_FLAGS_ID); entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag))); }
    public boolean isSprinting() { return getSharedFlag(FLAG_SPRINTING); }
    public void setSprinting(boolean v) { setSharedFlag(FLAG_SPRINTING, v); }
    public boolean isInvulnerable() { return invulnerable; }
    public boolean fireImmune() { return type.fireImmune(); }
    public boolean isOnFire() { return !fireImmune() && (remainingFireTicks > 0 || level.isClientSide && getSharedFlag(FLAG_ONFIRE)); }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F)); }
    public boolean isPushable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isPickable() { return false; }
    public boolean isPushedByFluid() { return true; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    /**
     * There is no silent check here; Minecraft plays nothing for a silent entity.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    public boolean isInvulnerableTo(DamageSource source) {
        // Minecraft also makes fall damage miss entity types tagged as fall-damage immune; that
        // check is absent here.
        return removed || invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && !source.isCreativePlayer() || source.is(DamageTypeTags.IS_FIRE) && fireImmune();
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isInvulnerableTo(source)) markHurt();
        return false;
    }

    protected void markHurt() { hurtMarked = true; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public boolean isAlliedTo(Entity other) { return getTeam() != null && getTeam().isAlliedTo(other.getTeam()); }

    public void discard() { removed = true; stopRiding(); ejectPassengers(); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }

    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }

    public boolean startRiding(Entity vehicle, boolean force) {
        for (Entity e = vehicle; e != null; e = e.vehicle) if (e == this) return false;
        // Without force only an empty vehicle is accepted, as with Minecraft's default
        // canAddPassenger, but the rider's sneaking and boarding-cooldown check is skipped here.
        if (vehicle == this.vehicle || !force && !vehicle.passengers.isEmpty()) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public void ejectPassengers() { List.copyOf(passengers).forEach(Entity::stopRiding); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    @Nullable public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassenger() { return vehicle != null; }
    @Nullable public Entity getVehicle() { return vehicle; }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }
    public boolean isPassengerOfSameVehicle(Entity e) { return getRootVehicle() == e.getRootVehicle(); }
    @Nullable public LivingEntity getControllingPassenger() { return null; }
    public final void positionRider(Entity passenger) { if (passengers.contains(passenger)) positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, MoveFunction callback) { callback.accept(passenger, getX(), getY() + getBbHeight(), getZ()); }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position and motion are saved as separate PosX- and MotionX-style doubles and Fire as an
        // int; Minecraft writes Pos, Motion and Rotation lists and Fire as a short, so the tags do
        // not carry over.
        tag.putDouble("PosX", getX()); tag.putDouble("PosY", getY()); tag.putDouble("PosZ", getZ());
        tag.putDouble("MotionX", deltaMovement.x); tag.putDouble("MotionY", deltaMovement.y); tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("YRot", yRot); tag.putFloat("XRot", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putBoolean("NoGravity", isNoGravity());
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        // Motion loads as stored; Minecraft zeroes any axis above 10 and rejects a non-finite
        // position.
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        moveTo(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getInt("Fire");
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        setNoGravity(tag.getBoolean("NoGravity"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + (removed ? ", removed" : "") + "]"; }
}

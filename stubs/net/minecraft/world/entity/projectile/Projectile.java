// Stand-in for Minecraft's Projectile: an owned entity that is shot and reacts to what it hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) { ownerUUID = owner == null ? null : owner.getUUID(); cachedOwner = owner; }

    @Nullable
    public Entity getOwner() {
        // Looks the owner up on any side; Minecraft does so only on a server level.
        if ((cachedOwner == null || cachedOwner.isRemoved()) && ownerUUID != null) cachedOwner = level().getEntity(ownerUUID);
        return cachedOwner;
    }

    @Override
    public void tick() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.tick();
    }

    private boolean checkLeftOwner() {
        Entity owner = getOwner();
        return owner == null || level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0), e -> e.isPickable() && e.getRootVehicle() == owner.getRootVehicle()).isEmpty();
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b && b.getType() == HitResult.Type.BLOCK) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult result) {}
    /**
     * Empty here; Minecraft's lets the struck block state react.
     */
    protected void onHitBlock(BlockHitResult result) {}

    protected boolean canHitEntity(Entity target) {
        Entity owner = getOwner();
        return target.canBeHitByProjectile() && (owner == null || leftOwner || !owner.isPassengerOfSameVehicle(target));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putBoolean("LeftOwner", leftOwner);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); cachedOwner = null; }
        leftOwner = tag.getBoolean("LeftOwner");
    }
}

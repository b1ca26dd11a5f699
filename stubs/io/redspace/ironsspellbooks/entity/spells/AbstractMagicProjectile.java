// Stand-in for Iron's Spells' AbstractMagicProjectile: a spell projectile that flies, trails, hits blocks and entities, and expires.
package io.redspace.ironsspellbooks.entity.spells;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMagicProjectile extends Projectile {
    protected static final int EXPIRE_TIME = 15 * 20;
    protected float damage;

    protected AbstractMagicProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public abstract void trailParticles();

    public abstract void impactParticles(double x, double y, double z);

    public abstract float getSpeed();

    public abstract Optional<Holder<SoundEvent>> getImpactSound();

    public float getDamage() { return damage; }

    public void setDamage(float damage) { this.damage = damage; }

    /** Motion = direction × getSpeed(). */
    public void shoot(Vec3 direction) { setDeltaMovement(direction.scale(getSpeed())); }

    /** Expires after EXPIRE_TIME; trails (client); onHit with the nearest hittable non-owner entity, else the block, on this tick's path; moves (a block stops it); gravity 0.05. */
    @Override
    public void tick() {
        super.tick();
        if (tickCount > EXPIRE_TIME) {
            discard();
            return;
        }
        if (level().isClientSide) trailParticles();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        BlockHitResult blockHit = level().clip(new ClipContext(from, from.add(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 to = blockHit.getLocation();
        HitResult hit = findEntityHit(from, to);
        if (hit == null && blockHit.getType() != HitResult.Type.MISS) hit = blockHit;
        if (hit != null) onHit(hit);
        if (isRemoved()) return;
        if (blockHit.getType() != HitResult.Type.MISS) {
            setPos(to);
            discard();
            return;
        }
        setPos(from.add(motion));
        if (!isNoGravity()) setDeltaMovement(motion.add(0, -0.05, 0));
    }

    @Nullable
    private EntityHitResult findEntityHit(Vec3 from, Vec3 to) {
        EntityHitResult nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : level().getEntities(this, getBoundingBox().expandTowards(to.subtract(from)).inflate(1), e -> e != getOwner() && canHitEntity(e))) {
            AABB box = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> point = box.contains(from) ? Optional.of(from) : box.clip(from, to);
            if (point.isPresent() && from.distanceToSqr(point.get()) < nearestDistance) {
                nearestDistance = from.distanceToSqr(point.get());
                nearest = new EntityHitResult(entity, point.get());
            }
        }
        return nearest;
    }

    /** Impact particles and sound (server), then onHitEntity / onHitBlock. */
    @Override
    protected void onHit(HitResult hitResult) {
        if (!level().isClientSide) {
            Vec3 at = hitResult.getLocation();
            impactParticles(at.x, at.y, at.z);
            getImpactSound().ifPresent(sound -> playSound(sound.value(), 2.0f, 0.9f + random.nextFloat() * 0.2f));
        }
        if (hitResult.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) hitResult);
        else if (hitResult.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) hitResult);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", damage);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        damage = tag.getFloat("Damage");
    }
}

package com.ralberex.spelllib.entity;

import com.ralberex.spelllib.GSLEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Invisible entity that carries a camera shake. It lives fadeIn + duration + fadeOut ticks; the
 * client reads getShakeAmount for the local player (GSLClientEvents).
 */
public class GSLScreenShakeEntity extends Entity {

    /**
     * Every parameter is synced entity data, so the client's copy of the entity shakes exactly
     * like the server's entity without a packet of its own.
     */
    private static final EntityDataAccessor<Float> DATA_RADIUS =
            SynchedEntityData.defineId(GSLScreenShakeEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_MAGNITUDE =
            SynchedEntityData.defineId(GSLScreenShakeEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> DATA_DURATION =
            SynchedEntityData.defineId(GSLScreenShakeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_FADE_IN =
            SynchedEntityData.defineId(GSLScreenShakeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_FADE_OUT =
            SynchedEntityData.defineId(GSLScreenShakeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_FALLOFF =
            SynchedEntityData.defineId(GSLScreenShakeEntity.class, EntityDataSerializers.BOOLEAN);

    public GSLScreenShakeEntity(EntityType<? extends GSLScreenShakeEntity> entityType, Level level) {
        super(entityType, level);
        // The shake only needs a position. noPhysics keeps block collision out of its movement.
        this.noPhysics = true;
    }

    /**
     * Server only: a client call does nothing, the shake reaches clients with the entity.
     *
     * The last flag is distance falloff. The callers pass true for the long or wide rumbles (the
     * chunker's rolling shake repeated every 5 ticks, the pillar cast over 20 blocks, the petrivise
     * walls over 24), where the shake should grow as the source comes near and fade toward the
     * edge; they pass false for short jolts (fissure, tremor spike, chunker break, the walls'
     * collision, the seismic ride's slams), which hit everyone inside the radius at full strength.
     * So true fades linearly to zero at the radius, false is flat out to the radius.
     */
    public static void createScreenShake(Level level, Vec3 position, float radius, float magnitude, int duration,
                                         int fadeIn, int fadeOut, boolean falloff) {
        if (level.isClientSide) {
            return;
        }
        // Every value is set before addFreshEntity, so the entity reaches clients with its real
        // values rather than the defaults.
        GSLScreenShakeEntity shake = new GSLScreenShakeEntity(GSLEntities.SCREEN_SHAKE.get(), level);
        shake.setPos(position);
        shake.setRadius(radius);
        shake.setMagnitude(magnitude);
        shake.setDuration(duration);
        shake.setFadeIn(fadeIn);
        shake.setFadeOut(fadeOut);
        shake.setFalloff(falloff);
        level.addFreshEntity(shake);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // These defaults apply to a shake not made through createScreenShake. Magnitude 0 means
        // nobody feels it until a magnitude is set.
        builder.define(DATA_RADIUS, 10.0F);
        builder.define(DATA_MAGNITUDE, 0.0F);
        builder.define(DATA_DURATION, 0);
        builder.define(DATA_FADE_IN, 0);
        builder.define(DATA_FADE_OUT, 0);
        builder.define(DATA_FALLOFF, true);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Radius", getRadius());
        tag.putFloat("Magnitude", getMagnitude());
        tag.putInt("Duration", getDuration());
        tag.putInt("FadeIn", getFadeIn());
        tag.putInt("FadeOut", getFadeOut());
        tag.putBoolean("Falloff", hasFalloff());
        // Age is saved too, so a reloaded shake resumes its envelope.
        tag.putInt("Age", tickCount);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Each key is optional. A missing one keeps the default from defineSynchedData, so a
        // missing Magnitude means no shake.
        if (tag.contains("Radius")) setRadius(tag.getFloat("Radius"));
        if (tag.contains("Magnitude")) setMagnitude(tag.getFloat("Magnitude"));
        if (tag.contains("Duration")) setDuration(tag.getInt("Duration"));
        if (tag.contains("FadeIn")) setFadeIn(tag.getInt("FadeIn"));
        if (tag.contains("FadeOut")) setFadeOut(tag.getInt("FadeOut"));
        if (tag.contains("Falloff")) setFalloff(tag.getBoolean("Falloff"));
        // Both the envelope and the discard check in tick read tickCount, so restoring it keeps a
        // reloaded shake from starting over.
        if (tag.contains("Age")) tickCount = tag.getInt("Age");
    }

    public float getRadius() { return entityData.get(DATA_RADIUS); }
    public void setRadius(float radius) { entityData.set(DATA_RADIUS, radius); }
    public float getMagnitude() { return entityData.get(DATA_MAGNITUDE); }
    public void setMagnitude(float magnitude) { entityData.set(DATA_MAGNITUDE, magnitude); }
    public int getDuration() { return entityData.get(DATA_DURATION); }
    public void setDuration(int duration) { entityData.set(DATA_DURATION, duration); }
    public int getFadeIn() { return entityData.get(DATA_FADE_IN); }
    public void setFadeIn(int fadeIn) { entityData.set(DATA_FADE_IN, fadeIn); }
    public int getFadeOut() { return entityData.get(DATA_FADE_OUT); }
    public void setFadeOut(int fadeOut) { entityData.set(DATA_FADE_OUT, fadeOut); }
    public boolean hasFalloff() { return entityData.get(DATA_FALLOFF); }
    public void setFalloff(boolean falloff) { entityData.set(DATA_FALLOFF, falloff); }

    /**
     * Lifetime in ticks. For example, 0 + 10 + 5 = 15. tick discards the entity once tickCount
     * reaches 16.
     */
    public int getLifetime() {
        return getFadeIn() + getDuration() + getFadeOut();
    }

    /**
     * Shake felt by a viewer: magnitude times the time envelope (0 to 1 over fadeIn, 1 for the
     * duration, 1 to 0 over fadeOut) times the distance factor. Zero beyond the radius.
     */
    public float getShakeAmount(Entity viewer, float partialTick) {
        float radius = getRadius();
        double distance = viewer.position().distanceTo(position());
        // A radius of zero or less means nobody feels the shake. The check also keeps distance /
        // radius below from dividing by zero.
        if (radius <= 0.0F || distance > radius) {
            return 0.0F;
        }
        // partialTick smooths the envelope between ticks.
        float age = tickCount + partialTick;
        int fadeIn = getFadeIn();
        int holdEnd = fadeIn + getDuration();
        float envelope;
        // When fadeIn is 0 this branch never runs, because age is never negative, so there is no 0
        // / 0. With fadeIn 4 and age 2, the envelope is 0.5.
        if (age < fadeIn) {
            envelope = age / fadeIn;
        } else if (age <= holdEnd) {
            envelope = 1.0F;
        } else {
            // fadeOut 0 means a hard stop at the end of the duration.
            int fadeOut = getFadeOut();
            // With fadeIn 0, duration 10 and fadeOut 5, age 12.5 gives 1 - 2.5 / 5 = 0.5. The max
            // holds the envelope at 0 between the end of fadeOut and the discard.
            envelope = fadeOut <= 0 ? 0.0F : Math.max(0.0F, 1.0F - (age - holdEnd) / fadeOut);
        }
        // Distance 5 with radius 10 gives 0.5, and exactly at the radius it gives 0. Beyond the
        // radius the method has already returned 0.
        float distanceFactor = hasFalloff() ? (float) (1.0D - distance / radius) : 1.0F;
        return getMagnitude() * envelope * distanceFactor;
    }

    @Override
    public void tick() {
        super.tick();
        // The server owns the lifetime; client copies go when the server's entity goes.
        if (!level().isClientSide && tickCount > getLifetime()) {
            discard();
        }
    }

    /**
     * Cannot be hurt, picked or pushed, so nothing in the world reacts to the invisible entity.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }
}

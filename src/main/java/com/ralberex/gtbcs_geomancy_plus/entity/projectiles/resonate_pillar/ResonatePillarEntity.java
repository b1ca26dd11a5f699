package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedCylinderParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Stationary pillar raised by Pillar of the Resounding Earth. Every PULSE_INTERVAL ticks on the
 * server it sends a shockwave: non-allied living entities within the radius are hurt and eroded,
 * the stage climbs one step (to STAGE_3), and every IResonanceEntity in range that can resonate
 * with it answers with a shockwave of its own. It is removed at max age.
 */
public class ResonatePillarEntity extends Entity implements GeoEntity {

    /**
     * Resonance stage. Each pulse moves one step up; the value scales pulse damage and is read by
     * the chunker and petrivise pillar to weaken their pull.
     */
    public enum Stage {
        STAGE_0(0),
        STAGE_1(1),
        STAGE_2(2),
        STAGE_3(3);

        public final int value;

        Stage(int value) {
            this.value = value;
        }

        /**
         * Out-of-range values (an edited save) are clamped to the nearest stage.
         */
        public static Stage fromValue(int value) {
            // values() follows declaration order and each value equals its ordinal, so the clamped
            // number indexes directly: 7 gives STAGE_3 and -2 gives STAGE_0. A new stage must keep
            // value equal to ordinal.
            return values()[Math.max(0, Math.min(value, STAGE_3.value))];
        }

        public Stage next() {
            // At STAGE_3 this returns STAGE_3 again, so the stage stops climbing there.
            return fromValue(value + 1);
        }
    }

    /**
     * Two seconds between pulses, the same rhythm as the resonator's Aegis pulses.
     */
    public static final int PULSE_INTERVAL = 40;
    /**
     * Erode is given for longer than the pulse interval, so it never lapses while a target stays
     * in range.
     */
    private static final int ERODE_DURATION = 100;
    /**
     * A resonance shockwave deals full damage at its centre, down to this fraction at its edge.
     */
    private static final float EDGE_DAMAGE_FRACTION = 0.5F;

    /**
     * GeckoLib keeps this entity's animation state here; getAnimatableInstanceCache must keep
     * returning this same instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Age, max age and stage are synced so the client can pick animations and the glow texture;
     * brightness is synced for the emissive layer.
     */
    private static final EntityDataAccessor<Integer> DATA_AGE =
            SynchedEntityData.defineId(ResonatePillarEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE =
            SynchedEntityData.defineId(ResonatePillarEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_DAMAGE =
            SynchedEntityData.defineId(ResonatePillarEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_SHOCKWAVE_RADIUS =
            SynchedEntityData.defineId(ResonatePillarEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> DATA_STAGE =
            SynchedEntityData.defineId(ResonatePillarEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_EMISSIVE_BRIGHTNESS =
            SynchedEntityData.defineId(ResonatePillarEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Null when no summoner was given; findTargets then skips its ally and tamed checks.
     */
    private UUID summonerUUID;
    /**
     * Not saved. It is rebuilt from summonerUUID on the server after loading.
     */
    private LivingEntity cachedSummoner;
    /**
     * Never negative, because the setter clamps it. Used as the amplifier of every Erode effect
     * this pillar gives, and only read on the server.
     */
    private int erodeAmplifier = 0;

    public ResonatePillarEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
        // Stands where the spell put it: no gravity, no pushing.
        this.noPhysics = true;
    }

    public ResonatePillarEntity(Level level, LivingEntity summoner) {
        this(GGEntities.RESONATE_PILLAR.get(), level);
        setSummoner(summoner);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_AGE, 0);
        // With 400 ticks the pulses fall on ages 40 to 360, nine in all; age 400 removes the
        // pillar without a pulse, since pulse needs age below max age.
        builder.define(DATA_MAX_AGE, 400);
        // Base damage of a STAGE_0 pulse; later pulses scale it by stage.
        builder.define(DATA_DAMAGE, 3.0F);
        builder.define(DATA_SHOCKWAVE_RADIUS, 5.0F);
        builder.define(DATA_STAGE, Stage.STAGE_0.value);
        builder.define(DATA_EMISSIVE_BRIGHTNESS, 0.25F);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Keys match readAdditionalSaveData; missing keys keep the defaults.
        tag.putInt("Age", getAge());
        tag.putInt("MaxAge", getMaxAge());
        tag.putFloat("Damage", getDamage());
        tag.putFloat("ShockwaveRadius", getShockwaveRadius());
        tag.putInt("Stage", getStage().value);
        tag.putInt("ErodeAmplifier", erodeAmplifier);
        if (summonerUUID != null) {
            tag.putUUID("Summoner", summonerUUID);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Age")) setAge(tag.getInt("Age"));
        if (tag.contains("MaxAge")) setMaxAge(tag.getInt("MaxAge"));
        if (tag.contains("Damage")) setDamage(tag.getFloat("Damage"));
        if (tag.contains("ShockwaveRadius")) setShockwaveRadius(tag.getFloat("ShockwaveRadius"));
        // fromValue clamps, so a stage value outside 0 to 3 still loads as a valid stage.
        if (tag.contains("Stage")) setStage(Stage.fromValue(tag.getInt("Stage")));
        if (tag.contains("ErodeAmplifier")) setErodeAmplifier(tag.getInt("ErodeAmplifier"));
        // cachedSummoner stays null here; getSummoner fills it on the first server lookup.
        if (tag.hasUUID("Summoner")) summonerUUID = tag.getUUID("Summoner");
    }

    public int getAge() { return entityData.get(DATA_AGE); }
    public void setAge(int age) { entityData.set(DATA_AGE, age); }
    public int getMaxAge() { return entityData.get(DATA_MAX_AGE); }
    public void setMaxAge(int maxAge) { entityData.set(DATA_MAX_AGE, maxAge); }
    public float getDamage() { return entityData.get(DATA_DAMAGE); }
    public void setDamage(float damage) { entityData.set(DATA_DAMAGE, damage); }
    public float getShockwaveRadius() { return entityData.get(DATA_SHOCKWAVE_RADIUS); }
    public void setShockwaveRadius(float radius) { entityData.set(DATA_SHOCKWAVE_RADIUS, radius); }
    /**
     * Read through fromValue so any synced integer maps to a valid stage.
     */
    public Stage getStage() { return Stage.fromValue(entityData.get(DATA_STAGE)); }
    public void setStage(Stage stage) { entityData.set(DATA_STAGE, stage.value); }
    public float getEmissiveBrightness() { return entityData.get(DATA_EMISSIVE_BRIGHTNESS); }
    public void setEmissiveBrightness(float brightness) { entityData.set(DATA_EMISSIVE_BRIGHTNESS, brightness); }

    public void setErodeAmplifier(int amplifier) {
        // Negative values become 0 (Erode level I).
        this.erodeAmplifier = Math.max(0, amplifier);
    }

    /**
     * A null owner is ignored, so any summoner already set is kept.
     */
    public void setSummoner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.summonerUUID = owner.getUUID();
            this.cachedSummoner = owner;
        }
    }

    /**
     * The cached summoner while alive; otherwise, on the server only, a lookup by UUID. On the
     * client this is null unless a live summoner is cached.
     */
    @Nullable
    public LivingEntity getSummoner() {
        if (cachedSummoner != null && cachedSummoner.isAlive()) {
            return cachedSummoner;
        }
        if (summonerUUID != null && level() instanceof ServerLevel serverLevel) {
            if (serverLevel.getEntity(summonerUUID) instanceof LivingEntity livingEntity) {
                cachedSummoner = livingEntity;
            }
            return cachedSummoner;
        }
        return null;
    }

    @Override
    public void tick() {
        super.tick();

        // The first tick sees an age of 1, so pulses fall on ages 40, 80, 120 and so on.
        setAge(getAge() + 1);
        int age = getAge();

        // Runs on both sides every tick, before this tick's pulse advances the stage.
        updateEmissiveBrightness();

        // Server only: damage, effects and the stage change happen there, and the stage reaches
        // clients through sync. The age check keeps a pulse off the removal tick.
        if (!level().isClientSide && age % PULSE_INTERVAL == 0 && age < getMaxAge()) {
            pulse();
        }

        if (age >= getMaxAge()) {
            playSound(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 3.0F, 1.0F);
            discard();
        }
    }

    /**
     * Base glow rises with the stage (0.25, 0.5, 0.75, 1.0); each pulse adds a flash that fades
     * over 10 ticks. Worked out from the synced age and stage, so both sides agree.
     */
    private void updateEmissiveBrightness() {
        float base = 0.25F + getStage().value * 0.25F;
        int sincePulse = getAge() % PULSE_INTERVAL;
        // Example: age 45 is 5 ticks after a pulse, so flash = (1 - 5 / 10) * 0.5 = 0.25; from 10
        // ticks after a pulse it is 0. Before age 40 no pulse has happened, so there is no flash.
        float flash = getAge() >= PULSE_INTERVAL ? Math.max(0.0F, 1.0F - sincePulse / 10.0F) * 0.5F : 0.0F;
        setEmissiveBrightness(Math.min(1.0F, base + flash));
    }

    /**
     * Damage of this pulse: 25% more for each stage reached before it, so 1.0x, 1.25x, 1.5x and
     * then 1.75x for every later pulse.
     */
    private float getPulseDamage() {
        // Called before pulse advances the stage. Example: damage 3 at STAGE_2 gives 3 * 1.5 =
        // 4.5.
        return getDamage() * (1.0F + getStage().value * 0.25F);
    }

    private void pulse() {
        LivingEntity summoner = getSummoner();
        float radius = getShockwaveRadius();
        Stage stage = getStage();
        float pulseDamage = getPulseDamage();

        // With no known summoner, every living entity in range is hit.
        for (LivingEntity target : findTargets(position(), radius, summoner)) {
            DamageSources.applyDamage(target, pulseDamage,
                    GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH.get().getDamageSource(this, summoner));
            target.addEffect(new MobEffectInstance(GGEffects.ERODE_EFFECT, ERODE_DURATION, erodeAmplifier, false, false, true));
        }

        // Ground ring at the edge of the shockwave, denser at higher stages.
        AdvancedCylinderParticleManager.spawnParticles(level(), position(), 24 + stage.value * 12,
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BASALT.defaultBlockState()),
                ParticleDirection.OUTWARD, radius, 0.3D, 0.0D, 0.1D, 0.0D, 0.2D, false);
        // Shake reaches twice the pulse radius; its strength goes from 0.01 at STAGE_0 to 0.022 at
        // STAGE_3.
        GSLScreenShakeEntity.createScreenShake(level(), position(), radius * 2.0F, 0.01F + stage.value * 0.004F, 4, 0, 6, true);
        // Pitch rises with the stage, from 0.8 to 1.1.
        playSound(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get(), 2.0F, 0.8F + stage.value * 0.1F);

        // Resonance runs before the stage advances, so resonators get this pulse's stage and
        // damage.
        resonate(summoner, radius, stage, pulseDamage);

        // The stage moves up after this pulse, so the first pulse is a plain STAGE_0 one.
        setStage(stage.next());
    }

    /**
     * Every resonance entity within the pillar's radius that accepts this pillar gives its own
     * shockwave around itself, radius and damage scaled by its multiplier.
     */
    private void resonate(@Nullable LivingEntity summoner, float radius, Stage stage, float pulseDamage) {
        // The box is a coarse filter; the predicate then applies the exact distance to the pillar.
        AABB area = getBoundingBox().inflate(radius);
        List<Entity> resonators = level().getEntities(this, area,
                entity -> entity instanceof IResonanceEntity && entity.isAlive() && entity.distanceTo(this) <= radius);

        for (Entity entity : resonators) {
            IResonanceEntity resonance = (IResonanceEntity) entity;
            if (!resonance.canResonateWith(this)) {
                continue;
            }
            float multiplier = resonance.getResonanceMultiplier();
            // Example: radius 5 and multiplier 1.5 give a 7.5-block shockwave; pulse damage 3
            // becomes 4.5 before falloff.
            float resonanceRadius = radius * multiplier;
            float resonanceDamage = pulseDamage * multiplier;
            Vec3 center = entity.position();

            for (LivingEntity target : findTargets(center, resonanceRadius, summoner)) {
                double distance = target.position().distanceTo(center);
                // Full damage at the centre, EDGE_DAMAGE_FRACTION at the edge.
                float falloff = 1.0F - (1.0F - EDGE_DAMAGE_FRACTION) * (float) Math.min(1.0D, distance / resonanceRadius);
                // Both the unscaled pulse damage and the falloff-scaled damage are passed; the
                // resonance entity decides what to deal.
                resonance.onResonanceShockwave(this, stage, summoner, target, level(), center, resonanceRadius,
                        distance, pulseDamage, resonanceDamage * falloff);
            }

            AdvancedCylinderParticleManager.spawnParticles(level(), center, 16 + stage.value * 8,
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DEEPSLATE.defaultBlockState()),
                    ParticleDirection.OUTWARD, resonanceRadius, 0.3D, 0.0D, 0.1D, 0.0D, 0.2D, false);
        }
    }

    /**
     * Living entities within the radius of the centre, except the summoner, its team allies and
     * tamed animals. Without a known summoner only the team checks are skipped.
     */
    private List<LivingEntity> findTargets(Vec3 center, float radius, @Nullable LivingEntity summoner) {
        // A cube around the centre; the distance check in the predicate trims it to a sphere.
        AABB area = new AABB(center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius);
        return level().getEntitiesOfClass(LivingEntity.class, area, entity -> entity.isAlive()
                && entity.position().distanceTo(center) <= radius
                && entity != summoner
                && (summoner == null || (!GGGeneralUtil.isAlly(summoner, entity) && !GGGeneralUtil.isTamed(entity))));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only max age removes it.
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * Other entities collide with it as a solid body, though it cannot be pushed.
     */
    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public boolean isPickable() {
        // Not pickable, so the crosshair passes through it and it cannot be hit or used directly.
        return false;
    }

    // Animation setup
    private final RawAnimation PILLAR_RISE_ANIMATION = RawAnimation.begin().thenPlay("pillar_rise");
    private final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private final RawAnimation PILLAR_DIE_ANIMATION = RawAnimation.begin().thenPlay("pillar_die");

    /**
     * A transition of 0 ticks makes the rise, idle and die animations switch instantly.
     */
    private final AnimationController<ResonatePillarEntity> controller = new AnimationController<>(this, "pillar_controller", 0, this::animationPredicate);

    private PlayState animationPredicate(AnimationState<ResonatePillarEntity> event) {
        int age = getAge();
        // Rise over the first half second, sink over the last.
        if (age <= 10) {
            event.getController().setAnimation(PILLAR_RISE_ANIMATION);
        } else if (age >= getMaxAge() - 10) {
            // With the default max age of 400 this starts at age 390, the last 10 ticks.
            event.getController().setAnimation(PILLAR_DIE_ANIMATION);
        } else {
            event.getController().setAnimation(IDLE_ANIMATION);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The controller is a field, so each entity registers its own single instance.
        controllerRegistrar.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

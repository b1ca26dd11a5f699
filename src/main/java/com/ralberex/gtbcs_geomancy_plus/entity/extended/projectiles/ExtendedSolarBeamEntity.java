package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.damage.DamageSources;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Mowzie's solar beam, hurting with the Solar Beam spell's damage source so spell power, holy
 * resist and the spell's 0 invulnerability frames apply: every tick it touches a target, it lands.
 */
public class ExtendedSolarBeamEntity extends EntitySolarBeam {
    /**
     * Damage per tick of contact when setDamageMob is never called.
     */
    private float damageMob = 2.0F;

    public ExtendedSolarBeamEntity(EntityType<? extends EntitySolarBeam> type, Level level) {
        super(type, level);
    }

    public ExtendedSolarBeamEntity(EntityType<? extends EntitySolarBeam> type, Level level, LivingEntity caster,
                                   double x, double y, double z, float yaw, float pitch, int duration) {
        super(type, level, caster, x, y, z, yaw, pitch, duration);
    }

    public void setDamageMob(float damageMob) {
        this.damageMob = damageMob;
    }

    @Override
    public void tick() {
        // The parent aims the beam and works out where it ends; the hits are done here.
        super.tick();
        // Hits are server-only and stop once the parent's tick has removed the beam.
        if (level().isClientSide || !isAlive()) {
            return;
        }
        for (LivingEntity target : raytraceEntities(level(), new Vec3(getX(), getY(), getZ()),
                new Vec3(endPosX, endPosY, endPosZ), false, true, true).getEntities()) {
            // The caster is never hit by their own beam.
            if (target == caster) {
                continue;
            }
            // Applied on every tick the target is in the beam.
            DamageSources.applyDamage(target, damageMob, GGSpells.SOLAR_BEAM_SPELL.get().getDamageSource(this, caster));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saved so that a reloaded beam keeps the damage it was given.
        tag.putFloat("DamageMob", damageMob);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key keeps the default of 2.
        if (tag.contains("DamageMob")) damageMob = tag.getFloat("DamageMob");
    }
}

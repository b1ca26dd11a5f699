/*
 * Turns the effect holder into a periodic sunstrike caster. On the server, whenever the remaining
 * duration is a multiple of 60 ticks, it collects nearby living entities that are not the holder,
 * are not allied to it and are in line of sight, then spawns a sunstrike on up to five of them.
 * The effect's amplifier is passed on as the sunstrike's mob damage.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSunstrikeEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.effect.MagicMobEffect;

import java.util.List;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SolarStormEffect extends MagicMobEffect {
    private static final int RADIUS = 20;
    private static final int MAX_SPAWNS = 5;

    public SolarStormEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x000000);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (!entity.level().isClientSide) {
            Level level = entity.level();
            List<LivingEntity> validTargets = getValidTargets(level, entity, RADIUS);

            // Targets are taken in the order getEntitiesOfClass returns them, not by distance:
            // with eight candidates only the first five are struck, and with none nothing spawns.
            int spawnCount = Math.min(validTargets.size(), MAX_SPAWNS);
            for (int i = 0; i < spawnCount; i++) {
                LivingEntity target = validTargets.get(i);
                spawnSunstrike(level, entity, target, amplifier);
            }
        }
        return true;
    }

    private List<LivingEntity> getValidTargets(Level level, LivingEntity caster, double radius) {
        // Inflating the box by 20 gives a cube, so targets in its corners can be farther than 20
        // blocks away.
        return level.getEntitiesOfClass(LivingEntity.class, caster.getBoundingBox().inflate(radius),
                target -> isValidTarget(target, caster));
    }

    private void spawnSunstrike(Level level, LivingEntity caster, LivingEntity target, int amplifier) {
        ExtendedSunstrikeEntity sunstrike = new ExtendedSunstrikeEntity(
                GGEntities.EXTENDED_SUNSTRIKE.get(), level, caster,
                (int) target.getX(), (int) target.getY(), (int) target.getZ());
        sunstrike.setDamageFire(2.0F);
        sunstrike.setDamageMob(amplifier);
        level.addFreshEntity(sunstrike);
    }

    private boolean isValidTarget(LivingEntity target, LivingEntity caster) {
        return target != caster &&
                !target.isAlliedTo(caster) &&
                Utils.hasLineOfSight(target.level(), target, caster, false);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 60 == 0;
    }
}

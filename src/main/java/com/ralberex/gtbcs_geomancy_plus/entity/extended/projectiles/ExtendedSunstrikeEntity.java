/*
 * Implements a sunstrike whose area hit deals two separately adjustable amounts: a projectile hit
 * attributed to the caster, then fire damage that also ignites for three seconds. Targets are
 * entities in a column over the strike and within a horizontal circle. Items, the casting player,
 * and LeaderSunstrikeImmune entities when the caster is an EntityUmvuthi are left out.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ExtendedSunstrikeEntity extends EntitySunstrike {
    private float damageFire = 2.0F;
    private float damageMob = 2.0F;
    /**
     * Set only by the constructor that takes a caster; otherwise it is null, and then neither skip
     * rule can match.
     */
    private LivingEntity caster;

    public ExtendedSunstrikeEntity(EntityType<? extends EntitySunstrike> type, Level world){
        super(type, world);
    }

    public ExtendedSunstrikeEntity(EntityType<? extends EntitySunstrike> type, Level world, LivingEntity caster, int x, int y, int z) {
        super(type, world, caster, x, y, z);
        this.caster = caster;
    }

    public void setDamageFire(float damageFire) {
        this.damageFire = damageFire;
    }
    public float getDamageFire() {
        return this.damageFire;
    }

    public void setDamageMob(float damageMob) {
        this.damageMob = damageMob;
    }
    public float getDamageMob() {
        return this.damageMob;
    }

    public void damageEntityLivingBaseNearby(double radius) {
        // The box runs from just below the strike to 20 blocks over the build limit, so anything
        // above it in the column is caught.
        AABB region = new AABB(this.getX() - radius,
                this.getY() - 0.5,
                this.getZ() - radius,
                this.getX() + radius,
                this.level().getMaxBuildHeight() + 20,
                this.getZ() + radius);
        List<Entity> entities = this.level().getEntities(this, region);
        double radiusSq = radius * radius;
        for(Entity entity : entities) {
            // Distance is measured on x and z only and must be strictly under the radius: with
            // radius 2, offsets of 1.5 and 1.5 give 4.5, which is not under 4, so that entity is
            // skipped.
            if(entity instanceof ItemEntity || !(this.getDistanceSqXZToEntity(entity) < radiusSq)) {
                continue;
            }
            if(this.caster instanceof EntityUmvuthi && entity instanceof LeaderSunstrikeImmune || this.caster instanceof Player && entity == this.caster) {
                continue;
            }

            entity.hurt(this.damageSources().mobProjectile(this, this.caster), this.getDamageMob());
            // Clearing the hurt cooldown lets the fire hit land right after the projectile hit
            // instead of being absorbed by it.
            entity.invulnerableTime = 0;
            if(entity.hurt(this.damageSources().onFire(), this.getDamageFire())) {
                entity.igniteForSeconds(3.0F);
            }
        }
    }
}

package com.ralberex.gtbcs_geomancy_plus.api.entity;

import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticleOptions;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.damage.DamageSources;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * An entity that answers a Resonate Pillar's pulse with a shockwave of its own. The pillar finds
 * these within its radius, asks canResonateWith, then scales the shockwave by
 * getResonanceMultiplier and calls onResonanceShockwave once for each entity the shockwave hits.
 */
public interface IResonanceEntity {

    /**
     * Scales both the radius and the damage of this entity's shockwave; 1.0 matches the pillar.
     */
    float getResonanceMultiplier();

    /**
     * False leaves this entity out of that pulse: it is neither scaled nor given a shockwave.
     */
    boolean canResonateWith(ResonatePillarEntity pillar);

    /**
     * RGB colour, each part 0 to 1, of the particles shown on what the shockwave hits.
     */
    Vector3f getResonanceParticleColor();

    /**
     * Default hit: finalDamage (the pillar's pulse damage after this entity's multiplier and the
     * distance falloff; baseDamage is the pulse damage before them) through the pillar spell's
     * damage source, so geo power and geo resist apply, and a small burst in this entity's colour
     * around the target. Implementations add their own effect after calling this.
     */
    default void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage, @Nullable LivingEntity owner,
                                      LivingEntity target, Level level, Vec3 center, float radius, double distance,
                                      float baseDamage, float finalDamage) {
        // Damage first, then the burst. The burst has 8 particles plus 4 per stage value, e.g. 16
        // at stage value 2. It spreads at least 0.5 wide even around thin targets.
        DamageSources.applyDamage(target, finalDamage,
                GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH.get().getDamageSource(pillar, owner));
        // Higher stages give a denser burst.
        AdvancedSphereParticleManager.spawnParticles(level, target.getX(), target.getY() + target.getBbHeight() * 0.5D,
                target.getZ(), 8 + stage.value * 4, new GlowingEnchantmentParticleOptions(getResonanceParticleColor(), 1.2F),
                ParticleDirection.OUTWARD, Math.max(0.5D, target.getBbWidth()), false);
    }
}

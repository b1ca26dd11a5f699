// Stand-in for Iron's Spells' DamageSources: spell damage lowered by the target's resistances.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import javax.annotation.Nullable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Hurts the target (server side) with the amount × getResist for spell damage, then sets its invulnerableTime to
     * the source's iFrames when given (0 lets the next hit land at once). True when the hurt landed.
     */
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        if (target.level().isClientSide) return false;
        if (target instanceof LivingEntity living && source instanceof SpellDamageSource spellSource) {
            amount *= getResist(living, spellSource.spell().getSchoolType());
        }
        boolean hurt = target.hurt(source, amount);
        if (hurt && source instanceof SpellDamageSource spellSource && spellSource.getIFrames() >= 0) {
            target.invulnerableTime = spellSource.getIFrames();
        }
        return hurt;
    }

    /** Damage multiplier (2 − SPELL_RESIST) × (2 − school resist), each at least 0: resist 1.0 leaves damage unchanged, 1.05 takes 5% off. */
    public static float getResist(LivingEntity entity, @Nullable SchoolType school) {
        double spellResist = Math.max(0, 2 - AttributeRegistry.valueOf(entity, AttributeRegistry.SPELL_RESIST));
        return (float) (spellResist * (school == null ? 1 : Math.max(0, 2 - school.getResistanceFor(entity))));
    }
}
